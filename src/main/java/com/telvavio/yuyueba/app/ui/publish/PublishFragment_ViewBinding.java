/*
 * Looks up the views PublishFragment needs in an inflated layout, stores them in the fragment's
 * fields, and later releases them. The constructor takes the fragment and the root view. It
 * resolves each resource id through the ButterKnife Utils helpers and assigns the result to the
 * matching field. It fails with an IllegalStateException when an id is missing or the found view
 * has the wrong class. unbind nulls the same fields and clears the stored fragment, so it can
 * succeed only once and only after the constructor has set target.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets the binding be used with PublishFragment or a subclass of it. Every
 * field written here must be visible to this class, so none of the bound fields can be private.
 */
public class PublishFragment_ViewBinding<T extends PublishFragment> implements Unbinder {
  /**
   * Points at the fragment from the end of the constructor until unbind. A null value is how
   * unbind tells that the bindings were already cleared.
   */
  public T target;

  /**
   * UiThread marks this for the main thread, because it reads the view tree under source. If any
   * lookup throws, the fields assigned before it stay set, and no binding object is returned whose
   * unbind could clear them.
   */
  @UiThread
  public PublishFragment_ViewBinding(T target, View source) {
    // The fragment is stored before any lookup runs. unbind reads the fragment back from this
    // field, not from a parameter.
    this.target = target;

    // findRequiredView returns a plain View and does no cast. Any widget type with this id is
    // accepted, but a missing id still throws with the quoted field name in the message.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    // findRequiredViewAsType casts the found view to the given class. It throws
    // IllegalStateException naming the field when the id is absent or the view is not that class
    // or a subclass. Each following line applies the same rule to its own id and class.
    target.btnTitlePublish = Utils.findRequiredViewAsType(source, R.id.btnTitlePublish, "field 'btnTitlePublish'", Button.class);
    target.btnEmptyPublish = Utils.findRequiredViewAsType(source, R.id.btnEmptyPublish, "field 'btnEmptyPublish'", Button.class);
    // This id must be a RelativeLayout. Several later ids that also start with rl are cast to
    // LinearLayout instead, so the prefix says nothing about the class checked here.
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.ivFenXiLeft = Utils.findRequiredViewAsType(source, R.id.ivFenXiLeft, "field 'ivFenXiLeft'", ImageView.class);
    target.btnYuLanFenXi = Utils.findRequiredViewAsType(source, R.id.btnYuLanFenXi, "field 'btnYuLanFenXi'", Button.class);
    // The class is the support-library RecyclerView. A layout that used a different RecyclerView
    // class under this id would fail the type check at runtime.
    target.publishRecyclerView = Utils.findRequiredViewAsType(source, R.id.publishRecyclerView, "field 'publishRecyclerView'", RecyclerView.class);
    target.llPublishInfoLayout = Utils.findRequiredViewAsType(source, R.id.llPublishInfoLayout, "field 'llPublishInfoLayout'", LinearLayout.class);
    target.tvShareLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tvShareLayoutTitle, "field 'tvShareLayoutTitle'", TextView.class);
    target.ivQuestion1 = Utils.findRequiredViewAsType(source, R.id.ivQuestion1, "field 'ivQuestion1'", ImageView.class);
    target.tvShareBuyHistory = Utils.findRequiredViewAsType(source, R.id.tvShareBuyHistory, "field 'tvShareBuyHistory'", TextView.class);
    target.tvOnceShareCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount1, "field 'tvOnceShareCount1'", TextView.class);
    target.tvOnceShareCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount2, "field 'tvOnceShareCount2'", TextView.class);
    target.tvOnceShareCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCountCustom, "field 'tvOnceShareCountCustom'", TextView.class);
    target.tvShareCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvShareCountsItem1, "field 'tvShareCountsItem1'", TextView.class);
    target.tvShareCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvShareCountsItem2, "field 'tvShareCountsItem2'", TextView.class);
    target.tvShareCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvShareCountsCustom, "field 'tvShareCountsCustom'", TextView.class);
    target.tvYuE1 = Utils.findRequiredViewAsType(source, R.id.tvYuE1, "field 'tvYuE1'", TextView.class);
    target.llRechargeLayout1 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout1, "field 'llRechargeLayout1'", LinearLayout.class);
    target.tvSharePayMoney = Utils.findRequiredViewAsType(source, R.id.tvSharePayMoney, "field 'tvSharePayMoney'", TextView.class);
    target.btnSharePay = Utils.findRequiredViewAsType(source, R.id.btnSharePay, "field 'btnSharePay'", Button.class);
    // This id is checked as a LinearLayout, not a RelativeLayout. The same holds for
    // rlShareDataLayout, rlDianXuanSetLayout, rlDianXuanDataLayout, rlTuiJianSetLayout and
    // rlTuiJianDataLayout, so changing any of those layout elements means changing both the cast
    // and the field type.
    target.rlShareSetLayout = Utils.findRequiredViewAsType(source, R.id.rlShareSetLayout, "field 'rlShareSetLayout'", LinearLayout.class);
    target.tvShareDataLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tvShareDataLayoutTitle, "field 'tvShareDataLayoutTitle'", TextView.class);
    target.ivQuestionData1 = Utils.findRequiredViewAsType(source, R.id.ivQuestionData1, "field 'ivQuestionData1'", ImageView.class);
    target.tvShareDataBuyHistory = Utils.findRequiredViewAsType(source, R.id.tvShareDataBuyHistory, "field 'tvShareDataBuyHistory'", TextView.class);
    target.tvShareProgressCount = Utils.findRequiredViewAsType(source, R.id.tvShareProgressCount, "field 'tvShareProgressCount'", TextView.class);
    // ProgressBar is the checked class here. A subclass such as a SeekBar would also pass, but a
    // plain View would throw.
    target.progressShare = Utils.findRequiredViewAsType(source, R.id.progressShare, "field 'progressShare'", ProgressBar.class);
    target.recyclerShareHeadImg = Utils.findRequiredViewAsType(source, R.id.recyclerShareHeadImg, "field 'recyclerShareHeadImg'", RecyclerView.class);
    target.tvSharePeopleCount = Utils.findRequiredViewAsType(source, R.id.tvSharePeopleCount, "field 'tvSharePeopleCount'", TextView.class);
    target.btnShareMingXi = Utils.findRequiredViewAsType(source, R.id.btnShareMingXi, "field 'btnShareMingXi'", Button.class);
    target.btnShareChongZhi = Utils.findRequiredViewAsType(source, R.id.btnShareChongZhi, "field 'btnShareChongZhi'", Button.class);
    target.rlShareDataLayout = Utils.findRequiredViewAsType(source, R.id.rlShareDataLayout, "field 'rlShareDataLayout'", LinearLayout.class);
    // The DianXuan group repeats the Share group field for field, from the title through the data
    // layout. A new view added to one group has to be added to the other as well.
    target.tvDianXuanLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tvDianXuanLayoutTitle, "field 'tvDianXuanLayoutTitle'", TextView.class);
    target.ivQuestion2 = Utils.findRequiredViewAsType(source, R.id.ivQuestion2, "field 'ivQuestion2'", ImageView.class);
    target.tvDianXuanBuyHistory = Utils.findRequiredViewAsType(source, R.id.tvDianXuanBuyHistory, "field 'tvDianXuanBuyHistory'", TextView.class);
    target.tvOnceDianXuanCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCount1, "field 'tvOnceDianXuanCount1'", TextView.class);
    target.tvOnceDianXuanCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCount2, "field 'tvOnceDianXuanCount2'", TextView.class);
    target.tvOnceDianXuanCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCountCustom, "field 'tvOnceDianXuanCountCustom'", TextView.class);
    target.tvDianXuanCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsItem1, "field 'tvDianXuanCountsItem1'", TextView.class);
    target.tvDianXuanCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsItem2, "field 'tvDianXuanCountsItem2'", TextView.class);
    target.tvDianXuanCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsCustom, "field 'tvDianXuanCountsCustom'", TextView.class);
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvDianXuanPayMoney = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPayMoney, "field 'tvDianXuanPayMoney'", TextView.class);
    target.btnDianXuanPay = Utils.findRequiredViewAsType(source, R.id.btnDianXuanPay, "field 'btnDianXuanPay'", Button.class);
    target.rlDianXuanSetLayout = Utils.findRequiredViewAsType(source, R.id.rlDianXuanSetLayout, "field 'rlDianXuanSetLayout'", LinearLayout.class);
    target.tvDianXuanDataLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tvDianXuanDataLayoutTitle, "field 'tvDianXuanDataLayoutTitle'", TextView.class);
    target.ivQuestionData2 = Utils.findRequiredViewAsType(source, R.id.ivQuestionData2, "field 'ivQuestionData2'", ImageView.class);
    target.tvDianXuanDataBuyHistory = Utils.findRequiredViewAsType(source, R.id.tvDianXuanDataBuyHistory, "field 'tvDianXuanDataBuyHistory'", TextView.class);
    target.tvDianXuanProgressCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanProgressCount, "field 'tvDianXuanProgressCount'", TextView.class);
    target.progressDianXuan = Utils.findRequiredViewAsType(source, R.id.progressDianXuan, "field 'progressDianXuan'", ProgressBar.class);
    target.recyclerDianXuanHeadImg = Utils.findRequiredViewAsType(source, R.id.recyclerDianXuanHeadImg, "field 'recyclerDianXuanHeadImg'", RecyclerView.class);
    target.tvDianXuanPeopleCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPeopleCount, "field 'tvDianXuanPeopleCount'", TextView.class);
    target.btnDianXuanMingXi = Utils.findRequiredViewAsType(source, R.id.btnDianXuanMingXi, "field 'btnDianXuanMingXi'", Button.class);
    target.btnDianXuanChongZhi = Utils.findRequiredViewAsType(source, R.id.btnDianXuanChongZhi, "field 'btnDianXuanChongZhi'", Button.class);
    target.rlDianXuanDataLayout = Utils.findRequiredViewAsType(source, R.id.rlDianXuanDataLayout, "field 'rlDianXuanDataLayout'", LinearLayout.class);
    // The TuiJian group is smaller than the other two. It has no tvOnce count views, no head-image
    // RecyclerView, no people count and no MingXi button, so code that handles the three groups
    // alike must not expect those fields here.
    target.tvTuiJianLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tvTuiJianLayoutTitle, "field 'tvTuiJianLayoutTitle'", TextView.class);
    target.ivQuestion3 = Utils.findRequiredViewAsType(source, R.id.ivQuestion3, "field 'ivQuestion3'", ImageView.class);
    target.tvTuiJianBuyHistory = Utils.findRequiredViewAsType(source, R.id.tvTuiJianBuyHistory, "field 'tvTuiJianBuyHistory'", TextView.class);
    target.tvTuiJianCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsItem1, "field 'tvTuiJianCountsItem1'", TextView.class);
    target.tvTuiJianCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsItem2, "field 'tvTuiJianCountsItem2'", TextView.class);
    target.tvTuiJianCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsCustom, "field 'tvTuiJianCountsCustom'", TextView.class);
    target.tvYuE3 = Utils.findRequiredViewAsType(source, R.id.tvYuE3, "field 'tvYuE3'", TextView.class);
    target.llRechargeLayout3 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout3, "field 'llRechargeLayout3'", LinearLayout.class);
    target.tvTuiJianPayMoney = Utils.findRequiredViewAsType(source, R.id.tvTuiJianPayMoney, "field 'tvTuiJianPayMoney'", TextView.class);
    target.btnTuiJianPay = Utils.findRequiredViewAsType(source, R.id.btnTuiJianPay, "field 'btnTuiJianPay'", Button.class);
    target.rlTuiJianSetLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiJianSetLayout, "field 'rlTuiJianSetLayout'", LinearLayout.class);
    target.tvTuiJianDataLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tvTuiJianDataLayoutTitle, "field 'tvTuiJianDataLayoutTitle'", TextView.class);
    target.ivQuestionData3 = Utils.findRequiredViewAsType(source, R.id.ivQuestionData3, "field 'ivQuestionData3'", ImageView.class);
    target.tvTuiJianDataBuyHistory = Utils.findRequiredViewAsType(source, R.id.tvTuiJianDataBuyHistory, "field 'tvTuiJianDataBuyHistory'", TextView.class);
    target.tvTuiJianProgressCount = Utils.findRequiredViewAsType(source, R.id.tvTuiJianProgressCount, "field 'tvTuiJianProgressCount'", TextView.class);
    target.progressTuiJian = Utils.findRequiredViewAsType(source, R.id.progressTuiJian, "field 'progressTuiJian'", ProgressBar.class);
    target.btnTuiJianChongZhi = Utils.findRequiredViewAsType(source, R.id.btnTuiJianChongZhi, "field 'btnTuiJianChongZhi'", Button.class);
    target.rlTuiJianDataLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiJianDataLayout, "field 'rlTuiJianDataLayout'", LinearLayout.class);
    // This is the last lookup. Only after it returns has every field listed in unbind been set.
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass overriding unbind to call this version. Otherwise the fields
   * below would keep their references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied into a local so the checks and assignments below use one value. The
    // field itself is cleared only after every view field is nulled.
    T target = this.target;
    // A second call finds target already null and throws. Callers must therefore call unbind at
    // most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, in the same order, so the fragment holds
    // no view references afterwards. Any field added to the constructor needs a matching line in
    // this list, or it will outlive the binding.
    target.statusBarView = null;
    target.btnTitlePublish = null;
    target.btnEmptyPublish = null;
    target.rlEmptyLayout = null;
    target.ivPublishImage = null;
    target.tvPublishTitle = null;
    target.tvPublishTime = null;
    target.tvNumberOfViews = null;
    target.ivFenXiLeft = null;
    target.btnYuLanFenXi = null;
    target.publishRecyclerView = null;
    target.llPublishInfoLayout = null;
    target.tvShareLayoutTitle = null;
    target.ivQuestion1 = null;
    target.tvShareBuyHistory = null;
    target.tvOnceShareCount1 = null;
    target.tvOnceShareCount2 = null;
    target.tvOnceShareCountCustom = null;
    target.tvShareCountsItem1 = null;
    target.tvShareCountsItem2 = null;
    target.tvShareCountsCustom = null;
    target.tvYuE1 = null;
    target.llRechargeLayout1 = null;
    target.tvSharePayMoney = null;
    target.btnSharePay = null;
    target.rlShareSetLayout = null;
    target.tvShareDataLayoutTitle = null;
    target.ivQuestionData1 = null;
    target.tvShareDataBuyHistory = null;
    target.tvShareProgressCount = null;
    target.progressShare = null;
    target.recyclerShareHeadImg = null;
    target.tvSharePeopleCount = null;
    target.btnShareMingXi = null;
    target.btnShareChongZhi = null;
    target.rlShareDataLayout = null;
    target.tvDianXuanLayoutTitle = null;
    target.ivQuestion2 = null;
    target.tvDianXuanBuyHistory = null;
    target.tvOnceDianXuanCount1 = null;
    target.tvOnceDianXuanCount2 = null;
    target.tvOnceDianXuanCountCustom = null;
    target.tvDianXuanCountsItem1 = null;
    target.tvDianXuanCountsItem2 = null;
    target.tvDianXuanCountsCustom = null;
    target.tvYuE2 = null;
    target.llRechargeLayout2 = null;
    target.tvDianXuanPayMoney = null;
    target.btnDianXuanPay = null;
    target.rlDianXuanSetLayout = null;
    target.tvDianXuanDataLayoutTitle = null;
    target.ivQuestionData2 = null;
    target.tvDianXuanDataBuyHistory = null;
    target.tvDianXuanProgressCount = null;
    target.progressDianXuan = null;
    target.recyclerDianXuanHeadImg = null;
    target.tvDianXuanPeopleCount = null;
    target.btnDianXuanMingXi = null;
    target.btnDianXuanChongZhi = null;
    target.rlDianXuanDataLayout = null;
    target.tvTuiJianLayoutTitle = null;
    target.ivQuestion3 = null;
    target.tvTuiJianBuyHistory = null;
    target.tvTuiJianCountsItem1 = null;
    target.tvTuiJianCountsItem2 = null;
    target.tvTuiJianCountsCustom = null;
    target.tvYuE3 = null;
    target.llRechargeLayout3 = null;
    target.tvTuiJianPayMoney = null;
    target.btnTuiJianPay = null;
    target.rlTuiJianSetLayout = null;
    target.tvTuiJianDataLayoutTitle = null;
    target.ivQuestionData3 = null;
    target.tvTuiJianDataBuyHistory = null;
    target.tvTuiJianProgressCount = null;
    target.progressTuiJian = null;
    target.btnTuiJianChongZhi = null;
    target.rlTuiJianDataLayout = null;
    target.llBaseLayout = null;

    // Clearing the reference last makes later calls fail at the null check above. It also stops
    // this binding from keeping the fragment reachable.
    this.target = null;
  }
}

/*
 * Connects the many views of a UserRecommendActivity to its fields when ButterKnife binds the
 * activity, and sets them all back to null in unbind. The constructor needs a view tree that
 * contains every listed id. unbind may be called once per binding, and after it the activity holds
 * no references to these views.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class UserRecommendActivity_ViewBinding<T extends UserRecommendActivity> implements Unbinder {
  /**
   * Held so unbind knows which activity to clear; null marks a binding that has already been
   * cleared.
   */
  public T target;

  @UiThread
  public UserRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from source or the found view cannot be
    // cast to the given class, and the quoted field name goes into that message. The whole screen
    // fails to bind if the layout lacks any of these views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.publishRecyclerView = Utils.findRequiredViewAsType(source, R.id.publishRecyclerView, "field 'publishRecyclerView'", RecyclerView.class);
    target.llPublishInfoLayout = Utils.findRequiredViewAsType(source, R.id.llPublishInfoLayout, "field 'llPublishInfoLayout'", LinearLayout.class);
    // From here the views come in four groups of the same shape: an ivQuestion icon followed by
    // two numbered text views and a Custom text view. The groups are for the tvShowCounts,
    // tvAllXianXianBeiCount, tvOnceXianXianBeiCount and tvOnceShareCount views, and the pay text,
    // pay button and base layout sit between the third and fourth groups.
    target.ivQuestion1 = Utils.findRequiredViewAsType(source, R.id.ivQuestion1, "field 'ivQuestion1'", ImageView.class);
    target.tvShowCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvShowCountsItem1, "field 'tvShowCountsItem1'", TextView.class);
    target.tvShowCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvShowCountsItem2, "field 'tvShowCountsItem2'", TextView.class);
    target.tvShowCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvShowCountsCustom, "field 'tvShowCountsCustom'", TextView.class);
    target.ivQuestion2 = Utils.findRequiredViewAsType(source, R.id.ivQuestion2, "field 'ivQuestion2'", ImageView.class);
    target.tvAllXianXianBeiCount1 = Utils.findRequiredViewAsType(source, R.id.tvAllXianXianBeiCount1, "field 'tvAllXianXianBeiCount1'", TextView.class);
    target.tvAllXianXianBeiCount2 = Utils.findRequiredViewAsType(source, R.id.tvAllXianXianBeiCount2, "field 'tvAllXianXianBeiCount2'", TextView.class);
    target.tvAllXianXianBeiCountCustom = Utils.findRequiredViewAsType(source, R.id.tvAllXianXianBeiCountCustom, "field 'tvAllXianXianBeiCountCustom'", TextView.class);
    target.ivQuestion3 = Utils.findRequiredViewAsType(source, R.id.ivQuestion3, "field 'ivQuestion3'", ImageView.class);
    target.tvOnceXianXianBeiCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceXianXianBeiCount1, "field 'tvOnceXianXianBeiCount1'", TextView.class);
    target.tvOnceXianXianBeiCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceXianXianBeiCount2, "field 'tvOnceXianXianBeiCount2'", TextView.class);
    target.tvOnceXianXianBeiCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceXianXianBeiCountCustom, "field 'tvOnceXianXianBeiCountCustom'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    // btnPay is bound as a Button, so a layout that declares this id with another view class fails
    // the cast check.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.ivQuestion4 = Utils.findRequiredViewAsType(source, R.id.ivQuestion4, "field 'ivQuestion4'", ImageView.class);
    target.tvOnceShareCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount1, "field 'tvOnceShareCount1'", TextView.class);
    target.tvOnceShareCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount2, "field 'tvOnceShareCount2'", TextView.class);
    target.tvOnceShareCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCountCustom, "field 'tvOnceShareCountCustom'", TextView.class);
    target.tvPreLiuLanLiang = Utils.findRequiredViewAsType(source, R.id.tvPreLiuLanLiang, "field 'tvPreLiuLanLiang'", TextView.class);
    target.tvPreChuanBoLiang = Utils.findRequiredViewAsType(source, R.id.tvPreChuanBoLiang, "field 'tvPreChuanBoLiang'", TextView.class);
    target.tvPreDianXuanRenShu = Utils.findRequiredViewAsType(source, R.id.tvPreDianXuanRenShu, "field 'tvPreDianXuanRenShu'", TextView.class);
    target.tvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tvMoneyTip, "field 'tvMoneyTip'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    // This binding attaches no listeners; it only assigns fields.
    target.rlVipZheKouLayout = Utils.findRequiredViewAsType(source, R.id.rlVipZheKouLayout, "field 'rlVipZheKouLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so the activity no longer keeps the
    // views, and through them the view tree, alive after unbinding; a field added to the
    // constructor needs a matching line here.
    target.ivBack = null;
    target.ivPublish = null;
    target.rlEmptyLayout = null;
    target.ivPublishImage = null;
    target.tvPublishTitle = null;
    target.tvPublishTime = null;
    target.tvNumberOfViews = null;
    target.publishRecyclerView = null;
    target.llPublishInfoLayout = null;
    target.ivQuestion1 = null;
    target.tvShowCountsItem1 = null;
    target.tvShowCountsItem2 = null;
    target.tvShowCountsCustom = null;
    target.ivQuestion2 = null;
    target.tvAllXianXianBeiCount1 = null;
    target.tvAllXianXianBeiCount2 = null;
    target.tvAllXianXianBeiCountCustom = null;
    target.ivQuestion3 = null;
    target.tvOnceXianXianBeiCount1 = null;
    target.tvOnceXianXianBeiCount2 = null;
    target.tvOnceXianXianBeiCountCustom = null;
    target.tvPayMoney = null;
    target.btnPay = null;
    target.llBaseLayout = null;
    target.ivQuestion4 = null;
    target.tvOnceShareCount1 = null;
    target.tvOnceShareCount2 = null;
    target.tvOnceShareCountCustom = null;
    target.tvPreLiuLanLiang = null;
    target.tvPreChuanBoLiang = null;
    target.tvPreDianXuanRenShu = null;
    target.tvMoneyTip = null;
    target.tvOldPrice = null;
    target.rlVipZheKouLayout = null;

    // Clearing target marks this binding as used up, which the check at the top relies on.
    this.target = null;
  }
}

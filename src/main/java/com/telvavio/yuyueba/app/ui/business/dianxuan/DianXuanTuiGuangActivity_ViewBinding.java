/*
 * Connects a DianXuanTuiGuangActivity's view fields to views in a root view, and releases them on
 * unbind(). It covers an empty-state layout, a publish-info summary, the header and tabs, and two
 * parallel sets of balance and pay controls: fields ending in JiSu and fields ending in Custom,
 * each set with its own ids. The constructor finds each required view by id and casts it to the
 * field's class, throwing if one is missing. unbind() clears target first and then nulls the same
 * fields that the constructor set, so only the first call succeeds.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;

public class DianXuanTuiGuangActivity_ViewBinding<T extends DianXuanTuiGuangActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * released.
   */
  public T target;

  @UiThread
  public DianXuanTuiGuangActivity_ViewBinding(T target, View source) {
    // Assigned before the lookups so that unbind() can reach the activity to null its fields.
    this.target = target;

    // The empty-state button and its container come first; the publish image, title, time, view
    // count and their container follow.
    target.btnEmptyPublish = Utils.findRequiredViewAsType(source, R.id.btnEmptyPublish, "field 'btnEmptyPublish'", Button.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.llPublishInfoLayout = Utils.findRequiredViewAsType(source, R.id.llPublishInfoLayout, "field 'llPublishInfoLayout'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // Header views: the back and top images, the llQuanBu layout, and the tab layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivTopView = Utils.findRequiredViewAsType(source, R.id.ivTopView, "field 'ivTopView'", ImageView.class);
    target.llQuanBu = Utils.findRequiredViewAsType(source, R.id.llQuanBu, "field 'llQuanBu'", LinearLayout.class);
    // The tab view is cast to XTabLayout from its own library, so the layout must declare that
    // class for this id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    // The JiSu set uses ids with a JiSu suffix, so it never collides with the unsuffixed ids in
    // the fragment layouts.
    target.flJiSuLayout = Utils.findRequiredViewAsType(source, R.id.flJiSuLayout, "field 'flJiSuLayout'", FrameLayout.class);
    target.tvYuE2JiSu = Utils.findRequiredViewAsType(source, R.id.tvYuE2JiSu, "field 'tvYuE2JiSu'", TextView.class);
    target.llRechargeLayout2JiSu = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2JiSu, "field 'llRechargeLayout2JiSu'", LinearLayout.class);
    target.tvDianXuanPayMoneyJiSu = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPayMoneyJiSu, "field 'tvDianXuanPayMoneyJiSu'", TextView.class);
    target.btnDianXuanPayJiSu = Utils.findRequiredViewAsType(source, R.id.btnDianXuanPayJiSu, "field 'btnDianXuanPayJiSu'", Button.class);
    // The Custom set mirrors the JiSu controls and adds the per-time and total count options bound
    // below.
    target.flCustomLayout = Utils.findRequiredViewAsType(source, R.id.flCustomLayout, "field 'flCustomLayout'", FrameLayout.class);
    target.tvOnceDianXuanCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCount1, "field 'tvOnceDianXuanCount1'", TextView.class);
    target.tvOnceDianXuanCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCount2, "field 'tvOnceDianXuanCount2'", TextView.class);
    target.tvOnceDianXuanCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCountCustom, "field 'tvOnceDianXuanCountCustom'", TextView.class);
    target.tvDianXuanCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsItem1, "field 'tvDianXuanCountsItem1'", TextView.class);
    target.tvDianXuanCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsItem2, "field 'tvDianXuanCountsItem2'", TextView.class);
    target.tvDianXuanCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsCustom, "field 'tvDianXuanCountsCustom'", TextView.class);
    // tvYuE2Custom and the Custom recharge and pay views use suffixed ids, distinct from the
    // tvYuE2 and llRechargeLayout2 ids used by the fragments.
    target.tvYuE2Custom = Utils.findRequiredViewAsType(source, R.id.tvYuE2Custom, "field 'tvYuE2Custom'", TextView.class);
    target.llRechargeLayout2Custom = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2Custom, "field 'llRechargeLayout2Custom'", LinearLayout.class);
    target.tvDianXuanPayMoneyCustom = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPayMoneyCustom, "field 'tvDianXuanPayMoneyCustom'", TextView.class);
    target.btnDianXuanPayCustom = Utils.findRequiredViewAsType(source, R.id.btnDianXuanPayCustom, "field 'btnDianXuanPayCustom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops referencing the activity even though the
    // nulling follows.
    this.target = null;

    // Every field assigned in the constructor is set to null here, in the same order. A field
    // added to one list needs the matching line in the other, or the activity keeps a view
    // reference after unbinding.
    target.btnEmptyPublish = null;
    target.rlEmptyLayout = null;
    target.ivPublishImage = null;
    target.tvPublishTitle = null;
    target.tvPublishTime = null;
    target.tvNumberOfViews = null;
    target.llPublishInfoLayout = null;
    target.llBaseLayout = null;
    target.ivBack = null;
    target.ivTopView = null;
    target.llQuanBu = null;
    target.tabLayout = null;
    target.tvCurrentPrice = null;
    target.tvOldPrice = null;
    target.flJiSuLayout = null;
    target.tvYuE2JiSu = null;
    target.llRechargeLayout2JiSu = null;
    target.tvDianXuanPayMoneyJiSu = null;
    target.btnDianXuanPayJiSu = null;
    target.flCustomLayout = null;
    target.tvOnceDianXuanCount1 = null;
    target.tvOnceDianXuanCount2 = null;
    target.tvOnceDianXuanCountCustom = null;
    target.tvDianXuanCountsItem1 = null;
    target.tvDianXuanCountsItem2 = null;
    target.tvDianXuanCountsCustom = null;
    target.tvYuE2Custom = null;
    target.llRechargeLayout2Custom = null;
    target.tvDianXuanPayMoneyCustom = null;
    target.btnDianXuanPayCustom = null;
  }
}

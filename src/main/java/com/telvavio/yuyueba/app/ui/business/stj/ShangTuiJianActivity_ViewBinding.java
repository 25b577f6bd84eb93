/*
 * Connects ShangTuiJianActivity to its layout. The constructor finds each view by resource id
 * under the source view, casts it to the expected widget type and assigns it to the activity's
 * field, and unbind later sets the same fields back to null. Every lookup is a required one, so
 * the layout must already be in place, and unbind may run only once per binding object.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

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

public class ShangTuiJianActivity_ViewBinding<T extends ShangTuiJianActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is set to null at the end of unbind to mark the
   * bindings as released.
   */
  public T target;

  @UiThread
  public ShangTuiJianActivity_ViewBinding(T target, View source) {
    // Each lookup below is required: ButterKnife raises an exception naming the field in the
    // description string when the id is absent or the view has another type. A layout change that
    // drops or retypes one of these ids therefore fails here, not later with a null field.
    this.target = target;

    // Empty-state group: the publish button and the layout that holds it.
    target.btnEmptyPublish = Utils.findRequiredViewAsType(source, R.id.btnEmptyPublish, "field 'btnEmptyPublish'", Button.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    // Views showing the currently selected publish entry: image, title, time and view count.
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.llPublishInfoLayout = Utils.findRequiredViewAsType(source, R.id.llPublishInfoLayout, "field 'llPublishInfoLayout'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivTopView = Utils.findRequiredViewAsType(source, R.id.ivTopView, "field 'ivTopView'", ImageView.class);
    target.llQuanBu = Utils.findRequiredViewAsType(source, R.id.llQuanBu, "field 'llQuanBu'", LinearLayout.class);
    // Tab strip from the XTabLayout library, so the layout must declare that exact class under
    // this id.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    // Views suffixed JiSu form one pricing and payment group: frame, balance text, recharge row,
    // amount text and pay button.
    target.flJiSuLayout = Utils.findRequiredViewAsType(source, R.id.flJiSuLayout, "field 'flJiSuLayout'", FrameLayout.class);
    target.tvYuE2JiSu = Utils.findRequiredViewAsType(source, R.id.tvYuE2JiSu, "field 'tvYuE2JiSu'", TextView.class);
    target.llRechargeLayout2JiSu = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2JiSu, "field 'llRechargeLayout2JiSu'", LinearLayout.class);
    target.tvStjMoneyJiSu = Utils.findRequiredViewAsType(source, R.id.tvStjMoneyJiSu, "field 'tvStjMoneyJiSu'", TextView.class);
    target.btnStjPayJiSu = Utils.findRequiredViewAsType(source, R.id.btnStjPayJiSu, "field 'btnStjPayJiSu'", Button.class);
    // The second group, suffixed Custom, holds the three count choices, its own balance text,
    // recharge row, amount and pay button, all taken from the activity's layout.
    target.flCustomLayout = Utils.findRequiredViewAsType(source, R.id.flCustomLayout, "field 'flCustomLayout'", FrameLayout.class);
    target.tvTuiJianCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsItem1, "field 'tvTuiJianCountsItem1'", TextView.class);
    target.tvTuiJianCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsItem2, "field 'tvTuiJianCountsItem2'", TextView.class);
    target.tvTuiJianCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsCustom, "field 'tvTuiJianCountsCustom'", TextView.class);
    target.tvYuE2Custom = Utils.findRequiredViewAsType(source, R.id.tvYuE2Custom, "field 'tvYuE2Custom'", TextView.class);
    target.llRechargeLayout2Custom = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2Custom, "field 'llRechargeLayout2Custom'", LinearLayout.class);
    target.tvStjMoneyCustom = Utils.findRequiredViewAsType(source, R.id.tvStjMoneyCustom, "field 'tvStjMoneyCustom'", TextView.class);
    target.btnStjPayCustom = Utils.findRequiredViewAsType(source, R.id.btnStjPayCustom, "field 'btnStjPayCustom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails fast here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases every view reference set in the constructor, the same 27 fields, so a field added
    // there must also be cleared here.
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
    target.tvStjMoneyJiSu = null;
    target.btnStjPayJiSu = null;
    target.flCustomLayout = null;
    target.tvTuiJianCountsItem1 = null;
    target.tvTuiJianCountsItem2 = null;
    target.tvTuiJianCountsCustom = null;
    target.tvYuE2Custom = null;
    target.llRechargeLayout2Custom = null;
    target.tvStjMoneyCustom = null;
    target.btnStjPayCustom = null;

    this.target = null;
  }
}

/*
 * Binds thirty views of a ShareTuiGuangActivity layout to the activity's fields by id and nulls
 * them all on unbind. The views fall into an empty-state pair, the publish item summary, the
 * header and tab bar, and two payment panels whose ids end in JiSu and Custom. The constructor
 * needs a root that holds all thirty ids, since each lookup is required, and unbind may run only
 * once.
 */
package com.telvavio.yuyueba.app.ui.business.share;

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

public class ShareTuiGuangActivity_ViewBinding<T extends ShareTuiGuangActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here marks the bindings as already cleared.
   */
  public T target;

  @UiThread
  public ShareTuiGuangActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing from source or the view is not of the named class,
    // so the constructor completes only when all thirty views exist.
    target.btnEmptyPublish = Utils.findRequiredViewAsType(source, R.id.btnEmptyPublish, "field 'btnEmptyPublish'", Button.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.llPublishInfoLayout = Utils.findRequiredViewAsType(source, R.id.llPublishInfoLayout, "field 'llPublishInfoLayout'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivTopView = Utils.findRequiredViewAsType(source, R.id.ivTopView, "field 'ivTopView'", ImageView.class);
    target.llQuanBu = Utils.findRequiredViewAsType(source, R.id.llQuanBu, "field 'llQuanBu'", LinearLayout.class);
    // tabLayout is an XTabLayout from an external library, so this lookup casts to that class
    // rather than to a platform widget.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    // The JiSu panel starts here. Each id carries the JiSu suffix, which keeps it apart from the
    // Custom panel's balance, recharge, amount and pay views in the same layout.
    target.flJiSuLayout = Utils.findRequiredViewAsType(source, R.id.flJiSuLayout, "field 'flJiSuLayout'", FrameLayout.class);
    target.tvYuE2JiSu = Utils.findRequiredViewAsType(source, R.id.tvYuE2JiSu, "field 'tvYuE2JiSu'", TextView.class);
    target.llRechargeLayout2JiSu = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2JiSu, "field 'llRechargeLayout2JiSu'", LinearLayout.class);
    target.tvSharePayMoneyJiSu = Utils.findRequiredViewAsType(source, R.id.tvSharePayMoneyJiSu, "field 'tvSharePayMoneyJiSu'", TextView.class);
    target.btnSharePayJiSu = Utils.findRequiredViewAsType(source, R.id.btnSharePayJiSu, "field 'btnSharePayJiSu'", Button.class);
    // The Custom panel starts here. Its share count views use the same unsuffixed ids as
    // ShareCustomFragment_ViewBinding, while its balance, recharge, amount and pay views end in
    // Custom.
    target.flCustomLayout = Utils.findRequiredViewAsType(source, R.id.flCustomLayout, "field 'flCustomLayout'", FrameLayout.class);
    target.tvOnceShareCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount1, "field 'tvOnceShareCount1'", TextView.class);
    target.tvOnceShareCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount2, "field 'tvOnceShareCount2'", TextView.class);
    target.tvOnceShareCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCountCustom, "field 'tvOnceShareCountCustom'", TextView.class);
    target.tvShareCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvShareCountsItem1, "field 'tvShareCountsItem1'", TextView.class);
    target.tvShareCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvShareCountsItem2, "field 'tvShareCountsItem2'", TextView.class);
    target.tvShareCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvShareCountsCustom, "field 'tvShareCountsCustom'", TextView.class);
    target.tvYuE2Custom = Utils.findRequiredViewAsType(source, R.id.tvYuE2Custom, "field 'tvYuE2Custom'", TextView.class);
    target.llRechargeLayout2Custom = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2Custom, "field 'llRechargeLayout2Custom'", LinearLayout.class);
    target.tvSharePayMoneyCustom = Utils.findRequiredViewAsType(source, R.id.tvSharePayMoneyCustom, "field 'tvSharePayMoneyCustom'", TextView.class);
    target.btnSharePayCustom = Utils.findRequiredViewAsType(source, R.id.btnSharePayCustom, "field 'btnSharePayCustom'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, so code that runs
    // afterwards sees null rather than a detached view.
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
    target.tvSharePayMoneyJiSu = null;
    target.btnSharePayJiSu = null;
    target.flCustomLayout = null;
    target.tvOnceShareCount1 = null;
    target.tvOnceShareCount2 = null;
    target.tvOnceShareCountCustom = null;
    target.tvShareCountsItem1 = null;
    target.tvShareCountsItem2 = null;
    target.tvShareCountsCustom = null;
    target.tvYuE2Custom = null;
    target.llRechargeLayout2Custom = null;
    target.tvSharePayMoneyCustom = null;
    target.btnSharePayCustom = null;

    // Clearing target last is what makes the check above reject a repeat call.
    this.target = null;
  }
}

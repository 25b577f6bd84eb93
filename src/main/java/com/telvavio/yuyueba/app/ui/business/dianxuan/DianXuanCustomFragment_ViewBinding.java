/*
 * Connects a DianXuanCustomFragment's view fields to the views inside a root view, and later
 * releases them. The constructor looks up each field by its layout id with ButterKnife's
 * Utils.findRequiredViewAsType, which casts the view to the named class and throws if the view is
 * missing. unbind() clears the stored target first and then sets every field back to null. The
 * calls must come in order: one constructor call, then at most one unbind(), because a second
 * unbind() throws.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class DianXuanCustomFragment_ViewBinding<T extends DianXuanCustomFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards, which is how unbind() tells that the
   * bindings are already cleared.
   */
  public T target;

  @UiThread
  public DianXuanCustomFragment_ViewBinding(T target, View source) {
    // Stored before any lookup, so unbind() can reach the fragment even though the fields are
    // assigned one by one below.
    this.target = target;

    // The quoted text names the field in ButterKnife's error message when the id is absent from
    // source or the view has another type.
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvOnceDianXuanCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCount1, "field 'tvOnceDianXuanCount1'", TextView.class);
    target.tvOnceDianXuanCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCount2, "field 'tvOnceDianXuanCount2'", TextView.class);
    target.tvOnceDianXuanCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceDianXuanCountCustom, "field 'tvOnceDianXuanCountCustom'", TextView.class);
    target.tvDianXuanCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsItem1, "field 'tvDianXuanCountsItem1'", TextView.class);
    target.tvDianXuanCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsItem2, "field 'tvDianXuanCountsItem2'", TextView.class);
    target.tvDianXuanCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCountsCustom, "field 'tvDianXuanCountsCustom'", TextView.class);
    // Together with the recharge layout and pay views below, these are the balance and payment
    // controls; the count TextViews above are bound the same way.
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvDianXuanPayMoney = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPayMoney, "field 'tvDianXuanPayMoney'", TextView.class);
    target.btnDianXuanPay = Utils.findRequiredViewAsType(source, R.id.btnDianXuanPay, "field 'btnDianXuanPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() ends here with an exception instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer points at the fragment.
    this.target = null;

    // Dropping these references keeps the fragment from holding on to views after its view
    // hierarchy is gone.
    target.flBaseLayout = null;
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
  }
}

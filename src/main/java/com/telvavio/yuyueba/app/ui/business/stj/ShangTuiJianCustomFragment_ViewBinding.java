/*
 * Wires the views of a ShangTuiJianCustomFragment layout into that fragment's fields and clears
 * them again. The constructor finds each view by its resource id in the given root view and stores
 * it on the target. unbind() sets the same fields to null and then drops the target, so each
 * binding can be unbound once.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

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

public class ShangTuiJianCustomFragment_ViewBinding<T extends ShangTuiJianCustomFragment> implements Unbinder {
  public T target;

  @UiThread
  public ShangTuiJianCustomFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: if the id is absent from the inflated layout, or the view has
    // another class, binding fails with an exception that names the field from the quoted string.
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvTuiJianCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsItem1, "field 'tvTuiJianCountsItem1'", TextView.class);
    target.tvTuiJianCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsItem2, "field 'tvTuiJianCountsItem2'", TextView.class);
    target.tvTuiJianCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvTuiJianCountsCustom, "field 'tvTuiJianCountsCustom'", TextView.class);
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvStjMoney = Utils.findRequiredViewAsType(source, R.id.tvStjMoney, "field 'tvStjMoney'", TextView.class);
    target.btnStjPay = Utils.findRequiredViewAsType(source, R.id.btnStjPay, "field 'btnStjPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBaseLayout = null;
    target.tvTuiJianCountsItem1 = null;
    target.tvTuiJianCountsItem2 = null;
    target.tvTuiJianCountsCustom = null;
    target.tvYuE2 = null;
    target.llRechargeLayout2 = null;
    target.tvStjMoney = null;
    target.btnStjPay = null;

    // Clearing target last is what marks this binding as spent for the check above.
    this.target = null;
  }
}

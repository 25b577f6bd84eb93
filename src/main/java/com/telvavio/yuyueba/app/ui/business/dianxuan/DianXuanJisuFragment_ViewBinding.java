/*
 * Connects a DianXuanJisuFragment's five view fields to views in a root view, and releases them on
 * unbind(). The constructor finds each view by id and casts it to the field's class, failing if a
 * view is missing. unbind() clears target first and then nulls each field, so only one unbind()
 * per binding succeeds.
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

public class DianXuanJisuFragment_ViewBinding<T extends DianXuanJisuFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null check in unbind() relies on this.
   */
  public T target;

  @UiThread
  public DianXuanJisuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These ids must exist in the layout inflated by the fragment, or binding throws with the
    // quoted field name.
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvDianXuanPayMoney = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPayMoney, "field 'tvDianXuanPayMoney'", TextView.class);
    target.btnDianXuanPay = Utils.findRequiredViewAsType(source, R.id.btnDianXuanPay, "field 'btnDianXuanPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind(), such as two onDestroyView calls on one binding, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBaseLayout = null;
    target.tvYuE2 = null;
    target.llRechargeLayout2 = null;
    target.tvDianXuanPayMoney = null;
    target.btnDianXuanPay = null;
  }
}

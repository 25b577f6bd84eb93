/*
 * Looks up five views of the fast-recommendation layout by id and assigns them to the matching
 * fields of a ShangTuiJianJisuFragment. unbind() clears them again. The fragment keeps this
 * Unbinder and calls unbind() in onDestroyView; after that, its view fields are null.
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

public class ShangTuiJianJisuFragment_ViewBinding<T extends ShangTuiJianJisuFragment> implements Unbinder {
  public T target;

  @UiThread
  public ShangTuiJianJisuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type.
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvStjMoney = Utils.findRequiredViewAsType(source, R.id.tvStjMoney, "field 'tvStjMoney'", TextView.class);
    target.btnStjPay = Utils.findRequiredViewAsType(source, R.id.btnStjPay, "field 'btnStjPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBaseLayout = null;
    target.tvYuE2 = null;
    target.llRechargeLayout2 = null;
    target.tvStjMoney = null;
    target.btnStjPay = null;

    this.target = null;
  }
}

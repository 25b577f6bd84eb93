/*
 * Finds the result screen's seven views in the given root view, checks each against its expected
 * class, and stores them in a RechargeResultActivity. unbind sets the same seven fields back to
 * null. Lookups run in a different order from the activity's field declarations, which has no
 * effect because each lookup is independent. A second unbind throws, because target is already
 * cleared.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class RechargeResultActivity_ViewBinding<T extends RechargeResultActivity> implements Unbinder {
  public T target;

  @UiThread
  public RechargeResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Each typed lookup fails at construction if the view under the id is missing or of another
    // class.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.llMoneyLayout = Utils.findRequiredViewAsType(source, R.id.llMoneyLayout, "field 'llMoneyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears exactly the seven fields the constructor set.
    target.ivBack = null;
    target.tvFinish = null;
    target.rlTitleLayout = null;
    target.ivStatus = null;
    target.tvStatus = null;
    target.tvMoney = null;
    target.llMoneyLayout = null;

    // Clearing target last is what triggers the guard above on any later call.
    this.target = null;
  }
}

/*
 * Puts the four views of a CashListDetailActivity layout (back icon and the amount, phone and way
 * texts) into the activity's fields when built from the activity and its root view, and clears
 * them again in unbind. Each lookup throws if the id is missing or the view has another type.
 * Unbind can run once; a second call finds target null and throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CashListDetailActivity_ViewBinding<T extends CashListDetailActivity> implements Unbinder {
  public T target;

  @UiThread
  public CashListDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tvWay, "field 'tvWay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvMoney = null;
    target.tvPhone = null;
    target.tvWay = null;

    // Dropping the target is what marks these bindings as cleared for the check above.
    this.target = null;
  }
}

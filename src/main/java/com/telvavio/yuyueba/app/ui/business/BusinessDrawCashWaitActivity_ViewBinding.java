/*
 * ButterKnife binder that ButterKnife.bind uses to fill the four view fields of the wait activity
 * from its layout and to null them again on unbind. Each lookup throws an exception naming the
 * field if the id is missing from the layout or belongs to a view of another type.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BusinessDrawCashWaitActivity_ViewBinding<T extends BusinessDrawCashWaitActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessDrawCashWaitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because the first one sets target to
    // null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvFinish = null;
    target.tvMoney = null;
    target.tvPhone = null;

    this.target = null;
  }
}

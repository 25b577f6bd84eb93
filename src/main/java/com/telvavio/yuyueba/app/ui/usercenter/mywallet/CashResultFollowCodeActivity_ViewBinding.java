/*
 * Assigns the back icon and the finish, amount and phone texts of a CashResultFollowCodeActivity
 * from its root view into the activity's public fields. Unbind nulls them so the activity no
 * longer holds view references. A binding unbinds once; the next call throws because target is
 * already null.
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

public class CashResultFollowCodeActivity_ViewBinding<T extends CashResultFollowCodeActivity> implements Unbinder {
  public T target;

  @UiThread
  public CashResultFollowCodeActivity_ViewBinding(T target, View source) {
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
    // A cleared binding has no target, so a repeated unbind stops here instead of writing to a
    // missing activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvFinish = null;
    target.tvMoney = null;
    target.tvPhone = null;

    this.target = null;
  }
}

/*
 * Assigns MyInviteCodeActivity's three ImageView fields from the source view by id; ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls those
 * fields and its own target reference.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyInviteCodeActivity_ViewBinding<T extends MyInviteCodeActivity> implements Unbinder {
  public T target;

  @UiThread
  public MyInviteCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivCodeImg = Utils.findRequiredViewAsType(source, R.id.ivCodeImg, "field 'ivCodeImg'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivCodeImg = null;
    target.ivLogo = null;

    this.target = null;
  }
}

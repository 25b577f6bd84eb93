/*
 * Binds and releases the two views of NewAuthorizeTipActivity. The constructor looks up each id in
 * source and writes it into the target's fields, failing with the field name when an id is
 * missing. unbind nulls those fields and then the target, so a second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewAuthorizeTipActivity_ViewBinding<T extends NewAuthorizeTipActivity> implements Unbinder {
  public T target;

  @UiThread
  public NewAuthorizeTipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btnAgree, "field 'btnAgree'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnAgree = null;

    this.target = null;
  }
}

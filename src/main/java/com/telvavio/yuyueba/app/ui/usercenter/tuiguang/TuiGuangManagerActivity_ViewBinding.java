/*
 * Binds four views of a TuiGuangManagerActivity layout to its fields when constructed and clears
 * them in unbind, which may run only once per binding.
 */
package com.telvavio.yuyueba.app.ui.usercenter.tuiguang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class TuiGuangManagerActivity_ViewBinding<T extends TuiGuangManagerActivity> implements Unbinder {
  public T target;

  @UiThread
  public TuiGuangManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivCodeImg = Utils.findRequiredViewAsType(source, R.id.ivCodeImg, "field 'ivCodeImg'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivCodeImg = null;
    target.ivLogo = null;
    target.tvInviteCode = null;

    this.target = null;
  }
}

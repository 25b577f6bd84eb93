/*
 * Looks up the four views of ApplyTuiGuangManagerActivity by id in the given root view and assigns
 * them to the activity's public fields in the constructor, and unbind nulls them again.
 * findRequiredViewAsType throws when an id is missing or the view has another type, naming the
 * field in the message.
 */
package com.telvavio.yuyueba.app.ui.usercenter.tuiguang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ApplyTuiGuangManagerActivity_ViewBinding<T extends ApplyTuiGuangManagerActivity> implements Unbinder {
  public T target;

  @UiThread
  public ApplyTuiGuangManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPullNewCount = Utils.findRequiredViewAsType(source, R.id.tvPullNewCount, "field 'tvPullNewCount'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.btnApplyManager = Utils.findRequiredViewAsType(source, R.id.btnApplyManager, "field 'btnApplyManager'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPullNewCount = null;
    target.tvPhoneNumber = null;
    target.btnApplyManager = null;

    this.target = null;
  }
}

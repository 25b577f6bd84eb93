/*
 * Binds the views of a MyElectronicActivity layout into the activity's public fields and later
 * clears them. The constructor looks up each required id in the source view and assigns it to the
 * target, and unbind nulls the same seven fields and drops the target.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyElectronicActivity_ViewBinding<T extends MyElectronicActivity> implements Unbinder {
  public T target;

  @UiThread
  public MyElectronicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is stored as a plain View with no class check, unlike the other six fields. If
    // any id is absent from source, the lookup fails with the quoted field name in its message.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tvPublishName, "field 'tvPublishName'", TextView.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tvSmallTitle, "field 'tvSmallTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvQuanType = Utils.findRequiredViewAsType(source, R.id.tvQuanType, "field 'tvQuanType'", TextView.class);
    target.ivQrCodeImg = Utils.findRequiredViewAsType(source, R.id.ivQrCodeImg, "field 'ivQrCodeImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target is null, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.tvPublishName = null;
    target.tvSmallTitle = null;
    target.tvTime = null;
    target.tvQuanType = null;
    target.ivQrCodeImg = null;

    // Dropping the reference releases the activity and marks this binding as cleared for the check
    // above.
    this.target = null;
  }
}

/*
 * ButterKnife binding for BindPhoneActivity. The constructor finds six required views in source
 * and stores them in the activity's fields. unbind nulls those fields and then its own target.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  public T target;

  /**
   * Must run on the UI thread. A missing id, or a view of another class, makes the lookup throw
   * with the field name in the message.
   */
  @UiThread
  public BindPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivIconLeft = Utils.findRequiredViewAsType(source, R.id.ivIconLeft, "field 'ivIconLeft'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind, "field 'btnBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound above is cleared so the activity no longer references its views.
    target.ivBack = null;
    target.ivIconLeft = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.etPhoneNumber = null;
    target.btnBind = null;

    this.target = null;
  }
}

/*
 * Fills the eight view fields of an UpDatePasswordActivity from a root view and clears them again
 * on unbind. Each lookup requires a view with the given id and type, and the string names the
 * field in the error raised when that requirement fails. unbind sets every field and the stored
 * target to null.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class UpDatePasswordActivity_ViewBinding<T extends UpDatePasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpDatePasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.forgetBack = Utils.findRequiredViewAsType(source, R.id.forget_back, "field 'forgetBack'", ImageView.class);
    target.forgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'forgetPhone'", EditText.class);
    target.etForgetVerify = Utils.findRequiredViewAsType(source, R.id.et_forget_verify, "field 'etForgetVerify'", EditText.class);
    target.getForgetVerify = Utils.findRequiredViewAsType(source, R.id.get_forget_verify, "field 'getForgetVerify'", TextView.class);
    target.registerSeePsw = Utils.findRequiredViewAsType(source, R.id.register_see_psw, "field 'registerSeePsw'", ImageView.class);
    target.btnForget = Utils.findRequiredViewAsType(source, R.id.btn_forget, "field 'btnForget'", Button.class);
    target.btnGrayForget = Utils.findRequiredViewAsType(source, R.id.btn_gray_forget, "field 'btnGrayForget'", Button.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetBack = null;
    target.forgetPhone = null;
    target.etForgetVerify = null;
    target.getForgetVerify = null;
    target.registerSeePsw = null;
    target.btnForget = null;
    target.btnGrayForget = null;
    target.etNewPsw = null;

    this.target = null;
  }
}

/*
 * Wires each view field of RegisterActivity to its view in the layout by id, and clears them
 * again. The constructor fills every field from the source view, and unbind sets every field to
 * null and drops the target, so a second unbind throws IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null once unbind has run.
   */
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the text
    // names the field in that error.
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.btnGrayRegister = Utils.findRequiredViewAsType(source, R.id.btn_gray_register, "field 'btnGrayRegister'", Button.class);
    target.registerSeePsw = Utils.findRequiredViewAsType(source, R.id.register_see_psw, "field 'registerSeePsw'", ImageView.class);
    target.getVerify = Utils.findRequiredViewAsType(source, R.id.get_verify, "field 'getVerify'", TextView.class);
    target.registerBack = Utils.findRequiredViewAsType(source, R.id.register_back, "field 'registerBack'", ImageView.class);
    target.etMessageVerify = Utils.findRequiredViewAsType(source, R.id.et_message_verify, "field 'etMessageVerify'", EditText.class);
    target.etRegisterPsw = Utils.findRequiredViewAsType(source, R.id.et_register_psw, "field 'etRegisterPsw'", EditText.class);
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
    target.baiDuXieYi = Utils.findRequiredViewAsType(source, R.id.bai_du_xie_yi, "field 'baiDuXieYi'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_invite_num = Utils.findRequiredViewAsType(source, R.id.et_invite_num, "field 'et_invite_num'", EditText.class);
    target.rl_invite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rl_invite'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnRegister = null;
    target.btnGrayRegister = null;
    target.registerSeePsw = null;
    target.getVerify = null;
    target.registerBack = null;
    target.etMessageVerify = null;
    target.etRegisterPsw = null;
    target.registerPhone = null;
    target.baiDuXieYi = null;
    target.checkImage = null;
    target.tv_title = null;
    target.et_invite_num = null;
    target.rl_invite = null;

    // Dropping the reference is what marks the bindings as cleared for the check above.
    this.target = null;
  }
}

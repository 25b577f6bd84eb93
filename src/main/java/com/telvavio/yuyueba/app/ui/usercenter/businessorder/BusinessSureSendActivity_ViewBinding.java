/*
 * Fills the five view fields of a BusinessSureSendActivity and clears them again. The constructor
 * looks up each id in the source view and casts it to the field's type. unbind sets the fields and
 * the target to null.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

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

public class BusinessSureSendActivity_ViewBinding<T extends BusinessSureSendActivity> implements Unbinder {
  public T target;

  @UiThread
  public BusinessSureSendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.rlSelectCompany = Utils.findRequiredViewAsType(source, R.id.rlSelectCompany, "field 'rlSelectCompany'", RelativeLayout.class);
    target.etOrderNumber = Utils.findRequiredViewAsType(source, R.id.etOrderNumber, "field 'etOrderNumber'", EditText.class);
    target.btnSureSend = Utils.findRequiredViewAsType(source, R.id.btnSureSend, "field 'btnSureSend'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCompany = null;
    target.rlSelectCompany = null;
    target.etOrderNumber = null;
    target.btnSureSend = null;

    this.target = null;
  }
}

/*
 * Finds the seven views of a DrawCashActivity layout in the given root view and stores them in the
 * activity's public fields. They are the back and info icons, the currency symbol, the clear icon,
 * the amount EditText, the tip text and the submit button. Unbind sets each field back to null.
 * The activity's listeners and tip code use these fields right after binding, so the constructor
 * must complete first.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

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

public class DrawCashActivity_ViewBinding<T extends DrawCashActivity> implements Unbinder {
  public T target;

  @UiThread
  public DrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
    target.ivClearNumber = Utils.findRequiredViewAsType(source, R.id.ivClearNumber, "field 'ivClearNumber'", ImageView.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.etInputNumber, "field 'etInputNumber'", EditText.class);
    target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tvTipText, "field 'tvTipText'", TextView.class);
    target.btnCash = Utils.findRequiredViewAsType(source, R.id.btnCash, "field 'btnCash'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding is cleared once; a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivRightIcon = null;
    target.tvSymbol = null;
    target.ivClearNumber = null;
    target.etInputNumber = null;
    target.tvTipText = null;
    target.btnCash = null;

    // Nulling the target is what makes the check above reject later calls.
    this.target = null;
  }
}

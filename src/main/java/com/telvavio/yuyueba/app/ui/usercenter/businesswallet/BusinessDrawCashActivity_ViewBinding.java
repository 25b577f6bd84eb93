/*
 * Binds the views of the business cash-withdrawal activity. The constructor looks up ten views in
 * `source` by resource id and stores each one, cast to its widget type, in a field of the target
 * activity. `unbind` sets the same fields back to null and then drops the target.
 * `findRequiredViewAsType` fails if a view is missing or has the wrong type, and its quoted field
 * name is used in that error.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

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

public class BusinessDrawCashActivity_ViewBinding<T extends BusinessDrawCashActivity> implements Unbinder {
  /**
   * Holds the activity from construction until `unbind`. Its null state is the only sign that the
   * views were already released.
   */
  public T target;

  @UiThread
  public BusinessDrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tvSymbol, "field 'tvSymbol'", TextView.class);
    target.ivClearNumber = Utils.findRequiredViewAsType(source, R.id.ivClearNumber, "field 'ivClearNumber'", ImageView.class);
    target.etInputNumber = Utils.findRequiredViewAsType(source, R.id.etInputNumber, "field 'etInputNumber'", EditText.class);
    target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tvTipText, "field 'tvTipText'", TextView.class);
    target.btnCash = Utils.findRequiredViewAsType(source, R.id.btnCash, "field 'btnCash'", Button.class);
    target.tvCurrentShengYuText = Utils.findRequiredViewAsType(source, R.id.tvCurrentShengYuText, "field 'tvCurrentShengYuText'", TextView.class);
    target.tvCurrentShengYu = Utils.findRequiredViewAsType(source, R.id.tvCurrentShengYu, "field 'tvCurrentShengYu'", TextView.class);
    target.tvCashDetailButton = Utils.findRequiredViewAsType(source, R.id.tvCashDetailButton, "field 'tvCashDetailButton'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second `unbind` call throws here instead of silently nulling fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field set by the constructor, so the activity keeps no views after its layout
    // is gone.
    target.ivBack = null;
    target.ivRightIcon = null;
    target.tvSymbol = null;
    target.ivClearNumber = null;
    target.etInputNumber = null;
    target.tvTipText = null;
    target.btnCash = null;
    target.tvCurrentShengYuText = null;
    target.tvCurrentShengYu = null;
    target.tvCashDetailButton = null;

    // Clears the target last, which arms the guard above for any later call.
    this.target = null;
  }
}

/*
 * Binds the two image views of NewCertificationSuccessActivity and later releases them. The
 * constructor looks each id up in the source view and assigns the result to the matching target
 * field, and unbind sets those fields back to null. Unbind works only once, because the second
 * call finds target null and throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewCertificationSuccessActivity_ViewBinding<T extends NewCertificationSuccessActivity> implements Unbinder {
  public T target;

  @UiThread
  public NewCertificationSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, and the
    // quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivReturn = Utils.findRequiredViewAsType(source, R.id.ivReturn, "field 'ivReturn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.ivReturn = null;
    this.target = null;
  }
}

/*
 * Binds HxSuccessActivity's three views by id in the constructor, failing with the quoted field
 * name when one is missing or of the wrong type. unbind clears them, and a second call throws
 * because target is already null.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class HxSuccessActivity_ViewBinding<T extends HxSuccessActivity> implements Unbinder {
  public T target;

  @UiThread
  public HxSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    target.btnLookOrder = Utils.findRequiredViewAsType(source, R.id.btnLookOrder, "field 'btnLookOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind is rejected, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnBackHome = null;
    target.btnLookOrder = null;

    this.target = null;
  }
}

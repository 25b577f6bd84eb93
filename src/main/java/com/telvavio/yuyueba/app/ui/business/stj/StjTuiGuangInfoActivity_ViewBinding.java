/*
 * Assigns the back icon and back button of the info layout to a StjTuiGuangInfoActivity's fields
 * by resource id. unbind() sets both to null and releases the target, throwing if called twice.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class StjTuiGuangInfoActivity_ViewBinding<T extends StjTuiGuangInfoActivity> implements Unbinder {
  public T target;

  @UiThread
  public StjTuiGuangInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // An absent id or a different view type fails here, with the field name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnBack = null;

    this.target = null;
  }
}

/*
 * Links the back icon and the sound switch to PushVoiceActivity's fields by id, and nulls them in
 * unbind, which may run only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PushVoiceActivity_ViewBinding<T extends PushVoiceActivity> implements Unbinder {
  public T target;

  @UiThread
  public PushVoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted descriptions name the field in the error raised when an id is missing from
    // source.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.switchButton = null;

    this.target = null;
  }
}

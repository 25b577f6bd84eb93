/*
 * Binds bt_update_phone of UpdatePhoneSuccessActivity and routes debounced taps on ll_back to
 * back(). The constructor fails on a missing or mistyped view. unbind() clears the field and the
 * listener, and a second call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class UpdatePhoneSuccessActivity_ViewBinding<T extends UpdatePhoneSuccessActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public UpdatePhoneSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bt_update_phone = Utils.findRequiredViewAsType(source, R.id.bt_update_phone, "field 'bt_update_phone'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // Kept only so unbind can remove the listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bt_update_phone = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

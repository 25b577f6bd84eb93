/*
 * Sets the three view fields tvFinish, btnBackHome and btnLookOrder of a
 * BuyOnlinePaySuccessActivity from a root view, and throws if any id is missing or has another
 * class. unbind sets the three fields back to null.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BuyOnlinePaySuccessActivity_ViewBinding<T extends BuyOnlinePaySuccessActivity> implements Unbinder {
  public T target;

  @UiThread
  public BuyOnlinePaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    target.btnLookOrder = Utils.findRequiredViewAsType(source, R.id.btnLookOrder, "field 'btnLookOrder'", Button.class);
  }

  /**
   * May be called only once: it clears target at the end, so a second call finds null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFinish = null;
    target.btnBackHome = null;
    target.btnLookOrder = null;

    this.target = null;
  }
}

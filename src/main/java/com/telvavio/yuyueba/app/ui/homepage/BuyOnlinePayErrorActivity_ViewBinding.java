/*
 * Sets the one TextView field tvFinish of a BuyOnlinePayErrorActivity from the view with the
 * matching id, and unbind sets it back to null. A second unbind throws, because the stored target
 * is cleared the first time.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BuyOnlinePayErrorActivity_ViewBinding<T extends BuyOnlinePayErrorActivity> implements Unbinder {
  public T target;

  @UiThread
  public BuyOnlinePayErrorActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFinish = null;

    this.target = null;
  }
}

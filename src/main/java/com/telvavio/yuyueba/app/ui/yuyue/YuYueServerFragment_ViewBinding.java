/*
 * Assigns YuYueServerFragment's ivEmptyImage from a root view, requiring that view to exist as an
 * ImageView, and sets it back to null in unbind.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class YuYueServerFragment_ViewBinding<T extends YuYueServerFragment> implements Unbinder {
  public T target;

  @UiThread
  public YuYueServerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.ivEmptyImage, "field 'ivEmptyImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivEmptyImage = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for NewAddServiceActivity. It finds the empty image and the list view by id,
 * stores them in the activity's fields, and routes debounced clicks on the back view to back().
 * unbind() nulls those fields, detaches the listener, and may run only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewAddServiceActivity_ViewBinding<T extends NewAddServiceActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  @UiThread
  public NewAddServiceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    // Looked up as a plain ListView to match the field's declared type.
    target.cameraLinear = Utils.findRequiredViewAsType(source, R.id.line_camera, "field 'cameraLinear'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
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
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_empty = null;
    target.cameraLinear = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}

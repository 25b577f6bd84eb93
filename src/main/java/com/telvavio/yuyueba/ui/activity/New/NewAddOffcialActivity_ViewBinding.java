/*
 * Wires NewAddOffcialActivity for ButterKnife. The constructor looks up three required views by id
 * and stores them in the activity's fields, then routes debounced clicks on the back view to
 * back(). unbind() nulls those fields, detaches the listener, and throws if it is called again.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.MyListView;

public class NewAddOffcialActivity_ViewBinding<T extends NewAddOffcialActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  @UiThread
  public NewAddOffcialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_add_camera = Utils.findRequiredViewAsType(source, R.id.iv_add_camera, "field 'iv_add_camera'", ImageView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.cameraLinear = Utils.findRequiredViewAsType(source, R.id.line_camera, "field 'cameraLinear'", MyListView.class);
    View view;
    // Throws if the layout lacks this id, naming method 'back' in the message.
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
    // Setting target to null at the end is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_add_camera = null;
    target.iv_empty = null;
    target.cameraLinear = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}

/*
 * Wires the activity's ButterKnife annotations to real views. It looks up the three annotated
 * views and the back row by id, sends back-row clicks to back(), and unbind clears these
 * references.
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

public class NewAddCanmeraActivity_ViewBinding<T extends NewAddCanmeraActivity> implements Unbinder {
  protected T target;

  private View llBack;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type. The description string
   * names the field or method in that error.
   */
  @UiThread
  public NewAddCanmeraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.iv_add_camera = Utils.findRequiredViewAsType(source, R.id.iv_add_camera, "field 'iv_add_camera'", ImageView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.cameraLinear = Utils.findRequiredViewAsType(source, R.id.line_camera, "field 'cameraLinear'", MyListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBack = view;
    // The debouncing listener drops clicks that arrive right after one already being handled, so
    // back() is not called twice by a double tap.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_add_camera = null;
    target.iv_empty = null;
    target.cameraLinear = null;

    // Removing the listener drops the back row's reference to the activity along with the field
    // references above.
    llBack.setOnClickListener(null);
    llBack = null;

    this.target = null;
  }
}

/*
 * Connects AddCameraActivity's annotated view fields and its back handler to the views under a
 * root view, and undoes that on unbind. The constructor looks up each view by id and casts it to
 * the field's type, then gives ll_back a debounced listener that calls back(). unbind may run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddCameraActivity_ViewBinding<T extends AddCameraActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener it set on the back view.
   */
  private View view2131296983;

  @UiThread
  public AddCameraActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.edit_camera_name = Utils.findRequiredViewAsType(source, R.id.edit_camera_name, "field 'edit_camera_name'", EditText.class);
    target.edit_camera_id = Utils.findRequiredViewAsType(source, R.id.edit_camera_id, "field 'edit_camera_id'", EditText.class);
    target.edit_camera_password = Utils.findRequiredViewAsType(source, R.id.edit_camera_password, "field 'edit_camera_password'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_add = null;
    target.edit_camera_name = null;
    target.edit_camera_id = null;
    target.edit_camera_password = null;
    target.tv_title = null;

    // Removing the listener drops its hold on the activity, so the view no longer keeps it alive.
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}

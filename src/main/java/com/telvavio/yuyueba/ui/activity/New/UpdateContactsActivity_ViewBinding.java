/*
 * Binds the contact editor's edit field and confirm button to the activity and routes taps on the
 * back row to its back() method; unbind() clears the fields and that listener.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class UpdateContactsActivity_ViewBinding<T extends UpdateContactsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener from the back row.
   */
  private View view2131755918;

  @UiThread
  public UpdateContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);

    // A missing ll_back view throws IllegalStateException naming the method 'back'.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131755918 = view;
    // Repeated taps that come before the first is handled are dropped, so back() and finish() run
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_title = null;
    target.bt_sure = null;

    view2131755918.setOnClickListener(null);
    view2131755918 = null;

    this.target = null;
  }
}

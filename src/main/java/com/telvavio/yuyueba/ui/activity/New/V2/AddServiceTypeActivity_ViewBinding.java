/*
 * Looks up four row layouts in the source view and stores them in an AddServiceTypeActivity. It
 * also wires iv_close to the activity's close() through a debouncing click listener. unbind()
 * nulls the rows, detaches that listener and drops the target, so it can succeed only once.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class AddServiceTypeActivity_ViewBinding<T extends AddServiceTypeActivity>
    implements Unbinder {
  protected T target;

  /**
   * Held only so unbind() can remove the listener set on the close view.
   */
  private View view2131296827;

  @UiThread
  public AddServiceTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is missing or the view is not an
    // AutoRelativeLayout.
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", AutoRelativeLayout.class);
    target.rl_house = Utils.findRequiredViewAsType(source, R.id.rl_house, "field 'rl_house'", AutoRelativeLayout.class);
    target.rl_count = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'rl_count'", AutoRelativeLayout.class);
    target.rl_car = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rl_car'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131296827 = view;
    // Debouncing ignores a rapid second tap, so close() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise dereference the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_time = null;
    target.rl_house = null;
    target.rl_count = null;
    target.rl_car = null;

    view2131296827.setOnClickListener(null);
    view2131296827 = null;

    this.target = null;
  }
}

/*
 * Connects AddServiceTimeActivity's four annotated view fields and its back and save handlers to
 * the views under a root view, and undoes that on unbind. Each field is looked up by id and cast
 * to its declared type. ll_back and ll_save each get a debounced listener that calls back() or
 * save(). unbind may run only once, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddServiceTimeActivity_ViewBinding<T extends AddServiceTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can detach the listeners set on them.
   */
  private View view2131296983;

  private View view2131297038;

  @UiThread
  public AddServiceTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_timeDuration = Utils.findRequiredViewAsType(source, R.id.tv_timeDuration, "field 'tv_timeDuration'", TextView.class);
    target.rl_choose_time = Utils.findRequiredViewAsType(source, R.id.rl_choose_time, "field 'rl_choose_time'", RelativeLayout.class);
    target.tv_choose_time = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tv_choose_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save, "method 'save'");
    view2131297038 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, which limits duplicate save() calls from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_timeDuration = null;
    target.rl_choose_time = null;
    target.tv_choose_time = null;
    target.tv_time = null;

    view2131296983.setOnClickListener(null);
    view2131296983 = null;
    view2131297038.setOnClickListener(null);
    view2131297038 = null;

    this.target = null;
  }
}

/*
 * Connects AddWebActivity's annotated view fields and its back handler to views found under the
 * given root, and undoes this on unbind. The constructor looks up each view by id and expected
 * class and throws if a view is missing or of another type. It then gives the back control a
 * debounced listener that calls back(). unbind clears the fields, detaches that listener and drops
 * target, so a second call throws.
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

public class AddWebActivity_ViewBinding<T extends AddWebActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public AddWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.edit_offical_name = Utils.findRequiredViewAsType(source, R.id.edit_offical_name, "field 'edit_offical_name'", EditText.class);
    target.edit_offical_content = Utils.findRequiredViewAsType(source, R.id.edit_offical_content, "field 'edit_offical_content'", EditText.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ll_add = null;
    target.edit_offical_name = null;
    target.edit_offical_content = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

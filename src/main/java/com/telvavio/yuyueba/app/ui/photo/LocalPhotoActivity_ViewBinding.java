/*
 * Connects the activity's bound fields to views found in the given root and routes cancel and back
 * clicks to onCancel and OnBack. The constructor must run before those fields are read, and unbind
 * reverses every assignment and detaches both listeners.
 */
package com.telvavio.yuyueba.app.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class LocalPhotoActivity_ViewBinding<T extends LocalPhotoActivity> implements Unbinder {
  public T target;

  public View cancelView;

  public View backView;

  @UiThread
  public LocalPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // ll_canel is both a field and a click target, so the view is fetched once, cast for the
    // field, and kept in cancelView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_canel, "field 'll_canel' and method 'onCancel'");
    target.ll_canel = Utils.castView(view, R.id.ll_canel, "field 'll_canel'", LinearLayout.class);
    cancelView = view;
    // DebouncingOnClickListener ignores repeated clicks fired in quick succession, so one tap
    // calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancel();
      }
    });
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    // ll_back1 has only a method binding, so no activity field is set, and backView keeps the
    // reference for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back1, "method 'OnBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBaseLayout = null;
    target.ll_canel = null;
    target.tv_preview = null;
    target.tv_sure = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}

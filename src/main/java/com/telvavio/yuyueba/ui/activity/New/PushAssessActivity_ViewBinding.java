/*
 * Connects PushAssessActivity's annotated fields and its back handler to the views of the inflated
 * layout, and undoes that link on unbind. The constructor looks each required view up in source,
 * casts it to the field's type and attaches a listener to the back view that calls back(). unbind
 * nulls the fields, detaches that listener and clears target, so a second unbind throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.StarLinearLayout;

public class PushAssessActivity_ViewBinding<T extends PushAssessActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can take the click listener off the back view.
   */
  private View view2131296983;

  @UiThread
  public PushAssessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails, naming the quoted field, when the id is missing from the layout or
    // the view has another type.
    target.mStar = Utils.findRequiredViewAsType(source, R.id.Star, "field 'mStar'", StarLinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    target.rl_sure = Utils.findRequiredViewAsType(source, R.id.rl_sure, "field 'rl_sure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
    // The debouncing wrapper guards against rapid repeated taps calling back() more than once.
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

    target.mStar = null;
    target.iv_head = null;
    target.tv_service_title = null;
    target.tv_service_content = null;
    target.rl_sure = null;

    // The anonymous listener holds target, so removing it keeps the view from holding on to the
    // activity.
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}

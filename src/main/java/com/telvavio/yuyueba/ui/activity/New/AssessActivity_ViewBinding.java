/*
 * Binds AssessActivity's annotated fields to views in its layout and routes clicks on ll_back to
 * back(); unbind undoes both. The constructor runs when ButterKnife.bind is called, so the fields
 * are set before initData uses them.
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

public class AssessActivity_ViewBinding<T extends AssessActivity> implements Unbinder {
  protected T target;

  private View llBack;

  @UiThread
  public AssessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target.mStar = Utils.findRequiredViewAsType(source, R.id.Star, "field 'mStar'", StarLinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
    target.rl_sure = Utils.findRequiredViewAsType(source, R.id.rl_sure, "field 'rl_sure'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBack = view;
    // The debouncing listener drops a click that follows another too quickly, so back() is not
    // called twice for one tap.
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
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStar = null;
    target.iv_head = null;
    target.tv_service_title = null;
    target.tv_service_content = null;
    target.rl_sure = null;

    // Removing the listener drops its reference to the activity.
    llBack.setOnClickListener(null);
    llBack = null;

    this.target = null;
  }
}

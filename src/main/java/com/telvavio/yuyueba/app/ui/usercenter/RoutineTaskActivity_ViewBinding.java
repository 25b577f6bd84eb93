/*
 * Connects RoutineTaskActivity's six annotated view fields to the inflated layout. The constructor
 * looks up each view by id in source and assigns it to target, and the strings name the field in
 * lookup errors. unbind nulls those fields and then the target, so a second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;

public class RoutineTaskActivity_ViewBinding<T extends RoutineTaskActivity> implements Unbinder {
  /**
   * This field becomes null once unbind has run; unbind uses that to detect a repeated call.
   */
  public T target;

  @UiThread
  public RoutineTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivTopBgLayout = Utils.findRequiredViewAsType(source, R.id.ivTopBgLayout, "field 'ivTopBgLayout'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivTopBgLayout = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.viewTitleBgLayout = null;
    target.ivBack = null;

    this.target = null;
  }
}

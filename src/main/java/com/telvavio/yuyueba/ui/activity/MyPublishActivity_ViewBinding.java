/*
 * Binds MyPublishActivity's RecyclerView and refresh layout by view id and sends clicks on the
 * back area to back() through ButterKnife's debouncing listener. unbind() clears those same fields
 * and the listener, and it throws if it is called a second time.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.telvavio.yuyueba.R;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  @UiThread
  public MyPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.publishRecyclerView = Utils.findRequiredViewAsType(source, R.id.publish_recycler_view, "field 'publishRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
    // The back view is kept in llBackView only so that unbind can detach its listener.
    // findRequiredView throws, naming the method 'back', when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBackView = view;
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
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publishRecyclerView = null;
    target.refreshLayout = null;

    llBackView.setOnClickListener(null);
    llBackView = null;

    this.target = null;
  }
}

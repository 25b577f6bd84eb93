/*
 * Binds MyCollectActivity's three view fields and wires two click targets: ll_back calls back()
 * and my_order_edit calls editor(), both through debouncing listeners. It keeps the two clickable
 * views so unbind can remove their listeners as well as null the fields.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.telvavio.yuyueba.R;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
  protected T target;

  private View llBackView;

  private View myOrderEditView;

  @UiThread
  public MyCollectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ll_back is looked up once and serves both as a field and as a click target, so its error
    // text names both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'll_back' and method 'back'");
    target.ll_back = Utils.castView(view, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so back() runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_order_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
    // my_order_edit has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.my_order_edit, "method 'editor'");
    myOrderEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed so the views no longer refer to the activity after unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    myOrderEditView.setOnClickListener(null);
    myOrderEditView = null;

    this.target = null;
  }
}

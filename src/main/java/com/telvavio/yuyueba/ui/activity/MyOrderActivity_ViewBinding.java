/*
 * Looks up MyOrderActivity's three bound views by id, throwing if any is missing or of the wrong
 * type, and nulls them again on unbind.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.myOrderEdit = Utils.findRequiredViewAsType(source, R.id.my_order_edit, "field 'myOrderEdit'", TextView.class);
    target.myOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_order_recycler_view, "field 'myOrderRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.myOrderEdit = null;
    target.myOrderRecyclerView = null;

    this.target = null;
  }
}

/*
 * Fills the five @BindView fields of a CarResourceOrderActivity by looking up each id in the given
 * root view, and clears them again in unbind.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CarResourceOrderActivity_ViewBinding<T extends CarResourceOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarResourceOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.llBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    // Nulling the fields lets the activity drop its view references after unbinding.
    target.refreshLayout = null;

    this.target = null;
  }
}

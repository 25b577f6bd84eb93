/*
 * Assigns the activity's four bound view fields from the inflated layout and sets them back to
 * null on unbind.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AllCarServiceActivity_ViewBinding<T extends AllCarServiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AllCarServiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.myOrderBack = Utils.findRequiredViewAsType(source, R.id.my_order_back, "field 'myOrderBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.prGridView = Utils.findRequiredViewAsType(source, R.id.prGridView, "field 'prGridView'", GridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myOrderBack = null;
    target.llBack = null;
    target.prGridView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}

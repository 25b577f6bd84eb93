/*
 * Connects BusinessAfterSaleListActivity's four view fields to views found under a given root
 * view. The constructor looks up each id and assigns it to target. unbind sets the same four
 * fields back to null and then drops target. Because target is the bound/unbound marker, a second
 * unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessAfterSaleListActivity_ViewBinding<T extends BusinessAfterSaleListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on that.
   */
  public T target;

  @UiThread
  public BusinessAfterSaleListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type; the quoted
    // field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind once the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rlEmptyLayout = null;
    target.refreshLayout = null;
    target.ivBack = null;

    this.target = null;
  }
}

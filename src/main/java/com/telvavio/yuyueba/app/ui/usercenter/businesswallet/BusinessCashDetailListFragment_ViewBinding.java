/*
 * Sets BusinessCashDetailListFragment's four view fields from views found under an inflated
 * layout, and unbind sets them back to null.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BusinessCashDetailListFragment_ViewBinding<T extends BusinessCashDetailListFragment> implements Unbinder {
  public T target;

  @UiThread
  public BusinessCashDetailListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts the found view to the given class; a missing id or another type raises an
    // error naming the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.flBaseLayout = null;

    // Dropping the reference also lets the fragment be collected independently of this binder.
    this.target = null;
  }
}

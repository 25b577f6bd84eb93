/*
 * Binds the three views of WaitGetUserOrderFragment in ButterKnife's pattern and clears them
 * again. The constructor fills the target's public fields from the inflated view. unbind nulls
 * them and can run only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitGetUserOrderFragment_ViewBinding<T extends WaitGetUserOrderFragment> implements Unbinder {
  public T target;

  @UiThread
  public WaitGetUserOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time with an exception naming the field if the id is missing or
    // the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
  }
}

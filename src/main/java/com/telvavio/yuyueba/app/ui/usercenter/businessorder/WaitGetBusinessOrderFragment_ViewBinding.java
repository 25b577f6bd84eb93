/*
 * Binds WaitGetBusinessOrderFragment to its layout for ButterKnife. The constructor finds the
 * list, the refresh layout and the empty placeholder by ID and stores them in the fragment's
 * fields. unbind sets those fields back to null, and the fragment's bindOrders relies on that null
 * recyclerView to ignore responses after its view is destroyed.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaitGetBusinessOrderFragment_ViewBinding<T extends WaitGetBusinessOrderFragment> implements Unbinder {
  public T target;

  @UiThread
  public WaitGetBusinessOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type; the quoted field name appears in the failure
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;

    this.target = null;
  }
}

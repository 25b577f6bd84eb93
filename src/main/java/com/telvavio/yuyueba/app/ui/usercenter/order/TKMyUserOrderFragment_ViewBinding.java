/*
 * Looks up the fragment's recycler view, refresh layout and empty layout by id, stores them in its
 * public fields, and sets them back to null in unbind. The constructor has to run before the
 * fragment touches those fields. Each lookup is a required lookup.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TKMyUserOrderFragment_ViewBinding<T extends TKMyUserOrderFragment> implements Unbinder {
  public T target;

  @UiThread
  public TKMyUserOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding may be unbound only once. The fragment calls it once
    // per view, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields is what lets the fragment's null checks on recyclerView and refreshLayout
    // notice a late response after the view is gone.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;

    this.target = null;
  }
}

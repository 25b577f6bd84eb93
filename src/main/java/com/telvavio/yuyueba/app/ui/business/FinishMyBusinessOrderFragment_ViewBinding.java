/*
 * Binds the fragment's recycler view, refresh layout and empty layout from its inflated view by
 * resource id, and clears them on unbind. The constructor fails if any id is missing or has
 * another view type; unbind throws if called a second time.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishMyBusinessOrderFragment_ViewBinding<T extends FinishMyBusinessOrderFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to reach the fields to clear.
   */
  public T target;

  @UiThread
  public FinishMyBusinessOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, hence the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;

    // Nulling the reference lets the check above catch a repeated unbind.
    this.target = null;
  }
}

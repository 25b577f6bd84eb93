/*
 * Binds the four views of the cash-detail list fragment. The constructor looks up the list, the
 * refresh layout, the empty layout and the base layout by id and assigns them, cast, to the
 * fragment's fields. `unbind` nulls those fields and then the target. A second `unbind` call
 * throws.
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

public class BusinessIntegralDetailListFragment_ViewBinding<T extends BusinessIntegralDetailListFragment> implements Unbinder {
  public T target;

  @UiThread
  public BusinessIntegralDetailListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The fragment's request callbacks test this field for null to tell whether the views are
    // still bound.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Reaching this check with a null target means `unbind` already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.flBaseLayout = null;

    // Dropping the target last marks this binding as used up.
    this.target = null;
  }
}

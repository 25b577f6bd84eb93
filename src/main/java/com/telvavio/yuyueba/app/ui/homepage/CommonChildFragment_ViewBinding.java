/*
 * Fills eleven view fields of a CommonChildFragment from a root view: relative and linear layouts,
 * sort-name texts, a RecyclerView and a SmartRefreshLayout. unbind sets them back to null. The
 * fields point into the view hierarchy under source, so clearing them lets that hierarchy be
 * released while the fragment object itself lives on.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonChildFragment_ViewBinding<T extends CommonChildFragment> implements Unbinder {
  /**
   * Non-null between the constructor and unbind. unbind uses null here to reject a second call.
   */
  public T target;

  @UiThread
  public CommonChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rlIncentives = Utils.findRequiredViewAsType(source, R.id.rlIncentives, "field 'rlIncentives'", RelativeLayout.class);
    target.rlArea = Utils.findRequiredViewAsType(source, R.id.rlArea, "field 'rlArea'", RelativeLayout.class);
    target.tvIncentivesSortName = Utils.findRequiredViewAsType(source, R.id.tvIncentivesSortName, "field 'tvIncentivesSortName'", TextView.class);
    target.tvAreaSortName = Utils.findRequiredViewAsType(source, R.id.tvAreaSortName, "field 'tvAreaSortName'", TextView.class);
    target.llSortLayout = Utils.findRequiredViewAsType(source, R.id.llSortLayout, "field 'llSortLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // refreshLayout is cast to SmartRefreshLayout from the SmartRefresh library, so the layout
    // must declare that class under this id or the lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvClassifySortName = Utils.findRequiredViewAsType(source, R.id.tvClassifySortName, "field 'tvClassifySortName'", TextView.class);
    target.rlClassifies = Utils.findRequiredViewAsType(source, R.id.rlClassifies, "field 'rlClassifies'", RelativeLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.llRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.llRecyclerLayout, "field 'llRecyclerLayout'", LinearLayout.class);
  }

  /**
   * Nulls each of the eleven fields and then target. A second call throws IllegalStateException
   * with "Bindings already cleared."
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlIncentives = null;
    target.rlArea = null;
    target.tvIncentivesSortName = null;
    target.tvAreaSortName = null;
    target.llSortLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvClassifySortName = null;
    target.rlClassifies = null;
    target.rlEmptyLayout = null;
    target.llRecyclerLayout = null;

    this.target = null;
  }
}

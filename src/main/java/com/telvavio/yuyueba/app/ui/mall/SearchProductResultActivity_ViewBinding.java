/*
 * Connects `SearchProductResultActivity`'s public view fields to the views in its inflated layout.
 * The constructor looks up each view by id under `source` and assigns it to the target, and
 * `unbind` sets the same fields back to null and releases the target. It is meant to be called
 * once per binding.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchProductResultActivity_ViewBinding<T extends SearchProductResultActivity> implements Unbinder {
  /**
   * Holds the activity while the bindings are live; it is set to null in `unbind`.
   */
  public T target;

  @UiThread
  public SearchProductResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivClearText = Utils.findRequiredViewAsType(source, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.llRecyclerLayout, "field 'llRecyclerLayout'", LinearLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPriceSort = Utils.findRequiredViewAsType(source, R.id.tvPriceSort, "field 'tvPriceSort'", TextView.class);
    // The two line views are plain `View` fields, so they are looked up without a type cast.
    target.priceDriverLine = Utils.findRequiredView(source, R.id.priceDriverLine, "field 'priceDriverLine'");
    target.llPriceSort = Utils.findRequiredViewAsType(source, R.id.llPriceSort, "field 'llPriceSort'", LinearLayout.class);
    target.tvSaleCountSort = Utils.findRequiredViewAsType(source, R.id.tvSaleCountSort, "field 'tvSaleCountSort'", TextView.class);
    target.saleCountLine = Utils.findRequiredView(source, R.id.saleCountLine, "field 'saleCountLine'");
    target.llSaleCountSort = Utils.findRequiredViewAsType(source, R.id.llSaleCountSort, "field 'llSaleCountSort'", LinearLayout.class);
    target.tvElseSort = Utils.findRequiredViewAsType(source, R.id.tvElseSort, "field 'tvElseSort'", TextView.class);
    target.llElseSort = Utils.findRequiredViewAsType(source, R.id.llElseSort, "field 'llElseSort'", LinearLayout.class);
    target.llSortTabLayout = Utils.findRequiredViewAsType(source, R.id.llSortTabLayout, "field 'llSortTabLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second `unbind` on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClearText = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlTopLayout = null;
    target.llBaseLayout = null;
    target.llRecyclerLayout = null;
    target.rlEmptyLayout = null;
    target.ivBack = null;
    target.tvPriceSort = null;
    target.priceDriverLine = null;
    target.llPriceSort = null;
    target.tvSaleCountSort = null;
    target.saleCountLine = null;
    target.llSaleCountSort = null;
    target.tvElseSort = null;
    target.llElseSort = null;
    target.llSortTabLayout = null;

    // Dropping the target reference is what makes any later `unbind` call fail the null check
    // above.
    this.target = null;
  }
}

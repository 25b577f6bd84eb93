/*
 * Binds the history screen's back button, empty view, list and refresh layout from the inflated
 * layout into the activity's fields; unbind clears them and the target, and a second unbind
 * throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telvavio.yuyueba.R;

public class AdRecommendHistoryActivity_ViewBinding<T extends AdRecommendHistoryActivity> implements Unbinder {
  public T target;

  @UiThread
  public AdRecommendHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Each required lookup throws at bind time if its id is missing or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.llEmptyView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    // Clearing the target releases the activity.
    this.target = null;
  }
}

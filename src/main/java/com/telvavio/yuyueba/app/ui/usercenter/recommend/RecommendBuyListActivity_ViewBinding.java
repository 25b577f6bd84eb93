/*
 * Binds the five views of RecommendBuyListActivity and releases them the same way as the detail
 * screen's binding. The constructor resolves each id under source with findRequiredViewAsType,
 * which throws and names the field if the view is missing or of another type. unbind nulls each
 * field and then target, so a second call throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendBuyListActivity_ViewBinding<T extends RecommendBuyListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendBuyListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Must resolve to a SmartRefreshLayout, because the activity calls its refresh and load-more
    // methods.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlEmptyLayout = null;
    target.llBaseLayout = null;

    this.target = null;
  }
}

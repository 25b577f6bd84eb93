/*
 * Assigns the eight @BindView fields of HomeDianXuanActivity by looking up each id in the source
 * view, and clears them again in unbind. The activity triggers this through ButterKnife.bind(this)
 * in onCreate. A missing view or a view of the wrong class makes the constructor fail, using the
 * quoted field name in the error.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeDianXuanActivity_ViewBinding<T extends HomeDianXuanActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public HomeDianXuanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is looked up as a plain View, so unlike the other fields its class is not
    // checked.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
    target.tvDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCount, "field 'tvDianXuanCount'", TextView.class);
    target.tvYongJinCount = Utils.findRequiredViewAsType(source, R.id.tvYongJinCount, "field 'tvYongJinCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llEmptyView = null;
    target.tvShareCount = null;
    target.tvDianXuanCount = null;
    target.tvYongJinCount = null;

    // Drops the reference so the binding no longer keeps the activity reachable.
    this.target = null;
  }
}

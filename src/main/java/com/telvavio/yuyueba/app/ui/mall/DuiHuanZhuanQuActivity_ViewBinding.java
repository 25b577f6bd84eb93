/*
 * Fills the activity's bound view fields by looking up each view id in the given source view,
 * casting where a type is given, and clears them again on unbind. The activity relies on these
 * fields being set before it uses them, and unbind may run only once per binding.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class DuiHuanZhuanQuActivity_ViewBinding<T extends DuiHuanZhuanQuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DuiHuanZhuanQuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the layout, and the quoted field description
    // appears in the error message.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.pointRecycler = Utils.findRequiredViewAsType(source, R.id.pointRecycler, "field 'pointRecycler'", RecyclerView.class);
    target.flBannerLayout = Utils.findRequiredViewAsType(source, R.id.flBannerLayout, "field 'flBannerLayout'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.recyclerView = null;
    target.rlEmptyLayout = null;
    target.banner = null;
    target.pointRecycler = null;
    target.flBannerLayout = null;
    target.appBarLayout = null;
    target.scrollView = null;
    target.refreshLayout = null;

    // Clearing target drops the binding's reference to the activity and marks it as unbound.
    this.target = null;
  }
}

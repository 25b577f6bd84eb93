/*
 * Connects MallChildFragment's public view fields to the views with matching ids under the
 * inflated root, and clears them again on unbind. ButterKnife.bind(this, root) in the fragment
 * creates this object and returns it as the fragment's unbinder, so the constructor runs during
 * onCreateView and unbind during onDestroyView.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MallChildFragment_ViewBinding<T extends MallChildFragment> implements Unbinder {
  public T target;

  @UiThread
  public MallChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type to exist; the quoted field name goes into
    // the failure message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvProductClassifyName = Utils.findRequiredViewAsType(source, R.id.tvProductClassifyName, "field 'tvProductClassifyName'", TextView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.pointRecycler = Utils.findRequiredViewAsType(source, R.id.pointRecycler, "field 'pointRecycler'", RecyclerView.class);
    target.llBannerLayout = Utils.findRequiredViewAsType(source, R.id.llBannerLayout, "field 'llBannerLayout'", LinearLayout.class);
    target.recyclerYouPin = Utils.findRequiredViewAsType(source, R.id.recyclerYouPin, "field 'recyclerYouPin'", RecyclerView.class);
    target.llYouPinLayout = Utils.findRequiredViewAsType(source, R.id.llYouPinLayout, "field 'llYouPinLayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // MallChildFragment's null checks on recyclerView and banner rely on these fields being nulled
    // after the view is destroyed.
    target.recyclerView = null;
    target.tvProductClassifyName = null;
    target.rlEmptyLayout = null;
    target.banner = null;
    target.pointRecycler = null;
    target.llBannerLayout = null;
    target.recyclerYouPin = null;
    target.llYouPinLayout = null;
    target.appBarLayout = null;
    target.scrollView = null;
    target.refreshLayout = null;

    // Dropping the target reference marks this binding as cleared for the check above.
    this.target = null;
  }
}

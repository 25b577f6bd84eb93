/*
 * Finds the back arrow, tab layout and pager in the given root view and stores them in a
 * RechargeDetailActivity. unbind sets the same three fields back to null. A second unbind throws,
 * because target has already been cleared.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class RechargeDetailActivity_ViewBinding<T extends RechargeDetailActivity> implements Unbinder {
  public T target;

  @UiThread
  public RechargeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The views must be an XTabLayout and a NoScrollViewPager; any other class under these ids
    // fails the lookup.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null only at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}

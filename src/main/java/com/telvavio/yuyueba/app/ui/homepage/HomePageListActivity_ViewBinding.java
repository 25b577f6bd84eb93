/*
 * Sets and clears the activity's view fields. The constructor looks up each view id in source and
 * casts it to the field's type; a missing view or wrong type makes findRequiredViewAsType throw,
 * naming the field in its message. unbind sets the same fields to null and then drops the target,
 * so views are not held after the activity is done.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class HomePageListActivity_ViewBinding<T extends HomePageListActivity> implements Unbinder {
  public T target;

  @UiThread
  public HomePageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llBackLayout = Utils.findRequiredViewAsType(source, R.id.llBackLayout, "field 'llBackLayout'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.llAreaLayout = Utils.findRequiredViewAsType(source, R.id.llAreaLayout, "field 'llAreaLayout'", LinearLayout.class);
    target.llLeftLayout = Utils.findRequiredViewAsType(source, R.id.llLeftLayout, "field 'llLeftLayout'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.llTopBarLayout = Utils.findRequiredViewAsType(source, R.id.llTopBarLayout, "field 'llTopBarLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBackLayout = null;
    target.tvArea = null;
    target.ivLocation = null;
    target.llAreaLayout = null;
    target.llLeftLayout = null;
    target.tvSearch = null;
    target.tabLayout = null;
    target.llTopBarLayout = null;
    target.viewPager = null;
    target.llBaseLayout = null;

    // Clearing target marks the bindings as released for the check above.
    this.target = null;
  }
}

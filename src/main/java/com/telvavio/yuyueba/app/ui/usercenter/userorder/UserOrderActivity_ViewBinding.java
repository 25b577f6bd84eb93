/*
 * Connects UserOrderActivity's ivBack, tabLayout and viewPager fields to their views by id. unbind
 * nulls the fields again and throws if it is called twice.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class UserOrderActivity_ViewBinding<T extends UserOrderActivity> implements Unbinder {
  public T target;

  @UiThread
  public UserOrderActivity_ViewBinding(T target, View source) {
    // Each lookup below throws if its id is missing or its view is not of the named class.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}

/*
 * Wires the activity's three bound fields from the inflated view tree and releases them again. The
 * constructor assigns ivBack, tabLayout and viewPager by id and type. unbind nulls those fields
 * and the stored target, so a second unbind throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class BusinessSelectPublishActivity_ViewBinding<T extends BusinessSelectPublishActivity> implements Unbinder {
  public T target;

  @UiThread
  public BusinessSelectPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error that ButterKnife raises when the id is
    // absent or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Clearing target is what makes the guard above catch a repeated unbind.
    this.target = null;
  }
}

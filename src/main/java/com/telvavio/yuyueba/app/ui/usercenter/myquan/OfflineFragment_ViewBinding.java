/*
 * Assigns OfflineFragment's tab layout and pager from the source view, each checked against its
 * class, and nulls them on unbind.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class OfflineFragment_ViewBinding<T extends OfflineFragment> implements Unbinder {
  public T target;

  @UiThread
  public OfflineFragment_ViewBinding(T target, View source) {
    // Each lookup fails, naming the field, if its id is absent from source.
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    // Releases the fragment and marks the binding as cleared.
    this.target = null;
  }
}

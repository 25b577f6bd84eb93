package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

/**
 * Looks up ivBack, viewPager and recyclerView of MyPublishActivity by id and assigns them to its
 * fields; unbind clears them. A missing or wrongly typed view fails the lookup, and a second
 * unbind throws because target is already null.
 */
public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  public T target;

  @UiThread
  public MyPublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The type check requires the layout to use NoScrollViewPager, not a plain ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released.
    this.target = null;

    target.ivBack = null;
    target.viewPager = null;
    target.recyclerView = null;
  }
}

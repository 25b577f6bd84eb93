/*
 * Binds the back button, pager and tab list of a MyUserOrderListActivity to the views in its
 * layout, failing at once if any id is missing or has the wrong class, and nulls them again on
 * unbind. A second unbind throws because the target reference it needs has already been cleared.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class MyUserOrderListActivity_ViewBinding<T extends MyUserOrderListActivity> implements Unbinder {
  public T target;

  @UiThread
  public MyUserOrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.viewPager = null;
    target.recyclerView = null;

    // Cleared last so a repeated unbind is caught by the null check.
    this.target = null;
  }
}

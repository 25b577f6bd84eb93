/*
 * Binds MallFragment's view fields. ButterKnife.bind finds this class by the target class name
 * plus _ViewBinding, and the constructor looks up each id in the inflated view, failing if a view
 * is missing or of the wrong type. MallFragment keeps the returned instance as its Unbinder and
 * calls unbind in onDestroyView. That is why its async callbacks test views for null.
 */
package com.telvavio.yuyueba.app.ui.mall;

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

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  public T target;

  @UiThread
  public MallFragment_ViewBinding(T target, View source) {
    this.target = target;

    // No type check is needed, because statusBarView is declared as a plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivClassify = Utils.findRequiredViewAsType(source, R.id.ivClassify, "field 'ivClassify'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.ivProductCar = Utils.findRequiredViewAsType(source, R.id.ivProductCar, "field 'ivProductCar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llTopBarLayout = Utils.findRequiredViewAsType(source, R.id.llTopBarLayout, "field 'llTopBarLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the eight fields set in the constructor is nulled, so the fragment stops holding
    // views after its view is destroyed.
    target.statusBarView = null;
    target.ivClassify = null;
    target.ivSearch = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivProductCar = null;
    target.tvTitle = null;
    target.llTopBarLayout = null;

    this.target = null;
  }
}

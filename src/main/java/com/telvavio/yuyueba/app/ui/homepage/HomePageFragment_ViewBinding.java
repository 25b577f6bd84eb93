/*
 * Looks up the header, tab, pager and layout views of a HomePageFragment by id in the given root
 * view and stores them in the fragment's fields, then sets them back to null on unbind. The
 * constructor needs the fragment's inflated layout as source. unbind may run only once: afterwards
 * the fields and target are null, and a second call throws.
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

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind; a null target marks the binding as
   * cleared.
   */
  public T target;

  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is bound as a plain View; the others use findRequiredViewAsType, which also
    // checks the view's class. Each lookup throws if the id is missing from source, and the error
    // message names the field.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.llAreaLayout = Utils.findRequiredViewAsType(source, R.id.llAreaLayout, "field 'llAreaLayout'", LinearLayout.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.llTopBarLayout = Utils.findRequiredViewAsType(source, R.id.llTopBarLayout, "field 'llTopBarLayout'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.ivEduImage = Utils.findRequiredViewAsType(source, R.id.ivEduImage, "field 'ivEduImage'", ImageView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to its views, so the view tree can be
    // garbage-collected once the fragment's view is gone.
    target.statusBarView = null;
    target.ivLocation = null;
    target.tvArea = null;
    target.llAreaLayout = null;
    target.ivRightIcon = null;
    target.tvSearch = null;
    target.tabLayout = null;
    target.llTopBarLayout = null;
    target.viewPager = null;
    target.ivEduImage = null;
    target.llBaseLayout = null;

    // Cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}

/*
 * Copies three views from the inflated activity layout into MyCollectActivity's fields, and unbind
 * clears them again. The constructor must run after the activity's content view exists, because
 * each view is found by its id inside source. A binding can be unbound only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mycollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class MyCollectActivity_ViewBinding<T extends MyCollectActivity> implements Unbinder {
    public T target;

    @UiThread
    public MyCollectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws an exception that names the field if the id is missing or
        // the view has a different type, so a layout change fails here rather than later.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}

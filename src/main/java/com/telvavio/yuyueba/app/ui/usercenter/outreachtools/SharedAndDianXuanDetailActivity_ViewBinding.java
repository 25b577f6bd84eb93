/*
 * Looks up the back image, tab layout and pager in the activity's root view by id and stores them
 * in the activity's fields. unbind sets those fields back to null and releases the target. A
 * second unbind call throws.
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

public class SharedAndDianXuanDetailActivity_ViewBinding<T extends SharedAndDianXuanDetailActivity> implements Unbinder {
    public T target;

    @UiThread
    public SharedAndDianXuanDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        // This throws if the id is absent from source or the view is not of the given class. The
        // quoted field name is put in that message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guard turns a repeated call into an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivBack = null;
        target.tabLayout = null;
        target.viewPager = null;
        this.target = null;
    }
}

/*
 * Binds MissionCentreActivity's three view fields and releases them again: ButterKnife.bind
 * constructs it to find each view by id in the given root and cast it, and unbind clears the
 * fields.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class MissionCentreActivity_ViewBinding<T extends MissionCentreActivity> implements Unbinder {
    public T target;

    @UiThread
    public MissionCentreActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the layout lacks this id or the view has another type; the quoted field name
        // is put into that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be released only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}

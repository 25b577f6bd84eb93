/*
 * Binds and releases the three views BusinessCashListActivity declares with @BindView, looking
 * each one up in the given root view by id. The constructor fills the activity's fields, and
 * unbind nulls them again.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class BusinessCashListActivity_ViewBinding<T extends BusinessCashListActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    protected T target;

    @UiThread
    public BusinessCashListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup throws if the id is missing from the layout or the view has another type; the
        // quoted field name is used in that message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.ivBack = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}

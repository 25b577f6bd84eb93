/*
 * Copies the four views of AllInviteFragment's layout into its fields, and unbind sets them back
 * to null. The fragment calls unbind from onDestroyView, and its network callbacks detect the
 * nulled fields. A second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllInviteFragment_ViewBinding<T extends AllInviteFragment> implements Unbinder {
    public T target;

    @UiThread
    public AllInviteFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field if the id is missing or has
        // the wrong view type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // Refuses a second unbind rather than ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // These nulls are what AllInviteFragment's callbacks test to see whether the view is gone.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        target.flBaseLayout = null;

        this.target = null;
    }
}

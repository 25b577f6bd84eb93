/*
 * Binds InvitingFragment's four annotated view fields to views found by id under the fragment's
 * root, and nulls them in unbind. A missing id or a wrong view type makes findRequiredViewAsType
 * fail during binding.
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

public class InvitingFragment_ViewBinding<T extends InvitingFragment> implements Unbinder {
    /**
     * Null after unbind; that state is what makes a repeated unbind throw.
     */
    public T target;



    @UiThread
    public InvitingFragment_ViewBinding(T target, View source) {
        this.target = target;



        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // After this, the fragment's callbacks see null views, which is why fetchInvites checks
        // refreshLayout before using it.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        target.flBaseLayout = null;

        this.target = null;
    }
}

/*
 * Wires the four views of DianXuanPeopleDetailActivity. The constructor finds each view by id in
 * the source view, throwing if one is missing or of another type, and assigns it to the target's
 * public field; unbind nulls those fields and the target.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DianXuanPeopleDetailActivity_ViewBinding<T extends DianXuanPeopleDetailActivity> implements Unbinder {
    public T target;

    @UiThread
    public DianXuanPeopleDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;

        // Releasing the target marks the binding as cleared and stops it holding the activity.
        this.target = null;
    }
}

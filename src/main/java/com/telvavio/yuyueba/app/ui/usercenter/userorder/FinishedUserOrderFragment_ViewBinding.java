/*
 * Fills FinishedUserOrderFragment's three view fields from a root view and later clears them. The
 * constructor looks up each id and casts the view, failing if a view is missing. unbind nulls the
 * fields and the stored target, so it can run only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishedUserOrderFragment_ViewBinding<T extends FinishedUserOrderFragment> implements Unbinder {
    public T target;

    @UiThread
    public FinishedUserOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description names the field in the error thrown when the id is absent
        // or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;

        this.target = null;
    }
}

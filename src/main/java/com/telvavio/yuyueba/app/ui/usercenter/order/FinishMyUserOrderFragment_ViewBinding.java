/*
 * Fills the three view fields of FinishMyUserOrderFragment by id from the inflated layout and
 * clears them again; the fragment keeps this instance as its Unbinder and calls unbind in
 * onDestroyView. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishMyUserOrderFragment_ViewBinding<T extends FinishMyUserOrderFragment> implements Unbinder {
    public T target;

    @UiThread
    public FinishMyUserOrderFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently. Afterwards the fragment's view
        // fields are null, and its callbacks test for that before touching views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;

        this.target = null;
    }
}

/*
 * Looks up HomeFollowFragment's four required views by id and assigns them to its fields.
 * Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls those
 * fields.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFollowFragment_ViewBinding<T extends HomeFollowFragment> implements Unbinder {

    public T target;

    @UiThread
    public HomeFollowFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.llRecyclerLayout, "field 'llRecyclerLayout'", LinearLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.llRecyclerLayout = null;
        target.rlEmptyLayout = null;
        this.target = null;
    }
}

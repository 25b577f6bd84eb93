/*
 * Connects the fragment's view fields to views in its inflated layout and releases them again. The
 * constructor looks up each view by id and writes it straight into the fragment's package-visible
 * fields. unbind sets those fields back to null and drops the target, which is how the fragment's
 * null checks on refreshLayout detect a destroyed view.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserPublishFragment_ViewBinding<T extends UserPublishFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UserPublishFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view has another
        // type, so the layout must contain all six views.
        target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
        target.llMyEmptyView = Utils.findRequiredViewAsType(source, R.id.llMyEmptyView, "field 'llMyEmptyView'", LinearLayout.class);
        target.llElseEmptyView = Utils.findRequiredViewAsType(source, R.id.llElseEmptyView, "field 'llElseEmptyView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvEmptyTip = null;
        target.btnPublish = null;
        target.llMyEmptyView = null;
        target.llElseEmptyView = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        this.target = null;
    }
}

/*
 * Binds VideoThrowHistoryActivity's four view fields to views found by id in a source view, and
 * clears them again on unbind. It has to be created before the activity touches those fields, and
 * unbind can run only once per binding.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoThrowHistoryActivity_ViewBinding<T extends VideoThrowHistoryActivity> implements Unbinder {
    public T target;

    /**
     * Each lookup finds the view by id and casts it to the field's type, and the quoted field name
     * is used in the error raised when the view is missing.
     */
    @UiThread
    public VideoThrowHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    }

    /**
     * Nulls every bound field so the activity no longer references the views. A second call throws
     * because target has already been cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.llEmptyView = null;

        this.target = null;
    }
}

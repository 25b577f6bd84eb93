/*
 * ButterKnife binder for the activity: the constructor looks up each view id in source and assigns
 * it to the matching public field of target, and unbind sets those fields and its own reference
 * back to null. findRequiredViewAsType fails with an exception naming the field when a view is
 * missing or has another type. A second unbind throws, because the target reference is already
 * null.
 */
package com.telvavio.yuyueba.app.ui.business.batch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuditedUnderPublishBatchActivity_ViewBinding<T extends AuditedUnderPublishBatchActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to tell whether the bindings were
     * already cleared.
     */
    public T target;

    @UiThread
    public AuditedUnderPublishBatchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names its field in the failure message, so a layout without one of these ids
        // stops binding right there.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.flDataLayout = Utils.findRequiredViewAsType(source, R.id.flDataLayout, "field 'flDataLayout'", FrameLayout.class);
        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
        target.btnShanChu = Utils.findRequiredViewAsType(source, R.id.btnShanChu, "field 'btnShanChu'", Button.class);
        target.btnShangJia = Utils.findRequiredViewAsType(source, R.id.btnShangJia, "field 'btnShangJia'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Read into a local first so the null check and the field clearing use the same reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        target.tvEmptyTip = null;
        target.btnPublish = null;
        target.ivBack = null;
        target.flDataLayout = null;
        target.cbCheck = null;
        target.btnShanChu = null;
        target.btnShangJia = null;

        this.target = null;
    }
}

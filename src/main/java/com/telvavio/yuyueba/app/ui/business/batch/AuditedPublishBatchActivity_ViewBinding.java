/*
 * Looks up each annotated view of the activity by id in the given root view and assigns it to the
 * matching public field. unbind later sets those fields back to null. A second call to unbind
 * throws, because the first call clears target.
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

public class AuditedPublishBatchActivity_ViewBinding<T extends AuditedPublishBatchActivity> implements Unbinder {
    public T target;

    @UiThread
    public AuditedPublishBatchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, citing the quoted field name, when the id is absent from
        // the layout or the view has a different type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.flDataLayout = Utils.findRequiredViewAsType(source, R.id.flDataLayout, "field 'flDataLayout'", FrameLayout.class);

        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
        target.btnShanChu = Utils.findRequiredViewAsType(source, R.id.btnShanChu, "field 'btnShanChu'", Button.class);
        target.btnXiaJia = Utils.findRequiredViewAsType(source, R.id.btnXiaJia, "field 'btnXiaJia'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind, target is null, so calling unbind again throws instead of
        // silently doing nothing.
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
        target.btnXiaJia = null;

        // Clearing the reference releases the activity and marks this binding as used up.
        this.target = null;
    }
}

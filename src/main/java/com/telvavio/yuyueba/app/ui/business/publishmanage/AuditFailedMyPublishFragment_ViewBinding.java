/*
 * Sets the eight view fields of the fragment from the inflated fragment view. unbind sets them all
 * back to null and drops the fragment reference. The fragment keeps the returned Unbinder and
 * calls it from onDestroyView.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuditFailedMyPublishFragment_ViewBinding<T extends AuditFailedMyPublishFragment> implements Unbinder {
    public T target;

    @UiThread
    public AuditFailedMyPublishFragment_ViewBinding(T target, View source) {
        // The target is stored first so that unbind can later find the fragment whose fields it
        // has to clear.
        this.target = target;
        // If any id is missing from fragment_audit_failed_my_publish, or has a different view
        // type, binding throws. In that case the fields after it stay unset.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
        target.flDataLayout = Utils.findRequiredViewAsType(source, R.id.flDataLayout, "field 'flDataLayout'", FrameLayout.class);
        target.btnPiLiangGuanLi = Utils.findRequiredViewAsType(source, R.id.btnPiLiangGuanLi, "field 'btnPiLiangGuanLi'", Button.class);
        target.btnFaBuXinXi = Utils.findRequiredViewAsType(source, R.id.btnFaBuXinXi, "field 'btnFaBuXinXi'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Once these fields are null, the fragment's network callbacks take the recyclerView and
        // refreshLayout null checks in showList and finishFailedRequest.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        target.tvEmptyTip = null;
        target.btnPublish = null;
        target.flDataLayout = null;
        target.btnPiLiangGuanLi = null;
        target.btnFaBuXinXi = null;

        // Dropping the reference lets the fragment be garbage collected even while this binding
        // object is still reachable.
        this.target = null;
    }
}

/*
 * Binds the fragment's seven @BindView fields to views in its inflated layout and clears them
 * again. The constructor looks each view up by id in source and casts it to the field's type, and
 * unbind sets the same fields back to null. The fragment's view fields are therefore non-null only
 * between ButterKnife.bind in onCreateView and unbind in onDestroyView.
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

public class AuditingMyPublishFragment_ViewBinding<T extends AuditingMyPublishFragment> implements Unbinder {
    public T target;

    @UiThread
    public AuditingMyPublishFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or the view has
        // another type, and names the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
        target.flDataLayout = Utils.findRequiredViewAsType(source, R.id.flDataLayout, "field 'flDataLayout'", FrameLayout.class);
        target.btnFaBuXinXi = Utils.findRequiredViewAsType(source, R.id.btnFaBuXinXi, "field 'btnFaBuXinXi'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be cleared once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        target.tvEmptyTip = null;
        target.btnPublish = null;
        target.flDataLayout = null;
        target.btnFaBuXinXi = null;

        this.target = null;
    }
}

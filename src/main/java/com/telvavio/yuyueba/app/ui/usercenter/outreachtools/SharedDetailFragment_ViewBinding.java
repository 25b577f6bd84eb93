/*
 * Binds the fragment's recycler view, refresh layout and empty layout from its inflated content
 * view by id. unbind clears the three fields and the target, and SharedDetailFragment calls it
 * from onDestroyView. A second call throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SharedDetailFragment_ViewBinding<T extends SharedDetailFragment> implements Unbinder {
    public T target;

    @UiThread
    public SharedDetailFragment_ViewBinding(T target, View source) {
        this.target = target;
        // This throws when the id is not found in source, and the quoted field name is included in
        // that message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guard rejects a repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        this.target = null;
    }
}

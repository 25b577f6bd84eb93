/*
 * Links the fragment's four annotated view fields to views found by id in the inflated root, and
 * clears them again on unbind. The fragment's onCreateView binds through this class, and its
 * onDestroyView unbinds.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllYuYueServerFragment_ViewBinding<T extends AllYuYueServerFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind checks it to detect a second call.
     */
    public T target;

    @UiThread
    public AllYuYueServerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist under that id with the named type; the quoted
        // field name only labels the failure message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.btnAddYuYue = Utils.findRequiredViewAsType(source, R.id.btnAddYuYue, "field 'btnAddYuYue'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rlEmptyLayout = null;
        target.btnAddYuYue = null;

        // Dropping the reference marks these bindings as cleared.
        this.target = null;
    }
}

/*
 * Binds the three view fields of MallActivityListFragment from an inflated layout and clears them
 * again. The constructor looks up each view by id and casts it, and it fails if a view is missing
 * or of the wrong type. unbind sets the fields to null and then clears target, so a second call
 * throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MallActivityListFragment_ViewBinding<T extends MallActivityListFragment> implements Unbinder {
    public T target;

    @UiThread
    public MallActivityListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field in the error raised when the id is missing or the view has
        // another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.llRecyclerLayout = Utils.findRequiredViewAsType(source, R.id.llRecyclerLayout, "field 'llRecyclerLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.rlEmptyLayout = null;
        target.llRecyclerLayout = null;

        this.target = null;
    }
}

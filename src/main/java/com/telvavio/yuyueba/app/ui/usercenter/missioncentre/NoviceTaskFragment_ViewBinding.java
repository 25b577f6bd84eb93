/*
 * Binds NoviceTaskFragment's recycler view from the fragment's inflated root and clears it again
 * on unbind.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NoviceTaskFragment_ViewBinding<T extends NoviceTaskFragment> implements Unbinder {
    public T target;

    @UiThread
    public NoviceTaskFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id, or that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The fragment unbinds in onDestroyView; any repeated call would land here and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}

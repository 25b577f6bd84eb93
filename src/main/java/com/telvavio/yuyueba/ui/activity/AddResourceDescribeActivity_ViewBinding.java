/*
 * Attaches the two views of AddResourceDescribeActivity to its fields by id, and detaches them
 * again. The constructor looks each view up in the given root and fails if it is missing or of the
 * wrong type. unbind nulls both fields and the target, so a second call to unbind throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddResourceDescribeActivity_ViewBinding<T extends AddResourceDescribeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AddResourceDescribeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.addResourceBack = Utils.findRequiredViewAsType(source, R.id.add_resource_back, "field 'addResourceBack'", ImageView.class);
        target.addResourceRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_resource_recycler_view, "field 'addResourceRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.addResourceBack = null;
        target.addResourceRecyclerView = null;

        this.target = null;
    }
}

/*
 * Binds VideoThrowTypeActivity's back button and grid fields to views found by id in a source
 * view, and clears them on unbind. The binding must exist before the activity uses those fields,
 * and unbind can run only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class VideoThrowTypeActivity_ViewBinding<T extends VideoThrowTypeActivity> implements Unbinder {
    public T target;

    /**
     * Each required lookup casts the found view to the field type, and the quoted name labels the
     * error raised when the id is missing.
     */
    @UiThread
    public VideoThrowTypeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Clears both fields and the target, so calling unbind again throws an IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.recyclerView = null;

        this.target = null;
    }
}

/*
 * Binds the launch layout's ad container and skip label into a LaunchActivity's fields, and clears
 * them on unbind.
 */
package com.telvavio.yuyueba.app.ui.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {

    public T target;

    @UiThread
    public LaunchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required; a missing id or a wrong view type fails here.
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
        target.skipView = Utils.findRequiredViewAsType(source, R.id.skipView, "field 'skipView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.adContainer = null;
        target.skipView = null;

        this.target = null;
    }
}

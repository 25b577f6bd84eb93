/*
 * Binds the seven views of the application result page into an ApplyResultActivity and clears them
 * on unbind. The constructor looks up each id in source and casts it to its declared class,
 * throwing an exception naming the field when one is missing. unbind sets the same seven fields to
 * null, then the target, and refuses to run twice.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ApplyResultActivity_ViewBinding<T extends ApplyResultActivity> implements Unbinder {

    public T target;

    @UiThread
    public ApplyResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup order differs from the activity's field order, but each assignment stands
        // alone, so the order has no effect.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tvFinish, "field 'tvFinish'", TextView.class);
        target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvWaitStatus = Utils.findRequiredViewAsType(source, R.id.tvWaitStatus, "field 'tvWaitStatus'", TextView.class);
        target.btnReUpLoad = Utils.findRequiredViewAsType(source, R.id.btnReUpLoad, "field 'btnReUpLoad'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvFinish = null;
        target.rlTitleLayout = null;
        target.ivStatus = null;
        target.tvStatus = null;
        target.tvWaitStatus = null;
        target.btnReUpLoad = null;

        this.target = null;
    }
}

/*
 * Fills and clears VideoThrowActivity's view fields for ButterKnife. The constructor looks up each
 * of the ten views by id under the given root and assigns it to the matching field, failing if a
 * view is missing or has the wrong type. unbind sets those fields back to null and drops the
 * target, so calling it a second time throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class VideoThrowActivity_ViewBinding<T extends VideoThrowActivity> implements Unbinder {
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    public T target;

    @UiThread
    public VideoThrowActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when this lookup fails.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.btnThrow = Utils.findRequiredViewAsType(source, R.id.btnThrow, "field 'btnThrow'", Button.class);
        target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
        target.ivSelectVideo = Utils.findRequiredViewAsType(source, R.id.ivSelectVideo, "field 'ivSelectVideo'", ImageView.class);
        target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.ivVideoCover, "field 'ivVideoCover'", ImageView.class);
        target.flShowVideoLayout = Utils.findRequiredViewAsType(source, R.id.flShowVideoLayout, "field 'flShowVideoLayout'", FrameLayout.class);
        target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
        target.tvVideoType = Utils.findRequiredViewAsType(source, R.id.tvVideoType, "field 'tvVideoType'", TextView.class);
        target.rlSelectTypeLayout = Utils.findRequiredViewAsType(source, R.id.rlSelectTypeLayout, "field 'rlSelectTypeLayout'", RelativeLayout.class);
        target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.btnThrow = null;
        target.tvHistory = null;
        target.ivSelectVideo = null;
        target.ivVideoCover = null;
        target.flShowVideoLayout = null;
        target.ivRightIcon = null;
        target.tvVideoType = null;
        target.rlSelectTypeLayout = null;
        target.llBaseLayout = null;

        // Clearing the target last is what makes the check above fail on a repeat call.
        this.target = null;
    }
}

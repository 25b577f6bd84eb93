/*
 * Binds QrCodeActivity's four view fields from source and sends debounced ll_back taps to back();
 * unbind() reverses both and may run once only. Field names and types here must match the
 * activity's declarations, since they are assigned directly.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind() can clear the listener it set.
     */
    private View llBackView;

    @UiThread
    public QrCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing under source or the view is not of the given
        // class.
        target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
        target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
        target.round_head = Utils.findRequiredViewAsType(source, R.id.round_head, "field 'round_head'", CircleImageView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        llBackView = view;
        // Debounced, so a fast double tap on ll_back finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() fails here instead of reaching the already-null listener view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_code = null;
        target.ll_share = null;
        target.round_head = null;
        target.tv_username = null;

        // Taking the listener off drops the view's reference to it and, through it, to target.
        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}

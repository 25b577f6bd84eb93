/*
 * Looks up five views in the source view and stores them in the matching fields of an
 * AddCarServiceActivity. It also wires my_order_edit to save() and ll_back to back(), each through
 * a debouncing click listener. unbind() nulls the fields, removes both listeners and drops the
 * target, after which any further call fails. The row click listeners set in initClick() are
 * separate and not affected here.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddCarServiceActivity_ViewBinding<T extends AddCarServiceActivity> implements Unbinder {
    protected T target;

    /**
     * Each stored view is kept only so unbind() can detach the listener attached in the
     * constructor.
     */
    private View view2131297115;
    private View view2131296983;

    /**
     * Runs on the UI thread after the activity's layout is inflated; a missing id or a view of the
     * wrong class fails with an exception naming the field.
     */
    @UiThread
    public AddCarServiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.ll_replace_image = Utils.findRequiredViewAsType(source, R.id.ll_replace_image, "field 'll_replace_image'", LinearLayout.class);
        target.iv_publish_image = Utils.findRequiredViewAsType(source, R.id.iv_publish_image, "field 'iv_publish_image'", ImageView.class);
        target.rl_service_name = Utils.findRequiredViewAsType(source, R.id.rl_service_name, "field 'rl_service_name'", RelativeLayout.class);
        target.rl_service_content = Utils.findRequiredViewAsType(source, R.id.rl_service_content, "field 'rl_service_content'", RelativeLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // Debouncing drops a quick double tap, so one tap burst starts only one save() and
        // therefore one progress dialog and request.
        view = Utils.findRequiredView(source, R.id.my_order_edit, "method 'save'");
        view2131297115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
        // Reuses the local view variable; the listener attached to the first view is already held
        // in its own field.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131296983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    /**
     * Must be called exactly once per binding, from the UI thread; overriding classes have to call
     * through.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() finds target already cleared and throws instead of acting twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_replace_image = null;
        target.iv_publish_image = null;
        target.rl_service_name = null;
        target.rl_service_content = null;
        target.tv_name = null;

        // Clearing the listeners drops the anonymous classes' references to the target activity.
        view2131297115.setOnClickListener(null);
        view2131297115 = null;
        view2131296983.setOnClickListener(null);
        view2131296983 = null;

        this.target = null;
    }
}

/*
 * Binds the title screen's input field, counter and heading into a PublishSetTitleActivity and
 * wires two debounced clicks. The save view calls `keepData` and `ll_back` calls `back`. Every
 * lookup is required and throws if the view is absent. `unbind` nulls the three fields, detaches
 * both listeners and drops the target; a second call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PublishSetTitleActivity_ViewBinding<T extends PublishSetTitleActivity>
        implements Unbinder {
    protected T target;

    /**
     * Kept so `unbind` can remove the `keepData` listener.
     */
    private View view2131297115;

    /**
     * Kept so `unbind` can remove the `back` listener.
     */
    private View view2131296983;

    @UiThread
    public PublishSetTitleActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.tv_edit_tag = Utils.findRequiredViewAsType(source, R.id.tv_edit_tag, "field 'tv_edit_tag'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // Needed only for its click, so the view is not cast or stored on the target.
        view = Utils.findRequiredView(source, R.id.my_order_edit, "method 'keepData'");
        view2131297115 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.keepData();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131296983 = view;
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
        // Stops a repeated `unbind`, which would otherwise call methods on views that are already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_title = null;
        target.tv_edit_tag = null;
        target.tv_title = null;

        // Clearing both listeners releases their references to the activity.
        view2131297115.setOnClickListener(null);
        view2131297115 = null;
        view2131296983.setOnClickListener(null);
        view2131296983 = null;

        this.target = null;
    }
}

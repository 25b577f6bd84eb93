/*
 * Binds the contact screen's four text fields into a PublishSetContactActivity and wires two
 * debounced clicks: the `my_order_edit` view calls `keepData` and `ll_back` calls `back`. Each
 * lookup throws if its view is missing from the layout. `unbind` clears the fields, detaches both
 * listeners and drops the target. After that it refuses a second call.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PublishSetContactActivity_ViewBinding<T extends PublishSetContactActivity>
        implements Unbinder {
    protected T target;

    /**
     * Held so `unbind` can remove the `keepData` listener.
     */
    private View view2131297115;

    /**
     * Held so `unbind` can remove the `back` listener.
     */
    private View view2131296983;

    @UiThread
    public PublishSetContactActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_qq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'et_qq'", EditText.class);
        target.et_weixin = Utils.findRequiredViewAsType(source, R.id.et_weixin, "field 'et_weixin'", EditText.class);
        target.et_telephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'et_telephone'", EditText.class);
        // Bound only for its click, so it is not cast or stored on the target.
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
        // Guards against a second `unbind`, which would otherwise fail on the nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_phone = null;
        target.et_qq = null;
        target.et_weixin = null;
        target.et_telephone = null;

        // Detaching both listeners drops their references to the target activity.
        view2131297115.setOnClickListener(null);
        view2131297115 = null;
        view2131296983.setOnClickListener(null);
        view2131296983 = null;

        this.target = null;
    }
}

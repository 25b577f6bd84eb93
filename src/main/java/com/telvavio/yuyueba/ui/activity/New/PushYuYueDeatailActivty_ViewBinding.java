/*
 * Wires the detail screen's views into a PushYuYueDeatailActivty and sends taps on ll_back to its
 * back() method, then undoes both in unbind(). The constructor finds each view under source by id,
 * casts it to the declared type and writes it straight into the target's fields, so those fields
 * must stay reachable from this package and keep these names. unbind() nulls the same fields,
 * removes the click listener and clears target, so a binder can be unbound once only.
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

public class PushYuYueDeatailActivty_ViewBinding<T extends PushYuYueDeatailActivty> implements Unbinder {
    /**
     * Set until unbind(); a null value is what marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind() can take off the click listener it put on the back view.
     */
    private View llBackView;

    @UiThread
    public PushYuYueDeatailActivty_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is of another
        // type; the quoted text names the field in that error.
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
        target.ll_delete_order = Utils.findRequiredViewAsType(source, R.id.ll_delete_order, "field 'll_delete_order'", LinearLayout.class);
        target.ll_see_score = Utils.findRequiredViewAsType(source, R.id.ll_see_score, "field 'll_see_score'", LinearLayout.class);
        target.ll_end = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'll_end'", LinearLayout.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
        target.tv_service_content = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'tv_service_content'", TextView.class);
        target.head_image = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'head_image'", CircleImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_yuyue_num = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_num, "field 'tv_yuyue_num'", TextView.class);
        target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
        View view;
        // The description string names the bound method, so a missing ll_back fails with an error
        // that points at back().
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        llBackView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one's
        // re-enable step has run on the main thread, so a quick double tap calls back() once.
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
        // A second unbind() stops here instead of writing to fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_status = null;
        target.ll_delete_order = null;
        target.ll_see_score = null;
        target.ll_end = null;
        target.ll_time = null;
        target.ll_edit = null;
        target.iv_head = null;
        target.tv_service_title = null;
        target.tv_service_content = null;
        target.head_image = null;
        target.tv_name = null;
        target.tv_yuyue_num = null;
        target.tv_order_num = null;
        target.tv_time = null;
        target.tv_position = null;

        // The listener goes before the view reference is dropped, so the view no longer holds the
        // anonymous listener, which captures target.
        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}

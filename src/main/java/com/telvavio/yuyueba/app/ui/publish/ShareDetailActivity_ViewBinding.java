/*
 * The constructor looks up each of the nine views by id and writes it into the activity's
 * non-private field; unbind nulls the same nine fields and then the target, so it can run only
 * once per binding.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * Assigns ShareDetailActivity's annotated view fields from the inflated layout and clears them
 * again on unbind.
 */
public class ShareDetailActivity_ViewBinding<T extends ShareDetailActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    public T target;

    @UiThread
    public ShareDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is of another type,
        // with the field name in the message, so a layout change fails here at bind time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tvPublishName, "field 'tvPublishName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvBuyTitle = Utils.findRequiredViewAsType(source, R.id.tvBuyTitle, "field 'tvBuyTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.llShareMingXiLayout = Utils.findRequiredViewAsType(source, R.id.llShareMingXiLayout, "field 'llShareMingXiLayout'", LinearLayout.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind hits this check and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvPublishName = null;
        target.tvTime = null;
        target.tvBuyTitle = null;
        target.tvMoney = null;
        target.recyclerView = null;
        target.llShareMingXiLayout = null;
        target.tvInfoTitle = null;
        target.tvPhone = null;

        // Dropping the target releases this binding's hold on the activity.
        this.target = null;
    }
}

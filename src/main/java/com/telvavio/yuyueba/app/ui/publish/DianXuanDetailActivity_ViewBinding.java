/*
 * Wires the views of DianXuanDetailActivity. The constructor looks up each view by id in the
 * source view and assigns it to the matching public field of the target, and unbind clears those
 * fields again. ButterKnife.bind in the activity relies on it, so every id listed here must exist
 * in the activity's layout with the stated type.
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

public class DianXuanDetailActivity_ViewBinding<T extends DianXuanDetailActivity> implements Unbinder {
    public T target;

    @UiThread
    public DianXuanDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view is of another type, so layout mistakes show up at bind time.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tvPublishName, "field 'tvPublishName'", TextView.class);
        target.llDianXuanMingXiLayout = Utils.findRequiredViewAsType(source, R.id.llDianXuanMingXiLayout, "field 'llDianXuanMingXiLayout'", LinearLayout.class);
        target.tvBuyTitle = Utils.findRequiredViewAsType(source, R.id.tvBuyTitle, "field 'tvBuyTitle'", TextView.class);
        target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tvInfoTitle, "field 'tvInfoTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvMoney = null;
        target.tvPhone = null;
        target.recyclerView = null;
        target.tvTime = null;
        target.tvPublishName = null;
        target.llDianXuanMingXiLayout = null;
        target.tvBuyTitle = null;
        target.tvInfoTitle = null;

        // Dropping the reference marks the binding as cleared and stops it holding the activity.
        this.target = null;
    }
}

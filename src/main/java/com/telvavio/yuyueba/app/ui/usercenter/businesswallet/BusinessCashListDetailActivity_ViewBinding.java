/*
 * Binds and releases the four views BusinessCashListDetailActivity declares with @BindView. Each
 * one is looked up by id in the given root view and assigned to the activity's field. unbind nulls
 * them again and refuses a second call.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BusinessCashListDetailActivity_ViewBinding<T extends BusinessCashListDetailActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which uses null to detect repeat calls.
     */
    protected T target;

    @UiThread
    public BusinessCashListDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the requested type, naming
        // the field in the message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvWay = Utils.findRequiredViewAsType(source, R.id.tvWay, "field 'tvWay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is released before its fields are cleared.
        this.target = null;

        target.ivBack = null;
        target.tvMoney = null;
        target.tvPhone = null;
        target.tvWay = null;
    }
}

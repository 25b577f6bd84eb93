/*
 * Links the activity's six @BindView fields to views under the given source view and clears them
 * on unbind. Each lookup fails at once if the id is absent or the view has another type. unbind
 * nulls every field and drops the target, so calling it twice throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IntegralListDetailActivity_ViewBinding<T extends IntegralListDetailActivity> implements Unbinder {

    public T target;

    @UiThread
    public IntegralListDetailActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The field name in each message string is the one reported when the lookup fails, so it
        // has to match the field it describes.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tvPublishName, "field 'tvPublishName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvMoney = null;
        target.tvPhone = null;
        target.ivHeadImg = null;
        target.tvTime = null;
        target.tvPublishName = null;
    }
}

/*
 * Sets the three view fields of the activity from the inflated source view. When unbind is called,
 * it sets those fields to null and drops its reference to the activity.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class DianXuanTuiGuangInfoActivity_ViewBinding<T extends DianXuanTuiGuangInfoActivity> implements Unbinder {
    public T target;


    @UiThread
    public DianXuanTuiGuangInfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception that names the field when the id is
        // missing or the view has a different type. A layout mismatch is therefore caught at bind
        // time, not at first use.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvText = null;
        target.btnBack = null;
        this.target = null;
    }
}

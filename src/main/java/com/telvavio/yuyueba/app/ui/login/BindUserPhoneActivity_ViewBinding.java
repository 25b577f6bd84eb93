/*
 * Binds the eight views of BindUserPhoneActivity into its fields from a source view and nulls them
 * again in unbind. No click listeners are attached here, because the activity installs its own in
 * setListeners; so unbind only clears the fields and the target.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BindUserPhoneActivity_ViewBinding<T extends BindUserPhoneActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind nulls it, after which a second unbind throws
     * IllegalStateException.
     */
    public T target;

    @UiThread
    public BindUserPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required: if an id is missing from the source view, Utils raises an
        // error naming the field and the binding stops there.
        target.ivLoginClose = Utils.findRequiredViewAsType(source, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        target.ivCancle = Utils.findRequiredViewAsType(source, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.rlBaseLayout = Utils.findRequiredViewAsType(source, R.id.rlBaseLayout, "field 'rlBaseLayout'", RelativeLayout.class);
        // statusBarView is bound as a plain View, so it needs no cast.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.llTopLayout, "field 'llTopLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivLoginClose = null;
        target.etPhoneNum = null;
        target.ivCancle = null;
        target.tvErrorMsg = null;
        target.btnNext = null;
        target.rlBaseLayout = null;
        target.statusBarView = null;
        target.llTopLayout = null;

        this.target = null;
    }
}

/*
 * Connects the ChangePwdActivity fields to views in an inflated layout. The constructor looks up
 * each of the eleven ids in source and assigns the view, cast to its field's type, to the target's
 * public field; the lookup fails when a view is missing or of the wrong type. unbind reverses this
 * by clearing every field and then the target, so a second call throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
    /**
     * Kept until unbind, which sets it to null; that null is how a repeated unbind is detected.
     */
    public T target;

    @UiThread
    public ChangePwdActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.ivIconLeft = Utils.findRequiredViewAsType(source, R.id.ivIconLeft, "field 'ivIconLeft'", ImageView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
        target.llSendCodeLayout = Utils.findRequiredViewAsType(source, R.id.llSendCodeLayout, "field 'llSendCodeLayout'", LinearLayout.class);
        target.etPasswordFirst = Utils.findRequiredViewAsType(source, R.id.etPasswordFirst, "field 'etPasswordFirst'", EditText.class);
        target.ivPEyeFirst = Utils.findRequiredViewAsType(source, R.id.ivPEyeFirst, "field 'ivPEyeFirst'", ImageView.class);
        target.etPasswordSecond = Utils.findRequiredViewAsType(source, R.id.etPasswordSecond, "field 'etPasswordSecond'", EditText.class);
        target.ivPEyeSecond = Utils.findRequiredViewAsType(source, R.id.ivPEyeSecond, "field 'ivPEyeSecond'", ImageView.class);
        target.btnChange = Utils.findRequiredViewAsType(source, R.id.btnChange, "field 'btnChange'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: once the target is cleared, calling again throws instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every bound field is set to null so the activity no longer holds references to views
        // from the released layout.
        target.ivBack = null;
        target.tvPhoneNumber = null;
        target.ivIconLeft = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.llSendCodeLayout = null;
        target.etPasswordFirst = null;
        target.ivPEyeFirst = null;
        target.etPasswordSecond = null;
        target.ivPEyeSecond = null;
        target.btnChange = null;

        this.target = null;
    }
}

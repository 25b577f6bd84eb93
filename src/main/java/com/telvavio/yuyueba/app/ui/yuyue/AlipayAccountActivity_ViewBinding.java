/*
 * Connects each view field of AlipayAccountActivity to the view with the matching id inside a
 * given root view, and clears those fields again. The constructor looks up all fifteen views at
 * once and fails if any is missing or of the wrong class. unbind nulls the same fields and drops
 * the target, after which a second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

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

public class AlipayAccountActivity_ViewBinding<T extends AlipayAccountActivity> implements Unbinder {
    /**
     * Held until unbind and null afterward, which is how unbind detects a repeat call.
     */
    public T target;

    @UiThread
    public AlipayAccountActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is the description used in the error if the lookup fails.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tvChange, "field 'tvChange'", TextView.class);
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvShortPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvShortPhoneNumber, "field 'tvShortPhoneNumber'", TextView.class);
        target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
        target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
        target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.llInputLayout, "field 'llInputLayout'", LinearLayout.class);
        target.llShowInfoLayout = Utils.findRequiredViewAsType(source, R.id.llShowInfoLayout, "field 'llShowInfoLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping these references lets the views be collected even while the activity object is
        // still reachable.
        target.ivBack = null;
        target.tvChange = null;
        target.tvTopTip = null;
        target.etName = null;
        target.etNumber = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvShortPhoneNumber = null;
        target.tvText1 = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.btnSet = null;
        target.llInputLayout = null;
        target.llShowInfoLayout = null;
        target.tvTitle = null;

        this.target = null;
    }
}

/*
 * Fills the ten view fields of PhoneLoginActivity from a root view and clears them again on
 * unbind. The constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType,
 * which throw if a view is missing or of the wrong class, naming the field in the message. unbind
 * nulls every field and then the target, so the activity no longer reaches the views through these
 * fields.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PhoneLoginActivity_ViewBinding<T extends PhoneLoginActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    public T target;

    @UiThread
    public PhoneLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // statusBarView is declared as a plain View, so no cast is needed; the other lookups check
        // and cast to the declared widget class.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.ivClearPhone = Utils.findRequiredViewAsType(source, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
        target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'etInputPhone'", EditText.class);
        target.llErrorTipLayout = Utils.findRequiredViewAsType(source, R.id.llErrorTipLayout, "field 'llErrorTipLayout'", LinearLayout.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
        target.llPasswordLoginLayout = Utils.findRequiredViewAsType(source, R.id.llPasswordLoginLayout, "field 'llPasswordLoginLayout'", LinearLayout.class);
        target.llWeChatLoginLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatLoginLayout, "field 'llWeChatLoginLayout'", LinearLayout.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBarView = null;
        target.btnBack = null;
        target.ivClearPhone = null;
        target.etInputPhone = null;
        target.llErrorTipLayout = null;
        target.btnSendCode = null;
        target.llPasswordLoginLayout = null;
        target.llWeChatLoginLayout = null;
        target.checkbox = null;
        target.tvXieYi = null;

        // Cleared last so this binder no longer holds the activity.
        this.target = null;
    }
}

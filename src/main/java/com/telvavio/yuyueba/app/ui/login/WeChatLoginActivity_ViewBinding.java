/*
 * Binds the four views of WeChatLoginActivity to their fields by id and clears them on `unbind`.
 * Construction fills the fields, and `unbind` may run only once.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets subclasses of the activity reuse this binding for the same fields.
 */
public class WeChatLoginActivity_ViewBinding<T extends WeChatLoginActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by `unbind`; null means the bindings are already cleared.
     */
    public T target;

    @UiThread
    public WeChatLoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // `findRequiredViewAsType` looks up each id in `source` and casts it to the given class;
        // the quoted field name identifies the field if that lookup fails.
        target.btnWeChatLogin = Utils.findRequiredViewAsType(source, R.id.btnWeChatLogin, "field 'btnWeChatLogin'", Button.class);
        target.btnElseLogin = Utils.findRequiredViewAsType(source, R.id.btnElseLogin, "field 'btnElseLogin'", Button.class);
        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second `unbind` throws instead of silently clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnWeChatLogin = null;
        target.btnElseLogin = null;
        target.checkbox = null;
        target.tvXieYi = null;

        // Dropping the reference marks this binding as cleared.
        this.target = null;
    }
}

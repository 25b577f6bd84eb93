/*
 * Connects the views of a password entry screen to the public fields of a PasswordInputActivity,
 * and disconnects them again. The constructor looks up twelve views by resource id under the given
 * root view and assigns each one to the matching field on the target. unbind later sets those same
 * fields to null. The root view must already contain the layout when the binding is built, and
 * unbind may run only once.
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

public class PasswordInputActivity_ViewBinding<T extends PasswordInputActivity> implements Unbinder {
  /**
   * Activity whose fields were filled in. It is held until unbind clears it, and a null value here
   * marks the binding as already released.
   */
  public T target;

  @UiThread
  public PasswordInputActivity_ViewBinding(T target, View source) {
    this.target = target;

    // This lookup has no type check because the field is a plain View. Each lookup fails, citing
    // the quoted field name, if the id is absent under source; the typed lookups below also fail
    // if the view is not of the given class.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.ivClearPsd = Utils.findRequiredViewAsType(source, R.id.ivClearPsd, "field 'ivClearPsd'", ImageView.class);
    target.ivEye = Utils.findRequiredViewAsType(source, R.id.ivEye, "field 'ivEye'", ImageView.class);
    target.etInputPsd = Utils.findRequiredViewAsType(source, R.id.etInputPsd, "field 'etInputPsd'", EditText.class);
    target.llErrorTipLayout = Utils.findRequiredViewAsType(source, R.id.llErrorTipLayout, "field 'llErrorTipLayout'", LinearLayout.class);
    target.tvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tvForgetPsd, "field 'tvForgetPsd'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.llPhoneLoginLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneLoginLayout, "field 'llPhoneLoginLayout'", LinearLayout.class);
    target.llWeChatLoginLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatLoginLayout, "field 'llWeChatLoginLayout'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the first call nulls target at its end, so a repeat call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.btnBack = null;
    target.ivClearPsd = null;
    target.ivEye = null;
    target.etInputPsd = null;
    target.llErrorTipLayout = null;
    target.tvForgetPsd = null;
    target.btnLogin = null;
    target.llPhoneLoginLayout = null;
    target.llWeChatLoginLayout = null;
    target.checkbox = null;
    target.tvXieYi = null;

    // Cleared last, so the null check above only trips once every field has been released.
    this.target = null;
  }
}

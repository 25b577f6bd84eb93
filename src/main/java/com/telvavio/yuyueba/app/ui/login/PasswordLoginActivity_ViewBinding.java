/*
 * Connects the views of the phone-number login screen to the public fields of a
 * PasswordLoginActivity, and disconnects them again. The constructor looks up eleven views by
 * resource id under the given root view and assigns them to the target. unbind sets each of those
 * fields back to null and releases the target, and it may run only once.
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

public class PasswordLoginActivity_ViewBinding<T extends PasswordLoginActivity> implements Unbinder {
  /**
   * Activity being bound. A null value after unbind is what makes a repeat unbind throw.
   */
  public T target;

  @UiThread
  public PasswordLoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Untyped lookup because the field is a plain View. Each lookup fails, citing the quoted field
    // name, when the id is missing under source; typed lookups also fail on a class mismatch.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.ivClearPhone = Utils.findRequiredViewAsType(source, R.id.ivClearPhone, "field 'ivClearPhone'", ImageView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'etInputPhone'", EditText.class);
    target.llErrorTipLayout = Utils.findRequiredViewAsType(source, R.id.llErrorTipLayout, "field 'llErrorTipLayout'", LinearLayout.class);
    target.tvForgetPsd = Utils.findRequiredViewAsType(source, R.id.tvForgetPsd, "field 'tvForgetPsd'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.llPhoneLoginLayout = Utils.findRequiredViewAsType(source, R.id.llPhoneLoginLayout, "field 'llPhoneLoginLayout'", LinearLayout.class);
    target.llWeChatLoginLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatLoginLayout, "field 'llWeChatLoginLayout'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.btnBack = null;
    target.ivClearPhone = null;
    target.etInputPhone = null;
    target.llErrorTipLayout = null;
    target.tvForgetPsd = null;
    target.btnNext = null;
    target.llPhoneLoginLayout = null;
    target.llWeChatLoginLayout = null;
    target.checkbox = null;
    target.tvXieYi = null;

    // Cleared after the fields, so the guard above only trips once every field is released.
    this.target = null;
  }
}

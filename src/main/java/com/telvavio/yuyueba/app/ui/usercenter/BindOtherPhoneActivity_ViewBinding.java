/*
 * ButterKnife binding for BindOtherPhoneActivity. On construction it looks up sixteen views in the
 * given source view by resource id and assigns them to the activity's matching fields, which cover
 * two page layouts, each with its own code field and send button. unbind nulls those same sixteen
 * fields and then drops its own target, so the activity stops holding the views and the binding
 * cannot be reused. The constructor and unbind must list the same fields.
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

public class BindOtherPhoneActivity_ViewBinding<T extends BindOtherPhoneActivity> implements Unbinder {
  /**
   * Held until unbind clears it; a null value afterwards marks this binding as already spent.
   */
  public T target;

  /**
   * Every lookup is required: findRequiredViewAsType throws if the id is absent from source or the
   * view is not of the named class, and the quoted field name appears in that error.
   */
  @UiThread
  public BindOtherPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivIconLeft = Utils.findRequiredViewAsType(source, R.id.ivIconLeft, "field 'ivIconLeft'", ImageView.class);
    target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.ivPoint1, "field 'ivPoint1'", ImageView.class);
    target.ivPoint2 = Utils.findRequiredViewAsType(source, R.id.ivPoint2, "field 'ivPoint2'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tvTitle1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.llPage1Layout = Utils.findRequiredViewAsType(source, R.id.llPage1Layout, "field 'llPage1Layout'", LinearLayout.class);
    target.tvBindPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvBindPhoneNumber, "field 'tvBindPhoneNumber'", TextView.class);
    target.etCode1 = Utils.findRequiredViewAsType(source, R.id.etCode1, "field 'etCode1'", EditText.class);
    target.btnSendCode1 = Utils.findRequiredViewAsType(source, R.id.btnSendCode1, "field 'btnSendCode1'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.llPage2Layout = Utils.findRequiredViewAsType(source, R.id.llPage2Layout, "field 'llPage2Layout'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.etCode2, "field 'etCode2'", EditText.class);
    target.btnSendCode2 = Utils.findRequiredViewAsType(source, R.id.btnSendCode2, "field 'btnSendCode2'", Button.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind, "field 'btnBind'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor must also be cleared here; a field left out keeps its
    // view referenced after unbind.
    target.ivBack = null;
    target.ivIconLeft = null;
    target.ivPoint1 = null;
    target.ivPoint2 = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.llPage1Layout = null;
    target.tvBindPhoneNumber = null;
    target.etCode1 = null;
    target.btnSendCode1 = null;
    target.btnNext = null;
    target.llPage2Layout = null;
    target.etPhoneNumber = null;
    target.etCode2 = null;
    target.btnSendCode2 = null;
    target.btnBind = null;

    // Clearing target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}

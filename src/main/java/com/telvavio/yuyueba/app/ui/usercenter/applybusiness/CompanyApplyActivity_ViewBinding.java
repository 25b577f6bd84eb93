/*
 * Binds eight views of a company-application layout to fields of the target activity and later
 * releases them. The constructor must run first, on the UI thread, and looks each view up by id
 * inside the given source view. unbind then nulls the same eight fields and drops the target, so
 * each binding allows one bind followed by at most one unbind.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CompanyApplyActivity_ViewBinding<T extends CompanyApplyActivity> implements Unbinder {
  public T target;

  @UiThread
  public CompanyApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class.
    // The quoted field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.etManagerName = Utils.findRequiredViewAsType(source, R.id.etManagerName, "field 'etManagerName'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etAliPayAccount = Utils.findRequiredViewAsType(source, R.id.etAliPayAccount, "field 'etAliPayAccount'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    // Subclasses overriding this must call super because of @CallSuper.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.etCompanyName = null;
    target.etManagerName = null;
    target.etPhoneNumber = null;
    target.etAliPayAccount = null;
    target.recyclerView = null;
    target.btnConfirm = null;
    target.tvXieYi = null;

    this.target = null;
  }
}

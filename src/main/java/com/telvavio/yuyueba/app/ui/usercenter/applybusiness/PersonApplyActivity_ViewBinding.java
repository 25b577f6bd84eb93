/*
 * Binds twelve views of the personal-application layout to PersonApplyActivity's fields and later
 * releases them. The constructor must run first, on the UI thread, and fills every field that
 * bindListeners and setupAgreementText later use. unbind nulls the same twelve fields and drops
 * the target, so each binding allows one bind followed by at most one unbind.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PersonApplyActivity_ViewBinding<T extends PersonApplyActivity> implements Unbinder {
  public T target;

  @UiThread
  public PersonApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the named class,
    // so a layout lacking any of these views fails here rather than later in onCreate. The quoted
    // field name appears in the error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.etPersonName = Utils.findRequiredViewAsType(source, R.id.etPersonName, "field 'etPersonName'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.etAliPayAccount = Utils.findRequiredViewAsType(source, R.id.etAliPayAccount, "field 'etAliPayAccount'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.ivAddFrontImage = Utils.findRequiredViewAsType(source, R.id.ivAddFrontImage, "field 'ivAddFrontImage'", ImageView.class);
    target.ivFrontCart = Utils.findRequiredViewAsType(source, R.id.ivFrontCart, "field 'ivFrontCart'", ImageView.class);
    target.ivDeleteFrontCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteFrontCard, "field 'ivDeleteFrontCard'", ImageView.class);
    target.ivAddBackImage = Utils.findRequiredViewAsType(source, R.id.ivAddBackImage, "field 'ivAddBackImage'", ImageView.class);
    target.ivBackCart = Utils.findRequiredViewAsType(source, R.id.ivBackCart, "field 'ivBackCart'", ImageView.class);
    target.ivDeleteBackCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteBackCard, "field 'ivDeleteBackCard'", ImageView.class);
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
    target.etPersonName = null;
    target.etPhoneNumber = null;
    target.etAliPayAccount = null;
    target.btnConfirm = null;
    target.ivAddFrontImage = null;
    target.ivFrontCart = null;
    target.ivDeleteFrontCard = null;
    target.ivAddBackImage = null;
    target.ivBackCart = null;
    target.ivDeleteBackCard = null;
    target.tvXieYi = null;

    this.target = null;
  }
}

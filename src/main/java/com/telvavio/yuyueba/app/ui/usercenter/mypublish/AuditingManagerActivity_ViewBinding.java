/*
 * Looks up each @BindView view of AuditingManagerActivity by id in the source view and assigns it
 * to the matching activity field. unbind clears those fields again. findRequiredViewAsType fails
 * when an id is missing or has the wrong view type, so the layout and the fields must agree.
 * unbind works once only, because it clears target first and a second call throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AuditingManagerActivity_ViewBinding<T extends AuditingManagerActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so it also serves as the already-unbound flag.
   */
  public T target;

  @UiThread
  public AuditingManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string names the field in the error raised for a missing or mistyped view.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvAuditingTitle = Utils.findRequiredViewAsType(source, R.id.tvAuditingTitle, "field 'tvAuditingTitle'", TextView.class);
    target.tvAuditingTime = Utils.findRequiredViewAsType(source, R.id.tvAuditingTime, "field 'tvAuditingTime'", TextView.class);
    target.btnAuditingPre = Utils.findRequiredViewAsType(source, R.id.btnAuditingPre, "field 'btnAuditingPre'", Button.class);
    target.llAuditingTopLayout = Utils.findRequiredViewAsType(source, R.id.llAuditingTopLayout, "field 'llAuditingTopLayout'", LinearLayout.class);
    target.llAuditingBottomLayout = Utils.findRequiredViewAsType(source, R.id.llAuditingBottomLayout, "field 'llAuditingBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure part way through still leaves the binding marked as
    // released.
    this.target = null;

    target.ivBack = null;
    target.ivDelete = null;
    target.tvAuditingTitle = null;
    target.tvAuditingTime = null;
    target.btnAuditingPre = null;
    target.llAuditingTopLayout = null;
    target.llAuditingBottomLayout = null;
  }
}

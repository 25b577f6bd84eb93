/*
 * Connects the activity's eleven @BindView fields to views in the inflated layout and clears them
 * again. The constructor looks up each view by id in source and casts it to the field's type. If a
 * view is missing or of another type, it throws an exception that names the field. unbind sets all
 * eleven fields and the stored target to null, so a second call throws IllegalStateException.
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
import com.telvavio.yuyueba.app.widget.TagTextView;

public class AuditFailedManagerActivity_ViewBinding<T extends AuditFailedManagerActivity> implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a repeated unbind is
   * detected.
   */
  public T target;

  /**
   * Must run on the UI thread after the activity's layout has been inflated, so every id can be
   * found.
   */
  @UiThread
  public AuditFailedManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.tvAuditFailedTitle = Utils.findRequiredViewAsType(source, R.id.tvAuditFailedTitle, "field 'tvAuditFailedTitle'", TagTextView.class);
    target.tvAuditFailedTime = Utils.findRequiredViewAsType(source, R.id.tvAuditFailedTime, "field 'tvAuditFailedTime'", TextView.class);
    target.btnAuditFailedPre = Utils.findRequiredViewAsType(source, R.id.btnAuditFailedPre, "field 'btnAuditFailedPre'", Button.class);
    target.btnAuditFailedPreShort = Utils.findRequiredViewAsType(source, R.id.btnAuditFailedPreShort, "field 'btnAuditFailedPreShort'", Button.class);
    target.btnAuditFailedEditShort = Utils.findRequiredViewAsType(source, R.id.btnAuditFailedEditShort, "field 'btnAuditFailedEditShort'", Button.class);
    target.llAuditFailedNoLinkLayout = Utils.findRequiredViewAsType(source, R.id.llAuditFailedNoLinkLayout, "field 'llAuditFailedNoLinkLayout'", LinearLayout.class);
    target.llAuditFailedTopLayout = Utils.findRequiredViewAsType(source, R.id.llAuditFailedTopLayout, "field 'llAuditFailedTopLayout'", LinearLayout.class);
    target.tvAuditFailedReason = Utils.findRequiredViewAsType(source, R.id.tvAuditFailedReason, "field 'tvAuditFailedReason'", TextView.class);
    target.llAuditFailedBottomLayout = Utils.findRequiredViewAsType(source, R.id.llAuditFailedBottomLayout, "field 'llAuditFailedBottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivDelete = null;
    target.tvAuditFailedTitle = null;
    target.tvAuditFailedTime = null;
    target.btnAuditFailedPre = null;
    target.btnAuditFailedPreShort = null;
    target.btnAuditFailedEditShort = null;
    target.llAuditFailedNoLinkLayout = null;
    target.llAuditFailedTopLayout = null;
    target.tvAuditFailedReason = null;
    target.llAuditFailedBottomLayout = null;

    // Clearing target last lets the check at the top of unbind catch any later call.
    this.target = null;
  }
}

/*
 * Fills each bound view field of an EduGuanLiActivity by looking up its id in a source view, and
 * unbind sets those fields back to null. Each lookup requires the view to exist and to have the
 * field's type, otherwise it throws with the description string naming the field. The constructor
 * must run before the activity reads the fields. unbind works only once: it clears target, so a
 * second call throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.EduProgressView;

public class EduGuanLiActivity_ViewBinding<T extends EduGuanLiActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public EduGuanLiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The order of lookups does not matter; each one assigns only its own field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tvRightText, "field 'tvRightText'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", EduProgressView.class);
    target.tvShengYuCount = Utils.findRequiredViewAsType(source, R.id.tvShengYuCount, "field 'tvShengYuCount'", TextView.class);
    target.tvZongEdu = Utils.findRequiredViewAsType(source, R.id.tvZongEdu, "field 'tvZongEdu'", TextView.class);
    target.tvShengYuEdu = Utils.findRequiredViewAsType(source, R.id.tvShengYuEdu, "field 'tvShengYuEdu'", TextView.class);
    target.tvInviteTitle = Utils.findRequiredViewAsType(source, R.id.tvInviteTitle, "field 'tvInviteTitle'", TextView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.ivInvite, "field 'ivInvite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields become null here, so no listener or callback may touch them after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.progressView = null;
    target.tvShengYuCount = null;
    target.tvZongEdu = null;
    target.tvShengYuEdu = null;
    target.tvInviteTitle = null;
    target.ivInvite = null;

    this.target = null;
  }
}

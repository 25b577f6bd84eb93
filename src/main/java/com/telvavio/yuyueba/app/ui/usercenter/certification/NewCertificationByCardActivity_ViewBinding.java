/*
 * Connects the nine annotated view fields of NewCertificationByCardActivity to the inflated layout
 * and later releases them. The constructor looks up each id in source, checks its type, fails with
 * the named field when the id is absent, and assigns the view to the target. unbind nulls every
 * field and then the target reference, so calling it twice throws IllegalStateException. The field
 * list here must match the @BindView fields in the activity.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class NewCertificationByCardActivity_ViewBinding<T extends NewCertificationByCardActivity> implements Unbinder {
  public T target;

  @UiThread
  public NewCertificationByCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.ivFrontCart = Utils.findRequiredViewAsType(source, R.id.ivFrontCart, "field 'ivFrontCart'", ImageView.class);
    target.ivDeleteFrontCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteFrontCard, "field 'ivDeleteFrontCard'", ImageView.class);
    target.llAddFrontImage = Utils.findRequiredViewAsType(source, R.id.llAddFrontImage, "field 'llAddFrontImage'", RelativeLayout.class);
    target.ivBackCart = Utils.findRequiredViewAsType(source, R.id.ivBackCart, "field 'ivBackCart'", ImageView.class);
    target.ivDeleteBackCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteBackCard, "field 'ivDeleteBackCard'", ImageView.class);
    target.llAddBackImage = Utils.findRequiredViewAsType(source, R.id.llAddBackImage, "field 'llAddBackImage'", RelativeLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this check turns a double unbind into an explicit
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTopTip = null;
    target.ivFrontCart = null;
    target.ivDeleteFrontCard = null;
    target.llAddFrontImage = null;
    target.ivBackCart = null;
    target.ivDeleteBackCard = null;
    target.llAddBackImage = null;
    target.btnConfirm = null;

    this.target = null;
  }
}

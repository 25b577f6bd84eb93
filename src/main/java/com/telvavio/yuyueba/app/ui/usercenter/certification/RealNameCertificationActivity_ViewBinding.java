/*
 * Binds the certification screen's views to the activity's fields, and clears those fields again
 * later. The constructor looks up each view id in the source view and assigns the view, with its
 * type, to the matching field of the target. unbind then nulls the same fields and drops the
 * target reference. It must therefore follow construction and can succeed only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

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

public class RealNameCertificationActivity_ViewBinding<T extends RealNameCertificationActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; a null here afterwards marks the bindings as
   * cleared.
   */
  public T target;

  @UiThread
  public RealNameCertificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws, naming the quoted field, if an id is missing or
    // its view is of another class. The layout must therefore contain every one of these ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llAddFrontImage = Utils.findRequiredViewAsType(source, R.id.llAddFrontImage, "field 'llAddFrontImage'", LinearLayout.class);
    target.ivFrontCart = Utils.findRequiredViewAsType(source, R.id.ivFrontCart, "field 'ivFrontCart'", ImageView.class);
    target.ivDeleteFrontCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteFrontCard, "field 'ivDeleteFrontCard'", ImageView.class);
    target.llAddBackImage = Utils.findRequiredViewAsType(source, R.id.llAddBackImage, "field 'llAddBackImage'", LinearLayout.class);
    target.ivBackCart = Utils.findRequiredViewAsType(source, R.id.ivBackCart, "field 'ivBackCart'", ImageView.class);
    target.ivDeleteBackCard = Utils.findRequiredViewAsType(source, R.id.ivDeleteBackCard, "field 'ivDeleteBackCard'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tvTimeLong, "field 'tvTimeLong'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields means the activity no longer holds its views after unbind.
    target.ivBack = null;
    target.llAddFrontImage = null;
    target.ivFrontCart = null;
    target.ivDeleteFrontCard = null;
    target.llAddBackImage = null;
    target.ivBackCart = null;
    target.ivDeleteBackCard = null;
    target.tvName = null;
    target.tvCardNumber = null;
    target.tvAddress = null;
    target.tvTimeLong = null;
    target.btnSubmit = null;

    this.target = null;
  }
}

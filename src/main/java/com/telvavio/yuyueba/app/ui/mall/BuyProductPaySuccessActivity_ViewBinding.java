/*
 * Fills the three view fields of BuyProductPaySuccessActivity from the inflated layout and clears
 * them on unbind. Each lookup fails with the quoted field name if the id is missing or the view
 * has another type. unbind sets the fields and the target to null, so calling it twice throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BuyProductPaySuccessActivity_ViewBinding<T extends BuyProductPaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BuyProductPaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnBackHome = Utils.findRequiredViewAsType(source, R.id.btnBackHome, "field 'btnBackHome'", Button.class);
    target.btnLookOrder = Utils.findRequiredViewAsType(source, R.id.btnLookOrder, "field 'btnLookOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnBackHome = null;
    target.btnLookOrder = null;

    this.target = null;
  }
}

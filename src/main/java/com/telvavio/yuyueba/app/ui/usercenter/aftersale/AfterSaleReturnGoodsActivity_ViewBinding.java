/*
 * Fills twenty view fields of the return-goods activity from a root view when constructed, and
 * sets them back to null in unbind, so the activity holds these views only between the two calls.
 * Its own state is just the target reference. Once unbind clears that reference, any further
 * unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * Typed on T so a subclass of the activity can be bound too. The fields it assigns must be visible
 * from this package.
 */
public class AfterSaleReturnGoodsActivity_ViewBinding<T extends AfterSaleReturnGoodsActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind.
   */
  public T target;

  @UiThread
  public AfterSaleReturnGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws, naming the field from the quoted text, if the id is absent or the view
    // has another class. Each of these ids must therefore exist under source.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.llProductPriceLayout = Utils.findRequiredViewAsType(source, R.id.llProductPriceLayout, "field 'llProductPriceLayout'", LinearLayout.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tvBuyCount, "field 'tvBuyCount'", TextView.class);
    target.tvReasonText = Utils.findRequiredViewAsType(source, R.id.tvReasonText, "field 'tvReasonText'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.rlReasonLayout = Utils.findRequiredViewAsType(source, R.id.rlReasonLayout, "field 'rlReasonLayout'", RelativeLayout.class);
    target.tvInfoText = Utils.findRequiredViewAsType(source, R.id.tvInfoText, "field 'tvInfoText'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    target.tvCompanyText = Utils.findRequiredViewAsType(source, R.id.tvCompanyText, "field 'tvCompanyText'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.etCompanyName, "field 'etCompanyName'", EditText.class);
    target.tvOrderNumberText = Utils.findRequiredViewAsType(source, R.id.tvOrderNumberText, "field 'tvOrderNumberText'", TextView.class);
    target.etOrderNumber = Utils.findRequiredViewAsType(source, R.id.etOrderNumber, "field 'etOrderNumber'", EditText.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Raises on a repeat call rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing each view lets the old hierarchy be collected even while the activity object is
    // still referenced.
    target.ivBack = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvSpecification = null;
    target.tvProductPrice = null;
    target.llProductPriceLayout = null;
    target.tvBuyCount = null;
    target.tvReasonText = null;
    target.tvReason = null;
    target.rlReasonLayout = null;
    target.tvInfoText = null;
    target.etInfo = null;
    target.tvCompanyText = null;
    target.etCompanyName = null;
    target.tvOrderNumberText = null;
    target.etOrderNumber = null;
    target.tvPhotoCount = null;
    target.recyclerView = null;
    target.btnConfirm = null;
    target.llBaseLayout = null;

    // Nulled only after every field, which is what makes the guard above fire on the next call.
    this.target = null;
  }
}

/*
 * Connects the after-sale exchange screen to its layout. The constructor looks up twenty views
 * under the given root and stores each one in the matching field of the target activity. unbind
 * later sets those same fields to null. The target reference is the only state the two methods
 * share, and clearing it is how a repeat unbind is detected, so the calls must run in that order
 * with unbind called once.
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
 * T allows a subclass of the activity to reuse this binding. The fields written below must be
 * visible from this package for the assignments to compile.
 */
public class AfterSaleBarterActivity_ViewBinding<T extends AfterSaleBarterActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind, and null after it.
   */
  public T target;

  @UiThread
  public AfterSaleBarterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. The quoted
    // text names the field in the exception ButterKnife raises when the id is missing or the view
    // has another class. A layout that lacks any one of these ids therefore fails here, at
    // construction.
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
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference stops the activity from keeping its old view hierarchy
    // reachable after unbinding.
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

    // Cleared last, after all fields, so the null check above trips only once every view has been
    // released.
    this.target = null;
  }
}

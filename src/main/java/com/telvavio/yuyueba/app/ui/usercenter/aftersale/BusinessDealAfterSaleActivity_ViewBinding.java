/*
 * Connects each view in BusinessDealAfterSaleActivity's layout to the matching field, and later
 * clears those fields. ButterKnife.bind(this) in the activity finds this class by its name and
 * calls the constructor with the activity's root view. The constructor looks up every id and
 * assigns the matching field; a missing view or a view of the wrong type fails with the field name
 * in the message. unbind sets the same fields to null and can run once only.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets one binding serve the activity and any subclass of it.
 */
public class BusinessDealAfterSaleActivity_ViewBinding<T extends BusinessDealAfterSaleActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null after that means the bindings are already
   * cleared.
   */
  public T target;

  @UiThread
  public BusinessDealAfterSaleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is absent or the view is not of the given class, findRequiredViewAsType throws
    // with a message naming the field, so a layout change fails at bind time rather than later.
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
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvCompanyText = Utils.findRequiredViewAsType(source, R.id.tvCompanyText, "field 'tvCompanyText'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvOrderNumberText = Utils.findRequiredViewAsType(source, R.id.tvOrderNumberText, "field 'tvOrderNumberText'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer points to the activity once this
    // call returns.
    this.target = null;

    // Setting each field to null releases the activity's references to its views, even if the
    // activity object lives on after its layout.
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
    target.tvInfo = null;
    target.tvCompanyText = null;
    target.tvCompanyName = null;
    target.tvOrderNumberText = null;
    target.tvOrderNumber = null;
    target.tvPhotoCount = null;
    target.recyclerView = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.llBaseLayout = null;
  }
}

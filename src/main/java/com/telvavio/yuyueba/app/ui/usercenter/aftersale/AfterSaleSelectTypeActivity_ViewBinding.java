/*
 * Connects the eleven bound fields of the select-type screen to its layout. The constructor fills
 * them from the given root view. unbind sets them to null and then clears the target, after which
 * any further unbind throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AfterSaleSelectTypeActivity_ViewBinding<T extends AfterSaleSelectTypeActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  public T target;

  @UiThread
  public AfterSaleSelectTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with the field named from
    // the quoted text. Construction therefore fails as soon as the layout lacks one of these
    // views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.llProductPriceLayout = Utils.findRequiredViewAsType(source, R.id.llProductPriceLayout, "field 'llProductPriceLayout'", LinearLayout.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tvBuyCount, "field 'tvBuyCount'", TextView.class);
    target.tvReturnName = Utils.findRequiredViewAsType(source, R.id.tvReturnName, "field 'tvReturnName'", TextView.class);
    target.rlReturnGoodsLayout = Utils.findRequiredViewAsType(source, R.id.rlReturnGoodsLayout, "field 'rlReturnGoodsLayout'", RelativeLayout.class);
    target.tvBarterName = Utils.findRequiredViewAsType(source, R.id.tvBarterName, "field 'tvBarterName'", TextView.class);
    target.rlBarterLayout = Utils.findRequiredViewAsType(source, R.id.rlBarterLayout, "field 'rlBarterLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releasing the views lets them be collected while the activity object may still exist.
    target.ivBack = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvSpecification = null;
    target.tvProductPrice = null;
    target.llProductPriceLayout = null;
    target.tvBuyCount = null;
    target.tvReturnName = null;
    target.rlReturnGoodsLayout = null;
    target.tvBarterName = null;
    target.rlBarterLayout = null;

    // Nulling the target last is what arms the guard above for any later call.
    this.target = null;
  }
}

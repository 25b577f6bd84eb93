/*
 * Wires each view field of DuiHuanOrderConfirmActivity to the view with the matching id under a
 * given root, and later clears those fields. The constructor looks up every id with
 * Utils.findRequiredViewAsType, which fails with the quoted field name if a view is absent or has
 * the wrong type. unbind nulls the same fields in the same order and then drops the target, so it
 * can succeed only once.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class DuiHuanOrderConfirmActivity_ViewBinding<T extends DuiHuanOrderConfirmActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public DuiHuanOrderConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each quoted string names the field only for the error message shown when a lookup fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnOrderConfirm = Utils.findRequiredViewAsType(source, R.id.btnOrderConfirm, "field 'btnOrderConfirm'", Button.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.ivAddressLeftIcon = Utils.findRequiredViewAsType(source, R.id.ivAddressLeftIcon, "field 'ivAddressLeftIcon'", ImageView.class);
    target.ivAddressRightIcon = Utils.findRequiredViewAsType(source, R.id.ivAddressRightIcon, "field 'ivAddressRightIcon'", ImageView.class);
    target.tvEmptyAddress = Utils.findRequiredViewAsType(source, R.id.tvEmptyAddress, "field 'tvEmptyAddress'", TextView.class);
    target.tvNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tvNameAndPhone, "field 'tvNameAndPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.llAddressInfoLayout = Utils.findRequiredViewAsType(source, R.id.llAddressInfoLayout, "field 'llAddressInfoLayout'", LinearLayout.class);
    target.rlAddressLayout = Utils.findRequiredViewAsType(source, R.id.rlAddressLayout, "field 'rlAddressLayout'", RelativeLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvSpecification = Utils.findRequiredViewAsType(source, R.id.tvSpecification, "field 'tvSpecification'", TextView.class);
    target.tvXianXianBei = Utils.findRequiredViewAsType(source, R.id.tvXianXianBei, "field 'tvXianXianBei'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.llProductPriceLayout = Utils.findRequiredViewAsType(source, R.id.llProductPriceLayout, "field 'llProductPriceLayout'", LinearLayout.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tvBuyCount, "field 'tvBuyCount'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.tvXiaoJiXianXianBei = Utils.findRequiredViewAsType(source, R.id.tvXiaoJiXianXianBei, "field 'tvXiaoJiXianXianBei'", TextView.class);
    target.tvXiaoJiProductPrice = Utils.findRequiredViewAsType(source, R.id.tvXiaoJiProductPrice, "field 'tvXiaoJiProductPrice'", TextView.class);
    target.tvHeJiXianXianBei = Utils.findRequiredViewAsType(source, R.id.tvHeJiXianXianBei, "field 'tvHeJiXianXianBei'", TextView.class);
    target.tvHeJiProductPrice = Utils.findRequiredViewAsType(source, R.id.tvHeJiProductPrice, "field 'tvHeJiProductPrice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point any code in the activity that reads these fields gets null, so view access
    // must stop before unbinding.
    target.ivBack = null;
    target.btnOrderConfirm = null;
    target.rlBottomLayout = null;
    target.ivAddressLeftIcon = null;
    target.ivAddressRightIcon = null;
    target.tvEmptyAddress = null;
    target.tvNameAndPhone = null;
    target.tvAddress = null;
    target.llAddressInfoLayout = null;
    target.rlAddressLayout = null;
    target.tvShopName = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvSpecification = null;
    target.tvXianXianBei = null;
    target.tvProductPrice = null;
    target.llProductPriceLayout = null;
    target.tvBuyCount = null;
    target.etNote = null;
    target.llBaseLayout = null;
    target.tvXiaoJiXianXianBei = null;
    target.tvXiaoJiProductPrice = null;
    target.tvHeJiXianXianBei = null;
    target.tvHeJiProductPrice = null;

    // Clearing the target last is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}

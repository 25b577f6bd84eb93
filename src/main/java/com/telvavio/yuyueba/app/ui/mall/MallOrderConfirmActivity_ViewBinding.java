/*
 * Connects MallOrderConfirmActivity's view fields to the views of an inflated layout and later
 * clears them again. The constructor looks up each id in source with Butter Knife's required
 * lookup and stores the result in the matching field of target. unbind sets each of those same
 * fields back to null and then drops target. The calls must come in that order, once each:
 * construct on the UI thread, then call unbind a single time, because a second unbind throws once
 * target is already null.
 */
package com.telvavio.yuyueba.app.ui.mall;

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
 * Generic over T so a subclass of the activity can use the same binding; it writes target's fields
 * directly, so those fields must be non-private and of the view types given to each lookup.
 */
public class MallOrderConfirmActivity_ViewBinding<T extends MallOrderConfirmActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the marker that the
   * bindings were already cleared.
   */
  public T target;

  /**
   * Each lookup is required: if an id is missing from source or the view is not of the given
   * class, Butter Knife throws, and the quoted field name in the message shows which binding
   * failed. Fields assigned before such a failure keep their values.
   */
  @UiThread
  public MallOrderConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The assignments do not depend on each other, so their order only decides which error is
    // reported first when several ids are missing.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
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
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.llProductPriceLayout = Utils.findRequiredViewAsType(source, R.id.llProductPriceLayout, "field 'llProductPriceLayout'", LinearLayout.class);
    target.tvBuyCount = Utils.findRequiredViewAsType(source, R.id.tvBuyCount, "field 'tvBuyCount'", TextView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.etNote, "field 'etNote'", EditText.class);
    target.ivShopQuanRightIcon = Utils.findRequiredViewAsType(source, R.id.ivShopQuanRightIcon, "field 'ivShopQuanRightIcon'", ImageView.class);
    target.tvShopQuan = Utils.findRequiredViewAsType(source, R.id.tvShopQuan, "field 'tvShopQuan'", TextView.class);
    target.rlZheKou = Utils.findRequiredViewAsType(source, R.id.rlZheKou, "field 'rlZheKou'", RelativeLayout.class);
    target.tvXiaoJi = Utils.findRequiredViewAsType(source, R.id.tvXiaoJi, "field 'tvXiaoJi'", TextView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // Only the view reference is stored for giftRecyclerView; no layout manager or adapter is set
    // on it by this class.
    target.giftRecyclerView = Utils.findRequiredViewAsType(source, R.id.giftRecyclerView, "field 'giftRecyclerView'", RecyclerView.class);
    target.tvShopQuanLessMoney = Utils.findRequiredViewAsType(source, R.id.tvShopQuanLessMoney, "field 'tvShopQuanLessMoney'", TextView.class);
    target.ivProductQuanRightIcon = Utils.findRequiredViewAsType(source, R.id.ivProductQuanRightIcon, "field 'ivProductQuanRightIcon'", ImageView.class);
    target.tvProductQuanLessMoney = Utils.findRequiredViewAsType(source, R.id.tvProductQuanLessMoney, "field 'tvProductQuanLessMoney'", TextView.class);
    target.rlProductQuanLayout = Utils.findRequiredViewAsType(source, R.id.rlProductQuanLayout, "field 'rlProductQuanLayout'", RelativeLayout.class);
    target.ivNewUserQuanRightIcon = Utils.findRequiredViewAsType(source, R.id.ivNewUserQuanRightIcon, "field 'ivNewUserQuanRightIcon'", ImageView.class);
    target.tvNewUserQuanLessMoney = Utils.findRequiredViewAsType(source, R.id.tvNewUserQuanLessMoney, "field 'tvNewUserQuanLessMoney'", TextView.class);
    target.rlNewUserQuanLayout = Utils.findRequiredViewAsType(source, R.id.rlNewUserQuanLayout, "field 'rlNewUserQuanLayout'", RelativeLayout.class);
    target.tvFreightMoney = Utils.findRequiredViewAsType(source, R.id.tvFreightMoney, "field 'tvFreightMoney'", TextView.class);
    target.rlFreightLayout = Utils.findRequiredViewAsType(source, R.id.rlFreightLayout, "field 'rlFreightLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double call: the first call nulls this.target at the end, so a second call
    // fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled in this block; a field added to one list must
    // also be added to the other, or it keeps a stale view after unbind.
    target.ivBack = null;
    target.tvPrice = null;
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
    target.tvProductPrice = null;
    target.llProductPriceLayout = null;
    target.tvBuyCount = null;
    target.etNote = null;
    target.ivShopQuanRightIcon = null;
    target.tvShopQuan = null;
    target.rlZheKou = null;
    target.tvXiaoJi = null;
    target.llBaseLayout = null;
    target.giftRecyclerView = null;
    target.tvShopQuanLessMoney = null;
    target.ivProductQuanRightIcon = null;
    target.tvProductQuanLessMoney = null;
    target.rlProductQuanLayout = null;
    target.ivNewUserQuanRightIcon = null;
    target.tvNewUserQuanLessMoney = null;
    target.rlNewUserQuanLayout = null;
    target.tvFreightMoney = null;
    target.rlFreightLayout = null;

    // Runs after the field resets so the local copy still points at the same target while they
    // run, and marks the binding as cleared for the guard above.
    this.target = null;
  }
}

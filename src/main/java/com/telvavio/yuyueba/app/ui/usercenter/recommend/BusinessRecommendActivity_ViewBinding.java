/*
 * Fills the activity's view fields for ButterKnife by looking up each view id in the source view
 * and casting it to the field's declared type, failing if a required view is absent. unbind sets
 * every one of those fields back to null and drops the target. A second unbind call throws instead
 * of running again. ButterKnife.bind in the activity's onCreate is what runs the constructor.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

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
 * Keeps the bound activity only until unbind, so a null target marks bindings that were already
 * cleared.
 */
public class BusinessRecommendActivity_ViewBinding<T extends BusinessRecommendActivity> implements Unbinder {
  public T target;

  @UiThread
  public BusinessRecommendActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field description is used in the failure message when the id is missing or its
    // view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
    target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
    target.productRecyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'productRecyclerView'", RecyclerView.class);
    target.llProductInfoLayout = Utils.findRequiredViewAsType(source, R.id.llProductInfoLayout, "field 'llProductInfoLayout'", LinearLayout.class);
    target.ivQuestion1 = Utils.findRequiredViewAsType(source, R.id.ivQuestion1, "field 'ivQuestion1'", ImageView.class);
    target.tvShowCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvShowCountsItem1, "field 'tvShowCountsItem1'", TextView.class);
    target.tvShowCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvShowCountsItem2, "field 'tvShowCountsItem2'", TextView.class);
    target.tvShowCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvShowCountsCustom, "field 'tvShowCountsCustom'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise write nulls into an activity that no
    // longer owns its bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivPublish = null;
    target.rlEmptyLayout = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.productRecyclerView = null;
    target.llProductInfoLayout = null;
    target.ivQuestion1 = null;
    target.tvShowCountsItem1 = null;
    target.tvShowCountsItem2 = null;
    target.tvShowCountsCustom = null;
    target.tvPayMoney = null;
    target.btnPay = null;
    target.llBaseLayout = null;

    // Clearing the reference lets the activity be collected and makes any later unbind call hit
    // the check above.
    this.target = null;
  }
}

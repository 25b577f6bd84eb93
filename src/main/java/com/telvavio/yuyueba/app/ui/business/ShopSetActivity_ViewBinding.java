/*
 * Connects ShopSetActivity's eight bound view fields to the views in a given root, looking each
 * one up by id, and clears them again on unbind. The constructor uses findRequiredViewAsType,
 * which fails if an id is missing from the layout or has an unexpected view type. unbind nulls the
 * same fields and then drops its own target reference.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ShopSetActivity_ViewBinding<T extends ShopSetActivity> implements Unbinder {
  /**
   * Held only until unbind; being null afterwards is how a repeated unbind is detected.
   */
  public T target;

  @UiThread
  public ShopSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rlShopZiLiao = Utils.findRequiredViewAsType(source, R.id.rlShopZiLiao, "field 'rlShopZiLiao'", RelativeLayout.class);
    target.rlShopRenZheng = Utils.findRequiredViewAsType(source, R.id.rlShopRenZheng, "field 'rlShopRenZheng'", RelativeLayout.class);
    target.rlZhangHuSheZhi = Utils.findRequiredViewAsType(source, R.id.rlZhangHuSheZhi, "field 'rlZhangHuSheZhi'", RelativeLayout.class);
    target.tvShopZiLiaoStatus = Utils.findRequiredViewAsType(source, R.id.tvShopZiLiaoStatus, "field 'tvShopZiLiaoStatus'", TextView.class);
    target.tvShopRenZhengStatus = Utils.findRequiredViewAsType(source, R.id.tvShopRenZhengStatus, "field 'tvShopRenZhengStatus'", TextView.class);
    target.tvShopZhangHuStatus = Utils.findRequiredViewAsType(source, R.id.tvShopZhangHuStatus, "field 'tvShopZhangHuStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.ivBack = null;
    target.rlShopZiLiao = null;
    target.rlShopRenZheng = null;
    target.rlZhangHuSheZhi = null;
    target.tvShopZiLiaoStatus = null;
    target.tvShopRenZhengStatus = null;
    target.tvShopZhangHuStatus = null;

    // Releases the activity so this binding no longer keeps it reachable.
    this.target = null;
  }
}

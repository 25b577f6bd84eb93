/*
 * Binds MallOrderLotsConfirmActivity's back icon, price, confirm button, layouts and list view
 * from a layout root, and clears them again. It works like the single-order binding but holds a
 * single RecyclerView instead of the per-field order views. The calls must come in order:
 * construct once, then unbind once; a second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.mall;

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

public class MallOrderLotsConfirmActivity_ViewBinding<T extends MallOrderLotsConfirmActivity> implements Unbinder {
  public T target;

  @UiThread
  public MallOrderLotsConfirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.btnOrderConfirm = Utils.findRequiredViewAsType(source, R.id.btnOrderConfirm, "field 'btnOrderConfirm'", Button.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // Only the view reference is stored; no adapter or layout manager is set on the list by this
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Null means unbind already ran, because the final statement of this method sets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvPrice = null;
    target.btnOrderConfirm = null;
    target.rlBottomLayout = null;
    target.llBaseLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}

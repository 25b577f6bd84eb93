/*
 * Attaches AllDeliveryCompanyActivity's back button and list from the content view to the
 * activity's public fields, and clears them on unbind. findRequiredViewAsType fails if either id
 * is missing or has the wrong view type. unbind nulls both fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AllDeliveryCompanyActivity_ViewBinding<T extends AllDeliveryCompanyActivity> implements Unbinder {
  public T target;

  @UiThread
  public AllDeliveryCompanyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.recyclerView = null;

    this.target = null;
  }
}

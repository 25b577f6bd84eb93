/*
 * Binds the six views that ShopLocationActivity uses, including the AMap MapView, to its fields by
 * id through ButterKnife, and clears them on unbind. A layout missing any of these ids fails at
 * bind time.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.telvavio.yuyueba.R;

public class ShopLocationActivity_ViewBinding<T extends ShopLocationActivity> implements Unbinder {
  public T target;

  @UiThread
  public ShopLocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.llSelectLocationLayout = Utils.findRequiredViewAsType(source, R.id.llSelectLocationLayout, "field 'llSelectLocationLayout'", LinearLayout.class);
    // The MapView is only bound here. The activity forwards the lifecycle calls to it and must not
    // touch it after unbind sets it to null.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here rather than hitting a NullPointerException on the field writes
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvSave = null;
    target.tvSearch = null;
    target.tvLocation = null;
    target.llSelectLocationLayout = null;
    target.mapView = null;

    this.target = null;
  }
}

/*
 * Wires the views of a ShopAreaActivity to its fields through ButterKnife. The constructor looks
 * up a back icon, a finish button and three RecyclerViews in the given root view, and unbind
 * releases them. unbind may run only once per binding.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ShopAreaActivity_ViewBinding<T extends ShopAreaActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  public T target;

  @UiThread
  public ShopAreaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; a missing id or wrong view class fails here,
    // naming the quoted field in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", Button.class);
    target.recyclerProvinceView = Utils.findRequiredViewAsType(source, R.id.recyclerProvinceView, "field 'recyclerProvinceView'", RecyclerView.class);
    target.recyclerCityView = Utils.findRequiredViewAsType(source, R.id.recyclerCityView, "field 'recyclerCityView'", RecyclerView.class);
    target.recyclerCountyView = Utils.findRequiredViewAsType(source, R.id.recyclerCountyView, "field 'recyclerCountyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnFinish = null;
    target.recyclerProvinceView = null;
    target.recyclerCityView = null;
    target.recyclerCountyView = null;

    this.target = null;
  }
}

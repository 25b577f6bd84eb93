/*
 * Connects the six view fields of a ChangeAreaActivity to the views under a given root and later
 * releases them. The constructor resolves each id with Utils.findRequiredViewAsType and writes the
 * result straight into the target's package-visible fields. That lookup fails, naming the quoted
 * field, when a view is absent or of another type. unbind nulls the same fields and then the
 * target, so each instance can be unbound once.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ChangeAreaActivity_ViewBinding<T extends ChangeAreaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeAreaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", Button.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    target.recyclerProvinceView = Utils.findRequiredViewAsType(source, R.id.recyclerProvinceView, "field 'recyclerProvinceView'", RecyclerView.class);
    target.recyclerCityView = Utils.findRequiredViewAsType(source, R.id.recyclerCityView, "field 'recyclerCityView'", RecyclerView.class);
    target.recyclerCountyView = Utils.findRequiredViewAsType(source, R.id.recyclerCountyView, "field 'recyclerCountyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of passing
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnFinish = null;
    target.tvCityName = null;
    target.recyclerProvinceView = null;
    target.recyclerCityView = null;
    target.recyclerCountyView = null;

    this.target = null;
  }
}

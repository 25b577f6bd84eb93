/*
 * Wires seven views from an inflated layout into the fields of a BusinessYxtgActivity and later
 * clears them. The constructor looks up each view by its resource id and casts it to the field's
 * type, so a missing or mistyped view fails at bind time. unbind nulls the same fields and can run
 * only once.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BusinessYxtgActivity_ViewBinding<T extends BusinessYxtgActivity> implements Unbinder {
  /**
   * Holds the activity being bound until unbind; a null here marks the binding as cleared.
   */
  public T target;

  @UiThread
  public BusinessYxtgActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.tvYuE = Utils.findRequiredViewAsType(source, R.id.tvYuE, "field 'tvYuE'", TextView.class);
    target.btnChongZhi = Utils.findRequiredViewAsType(source, R.id.btnChongZhi, "field 'btnChongZhi'", Button.class);
    target.llDianXuanTuiGuang = Utils.findRequiredViewAsType(source, R.id.llDianXuanTuiGuang, "field 'llDianXuanTuiGuang'", LinearLayout.class);
    target.llFenXiangTuiGuang = Utils.findRequiredViewAsType(source, R.id.llFenXiangTuiGuang, "field 'llFenXiangTuiGuang'", LinearLayout.class);
    target.llShangTuiJian = Utils.findRequiredViewAsType(source, R.id.llShangTuiJian, "field 'llShangTuiJian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvHistory = null;
    target.tvYuE = null;
    target.btnChongZhi = null;
    target.llDianXuanTuiGuang = null;
    target.llFenXiangTuiGuang = null;
    target.llShangTuiJian = null;

    // Dropping the reference is what the null check above relies on.
    this.target = null;
  }
}

/*
 * Binds the views of a VipActivity layout into that activity's fields, then clears them again. The
 * constructor looks up each view by resource id inside the given source view, casts it to the
 * field's type and stores it directly on the target. unbind nulls those same fields and then drops
 * the target reference. The constructor must run before unbind, and unbind works only once: a
 * second call finds target null and throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the bound fields. Null after unbind, which is how a repeated unbind
   * is detected.
   */
  public T target;

  @UiThread
  public VipActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error carrying the quoted field description when the id is
    // absent or the view has a different type. A layout lacking any of these ids therefore stops
    // construction at that lookup, leaving the earlier fields already assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", IdentityImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivStatusImage = Utils.findRequiredViewAsType(source, R.id.ivStatusImage, "field 'ivStatusImage'", ImageView.class);
    target.tvVipDays = Utils.findRequiredViewAsType(source, R.id.tvVipDays, "field 'tvVipDays'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", Button.class);
    target.llTip1 = Utils.findRequiredViewAsType(source, R.id.llTip1, "field 'llTip1'", LinearLayout.class);
    target.llTip2 = Utils.findRequiredViewAsType(source, R.id.llTip2, "field 'llTip2'", LinearLayout.class);
    target.llTip3 = Utils.findRequiredViewAsType(source, R.id.llTip3, "field 'llTip3'", LinearLayout.class);
    target.llTip4 = Utils.findRequiredViewAsType(source, R.id.llTip4, "field 'llTip4'", LinearLayout.class);
    target.llTip5 = Utils.findRequiredViewAsType(source, R.id.llTip5, "field 'llTip5'", LinearLayout.class);
    target.llTip6 = Utils.findRequiredViewAsType(source, R.id.llTip6, "field 'llTip6'", LinearLayout.class);
    target.llTip7 = Utils.findRequiredViewAsType(source, R.id.llTip7, "field 'llTip7'", LinearLayout.class);
    target.llTip8 = Utils.findRequiredViewAsType(source, R.id.llTip8, "field 'llTip8'", LinearLayout.class);
    target.llTip9 = Utils.findRequiredViewAsType(source, R.id.llTip9, "field 'llTip9'", LinearLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.llTip10 = Utils.findRequiredViewAsType(source, R.id.llTip10, "field 'llTip10'", LinearLayout.class);
  }

  /**
   * CallSuper obliges any subclass overriding unbind to call this version, so these fields still
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the guard and all the clearing below work on one reference, even though
    // this.target is reset at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to the layout's views once the binding
    // is released.
    target.ivBack = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.ivStatusImage = null;
    target.tvVipDays = null;
    target.recyclerView = null;
    target.btnRecharge = null;
    target.btnSetting = null;
    target.llTip1 = null;
    target.llTip2 = null;
    target.llTip3 = null;
    target.llTip4 = null;
    target.llTip5 = null;
    target.llTip6 = null;
    target.llTip7 = null;
    target.llTip8 = null;
    target.llTip9 = null;
    target.llBottomLayout = null;
    target.llTip10 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}

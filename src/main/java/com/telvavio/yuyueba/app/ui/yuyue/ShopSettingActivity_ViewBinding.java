/*
 * Binds the nineteen view fields of a ShopSettingActivity to views found by id inside a given root
 * view, and later releases them. The constructor fills every field at once, so the target's fields
 * can be used as soon as it returns. unbind then nulls those same fields and forgets the target.
 * The held target also records whether the binding is still active, so unbind may run only once
 * per instance.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * Generic over subclasses of ShopSettingActivity so one binding class can serve them, with the
 * target typed as the concrete class.
 */
public class ShopSettingActivity_ViewBinding<T extends ShopSettingActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  public T target;

  @UiThread
  public ShopSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted field name only labels that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.ivRightIcon1 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon1, "field 'ivRightIcon1'", ImageView.class);
    target.ivMenTouPic = Utils.findRequiredViewAsType(source, R.id.ivMenTouPic, "field 'ivMenTouPic'", ImageView.class);
    target.ivRightIcon2 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon2, "field 'ivRightIcon2'", ImageView.class);
    target.ivTouXiangPic = Utils.findRequiredViewAsType(source, R.id.ivTouXiangPic, "field 'ivTouXiangPic'", ImageView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
    target.etShopNumber = Utils.findRequiredViewAsType(source, R.id.etShopNumber, "field 'etShopNumber'", EditText.class);
    target.ivRightIcon3 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon3, "field 'ivRightIcon3'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.tvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tvAddressTitle, "field 'tvAddressTitle'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.ivRightIcon4 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon4, "field 'ivRightIcon4'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.etQqNumber = Utils.findRequiredViewAsType(source, R.id.etQqNumber, "field 'etQqNumber'", EditText.class);
    target.etWxNumber = Utils.findRequiredViewAsType(source, R.id.etWxNumber, "field 'etWxNumber'", EditText.class);
  }

  /**
   * A subclass that overrides this must call it so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping each reference lets the views be collected even if the activity object outlives its
    // layout.
    target.ivBack = null;
    target.btnSave = null;
    target.tvTopTip = null;
    target.ivRightIcon1 = null;
    target.ivMenTouPic = null;
    target.ivRightIcon2 = null;
    target.ivTouXiangPic = null;
    target.etShopName = null;
    target.etShopNumber = null;
    target.ivRightIcon3 = null;
    target.tvCity = null;
    target.tvAddressTitle = null;
    target.etAddress = null;
    target.ivRightIcon4 = null;
    target.tvLocation = null;
    target.llButtonLayout = null;
    target.llBaseLayout = null;
    target.etQqNumber = null;
    target.etWxNumber = null;

    // Clearing the target last marks this binding as spent for the check above.
    this.target = null;
  }
}

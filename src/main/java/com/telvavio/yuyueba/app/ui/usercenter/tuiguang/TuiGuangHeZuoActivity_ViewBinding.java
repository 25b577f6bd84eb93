/*
 * Looks up the ten views of TuiGuangHeZuoActivity by id in the source view and writes them
 * directly into the activity's public fields, and unbind nulls each field and drops the target.
 * Because the assignments are direct, renaming an activity field, changing its type or changing a
 * view id in the layout needs a matching edit here.
 */
package com.telvavio.yuyueba.app.ui.usercenter.tuiguang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class TuiGuangHeZuoActivity_ViewBinding<T extends TuiGuangHeZuoActivity> implements Unbinder {
  public T target;

  @UiThread
  public TuiGuangHeZuoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not of the
    // stated class, and the quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnRadioShangWuHeZuo = Utils.findRequiredViewAsType(source, R.id.btnRadioShangWuHeZuo, "field 'btnRadioShangWuHeZuo'", RadioButton.class);
    target.btnRadioZhaoXianNaShi = Utils.findRequiredViewAsType(source, R.id.btnRadioZhaoXianNaShi, "field 'btnRadioZhaoXianNaShi'", RadioButton.class);
    target.llShangWuHeZuoLayout = Utils.findRequiredViewAsType(source, R.id.llShangWuHeZuoLayout, "field 'llShangWuHeZuoLayout'", LinearLayout.class);
    target.llZhaoXianNaShiLayout = Utils.findRequiredViewAsType(source, R.id.llZhaoXianNaShiLayout, "field 'llZhaoXianNaShiLayout'", LinearLayout.class);
    target.llShangWuButtonLayout = Utils.findRequiredViewAsType(source, R.id.llShangWuButtonLayout, "field 'llShangWuButtonLayout'", LinearLayout.class);
    target.llZhaoXianButtonLayout = Utils.findRequiredViewAsType(source, R.id.llZhaoXianButtonLayout, "field 'llZhaoXianButtonLayout'", LinearLayout.class);
    target.btnShangWuHeZuo = Utils.findRequiredViewAsType(source, R.id.btnShangWuHeZuo, "field 'btnShangWuHeZuo'", Button.class);
    target.btnWeiXin = Utils.findRequiredViewAsType(source, R.id.btnWeiXin, "field 'btnWeiXin'", Button.class);
    target.btnLianXi = Utils.findRequiredViewAsType(source, R.id.btnLianXi, "field 'btnLianXi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first call, so calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnRadioShangWuHeZuo = null;
    target.btnRadioZhaoXianNaShi = null;
    target.llShangWuHeZuoLayout = null;
    target.llZhaoXianNaShiLayout = null;
    target.llShangWuButtonLayout = null;
    target.llZhaoXianButtonLayout = null;
    target.btnShangWuHeZuo = null;
    target.btnWeiXin = null;
    target.btnLianXi = null;

    // Cleared last, so the activity is no longer held by the binding and a repeat unbind can be
    // detected.
    this.target = null;
  }
}

/*
 * Wires SettingVipActivity's nine annotated fields to their views. The constructor looks up each
 * id in the source view and assigns the result to the target; unbind sets every field back to null
 * and drops the target. ButterKnife's required-view lookup fails if an id is missing or has the
 * wrong view type.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SettingVipActivity_ViewBinding<T extends SettingVipActivity> implements Unbinder {
  public T target;

  @UiThread
  public SettingVipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivImage1 = Utils.findRequiredViewAsType(source, R.id.ivImage1, "field 'ivImage1'", ImageView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tvCount1, "field 'tvCount1'", TextView.class);
    target.tvAllCount1 = Utils.findRequiredViewAsType(source, R.id.tvAllCount1, "field 'tvAllCount1'", TextView.class);
    target.btnSetting1 = Utils.findRequiredViewAsType(source, R.id.btnSetting1, "field 'btnSetting1'", Button.class);
    target.ivImage2 = Utils.findRequiredViewAsType(source, R.id.ivImage2, "field 'ivImage2'", ImageView.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tvCount2, "field 'tvCount2'", TextView.class);
    target.tvAllCount2 = Utils.findRequiredViewAsType(source, R.id.tvAllCount2, "field 'tvAllCount2'", TextView.class);
    target.btnSetting2 = Utils.findRequiredViewAsType(source, R.id.btnSetting2, "field 'btnSetting2'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivImage1 = null;
    target.tvCount1 = null;
    target.tvAllCount1 = null;
    target.btnSetting1 = null;
    target.ivImage2 = null;
    target.tvCount2 = null;
    target.tvAllCount2 = null;
    target.btnSetting2 = null;

    // Clearing the target is what makes the next unbind call throw.
    this.target = null;
  }
}

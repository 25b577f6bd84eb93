/*
 * Connects OrderWaitPayActivity's @BindView fields to views in a layout. The constructor looks up
 * each of the twelve ids in source and stores the view, cast to the field's type, into the target.
 * unbind later sets those same twelve fields and its own target reference back to null, so it can
 * run only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class OrderWaitPayActivity_ViewBinding<T extends OrderWaitPayActivity> implements Unbinder {
  public T target;

  @UiThread
  public OrderWaitPayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnPay, "field 'btnPay'", Button.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'tvCountDownTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.ivAliPay, "field 'ivAliPay'", ImageView.class);
    target.tvAliPayText = Utils.findRequiredViewAsType(source, R.id.tvAliPayText, "field 'tvAliPayText'", TextView.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cbAliPay, "field 'cbAliPay'", CheckBox.class);
    target.rlAliPayLayout = Utils.findRequiredViewAsType(source, R.id.rlAliPayLayout, "field 'rlAliPayLayout'", RelativeLayout.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.ivWx, "field 'ivWx'", ImageView.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cbWeChat, "field 'cbWeChat'", CheckBox.class);
    target.rlWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatLayout, "field 'rlWeChatLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so clearing happens only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.llBottomLayout = null;
    target.btnPay = null;
    target.tvCountDownTime = null;
    target.tvMoney = null;
    target.ivAliPay = null;
    target.tvAliPayText = null;
    target.cbAliPay = null;
    target.rlAliPayLayout = null;
    target.ivWx = null;
    target.cbWeChat = null;
    target.rlWeChatLayout = null;

    // Clearing target here is what makes a repeat call reach the throw above.
    this.target = null;
  }
}

/*
 * Connects BuyVipActivity's view fields to the views in its layout and disconnects them again. The
 * constructor looks up each id in the source view, checks its type and assigns the view to the
 * matching public field of target. unbind sets those same fields to null and drops target, so it
 * can succeed only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BuyVipActivity_ViewBinding<T extends BuyVipActivity> implements Unbinder {
  public T target;

  @UiThread
  public BuyVipActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.ivAliPay, "field 'ivAliPay'", ImageView.class);
    target.tvAliPayText = Utils.findRequiredViewAsType(source, R.id.tvAliPayText, "field 'tvAliPayText'", TextView.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cbAliPay, "field 'cbAliPay'", CheckBox.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.ivWx, "field 'ivWx'", ImageView.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cbWeChat, "field 'cbWeChat'", CheckBox.class);
    target.rlWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatLayout, "field 'rlWeChatLayout'", RelativeLayout.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.rlAliPayLayout = Utils.findRequiredViewAsType(source, R.id.rlAliPayLayout, "field 'rlAliPayLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.recyclerView = null;
    target.tvMoney = null;
    target.ivAliPay = null;
    target.tvAliPayText = null;
    target.cbAliPay = null;
    target.ivWx = null;
    target.cbWeChat = null;
    target.rlWeChatLayout = null;
    target.btnRecharge = null;
    target.rlAliPayLayout = null;

    this.target = null;
  }
}

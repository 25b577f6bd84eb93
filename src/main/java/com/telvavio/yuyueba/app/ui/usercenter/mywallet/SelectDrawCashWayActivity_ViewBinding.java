/*
 * Binds the views of a withdrawal-method screen to a SelectDrawCashWayActivity and later releases
 * them. The constructor looks up sixteen views by resource id in the given source view and assigns
 * each one to a field of the target. unbind then sets those same fields to null and drops the
 * target. The constructor must run before the activity reads any of these fields. unbind can only
 * run once, because a second call finds the target already null and throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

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

public class SelectDrawCashWayActivity_ViewBinding<T extends SelectDrawCashWayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here is what marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public SelectDrawCashWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found in source, and the quoted field
    // description goes into that error. So a layout without any one of these ids fails during
    // binding, not at a later use of the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvWeChatTitleText = Utils.findRequiredViewAsType(source, R.id.tvWeChatTitleText, "field 'tvWeChatTitleText'", TextView.class);
    target.llWeChatTitleLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatTitleLayout, "field 'llWeChatTitleLayout'", LinearLayout.class);
    target.tvAliPayTitleText = Utils.findRequiredViewAsType(source, R.id.tvAliPayTitleText, "field 'tvAliPayTitleText'", TextView.class);
    target.llAliPayTitleLayout = Utils.findRequiredViewAsType(source, R.id.llAliPayTitleLayout, "field 'llAliPayTitleLayout'", LinearLayout.class);
    target.btnBindWeChat = Utils.findRequiredViewAsType(source, R.id.btnBindWeChat, "field 'btnBindWeChat'", Button.class);
    target.llNoBindWeChatLayout = Utils.findRequiredViewAsType(source, R.id.llNoBindWeChatLayout, "field 'llNoBindWeChatLayout'", LinearLayout.class);
    target.tvWeChatName = Utils.findRequiredViewAsType(source, R.id.tvWeChatName, "field 'tvWeChatName'", TextView.class);
    target.tvWeChatMoney = Utils.findRequiredViewAsType(source, R.id.tvWeChatMoney, "field 'tvWeChatMoney'", TextView.class);
    target.btnWeChatDrawCash = Utils.findRequiredViewAsType(source, R.id.btnWeChatDrawCash, "field 'btnWeChatDrawCash'", Button.class);
    target.llWeChatBindLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatBindLayout, "field 'llWeChatBindLayout'", LinearLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvAliPayMoney = Utils.findRequiredViewAsType(source, R.id.tvAliPayMoney, "field 'tvAliPayMoney'", TextView.class);
    target.btnAliPayDrawCash = Utils.findRequiredViewAsType(source, R.id.btnAliPayDrawCash, "field 'btnAliPayDrawCash'", Button.class);
    target.llAliPayLayout = Utils.findRequiredViewAsType(source, R.id.llAliPayLayout, "field 'llAliPayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise only null fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after its layout is gone; any code
    // that reads them afterwards must handle null.
    target.ivBack = null;
    target.tvWeChatTitleText = null;
    target.llWeChatTitleLayout = null;
    target.tvAliPayTitleText = null;
    target.llAliPayTitleLayout = null;
    target.btnBindWeChat = null;
    target.llNoBindWeChatLayout = null;
    target.tvWeChatName = null;
    target.tvWeChatMoney = null;
    target.btnWeChatDrawCash = null;
    target.llWeChatBindLayout = null;
    target.tvRealName = null;
    target.tvUserPhone = null;
    target.tvAliPayMoney = null;
    target.btnAliPayDrawCash = null;
    target.llAliPayLayout = null;

    // Cleared last, so the guard above rejects any later call.
    this.target = null;
  }
}

/*
 * Connects fifteen views of a DrawCashByModeActivity layout to the activity's fields and releases
 * them all on unbind. Besides the back and info icons, the lookups cover two texts, a cash-detail
 * icon, and two account areas, a FrameLayout and a LinearLayout. Each area has its own
 * RelativeLayout info block, with a bind prompt, a name text and a phone text among them. The rest
 * are a FullGridView, a submit button and a popup amount text. Each lookup names the field and its
 * expected class, so a missing id or a mismatched view type stops the constructor.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.FullGridView;

public class DrawCashByModeActivity_ViewBinding<T extends DrawCashByModeActivity> implements Unbinder {
  public T target;

  @UiThread
  public DrawCashByModeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvXianXianBeiCount = Utils.findRequiredViewAsType(source, R.id.tvXianXianBeiCount, "field 'tvXianXianBeiCount'", TextView.class);
    target.ivCashDetail = Utils.findRequiredViewAsType(source, R.id.ivCashDetail, "field 'ivCashDetail'", ImageView.class);
    target.flWeChatLayout = Utils.findRequiredViewAsType(source, R.id.flWeChatLayout, "field 'flWeChatLayout'", FrameLayout.class);
    target.llAliPayLayout = Utils.findRequiredViewAsType(source, R.id.llAliPayLayout, "field 'llAliPayLayout'", LinearLayout.class);
    target.tvBindWeChat = Utils.findRequiredViewAsType(source, R.id.tvBindWeChat, "field 'tvBindWeChat'", TextView.class);
    target.tvWeChatName = Utils.findRequiredViewAsType(source, R.id.tvWeChatName, "field 'tvWeChatName'", TextView.class);
    // Despite the ll prefix, this field and llAliPayInfoLayout are looked up as RelativeLayout, so
    // the layout must use that class for these ids.
    target.llWeChatInfoLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatInfoLayout, "field 'llWeChatInfoLayout'", RelativeLayout.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.llAliPayInfoLayout = Utils.findRequiredViewAsType(source, R.id.llAliPayInfoLayout, "field 'llAliPayInfoLayout'", RelativeLayout.class);
    // Bound as the app's own FullGridView class, so the view in the layout must be that type or a
    // subclass.
    target.gvView = Utils.findRequiredViewAsType(source, R.id.gvView, "field 'gvView'", FullGridView.class);
    target.btnCashDraw = Utils.findRequiredViewAsType(source, R.id.btnCashDraw, "field 'btnCashDraw'", Button.class);
    target.tvPopupMoney = Utils.findRequiredViewAsType(source, R.id.tvPopupMoney, "field 'tvPopupMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivRightIcon = null;
    target.tvText = null;
    target.tvXianXianBeiCount = null;
    target.ivCashDetail = null;
    target.flWeChatLayout = null;
    target.llAliPayLayout = null;
    target.tvBindWeChat = null;
    target.tvWeChatName = null;
    target.llWeChatInfoLayout = null;
    target.tvUserPhone = null;
    target.llAliPayInfoLayout = null;
    target.gvView = null;
    target.btnCashDraw = null;
    target.tvPopupMoney = null;

    // Clearing the target lets the check above detect a repeated unbind.
    this.target = null;
  }
}

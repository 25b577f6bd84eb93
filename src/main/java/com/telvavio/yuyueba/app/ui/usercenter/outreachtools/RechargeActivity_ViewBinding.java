/*
 * Finds the recharge screen's views in a given root view, stores each one in the matching field of
 * a RechargeActivity, and sets those fields back to null on unbind. The constructor runs on the UI
 * thread after the activity's layout is in place. Each lookup is a required find, so a missing id
 * or a view of the wrong class fails when the binding is built rather than when the view is first
 * used. unbind may be called only once, because the first call clears target and a second call
 * then throws.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.FullGridView;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  /**
   * Set only from construction until unbind; after that it is null, and unbind uses that to detect
   * a repeated call.
   */
  public T target;

  @UiThread
  public RechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each string names the field, so a failed lookup reports which field could not be bound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tvCenter, "field 'tvCenter'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    // Unlike most fields here, vLine is bound as a plain View, so no class check is made on it.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    // The view under this id must be a FullGridView, or the typed lookup fails.
    target.gvView = Utils.findRequiredViewAsType(source, R.id.gvView, "field 'gvView'", FullGridView.class);
    target.etElseMoney = Utils.findRequiredViewAsType(source, R.id.etElseMoney, "field 'etElseMoney'", EditText.class);
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.ivAliPay, "field 'ivAliPay'", ImageView.class);
    target.tvAliPayText = Utils.findRequiredViewAsType(source, R.id.tvAliPayText, "field 'tvAliPayText'", TextView.class);
    target.cbAliPay = Utils.findRequiredViewAsType(source, R.id.cbAliPay, "field 'cbAliPay'", CheckBox.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.ivWx, "field 'ivWx'", ImageView.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cbWeChat, "field 'cbWeChat'", CheckBox.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btnRecharge, "field 'btnRecharge'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.rlWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatLayout, "field 'rlWeChatLayout'", RelativeLayout.class);
    target.rlAliPayLayout = Utils.findRequiredViewAsType(source, R.id.rlAliPayLayout, "field 'rlAliPayLayout'", RelativeLayout.class);
    // statusBarView is also bound as a plain View with no class check.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any later call stops here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same fields the constructor set, so code in the activity that runs after unbind
    // sees null views.
    target.ivBack = null;
    target.tvDetail = null;
    target.tvCenter = null;
    target.tvDays = null;
    target.ivLeft = null;
    target.tvTopTip = null;
    target.rlTopLayout = null;
    target.vLine = null;
    target.gvView = null;
    target.etElseMoney = null;
    target.ivAliPay = null;
    target.tvAliPayText = null;
    target.cbAliPay = null;
    target.ivWx = null;
    target.cbWeChat = null;
    target.btnRecharge = null;
    target.llBaseLayout = null;
    target.rlWeChatLayout = null;
    target.rlAliPayLayout = null;
    target.statusBarView = null;

    // Cleared last so that the guard above catches any later call and the binding no longer holds
    // the activity.
    this.target = null;
  }
}

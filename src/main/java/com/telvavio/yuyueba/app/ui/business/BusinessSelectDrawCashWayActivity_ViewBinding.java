/*
 * ButterKnife binder for the withdrawal-method screen. The constructor looks up twenty-four views
 * by id under the given root view and assigns each one to the target field of the same name, and
 * unbind sets each field back to null. The views form a title row for each payment option, a
 * WeChat section with name, amount entry, clear icon and tips, and an Alipay section that adds an
 * account layout and a no-account text. The fields are written directly from here, so they cannot
 * be private.
 */
package com.telvavio.yuyueba.app.ui.business;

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
 * The bound T may be the activity itself or any subclass of it.
 */
public class BusinessSelectDrawCashWayActivity_ViewBinding<T extends BusinessSelectDrawCashWayActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Annotated to run on the UI thread because it reads the view tree of the source view.
   */
  @UiThread
  public BusinessSelectDrawCashWayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is absent, the exception stops the constructor at that line. Fields bound earlier
    // stay set and later ones stay null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvWeChatTitleText = Utils.findRequiredViewAsType(source, R.id.tvWeChatTitleText, "field 'tvWeChatTitleText'", TextView.class);
    target.llWeChatTitleLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatTitleLayout, "field 'llWeChatTitleLayout'", LinearLayout.class);
    target.tvAliPayTitleText = Utils.findRequiredViewAsType(source, R.id.tvAliPayTitleText, "field 'tvAliPayTitleText'", TextView.class);
    target.llAliPayTitleLayout = Utils.findRequiredViewAsType(source, R.id.llAliPayTitleLayout, "field 'llAliPayTitleLayout'", LinearLayout.class);
    target.tvWeChatName = Utils.findRequiredViewAsType(source, R.id.tvWeChatName, "field 'tvWeChatName'", TextView.class);
    target.btnWeChatDrawCash = Utils.findRequiredViewAsType(source, R.id.btnWeChatDrawCash, "field 'btnWeChatDrawCash'", Button.class);
    target.llWeChatLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatLayout, "field 'llWeChatLayout'", LinearLayout.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.btnAliPayDrawCash = Utils.findRequiredViewAsType(source, R.id.btnAliPayDrawCash, "field 'btnAliPayDrawCash'", Button.class);
    target.llAliPayLayout = Utils.findRequiredViewAsType(source, R.id.llAliPayLayout, "field 'llAliPayLayout'", LinearLayout.class);
    target.tvPoint1 = Utils.findRequiredViewAsType(source, R.id.tvPoint1, "field 'tvPoint1'", TextView.class);
    target.ivClear1 = Utils.findRequiredViewAsType(source, R.id.ivClear1, "field 'ivClear1'", ImageView.class);
    // The amount entry is an EditText, so the layout must declare that id as an EditText or a
    // subclass of it, or the typed lookup fails.
    target.etWeChatMoney = Utils.findRequiredViewAsType(source, R.id.etWeChatMoney, "field 'etWeChatMoney'", EditText.class);
    target.tvWechatTip1 = Utils.findRequiredViewAsType(source, R.id.tvWechatTip1, "field 'tvWechatTip1'", TextView.class);
    target.tvWechatTip2 = Utils.findRequiredViewAsType(source, R.id.tvWechatTip2, "field 'tvWechatTip2'", TextView.class);
    target.llAliAccountLayout = Utils.findRequiredViewAsType(source, R.id.llAliAccountLayout, "field 'llAliAccountLayout'", LinearLayout.class);
    target.tvNoAliAccount = Utils.findRequiredViewAsType(source, R.id.tvNoAliAccount, "field 'tvNoAliAccount'", TextView.class);
    target.tvPoint2 = Utils.findRequiredViewAsType(source, R.id.tvPoint2, "field 'tvPoint2'", TextView.class);
    target.ivClear2 = Utils.findRequiredViewAsType(source, R.id.ivClear2, "field 'ivClear2'", ImageView.class);
    target.etAlipayMoney = Utils.findRequiredViewAsType(source, R.id.etAlipayMoney, "field 'etAlipayMoney'", EditText.class);
    target.tvAlipayTip1 = Utils.findRequiredViewAsType(source, R.id.tvAlipayTip1, "field 'tvAlipayTip1'", TextView.class);
    target.tvAlipayTip2 = Utils.findRequiredViewAsType(source, R.id.tvAlipayTip2, "field 'tvAlipayTip2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last step of this method sets target to null, so any later call fails here rather than
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvWeChatTitleText = null;
    target.llWeChatTitleLayout = null;
    target.tvAliPayTitleText = null;
    target.llAliPayTitleLayout = null;
    target.tvWeChatName = null;
    target.btnWeChatDrawCash = null;
    target.llWeChatLayout = null;
    target.tvRealName = null;
    target.tvUserPhone = null;
    target.btnAliPayDrawCash = null;
    target.llAliPayLayout = null;
    target.tvPoint1 = null;
    target.ivClear1 = null;
    target.etWeChatMoney = null;
    target.tvWechatTip1 = null;
    target.tvWechatTip2 = null;
    target.llAliAccountLayout = null;
    target.tvNoAliAccount = null;
    target.tvPoint2 = null;
    target.ivClear2 = null;
    target.etAlipayMoney = null;
    target.tvAlipayTip1 = null;
    target.tvAlipayTip2 = null;

    // Dropping the reference lets the activity be released even while this binder object is still
    // held.
    this.target = null;
  }
}

/*
 * Connects each annotated field of the wallet activity to its view found under the given root
 * view, and clears those fields again on unbind. Every lookup is required, so a missing id or a
 * view of the wrong class makes binding throw an exception that names the field.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  public T target;

  @UiThread
  public MyWalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up without a type check because the field is declared as a plain View.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvDayMoneyCount = Utils.findRequiredViewAsType(source, R.id.tvDayMoneyCount, "field 'tvDayMoneyCount'", TextView.class);
    target.tvAllMoneyCount = Utils.findRequiredViewAsType(source, R.id.tvAllMoneyCount, "field 'tvAllMoneyCount'", TextView.class);
    target.ivCashIcon = Utils.findRequiredViewAsType(source, R.id.ivCashIcon, "field 'ivCashIcon'", ImageView.class);
    target.rlDrawCashLayout = Utils.findRequiredViewAsType(source, R.id.rlDrawCashLayout, "field 'rlDrawCashLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of this method, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.tvDetail = null;
    target.tvMoney = null;
    target.tvDayMoneyCount = null;
    target.tvAllMoneyCount = null;
    target.ivCashIcon = null;
    target.rlDrawCashLayout = null;

    this.target = null;
  }
}

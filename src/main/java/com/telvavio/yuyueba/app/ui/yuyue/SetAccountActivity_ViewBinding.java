/*
 * Binds SetAccountActivity's view fields by id and clears them again. The constructor looks up
 * each required view in the given source view and casts it to the field's type. unbind sets all
 * eleven fields and its own target back to null.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SetAccountActivity_ViewBinding<T extends SetAccountActivity> implements Unbinder {
  public T target;

  @UiThread
  public SetAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so a layout change shows up at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.ivRightIcon1 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon1, "field 'ivRightIcon1'", ImageView.class);
    target.tvAliAccount = Utils.findRequiredViewAsType(source, R.id.tvAliAccount, "field 'tvAliAccount'", TextView.class);
    target.rlAliPayAccountLayout = Utils.findRequiredViewAsType(source, R.id.rlAliPayAccountLayout, "field 'rlAliPayAccountLayout'", RelativeLayout.class);
    target.ivRightIcon2 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon2, "field 'ivRightIcon2'", ImageView.class);
    target.tvWeChatAccount = Utils.findRequiredViewAsType(source, R.id.tvWeChatAccount, "field 'tvWeChatAccount'", TextView.class);
    target.rlWeChatAccountLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatAccountLayout, "field 'rlWeChatAccountLayout'", RelativeLayout.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btnCommit, "field 'btnCommit'", Button.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivBack = null;
    target.tvTopTip = null;
    target.ivRightIcon1 = null;
    target.tvAliAccount = null;
    target.rlAliPayAccountLayout = null;
    target.ivRightIcon2 = null;
    target.tvWeChatAccount = null;
    target.rlWeChatAccountLayout = null;
    target.btnCommit = null;
    target.tvCommit = null;
    target.llButtonLayout = null;

    this.target = null;
  }
}

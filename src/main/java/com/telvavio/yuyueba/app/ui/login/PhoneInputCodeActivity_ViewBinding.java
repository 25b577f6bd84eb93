/*
 * Attaches each of the activity's seven bound view fields to the view with its id under the given
 * root; Utils.findRequiredView and findRequiredViewAsType throw if a view is missing or has the
 * wrong type. unbind clears those fields and the target.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.VerifyCodeView;

public class PhoneInputCodeActivity_ViewBinding<T extends PhoneInputCodeActivity> implements Unbinder {
  public T target;

  @UiThread
  public PhoneInputCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
    target.verifyEditText = Utils.findRequiredViewAsType(source, R.id.verifyEditText, "field 'verifyEditText'", VerifyCodeView.class);
    target.llCountDownTimeLayout = Utils.findRequiredViewAsType(source, R.id.llCountDownTimeLayout, "field 'llCountDownTimeLayout'", LinearLayout.class);
    target.tvCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvCountDownTime, "field 'tvCountDownTime'", TextView.class);
    target.tvReSend = Utils.findRequiredViewAsType(source, R.id.tvReSend, "field 'tvReSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.btnBack = null;
    target.tvTopTip = null;
    target.verifyEditText = null;
    target.llCountDownTimeLayout = null;
    target.tvCountDownTime = null;
    target.tvReSend = null;

    this.target = null;
  }
}

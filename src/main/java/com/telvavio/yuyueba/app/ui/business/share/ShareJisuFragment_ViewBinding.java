/*
 * Binds five views of a ShareJisuFragment layout to the fragment's fields by id and clears them
 * again on unbind, in the same way as the other bindings in this package.
 */
package com.telvavio.yuyueba.app.ui.business.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ShareJisuFragment_ViewBinding<T extends ShareJisuFragment> implements Unbinder {
  public T target;

  @UiThread
  public ShareJisuFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the layout lacks that id
    // or the view has another type.
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvSharePayMoney = Utils.findRequiredViewAsType(source, R.id.tvSharePayMoney, "field 'tvSharePayMoney'", TextView.class);
    target.btnSharePay = Utils.findRequiredViewAsType(source, R.id.btnSharePay, "field 'btnSharePay'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBaseLayout = null;
    target.tvYuE2 = null;
    target.llRechargeLayout2 = null;
    target.tvSharePayMoney = null;
    target.btnSharePay = null;

    this.target = null;
  }
}

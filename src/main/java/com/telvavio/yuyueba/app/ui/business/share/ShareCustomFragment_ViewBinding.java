/*
 * Binds the views of a ShareCustomFragment layout to that fragment's fields and later clears them.
 * The constructor looks up eleven views by id in the given root and assigns each, typed, to the
 * matching field. unbind nulls the same eleven fields and drops the target, so it may run only
 * once per binding.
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

public class ShareCustomFragment_ViewBinding<T extends ShareCustomFragment> implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  public T target;

  @UiThread
  public ShareCustomFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class. The quoted field name
    // appears only in the error raised when a required view is absent or of another type.
    target.flBaseLayout = Utils.findRequiredViewAsType(source, R.id.flBaseLayout, "field 'flBaseLayout'", FrameLayout.class);
    target.tvOnceShareCount1 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount1, "field 'tvOnceShareCount1'", TextView.class);
    target.tvOnceShareCount2 = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCount2, "field 'tvOnceShareCount2'", TextView.class);
    target.tvOnceShareCountCustom = Utils.findRequiredViewAsType(source, R.id.tvOnceShareCountCustom, "field 'tvOnceShareCountCustom'", TextView.class);
    target.tvShareCountsItem1 = Utils.findRequiredViewAsType(source, R.id.tvShareCountsItem1, "field 'tvShareCountsItem1'", TextView.class);
    target.tvShareCountsItem2 = Utils.findRequiredViewAsType(source, R.id.tvShareCountsItem2, "field 'tvShareCountsItem2'", TextView.class);
    target.tvShareCountsCustom = Utils.findRequiredViewAsType(source, R.id.tvShareCountsCustom, "field 'tvShareCountsCustom'", TextView.class);
    target.tvYuE2 = Utils.findRequiredViewAsType(source, R.id.tvYuE2, "field 'tvYuE2'", TextView.class);
    target.llRechargeLayout2 = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout2, "field 'llRechargeLayout2'", LinearLayout.class);
    target.tvSharePayMoney = Utils.findRequiredViewAsType(source, R.id.tvSharePayMoney, "field 'tvSharePayMoney'", TextView.class);
    target.btnSharePay = Utils.findRequiredViewAsType(source, R.id.btnSharePay, "field 'btnSharePay'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind: the first call sets target to null at its end, so a second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flBaseLayout = null;
    target.tvOnceShareCount1 = null;
    target.tvOnceShareCount2 = null;
    target.tvOnceShareCountCustom = null;
    target.tvShareCountsItem1 = null;
    target.tvShareCountsItem2 = null;
    target.tvShareCountsCustom = null;
    target.tvYuE2 = null;
    target.llRechargeLayout2 = null;
    target.tvSharePayMoney = null;
    target.btnSharePay = null;

    this.target = null;
  }
}

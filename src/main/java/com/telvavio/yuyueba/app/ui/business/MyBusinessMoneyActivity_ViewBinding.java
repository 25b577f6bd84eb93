/*
 * Connects MyBusinessMoneyActivity's annotated fields to the views in its layout when
 * ButterKnife.bind is called on it. The constructor looks up each field's view by id under source
 * and assigns it to the target; unbind clears those fields and the target reference, and a second
 * unbind throws because target is already null.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyBusinessMoneyActivity_ViewBinding<T extends MyBusinessMoneyActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and cleared by unbind, which uses
   * null to detect an earlier unbind.
   */
  public T target;

  @UiThread
  public MyBusinessMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view has
    // another type, so a layout mismatch fails at bind time rather than as a later null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.btnTiXian = Utils.findRequiredViewAsType(source, R.id.btnTiXian, "field 'btnTiXian'", Button.class);
    target.ivRightIcon1 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon1, "field 'ivRightIcon1'", ImageView.class);
    target.tvWeiHeXiaoMoney = Utils.findRequiredViewAsType(source, R.id.tvWeiHeXiaoMoney, "field 'tvWeiHeXiaoMoney'", TextView.class);
    target.rlWeiHeXiaoLayout = Utils.findRequiredViewAsType(source, R.id.rlWeiHeXiaoLayout, "field 'rlWeiHeXiaoLayout'", RelativeLayout.class);
    target.ivRightIcon2 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon2, "field 'ivRightIcon2'", ImageView.class);
    target.tvYiTiXianMoney = Utils.findRequiredViewAsType(source, R.id.tvYiTiXianMoney, "field 'tvYiTiXianMoney'", TextView.class);
    target.rlYiTiXianLayout = Utils.findRequiredViewAsType(source, R.id.rlYiTiXianLayout, "field 'rlYiTiXianLayout'", RelativeLayout.class);
    target.ivRightIcon3 = Utils.findRequiredViewAsType(source, R.id.ivRightIcon3, "field 'ivRightIcon3'", ImageView.class);
    target.tvAccountStatus = Utils.findRequiredViewAsType(source, R.id.tvAccountStatus, "field 'tvAccountStatus'", TextView.class);
    target.rlZhangHuLayout = Utils.findRequiredViewAsType(source, R.id.rlZhangHuLayout, "field 'rlZhangHuLayout'", RelativeLayout.class);
  }

  /**
   * Subclass overrides must call super so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views; after this the activity
    // must not use them.
    target.ivBack = null;
    target.tvMoney = null;
    target.btnTiXian = null;
    target.ivRightIcon1 = null;
    target.tvWeiHeXiaoMoney = null;
    target.rlWeiHeXiaoLayout = null;
    target.ivRightIcon2 = null;
    target.tvYiTiXianMoney = null;
    target.rlYiTiXianLayout = null;
    target.ivRightIcon3 = null;
    target.tvAccountStatus = null;
    target.rlZhangHuLayout = null;

    this.target = null;
  }
}

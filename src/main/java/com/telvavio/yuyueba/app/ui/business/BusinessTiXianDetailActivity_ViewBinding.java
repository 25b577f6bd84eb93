/*
 * ButterKnife binder for the withdrawal detail activity. The constructor finds fifteen views by id
 * under the given root and stores them in the activity's fields of the same names, and unbind
 * nulls those fields and its own target. Each lookup throws, naming the field, when the id is
 * missing or the view has another type, so the layout must contain all fifteen ids with matching
 * view types.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class BusinessTiXianDetailActivity_ViewBinding<T extends BusinessTiXianDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BusinessTiXianDetailActivity_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can later reach the activity whose fields it must
    // clear.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvLeftText1 = Utils.findRequiredViewAsType(source, R.id.tvLeftText1, "field 'tvLeftText1'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvLeftText2 = Utils.findRequiredViewAsType(source, R.id.tvLeftText2, "field 'tvLeftText2'", TextView.class);
    target.tvDaoZhangTime = Utils.findRequiredViewAsType(source, R.id.tvDaoZhangTime, "field 'tvDaoZhangTime'", TextView.class);
    // The arrival row is bound as a RelativeLayout, so the layout must declare it with that type
    // or a subclass.
    target.rlDaoZhangLayout = Utils.findRequiredViewAsType(source, R.id.rlDaoZhangLayout, "field 'rlDaoZhangLayout'", RelativeLayout.class);
    target.tvLeftText3 = Utils.findRequiredViewAsType(source, R.id.tvLeftText3, "field 'tvLeftText3'", TextView.class);
    target.tvFaQiTime = Utils.findRequiredViewAsType(source, R.id.tvFaQiTime, "field 'tvFaQiTime'", TextView.class);
    target.tvLeftText4 = Utils.findRequiredViewAsType(source, R.id.tvLeftText4, "field 'tvLeftText4'", TextView.class);
    target.tvTiXianZhangHao = Utils.findRequiredViewAsType(source, R.id.tvTiXianZhangHao, "field 'tvTiXianZhangHao'", TextView.class);
    target.tvLeftText5 = Utils.findRequiredViewAsType(source, R.id.tvLeftText5, "field 'tvLeftText5'", TextView.class);
    target.tvTiXianDanHao = Utils.findRequiredViewAsType(source, R.id.tvTiXianDanHao, "field 'tvTiXianDanHao'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.ivPayIcon = Utils.findRequiredViewAsType(source, R.id.ivPayIcon, "field 'ivPayIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind, which throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvMoney = null;
    target.tvLeftText1 = null;
    target.tvStatus = null;
    target.tvLeftText2 = null;
    target.tvDaoZhangTime = null;
    target.rlDaoZhangLayout = null;
    target.tvLeftText3 = null;
    target.tvFaQiTime = null;
    target.tvLeftText4 = null;
    target.tvTiXianZhangHao = null;
    target.tvLeftText5 = null;
    target.tvTiXianDanHao = null;
    target.tvPhone = null;
    target.ivPayIcon = null;

    // Clearing the reference marks this binder as spent and lets the activity be released.
    this.target = null;
  }
}

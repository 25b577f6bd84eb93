/*
 * Wires the fields of a MyUserOrderDetailActivity to the views of its layout and later releases
 * them. The constructor looks up each resource id under the given source view and assigns the
 * result straight onto the target's public fields. unbind reverses this by nulling the same fields
 * and then its own target reference. Construction must come first, and unbind may run only once
 * per instance, because a second call finds the target already cleared.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets this binding serve MyUserOrderDetailActivity and any subclass of it,
 * since only the fields that class declares are touched.
 */
public class MyUserOrderDetailActivity_ViewBinding<T extends MyUserOrderDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards; unbind checks this to reject a
   * repeated call.
   */
  public T target;

  @UiThread
  public MyUserOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches the source hierarchy for the id. It throws at once, naming the quoted
    // field, if the view is absent or not of the requested class, so a layout lacking one of these
    // ids stops binding here rather than leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Taken as a plain View, so only the view's presence is checked and no cast is made.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivTopStatus = Utils.findRequiredViewAsType(source, R.id.ivTopStatus, "field 'ivTopStatus'", ImageView.class);
    target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tvTopStatus, "field 'tvTopStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", TextView.class);
    target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
    target.tvZongE = Utils.findRequiredViewAsType(source, R.id.tvZongE, "field 'tvZongE'", TextView.class);
    target.tvYouHuiJinE = Utils.findRequiredViewAsType(source, R.id.tvYouHuiJinE, "field 'tvYouHuiJinE'", TextView.class);
    target.tvShiFuKuan = Utils.findRequiredViewAsType(source, R.id.tvShiFuKuan, "field 'tvShiFuKuan'", TextView.class);
    target.llCanUseButtonLayout = Utils.findRequiredViewAsType(source, R.id.llCanUseButtonLayout, "field 'llCanUseButtonLayout'", LinearLayout.class);
    target.llNotCanUseButtonLayout = Utils.findRequiredViewAsType(source, R.id.llNotCanUseButtonLayout, "field 'llNotCanUseButtonLayout'", LinearLayout.class);
    target.btnShenQingTuiKuan = Utils.findRequiredViewAsType(source, R.id.btnShenQingTuiKuan, "field 'btnShenQingTuiKuan'", Button.class);
    target.btnZaiLai1 = Utils.findRequiredViewAsType(source, R.id.btnZaiLai1, "field 'btnZaiLai1'", Button.class);
    target.btnHeXiaoMa = Utils.findRequiredViewAsType(source, R.id.btnHeXiaoMa, "field 'btnHeXiaoMa'", Button.class);
    target.btnShanChu = Utils.findRequiredViewAsType(source, R.id.btnShanChu, "field 'btnShanChu'", Button.class);
    target.btnZaiLai2 = Utils.findRequiredViewAsType(source, R.id.btnZaiLai2, "field 'btnZaiLai2'", Button.class);
    target.llTuiKuanTipLayout = Utils.findRequiredViewAsType(source, R.id.llTuiKuanTipLayout, "field 'llTuiKuanTipLayout'", LinearLayout.class);
    target.tvTuiKuanJinE = Utils.findRequiredViewAsType(source, R.id.tvTuiKuanJinE, "field 'tvTuiKuanJinE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local so the check and the clearing below work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every view field lets the activity outlive its views without keeping the old view
    // hierarchy reachable through them.
    target.ivBack = null;
    target.statusBarView = null;
    target.ivTopStatus = null;
    target.tvTopStatus = null;
    target.tvTime = null;
    target.tvRealName = null;
    target.tvPhoneNumber = null;
    target.tvNote = null;
    target.tvShopName = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvPrice1 = null;
    target.tvPrice2 = null;
    target.tvCount = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvPayWay = null;
    target.tvPayTime = null;
    target.tvZongE = null;
    target.tvYouHuiJinE = null;
    target.tvShiFuKuan = null;
    target.llCanUseButtonLayout = null;
    target.llNotCanUseButtonLayout = null;
    target.btnShenQingTuiKuan = null;
    target.btnZaiLai1 = null;
    target.btnHeXiaoMa = null;
    target.btnShanChu = null;
    target.btnZaiLai2 = null;
    target.llTuiKuanTipLayout = null;
    target.tvTuiKuanJinE = null;

    // Dropped last, after the fields are cleared, so a later unbind call reaches the exception
    // above instead of touching the target again.
    this.target = null;
  }
}

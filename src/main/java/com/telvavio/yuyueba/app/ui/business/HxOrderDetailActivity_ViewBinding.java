/*
 * Connects HxOrderDetailActivity's view fields to the inflated layout and releases them again. The
 * constructor looks up every bound id under source and stores the view in the matching public
 * field of target. findRequiredViewAsType also checks the view's class, and the quoted field text
 * names the field in the error raised when a view is missing or of the wrong type. unbind clears
 * the same fields and then drops target, so a second call throws.
 */
package com.telvavio.yuyueba.app.ui.business;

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

public class HxOrderDetailActivity_ViewBinding<T extends HxOrderDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is also how a repeated unbind
   * is detected.
   */
  public T target;

  @UiThread
  public HxOrderDetailActivity_ViewBinding(T target, View source) {
    // Kept so that unbind can reach the same activity later.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // statusBarView is declared as a plain View in the activity, so it needs no class check and
    // uses findRequiredView.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivTopStatus = Utils.findRequiredViewAsType(source, R.id.ivTopStatus, "field 'ivTopStatus'", ImageView.class);
    target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tvTopStatus, "field 'tvTopStatus'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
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
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.btnHeXiao = Utils.findRequiredViewAsType(source, R.id.btnHeXiao, "field 'btnHeXiao'", Button.class);
    target.rlTuiKuanTipLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiKuanTipLayout, "field 'rlTuiKuanTipLayout'", RelativeLayout.class);
    target.tvTuiKuanJinE = Utils.findRequiredViewAsType(source, R.id.tvTuiKuanJinE, "field 'tvTuiKuanJinE'", TextView.class);
    // Each lookup stands alone, so their order does not matter; every field is set once the
    // constructor returns.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be freed while the activity object is still referenced;
    // any code reading them afterwards gets null.
    target.ivBack = null;
    target.statusBarView = null;
    target.ivTopStatus = null;
    target.tvTopStatus = null;
    target.tvRealName = null;
    target.tvPhoneNumber = null;
    target.tvNote = null;
    target.tvUserName = null;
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
    target.llBottomLayout = null;
    target.btnHeXiao = null;
    target.rlTuiKuanTipLayout = null;
    target.tvTuiKuanJinE = null;
    target.tvTime = null;

    // Marks the binding as released for the check above.
    this.target = null;
  }
}

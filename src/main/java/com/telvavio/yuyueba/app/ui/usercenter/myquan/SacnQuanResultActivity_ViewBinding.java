/*
 * Looks up every view a SacnQuanResultActivity uses by id in its content view and stores each one
 * in the matching public field. unbind then nulls all of those fields, so the activity holds no
 * view references afterwards.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SacnQuanResultActivity_ViewBinding<T extends SacnQuanResultActivity> implements Unbinder {
  public T target;

  @UiThread
  public SacnQuanResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is not found in source or the view has another type; the
    // quoted text, such as "field 'ivBack'", names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivQuanType = Utils.findRequiredViewAsType(source, R.id.ivQuanType, "field 'ivQuanType'", ImageView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvManJianMoney = Utils.findRequiredViewAsType(source, R.id.tvManJianMoney, "field 'tvManJianMoney'", TextView.class);
    target.llManJianLayout = Utils.findRequiredViewAsType(source, R.id.llManJianLayout, "field 'llManJianLayout'", LinearLayout.class);
    target.tvManZhe = Utils.findRequiredViewAsType(source, R.id.tvManZhe, "field 'tvManZhe'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.llManZheLayout = Utils.findRequiredViewAsType(source, R.id.llManZheLayout, "field 'llManZheLayout'", LinearLayout.class);
    target.tvManZeng = Utils.findRequiredViewAsType(source, R.id.tvManZeng, "field 'tvManZeng'", TextView.class);
    target.llManZengLayout = Utils.findRequiredViewAsType(source, R.id.llManZengLayout, "field 'llManZengLayout'", LinearLayout.class);
    target.tvZheKou = Utils.findRequiredViewAsType(source, R.id.tvZheKou, "field 'tvZheKou'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    target.llZheKouLayout = Utils.findRequiredViewAsType(source, R.id.llZheKouLayout, "field 'llZheKouLayout'", LinearLayout.class);
    target.tvDuiHuan = Utils.findRequiredViewAsType(source, R.id.tvDuiHuan, "field 'tvDuiHuan'", TextView.class);
    target.llDuiHuanLayout = Utils.findRequiredViewAsType(source, R.id.llDuiHuanLayout, "field 'llDuiHuanLayout'", LinearLayout.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tvShareTitle, "field 'tvShareTitle'", TextView.class);
    target.tvZengSongTitle = Utils.findRequiredViewAsType(source, R.id.tvZengSongTitle, "field 'tvZengSongTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.flQuanBgLayout = Utils.findRequiredViewAsType(source, R.id.flQuanBgLayout, "field 'flQuanBgLayout'", FrameLayout.class);
    // ivCancel, ivSure and ivErrorCancel receive click listeners in setClickListeners, which
    // therefore has to run after this constructor.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.ivSure = Utils.findRequiredViewAsType(source, R.id.ivSure, "field 'ivSure'", ImageView.class);
    // These are the two panels the activity swaps between after the coupon query.
    target.llQuanInfoLayout = Utils.findRequiredViewAsType(source, R.id.llQuanInfoLayout, "field 'llQuanInfoLayout'", LinearLayout.class);
    target.ivErrorCancel = Utils.findRequiredViewAsType(source, R.id.ivErrorCancel, "field 'ivErrorCancel'", ImageView.class);
    target.llErrorLayout = Utils.findRequiredViewAsType(source, R.id.llErrorLayout, "field 'llErrorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields makes a second unbind call throw above instead of
    // running again.
    this.target = null;

    // Each field set in the constructor is nulled here; a view added to one list must be added to
    // the other.
    target.ivBack = null;
    target.ivQuanType = null;
    target.tvText1 = null;
    target.tvManJianMoney = null;
    target.llManJianLayout = null;
    target.tvManZhe = null;
    target.tvText2 = null;
    target.llManZheLayout = null;
    target.tvManZeng = null;
    target.llManZengLayout = null;
    target.tvZheKou = null;
    target.tvText3 = null;
    target.llZheKouLayout = null;
    target.tvDuiHuan = null;
    target.llDuiHuanLayout = null;
    target.tvShareTitle = null;
    target.tvZengSongTitle = null;
    target.tvTime = null;
    target.flQuanBgLayout = null;
    target.ivCancel = null;
    target.ivSure = null;
    target.llQuanInfoLayout = null;
    target.ivErrorCancel = null;
    target.llErrorLayout = null;
  }
}

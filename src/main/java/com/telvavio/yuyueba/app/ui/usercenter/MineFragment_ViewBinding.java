package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Looks up every view MineFragment uses, from the status bar spacer and pull-to-refresh scroll
 * area to the login header and the menu rows (wallet, coupons, recharge, missions, publish,
 * follow, collect, invite, spread tools, settings). Each one is written straight into the
 * fragment's fields in the constructor. unbind sets the same fields back to null and drops the
 * target. The fragment therefore must not touch these fields before construction or after unbind.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, because these two fields only need View
    // methods; a missing id still fails here.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    // The lookup casts to the app's own CustomScrollView, so the layout must use that class for
    // this id or binding throws.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.llWelcomeLayout = Utils.findRequiredViewAsType(source, R.id.llWelcomeLayout, "field 'llWelcomeLayout'", LinearLayout.class);
    // The head image must be a CircleImageView in the layout; an ordinary ImageView with this id
    // would fail the typed lookup.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.ivCertified = Utils.findRequiredViewAsType(source, R.id.ivCertified, "field 'ivCertified'", ImageView.class);
    target.flHeadLayout = Utils.findRequiredViewAsType(source, R.id.flHeadLayout, "field 'flHeadLayout'", FrameLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.llNickLayout = Utils.findRequiredViewAsType(source, R.id.llNickLayout, "field 'llNickLayout'", LinearLayout.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
    target.llInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.llInviteCodeLayout, "field 'llInviteCodeLayout'", LinearLayout.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.llFansLayout = Utils.findRequiredViewAsType(source, R.id.llFansLayout, "field 'llFansLayout'", LinearLayout.class);
    // The login header is bound separately from the welcome layout and the login button above it,
    // so the fragment can show or hide each one by its own field.
    target.rlLoginLayout = Utils.findRequiredViewAsType(source, R.id.rlLoginLayout, "field 'rlLoginLayout'", RelativeLayout.class);
    target.llMyWalletLayout = Utils.findRequiredViewAsType(source, R.id.llMyWalletLayout, "field 'llMyWalletLayout'", LinearLayout.class);
    target.llMyCouponLayout = Utils.findRequiredViewAsType(source, R.id.llMyCouponLayout, "field 'llMyCouponLayout'", LinearLayout.class);
    target.llRechargeLayout = Utils.findRequiredViewAsType(source, R.id.llRechargeLayout, "field 'llRechargeLayout'", LinearLayout.class);
    target.ivMissionCentreIcon = Utils.findRequiredViewAsType(source, R.id.ivMissionCentreIcon, "field 'ivMissionCentreIcon'", ImageView.class);
    target.rlMissionCentreLayout = Utils.findRequiredViewAsType(source, R.id.rlMissionCentreLayout, "field 'rlMissionCentreLayout'", RelativeLayout.class);
    target.ivMyPublishIcon = Utils.findRequiredViewAsType(source, R.id.ivMyPublishIcon, "field 'ivMyPublishIcon'", ImageView.class);
    target.rlMyPublishLayout = Utils.findRequiredViewAsType(source, R.id.rlMyPublishLayout, "field 'rlMyPublishLayout'", RelativeLayout.class);
    target.ivMyFollowIcon = Utils.findRequiredViewAsType(source, R.id.ivMyFollowIcon, "field 'ivMyFollowIcon'", ImageView.class);
    target.rlMyFollowLayout = Utils.findRequiredViewAsType(source, R.id.rlMyFollowLayout, "field 'rlMyFollowLayout'", RelativeLayout.class);
    target.ivMyCollectIcon = Utils.findRequiredViewAsType(source, R.id.ivMyCollectIcon, "field 'ivMyCollectIcon'", ImageView.class);
    target.rlMyCollectLayout = Utils.findRequiredViewAsType(source, R.id.rlMyCollectLayout, "field 'rlMyCollectLayout'", RelativeLayout.class);
    target.ivMyInviteIcon = Utils.findRequiredViewAsType(source, R.id.ivMyInviteIcon, "field 'ivMyInviteIcon'", ImageView.class);
    target.rlMyInviteLayout = Utils.findRequiredViewAsType(source, R.id.rlMyInviteLayout, "field 'rlMyInviteLayout'", RelativeLayout.class);
    target.ivSpreadToolsIcon = Utils.findRequiredViewAsType(source, R.id.ivSpreadToolsIcon, "field 'ivSpreadToolsIcon'", ImageView.class);
    target.rlSpreadToolsLayout = Utils.findRequiredViewAsType(source, R.id.rlSpreadToolsLayout, "field 'rlSpreadToolsLayout'", RelativeLayout.class);
    target.ivSettingIcon = Utils.findRequiredViewAsType(source, R.id.ivSettingIcon, "field 'ivSettingIcon'", ImageView.class);
    target.rlSettingLayout = Utils.findRequiredViewAsType(source, R.id.rlSettingLayout, "field 'rlSettingLayout'", RelativeLayout.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.ivRightCodeLayout = Utils.findRequiredViewAsType(source, R.id.ivRightCodeLayout, "field 'ivRightCodeLayout'", ImageView.class);
    target.ivTopBgLayout = Utils.findRequiredViewAsType(source, R.id.ivTopBgLayout, "field 'ivTopBgLayout'", ImageView.class);
    // The last lookup; any of these ids missing from the layout stops the constructor before the
    // remaining fields are set.
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.ivSign, "field 'ivSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared here, so a field added to one list must be
    // added to the other as well.
    target.statusBarView = null;
    target.viewTitleBgLayout = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.btnLogin = null;
    target.llWelcomeLayout = null;
    target.ivHeadImg = null;
    target.ivCertified = null;
    target.flHeadLayout = null;
    target.tvNickName = null;
    target.ivVip = null;
    target.llNickLayout = null;
    target.tvInviteCode = null;
    target.llInviteCodeLayout = null;
    target.tvFansCount = null;
    target.llFansLayout = null;
    target.rlLoginLayout = null;
    target.llMyWalletLayout = null;
    target.llMyCouponLayout = null;
    target.llRechargeLayout = null;
    target.ivMissionCentreIcon = null;
    target.rlMissionCentreLayout = null;
    target.ivMyPublishIcon = null;
    target.rlMyPublishLayout = null;
    target.ivMyFollowIcon = null;
    target.rlMyFollowLayout = null;
    target.ivMyCollectIcon = null;
    target.rlMyCollectLayout = null;
    target.ivMyInviteIcon = null;
    target.rlMyInviteLayout = null;
    target.ivSpreadToolsIcon = null;
    target.rlSpreadToolsLayout = null;
    target.ivSettingIcon = null;
    target.rlSettingLayout = null;
    target.ivScan = null;
    target.ivRightCodeLayout = null;
    target.ivTopBgLayout = null;
    target.ivSign = null;

    // Clearing target last keeps the guard above effective and lets the fragment's views be
    // released.
    this.target = null;
  }
}

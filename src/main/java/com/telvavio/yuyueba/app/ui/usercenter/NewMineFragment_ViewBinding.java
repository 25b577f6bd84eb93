/*
 * Connects a NewMineFragment to the views in its layout and later disconnects it. The constructor
 * looks up each view by its R.id inside source and writes it straight into the matching fragment
 * field. unbind nulls those same fields and then its own target reference. The calls must come in
 * that order, each once: a second unbind finds target null and throws IllegalStateException.
 * Between the two calls every bound field is non-null, because a missing view stops construction
 * with an exception.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullGridView;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter T lets one binder serve NewMineFragment or any subclass of it. The fields are
 * written directly, not through setters, so they must be accessible from this package.
 */
public class NewMineFragment_ViewBinding<T extends NewMineFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind and is null afterwards, which is how unbind
   * detects a repeated call.
   */
  public T target;

  /**
   * Annotated to run on the main thread. Every id looked up below must exist under source, or
   * construction stops at the first missing one with an exception.
   */
  @UiThread
  public NewMineFragment_ViewBinding(T target, View source) {
    // Stored before the lookups. If a later lookup throws, the fields assigned before it stay set
    // on the fragment.
    this.target = target;

    // findRequiredView returns a plain View with no cast, so statusBarView and viewTitleBgLayout
    // keep the View type. When the id is absent, ButterKnife throws IllegalStateException and
    // names the field from the quoted string.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    // findRequiredViewAsType also casts to the given class. A layout whose scrollView is not a
    // CustomScrollView therefore fails here, at bind time, rather than later when the field is
    // used.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    target.llWelcomeLayout = Utils.findRequiredViewAsType(source, R.id.llWelcomeLayout, "field 'llWelcomeLayout'", LinearLayout.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", IdentityImageView.class);
    target.flHeadLayout = Utils.findRequiredViewAsType(source, R.id.flHeadLayout, "field 'flHeadLayout'", FrameLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.llNickLayout = Utils.findRequiredViewAsType(source, R.id.llNickLayout, "field 'llNickLayout'", LinearLayout.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
    target.llInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.llInviteCodeLayout, "field 'llInviteCodeLayout'", LinearLayout.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.llFansLayout = Utils.findRequiredViewAsType(source, R.id.llFansLayout, "field 'llFansLayout'", LinearLayout.class);
    target.rlLoginLayout = Utils.findRequiredViewAsType(source, R.id.rlLoginLayout, "field 'rlLoginLayout'", RelativeLayout.class);
    target.ivTopBgLayout = Utils.findRequiredViewAsType(source, R.id.ivTopBgLayout, "field 'ivTopBgLayout'", ImageView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.llFollowLayout = Utils.findRequiredViewAsType(source, R.id.llFollowLayout, "field 'llFollowLayout'", LinearLayout.class);
    target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tvCollectCount, "field 'tvCollectCount'", TextView.class);
    target.llCollectLayout = Utils.findRequiredViewAsType(source, R.id.llCollectLayout, "field 'llCollectLayout'", LinearLayout.class);
    target.ivVipCard = Utils.findRequiredViewAsType(source, R.id.ivVipCard, "field 'ivVipCard'", ImageView.class);
    target.llShengYuLayout = Utils.findRequiredViewAsType(source, R.id.llShengYuLayout, "field 'llShengYuLayout'", LinearLayout.class);
    target.llJinRiShouYiLayout = Utils.findRequiredViewAsType(source, R.id.llJinRiShouYiLayout, "field 'llJinRiShouYiLayout'", LinearLayout.class);
    target.llLeiJiShouYiLayout = Utils.findRequiredViewAsType(source, R.id.llLeiJiShouYiLayout, "field 'llLeiJiShouYiLayout'", LinearLayout.class);
    target.llUserLayout = Utils.findRequiredViewAsType(source, R.id.llUserLayout, "field 'llUserLayout'", LinearLayout.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'ivRealName'", ImageView.class);
    target.tvInviteCodeText1 = Utils.findRequiredViewAsType(source, R.id.tvInviteCodeText1, "field 'tvInviteCodeText1'", TextView.class);
    target.tvInviteCodeText2 = Utils.findRequiredViewAsType(source, R.id.tvInviteCodeText2, "field 'tvInviteCodeText2'", TextView.class);
    target.tvFollowText = Utils.findRequiredViewAsType(source, R.id.tvFollowText, "field 'tvFollowText'", TextView.class);
    target.tvFansText = Utils.findRequiredViewAsType(source, R.id.tvFansText, "field 'tvFansText'", TextView.class);
    target.tvCollectText = Utils.findRequiredViewAsType(source, R.id.tvCollectText, "field 'tvCollectText'", TextView.class);
    target.ivSmartBg = Utils.findRequiredViewAsType(source, R.id.ivSmartBg, "field 'ivSmartBg'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    // refreshLayout is bound as a SmartRefreshLayout from the scwang library, so the view under
    // that id must be of that class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llUserRechargeLayout = Utils.findRequiredViewAsType(source, R.id.llUserRechargeLayout, "field 'llUserRechargeLayout'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    // The three Copy layouts have their own ids, separate from llFollowLayout, llFansLayout and
    // llCollectLayout, so both sets must be present in the layout.
    target.llFollowLayoutCopy = Utils.findRequiredViewAsType(source, R.id.llFollowLayoutCopy, "field 'llFollowLayoutCopy'", LinearLayout.class);
    target.llFansLayoutCopy = Utils.findRequiredViewAsType(source, R.id.llFansLayoutCopy, "field 'llFansLayoutCopy'", LinearLayout.class);
    target.llCollectLayoutCopy = Utils.findRequiredViewAsType(source, R.id.llCollectLayoutCopy, "field 'llCollectLayoutCopy'", LinearLayout.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.rlYaoQingYouLiLayout = Utils.findRequiredViewAsType(source, R.id.rlYaoQingYouLiLayout, "field 'rlYaoQingYouLiLayout'", RelativeLayout.class);
    target.rlTuiGuangJiLiLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiGuangJiLiLayout, "field 'rlTuiGuangJiLiLayout'", RelativeLayout.class);
    target.rlXinShouJiaoChengLayout = Utils.findRequiredViewAsType(source, R.id.rlXinShouJiaoChengLayout, "field 'rlXinShouJiaoChengLayout'", RelativeLayout.class);
    target.rlXinShouRenWuLayout = Utils.findRequiredViewAsType(source, R.id.rlXinShouRenWuLayout, "field 'rlXinShouRenWuLayout'", RelativeLayout.class);
    target.rlWoDeFaBuLayout = Utils.findRequiredViewAsType(source, R.id.rlWoDeFaBuLayout, "field 'rlWoDeFaBuLayout'", RelativeLayout.class);
    target.rlShangChengShouYeLayout = Utils.findRequiredViewAsType(source, R.id.rlShangChengShouYeLayout, "field 'rlShangChengShouYeLayout'", RelativeLayout.class);
    target.rlMeiRiQianDaoLayout = Utils.findRequiredViewAsType(source, R.id.rlMeiRiQianDaoLayout, "field 'rlMeiRiQianDaoLayout'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", FullGridView.class);
    target.llThreeChannelLayout = Utils.findRequiredViewAsType(source, R.id.llThreeChannelLayout, "field 'llThreeChannelLayout'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.llKeShiYong = Utils.findRequiredViewAsType(source, R.id.llKeShiYong, "field 'llKeShiYong'", LinearLayout.class);
    target.llYiWanCheng = Utils.findRequiredViewAsType(source, R.id.llYiWanCheng, "field 'llYiWanCheng'", LinearLayout.class);
    target.llTuiKuanDan = Utils.findRequiredViewAsType(source, R.id.llTuiKuanDan, "field 'llTuiKuanDan'", LinearLayout.class);
    // The order of lookups only decides which missing id gets reported first, since the first
    // failure aborts the rest.
    target.llWoDeDingDan = Utils.findRequiredViewAsType(source, R.id.llWoDeDingDan, "field 'llWoDeDingDan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the null check and all the clearing below act on the same value.
    T target = this.target;
    // A second unbind finds target null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, one for one. A field added there must also
    // be added here, or the fragment keeps holding that view.
    target.statusBarView = null;
    target.viewTitleBgLayout = null;
    target.scrollView = null;
    target.llWelcomeLayout = null;
    target.ivHeadImg = null;
    target.flHeadLayout = null;
    target.tvNickName = null;
    target.llNickLayout = null;
    target.tvInviteCode = null;
    target.llInviteCodeLayout = null;
    target.tvFansCount = null;
    target.llFansLayout = null;
    target.rlLoginLayout = null;
    target.ivTopBgLayout = null;
    target.tvFollowCount = null;
    target.llFollowLayout = null;
    target.tvCollectCount = null;
    target.llCollectLayout = null;
    target.ivVipCard = null;
    target.llShengYuLayout = null;
    target.llJinRiShouYiLayout = null;
    target.llLeiJiShouYiLayout = null;
    target.llUserLayout = null;
    target.ivRealName = null;
    target.tvInviteCodeText1 = null;
    target.tvInviteCodeText2 = null;
    target.tvFollowText = null;
    target.tvFansText = null;
    target.tvCollectText = null;
    target.ivSmartBg = null;
    target.ivSetting = null;
    target.refreshLayout = null;
    target.llUserRechargeLayout = null;
    target.tvLogin = null;
    target.llFollowLayoutCopy = null;
    target.llFansLayoutCopy = null;
    target.llCollectLayoutCopy = null;
    target.llBaseLayout = null;
    target.rlYaoQingYouLiLayout = null;
    target.rlTuiGuangJiLiLayout = null;
    target.rlXinShouJiaoChengLayout = null;
    target.rlXinShouRenWuLayout = null;
    target.rlWoDeFaBuLayout = null;
    target.rlShangChengShouYeLayout = null;
    target.rlMeiRiQianDaoLayout = null;
    target.gridView = null;
    target.llThreeChannelLayout = null;
    target.adContainer = null;
    target.llKeShiYong = null;
    target.llYiWanCheng = null;
    target.llTuiKuanDan = null;
    target.llWoDeDingDan = null;

    // Cleared last, so any later unbind hits the check above and the binder no longer references
    // the fragment itself.
    this.target = null;
  }
}

/*
 * Finds each annotated view of SettingActivity by id inside a given root view, assigns it to the
 * matching public field, and clears those fields again on unbind. The constructor has to run on
 * the inflated layout before any of the activity's view fields are read, because they are null
 * until then. unbind sets every field and the stored target to null. The target check at the start
 * of unbind then makes a second call fail with IllegalStateException instead of silently doing
 * nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The target is kept so that unbind can reach the same fields later. A null value marks the
   * binding as already cleared.
   */
  public T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view is not of
    // the requested class. The quoted field description is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.rlClearCacheLayout = Utils.findRequiredViewAsType(source, R.id.rlClearCacheLayout, "field 'rlClearCacheLayout'", RelativeLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.rlTelPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rlTelPhoneLayout, "field 'rlTelPhoneLayout'", RelativeLayout.class);
    target.rlChangePwdLayout = Utils.findRequiredViewAsType(source, R.id.rlChangePwdLayout, "field 'rlChangePwdLayout'", RelativeLayout.class);
    target.rlFeedBackLayout = Utils.findRequiredViewAsType(source, R.id.rlFeedBackLayout, "field 'rlFeedBackLayout'", RelativeLayout.class);
    target.rlUserAgreementLayout = Utils.findRequiredViewAsType(source, R.id.rlUserAgreementLayout, "field 'rlUserAgreementLayout'", RelativeLayout.class);
    target.tvVersionCode = Utils.findRequiredViewAsType(source, R.id.tvVersionCode, "field 'tvVersionCode'", TextView.class);
    target.rlVersionCodeLayout = Utils.findRequiredViewAsType(source, R.id.rlVersionCodeLayout, "field 'rlVersionCodeLayout'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", Button.class);
    // This lookup requires a CircleImageView, so the layout must declare that class for ivHeadImg
    // or binding fails.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.ivHeadImgRightIcon = Utils.findRequiredViewAsType(source, R.id.ivHeadImgRightIcon, "field 'ivHeadImgRightIcon'", ImageView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.ivChangePwdRightIcon = Utils.findRequiredViewAsType(source, R.id.ivChangePwdRightIcon, "field 'ivChangePwdRightIcon'", ImageView.class);
    target.ivRealNameRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRealNameRightIcon, "field 'ivRealNameRightIcon'", ImageView.class);
    target.tvRealNameStatus = Utils.findRequiredViewAsType(source, R.id.tvRealNameStatus, "field 'tvRealNameStatus'", TextView.class);
    target.rlRealNameLayout = Utils.findRequiredViewAsType(source, R.id.rlRealNameLayout, "field 'rlRealNameLayout'", RelativeLayout.class);
    target.ivAddressManageRightIcon = Utils.findRequiredViewAsType(source, R.id.ivAddressManageRightIcon, "field 'ivAddressManageRightIcon'", ImageView.class);
    target.rlAddressManageLayout = Utils.findRequiredViewAsType(source, R.id.rlAddressManageLayout, "field 'rlAddressManageLayout'", RelativeLayout.class);
    target.rlUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.rlUserInfoLayout, "field 'rlUserInfoLayout'", RelativeLayout.class);
    target.rlPushVoiceLayout = Utils.findRequiredViewAsType(source, R.id.rlPushVoiceLayout, "field 'rlPushVoiceLayout'", RelativeLayout.class);
    // Every view field the activity declares with @BindView gets exactly one lookup here, in the
    // same order as the declarations.
    target.tvPushVoiceStatus = Utils.findRequiredViewAsType(source, R.id.tvPushVoiceStatus, "field 'tvPushVoiceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This check throws if unbind is called after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to its views, so the view tree can be
    // freed even while the activity object is still referenced.
    target.ivBack = null;
    target.tvCacheSize = null;
    target.ivRightIcon = null;
    target.rlClearCacheLayout = null;
    target.tvPhoneNumber = null;
    target.rlTelPhoneLayout = null;
    target.rlChangePwdLayout = null;
    target.rlFeedBackLayout = null;
    target.rlUserAgreementLayout = null;
    target.tvVersionCode = null;
    target.rlVersionCodeLayout = null;
    target.btnLogout = null;
    target.ivHeadImg = null;
    target.ivHeadImgRightIcon = null;
    target.tvUserPhone = null;
    target.ivChangePwdRightIcon = null;
    target.ivRealNameRightIcon = null;
    target.tvRealNameStatus = null;
    target.rlRealNameLayout = null;
    target.ivAddressManageRightIcon = null;
    target.rlAddressManageLayout = null;
    target.rlUserInfoLayout = null;
    target.rlPushVoiceLayout = null;
    target.tvPushVoiceStatus = null;

    // Clearing the stored target is what makes the check at the top of unbind throw on any later
    // call.
    this.target = null;
  }
}

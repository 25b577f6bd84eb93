/*
 * Binds the views of the edit-user-info screen to fields of its activity, and later releases them.
 * The constructor looks up each view by id inside the given root view and stores it on the target.
 * unbind clears those same fields and then drops the target, so it can run only once after
 * construction. When a view is added or removed, both lists of fields must be changed together.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over the activity type, so a subclass of EditUserInfoActivity can be bound with the same
 * fields.
 */
public class EditUserInfoActivity_ViewBinding<T extends EditUserInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as released.
   */
  public T target;

  @UiThread
  public EditUserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the layout lacks the
    // id or the view has another type, so a layout change shows up at bind time rather than as a
    // null field later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivHeadImgRightIcon = Utils.findRequiredViewAsType(source, R.id.ivHeadImgRightIcon, "field 'ivHeadImgRightIcon'", ImageView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.ivNickNameRightIcon = Utils.findRequiredViewAsType(source, R.id.ivNickNameRightIcon, "field 'ivNickNameRightIcon'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.rlNickNameLayout = Utils.findRequiredViewAsType(source, R.id.rlNickNameLayout, "field 'rlNickNameLayout'", RelativeLayout.class);
    target.llUnBindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llUnBindPhoneLayout, "field 'llUnBindPhoneLayout'", LinearLayout.class);
    target.llHaveBindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llHaveBindPhoneLayout, "field 'llHaveBindPhoneLayout'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.rlPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rlPhoneLayout, "field 'rlPhoneLayout'", RelativeLayout.class);
    target.ivInviteRightIcon = Utils.findRequiredViewAsType(source, R.id.ivInviteRightIcon, "field 'ivInviteRightIcon'", ImageView.class);
    target.tvInvitePeopleCode = Utils.findRequiredViewAsType(source, R.id.tvInvitePeopleCode, "field 'tvInvitePeopleCode'", TextView.class);
    target.rlInviteLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteLayout, "field 'rlInviteLayout'", RelativeLayout.class);
    target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tvMyInviteCode, "field 'tvMyInviteCode'", TextView.class);
    target.ivAreaRightIcon = Utils.findRequiredViewAsType(source, R.id.ivAreaRightIcon, "field 'ivAreaRightIcon'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.rlAreaLayout = Utils.findRequiredViewAsType(source, R.id.rlAreaLayout, "field 'rlAreaLayout'", RelativeLayout.class);
    target.rlHeadImgLayout = Utils.findRequiredViewAsType(source, R.id.rlHeadImgLayout, "field 'rlHeadImgLayout'", RelativeLayout.class);
    target.tvWeChatRightIcon = Utils.findRequiredViewAsType(source, R.id.tvWeChatRightIcon, "field 'tvWeChatRightIcon'", ImageView.class);
    target.tvWeChatName = Utils.findRequiredViewAsType(source, R.id.tvWeChatName, "field 'tvWeChatName'", TextView.class);
    target.rlWeChatNumber = Utils.findRequiredViewAsType(source, R.id.rlWeChatNumber, "field 'rlWeChatNumber'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null lets the views be collected even while the activity object is
    // still referenced.
    target.ivBack = null;
    target.ivHeadImgRightIcon = null;
    target.ivHeadImg = null;
    target.ivNickNameRightIcon = null;
    target.tvNickName = null;
    target.rlNickNameLayout = null;
    target.llUnBindPhoneLayout = null;
    target.llHaveBindPhoneLayout = null;
    target.tvPhoneNumber = null;
    target.rlPhoneLayout = null;
    target.ivInviteRightIcon = null;
    target.tvInvitePeopleCode = null;
    target.rlInviteLayout = null;
    target.tvMyInviteCode = null;
    target.ivAreaRightIcon = null;
    target.tvArea = null;
    target.rlAreaLayout = null;
    target.rlHeadImgLayout = null;
    target.tvWeChatRightIcon = null;
    target.tvWeChatName = null;
    target.rlWeChatNumber = null;

    // Cleared last, after the fields, so a repeated call is caught by the check above.
    this.target = null;
  }
}

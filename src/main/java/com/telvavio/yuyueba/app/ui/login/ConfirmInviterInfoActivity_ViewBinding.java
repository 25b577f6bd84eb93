/*
 * Connects ConfirmInviterInfoActivity's annotated view fields to the views in a given layout and
 * releases them again. The constructor looks up each id in source and assigns the typed view to
 * the target's matching field. unbind sets those fields to null and can run only once.
 */
package com.telvavio.yuyueba.app.ui.login;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmInviterInfoActivity_ViewBinding<T extends ConfirmInviterInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  public T target;

  @UiThread
  public ConfirmInviterInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLoginClose = Utils.findRequiredViewAsType(source, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
    target.rlHeadImgLayout = Utils.findRequiredViewAsType(source, R.id.rlHeadImgLayout, "field 'rlHeadImgLayout'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.rlNickNameLayout = Utils.findRequiredViewAsType(source, R.id.rlNickNameLayout, "field 'rlNickNameLayout'", RelativeLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.rlPhoneLayout = Utils.findRequiredViewAsType(source, R.id.rlPhoneLayout, "field 'rlPhoneLayout'", RelativeLayout.class);
    target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tvMyInviteCode, "field 'tvMyInviteCode'", TextView.class);
    target.btnSureBind = Utils.findRequiredViewAsType(source, R.id.btnSureBind, "field 'btnSureBind'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // statusBarView is declared as a plain View, so no cast is needed.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call is rejected, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoginClose = null;
    target.ivHeadImg = null;
    target.rlHeadImgLayout = null;
    target.tvNickName = null;
    target.rlNickNameLayout = null;
    target.tvPhoneNumber = null;
    target.rlPhoneLayout = null;
    target.tvMyInviteCode = null;
    target.btnSureBind = null;
    target.btnCancel = null;
    target.llBaseLayout = null;
    target.statusBarView = null;

    // Clearing target lets the second-call check above detect repeat unbinding.
    this.target = null;
  }
}

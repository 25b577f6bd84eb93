/*
 * Connects 25 view fields of InfoDetailActivity to the views of its layout, and clears them when
 * the screen no longer needs them. The constructor resolves each id inside the given source view
 * and assigns the result straight into the activity's field. Each lookup is checked against the
 * field's declared type, including the custom widget classes, and a missing or mismatched view
 * throws at once. unbind nulls the same 25 fields in the same order and then forgets the target,
 * so it can run only once per binding.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.AnimationNestedScrollView;
import com.telvavio.yuyueba.app.widget.CircularProgressView;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

public class InfoDetailActivity_ViewBinding<T extends InfoDetailActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards.
   */
  protected T target;

  @UiThread
  public InfoDetailActivity_ViewBinding(T target, View source) {
    // The target is stored first so that unbind can reach it later; the field lookups do not
    // depend on it.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.rlTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rlTopBarLayout, "field 'rlTopBarLayout'", RelativeLayout.class);
    target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
    // Custom widget types go through the same type-checked lookup as framework views; a layout
    // that uses a different class for this id fails here.
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", IdentityImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", AnimationNestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlBaseLayout = Utils.findRequiredViewAsType(source, R.id.rlBaseLayout, "field 'rlBaseLayout'", RelativeLayout.class);
    target.rlTalkLayout = Utils.findRequiredViewAsType(source, R.id.rlTalkLayout, "field 'rlTalkLayout'", RelativeLayout.class);
    target.rlWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlWeChatLayout, "field 'rlWeChatLayout'", RelativeLayout.class);
    target.rlTelephoneLayout = Utils.findRequiredViewAsType(source, R.id.rlTelephoneLayout, "field 'rlTelephoneLayout'", RelativeLayout.class);
    target.rlCompassLayout = Utils.findRequiredViewAsType(source, R.id.rlCompassLayout, "field 'rlCompassLayout'", RelativeLayout.class);
    target.rlShareLayout = Utils.findRequiredViewAsType(source, R.id.rlShareLayout, "field 'rlShareLayout'", RelativeLayout.class);
    target.llGoHomeLayout = Utils.findRequiredViewAsType(source, R.id.llGoHomeLayout, "field 'llGoHomeLayout'", LinearLayout.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircularProgressView.class);
    target.ivTipPopup = Utils.findRequiredViewAsType(source, R.id.ivTipPopup, "field 'ivTipPopup'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.btnLingJiang = Utils.findRequiredViewAsType(source, R.id.btnLingJiang, "field 'btnLingJiang'", Button.class);
    target.llJiangLiLayout = Utils.findRequiredViewAsType(source, R.id.llJiangLiLayout, "field 'llJiangLiLayout'", LinearLayout.class);
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.ivRedPacket, "field 'ivRedPacket'", ImageView.class);
    target.tvLingCount = Utils.findRequiredViewAsType(source, R.id.tvLingCount, "field 'tvLingCount'", TextView.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    // The string argument in each lookup only names the field in the exception message when the
    // view is absent.
    target.llBuyOnlineLayout = Utils.findRequiredViewAsType(source, R.id.llBuyOnlineLayout, "field 'llBuyOnlineLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here; a field added to one list must be added
    // to the other as well.
    target.ivBack = null;
    target.ivMore = null;
    target.rlTopBarLayout = null;
    target.rlTopLayout = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.btnFollow = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.rlBaseLayout = null;
    target.rlTalkLayout = null;
    target.rlWeChatLayout = null;
    target.rlTelephoneLayout = null;
    target.rlCompassLayout = null;
    target.rlShareLayout = null;
    target.llGoHomeLayout = null;
    target.circleProgress = null;
    target.ivTipPopup = null;
    target.progressBar = null;
    target.btnLingJiang = null;
    target.llJiangLiLayout = null;
    target.ivRedPacket = null;
    target.tvLingCount = null;
    target.llBottomLayout = null;
    target.llBuyOnlineLayout = null;

    // Clearing the target last lets the null check above detect any later call.
    this.target = null;
  }
}

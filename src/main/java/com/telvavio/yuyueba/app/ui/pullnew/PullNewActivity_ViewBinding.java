/*
 * Connects a PullNewActivity's view fields to the views with matching ids inside a source view,
 * and later clears them. The constructor fills all eight fields through Butter Knife lookups,
 * which throw if a required view is missing or has the wrong type. unbind nulls the same fields
 * and then drops the target, so each binding can be unbound once.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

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

public class PullNewActivity_ViewBinding<T extends PullNewActivity> implements Unbinder {
  public T target;

  @UiThread
  public PullNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is looked up as a plain View with no type check, unlike the other fields.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.btnRule = Utils.findRequiredViewAsType(source, R.id.btnRule, "field 'btnRule'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.llWeChatFriendsLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatFriendsLayout, "field 'llWeChatFriendsLayout'", LinearLayout.class);
    target.llWeChatCircleLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatCircleLayout, "field 'llWeChatCircleLayout'", LinearLayout.class);
    target.llInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.llInviteCodeLayout, "field 'llInviteCodeLayout'", LinearLayout.class);
    target.btnMyInvite = Utils.findRequiredViewAsType(source, R.id.btnMyInvite, "field 'btnMyInvite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.ivBack = null;
    target.btnRule = null;
    target.tvMoney = null;
    target.llWeChatFriendsLayout = null;
    target.llWeChatCircleLayout = null;
    target.llInviteCodeLayout = null;
    target.btnMyInvite = null;

    // Clearing the target marks this binding as spent and lets the activity be collected.
    this.target = null;
  }
}

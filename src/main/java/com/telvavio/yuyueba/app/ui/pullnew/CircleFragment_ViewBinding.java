/*
 * Assigns each bound view field of a CircleFragment by looking up its id in the inflated root, and
 * nulls them again on unbind. The constructor runs during ButterKnife.bind, and unbind runs from
 * onDestroyView. A missing view or a view of the wrong type fails at lookup, with the field name
 * in the message.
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

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView is declared as a plain View, so unlike the other fields it is looked up
    // without a type cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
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
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusBarView = null;
    target.btnRule = null;
    target.tvMoney = null;
    target.llWeChatFriendsLayout = null;
    target.llWeChatCircleLayout = null;
    target.llInviteCodeLayout = null;
    target.btnMyInvite = null;

    this.target = null;
  }
}

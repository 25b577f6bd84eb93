/*
 * Connects each view field of HomeInviteActivity to its layout view when constructed, and sets
 * them all back to null in unbind. Each lookup goes through a ButterKnife Utils helper by id. The
 * description string names the field in the error raised when a view is missing or has the wrong
 * type. After unbind the binding holds no target, so a second call throws.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeInviteActivity_ViewBinding<T extends HomeInviteActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  public T target;

  @UiThread
  public HomeInviteActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up as a plain View because the field's type is View; every other lookup also checks
    // the view's class.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rlInviteWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteWeChatLayout, "field 'rlInviteWeChatLayout'", RelativeLayout.class);
    target.rlInviteFriendsLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteFriendsLayout, "field 'rlInviteFriendsLayout'", RelativeLayout.class);
    target.rlInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteCodeLayout, "field 'rlInviteCodeLayout'", RelativeLayout.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tvInviteCount, "field 'tvInviteCount'", TextView.class);
    target.tvRealInviteCount = Utils.findRequiredViewAsType(source, R.id.tvRealInviteCount, "field 'tvRealInviteCount'", TextView.class);
    target.tvYongJinCount = Utils.findRequiredViewAsType(source, R.id.tvYongJinCount, "field 'tvYongJinCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlTitleLayoutCopy = Utils.findRequiredViewAsType(source, R.id.rlTitleLayoutCopy, "field 'rlTitleLayoutCopy'", RelativeLayout.class);
    target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field bound in the constructor, so the activity keeps no references to views
    // after unbinding.
    target.statusBarView = null;
    target.ivBack = null;
    target.rlInviteWeChatLayout = null;
    target.rlInviteFriendsLayout = null;
    target.rlInviteCodeLayout = null;
    target.tvInviteCount = null;
    target.tvRealInviteCount = null;
    target.tvYongJinCount = null;
    target.recyclerView = null;
    target.llEmptyView = null;
    target.refreshLayout = null;
    target.rlTitleLayoutCopy = null;
    target.ivBackCopy = null;
    target.scrollView = null;
    target.appBarLayout = null;

    // Clearing target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}

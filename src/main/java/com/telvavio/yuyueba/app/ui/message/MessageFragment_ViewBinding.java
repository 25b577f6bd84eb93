/*
 * Binds the views of a MessageFragment layout to that fragment's fields and later releases them.
 * The constructor looks up each view by id inside source and assigns it to the matching field of
 * target. unbind sets those same forty fields back to null and then drops the target reference.
 * The constructor must run before the fragment touches any of these fields, and unbind may run
 * only once, after which this object holds nothing.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the bound fragment until unbind; the type parameter lets a subclass of MessageFragment be
 * bound by the same code.
 */
public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  public T target;

  /**
   * Must be called on the main thread because it reads views. source is the view in which every id
   * below is searched.
   */
  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The status bar view is bound as a plain View, without a cast. Every other lookup also casts
    // to the given class. A missing id or a wrong type fails with an exception whose message
    // includes the quoted field description.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tvBigTitle, "field 'tvBigTitle'", TextView.class);
    // Three header entries follow: system messages, notices, then chat. Each has a LinearLayout, a
    // FrameLayout, an icon, a count text and a label.
    target.llSysMessageLayout = Utils.findRequiredViewAsType(source, R.id.llSysMessageLayout, "field 'llSysMessageLayout'", LinearLayout.class);
    target.flSysMessageLayout = Utils.findRequiredViewAsType(source, R.id.flSysMessageLayout, "field 'flSysMessageLayout'", FrameLayout.class);
    target.ivSysMessage = Utils.findRequiredViewAsType(source, R.id.ivSysMessage, "field 'ivSysMessage'", ImageView.class);
    target.tvSysMessageCount = Utils.findRequiredViewAsType(source, R.id.tvSysMessageCount, "field 'tvSysMessageCount'", TextView.class);
    target.tvSysMessage = Utils.findRequiredViewAsType(source, R.id.tvSysMessage, "field 'tvSysMessage'", TextView.class);
    target.llNoticeLayout = Utils.findRequiredViewAsType(source, R.id.llNoticeLayout, "field 'llNoticeLayout'", LinearLayout.class);
    target.flNoticeLayout = Utils.findRequiredViewAsType(source, R.id.flNoticeLayout, "field 'flNoticeLayout'", FrameLayout.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.ivNotice, "field 'ivNotice'", ImageView.class);
    target.tvNoticeCount = Utils.findRequiredViewAsType(source, R.id.tvNoticeCount, "field 'tvNoticeCount'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.llChatLayout = Utils.findRequiredViewAsType(source, R.id.llChatLayout, "field 'llChatLayout'", LinearLayout.class);
    target.flChatLayout = Utils.findRequiredViewAsType(source, R.id.flChatLayout, "field 'flChatLayout'", FrameLayout.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
    target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tvChatCount, "field 'tvChatCount'", TextView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tvChat, "field 'tvChat'", TextView.class);
    // Container for the system-message data, with four rows: DianXuan, share, follow and invite.
    // Each row has an info text, a last-time text and an unread count.
    target.llSysMessageDataLayout = Utils.findRequiredViewAsType(source, R.id.llSysMessageDataLayout, "field 'llSysMessageDataLayout'", LinearLayout.class);
    target.tvDianXuanInfo = Utils.findRequiredViewAsType(source, R.id.tvDianXuanInfo, "field 'tvDianXuanInfo'", TextView.class);
    target.tvDianXuanLastTime = Utils.findRequiredViewAsType(source, R.id.tvDianXuanLastTime, "field 'tvDianXuanLastTime'", TextView.class);
    target.tvDianXuanUnReadCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanUnReadCount, "field 'tvDianXuanUnReadCount'", TextView.class);
    target.tvShareInfo = Utils.findRequiredViewAsType(source, R.id.tvShareInfo, "field 'tvShareInfo'", TextView.class);
    target.tvShareLastTime = Utils.findRequiredViewAsType(source, R.id.tvShareLastTime, "field 'tvShareLastTime'", TextView.class);
    target.tvShareUnReadCount = Utils.findRequiredViewAsType(source, R.id.tvShareUnReadCount, "field 'tvShareUnReadCount'", TextView.class);
    target.tvFollowInfo = Utils.findRequiredViewAsType(source, R.id.tvFollowInfo, "field 'tvFollowInfo'", TextView.class);
    target.tvFollowLastTime = Utils.findRequiredViewAsType(source, R.id.tvFollowLastTime, "field 'tvFollowLastTime'", TextView.class);
    target.tvFollowUnReadCount = Utils.findRequiredViewAsType(source, R.id.tvFollowUnReadCount, "field 'tvFollowUnReadCount'", TextView.class);
    target.tvInviteInfo = Utils.findRequiredViewAsType(source, R.id.tvInviteInfo, "field 'tvInviteInfo'", TextView.class);
    target.tvInviteLastTime = Utils.findRequiredViewAsType(source, R.id.tvInviteLastTime, "field 'tvInviteLastTime'", TextView.class);
    target.tvInviteUnReadCount = Utils.findRequiredViewAsType(source, R.id.tvInviteUnReadCount, "field 'tvInviteUnReadCount'", TextView.class);
    // Notice data container and the RecyclerView inside it.
    target.llNoticeDataLayout = Utils.findRequiredViewAsType(source, R.id.llNoticeDataLayout, "field 'llNoticeDataLayout'", LinearLayout.class);
    target.noticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.noticeRecyclerView, "field 'noticeRecyclerView'", RecyclerView.class);
    // Chat data container.
    target.llChatDataLayout = Utils.findRequiredViewAsType(source, R.id.llChatDataLayout, "field 'llChatDataLayout'", LinearLayout.class);
    // The four row layouts that hold the DianXuan, share, follow and invite texts bound above.
    target.rlDianXuanLayout = Utils.findRequiredViewAsType(source, R.id.rlDianXuanLayout, "field 'rlDianXuanLayout'", RelativeLayout.class);
    target.rlShareLayout = Utils.findRequiredViewAsType(source, R.id.rlShareLayout, "field 'rlShareLayout'", RelativeLayout.class);
    target.rlFollowLayout = Utils.findRequiredViewAsType(source, R.id.rlFollowLayout, "field 'rlFollowLayout'", RelativeLayout.class);
    target.rlInviteLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteLayout, "field 'rlInviteLayout'", RelativeLayout.class);
    // The notice empty layout; the refresh view below is bound with the SmartRefreshLayout class,
    // so the fragment can call that library's refresh methods on it.
    target.rlNoticeEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlNoticeEmptyLayout, "field 'rlNoticeEmptyLayout'", RelativeLayout.class);
    target.noticeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.noticeRefreshLayout, "field 'noticeRefreshLayout'", SmartRefreshLayout.class);
    // Lookups run in this order, so if several ids are missing, the first one in this list is the
    // one reported.
    target.ivClearMessage = Utils.findRequiredViewAsType(source, R.id.ivClearMessage, "field 'ivClearMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the fragment's references to its views, so the old view tree can be
    // collected while the fragment itself lives on.
    target.statusBarView = null;
    target.tvBigTitle = null;
    target.llSysMessageLayout = null;
    target.flSysMessageLayout = null;
    target.ivSysMessage = null;
    target.tvSysMessageCount = null;
    target.tvSysMessage = null;
    target.llNoticeLayout = null;
    target.flNoticeLayout = null;
    target.ivNotice = null;
    target.tvNoticeCount = null;
    target.tvNotice = null;
    target.llChatLayout = null;
    target.flChatLayout = null;
    target.ivChat = null;
    target.tvChatCount = null;
    target.tvChat = null;
    target.llSysMessageDataLayout = null;
    target.tvDianXuanInfo = null;
    target.tvDianXuanLastTime = null;
    target.tvDianXuanUnReadCount = null;
    target.tvShareInfo = null;
    target.tvShareLastTime = null;
    target.tvShareUnReadCount = null;
    target.tvFollowInfo = null;
    target.tvFollowLastTime = null;
    target.tvFollowUnReadCount = null;
    target.tvInviteInfo = null;
    target.tvInviteLastTime = null;
    target.tvInviteUnReadCount = null;
    target.llNoticeDataLayout = null;
    target.noticeRecyclerView = null;
    target.llChatDataLayout = null;
    target.rlDianXuanLayout = null;
    target.rlShareLayout = null;
    target.rlFollowLayout = null;
    target.rlInviteLayout = null;
    target.rlNoticeEmptyLayout = null;
    target.noticeRefreshLayout = null;
    target.ivClearMessage = null;

    // Cleared last; this is what makes a later unbind throw.
    this.target = null;
  }
}

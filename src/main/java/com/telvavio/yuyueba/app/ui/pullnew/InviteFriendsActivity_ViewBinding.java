/*
 * Looks up each view of the invite-friends screen by resource id under a given root view and
 * stores it in the matching field of the target activity, then clears those same fields on unbind.
 * The constructor does all lookups up front, so a missing id or a view of the wrong class fails at
 * bind time, not at first use. unbind is the only other entry point and works once per binding: it
 * nulls every field the constructor set and drops the target reference, so the activity's views
 * are no longer held through this object.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.MarqueeTextView;

public class InviteFriendsActivity_ViewBinding<T extends InviteFriendsActivity> implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, which uses the null to tell that the
   * bindings are already gone.
   */
  public T target;

  /**
   * source is the root that is searched, usually the activity's content view; each lookup finds
   * only views beneath it.
   */
  @UiThread
  public InviteFriendsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent under source or the
    // view cannot be cast to the given class; the quoted field name appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tvRightText, "field 'tvRightText'", TextView.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tvCount1, "field 'tvCount1'", TextView.class);
    target.llCount1Layout = Utils.findRequiredViewAsType(source, R.id.llCount1Layout, "field 'llCount1Layout'", LinearLayout.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tvCount2, "field 'tvCount2'", TextView.class);
    target.llCount2Layout = Utils.findRequiredViewAsType(source, R.id.llCount2Layout, "field 'llCount2Layout'", LinearLayout.class);
    target.tvInviteCodeText1 = Utils.findRequiredViewAsType(source, R.id.tvInviteCodeText1, "field 'tvInviteCodeText1'", TextView.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tvInviteCode, "field 'tvInviteCode'", TextView.class);
    target.tvInviteCodeText2 = Utils.findRequiredViewAsType(source, R.id.tvInviteCodeText2, "field 'tvInviteCodeText2'", TextView.class);
    target.llInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.llInviteCodeLayout, "field 'llInviteCodeLayout'", LinearLayout.class);
    target.ivInviteFriends = Utils.findRequiredViewAsType(source, R.id.ivInviteFriends, "field 'ivInviteFriends'", ImageView.class);
    target.rlInviteWeChatLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteWeChatLayout, "field 'rlInviteWeChatLayout'", RelativeLayout.class);
    target.rlInviteFriendsLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteFriendsLayout, "field 'rlInviteFriendsLayout'", RelativeLayout.class);
    target.rlInviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.rlInviteCodeLayout, "field 'rlInviteCodeLayout'", RelativeLayout.class);
    target.llLaXinTabItemLayout = Utils.findRequiredViewAsType(source, R.id.llLaXinTabItemLayout, "field 'llLaXinTabItemLayout'", LinearLayout.class);
    target.llZhaoShangTabItemLayout = Utils.findRequiredViewAsType(source, R.id.llZhaoShangTabItemLayout, "field 'llZhaoShangTabItemLayout'", LinearLayout.class);
    target.recyclerLaXinView = Utils.findRequiredViewAsType(source, R.id.recyclerLaXinView, "field 'recyclerLaXinView'", RecyclerView.class);
    target.ivLaXinMore = Utils.findRequiredViewAsType(source, R.id.ivLaXinMore, "field 'ivLaXinMore'", ImageView.class);
    target.llLaXinListLayout = Utils.findRequiredViewAsType(source, R.id.llLaXinListLayout, "field 'llLaXinListLayout'", LinearLayout.class);
    target.recyclerZhaoShangView = Utils.findRequiredViewAsType(source, R.id.recyclerZhaoShangView, "field 'recyclerZhaoShangView'", RecyclerView.class);
    target.ivZhaoShangMore = Utils.findRequiredViewAsType(source, R.id.ivZhaoShangMore, "field 'ivZhaoShangMore'", ImageView.class);
    target.llZhaoShangListLayout = Utils.findRequiredViewAsType(source, R.id.llZhaoShangListLayout, "field 'llZhaoShangListLayout'", LinearLayout.class);
    // tvTopTip is cast to the app's MarqueeTextView, so the layout must use that class for this
    // id.
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", MarqueeTextView.class);
    target.tvLaXinTitle = Utils.findRequiredViewAsType(source, R.id.tvLaXinTitle, "field 'tvLaXinTitle'", TextView.class);
    // The two divider views use findRequiredView with no cast, so any View type is accepted for
    // them; a missing id still throws.
    target.viewLaXinLine = Utils.findRequiredView(source, R.id.viewLaXinLine, "field 'viewLaXinLine'");
    target.tvZhaoShangTitle = Utils.findRequiredViewAsType(source, R.id.tvZhaoShangTitle, "field 'tvZhaoShangTitle'", TextView.class);
    target.viewZhaoShangLine = Utils.findRequiredView(source, R.id.viewZhaoShangLine, "field 'viewZhaoShangLine'");
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the body keep using the activity after this.target is cleared at the
    // end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is nulled here, so a field added there must be added
    // here too, or its view stays referenced after unbind.
    target.ivBack = null;
    target.tvRightText = null;
    target.tvCount1 = null;
    target.llCount1Layout = null;
    target.tvCount2 = null;
    target.llCount2Layout = null;
    target.tvInviteCodeText1 = null;
    target.tvInviteCode = null;
    target.tvInviteCodeText2 = null;
    target.llInviteCodeLayout = null;
    target.ivInviteFriends = null;
    target.rlInviteWeChatLayout = null;
    target.rlInviteFriendsLayout = null;
    target.rlInviteCodeLayout = null;
    target.llLaXinTabItemLayout = null;
    target.llZhaoShangTabItemLayout = null;
    target.recyclerLaXinView = null;
    target.ivLaXinMore = null;
    target.llLaXinListLayout = null;
    target.recyclerZhaoShangView = null;
    target.ivZhaoShangMore = null;
    target.llZhaoShangListLayout = null;
    target.tvTopTip = null;
    target.tvLaXinTitle = null;
    target.viewLaXinLine = null;
    target.tvZhaoShangTitle = null;
    target.viewZhaoShangLine = null;
    target.llBaseLayout = null;

    // Clearing the target last marks the binding as spent for the check above.
    this.target = null;
  }
}

/*
 * Wires twenty-nine views from the source layout into fields of a NewUserHomeActivity and releases
 * them in unbind. The constructor assigns each field in one pass and needs a view tree that holds
 * every id, since each lookup is required. unbind nulls the same fields and then its own target,
 * after which the activity's view fields read null. The fields are written directly, so they must
 * stay visible to this class and keep the types named here.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.StickyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewUserHomeActivity_ViewBinding<T extends NewUserHomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were released.
   */
  public T target;

  @UiThread
  public NewUserHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ivHeadImage must be a CircleImageView here; a layout using a plain ImageView for this id
    // fails the type check with an exception naming the field.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.ivHeadImage, "field 'ivHeadImage'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvGuanZhuCount = Utils.findRequiredViewAsType(source, R.id.tvGuanZhuCount, "field 'tvGuanZhuCount'", TextView.class);
    // Each count TextView is bound alongside a LinearLayout of its own, so the activity can reach
    // the text and its container separately.
    target.llGuanZhuLayout = Utils.findRequiredViewAsType(source, R.id.llGuanZhuLayout, "field 'llGuanZhuLayout'", LinearLayout.class);
    target.tvFenSiCount = Utils.findRequiredViewAsType(source, R.id.tvFenSiCount, "field 'tvFenSiCount'", TextView.class);
    target.llFenSiLayout = Utils.findRequiredViewAsType(source, R.id.llFenSiLayout, "field 'llFenSiLayout'", LinearLayout.class);
    target.tvShouCangCount = Utils.findRequiredViewAsType(source, R.id.tvShouCangCount, "field 'tvShouCangCount'", TextView.class);
    target.llShouCangLayout = Utils.findRequiredViewAsType(source, R.id.llShouCangLayout, "field 'llShouCangLayout'", LinearLayout.class);
    target.btnCellPhone = Utils.findRequiredViewAsType(source, R.id.btnCellPhone, "field 'btnCellPhone'", Button.class);
    target.btnGuanZhu = Utils.findRequiredViewAsType(source, R.id.btnGuanZhu, "field 'btnGuanZhu'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // statusBarView and viewTitleBgLayout are taken as plain View with no type check, so any view
    // class may back these ids.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.llChatLayout = Utils.findRequiredViewAsType(source, R.id.llChatLayout, "field 'llChatLayout'", LinearLayout.class);
    // scrollView must be the app's StickyScrollView class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", StickyScrollView.class);
    target.ivBgImage = Utils.findRequiredViewAsType(source, R.id.ivBgImage, "field 'ivBgImage'", ImageView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.llMyEmptyView = Utils.findRequiredViewAsType(source, R.id.llMyEmptyView, "field 'llMyEmptyView'", LinearLayout.class);
    target.llElseEmptyView = Utils.findRequiredViewAsType(source, R.id.llElseEmptyView, "field 'llElseEmptyView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // rlChatLayout is a RelativeLayout bound in addition to llChatLayout above, so both ids must
    // exist in the layout.
    target.rlChatLayout = Utils.findRequiredViewAsType(source, R.id.rlChatLayout, "field 'rlChatLayout'", RelativeLayout.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.llTitleLayout, "field 'llTitleLayout'", LinearLayout.class);
    target.llDataLayout = Utils.findRequiredViewAsType(source, R.id.llDataLayout, "field 'llDataLayout'", LinearLayout.class);
    target.ivSmallHeadImage = Utils.findRequiredViewAsType(source, R.id.ivSmallHeadImage, "field 'ivSmallHeadImage'", CircleImageView.class);
    target.tvSmallNickName = Utils.findRequiredViewAsType(source, R.id.tvSmallNickName, "field 'tvSmallNickName'", TextView.class);
    target.btnSmallGuanZhu = Utils.findRequiredViewAsType(source, R.id.btnSmallGuanZhu, "field 'btnSmallGuanZhu'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: target is set to null at the end, so a repeated call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here; adding a binding means adding a line
    // in both places.
    target.ivHeadImage = null;
    target.tvNickName = null;
    target.tvGuanZhuCount = null;
    target.llGuanZhuLayout = null;
    target.tvFenSiCount = null;
    target.llFenSiLayout = null;
    target.tvShouCangCount = null;
    target.llShouCangLayout = null;
    target.btnCellPhone = null;
    target.btnGuanZhu = null;
    target.recyclerView = null;
    target.statusBarView = null;
    target.ivBack = null;
    target.ivShare = null;
    target.llChatLayout = null;
    target.scrollView = null;
    target.ivBgImage = null;
    target.viewTitleBgLayout = null;
    target.tvEmptyTip = null;
    target.btnPublish = null;
    target.llMyEmptyView = null;
    target.llElseEmptyView = null;
    target.refreshLayout = null;
    target.rlChatLayout = null;
    target.llTitleLayout = null;
    target.llDataLayout = null;
    target.ivSmallHeadImage = null;
    target.tvSmallNickName = null;
    target.btnSmallGuanZhu = null;

    // Done last so the guard above catches any later call.
    this.target = null;
  }
}

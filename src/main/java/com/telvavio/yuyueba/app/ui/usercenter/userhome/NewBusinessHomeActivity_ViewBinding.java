/*
 * Wires thirty views from the source layout into fields of a NewBusinessHomeActivity, then
 * releases them. The constructor fills every field in one pass, so the activity can use them right
 * after binding. unbind nulls the same fields in the same order and then drops its target; after
 * that, the activity's view fields read null. Both steps write the activity's fields directly, so
 * those fields must stay reachable from this class and keep the types named here.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.StickyScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewBusinessHomeActivity_ViewBinding<T extends NewBusinessHomeActivity> implements Unbinder {
  /**
   * Set from construction until unbind; null marks a binding already released.
   */
  public T target;

  @UiThread
  public NewBusinessHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups search the view tree of source by id. A missing id, or a view of another class,
    // stops binding with an exception that names the field, so the layout and the fields must
    // change together.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.ivHeadImage, "field 'ivHeadImage'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvShouCangCount = Utils.findRequiredViewAsType(source, R.id.tvShouCangCount, "field 'tvShouCangCount'", TextView.class);
    target.flShopDataLayout = Utils.findRequiredViewAsType(source, R.id.flShopDataLayout, "field 'flShopDataLayout'", FrameLayout.class);
    target.btnCellPhone = Utils.findRequiredViewAsType(source, R.id.btnCellPhone, "field 'btnCellPhone'", Button.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btnLocation, "field 'btnLocation'", Button.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvJuLi = Utils.findRequiredViewAsType(source, R.id.tvJuLi, "field 'tvJuLi'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // statusBarView and viewTitleBgLayout are bound as plain View with no type check, so the
    // layout may use any view class for these ids.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.llChatLayout = Utils.findRequiredViewAsType(source, R.id.llChatLayout, "field 'llChatLayout'", LinearLayout.class);
    // scrollView must be the app's StickyScrollView, or the type check fails.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", StickyScrollView.class);
    target.ivBgImage = Utils.findRequiredViewAsType(source, R.id.ivBgImage, "field 'ivBgImage'", ImageView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tvEmptyTip, "field 'tvEmptyTip'", TextView.class);
    target.btnPublish = Utils.findRequiredViewAsType(source, R.id.btnPublish, "field 'btnPublish'", Button.class);
    target.llMyEmptyView = Utils.findRequiredViewAsType(source, R.id.llMyEmptyView, "field 'llMyEmptyView'", LinearLayout.class);
    target.llElseEmptyView = Utils.findRequiredViewAsType(source, R.id.llElseEmptyView, "field 'llElseEmptyView'", LinearLayout.class);
    // refreshLayout needs the SmartRefreshLayout class from the refresh library.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
    target.llWeChatLayout = Utils.findRequiredViewAsType(source, R.id.llWeChatLayout, "field 'llWeChatLayout'", LinearLayout.class);
    target.llQQLayout = Utils.findRequiredViewAsType(source, R.id.llQQLayout, "field 'llQQLayout'", LinearLayout.class);
    target.llTitleLayout = Utils.findRequiredViewAsType(source, R.id.llTitleLayout, "field 'llTitleLayout'", LinearLayout.class);
    target.llDataLayout = Utils.findRequiredViewAsType(source, R.id.llDataLayout, "field 'llDataLayout'", LinearLayout.class);
    // The small avatar must be a CircleImageView, while ivHeadImage above is checked only as an
    // ImageView; each field type in the activity must match its check.
    target.ivSmallHeadImage = Utils.findRequiredViewAsType(source, R.id.ivSmallHeadImage, "field 'ivSmallHeadImage'", CircleImageView.class);
    target.tvSmallNickName = Utils.findRequiredViewAsType(source, R.id.tvSmallNickName, "field 'tvSmallNickName'", TextView.class);
    target.btnSmallGuanZhu = Utils.findRequiredViewAsType(source, R.id.btnSmallGuanZhu, "field 'btnSmallGuanZhu'", Button.class);
    target.llCellPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llCellPhoneLayout, "field 'llCellPhoneLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: target is cleared at the end, so unbind works once per binding
    // and then throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field lets the activity drop its view references after teardown; any field
    // added to the constructor needs a matching line here.
    target.ivHeadImage = null;
    target.tvNickName = null;
    target.tvShouCangCount = null;
    target.flShopDataLayout = null;
    target.btnCellPhone = null;
    target.btnLocation = null;
    target.tvAddress = null;
    target.tvJuLi = null;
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
    target.llBottomLayout = null;
    target.llWeChatLayout = null;
    target.llQQLayout = null;
    target.llTitleLayout = null;
    target.llDataLayout = null;
    target.ivSmallHeadImage = null;
    target.tvSmallNickName = null;
    target.btnSmallGuanZhu = null;
    target.llCellPhoneLayout = null;

    // Cleared last so the guard above trips if unbind is called again.
    this.target = null;
  }
}

/*
 * Connects MyFragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each id in the source view and assigns it, with the expected type, to the
 * matching field of the target. unbind clears those same fields and the target reference, and it
 * may run only once. ButterKnife.bind in MyFragment.onCreateView looks up this class by its name
 * and builds it for the inflated view.
 */
package com.telvavio.yuyueba.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjj.MaterialRefreshLayout;
import com.telvavio.yuyueba.R;

/**
 * Bounded by MyFragment, so the same binder also accepts an instance of a subclass of the
 * fragment.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The bound fragment, which is non-null from construction until unbind; null marks bindings that
   * have already been cleared.
   */
  protected T target;

  @UiThread
  public MyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type; the "field '...'" text names the field in that error.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.myReleaseLayout = Utils.findRequiredViewAsType(source, R.id.my_release_layout, "field 'myReleaseLayout'", LinearLayout.class);
    target.myOrderLayout = Utils.findRequiredViewAsType(source, R.id.my_order_layout, "field 'myOrderLayout'", LinearLayout.class);
    target.myAttentionLayout = Utils.findRequiredViewAsType(source, R.id.my_attention_layout, "field 'myAttentionLayout'", RelativeLayout.class);
    target.myAboutLayout = Utils.findRequiredViewAsType(source, R.id.my_about_layout, "field 'myAboutLayout'", RelativeLayout.class);
    target.settingImage = Utils.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", ImageView.class);
    target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    target.tv_collect_count = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'tv_collect_count'", TextView.class);
    target.ll_edit_data = Utils.findRequiredViewAsType(source, R.id.ll_edit_data, "field 'll_edit_data'", LinearLayout.class);
    target.ll_status_yuyuesuccess = Utils.findRequiredViewAsType(source, R.id.ll_status_yuyuesuccess, "field 'll_status_yuyuesuccess'", LinearLayout.class);
    target.ll_status_yuyue_running = Utils.findRequiredViewAsType(source, R.id.ll_status_yuyue_running, "field 'll_status_yuyue_running'", LinearLayout.class);
    target.ll_status_yuyue_say = Utils.findRequiredViewAsType(source, R.id.ll_status_yuyue_say, "field 'll_status_yuyue_say'", LinearLayout.class);
    target.ll_status_yuyue_finish = Utils.findRequiredViewAsType(source, R.id.ll_status_yuyue_finish, "field 'll_status_yuyue_finish'", LinearLayout.class);
    target.ll_status_yuyue_cancle = Utils.findRequiredViewAsType(source, R.id.ll_status_yuyue_cancle, "field 'll_status_yuyue_cancle'", LinearLayout.class);
    target.iv_my_publish = Utils.findRequiredViewAsType(source, R.id.iv_my_publish, "field 'iv_my_publish'", ImageView.class);
    target.iv_my_order = Utils.findRequiredViewAsType(source, R.id.iv_my_order, "field 'iv_my_order'", ImageView.class);
    target.ll_service_set = Utils.findRequiredViewAsType(source, R.id.ll_service_set, "field 'll_service_set'", LinearLayout.class);
    target.ll_time_set = Utils.findRequiredViewAsType(source, R.id.ll_time_set, "field 'll_time_set'", LinearLayout.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_user_center = Utils.findRequiredViewAsType(source, R.id.ll_user_center, "field 'll_user_center'", LinearLayout.class);
    target.ll_manage = Utils.findRequiredViewAsType(source, R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
    target.ll_order = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'll_order'", LinearLayout.class);
    target.ll_publish_finish = Utils.findRequiredViewAsType(source, R.id.ll_publish_finish, "field 'll_publish_finish'", LinearLayout.class);
    target.iv_publish_center = Utils.findRequiredViewAsType(source, R.id.iv_publish_center, "field 'iv_publish_center'", ImageView.class);
    target.iv_publish_draft = Utils.findRequiredViewAsType(source, R.id.iv_publish_draft, "field 'iv_publish_draft'", ImageView.class);
    // The layout id "refresh" is bound to refreshLayout, so the field name and the id differ here,
    // unlike most of the other fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to views from the old layout; the list
    // must match the constructor's assignments one for one.
    target.headImage = null;
    target.userName = null;
    target.myReleaseLayout = null;
    target.myOrderLayout = null;
    target.myAttentionLayout = null;
    target.myAboutLayout = null;
    target.settingImage = null;
    target.ll_collect = null;
    target.tv_collect_count = null;
    target.ll_edit_data = null;
    target.ll_status_yuyuesuccess = null;
    target.ll_status_yuyue_running = null;
    target.ll_status_yuyue_say = null;
    target.ll_status_yuyue_finish = null;
    target.ll_status_yuyue_cancle = null;
    target.iv_my_publish = null;
    target.iv_my_order = null;
    target.ll_service_set = null;
    target.ll_time_set = null;
    target.tv_username = null;
    target.tv_time = null;
    target.ll_user_center = null;
    target.ll_manage = null;
    target.ll_order = null;
    target.ll_publish_finish = null;
    target.iv_publish_center = null;
    target.iv_publish_draft = null;
    target.refreshLayout = null;

    // Cleared last, after all the fields, so the null check above catches any repeat call.
    this.target = null;
  }
}

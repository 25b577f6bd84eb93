/*
 * Looks up fifteen views of a UserHomeActivity layout by resource id, stores them in the
 * activity's fields, and clears those fields again on unbind. The constructor runs on the UI
 * thread with the inflated root as source. Each lookup is required, so a missing id or a view of
 * the wrong class fails the whole binding with an exception naming the field. After unbind the
 * activity's view fields are null, and a second unbind call throws because the stored target is
 * already gone.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class UserHomeActivity_ViewBinding<T extends UserHomeActivity> implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the binding as already released.
   */
  public T target;

  @UiThread
  public UserHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // statusBarView and viewTitleBgLayout are bound as plain View, so no class check applies to
    // them. The other fields are checked against the given class, including the custom
    // IdentityImageView and NoScrollViewPager.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", IdentityImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
    target.llNickLayout = Utils.findRequiredViewAsType(source, R.id.llNickLayout, "field 'llNickLayout'", LinearLayout.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tvFansCount, "field 'tvFansCount'", TextView.class);
    target.llFansLayout = Utils.findRequiredViewAsType(source, R.id.llFansLayout, "field 'llFansLayout'", LinearLayout.class);
    target.ivFollowStatus = Utils.findRequiredViewAsType(source, R.id.ivFollowStatus, "field 'ivFollowStatus'", ImageView.class);
    target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivTalk = Utils.findRequiredViewAsType(source, R.id.ivTalk, "field 'ivTalk'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the lines below can still
    // clear the activity's fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity object no longer holds its views after unbind.
    target.statusBarView = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.ivVip = null;
    target.llNickLayout = null;
    target.tvFollowCount = null;
    target.tvFansCount = null;
    target.llFansLayout = null;
    target.ivFollowStatus = null;
    target.viewTitleBgLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivTalk = null;
    target.recyclerView = null;
    target.viewPager = null;
  }
}

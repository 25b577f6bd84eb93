/*
 * Connects NewHomePageFragment's view fields to the views in its inflated layout, following Butter
 * Knife's Unbinder contract. The constructor looks up each id in the source view and stores the
 * match in the same-named fragment field, with a cast where a widget type is needed. unbind later
 * clears every one of those fields and drops the fragment reference, so the two calls must come in
 * that order and unbind can run only once per binding.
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
import com.telvavio.yuyueba.app.widget.revealbanner.LoopLayout;
import com.telvavio.yuyueba.app.widget.revealbanner.view.BannerBgContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generic over the fragment type, so a subclass of NewHomePageFragment can be bound with the same
 * field set.
 */
public class NewHomePageFragment_ViewBinding<T extends NewHomePageFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are gone.
   */
  public T target;

  /**
   * Must run on the UI thread, since it reads the view tree.
   */
  @UiThread
  public NewHomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent from the source view; the quoted field name is
    // used in that error message. statusBarView is kept as a plain View, with no cast.
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ivLocation, "field 'ivLocation'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.llAreaLayout = Utils.findRequiredViewAsType(source, R.id.llAreaLayout, "field 'llAreaLayout'", LinearLayout.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, R.id.ivRightIcon, "field 'ivRightIcon'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.llTopBarLayout = Utils.findRequiredViewAsType(source, R.id.llTopBarLayout, "field 'llTopBarLayout'", LinearLayout.class);
    target.ivEduImage = Utils.findRequiredViewAsType(source, R.id.ivEduImage, "field 'ivEduImage'", ImageView.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    // The banner background and loop layout are the app's own revealbanner widgets, so the layout
    // must declare those exact types for the cast to succeed.
    target.bannerBgContainer = Utils.findRequiredViewAsType(source, R.id.banner_bg_container, "field 'bannerBgContainer'", BannerBgContainer.class);
    target.loopLayout = Utils.findRequiredViewAsType(source, R.id.loop_layout, "field 'loopLayout'", LoopLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // The refresh layout, scroll view and main list are bound by separate ids and are wired
    // together elsewhere, not here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivDianXuan = Utils.findRequiredViewAsType(source, R.id.ivDianXuan, "field 'ivDianXuan'", ImageView.class);
    target.ivInvite = Utils.findRequiredViewAsType(source, R.id.ivInvite, "field 'ivInvite'", ImageView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
    target.ivZhuanQian = Utils.findRequiredViewAsType(source, R.id.ivZhuanQian, "field 'ivZhuanQian'", ImageView.class);
    target.ivFenLei = Utils.findRequiredViewAsType(source, R.id.ivFenLei, "field 'ivFenLei'", ImageView.class);
    target.llTopShareLayout = Utils.findRequiredViewAsType(source, R.id.llTopShareLayout, "field 'llTopShareLayout'", LinearLayout.class);
    target.llTopDianXuanLayout = Utils.findRequiredViewAsType(source, R.id.llTopDianXuanLayout, "field 'llTopDianXuanLayout'", LinearLayout.class);
    target.llTopInviteLayout = Utils.findRequiredViewAsType(source, R.id.llTopInviteLayout, "field 'llTopInviteLayout'", LinearLayout.class);
    target.llTopCashLayout = Utils.findRequiredViewAsType(source, R.id.llTopCashLayout, "field 'llTopCashLayout'", LinearLayout.class);
    target.llToolBarLayout = Utils.findRequiredViewAsType(source, R.id.llToolBarLayout, "field 'llToolBarLayout'", LinearLayout.class);
    target.llTopMenuLayout = Utils.findRequiredViewAsType(source, R.id.llTopMenuLayout, "field 'llTopMenuLayout'", LinearLayout.class);
    // A second RecyclerView, distinct from recyclerView, sits in the section wrapped by
    // llRenWuLayout.
    target.recyclerViewRenWu = Utils.findRequiredViewAsType(source, R.id.recyclerViewRenWu, "field 'recyclerViewRenWu'", RecyclerView.class);
    target.llRenWuLayout = Utils.findRequiredViewAsType(source, R.id.llRenWuLayout, "field 'llRenWuLayout'", LinearLayout.class);
    target.llLookAllRenWu = Utils.findRequiredViewAsType(source, R.id.llLookAllRenWu, "field 'llLookAllRenWu'", LinearLayout.class);
    // The four info-type tiles are bound as RelativeLayouts; the first has no icon bound, tiles
    // two to four each have one.
    target.rlInfoType1 = Utils.findRequiredViewAsType(source, R.id.rlInfoType1, "field 'rlInfoType1'", RelativeLayout.class);
    target.ivHomePageIcon2 = Utils.findRequiredViewAsType(source, R.id.ivHomePageIcon2, "field 'ivHomePageIcon2'", ImageView.class);
    target.rlInfoType2 = Utils.findRequiredViewAsType(source, R.id.rlInfoType2, "field 'rlInfoType2'", RelativeLayout.class);
    target.ivHomePageIcon3 = Utils.findRequiredViewAsType(source, R.id.ivHomePageIcon3, "field 'ivHomePageIcon3'", ImageView.class);
    target.rlInfoType3 = Utils.findRequiredViewAsType(source, R.id.rlInfoType3, "field 'rlInfoType3'", RelativeLayout.class);
    target.ivHomePageIcon4 = Utils.findRequiredViewAsType(source, R.id.ivHomePageIcon4, "field 'ivHomePageIcon4'", ImageView.class);
    target.rlInfoType4 = Utils.findRequiredViewAsType(source, R.id.rlInfoType4, "field 'rlInfoType4'", RelativeLayout.class);
    // The activity section binds its container, its "more" text and its own RecyclerView, plus two
    // fixed entry tiles.
    target.rlSuperActivityLayout = Utils.findRequiredViewAsType(source, R.id.rlSuperActivityLayout, "field 'rlSuperActivityLayout'", RelativeLayout.class);
    target.tvMoreActivity = Utils.findRequiredViewAsType(source, R.id.tvMoreActivity, "field 'tvMoreActivity'", TextView.class);
    target.recyclerActivity = Utils.findRequiredViewAsType(source, R.id.recyclerActivity, "field 'recyclerActivity'", RecyclerView.class);
    target.rlActivity1 = Utils.findRequiredViewAsType(source, R.id.rlActivity1, "field 'rlActivity1'", RelativeLayout.class);
    target.rlActivity2 = Utils.findRequiredViewAsType(source, R.id.rlActivity2, "field 'rlActivity2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the field already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each bound field is nulled so the fragment no longer holds its views once they are
    // discarded.
    target.statusBarView = null;
    target.ivLocation = null;
    target.tvArea = null;
    target.llAreaLayout = null;
    target.ivRightIcon = null;
    target.tvSearch = null;
    target.llTopBarLayout = null;
    target.ivEduImage = null;
    target.llBaseLayout = null;
    target.bannerBgContainer = null;
    target.loopLayout = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.ivShare = null;
    target.ivDianXuan = null;
    target.ivInvite = null;
    target.ivPublish = null;
    target.ivZhuanQian = null;
    target.ivFenLei = null;
    target.llTopShareLayout = null;
    target.llTopDianXuanLayout = null;
    target.llTopInviteLayout = null;
    target.llTopCashLayout = null;
    target.llToolBarLayout = null;
    target.llTopMenuLayout = null;
    target.recyclerViewRenWu = null;
    target.llRenWuLayout = null;
    target.llLookAllRenWu = null;
    target.rlInfoType1 = null;
    target.ivHomePageIcon2 = null;
    target.rlInfoType2 = null;
    target.ivHomePageIcon3 = null;
    target.rlInfoType3 = null;
    target.ivHomePageIcon4 = null;
    target.rlInfoType4 = null;
    target.rlSuperActivityLayout = null;
    target.tvMoreActivity = null;
    target.recyclerActivity = null;
    target.rlActivity1 = null;
    target.rlActivity2 = null;

    // Cleared last, after every field, so a partly cleared binding never looks fully unbound.
    this.target = null;
  }
}

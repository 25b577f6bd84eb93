/*
 * Binds the home-page fragment's view fields to views in its layout. The constructor finds each id
 * in the inflated view, checks its type and assigns it to the named field on the target, and
 * unbind sets every one of those fields back to null. ButterKnife.bind finds this class by the
 * target class name plus _ViewBinding. The description string passed with each lookup names the
 * field in the error raised when the view is missing.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.revealbanner.LoopLayout;
import com.telvavio.yuyueba.app.widget.revealbanner.view.BannerBgContainer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * T may be MallHomePageFragment or a subclass, so the same binding serves both.
 */
public class MallHomePageFragment_ViewBinding<T extends MallHomePageFragment> implements Unbinder {
  /**
   * Held only from construction until unbind; null afterwards marks the bindings as cleared.
   */
  public T target;

  /**
   * Must run on the main thread, as the annotation states, because it reads the view tree.
   */
  @UiThread
  public MallHomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.flBannerLayout = Utils.findRequiredViewAsType(source, R.id.flBannerLayout, "field 'flBannerLayout'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The id and the field name differ here: rlYiYuanGouRecyclerView is the id and
    // yiYuanGouRecyclerView is the field, so renaming either side means changing this line too;
    // the other rl-prefixed list ids below follow the same pattern.
    target.yiYuanGouRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlYiYuanGouRecyclerView, "field 'yiYuanGouRecyclerView'", RecyclerView.class);
    target.rlYiYuanGouLayout = Utils.findRequiredViewAsType(source, R.id.rlYiYuanGouLayout, "field 'rlYiYuanGouLayout'", RelativeLayout.class);
    target.jinRiTeJiaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlJinRiTeJiaRecyclerView, "field 'jinRiTeJiaRecyclerView'", RecyclerView.class);
    target.rlJinRiTeJiaLayout = Utils.findRequiredViewAsType(source, R.id.rlJinRiTeJiaLayout, "field 'rlJinRiTeJiaLayout'", RelativeLayout.class);
    target.tuiGuangZhuanRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlTuiGuangZhuanRecyclerView, "field 'tuiGuangZhuanRecyclerView'", RecyclerView.class);
    target.rlTuiGuangZhuanLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiGuangZhuanLayout, "field 'rlTuiGuangZhuanLayout'", RelativeLayout.class);
    target.duiHuanRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlDuiHuanRecyclerView, "field 'duiHuanRecyclerView'", RecyclerView.class);
    target.rlDuiHuanLayout = Utils.findRequiredViewAsType(source, R.id.rlDuiHuanLayout, "field 'rlDuiHuanLayout'", RelativeLayout.class);
    target.zengPinRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlZengPinRecyclerView, "field 'zengPinRecyclerView'", RecyclerView.class);
    target.rlZengPinLayout = Utils.findRequiredViewAsType(source, R.id.rlZengPinLayout, "field 'rlZengPinLayout'", RelativeLayout.class);
    // Here the id and the field share the name xianShiQiangGouRecyclerView, without the rl prefix
    // the other list ids carry.
    target.xianShiQiangGouRecyclerView = Utils.findRequiredViewAsType(source, R.id.xianShiQiangGouRecyclerView, "field 'xianShiQiangGouRecyclerView'", RecyclerView.class);
    target.rlXianShiQiangGouLayout = Utils.findRequiredViewAsType(source, R.id.rlXianShiQiangGouLayout, "field 'rlXianShiQiangGouLayout'", RelativeLayout.class);
    target.llXianShiQiangGouLayout = Utils.findRequiredViewAsType(source, R.id.llXianShiQiangGouLayout, "field 'llXianShiQiangGouLayout'", LinearLayout.class);
    target.iconsRecyclerView = Utils.findRequiredViewAsType(source, R.id.iconsRecyclerView, "field 'iconsRecyclerView'", RecyclerView.class);
    target.promoteBanner = Utils.findRequiredViewAsType(source, R.id.promoteBanner, "field 'promoteBanner'", Banner.class);
    target.promotePointRecycler = Utils.findRequiredViewAsType(source, R.id.promotePointRecycler, "field 'promotePointRecycler'", RecyclerView.class);
    target.flPromoteBannerLayout = Utils.findRequiredViewAsType(source, R.id.flPromoteBannerLayout, "field 'flPromoteBannerLayout'", FrameLayout.class);
    // These last two ids use underscored names, banner_bg_container and loop_layout, unlike the
    // camel-case ids above.
    target.bannerBgContainer = Utils.findRequiredViewAsType(source, R.id.banner_bg_container, "field 'bannerBgContainer'", BannerBgContainer.class);
    target.loopLayout = Utils.findRequiredViewAsType(source, R.id.loop_layout, "field 'loopLayout'", LoopLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the 23 fields set in the constructor is cleared, so the fragment no longer holds
    // views after its view is destroyed; any field added above must also be cleared here.
    target.flBannerLayout = null;
    target.appBarLayout = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.yiYuanGouRecyclerView = null;
    target.rlYiYuanGouLayout = null;
    target.jinRiTeJiaRecyclerView = null;
    target.rlJinRiTeJiaLayout = null;
    target.tuiGuangZhuanRecyclerView = null;
    target.rlTuiGuangZhuanLayout = null;
    target.duiHuanRecyclerView = null;
    target.rlDuiHuanLayout = null;
    target.zengPinRecyclerView = null;
    target.rlZengPinLayout = null;
    target.xianShiQiangGouRecyclerView = null;
    target.rlXianShiQiangGouLayout = null;
    target.llXianShiQiangGouLayout = null;
    target.iconsRecyclerView = null;
    target.promoteBanner = null;
    target.promotePointRecycler = null;
    target.flPromoteBannerLayout = null;
    target.bannerBgContainer = null;
    target.loopLayout = null;

    // Clearing target last lets the check at the top detect a repeated unbind.
    this.target = null;
  }
}

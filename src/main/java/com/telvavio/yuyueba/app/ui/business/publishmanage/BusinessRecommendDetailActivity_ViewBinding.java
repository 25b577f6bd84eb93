/*
 * Looks up views in the activity's inflated layout by resource id and assigns each to a matching
 * field on a BusinessRecommendDetailActivity, then later clears those same fields. The constructor
 * does every lookup once, using ButterKnife's required-view helper, so a missing id or a view of
 * the wrong class stops construction with an exception naming the field. unbind reverses that
 * work: it nulls every field the constructor set and then drops its own target reference, which
 * makes it a one-shot call. The held target is the only state the two methods share.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets the binding write straight into the activity's view fields, so those
 * fields must be visible from this package. Implementing Unbinder lets the owner release all views
 * with one unbind call without knowing the field list.
 */
public class BusinessRecommendDetailActivity_ViewBinding<T extends BusinessRecommendDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its sign that the views
   * were already released.
   */
  public T target;

  /**
   * Touches views, so it must run on the main thread. The source is the root whose subtree is
   * searched for each id, so every id below must be present in the layout inflated before this
   * call.
   */
  @UiThread
  public BusinessRecommendDetailActivity_ViewBinding(T target, View source) {
    // Stored first so unbind can reach the same activity later; if a lookup below throws, the
    // fields assigned before it stay set on the activity and no binding is returned.
    this.target = target;

    // The quoted field description is used only in the error message: if the id is absent the
    // helper throws an IllegalStateException naming 'ivBack', and if the view found is not an
    // ImageView the cast fails, so id and class in the layout must stay in step with the field's
    // declared type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    // Each of the three summary blocks that follow binds a container plus a text, a count and an
    // added-count view in the same order, so a new block needs four lookups here and four matching
    // nulling lines in unbind.
    target.llLeiJiFenXiangLayout = Utils.findRequiredViewAsType(source, R.id.llLeiJiFenXiangLayout, "field 'llLeiJiFenXiangLayout'", LinearLayout.class);
    target.tvLeJiFenXiangText = Utils.findRequiredViewAsType(source, R.id.tvLeJiFenXiangText, "field 'tvLeJiFenXiangText'", TextView.class);
    target.tvLeJiFenXiangCount = Utils.findRequiredViewAsType(source, R.id.tvLeJiFenXiangCount, "field 'tvLeJiFenXiangCount'", TextView.class);
    target.tvFenXiangAddCount = Utils.findRequiredViewAsType(source, R.id.tvFenXiangAddCount, "field 'tvFenXiangAddCount'", TextView.class);
    target.llLeiJiDianXuanLayout = Utils.findRequiredViewAsType(source, R.id.llLeiJiDianXuanLayout, "field 'llLeiJiDianXuanLayout'", LinearLayout.class);
    target.tvLeJiDianXuanText = Utils.findRequiredViewAsType(source, R.id.tvLeJiDianXuanText, "field 'tvLeJiDianXuanText'", TextView.class);
    target.tvLeJiDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvLeJiDianXuanCount, "field 'tvLeJiDianXuanCount'", TextView.class);
    target.tvDianXuanAddCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanAddCount, "field 'tvDianXuanAddCount'", TextView.class);
    target.llLeiJiLiuLanLayout = Utils.findRequiredViewAsType(source, R.id.llLeiJiLiuLanLayout, "field 'llLeiJiLiuLanLayout'", LinearLayout.class);
    target.tvLeJiLiuLanText = Utils.findRequiredViewAsType(source, R.id.tvLeJiLiuLanText, "field 'tvLeJiLiuLanText'", TextView.class);
    target.tvLeJiLiuLanCount = Utils.findRequiredViewAsType(source, R.id.tvLeJiLiuLanCount, "field 'tvLeJiLiuLanCount'", TextView.class);
    target.tvLiuLanAddCount = Utils.findRequiredViewAsType(source, R.id.tvLiuLanAddCount, "field 'tvLiuLanAddCount'", TextView.class);
    // Three top images bound on their own, apart from the section layouts that follow.
    target.ivFenXiangTop = Utils.findRequiredViewAsType(source, R.id.ivFenXiangTop, "field 'ivFenXiangTop'", ImageView.class);
    target.ivDianXuanTop = Utils.findRequiredViewAsType(source, R.id.ivDianXuanTop, "field 'ivDianXuanTop'", ImageView.class);
    target.ivStjTop = Utils.findRequiredViewAsType(source, R.id.ivStjTop, "field 'ivStjTop'", ImageView.class);
    // The FenXiang section binds an empty layout and two info layouts together with their buttons,
    // images, lists and labels; every one is required here, so removing any of them from the
    // layout breaks construction even if it is never shown.
    target.llFenXiangEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llFenXiangEmptyLayout, "field 'llFenXiangEmptyLayout'", LinearLayout.class);
    target.btnFenXiangMingXi1 = Utils.findRequiredViewAsType(source, R.id.btnFenXiangMingXi1, "field 'btnFenXiangMingXi1'", Button.class);
    target.ivBottomImage1 = Utils.findRequiredViewAsType(source, R.id.ivBottomImage1, "field 'ivBottomImage1'", ImageView.class);
    target.llFenXiangWeiTuiGuangInfoLayout = Utils.findRequiredViewAsType(source, R.id.llFenXiangWeiTuiGuangInfoLayout, "field 'llFenXiangWeiTuiGuangInfoLayout'", LinearLayout.class);
    target.peopleFenXiangRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.peopleFenXiangRecyclerView1, "field 'peopleFenXiangRecyclerView1'", RecyclerView.class);
    target.tvFenXiangPeople1 = Utils.findRequiredViewAsType(source, R.id.tvFenXiangPeople1, "field 'tvFenXiangPeople1'", TextView.class);
    target.btnFenXiangMingXi2 = Utils.findRequiredViewAsType(source, R.id.btnFenXiangMingXi2, "field 'btnFenXiangMingXi2'", Button.class);
    target.ivBottomImage2 = Utils.findRequiredViewAsType(source, R.id.ivBottomImage2, "field 'ivBottomImage2'", ImageView.class);
    target.llFenXiangTuiGuangInfoLayout = Utils.findRequiredViewAsType(source, R.id.llFenXiangTuiGuangInfoLayout, "field 'llFenXiangTuiGuangInfoLayout'", LinearLayout.class);
    target.tvShareProgressCount = Utils.findRequiredViewAsType(source, R.id.tvShareProgressCount, "field 'tvShareProgressCount'", TextView.class);
    // Bound as ProgressBar, so the layout element must be a ProgressBar or a subclass of it.
    target.progressBarShare = Utils.findRequiredViewAsType(source, R.id.progressBarShare, "field 'progressBarShare'", ProgressBar.class);
    target.peopleFenXiangRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.peopleFenXiangRecyclerView2, "field 'peopleFenXiangRecyclerView2'", RecyclerView.class);
    target.tvFenXiangPeople2 = Utils.findRequiredViewAsType(source, R.id.tvFenXiangPeople2, "field 'tvFenXiangPeople2'", TextView.class);
    target.btnFenXiangMingXi3 = Utils.findRequiredViewAsType(source, R.id.btnFenXiangMingXi3, "field 'btnFenXiangMingXi3'", Button.class);
    target.btnChongZhiJiangLi1 = Utils.findRequiredViewAsType(source, R.id.btnChongZhiJiangLi1, "field 'btnChongZhiJiangLi1'", Button.class);
    // The DianXuan section repeats the FenXiang shape view for view, using bottom images 3 and 4
    // and the second ChongZhiJiangLi button.
    target.llDianXuanEmptyLayout = Utils.findRequiredViewAsType(source, R.id.llDianXuanEmptyLayout, "field 'llDianXuanEmptyLayout'", LinearLayout.class);
    target.btnDianXuanMingXi1 = Utils.findRequiredViewAsType(source, R.id.btnDianXuanMingXi1, "field 'btnDianXuanMingXi1'", Button.class);
    target.ivBottomImage3 = Utils.findRequiredViewAsType(source, R.id.ivBottomImage3, "field 'ivBottomImage3'", ImageView.class);
    target.llDianXuanWeiTuiGuangInfoLayout = Utils.findRequiredViewAsType(source, R.id.llDianXuanWeiTuiGuangInfoLayout, "field 'llDianXuanWeiTuiGuangInfoLayout'", LinearLayout.class);
    target.peopleDianXuanRecyclerView1 = Utils.findRequiredViewAsType(source, R.id.peopleDianXuanRecyclerView1, "field 'peopleDianXuanRecyclerView1'", RecyclerView.class);
    target.tvDianXuanPeople1 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPeople1, "field 'tvDianXuanPeople1'", TextView.class);
    target.btnDianXuanMingXi2 = Utils.findRequiredViewAsType(source, R.id.btnDianXuanMingXi2, "field 'btnDianXuanMingXi2'", Button.class);
    target.ivBottomImage4 = Utils.findRequiredViewAsType(source, R.id.ivBottomImage4, "field 'ivBottomImage4'", ImageView.class);
    target.llDianXuanTuiGuangInfoLayout = Utils.findRequiredViewAsType(source, R.id.llDianXuanTuiGuangInfoLayout, "field 'llDianXuanTuiGuangInfoLayout'", LinearLayout.class);
    target.tvDianXuanProgressCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanProgressCount, "field 'tvDianXuanProgressCount'", TextView.class);
    target.progressBarDianXuan = Utils.findRequiredViewAsType(source, R.id.progressBarDianXuan, "field 'progressBarDianXuan'", ProgressBar.class);
    target.peopleDianXuanRecyclerView2 = Utils.findRequiredViewAsType(source, R.id.peopleDianXuanRecyclerView2, "field 'peopleDianXuanRecyclerView2'", RecyclerView.class);
    target.tvDianXuanPeople2 = Utils.findRequiredViewAsType(source, R.id.tvDianXuanPeople2, "field 'tvDianXuanPeople2'", TextView.class);
    target.btnDianXuanMingXi3 = Utils.findRequiredViewAsType(source, R.id.btnDianXuanMingXi3, "field 'btnDianXuanMingXi3'", Button.class);
    target.btnChongZhiJiangLi2 = Utils.findRequiredViewAsType(source, R.id.btnChongZhiJiangLi2, "field 'btnChongZhiJiangLi2'", Button.class);
    // The Stj section is smaller: no empty layout and no recycler lists, only its two info
    // layouts, btnQuTuiGuang, a progress pair and the third ChongZhiJiangLi button.
    target.llStjWeiTuiGuangInfoLayout = Utils.findRequiredViewAsType(source, R.id.llStjWeiTuiGuangInfoLayout, "field 'llStjWeiTuiGuangInfoLayout'", LinearLayout.class);
    target.btnQuTuiGuang = Utils.findRequiredViewAsType(source, R.id.btnQuTuiGuang, "field 'btnQuTuiGuang'", Button.class);
    target.llStjTuiGuangInfoLayout = Utils.findRequiredViewAsType(source, R.id.llStjTuiGuangInfoLayout, "field 'llStjTuiGuangInfoLayout'", LinearLayout.class);
    target.tvStjProgressCount = Utils.findRequiredViewAsType(source, R.id.tvStjProgressCount, "field 'tvStjProgressCount'", TextView.class);
    target.progressBarStj = Utils.findRequiredViewAsType(source, R.id.progressBarStj, "field 'progressBarStj'", ProgressBar.class);
    target.btnChongZhiJiangLi3 = Utils.findRequiredViewAsType(source, R.id.btnChongZhiJiangLi3, "field 'btnChongZhiJiangLi3'", Button.class);
    // Page-level containers; they come after the section views, but the order carries no meaning
    // since each lookup searches the whole source tree on its own.
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.llNormalLayout = Utils.findRequiredViewAsType(source, R.id.llNormalLayout, "field 'llNormalLayout'", LinearLayout.class);
    target.llShenHeZhongLayout = Utils.findRequiredViewAsType(source, R.id.llShenHeZhongLayout, "field 'llShenHeZhongLayout'", LinearLayout.class);
    target.llShenHeShiBaiLayout = Utils.findRequiredViewAsType(source, R.id.llShenHeShiBaiLayout, "field 'llShenHeShiBaiLayout'", LinearLayout.class);
    target.llXiaJiaLayout = Utils.findRequiredViewAsType(source, R.id.llXiaJiaLayout, "field 'llXiaJiaLayout'", LinearLayout.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    // The only RelativeLayout field, so this element must be a RelativeLayout.
    target.rlTopDataLayout = Utils.findRequiredViewAsType(source, R.id.rlTopDataLayout, "field 'rlTopDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the check and all the nulling use one reference.
    T target = this.target;
    // A second call finds null here and throws, so unbind may be called exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, in the same order; a field added to the
    // constructor needs a line here too, or its view stays referenced after unbind.
    target.ivBack = null;
    target.ivPublishImage = null;
    target.tvPublishTitle = null;
    target.tvCurrentPrice = null;
    target.tvOldPrice = null;
    target.tvNumberOfViews = null;
    target.tvPublishTime = null;
    target.llLeiJiFenXiangLayout = null;
    target.tvLeJiFenXiangText = null;
    target.tvLeJiFenXiangCount = null;
    target.tvFenXiangAddCount = null;
    target.llLeiJiDianXuanLayout = null;
    target.tvLeJiDianXuanText = null;
    target.tvLeJiDianXuanCount = null;
    target.tvDianXuanAddCount = null;
    target.llLeiJiLiuLanLayout = null;
    target.tvLeJiLiuLanText = null;
    target.tvLeJiLiuLanCount = null;
    target.tvLiuLanAddCount = null;
    target.ivFenXiangTop = null;
    target.ivDianXuanTop = null;
    target.ivStjTop = null;
    target.llFenXiangEmptyLayout = null;
    target.btnFenXiangMingXi1 = null;
    target.ivBottomImage1 = null;
    target.llFenXiangWeiTuiGuangInfoLayout = null;
    target.peopleFenXiangRecyclerView1 = null;
    target.tvFenXiangPeople1 = null;
    target.btnFenXiangMingXi2 = null;
    target.ivBottomImage2 = null;
    target.llFenXiangTuiGuangInfoLayout = null;
    target.tvShareProgressCount = null;
    target.progressBarShare = null;
    target.peopleFenXiangRecyclerView2 = null;
    target.tvFenXiangPeople2 = null;
    target.btnFenXiangMingXi3 = null;
    target.btnChongZhiJiangLi1 = null;
    target.llDianXuanEmptyLayout = null;
    target.btnDianXuanMingXi1 = null;
    target.ivBottomImage3 = null;
    target.llDianXuanWeiTuiGuangInfoLayout = null;
    target.peopleDianXuanRecyclerView1 = null;
    target.tvDianXuanPeople1 = null;
    target.btnDianXuanMingXi2 = null;
    target.ivBottomImage4 = null;
    target.llDianXuanTuiGuangInfoLayout = null;
    target.tvDianXuanProgressCount = null;
    target.progressBarDianXuan = null;
    target.peopleDianXuanRecyclerView2 = null;
    target.tvDianXuanPeople2 = null;
    target.btnDianXuanMingXi3 = null;
    target.btnChongZhiJiangLi2 = null;
    target.llStjWeiTuiGuangInfoLayout = null;
    target.btnQuTuiGuang = null;
    target.llStjTuiGuangInfoLayout = null;
    target.tvStjProgressCount = null;
    target.progressBarStj = null;
    target.btnChongZhiJiangLi3 = null;
    target.llBaseLayout = null;
    target.llNormalLayout = null;
    target.llShenHeZhongLayout = null;
    target.llShenHeShiBaiLayout = null;
    target.llXiaJiaLayout = null;
    target.tvErrorMessage = null;
    target.rlTopDataLayout = null;

    // Cleared last; this null is what the check above detects on a repeated call, and it means
    // this binding no longer references the activity.
    this.target = null;
  }
}

/*
 * Connects each view field of AuditedManagerActivity to the view with the matching id under a
 * given root view, and later clears those fields. The constructor looks up every id with
 * ButterKnife's Utils.findRequiredViewAsType, which throws an exception naming the field if the
 * view is absent or is not of the expected class. unbind sets the same fields back to null and
 * then drops its own target reference. The binding must therefore be created only after the layout
 * holding all these ids is in place, and unbind may succeed only once.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.TagTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

/**
 * The bound type T may be AuditedManagerActivity or any subclass, so the fields written here must
 * stay visible to this package and must not be private.
 */
public class AuditedManagerActivity_ViewBinding<T extends AuditedManagerActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind treats a null value here as the
   * cleared state.
   */
  public T target;

  /**
   * Must run on the UI thread. Every lookup below searches only under source, so the layout must
   * already be inflated into it. The first missing or mistyped view throws, and no later field is
   * then assigned.
   */
  @UiThread
  public AuditedManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message when the lookup or cast fails;
    // it has no effect on which view is found.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    // The cast is checked against the project's TagTextView, so the layout must declare this id
    // with that widget or a subclass of it, not a plain TextView.
    target.tvAuditedTitle = Utils.findRequiredViewAsType(source, R.id.tvAuditedTitle, "field 'tvAuditedTitle'", TagTextView.class);
    target.tvAuditedTime = Utils.findRequiredViewAsType(source, R.id.tvAuditedTime, "field 'tvAuditedTime'", TextView.class);
    target.tvAuditedDays = Utils.findRequiredViewAsType(source, R.id.tvAuditedDays, "field 'tvAuditedDays'", TextView.class);
    // Button and TextView lookups are checked by exact class hierarchy, so changing a Button to
    // another widget in the layout makes this line throw at bind time.
    target.btnAuditedPreShort = Utils.findRequiredViewAsType(source, R.id.btnAuditedPreShort, "field 'btnAuditedPreShort'", Button.class);
    target.btnAuditedShareShort = Utils.findRequiredViewAsType(source, R.id.btnAuditedShareShort, "field 'btnAuditedShareShort'", Button.class);
    target.llAuditedTopLayout = Utils.findRequiredViewAsType(source, R.id.llAuditedTopLayout, "field 'llAuditedTopLayout'", LinearLayout.class);
    target.ivDianXuanGouMai = Utils.findRequiredViewAsType(source, R.id.ivDianXuanGouMai, "field 'ivDianXuanGouMai'", ImageView.class);
    target.tvDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCount, "field 'tvDianXuanCount'", TextView.class);
    target.tvShangJinChiShengYu = Utils.findRequiredViewAsType(source, R.id.tvShangJinChiShengYu, "field 'tvShangJinChiShengYu'", TextView.class);
    target.flDianXuanLayout = Utils.findRequiredViewAsType(source, R.id.flDianXuanLayout, "field 'flDianXuanLayout'", FrameLayout.class);
    target.ivQuanGouMai = Utils.findRequiredViewAsType(source, R.id.ivQuanGouMai, "field 'ivQuanGouMai'", ImageView.class);
    target.tvQuanCount = Utils.findRequiredViewAsType(source, R.id.tvQuanCount, "field 'tvQuanCount'", TextView.class);
    target.tvQuanShengYu = Utils.findRequiredViewAsType(source, R.id.tvQuanShengYu, "field 'tvQuanShengYu'", TextView.class);
    target.flQuanLayout = Utils.findRequiredViewAsType(source, R.id.flQuanLayout, "field 'flQuanLayout'", FrameLayout.class);
    target.tvAllShareCount = Utils.findRequiredViewAsType(source, R.id.tvAllShareCount, "field 'tvAllShareCount'", TextView.class);
    target.tvLookShareDetail = Utils.findRequiredViewAsType(source, R.id.tvLookShareDetail, "field 'tvLookShareDetail'", TextView.class);
    target.tvAllDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvAllDianXuanCount, "field 'tvAllDianXuanCount'", TextView.class);
    target.tvLookDianXuanDetail = Utils.findRequiredViewAsType(source, R.id.tvLookDianXuanDetail, "field 'tvLookDianXuanDetail'", TextView.class);
    target.ivBrowseIcon = Utils.findRequiredViewAsType(source, R.id.ivBrowseIcon, "field 'ivBrowseIcon'", ImageView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    target.tvZiRanCount = Utils.findRequiredViewAsType(source, R.id.tvZiRanCount, "field 'tvZiRanCount'", TextView.class);
    target.progressZiRan = Utils.findRequiredViewAsType(source, R.id.progressZiRan, "field 'progressZiRan'", ProgressBar.class);
    // pbLayout1 to pbLayout3 and tvPb1 to tvPb3 are separate ids; each one has to exist in the
    // layout even if a screen variant hides it.
    target.pbLayout1 = Utils.findRequiredViewAsType(source, R.id.pbLayout1, "field 'pbLayout1'", LinearLayout.class);
    target.tvTuiGuangCount = Utils.findRequiredViewAsType(source, R.id.tvTuiGuangCount, "field 'tvTuiGuangCount'", TextView.class);
    target.progressTuiGuang = Utils.findRequiredViewAsType(source, R.id.progressTuiGuang, "field 'progressTuiGuang'", ProgressBar.class);
    target.pbLayout2 = Utils.findRequiredViewAsType(source, R.id.pbLayout2, "field 'pbLayout2'", LinearLayout.class);
    target.tvAllVisitCount = Utils.findRequiredViewAsType(source, R.id.tvAllVisitCount, "field 'tvAllVisitCount'", TextView.class);
    target.progressAllVisit = Utils.findRequiredViewAsType(source, R.id.progressAllVisit, "field 'progressAllVisit'", ProgressBar.class);
    target.pbLayout3 = Utils.findRequiredViewAsType(source, R.id.pbLayout3, "field 'pbLayout3'", LinearLayout.class);
    target.tvPb1 = Utils.findRequiredViewAsType(source, R.id.tvPb1, "field 'tvPb1'", TextView.class);
    target.tvPb2 = Utils.findRequiredViewAsType(source, R.id.tvPb2, "field 'tvPb2'", TextView.class);
    target.tvPb3 = Utils.findRequiredViewAsType(source, R.id.tvPb3, "field 'tvPb3'", TextView.class);
    target.llTuiGuangTipLayout = Utils.findRequiredViewAsType(source, R.id.llTuiGuangTipLayout, "field 'llTuiGuangTipLayout'", LinearLayout.class);
    target.llZiRanTipLayout = Utils.findRequiredViewAsType(source, R.id.llZiRanTipLayout, "field 'llZiRanTipLayout'", LinearLayout.class);
    target.llAllTipLayout = Utils.findRequiredViewAsType(source, R.id.llAllTipLayout, "field 'llAllTipLayout'", LinearLayout.class);
    target.llAuditedBottomLayout = Utils.findRequiredViewAsType(source, R.id.llAuditedBottomLayout, "field 'llAuditedBottomLayout'", LinearLayout.class);
    // LineChart and PieChart come from the MPAndroidChart library, so the layout has to declare
    // those chart classes under these ids.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here without touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is nulled in the same order. A field added to the
    // constructor without a matching line here would keep its view reference after unbind.
    target.ivBack = null;
    target.ivDelete = null;
    target.tvAuditedTitle = null;
    target.tvAuditedTime = null;
    target.tvAuditedDays = null;
    target.btnAuditedPreShort = null;
    target.btnAuditedShareShort = null;
    target.llAuditedTopLayout = null;
    target.ivDianXuanGouMai = null;
    target.tvDianXuanCount = null;
    target.tvShangJinChiShengYu = null;
    target.flDianXuanLayout = null;
    target.ivQuanGouMai = null;
    target.tvQuanCount = null;
    target.tvQuanShengYu = null;
    target.flQuanLayout = null;
    target.tvAllShareCount = null;
    target.tvLookShareDetail = null;
    target.tvAllDianXuanCount = null;
    target.tvLookDianXuanDetail = null;
    target.ivBrowseIcon = null;
    target.btnRefresh = null;
    target.tvZiRanCount = null;
    target.progressZiRan = null;
    target.pbLayout1 = null;
    target.tvTuiGuangCount = null;
    target.progressTuiGuang = null;
    target.pbLayout2 = null;
    target.tvAllVisitCount = null;
    target.progressAllVisit = null;
    target.pbLayout3 = null;
    target.tvPb1 = null;
    target.tvPb2 = null;
    target.tvPb3 = null;
    target.llTuiGuangTipLayout = null;
    target.llZiRanTipLayout = null;
    target.llAllTipLayout = null;
    target.llAuditedBottomLayout = null;
    target.lineChart = null;
    target.pieChart = null;
    target.llBaseLayout = null;

    // Clearing the reference last means a failure partway through would still leave the binding
    // usable for another attempt. Once it is null, any later call throws.
    this.target = null;
  }
}

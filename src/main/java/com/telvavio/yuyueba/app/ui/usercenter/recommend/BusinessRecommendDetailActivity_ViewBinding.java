/*
 * Connects the detail activity's view fields to its inflated layout and later releases them. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType, which throws if the
 * view is missing or of another class, using the field text given as its third argument in the
 * message, and assigns the result to the matching field of target. unbind sets each of those
 * fields, then the stored target, to null; a second call finds target null and throws
 * IllegalStateException. Both methods cover the same fields in the same order, so a field added to
 * one belongs in the other too.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class BusinessRecommendDetailActivity_ViewBinding<T extends BusinessRecommendDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; kept so unbind can clear them, and set to null there to mark
   * the binding as released.
   */
  protected T target;

  /**
   * Must run on the UI thread, with source being the root view that holds every id looked up
   * below.
   */
  @UiThread
  public BusinessRecommendDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field, so a layout lacking any of
    // these ids stops binding instead of leaving a field null.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvAllShareCount = Utils.findRequiredViewAsType(source, R.id.tvAllShareCount, "field 'tvAllShareCount'", TextView.class);
    target.tvLookShareDetail = Utils.findRequiredViewAsType(source, R.id.tvLookShareDetail, "field 'tvLookShareDetail'", TextView.class);
    target.tvAllDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvAllDianXuanCount, "field 'tvAllDianXuanCount'", TextView.class);
    target.tvLookDianXuanDetail = Utils.findRequiredViewAsType(source, R.id.tvLookDianXuanDetail, "field 'tvLookDianXuanDetail'", TextView.class);
    target.ivBrowseIcon = Utils.findRequiredViewAsType(source, R.id.ivBrowseIcon, "field 'ivBrowseIcon'", ImageView.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btnRefresh, "field 'btnRefresh'", Button.class);
    target.tvZiRanCount = Utils.findRequiredViewAsType(source, R.id.tvZiRanCount, "field 'tvZiRanCount'", TextView.class);
    target.progressZiRan = Utils.findRequiredViewAsType(source, R.id.progressZiRan, "field 'progressZiRan'", ProgressBar.class);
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
    // The chart views are checked against the library classes LineChart and PieChart, so the
    // layout must declare those types or subclasses of them.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTouFangLiang = Utils.findRequiredViewAsType(source, R.id.tvTouFangLiang, "field 'tvTouFangLiang'", TextView.class);
    target.tvTouFangZongLiang = Utils.findRequiredViewAsType(source, R.id.tvTouFangZongLiang, "field 'tvTouFangZongLiang'", TextView.class);
    target.llTouFangLayout = Utils.findRequiredViewAsType(source, R.id.llTouFangLayout, "field 'llTouFangLayout'", LinearLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is read into a local and checked before anything is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views, so code reading them after
    // unbind sees null.
    target.ivBack = null;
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
    target.lineChart = null;
    target.pieChart = null;
    target.llBaseLayout = null;
    target.progressBar = null;
    target.tvTouFangLiang = null;
    target.tvTouFangZongLiang = null;
    target.llTouFangLayout = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductPrice = null;

    // Cleared last, so any later unbind call throws at the check above.
    this.target = null;
  }
}

/*
 * Wires the views of the recommendation detail screen into fields of the activity and later clears
 * them. The constructor looks up each view by its resource id inside the given source view and
 * stores it on the target. The unbind method sets every one of those fields back to null and then
 * drops the target. The two calls must therefore run as a pair: construction first, then unbind
 * once.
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

/**
 * Generic over the activity type so a subclass of UserRecommendDetailActivity can reuse the same
 * binding; it writes straight into that activity's view fields, which must therefore be accessible
 * from this package.
 */
public class UserRecommendDetailActivity_ViewBinding<T extends UserRecommendDetailActivity> implements Unbinder {
  /**
   * Activity being bound; it is non-null from construction until unbind sets it to null to mark
   * the bindings as cleared.
   */
  public T target;

  /**
   * Must run on the UI thread, after the layout holding all these ids has been set as or inside
   * source; otherwise the first missing id stops binding with an exception.
   */
  @UiThread
  public UserRecommendDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; if the id is
    // absent or the view has another type, ButterKnife throws, and the quoted text names the field
    // in that error.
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
    // The two chart fields take the charting library's LineChart and PieChart types, so the layout
    // must declare those widgets under these ids for the casts to succeed.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    target.ivPublishImage = Utils.findRequiredViewAsType(source, R.id.ivPublishImage, "field 'ivPublishImage'", ImageView.class);
    target.tvPublishTitle = Utils.findRequiredViewAsType(source, R.id.tvPublishTitle, "field 'tvPublishTitle'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvNumberOfViews = Utils.findRequiredViewAsType(source, R.id.tvNumberOfViews, "field 'tvNumberOfViews'", TextView.class);
  }

  /**
   * CallSuper obliges any override to call this method, so the field clearing here still runs in
   * subclasses.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view tree once it is
    // unbound.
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
    target.ivPublishImage = null;
    target.tvPublishTitle = null;
    target.tvPublishTime = null;
    target.tvNumberOfViews = null;

    // Cleared last, after the fields, so that this reference is the marker the guard above checks.
    this.target = null;
  }
}

/*
 * Shows the management screen for one approved publication. Each time the screen resumes it loads
 * the publication's statistics from the server, then fills counters, three proportional bars, a
 * daily line chart and a source pie chart, and it offers delete, preview, purchase and share
 * actions. loadPublishDetail stores the parsed response in publishDetail. bindPublishDetail then
 * rebuilds the shared dates list and the three count arrays before initLineChart and setupPieChart
 * read them. Sharing starts from ShareChannelPopup or ShareCardPopup, may first render an
 * off-screen card image, and always ends in shareWithOneKey, whose completed shares are reported
 * by submitShareRecord.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.base.BaseApplication;
import com.telvavio.yuyueba.app.model.EduBean;
import com.telvavio.yuyueba.app.model.PublishManagerDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.homepage.EduGuanLiActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyDianXuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyQuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.MyBonusPoolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.MyQuanSetCenterActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.SharedAndDianXuanDetailActivity;
import com.telvavio.yuyueba.app.widget.DetailsMarkerView;
import com.telvavio.yuyueba.app.widget.HomePageTagTextView;
import com.telvavio.yuyueba.app.widget.TagTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.dialog.ErrorDialog;
import app.dialog.FullScreenDialog;
import app.dialog.ShareCardPopup;
import app.dialog.ShareChannelPopup;
import app.banner.util.DensityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.util.ViewScreenshotSaver;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views below are injected by ButterKnife.bind in onCreate, so none of them may be touched before
 * that call.
 */
public class AuditedManagerActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.llAuditedTopLayout)
    public LinearLayout llAuditedTopLayout;
    @BindView(R.id.llAuditedBottomLayout)
    public LinearLayout llAuditedBottomLayout;
    @BindView(R.id.btnAuditedPreShort)
    public Button btnAuditedPreShort;
    @BindView(R.id.btnAuditedShareShort)
    public Button btnAuditedShareShort;
    @BindView(R.id.llAllTipLayout)
    public LinearLayout llAllTipLayout;
    @BindView(R.id.tvAuditedTitle)
    public TagTextView tvAuditedTitle;
    @BindView(R.id.tvAuditedTime)
    public TextView tvAuditedTime;
    @BindView(R.id.tvAuditedDays)
    public TextView tvAuditedDays;
    @BindView(R.id.tvDianXuanCount)
    public TextView tvDianXuanCount;
    @BindView(R.id.tvShangJinChiShengYu)
    public TextView tvShangJinChiShengYu;
    @BindView(R.id.flDianXuanLayout)
    public FrameLayout flDianXuanLayout;
    @BindView(R.id.ivDianXuanGouMai)
    public ImageView ivDianXuanGouMai;
    @BindView(R.id.tvQuanCount)
    public TextView tvQuanCount;
    @BindView(R.id.tvQuanShengYu)
    public TextView tvQuanShengYu;
    @BindView(R.id.flQuanLayout)
    public FrameLayout flQuanLayout;
    @BindView(R.id.ivQuanGouMai)
    public ImageView ivQuanGouMai;
    @BindView(R.id.lineChart)
    public LineChart lineChart;
    @BindView(R.id.tvAllShareCount)
    public TextView tvAllShareCount;
    @BindView(R.id.tvAllDianXuanCount)
    public TextView tvAllDianXuanCount;
    @BindView(R.id.btnRefresh)
    public Button btnRefresh;
    @BindView(R.id.tvLookShareDetail)
    public TextView tvLookShareDetail;
    @BindView(R.id.tvLookDianXuanDetail)
    public TextView tvLookDianXuanDetail;
    @BindView(R.id.progressZiRan)
    public ProgressBar progressZiRan;
    @BindView(R.id.tvZiRanCount)
    public TextView tvZiRanCount;
    @BindView(R.id.progressTuiGuang)
    public ProgressBar progressTuiGuang;
    @BindView(R.id.tvTuiGuangCount)
    public TextView tvTuiGuangCount;
    @BindView(R.id.progressAllVisit)
    public ProgressBar progressAllVisit;
    @BindView(R.id.tvAllVisitCount)
    public TextView tvAllVisitCount;
    @BindView(R.id.pieChart)
    public PieChart pieChart;
    @BindView(R.id.tvPb1)
    public TextView tvPb1;
    @BindView(R.id.tvPb2)
    public TextView tvPb2;
    @BindView(R.id.tvPb3)
    public TextView tvPb3;
    @BindView(R.id.pbLayout1)
    public LinearLayout pbLayout1;
    @BindView(R.id.pbLayout2)
    public LinearLayout pbLayout2;
    @BindView(R.id.pbLayout3)
    public LinearLayout pbLayout3;
    @BindView(R.id.llTuiGuangTipLayout)
    public LinearLayout llTuiGuangTipLayout;
    @BindView(R.id.llZiRanTipLayout)
    public LinearLayout llZiRanTipLayout;
    @BindView(R.id.ivBrowseIcon)
    public ImageView ivBrowseIcon;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;


    /**
     * Id of the publication being managed, read from the launching Intent; it is 0 when the extra
     * is absent, and it is sent as a string in every request and passed to every screen opened
     * from here.
     */
    public int publishId;
    /**
     * Channel picker built once in onCreate by initSharePopup; the share button opens it only when
     * it is not already showing.
     */
    public ShareChannelPopup sharePopup;
    /**
     * Latest detail from the server, null until a load succeeds; the WeChat-friends share path
     * checks it to decide whether a card image is rendered before sharing.
     */
    public PublishManagerDetail publishDetail;
    /**
     * Date labels of the daily statistics, cleared and refilled by bindPublishDetail; the same
     * list object is given to the x-axis formatter and to every DetailsMarkerView, which index it
     * by entry position.
     */
    public List<String> dates = new ArrayList<>();
    /**
     * Daily natural, promoted and total view counts stored as decimal strings, one element per
     * date in the same order as dates; they are replaced on every bind and parsed back to floats
     * in addLineDataSet.
     */
    public String[] naturalViewCounts;
    public String[] promoteViewCounts;
    public String[] totalViewCounts;
    /**
     * Line colours in series order: natural, promoted, total.
     */
    public String[] chartColors = {"#F39595", "#97A2FF", "#188FFD"};
    /**
     * Pie slice colours by source position: WeChat, applet, app, Weibo, QQ, Alipay; setupPieChart
     * uses only those whose source count is above zero.
     */
    public int[] colors = {
            Color.parseColor("#F39595"),
            Color.parseColor("#97A2FF"),
            Color.parseColor("#CD9AFF"),
            Color.parseColor("#92CCFD"),
            Color.parseColor("#7DFFE8"),
            Color.parseColor("#8FFFC1")
    };
    /**
     * Every share field from here to shareAlipayUrl is overwritten in onCreate by the Intent extra
     * of the same name; getStringExtra yields null for a missing extra, so these initial values
     * last only until onCreate.
     */
    public String shareTitle = "";
    public String shareContent = "";
    public String shareUrl = "";
    public String imageUrl;
    /**
     * User loaded in onCreate; submitShareRecord reads its user id, and a completed share triggers
     * that request only when the id is non-empty.
     */
    public UserBean userBean;
    public String smallAppUrl = "";//微信小程序分享URL
    public String smallAppImgUrl = "http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg";
    public String shareAppletPath = "pages/appointment/indexshare/indexshare";
    public String shareQQUrl = "";//QQ专用分享地址
    public String shareSinaUrl = "";//新浪微博专用分享地址
    public String sharePicUrl = "";
    public String shareAlipayUrl = "";
    /**
     * Card popup, recreated on every card click by createShareDialog.
     */
    public ShareCardPopup shareDialog;

    /**
     * Location parts from preferences, set only when all three are non-empty; otherwise they stay
     * null and the share record sends an empty shareLocation.
     */
    public String provinceName, cityName, areaName;

    /**
     * Configures the axes of the daily views chart and rebuilds its data from the three count
     * arrays, which bindPublishDetail must have filled first. X values are entry indices, so the
     * axis formatter turns a position back into a date label. The left axis is fixed from 0 to 70
     * with 8 integer labels, and addLineDataSet disables the right axis.
     */
    public final void initLineChart(List<String> strings, LineChart lineChart) {
        //设置X轴

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置x轴显示位置
        // Granularity 1 keeps x labels on whole indices, and the label count below equals the
        // number of dates.
        xAxis.setGranularity(1f);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated to an index, e.g. 3.0f gives strings.get(3),
                // the fourth day's date.
                return strings.get((int) value);
            }
        });
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setLabelCount(strings.size());
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setDrawGridLines(false);

        //设置左侧Y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        axisLeft.setEnabled(true);
        // The range is fixed at 0 to 70 and is not computed from the data.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setAxisMaximum(70f);
        axisLeft.setGranularityEnabled(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Prints y labels as whole numbers, e.g. 17.5 shows as 17.
                return String.valueOf((int) value);
            }
        });
        axisLeft.setDrawGridLines(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setTextSize(12f);
        axisLeft.setTextColor(Color.parseColor("#333333"));
        axisLeft.setGranularity(1f);
        axisLeft.setLabelCount(8);


        // Clearing removes the previous LineData, so the first addLineDataSet call below creates a
        // fresh one and the other two append to it; without this a refresh would stack three more
        // series onto the old ones.
        lineChart.clear();
        // Call order fixes the data-set order: index 0 natural, 1 promoted, 2 total, matching
        // chartColors.
        addLineDataSet(naturalViewCounts, lineChart, chartColors[0]);
        addLineDataSet(promoteViewCounts, lineChart, chartColors[1]);
        addLineDataSet(totalViewCounts, lineChart, chartColors[2]);
    }

    /**
     * Turns one array of count strings into a line series and attaches it to the chart. Entry i
     * gets x = i and y = the parsed count, so ["3","7"] becomes points (0,3) and (1,7); a string
     * that is not a number makes Float.parseFloat throw NumberFormatException. Existing data is
     * read from the lineChart field. When there is none, a new LineData holding this series is set
     * on chart; otherwise the series is appended. Each call also reapplies the legend, axis, touch
     * and marker settings.
     */
    public final void addLineDataSet(String[] counts, LineChart chart, String color) {
        List<Entry> chartValues = new ArrayList<>();
        for (int i = 0; i < counts.length; i++) {
            String trend = counts[i];
            chartValues.add(new Entry(i, Float.parseFloat(trend)));
        }
        LineData lineData = (LineData) lineChart.getData();
        //折线的基本设置
        LineDataSet lineDataSet = new LineDataSet(chartValues, null);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setCircleRadius(3.5f);
        lineDataSet.setColor(Color.parseColor(color));
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setCircleColor(Color.WHITE);
        lineDataSet.setHighlightEnabled(true);
        // Highlighting stays enabled so a tap selects an entry, but the highlight line has zero
        // width and colour 0, which is fully transparent, so no crosshair is drawn.
        lineDataSet.setHighlightLineWidth(0f);
        lineDataSet.setHighLightColor(0);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(true);
        // This second circle colour replaces the white set a few lines above, so the dots take the
        // series colour.
        lineDataSet.setCircleColor(Color.parseColor(color));
        lineDataSet.setValueTextColor(Color.parseColor("#333333"));
        lineDataSet.setDrawFilled(false);

        // Only the first series after lineChart.clear() takes this branch; the other two append
        // below.
        if (lineData == null) {
            lineData = new LineData();
            lineData.addDataSet(lineDataSet);
            lineData.notifyDataChanged();
            chart.notifyDataSetChanged();
            // The visible range comes from dates.size(), so dates must already hold this bind's
            // labels.
            chart.setVisibleXRangeMaximum(dates.size());
            chart.invalidate();
            chart.setData(lineData);//最后添加
        } else {
            lineData.addDataSet(lineDataSet);
        }

        // Legend and right axis are hidden on every call, so all series share the left axis.
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        Description description = new Description();
        description.setText("");
        chart.setDescription(null);
        //设置无数据时显示的属相
        chart.setNoDataText("正在加载中，请稍后");
        chart.setDrawBorders(false);
        chart.setBorderWidth(0.5f);
        chart.setBorderColor(Color.parseColor("#999999"));
        chart.setTouchEnabled(true);
        // Dragging, pinch, scale and double-tap zoom are all off, so the whole range stays fixed
        // on screen and touch only selects entries.
        chart.setDragEnabled(false);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setDrawMarkers(true);
        // A new marker built on the shared dates list replaces the previous one on every call.
        MarkerView markerView = new DetailsMarkerView(this, R.layout.line_chart_marker, dates);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }

    /**
     * 设置饼图
     */
    public final void setupPieChart(float weChatViewCount, float appletViewCount, float appViewCount, float sinaViewCount, float QQViewCount, float aliPayViewCount) {
        // Builds one slice for each traffic source whose count is above zero, always in the order
        // WeChat, applet, app, Weibo, QQ, Alipay, and shows each slice's share as a percentage.
        // Zero or negative counts are skipped, so when all six are 0 the data set is empty.
        pieChart.setBackgroundColor(Color.WHITE);
        pieChart.setRotationEnabled(false);//false 不可以手动旋转
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);
        Legend legend = pieChart.getLegend();
        // The legend is disabled, so the alignment, form and text settings below take effect only
        // if it is turned on again.
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10f);
        legend.setFormToTextSpace(10f);
        legend.setDrawInside(false);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(10f);
        legend.setYEntrySpace(8f);
        legend.setYOffset(0f);
        legend.setTextSize(12f);
        legend.setTextColor(Color.parseColor("#333333"));
        List<PieEntry> entries = new ArrayList<PieEntry>();
        if (weChatViewCount > 0) {
            entries.add(new PieEntry(weChatViewCount));
        }
        if (appletViewCount > 0) {
            entries.add(new PieEntry(appletViewCount));
        }
        if (appViewCount > 0) {
            entries.add(new PieEntry(appViewCount));
        }
        if (sinaViewCount > 0) {
            entries.add(new PieEntry(sinaViewCount));
        }
        if (QQViewCount > 0) {
            entries.add(new PieEntry(QQViewCount));
        }
        if (aliPayViewCount > 0) {
            entries.add(new PieEntry(aliPayViewCount));
        }
        // Slices are separated by 3 and pushed out by 6 when tapped.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(6f);

        // 只为大于0的来源分配颜色，顺序与entries一致
        int[] color = new int[entries.size()];
        // The index i tracks the next free slot so colours stay aligned with entries. For example,
        // WeChat 5, applet 0 and app 3 give entries [5, 3] and colours [colors[0], colors[2]], so
        // the app slice keeps its own colour even when an earlier source is missing.
        int i = 0;
        if (weChatViewCount > 0) {
            color[i] = colors[0];
            i++;
        }
        if (appletViewCount > 0) {
            color[i] = colors[1];
            i++;
        }
        if (appViewCount > 0) {
            color[i] = colors[2];
            i++;
        }
        if (sinaViewCount > 0) {
            color[i] = colors[3];
            i++;
        }
        if (QQViewCount > 0) {
            color[i] = colors[4];
            i++;
        }
        if (aliPayViewCount > 0) {
            // No increment follows the last source because no slot comes after it.
            color[i] = colors[5];
        }

        dataSet.setColors(color);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(12f);
        // With setUsePercentValues(true) each slice is shown as its part of the total, e.g. counts
        // 5 and 3 appear as 62.5% and 37.5%.
        data.setValueFormatter(new PercentFormatter());
        pieChart.setData(data);
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        // Clears any slice highlighted during a previous bind.
        pieChart.highlightValues(null);
        // Reserves 40 extra on the right edge of the pie's drawing area.
        pieChart.setExtraOffsets(0f, 0f, 40f, 0f);
        pieChart.invalidate();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the publication id and all share texts from the launching Intent. Data is not
        // requested here: onResume, which always follows onCreate, calls loadPublishDetail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audited_manager);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        publishId = getIntent().getIntExtra("publishId", 0);
        sharePicUrl = getIntent().getStringExtra("sharePicUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareQQUrl = getIntent().getStringExtra("shareQQUrl");
        shareSinaUrl = getIntent().getStringExtra("shareSinaUrl");
        shareAlipayUrl = getIntent().getStringExtra("shareAlipayUrl");
        shareContent = getIntent().getStringExtra("shareContent");
        smallAppUrl = getIntent().getStringExtra("smallAppUrl");
        shareAppletPath = getIntent().getStringExtra("shareAppletPath");
        smallAppImgUrl = getIntent().getStringExtra("smallAppImgUrl");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // Location is taken only as a complete triple; if any of the three preference values is
        // empty, all three fields stay null.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationProvinceName"))
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationCityName"))
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
            provinceName = PreferenceHelper.getInstance().getString("locationProvinceName");
            cityName = PreferenceHelper.getInstance().getString("locationCityName");
            areaName = PreferenceHelper.getInstance().getString("locationAreaName");
        }

        // The popup is built before the listeners are bound, so the share button finds it set.
        initSharePopup();

        bindClickListeners();
    }

    /**
     * 请求删除信息
     */
    public final void requestDeletePublish() {
        // Posts the id to the delete endpoint. On status 200 a tip is shown, and the activity
        // finishes only after the user confirms it; any other status shows the server's error
        // message. A null parse result shows nothing.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        apiClient.post2(params, ApiUrls.DELETE_PUBLISH, new MainThreadCallback() {
            @Override
            public void onError(String e) {
                // Network or transport errors arrive as a message string and are shown in a tip
                // dialog.
                CommonDialogs.showTipDialog(AuditedManagerActivity.this, "提示", e, "确定");
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        CommonDialogs.showTipWithCallback(AuditedManagerActivity.this, "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        });
                    } else {
                        CommonDialogs.showTipDialog(AuditedManagerActivity.this, "提示", result.getErrorMessage(), "确定");
                    }
                }
            }
        });
    }

    /**
     * Wires every control on the screen and is called once from onCreate, after ButterKnife has
     * bound the views. Each navigation target receives publishId. The two detail links open the
     * same screen with promoteType 0, and viewPage 0 for tvLookShareDetail or 1 for
     * tvLookDianXuanDetail.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms; cancelling does nothing.
                CommonDialogs.showConfirmDialog(AuditedManagerActivity.this, "确定删除该信息吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        requestDeletePublish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        btnAuditedPreShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens the public detail page of this publication.
                Intent intent = new Intent(AuditedManagerActivity.this, InfoDetailActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        btnAuditedShareShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null) {
                    if (!sharePopup.isShowing()) {
                        // Dims the whole window to 40% opacity behind the popup.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        sharePopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });

        ivDianXuanGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These two purchase icons are hidden on every bind, so they can be tapped only
                // before the first detail load binds.
                Intent intent = new Intent(AuditedManagerActivity.this, BuyDianXuanToolActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        ivQuanGouMai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditedManagerActivity.this, BuyQuanToolActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        // Each selection installs a fresh DetailsMarkerView built from the current dates list, so
        // a tap after a refresh uses the latest labels.
        lineChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
                MarkerView markerView = new DetailsMarkerView(AuditedManagerActivity.this, R.layout.line_chart_marker, dates);
                markerView.setChartView(lineChart);
                lineChart.setMarkerView(markerView);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        flDianXuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two tool panels open their settings screens and are made visible on every
                // bind.
                Intent intent = new Intent(AuditedManagerActivity.this, MyBonusPoolActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        flQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditedManagerActivity.this, MyQuanSetCenterActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual refresh repeats the same request that onResume makes.
                loadPublishDetail();
            }
        });

        tvLookShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditedManagerActivity.this, SharedAndDianXuanDetailActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("promoteType", 0);
                intent.putExtra("viewPage", 0);
                startActivity(intent);
            }
        });

        tvLookDianXuanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditedManagerActivity.this, SharedAndDianXuanDetailActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("promoteType", 0);
                intent.putExtra("viewPage", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a card popup for the given image, title and links. For both WeChat choices the
     * rendered card view is first saved as PNG, and only a successful save leads to
     * shareWithOneKey with the image URL, title and link given here plus the activity's
     * shareContent. A failed save asks for WRITE_EXTERNAL_STORAGE with request code 27.
     */
    public final void createShareDialog(String shareImageUrl, String title, String linkUrl, String appUrl) {
        shareDialog = new ShareCardPopup(this, shareImageUrl, title, linkUrl, appUrl, new ShareCardPopup.ShareCardListener() {
            @Override
            public void onWeChatFriendsClick(View rlShareCardLayout) {
                ViewScreenshotSaver viewScreenshotSaver = new ViewScreenshotSaver(AuditedManagerActivity.this);
                viewScreenshotSaver.saveViewAsPng(AuditedManagerActivity.this, rlShareCardLayout, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String filePath) {
                        shareWithOneKey(shareImageUrl, title, linkUrl, shareContent, Wechat.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        // Request code 27 is the one onRequestPermissionsResult answers.
                        PermissionUtils.requestPermission(AuditedManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }
                });
            }

            @Override
            public void onWeChatCircleClick(View rlShareCardLayout) {
                ViewScreenshotSaver viewScreenshotSaver = new ViewScreenshotSaver(AuditedManagerActivity.this);
                viewScreenshotSaver.saveViewAsPng(AuditedManagerActivity.this, rlShareCardLayout, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String filePath) {
                        shareWithOneKey(shareImageUrl, title, linkUrl, shareContent, WechatMoments.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(AuditedManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }
                });
            }
        });
    }

    /**
     * Creates the channel popup and routes each channel to shareWithOneKey with that channel's
     * link: shareUrl for both WeChat targets, shareQQUrl for QQ and QZone, shareAlipayUrl for
     * Alipay and shareSinaUrl for Weibo. Only WeChat friends may render a card image first, and
     * the card channel opens ShareCardPopup.
     */
    public final void initSharePopup() {
        sharePopup = new ShareChannelPopup(this, new ShareChannelPopup.ShareChannelListener() {
            @Override
            public void onWeChatFriendsClick() {
                // Before the first successful detail load, the share starts at once without a
                // card.
                if (publishDetail == null) {
                    shareWithOneKey(sharePicUrl, shareTitle, shareUrl, shareContent, Wechat.NAME);
                    return;
                }
                // Both rewards at zero select the plain card layout; any non-zero reward selects
                // the reward layout that lists them.
                if (publishDetail.getGiveLikeAmount() == 0 && publishDetail.getMerchantRewardScore() == 0) {
                    View view = LayoutInflater.from(AuditedManagerActivity.this).inflate(R.layout.share_small_app_free_style, null);
                    // The card is never attached to a window, so it is measured and laid out by
                    // hand at its dimension size; without this its width and height would stay 0
                    // when it is saved.
                    int widthSpecMiddle = View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_216)), View.MeasureSpec.UNSPECIFIED);
                    int heightSpecMiddle = View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_173)), View.MeasureSpec.UNSPECIFIED);
                    view.measure(widthSpecMiddle, heightSpecMiddle);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    RelativeLayout rlShareCardLayout = view.findViewById(R.id.rlShareCardLayout);
                    ImageView ivSharePic = view.findViewById(R.id.ivSharePic);
                    // A relative image path is prefixed with the image base URL, while a path
                    // starting with http is used as is. Saving waits until Glide delivers the
                    // bitmap, so the picture is already in the card when the view is captured.
                    Glide.with(AuditedManagerActivity.this).asBitmap().load(publishDetail.getImageUrl().startsWith("http") ? publishDetail.getImageUrl() : ApiUrls.imageBaseUrl + publishDetail.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ivSharePic.setImageBitmap(resource);
                            ViewScreenshotSaver viewScreenshotSaver = new ViewScreenshotSaver(AuditedManagerActivity.this);
                            viewScreenshotSaver.saveViewAsJpeg(AuditedManagerActivity.this, rlShareCardLayout, new ViewScreenshotSaver.SaveCallback() {
                                @Override
                                public void onSaveSucceeded(String filePath) {
                                    shareWithOneKey(sharePicUrl, shareTitle, shareUrl, shareContent, Wechat.NAME);
                                }

                                @Override
                                public void onSaveFailed() {
                                    // A failed save asks for storage permission; the share is not
                                    // started in that case.
                                    PermissionUtils.requestPermission(AuditedManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                                }
                            });

                        }
                    });
                } else {
                    View view = LayoutInflater.from(AuditedManagerActivity.this).inflate(R.layout.share_small_app_money_style, null);
                    int widthSpecMiddle = View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_300)), View.MeasureSpec.UNSPECIFIED);
                    int heightSpecMiddle = View.MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_240)), View.MeasureSpec.UNSPECIFIED);
                    view.measure(widthSpecMiddle, heightSpecMiddle);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    RelativeLayout rlShareCardLayout = view.findViewById(R.id.rlShareCardLayout);
                    ImageView ivSharePic = view.findViewById(R.id.ivSharePic);
                    HomePageTagTextView tvShareTitle = view.findViewById(R.id.tvShareTitle);
                    TextView tvOnceShareCount = view.findViewById(R.id.tvOnceShareCount);
                    TextView tvOnceXuanCount = view.findViewById(R.id.tvOnceXuanCount);
                    // The reward card title always carries this single tag.
                    List<String> tags = new ArrayList<>();
                    tags.add("推广奖励");
                    tvShareTitle.setTags(publishDetail.getPublishName(), tags);
                    if (publishDetail.getMerchantRewardScore() > 0) {
                        tvOnceShareCount.setText(publishDetail.getMerchantRewardScore() + "先先贝/分享");
                        tvOnceShareCount.setVisibility(View.VISIBLE);
                        // Unattached children need their own measure and layout calls; the share
                        // line is placed 10dp from the top.
                        tvOnceShareCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        tvOnceShareCount.layout(0, DensityUtils.dpToPx(10), tvOnceShareCount.getMeasuredWidth(), tvOnceShareCount.getMeasuredHeight() + DensityUtils.dpToPx(10));
                    } else {
                        tvOnceShareCount.setVisibility(View.GONE);
                    }

                    if (publishDetail.getGiveLikeAmount() > 0) {
                        tvOnceXuanCount.setText(publishDetail.getGiveLikeAmount() + "先先贝/宣");
                        tvOnceXuanCount.setVisibility(View.VISIBLE);
                        // For example, reward score 5 and like amount 2 put tvOnceShareCount at
                        // 10dp and tvOnceXuanCount at 45dp below it; with score 0 the share line
                        // is gone and the xuan line moves up to 10dp.
                        int xuanTop = DensityUtils.dpToPx(10);
                        if (tvOnceShareCount.getVisibility() == View.VISIBLE) {
                            xuanTop = DensityUtils.dpToPx(45);
                        }
                        tvOnceXuanCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        tvOnceXuanCount.layout(0, xuanTop, tvOnceXuanCount.getMeasuredWidth(), tvOnceXuanCount.getMeasuredHeight() + xuanTop);

                    } else {
                        tvOnceXuanCount.setVisibility(View.GONE);
                    }
                    // Same load-then-save sequence as the plain card, applied to the reward
                    // layout.
                    Glide.with(AuditedManagerActivity.this).asBitmap().load(publishDetail.getImageUrl().startsWith("http") ? publishDetail.getImageUrl() : ApiUrls.imageBaseUrl + publishDetail.getImageUrl()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            ivSharePic.setImageBitmap(resource);
                            ViewScreenshotSaver viewScreenshotSaver = new ViewScreenshotSaver(AuditedManagerActivity.this);
                            viewScreenshotSaver.saveViewAsJpeg(AuditedManagerActivity.this, rlShareCardLayout, new ViewScreenshotSaver.SaveCallback() {
                                @Override
                                public void onSaveSucceeded(String filePath) {
                                    shareWithOneKey(sharePicUrl, shareTitle, shareUrl, shareContent, Wechat.NAME);
                                }

                                @Override
                                public void onSaveFailed() {
                                    PermissionUtils.requestPermission(AuditedManagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                                }
                            });

                        }
                    });

                }
            }

            @Override
            public void onWeChatCircleClick() {
                // Moments and every channel below share directly, without rendering a card.
                shareWithOneKey(sharePicUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);
            }

            @Override
            public void onQqFriendsClick() {
                shareWithOneKey(sharePicUrl, shareTitle, shareQQUrl, shareContent, QQ.NAME);
            }

            @Override
            public void onQzoneClick() {
                shareWithOneKey(sharePicUrl, shareTitle, shareQQUrl, shareContent, QZone.NAME);
            }

            @Override
            public void onAlipayClick() {
                shareWithOneKey(sharePicUrl, shareTitle, shareAlipayUrl, shareContent, AlipayMoments.NAME);
            }

            @Override
            public void onWeiboClick() {
                shareWithOneKey(sharePicUrl, shareTitle, shareSinaUrl, shareContent, SinaWeibo.NAME);
            }

            @Override
            public void onCardClick() {
                // A new card popup is built on every click with the current image and links.
                createShareDialog(imageUrl, shareTitle, shareUrl, smallAppUrl);
                if (shareDialog != null) {
                    if (!shareDialog.isShowing()) {
                        // The dimming is posted first but runs 200 ms later, after showAtLocation
                        // below has already shown the popup.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.4f;
                                getWindow().setAttributes(lp);
                            }
                        },200);

                        shareDialog.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });
    }

    public final void loadPublishDetail() {
        // Fetches the publication detail for publishId. On status 200 the untyped data is
        // converted to JSON and back into PublishManagerDetail, stored in publishDetail and bound
        // to the views. Other statuses show the server message and leave the previous detail and
        // views unchanged.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        apiClient.get2(params, ApiUrls.GET_PUBLISH_DETAIL, new MainThreadCallback() {
            @Override
            public void onError(String e) {
                CommonDialogs.showTipDialog(AuditedManagerActivity.this, "提示", e, "确定");
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Round-tripping through JSON turns the generic data object into the typed
                        // model; null data yields a null detail, which is stored but not bound.
                        publishDetail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishManagerDetail>() {
                        }.getType());
                        if (publishDetail != null) {
                            bindPublishDetail();
                        }

                    } else {
                        CommonDialogs.showTipDialog(AuditedManagerActivity.this, "提示", result.getErrorMessage(), "确定");
                    }
                }
            }
        });
    }

    /**
     * Copies publishDetail into the views and rebuilds the chart inputs; callers must make sure
     * publishDetail is non-null. On every bind both purchase icons are hidden and the two tool
     * panels are shown.
     */
    public final void bindPublishDetail() {
        List<String> tags = new ArrayList<>();
        // Publish type 2 gets an extra title tag.
        if (publishDetail.getPublishType() == 2) {
            tags.add("有链接");
        }
        tvAuditedTitle.setTags(publishDetail.getPublishName(), tags);
        tvAuditedTime.setText(publishDetail.getAddTime());
        tvAuditedDays.setText("已展示" + publishDetail.getShowDays() + "天");
        tvDianXuanCount.setText(publishDetail.getGiveLikeViewCount() + "");
        tvShangJinChiShengYu.setText(publishDetail.getGiveLikeBonusPoolsCount() + "");
        flDianXuanLayout.setVisibility(View.VISIBLE);
        ivDianXuanGouMai.setVisibility(View.GONE);
        tvQuanCount.setText(publishDetail.getCouponsViewCount() + "");
        // A coupon total of -1 is displayed as in-use over 不限, e.g. 3 in use gives 3/不限; any other
        // total gives a plain fraction such as 3/10.
        if (publishDetail.getCouponsTotalCount() == -1) {
            tvQuanShengYu.setText(publishDetail.getCouponsInUseCount() + "/" + "不限");
        } else {
            tvQuanShengYu.setText(publishDetail.getCouponsInUseCount() + "/" + publishDetail.getCouponsTotalCount());
        }
        flQuanLayout.setVisibility(View.VISIBLE);
        ivQuanGouMai.setVisibility(View.GONE);
        tvAllShareCount.setText(publishDetail.getShareTotalCount() + "");
        tvAllDianXuanCount.setText(publishDetail.getGiveLikeTotalCount() + "");
        // Bar heights encode proportions: natural views * 100 / total, in integer arithmetic,
        // gives the height in dp, e.g. 30 of 120 views gives 25dp. With a total of 0 both partial
        // bars take the full 100dp, so the division is never by zero.
        LinearLayout.LayoutParams progressZiRanParams = (LinearLayout.LayoutParams) progressZiRan.getLayoutParams();
        if (publishDetail.getPublishPageViewData().getViewTotalCount() > 0) {
            progressZiRanParams.height = DensityUtils.dpToPx(publishDetail.getPublishPageViewData().getNaturalViewCount() * 100 / publishDetail.getPublishPageViewData().getViewTotalCount());
        } else {
            progressZiRanParams.height = DensityUtils.dpToPx(100);
        }
        progressZiRan.setLayoutParams(progressZiRanParams);
        tvZiRanCount.setText(publishDetail.getPublishPageViewData().getNaturalViewCount() + "");
        // Max equals progress, so each bar is always drawn full and only its height varies.
        progressZiRan.setMax(publishDetail.getPublishPageViewData().getNaturalViewCount());
        progressZiRan.setProgress(publishDetail.getPublishPageViewData().getNaturalViewCount());
        LinearLayout.LayoutParams progressTGParams = (LinearLayout.LayoutParams) progressTuiGuang.getLayoutParams();
        if (publishDetail.getPublishPageViewData().getViewTotalCount() > 0) {
            // Same rule for promoted views, e.g. 90 of 120 gives 75dp.
            progressTGParams.height = DensityUtils.dpToPx(publishDetail.getPublishPageViewData().getPromoteViewCount() * 100 / publishDetail.getPublishPageViewData().getViewTotalCount());
        } else {
            progressTGParams.height = DensityUtils.dpToPx(100);
        }
        progressTuiGuang.setLayoutParams(progressTGParams);
        tvTuiGuangCount.setText(publishDetail.getPublishPageViewData().getPromoteViewCount() + "");
        progressTuiGuang.setMax(publishDetail.getPublishPageViewData().getPromoteViewCount());
        progressTuiGuang.setProgress(publishDetail.getPublishPageViewData().getPromoteViewCount());
        LinearLayout.LayoutParams progressAllParams = (LinearLayout.LayoutParams) progressAllVisit.getLayoutParams();
        // The total bar is always the 100dp reference the other two are scaled against.
        progressAllParams.height = DensityUtils.dpToPx(100);
        progressAllVisit.setLayoutParams(progressAllParams);
        tvAllVisitCount.setText(publishDetail.getPublishPageViewData().getViewTotalCount() + "");
        progressAllVisit.setMax(publishDetail.getPublishPageViewData().getViewTotalCount());
        progressAllVisit.setProgress(publishDetail.getPublishPageViewData().getViewTotalCount());


        // All three arrays are sized to the daily list, so index i in each refers to the same day
        // as dates.get(i).
        naturalViewCounts = new String[publishDetail.getPublishPageViewData().getDailyPageViewsList().size()];
        promoteViewCounts = new String[publishDetail.getPublishPageViewData().getDailyPageViewsList().size()];
        totalViewCounts = new String[publishDetail.getPublishPageViewData().getDailyPageViewsList().size()];
        // The list is cleared in place rather than replaced, because the axis formatter and the
        // markers hold this same object.
        dates.clear();
        for (int i = 0; i < publishDetail.getPublishPageViewData().getDailyPageViewsList().size(); i++) {
            dates.add(publishDetail.getPublishPageViewData().getDailyPageViewsList().get(i).getStatisticalDate());
            naturalViewCounts[i] = String.valueOf(publishDetail.getPublishPageViewData().getDailyPageViewsList().get(i).getNaturalViewCount());
            promoteViewCounts[i] = String.valueOf(publishDetail.getPublishPageViewData().getDailyPageViewsList().get(i).getPromoteViewCount());
            totalViewCounts[i] = String.valueOf(publishDetail.getPublishPageViewData().getDailyPageViewsList().get(i).getViewTotalCount());
        }
        // This must run after the arrays and dates are filled, since addLineDataSet parses these
        // arrays and sizes the visible range from dates.
        initLineChart(dates, lineChart);
        // Source counts go to the pie chart in the same fixed order its colour table expects.
        setupPieChart(publishDetail.getPublishPageViewData().getWeChatViewCount(), publishDetail.getPublishPageViewData().getAppletViewCount(), publishDetail.getPublishPageViewData().getAppViewCount(), publishDetail.getPublishPageViewData().getSinaViewCount(), publishDetail.getPublishPageViewData().getQQViewCount(), publishDetail.getPublishPageViewData().getAliPayViewCount());
    }


    /**
     * 调用微信或QQ或新浪微博SDK分享
     *
     * @param shareImgUrl Url格式图片
     * @param shareText   文本
     */
    public final void shareWithOneKey(String shareImgUrl, final String shareTitle, final String shareLinkUrl, final String shareText, String platform) {
        // Opens ShareSDK's one-key share directly on the given platform name. The same link is
        // used for the title, content and site URLs, and the title is reused as the site name.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareLinkUrl);
        oks.setText(shareText);
        oks.setImageUrl(shareImgUrl);
        oks.setUrl(shareLinkUrl);
        oks.setSite(shareTitle);
        oks.setSiteUrl(shareLinkUrl);
        //指定分享平台
        oks.setPlatform(platform);
        // Only a completed share by a user with a non-empty id is reported to the server; errors
        // and cancellations are ignored.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 分享成功后提交分享记录
                if (userBean != null && userBean.getUserId() != null && !TextUtils.isEmpty(userBean.getUserId())) {
                    submitShareRecord();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // 启动分享
        oks.show(this);
    }

    /**
     * 提交分享记录请求
     */
    public final void submitShareRecord() {
        // Reports one completed share to the server as an encrypted form post. The signature
        // covers the login token, device id, nonce, user id, publication id and timestamp. The
        // sent parameters leave out the token, add platform and shareLocation, and then get the
        // sign value.
        ApiClient apiClient = new ApiClient(this);
        final String deviceIdentifier = apiClient.getDeviceIdentifier();

        // The timestamp is in whole seconds, e.g. 12,345 ms becomes "12".
        long nSecTime = System.currentTimeMillis();
        String nSecTimeStr = String.valueOf(nSecTime / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap keeps the keys in sorted order for signing and serialising.
        SortedMap<String, Object> signParams = new TreeMap<>();
        signParams.put("token", PreferenceHelper.getInstance().getString("current_token"));
        signParams.put("deviceIdentifier", deviceIdentifier);
        signParams.put("nonceStr", nonceStr);
        signParams.put("userId", userBean.getUserId());
        signParams.put("publishId", "" + publishId);
        signParams.put("timestamp", nSecTimeStr);
        SortedMap<String, Object> params = new TreeMap<>();
        params.put("deviceIdentifier", deviceIdentifier);
        params.put("nonceStr", nonceStr);
        params.put("userId", userBean.getUserId());
        params.put("publishId", "" + publishId);
        params.put("timestamp", nSecTimeStr);
        params.put("platform", "android");
        // Location is sent as province-city-area, or as an empty string when any part is missing.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)) {
            params.put("shareLocation", provinceName + "-" + cityName + "-" + areaName);
        } else {
            params.put("shareLocation", "");
        }
        params.put("sign", SignUtils.sign("UTF-8", signParams));
        try {
            // The whole parameter map is serialised to JSON, encrypted, and sent as the single
            // form field h3.
            String h3 = TripleDesCipher.encrypt(new Gson().toJson(params));
            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            formBodyBuilder.add("h3", h3);
            FormBody requestBody = formBodyBuilder.build();
            Request request = new Request.Builder().url(ApiUrls.SHARE_RECORD).post(requestBody).build();
            Call call = httpClient.newCall(request);
            // The OkHttp callback runs off the main thread, so every dialog or state change below
            // is posted with runOnUiThread. Network failures are ignored.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Status is read as a string and compared with string codes; a response
                        // without status, or with 200, changes nothing.
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            String errorMessage = "";
                            if (jsonObject.has("errorMessage")) {
                                errorMessage = jsonObject.getString("errorMessage");
                            }
                            if (!status.equals("200")) {
                                // Codes 204 to 208 show the server's error message in an
                                // ErrorDialog with the background dimmed to half.
                                if (status.equals("204") || status.equals("205") || status.equals("206") || status.equals("207") || status.equals("208")) {
                                    String finalErrorMessage = errorMessage;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Dialog dialog = new ErrorDialog(AuditedManagerActivity.this, finalErrorMessage);
                                            DialogUtil.setDimAmount(dialog, 0.5f);
                                            dialog.show();
                                        }
                                    });
                                } else if (status.equals("209")) {
                                    // Code 209 starts the quota check.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            checkAndShowEduDialog();
                                        }
                                    });
                                } else if (status.equals("200001")) {
                                    // 登录失效：解除推送别名并通知退出登录
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String errorMessageStr = "";
                                                if (jsonObject.has("errorMessage")) {
                                                    errorMessageStr = jsonObject.getString("errorMessage");
                                                }
                                                // The user id must parse as an integer for the alias
                                                // removal. The login flag is then cleared and an
                                                // exit event is posted on EventBus to any
                                                // subscriber.
                                                JPushInterface.deleteAlias(AuditedManagerActivity.this, Integer.parseInt(userBean.getUserId()));
                                                PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                                Map<String, String> params = new HashMap<>();
                                                params.put("event", "exit");
                                                EventBus.getDefault().post(params);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // Any failure while signing, encrypting or building the request is printed, and the
            // record is not sent.
            e.printStackTrace();
        }
    }

    /**
     * 查询账户额度，额度为0时弹出提示
     */
    public final void checkAndShowEduDialog() {
        // Runs only while logged in. It fetches the user's quota info and, when
        // accountIntegralMaxLimit is 0 and the application-wide flag allows it, shows a
        // full-screen prompt and clears that flag. Later calls stay silent until something sets
        // the flag again.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            ApiClient apiClient = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            // The user id comes from a fresh database read, not from userBean.
            params.put("userId", AppDatabase.getUser(this).getUserId());
            apiClient.get2(params, ApiUrls.GET_EDU_INFO_URL, new MainThreadCallback() {
                @Override
                public void onError(String e) {
                }

                @Override
                public void onSuccess(String json) {
                    Result result = new Gson().fromJson(json, Result.class);
                    if (result != null) {
                        if (result.getStatus() == 200) {
                            EduBean eduBean = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<EduBean>() {
                            }.getType());
                            if (eduBean.getAccountIntegralMaxLimit() == 0 && BaseApplication.getInstance().isCanShowEduDialog()) {
                                Dialog dialog = new FullScreenDialog(AuditedManagerActivity.this, new FullScreenDialog.OnConfirmListener() {
                                    @Override
                                    public void onClick() {
                                        // Login state is checked again at click time: a logged-in
                                        // user goes to the quota screen with the current limit,
                                        // anyone else to the login screen.
                                        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                            Intent intent = new Intent(AuditedManagerActivity.this, EduGuanLiActivity.class);
                                            if (eduBean != null) {
                                                intent.putExtra("accountIntegralMaxLimit", eduBean.getAccountIntegralMaxLimit());
                                            }
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(AuditedManagerActivity.this, WeChatLoginActivity.class);
                                            startActivity(intent);
                                        }

                                    }
                                });

                                DialogUtil.setDimAmount(dialog, 0.5f);
                                dialog.show();
                                // Clearing the shared flag right after showing limits the prompt
                                // to once until it is set again.
                                BaseApplication.getInstance().setCanShowEduDialog(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        // Page-end and page-start statistics calls pair with onResume under the same page name.
        super.onPause();
        StatService.onPageEnd(AuditedManagerActivity.this, "AuditedManagerActivity");
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(AuditedManagerActivity.this, "AuditedManagerActivity");
        // Reloads on every resume, so returning from the purchase, pool or detail screens shows
        // fresh numbers.
        loadPublishDetail();
    }

    /**
     * 授权提示
     *
     * @param requestCode  请求码
     * @param permissions  权限样组
     * @param grantResults 返回数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 27 matches the storage requests from the card share paths; any other code
        // goes only to the superclass.
        switch (requestCode) {
            case 27: {
                // Only the first result is checked because each request asks for one permission;
                // an empty result array, as delivered for an interrupted request, shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showPermissionTip(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

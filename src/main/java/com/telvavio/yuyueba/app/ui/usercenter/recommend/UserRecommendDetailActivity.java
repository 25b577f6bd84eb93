/*
 * Shows the promotion statistics of one published item, chosen by the publishId intent extra.
 * onCreate binds the views, wires the click and chart listeners, then requests the item's detail
 * from the server. On success the JSON becomes a PublishManagerDetail, and updateViews fills the
 * header, the three view-count bars, the share and selection totals, the daily line chart and the
 * per-channel pie chart. updateViews first copies each day's counts into the three string arrays
 * and the date list, which setupLineChart and addLineDataSet then read as fields, so that copy
 * must happen before chart setup. The share and selection links open
 * SharedAndDianXuanDetailActivity on different pages for the same item.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishManagerDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.SharedAndDianXuanDetailActivity;
import com.telvavio.yuyueba.app.widget.DetailsMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the bound views plus the state shared between the network callback and the chart setup
 * methods; detail stays null until the first successful response.
 */
public class UserRecommendDetailActivity extends BaseActivity {
    /**
     * 推广概况
     */
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    @BindView(R.id.pbLayout1)
    public LinearLayout pbLayout1;
    @BindView(R.id.tvZiRanCount)
    public TextView tvZiRanCount;
    @BindView(R.id.progressZiRan)
    public ProgressBar progressZiRan;
    @BindView(R.id.pbLayout2)
    public LinearLayout pbLayout2;
    @BindView(R.id.tvTuiGuangCount)
    public TextView tvTuiGuangCount;
    @BindView(R.id.progressTuiGuang)
    public ProgressBar progressTuiGuang;
    @BindView(R.id.pbLayout3)
    public LinearLayout pbLayout3;
    @BindView(R.id.tvAllVisitCount)
    public TextView tvAllVisitCount;
    @BindView(R.id.progressAllVisit)
    public ProgressBar progressAllVisit;
    @BindView(R.id.llAllTipLayout)
    public LinearLayout llAllTipLayout;
    @BindView(R.id.llZiRanTipLayout)
    public LinearLayout llZiRanTipLayout;
    @BindView(R.id.llTuiGuangTipLayout)
    public LinearLayout llTuiGuangTipLayout;
    @BindView(R.id.tvPb1)
    public TextView tvPb1;
    @BindView(R.id.tvPb2)
    public TextView tvPb2;
    @BindView(R.id.tvPb3)
    public TextView tvPb3;
    /**
     * 浏览详情图表
     */
    @BindView(R.id.lineChart)
    public LineChart lineChart;
    /**
     * 访问终端
     */
    @BindView(R.id.pieChart)
    public PieChart pieChart;
    /**
     * 分享与点选统计
     */
    @BindView(R.id.tvAllShareCount)
    public TextView tvAllShareCount;
    @BindView(R.id.tvLookShareDetail)
    public TextView tvLookShareDetail;
    @BindView(R.id.tvAllDianXuanCount)
    public TextView tvAllDianXuanCount;
    @BindView(R.id.tvLookDianXuanDetail)
    public TextView tvLookDianXuanDetail;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    /**
     * 顶部的返回以及刷新数据按钮
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnRefresh)
    public Button btnRefresh;
    /**
     * 推广标的物图片、标题、发布时间等信息
     */
    @BindView(R.id.ivPublishImage)
    public ImageView ivPublishImage;
    @BindView(R.id.ivBrowseIcon)
    public ImageView ivBrowseIcon;
    @BindView(R.id.tvPublishTitle)
    public TextView tvPublishTitle;
    @BindView(R.id.tvPublishTime)
    public TextView tvPublishTime;
    // 折线图自然、推广、总浏览量数据列表
    public String[] dailyNaturalViews; // 自然浏览量
    /**
     * Each array is indexed by day in the same order as statisticalDates and holds counts as
     * strings, which addLineDataSet parses back with Float.parseFloat.
     */
    public String[] dailyPromoteViews; // 推广浏览量
    public String[] dailyTotalViews; // 总浏览量
    /**
     * Filled by updateViews; the X-axis formatter and DetailsMarkerView look it up by the integer
     * X value, so index i labels point i of every line.
     */
    public List<String> statisticalDates = new ArrayList<>(); // X坐标日期列表
    // 折线图颜色
    public String[] lineColors = {"#F39595", "#97A2FF", "#188FFD"};
    // 饼图颜色
    public int[] pieColors = {
            Color.parseColor("#F39595"), // 微信
            Color.parseColor("#97A2FF"), // 微信小程序
            Color.parseColor("#CD9AFF"), // App
            Color.parseColor("#92CCFD"), // 新浪微博
            Color.parseColor("#7DFFE8"), // QQ
            Color.parseColor("#8FFFC1")  // 支付宝
    };
    /**
     * Read from the launching intent, 0 when the extra is absent; sent with the detail request and
     * forwarded to the share and selection detail screens.
     */
    public int publishId;
    /**
     * Assigned in loadDetail's callback; updateViews reads it directly, so it is only called after
     * a non-null parse.
     */
    public PublishManagerDetail detail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recommend_detail);
        // Binding must come before bindListeners and loadDetail, because both use the @BindView
        // fields, which are null until ButterKnife fills them.
        ButterKnife.bind(this);
        publishId = getIntent().getIntExtra("publishId", 0);
        // 监听器
        bindListeners();
        // 获取标的物详情
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Start and end are reported under the same page name so the statistics service can pair
        // them into one visit.
        StatService.onPageEnd(this, "UserRecommendDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UserRecommendDetailActivity");
    }

    /**
     * 推广详情信息更新
     */
    public final void updateViews() {
        // 标的物相关信息
        if (!ActivityUtils.isActivityDestroyed(this)) {
            // Guarded because the request callback can arrive after the activity is finished, and
            // Glide refuses to start a load for a destroyed activity.
            Glide.with(this).load(detail.getImageUrl()).into(ivPublishImage);
        }
        tvPublishTitle.setText(detail.getPublishName());
        tvPublishTime.setText(detail.getAddTime());
        tvNumberOfViews.setText(detail.getPublishPageViewData().getViewTotalCount() + "浏览");

        tvAllShareCount.setText(detail.getShareTotalCount() + ""); // 分享总量
        tvAllDianXuanCount.setText(detail.getGiveLikeTotalCount() + ""); // 点选总量

        // Bar heights carry the proportion: natural views as a percentage of the total, in dp,
        // against a 100dp total bar. Integer division truncates, e.g. 30 natural of 120 total
        // gives 30*100/120 = 25, a 25dp bar.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) progressZiRan.getLayoutParams();
        if (detail.getPublishPageViewData().getViewTotalCount() > 0) {
            lp1.height = DensityUtils.dpToPx(detail.getPublishPageViewData().getNaturalViewCount() * 100 / detail.getPublishPageViewData().getViewTotalCount());
        } else {
            // With no views at all the division is skipped, which avoids dividing by zero, and the
            // bar takes the full 100dp height.
            lp1.height = DensityUtils.dpToPx(100.0F);
        }
        progressZiRan.setLayoutParams(lp1);
        tvZiRanCount.setText(detail.getPublishPageViewData().getNaturalViewCount() + "");
        // Max and progress get the same value so the bar always renders full; only its height
        // shows the share.
        progressZiRan.setMax(detail.getPublishPageViewData().getNaturalViewCount());
        progressZiRan.setProgress(detail.getPublishPageViewData().getNaturalViewCount());

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) progressTuiGuang.getLayoutParams();
        if (detail.getPublishPageViewData().getViewTotalCount() > 0) {
            // Same scaling as the natural bar: 90 promoted of 120 total gives 90*100/120 = 75, so
            // 75dp.
            lp2.height = DensityUtils.dpToPx(detail.getPublishPageViewData().getPromoteViewCount() * 100 / detail.getPublishPageViewData().getViewTotalCount());
        } else {
            lp2.height = DensityUtils.dpToPx(100.0F);
        }
        progressTuiGuang.setLayoutParams(lp2);
        tvTuiGuangCount.setText(detail.getPublishPageViewData().getPromoteViewCount() + "");
        progressTuiGuang.setMax(detail.getPublishPageViewData().getPromoteViewCount());
        progressTuiGuang.setProgress(detail.getPublishPageViewData().getPromoteViewCount());

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) progressAllVisit.getLayoutParams();
        // The total bar is the reference the other two are scaled against, so it stays at 100dp
        // whatever the count.
        lp3.height = DensityUtils.dpToPx(100.0F);
        progressAllVisit.setLayoutParams(lp3);
        tvAllVisitCount.setText(detail.getPublishPageViewData().getViewTotalCount() + "");
        progressAllVisit.setMax(detail.getPublishPageViewData().getViewTotalCount());
        progressAllVisit.setProgress(detail.getPublishPageViewData().getViewTotalCount());

        // 折线图数据
        dailyNaturalViews = new String[detail.getPublishPageViewData().getDailyPageViewsList().size()];
        dailyPromoteViews = new String[detail.getPublishPageViewData().getDailyPageViewsList().size()];
        dailyTotalViews = new String[detail.getPublishPageViewData().getDailyPageViewsList().size()];
        for (int i = 0; i < detail.getPublishPageViewData().getDailyPageViewsList().size(); i++) {
            statisticalDates.add(detail.getPublishPageViewData().getDailyPageViewsList().get(i).getStatisticalDate());
            dailyNaturalViews[i] = String.valueOf(detail.getPublishPageViewData().getDailyPageViewsList().get(i).getNaturalViewCount());
            dailyPromoteViews[i] = String.valueOf(detail.getPublishPageViewData().getDailyPageViewsList().get(i).getPromoteViewCount());
            dailyTotalViews[i] = String.valueOf(detail.getPublishPageViewData().getDailyPageViewsList().get(i).getViewTotalCount());
        }

        // 浏览详情折线图
        setupLineChart(statisticalDates, lineChart);

        // 访问终端图表
        setupPieChart(
                detail.getPublishPageViewData().getWeChatViewCount(),      // 微信
                detail.getPublishPageViewData().getAppletViewCount(),      // 微信小程序
                detail.getPublishPageViewData().getAppViewCount(),         // App
                detail.getPublishPageViewData().getSinaViewCount(),        // 新浪微博
                detail.getPublishPageViewData().getQQViewCount(),          // QQ
                detail.getPublishPageViewData().getAliPayViewCount()       // 支付宝
        );
    }

    /**
     * 监听器
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each time a point is tapped, a fresh DetailsMarkerView with the current date list is
        // attached, so the popup labels the selected day.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                MarkerView mv = new DetailsMarkerView(UserRecommendDetailActivity.this, R.layout.line_chart_marker, statisticalDates);
                mv.setChartView(lineChart);
                lineChart.setMarkerView(mv);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Both links open the same detail screen for this item; viewPage 0 here and 1 below choose
        // the page it opens on, while promoteType is 0 for both.
        tvLookShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRecommendDetailActivity.this, SharedAndDianXuanDetailActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("promoteType", 0);
                intent.putExtra("viewPage", 0);
                startActivity(intent);
            }
        });
        tvLookDianXuanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRecommendDetailActivity.this, SharedAndDianXuanDetailActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("promoteType", 0);
                intent.putExtra("viewPage", 1);
                startActivity(intent);
            }
        });


    }

    /**
     * 获取浏览数据信息
     */
    public final void loadDetail() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // publishId is the only query parameter, sent as a string.
        params.put("publishId", String.valueOf(publishId));

        // An error is shown as a short toast and leaves the screen unchanged; a success body is
        // parsed as a Result envelope.
        apiClient.get2(params, ApiUrls.GET_PUBLISH_DETAIL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(UserRecommendDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    // Only status 200 counts as success; any other status toasts the server's
                    // error message, and a null parse result does nothing.
                    if (result.getStatus() == 200) {
                        // result.getData() is serialized back to JSON and parsed again with a
                        // TypeToken, turning whatever form Gson gave the payload inside Result
                        // into a PublishManagerDetail.
                        detail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishManagerDetail>() {
                        }.getType());
                        if (detail != null) {
                            // The views are updated only when the payload parsed to a non-null
                            // object.
                            updateViews();
                        }
                    } else {
                        ToastUtil.showShortToast(UserRecommendDetailActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 设置饼状图
     * <p>
     * 微信
     * 微信小程序
     * App
     * 新浪微博
     * QQ
     * 支付宝
     */
    public final void setupPieChart(float wx, float wxAM, float appCount, float xlwb, float qq, float zfb) {
        pieChart.setBackgroundColor(Color.WHITE);  // 设置背景色
        pieChart.setRotationEnabled(false);        // 是否可以手动旋转图表
        pieChart.setDrawHoleEnabled(false);        // 是否绘制中间的空心
        pieChart.setHighlightPerTapEnabled(true);  // 设置点击选中某一区域放大还原效果

        // 设置图例
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(10.0F);
        legend.setFormToTextSpace(10.0F);
        legend.setDrawInside(false);
        legend.setWordWrapEnabled(true);
        legend.setXEntrySpace(10.0F);
        legend.setYEntrySpace(8.0F);
        legend.setYOffset(0.0F);
        legend.setTextSize(12.0F);
        legend.setTextColor(Color.parseColor("#333333"));

        // 只添加大于0的数据
        ArrayList<PieEntry> entries = new ArrayList<>();
        if (wx > 0) {
            entries.add(new PieEntry(wx));
        }
        if (wxAM > 0) {
            entries.add(new PieEntry(wxAM));
        }
        if (appCount > 0) {
            entries.add(new PieEntry(appCount));
        }
        if (xlwb > 0) {
            entries.add(new PieEntry(xlwb));
        }
        if (qq > 0) {
            entries.add(new PieEntry(qq));
        }
        if (zfb > 0) {
            entries.add(new PieEntry(zfb));
        }

        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(3.0F);
        set.setSelectionShift(6.0F);
        // colors is sized to the kept entries and filled under the same conditions in the same
        // order, so each slice gets its channel's color. For example wx=5, wxAM=0, appCount=3 and
        // the rest 0 keep two entries, colored pieColors[0] and pieColors[2].
        int[] colors = new int[entries.size()];

        // 颜色与添加的数据一一对应
        int cntd = 0;
        if (wx > 0) {
            colors[cntd] = pieColors[0];
            cntd++;
        }
        if (wxAM > 0) {
            colors[cntd] = pieColors[1];
            cntd++;
        }
        if (appCount > 0) {
            colors[cntd] = pieColors[2];
            cntd++;
        }
        if (xlwb > 0) {
            colors[cntd] = pieColors[3];
            cntd++;
        }
        if (qq > 0) {
            colors[cntd] = pieColors[4];
            cntd++;
        }
        if (zfb > 0) {
            // The last branch needs no increment because no later slot is written.
            colors[cntd] = pieColors[5];
        }

        set.setColors(colors);
        // 为DataSet实例创建一个数据对象
        PieData data = new PieData(set);
        data.setDrawValues(true);
        // -1 is opaque white as an ARGB int, used for the value text drawn on the slices.
        data.setValueTextColor(-1);
        data.setValueTextSize(12.0F);
        // Together with setUsePercentValues(true) below, each slice shows its share of the sum
        // with a percent sign; counts 5 and 3 show 62.5 % and 37.5 %.
        data.setValueFormatter(new PercentFormatter());

        pieChart.setData(data); //为饼图设置数据
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        // Clears any slice highlighted from earlier data.
        pieChart.highlightValues(null);
        pieChart.setExtraOffsets(0, 0, 40, 0);
        pieChart.invalidate(); // refresh
    }

    /**
     * 浏览折线图
     *
     * @param statisticalDates X轴日期列表
     * @param lineChart
     */
    public final void setupLineChart(final List<String> statisticalDates, LineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();                    //获取x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);         //X轴显示在底部
        xAxis.setGranularity(1.0F);
        xAxis.setGridColor(-1);
        // Each X value is the integer day index set in addLineDataSet, so it is cast back to fetch
        // that day's date; granularity 1 keeps labels on whole indices.
        xAxis.setValueFormatter(new IAxisValueFormatter() {    //X轴显示对应的日期
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return statisticalDates.get((int) value);
            }
        });
        xAxis.setAxisLineWidth(1.0F);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        // Asks for one label per day.
        xAxis.setLabelCount(statisticalDates.size());
        xAxis.setTextSize(12.0F);
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setDrawGridLines(false);

        // 左侧Y轴
        YAxis leftYAxis = lineChart.getAxisLeft();
        leftYAxis.setEnabled(true);
        leftYAxis.setAxisMinimum(0.0F);
        // The Y maximum is the highest daily total but never below 70: totals 12, 95 and 40 give
        // 95, while totals all under 70 leave the axis at 70.
        float maxViews = 70.0F;
        for (String v : dailyTotalViews) {
            maxViews = Math.max(maxViews, Float.parseFloat(v));
        }
        leftYAxis.setAxisMaximum(maxViews);
        leftYAxis.setGranularityEnabled(true);
        leftYAxis.setDrawAxisLine(false);
        //Y轴数值取整显示
        leftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int)value);
            }
        });
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYAxis.setTextSize(12.0F);
        leftYAxis.setTextColor(Color.parseColor("#333333"));
        leftYAxis.setGranularity(1.0F);
        leftYAxis.setLabelCount(8);

        //添加自然、推广、总浏览量三条折线
        addLineDataSet(dailyNaturalViews, lineChart, lineColors[0]);
        addLineDataSet(dailyPromoteViews, lineChart, lineColors[1]);
        addLineDataSet(dailyTotalViews, lineChart, lineColors[2]);
    }

    /**
     * Builds one line from string counts and adds it to the chart. The first call creates the
     * chart's LineData and later calls append to it, so three calls give three lines on one chart.
     * Each call also reapplies the shared chart styling and marker.
     */
    public final void addLineDataSet(String[] dailyNaturalViews, LineChart lineChart, String colors) {
        List<Entry> entries = new ArrayList<>();
        ///entrys保存所有的点值的
        for (int i = 0; i < dailyNaturalViews.length; i++) {
            String val = dailyNaturalViews[i];
            // X is the array index, which the X-axis formatter maps back to statisticalDates.
            entries.add(new Entry(i, Float.parseFloat(val)));
        }


        // Reads the lineChart field, not the parameter; setupLineChart passes that same field, so
        // both name one chart.
        LineData mLineData =
                this.lineChart.getData();//获取LineChart实例的数据
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(entries, null);
        set1.setLineWidth(2.0F);
        set1.setCircleRadius(3.5F);
        set1.setColor(Color.parseColor(colors));
        set1.setDrawCircleHole(true);
        set1.setCircleColor(-1);
        set1.setHighlightEnabled(true);
        // Zero width and a transparent color (0 as ARGB) hide the highlight lines, so a tap shows
        // only the marker.
        set1.setHighlightLineWidth(0.0F);
        set1.setHighLightColor(0);
        set1.setValueTextSize(12.0F);
        set1.setDrawValues(false);
        set1.setDrawCircles(true);
        set1.setCircleColor(Color.parseColor(colors));
        set1.setValueTextColor(Color.parseColor("#333333"));
        set1.setDrawFilled(false);
        // Null until the first data set is added, so only the first call creates and sets the
        // LineData.
        if (mLineData == null) {
            // add the data sets
            LineData data =
                    new LineData();
            data.addDataSet(set1);

            data.notifyDataChanged();
            lineChart.notifyDataSetChanged();
            // Caps the visible range at the number of dates; with dragging and scaling turned off
            // below, all days fit on one screen.
            lineChart.setVisibleXRangeMaximum(statisticalDates.size());//设置最多能够在一屏中显示多少个点
            lineChart.invalidate(); // refresh
            lineChart.setData(data);
        } else {
            mLineData.addDataSet(set1);
        }


        //隐藏图例
        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        //去除右侧的Y轴
        YAxis rigthYAxis = lineChart.getAxisRight();
        rigthYAxis.setEnabled(false);
        //设置说明消息
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(null);
        //自定制加载中内容
        lineChart.setNoDataText("正在加载中，请稍后");
        lineChart.setDrawBorders(false);//不显示外边框

        lineChart.setBorderWidth(0.5f);
        lineChart.setBorderColor(Color.parseColor("#999999"));//边框颜色
        //设置图表整体交互
        lineChart.setTouchEnabled(true); //设置是否可以触摸交互
        lineChart.setDragEnabled(false);  //是否可以拖拽
        lineChart.setPinchZoom(false);  //禁用双指缩放
        lineChart.setScaleEnabled(false);  //设置是否可以缩放 x轴和y轴
        lineChart.setDoubleTapToZoomEnabled(false); //设置是否可以通过双击屏幕放大图表

        lineChart.setDrawMarkers(true);

        // The marker receives the date list so its popup can show the selected point's date.
        MarkerView mv = new DetailsMarkerView(UserRecommendDetailActivity.this, R.layout.line_chart_marker, statisticalDates);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
    }

}

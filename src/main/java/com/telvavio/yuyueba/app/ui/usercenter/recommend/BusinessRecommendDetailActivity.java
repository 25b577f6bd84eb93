/*
 * Shows the details of one recommendation record chosen by the integer extra "recordId". onCreate
 * binds the views, wires the click and chart listeners, then requests the detail once. The
 * response is parsed into recommendDetail, and showDetail copies its image, name, price, traffic
 * counts and share and purchase totals into the bound views. showDetail also stores the
 * recommended id that the purchase-detail link passes on, so before a successful load that link
 * carries the field's default 0. Page start and end are reported to StatService under a fixed page
 * name on resume and pause.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.RecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.DetailsMarkerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessRecommendDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvAllShareCount)
    TextView tvAllShareCount;
    @BindView(R.id.tvLookShareDetail)
    TextView tvLookShareDetail;
    @BindView(R.id.tvAllDianXuanCount)
    TextView tvAllDianXuanCount;
    @BindView(R.id.tvLookDianXuanDetail)
    TextView tvLookDianXuanDetail;
    @BindView(R.id.ivBrowseIcon)
    ImageView ivBrowseIcon;
    @BindView(R.id.btnRefresh)
    Button btnRefresh;
    @BindView(R.id.tvZiRanCount)
    TextView tvZiRanCount;
    @BindView(R.id.progressZiRan)
    ProgressBar progressZiRan;
    @BindView(R.id.pbLayout1)
    LinearLayout pbLayout1;
    @BindView(R.id.tvTuiGuangCount)
    TextView tvTuiGuangCount;
    @BindView(R.id.progressTuiGuang)
    ProgressBar progressTuiGuang;
    @BindView(R.id.pbLayout2)
    LinearLayout pbLayout2;
    @BindView(R.id.tvAllVisitCount)
    TextView tvAllVisitCount;
    @BindView(R.id.progressAllVisit)
    ProgressBar progressAllVisit;
    @BindView(R.id.pbLayout3)
    LinearLayout pbLayout3;
    @BindView(R.id.tvPb1)
    TextView tvPb1;
    @BindView(R.id.tvPb2)
    TextView tvPb2;
    @BindView(R.id.tvPb3)
    TextView tvPb3;
    @BindView(R.id.llTuiGuangTipLayout)
    LinearLayout llTuiGuangTipLayout;
    @BindView(R.id.llZiRanTipLayout)
    LinearLayout llZiRanTipLayout;
    @BindView(R.id.llAllTipLayout)
    LinearLayout llAllTipLayout;
    @BindView(R.id.lineChart)
    LineChart lineChart;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvTouFangLiang)
    TextView tvTouFangLiang;
    @BindView(R.id.tvTouFangZongLiang)
    TextView tvTouFangZongLiang;
    @BindView(R.id.llTouFangLayout)
    LinearLayout llTouFangLayout;
    @BindView(R.id.ivProductImage)
    ImageView ivProductImage;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice;

    private UserBean userBean;
    /**
     * Record to load, read from the "recordId" intent extra; it is 0 when the extra is absent and
     * is sent unchanged in the request.
     */
    private int recordId;
    /**
     * Set only by a status-200 response; showDetail is called only once it is non-null.
     */
    private RecommendDetail recommendDetail;
    /**
     * The same list object is handed to every DetailsMarkerView built when a chart value is
     * selected.
     */
    private List<String> chartLabels = new ArrayList<>();
    /**
     * Filled in showDetail and sent as the "productId" extra when the purchase-detail link is
     * tapped.
     */
    private int recommendId;
    private String[] colorHexes = new String[]{"#F39595", "#97A2FF", "#188FFD"};
    private int[] colors = new int[]{Color.parseColor(colorHexes[0]), Color.parseColor(colorHexes[1]), Color.parseColor("#CD9AFF")};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_recommend_detail);
        // Binding must come after setContentView and before setupListeners, because the listeners
        // are attached to the bound fields, which are null until this call.
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        recordId = getIntent().getIntExtra("recordId", 0);
        // 设置监听器
        setupListeners();
        // 请求数据
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UserRecommendDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so a change to one belongs in the other
        // to keep the pair matched.
        StatService.onPageStart(this, "UserRecommendDetailActivity");
    }

    /**
     * 请求推荐详情
     */
    private void loadDetail() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("recordId", String.valueOf(recordId));
        // A GET with recordId as its only parameter; the callbacks below update views and fields
        // of this activity directly.
        apiClient.get2(params, ApiUrls.RECOMMEND_DETAIL, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(BusinessRecommendDetailActivity.this, msg);
            }

            @Override
            public void onSuccess(String json) {
                // Gson returns null for an empty body, and a null result is then ignored without a
                // toast.
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Two-step parse: the data part of the envelope is turned back into JSON
                        // and parsed again with a RecommendDetail type token, which converts
                        // whatever object getData returned into the model.
                        recommendDetail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<RecommendDetail>() {
                        }.getType());
                        if (recommendDetail != null) {
                            showDetail();
                        }
                    } else {
                        // A non-200 status shows the server's message and leaves recommendDetail
                        // and the views as they were.
                        ToastUtil.showShortToast(BusinessRecommendDetailActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 设置折线图的标记View
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                // A new marker view is built and set on each selection and bound to lineChart so
                // it draws over that chart.
                DetailsMarkerView mv = new DetailsMarkerView(BusinessRecommendDetailActivity.this, R.layout.line_chart_marker, chartLabels);
                mv.setChartView(lineChart);
                lineChart.setMarkerView(mv);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tvLookShareDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        tvLookDianXuanDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens BusinessBuyPeopleListActivity with recommendId under the "productId" key.
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, BusinessBuyPeopleListActivity.class);
                intent.putExtra("productId", recommendId);
                startActivity(intent);
            }
        });
    }

    private void showDetail() {
        // Stored before the views are filled so the purchase-detail link uses the loaded id.
        recommendId = recommendDetail.getRecommendedId();
        // The image load is skipped when the activity is already destroyed, because the response
        // can arrive after the screen has closed.
        if (!NetworkUtils.isActivityDestroyed(BusinessRecommendDetailActivity.this)) {
            Glide.with(this)
                    .load(recommendDetail.getImageUrl())
                    .into(ivProductImage);
        }

        tvProductName.setText(recommendDetail.getRecommendedName());
        // Concatenating with "" turns the numeric price into text for setText.
        tvProductPrice.setText(String.valueOf("" + recommendDetail.getProductCurrentPrice()));

        // Example: a show count of 1000 with 250 used gives "/1000" here, "750" in tvTouFangLiang,
        // and a bar at 750 of 1000, so the bar shows the remaining share.
        tvTouFangZongLiang.setText(String.valueOf("/" + recommendDetail.getTrafficShowCount()));
        tvTouFangLiang.setText(String.valueOf(recommendDetail.getTrafficShowCount() - recommendDetail.getTrafficUsedCount()));
        // setMax comes before setProgress so the progress is checked against the new maximum, not
        // the bar's previous one.
        progressBar.setMax(recommendDetail.getTrafficShowCount());
        progressBar.setProgress(recommendDetail.getTrafficShowCount() - recommendDetail.getTrafficUsedCount());

        tvAllShareCount.setText(String.valueOf(recommendDetail.getShareTotalCount()));

        tvAllDianXuanCount.setText(String.valueOf(recommendDetail.getBuyTotalCount()));
    }
}

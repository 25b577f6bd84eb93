/*
 * Shows the detail of one purchase record. It reads recordId from the launching intent, requests
 * the record from the server once in onCreate, and fills the amount, title, time, publish name and
 * a horizontal strip of promoter avatars. The parsed result is kept in detail, which the click
 * handlers for the promoter list and the publish name read; until a load succeeds they ignore
 * taps. The phone label opens the dialer with a fixed number, and page start and end are reported
 * for statistics.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishBuyHistoryDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class DianXuanDetailActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvPublishName)
    public TextView tvPublishName;
    @BindView(R.id.llDianXuanMingXiLayout)
    public LinearLayout llDianXuanMingXiLayout;
    @BindView(R.id.tvBuyTitle)
    public TextView tvBuyTitle;
    @BindView(R.id.tvInfoTitle)
    public TextView tvInfoTitle;

    public int recordId;
    public PublishBuyHistoryDetail detail;
    public HeadImgRecyclerAdapter headAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxuan_detail);
        // Binding must come before initRecyclerView and initListeners, since both use the injected
        // view fields and would find them null otherwise.
        ButterKnife.bind(this);
        initRecyclerView();
        initListeners();
        // setFlags replaces all of the paint's flags with the underline flag alone, which is why
        // anti-aliasing is switched on again right after.
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);

        // getIntExtra returns 0 when the extra is absent, so a launch without recordId still
        // requests record 0.
        recordId = getIntent().getIntExtra("recordId",0);
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the statistics service can
        // pair the two calls.
        StatService.onPageEnd(this,"DianXuanDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DianXuanDetailActivity");
    }

    public final void loadDetail() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("recordId", String.valueOf(recordId));

        apiClient.get2(params, ApiUrls.buyHistoryDetailUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // A null result or a status other than 200 leaves detail null and the views
                // unchanged, and no error is shown.
                if (result != null && result.getStatus() == 200) {
                    // The data field is encoded back to JSON and decoded with a TypeToken so it
                    // becomes a typed PublishBuyHistoryDetail.
                    detail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishBuyHistoryDetail>() {
                    }.getType());

                    tvMoney.setText(detail.getRecordCount()+"");
                    headAdapter = new HeadImgRecyclerAdapter(DianXuanDetailActivity.this,detail.getPromoteUserInfoList());
                    recyclerView.setAdapter(headAdapter);
                    // Joins the associated buy count and unit price with fixed text. For example,
                    // count 3 and price 5 give 3, the count text, a separator, then 5 and the unit
                    // text.
                    tvBuyTitle.setText(detail.getAssociatedBuyCount()+"次点宣" + "、"+detail.getAssociatedBuyPrice()+"先先贝/点宣");
                    tvTime.setText(detail.getRecordTime());
                    tvPublishName.setText(detail.getAssociatedPublishTitle());
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    public final void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the avatars from HeadImgRecyclerAdapter sit in one row, where its
        // negative margins make them overlap.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

        llDianXuanMingXiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against taps that arrive before loadDetail has succeeded.
                if(detail != null) {
                    Intent intent = new Intent(DianXuanDetailActivity.this, DianXuanPeopleDetailActivity.class);
                    // DianXuanPeopleDetailActivity reads this value under publishId with
                    // getIntExtra.
                    intent.putExtra("publishId", detail.getAssociatedId());
                    startActivity(intent);
                }
            }
        });

        tvPublishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(detail != null) {
                    Intent intent = new Intent(DianXuanDetailActivity.this, InfoDetailActivity.class);
                    // The same associated id opens the publish's info page.
                    intent.putExtra("publishId", detail.getAssociatedId());
                    startActivity(intent);
                }
            }
        });
    }
}

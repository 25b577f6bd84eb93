/*
 * Shows the detail of one record. After binding views it sets up a horizontal head-image list,
 * wires the clicks, reads recordId from the intent and requests the record detail. On success the
 * parsed detail fills the title, time, count and summary text and feeds the head-image adapter.
 * The detail is also kept in publishDetail, which the handlers for the people-detail row and the
 * linked post read, so those taps do nothing until the request has returned.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;

public class ShareDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvPublishName)
    public TextView tvPublishName;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvBuyTitle)
    public TextView tvBuyTitle;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llShareMingXiLayout)
    public LinearLayout llShareMingXiLayout;
    @BindView(R.id.tvInfoTitle)
    public TextView tvInfoTitle;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    /**
     * Zero when the intent has no recordId; it is still sent, as the query value "0".
     */
    public int recordId;
    public PublishBuyHistoryDetail publishDetail;
    public HeadImgRecyclerAdapter headImgAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        ButterKnife.bind(this);

        initRecyclerView();
        bindClickListeners();

        // setFlags replaces all of the paint's flags with underline alone, so anti-aliasing is
        // turned back on right after.
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);

        recordId = getIntent().getIntExtra("recordId", 0);
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShareDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShareDetailActivity");
    }

    public final void loadDetail() {
        ApiClient apiClient = new ApiClient(ShareDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("recordId", String.valueOf(recordId));
        apiClient.get2(params, ApiUrls.buyHistoryDetailUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseInfo) {
                Result result = new Gson().fromJson(responseInfo, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // Goes through JSON and back to turn the generic data field into a typed
                    // detail object.
                    publishDetail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<PublishBuyHistoryDetail>() {
                    }.getType());
                    // Shows the record count in tvMoney; adding an empty string turns the number
                    // into text.
                    tvMoney.setText(publishDetail.getRecordCount() + "");
                    // A new adapter is created for each successful load instead of refreshing an
                    // existing one.
                    headImgAdapter = new HeadImgRecyclerAdapter(ShareDetailActivity.this, publishDetail.getPromoteUserInfoList());
                    recyclerView.setAdapter(headImgAdapter);
                    // Joins the associated buy count and price with fixed labels into one line.
                    tvBuyTitle.setText(publishDetail.getAssociatedBuyCount() + "次分享、" + publishDetail.getAssociatedBuyPrice() + "先先贝/分享");
                    tvTime.setText(publishDetail.getRecordTime());
                    tvPublishName.setText(publishDetail.getAssociatedPublishTitle());
                }
            }

            // Failures are ignored: the views keep their layout defaults and publishDetail stays
            // null.
            @Override
            public void onError(String error) {

            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the head images scroll in a single row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                startActivity(callIntent);
            }
        });
        llShareMingXiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come before the detail has loaded.
                if (publishDetail == null) {
                    return;
                }
                Intent it = new Intent(ShareDetailActivity.this, SharePeopleDetailActivity.class);
                // This handler and the title handler both pass the associated id under the key
                // publishId.
                it.putExtra("publishId", publishDetail.getAssociatedId());
                startActivity(it);
            }
        });
        tvPublishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishDetail == null) {
                    return;
                }
                Intent it = new Intent(ShareDetailActivity.this, InfoDetailActivity.class);
                it.putExtra("publishId", publishDetail.getAssociatedId());
                startActivity(it);
            }
        });
    }
}

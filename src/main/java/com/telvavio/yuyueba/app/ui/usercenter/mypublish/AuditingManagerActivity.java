/*
 * Shows one publish item that is under review and lets the user preview or delete it. The item is
 * identified by the "publishId" int extra. onCreate binds the views, reads the id, starts the
 * detail GET and then attaches the listeners. The GET callback fills the title and time labels
 * once the response parses into a PublishManagerDetail. Deleting goes through a confirm dialog and
 * then a POST with the same id. On status 200 a tip dialog closes the activity when the user
 * confirms it, and every request error or non-200 status is shown as a tip dialog with the
 * returned message.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishManagerDetail;
import com.telvavio.yuyueba.app.model.Result;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import app.util.CommonDialogs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 审核中---操作
 */

public class AuditingManagerActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.tvAuditingTitle)
    public TextView tvAuditingTitle;
    @BindView(R.id.tvAuditingTime)
    public TextView tvAuditingTime;
    @BindView(R.id.btnAuditingPre)
    public Button btnAuditingPre;
    @BindView(R.id.llAuditingTopLayout)
    public LinearLayout llAuditingTopLayout;
    @BindView(R.id.llAuditingBottomLayout)
    public LinearLayout llAuditingBottomLayout;
    /**
     * Defaults to 0 when the extra is missing; it is sent unchanged in both requests and passed on
     * to the preview screen.
     */
    public int publishId;
    /**
     * Null until the detail request succeeds; fillViews reads it, so fillViews must only run after
     * this is set.
     */
    public PublishManagerDetail publishDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auditing_manager);
        // Must follow setContentView so the @BindView lookups find the views; initListeners
        // depends on these fields being set.
        ButterKnife.bind(this);

        // Read before loadDetail because the request parameter is built from this field.
        publishId = getIntent().getIntExtra("publishId", 0);
        loadDetail();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page timing opened in onResume; both calls must use the same page
        // name to pair up.
        StatService.onPageEnd(this, "AuditingManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AuditingManagerActivity");
    }

    //删除信息
    public final void deletePublish() {
        ApiClient client = new ApiClient(this);
        Map<String, String> param = new HashMap<>();
        param.put("publishId", String.valueOf(publishId));
        // The only parameter is the id; the server's reply decides success through its status
        // field.
        client.post2(param, ApiUrls.DELETE_PUBLISH, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                CommonDialogs.showTipDialog(AuditingManagerActivity.this, "提示", msg, "确定");
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // When Gson yields null, as it does for an empty body, no dialog is shown.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // finish runs only from the dialog's confirm, so the user sees the success
                        // message before the screen closes.
                        CommonDialogs.showTipWithCallback(AuditingManagerActivity.this, "提示", "删除成功", "确定",
                                new CommonDialogs.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });
                    } else {
                        CommonDialogs.showTipDialog(AuditingManagerActivity.this, "提示", result.getErrorMessage(), "确定");
                    }
                }
            }
        });
    }

    //获取发布信息详情
    public final void loadDetail(){
        ApiClient client = new ApiClient(this);
        Map<String, String> param = new HashMap<>();
        param.put("publishId", String.valueOf(publishId));
        client.get2(param, ApiUrls.PUBLISH_MANAGER_DETAIL, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                CommonDialogs.showTipDialog(AuditingManagerActivity.this, "提示", msg, "确定");
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if(result.getStatus() == 200){
                    // getData() is serialized back to JSON and parsed again with a TypeToken,
                    // turning the generic data object into a PublishManagerDetail.
                    publishDetail = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<PublishManagerDetail>(){}.getType());
                    // A response whose data parses to null leaves the labels as they were.
                    if(publishDetail != null){
                        fillViews();
                    }
                }else{
                    CommonDialogs.showTipDialog(AuditingManagerActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it dereferences the bound views; delete always goes
     * through a confirmation before any request is sent.
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showConfirmDialog(AuditingManagerActivity.this, "确定删除该信息吗？",
                        "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            // Cancel does nothing, so only onConfirm leads to deletePublish.
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                deletePublish();
                            }
                        });
            }
        });
        btnAuditingPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到预览页面
                Intent intent = new Intent(AuditingManagerActivity.this, InfoDetailActivity.class);
                // Uses the same extra key this activity receives, so the preview shows the same
                // item.
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });
    }

    /**
     * Both values are shown exactly as the server sent them, with no formatting of the time.
     */
    public final void fillViews() {
        tvAuditingTitle.setText(publishDetail.getPublishName());
        tvAuditingTime.setText(publishDetail.getAddTime());
    }
}

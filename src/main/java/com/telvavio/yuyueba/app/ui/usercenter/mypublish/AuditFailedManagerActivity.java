/*
 * Shows one of the user's publish entries whose audit failed and lets the user preview, edit or
 * delete it. onCreate reads publishId, position and fragmentType from the intent, binds the views
 * and starts loadPublishDetail. That request's async callback parses the response and calls
 * showPublishDetail to fill in the title, time and reason. Deleting goes through a confirm dialog
 * to deletePublish, which on success posts a Map event carrying position and fragmentType so a
 * list screen can drop the row, then finishes once the tip is confirmed. The activity is
 * subscribed to EventBus between onCreate and onDestroy and closes itself when an
 * EditPublishInfoSuccess event arrives.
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishManagerDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.widget.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditFailedManagerActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.tvAuditFailedTitle)
    public TagTextView tvAuditFailedTitle;
    @BindView(R.id.tvAuditFailedTime)
    public TextView tvAuditFailedTime;
    @BindView(R.id.btnAuditFailedPre)
    public Button btnAuditFailedPre;
    @BindView(R.id.btnAuditFailedPreShort)
    public Button btnAuditFailedPreShort;
    @BindView(R.id.btnAuditFailedEditShort)
    public Button btnAuditFailedEditShort;
    @BindView(R.id.llAuditFailedNoLinkLayout)
    public LinearLayout llAuditFailedNoLinkLayout;
    @BindView(R.id.llAuditFailedTopLayout)
    public LinearLayout llAuditFailedTopLayout;
    @BindView(R.id.tvAuditFailedReason)
    public TextView tvAuditFailedReason;
    @BindView(R.id.llAuditFailedBottomLayout)
    public LinearLayout llAuditFailedBottomLayout;

    /**
     * Identifies the entry on the server; read from the intent, with 0 used when the extra is
     * missing.
     */
    public int publishId;
    /**
     * Index of the row in the launching list; it is not used here except to be sent back in the
     * delete event, so the list knows which row to remove.
     */
    public int position;
    /**
     * Sent back together with position so that only a list whose type matches reacts to the delete
     * event.
     */
    public int fragmentType;
    /**
     * Null until loadPublishDetail succeeds; showPublishDetail reads it and must not run before
     * then.
     */
    public PublishManagerDetail publishDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_failed_manager);
        // Views must be bound before setClickListeners and before any load callback touches them.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; registering the same object twice makes
        // EventBus throw, so it happens only here.
        EventBus.getDefault().register(this);

        publishId = getIntent().getIntExtra("publishId",0);
        position = getIntent().getIntExtra("position",0);
        fragmentType = getIntent().getIntExtra("fragmentType",0);

        // The request is asynchronous, so the layout keeps its defaults until the callback fills
        // it.
        loadPublishDetail();
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditPublishInfoSuccess(Map<String, String> eventMap) {
        // Because generic types are erased, EventBus delivers any posted Map here, including the
        // Map<String, Object> that deletePublish posts. The "event" value is what picks out the
        // edit-success case.
        if (eventMap.containsKey("event") && eventMap.get("event").equals("EditPublishInfoSuccess")) {
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the two statistics
        // calls pair up.
        StatService.onPageEnd(this, "AuditFailedManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AuditFailedManagerActivity");
    }

    /**
     * Sends the delete request for publishId. On success the event is posted before the tip dialog
     * is shown, so the list is updated whether or not confirm is ever pressed.
     */
    public final void deletePublish() {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId",String.valueOf(publishId));
        client.post2(params, ApiUrls.DELETE_PUBLISH, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // Any status other than 200 shows the server's error message and keeps the screen
                // open.
                if(result.getStatus() == 200) {
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("event", "DeleteAuditFailedSuccess");
                    eventMap.put("position", position);
                    eventMap.put("fragmentType", fragmentType);
                    EventBus.getDefault().post(eventMap);
                    CommonDialogs.showTipWithCallback(AuditFailedManagerActivity.this, "提示", "删除成功", "确定",
                            new CommonDialogs.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Finishing only on confirm keeps the tip visible until the
                                    // user acknowledges it.
                                    finish();
                                }
                            });
                } else {
                    CommonDialogs.showTipDialog(AuditFailedManagerActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String error) {
                // Transport failures show the error text and keep the screen open.
                CommonDialogs.showTipDialog(AuditFailedManagerActivity.this, "提示", error, "确定");
            }
        });
    }

    public final void loadPublishDetail() {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId",String.valueOf(publishId));
        client.get2(params, ApiUrls.PUBLISH_MANAGER_DETAIL, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if(result.getStatus() == 200) {
                    // getData comes back as a generic structure, so it is turned back into JSON
                    // and parsed again as PublishManagerDetail. If data is null, toJson yields
                    // "null" and fromJson returns null, so the check below leaves the screen
                    // unfilled.
                    publishDetail = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<PublishManagerDetail>() {}.getType());
                    if (publishDetail != null) {
                        showPublishDetail();
                    }
                } else {
                    CommonDialogs.showTipDialog(AuditFailedManagerActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(AuditFailedManagerActivity.this, "提示", error, "确定");
            }
        });
    }

    public final void setClickListeners() {
        // Back just finishes; no event is posted, so the list is left unchanged.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(AuditFailedManagerActivity.this, "确定删除该信息吗？", "取消", "确定",
                        new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // Deletion runs only after confirmation; cancelling does nothing.
                                deletePublish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        // Both preview buttons open the same detail screen for publishId; showPublishDetail
        // decides whether btnAuditFailedPre is visible.
        btnAuditFailedPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditFailedManagerActivity.this,InfoDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });

        btnAuditFailedPreShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditFailedManagerActivity.this,InfoDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });

        btnAuditFailedEditShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuditFailedManagerActivity.this, NewPublishActivity.class);
                // Opens the editor for this entry with from set to 1. This screen stays open and
                // is closed by the EditPublishInfoSuccess event, not by a result.
                intent.putExtra("from", 1);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });
    }

    public final void showPublishDetail() {
        List<String> tags = new ArrayList<>();

        // Type 2 gets one tag on the title and the standalone preview button. Every other type
        // shows llAuditFailedNoLinkLayout instead and keeps the tag list empty.
        if(publishDetail.getPublishType() == 2){
            tags.add("有链接");
            btnAuditFailedPre.setVisibility(View.VISIBLE);
            llAuditFailedNoLinkLayout.setVisibility(View.GONE);
        } else {
            llAuditFailedNoLinkLayout.setVisibility(View.VISIBLE);
            btnAuditFailedPre.setVisibility(View.GONE);
        }

        // The title shows the name plus the tag list, which is empty unless the type was 2.
        tvAuditFailedTitle.setTags(publishDetail.getPublishName(),tags);
        tvAuditFailedTime.setText(publishDetail.getAddTime());
        tvAuditFailedReason.setText(publishDetail.getContentViolationDetail());
    }
}

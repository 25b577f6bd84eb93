/*
 * Shows one invited friend's record, passed in the intent as a serialized MyInvite under
 * "myInvite", along with that friend's task list fetched from the server. onCreate binds the
 * views, loads the current user from AppDatabase and reads the invite. It then sets the list's
 * layout manager, fills the header from the invite, requests the tasks and finally attaches the
 * click handlers, which read both the invite and the user. The invite's finish status (1, 2 or 3)
 * decides which of the claim button, the in-progress icon, the finished icon and the notify button
 * are shown. claimReward and notifyFriend post to the server, and a successful claim restyles the
 * header in place without reloading anything.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserTask;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.RandomUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class InviteProgressDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivHeadImg)
    public CircleImageView ivHeadImg;

    @BindView(R.id.tvNickName)
    public TextView tvNickName;

    @BindView(R.id.tvCoin)
    public TextView tvCoin;

    @BindView(R.id.llNickLayout)
    public LinearLayout llNickLayout;

    @BindView(R.id.tvProgress)
    public TextView tvProgress;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.btnGoPlaint)
    public Button btnGoPlaint;

    @BindView(R.id.ivInviting)
    public ImageView ivInviting;

    @BindView(R.id.ivFinish)
    public ImageView ivFinish;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.btnNoticeFriend)
    public Button btnNoticeFriend;

    /**
     * Stays null until loadTasks returns a non-empty list; setupRecycler creates it once per
     * successful load.
     */
    public InviteDetailRecyclerAdapter adapter;

    /**
     * Read by bindInviteInfo, loadTasks and both button handlers, so it must be set before any of
     * them runs.
     */
    public MyInvite invite;

    /**
     * Logged-in user; claimReward and notifyFriend take its id, and claimReward also signs with
     * its token.
     */
    public UserBean user;

    /**
     * Sent as the "taskType" parameter by loadTasks; the shown code never changes it from 1.
     */
    public int taskType = 1;

    /**
     * Replaced on every successful task load, then handed to setupRecycler.
     */
    public List<UserTask> taskList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_progress_detail);

        ButterKnife.bind(this);
        com.githang.statusbar.StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FF8750"), true);
        user = AppDatabase.getUser(this);
        // Callers must put a MyInvite under "myInvite"; bindInviteInfo dereferences it immediately
        // with no null check.
        invite = (MyInvite) getIntent().getSerializableExtra("myInvite");

        // The layout manager is set before loadTasks so that the adapter attached later in the
        // callback can lay out at once.
        setupLayoutManager();
        bindInviteInfo();
        loadTasks();
        bindClickListeners();
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnGoPlaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                claimReward();
            }
        });
        btnNoticeFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyFriend(invite.getUserId());
            }
        });
    }

    public final void bindInviteInfo() {
        // A head image path that already starts with "http" is used as is; any other path is
        // appended to ApiUrls.imageBaseUrl, so "/u/1.png" loads from imageBaseUrl + "/u/1.png".
        // The placeholder shows while the image loads.
        Glide.with(this)
                .load(invite.getUserHeadImage().startsWith("http") ? invite.getUserHeadImage() : ApiUrls.imageBaseUrl + invite.getUserHeadImage())
                .placeholder(R.drawable.img_default_user_head)
                .into(ivHeadImg);

        tvNickName.setText(invite.getUserName());
        tvCoin.setText("+" + invite.getInviteRewardCount());
        // With 2 of 5 tasks finished, the text ends in "(2/5)".
        tvProgress.setText("新手任务已完成(" + invite.getUserTaskFinishCount() + "/" + invite.getUserTaskTotalCount() + ")");
        tvTime.setText(invite.getInviteTime());

        // Status 1 shows the in-progress icon, 2 shows the claim button, and 3 greys the text,
        // shows the finished icon and hides the notify button with INVISIBLE, which keeps its
        // space. Any other value leaves the layout's default visibility.
        if (invite.getUserInviteFinishStatus() == 1) {
            tvNickName.setTextColor(Color.parseColor("#353535"));
            tvProgress.setTextColor(Color.parseColor("#949494"));
            tvTime.setTextColor(Color.parseColor("#B3B3B3"));
            ivInviting.setVisibility(View.VISIBLE);
            btnGoPlaint.setVisibility(View.GONE);
            ivFinish.setVisibility(View.GONE);
            btnNoticeFriend.setVisibility(View.VISIBLE);
        } else if (invite.getUserInviteFinishStatus() == 2) {
            tvNickName.setTextColor(Color.parseColor("#353535"));
            tvProgress.setTextColor(Color.parseColor("#949494"));
            tvTime.setTextColor(Color.parseColor("#B3B3B3"));
            ivInviting.setVisibility(View.GONE);
            btnGoPlaint.setVisibility(View.VISIBLE);
            ivFinish.setVisibility(View.GONE);
            btnNoticeFriend.setVisibility(View.VISIBLE);
        } else if (invite.getUserInviteFinishStatus() == 3) {
            tvNickName.setTextColor(Color.parseColor("#C7C7C7"));
            tvProgress.setTextColor(Color.parseColor("#D0D0D0"));
            tvTime.setTextColor(Color.parseColor("#E1E1E1"));
            ivInviting.setVisibility(View.GONE);
            btnGoPlaint.setVisibility(View.GONE);
            ivFinish.setVisibility(View.VISIBLE);
            btnNoticeFriend.setVisibility(View.INVISIBLE);
        }
    }

    public final void loadTasks() {
        final ApiClient apiClient = new ApiClient(this);
        final Map<String, String> map = new HashMap<>();
        map.put("userId", "" + invite.getUserId());
        map.put("taskType", String.valueOf(taskType));
        // Posts the friend's userId and taskType, unsigned, unlike claimReward.
        apiClient.post2(map, ApiUrls.USER_TASK_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(InviteProgressDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                if (result.getStatus() == 200) {
                    // getData() is serialized back to JSON and parsed again with a TypeToken,
                    // which turns the untyped data into a List<UserTask>.
                    taskList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<UserTask>>(){}.getType());
                    setupRecycler(taskList);
                } else {
                    // Any non-200 status shows a toast that includes the status code.
                    ToastUtil.showShortToast(InviteProgressDetailActivity.this, "获取任务列表失败:" + result.getStatus());
                }
            }
        });
    }

    public final void setupRecycler(List<UserTask> taskList) {
        // A null or empty list leaves the RecyclerView without an adapter, so no rows appear.
        if (taskList == null || taskList.isEmpty()) {
            return;
        }
        adapter = new InviteDetailRecyclerAdapter(this, taskList);
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds two sorted maps that share one nonce and one second-based timestamp. The signature
     * input includes the token, while the sent header leaves the token out and adds platform and
     * sign instead. The header is then serialized to JSON, encrypted with TripleDesCipher and sent
     * as the single "h7" parameter.
     */
    public final void claimReward() {
        final ApiClient apiClient = new ApiClient(this);
        // Seconds, not milliseconds; for example 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);
        SortedMap<String, String> signHeaderMap = new TreeMap<>();
        signHeaderMap.put("userId", user.getUserId());
        signHeaderMap.put("inviteUserId", String.valueOf(invite.getUserId()));
        signHeaderMap.put("nonceStr", randomStr);
        signHeaderMap.put("timestamp", timestamp);
        signHeaderMap.put("token", user.getToken());

        SortedMap<String, String> headerMap = new TreeMap<>();
        headerMap.put("userId", user.getUserId());
        headerMap.put("inviteUserId", String.valueOf(invite.getUserId()));
        headerMap.put("nonceStr", randomStr);
        headerMap.put("timestamp", timestamp);
        headerMap.put("platform", "android");
        // The signature is computed over signHeaderMap, so the server must rebuild the same keys,
        // including the token, from the nonce and timestamp in the header.
        String sign = SignUtils.sign("UTF-8", signHeaderMap);
        headerMap.put("sign", sign);

        Map<String, String> param = new HashMap<>();
        try {
            String h7 = TripleDesCipher.encrypt(new Gson().toJson(headerMap));
            param.put("h7", h7);
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiClient.post2(param, ApiUrls.RECEIVE_INVITE_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(InviteProgressDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                // Gson returns null for an empty body, and that case is ignored without any
                // message.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Applies the same colours and icons as status 3 in bindInviteInfo; this
                        // branch does not change btnNoticeFriend.
                        tvNickName.setTextColor(Color.parseColor("#C7C7C7"));
                        tvProgress.setTextColor(Color.parseColor("#D0D0D0"));
                        tvTime.setTextColor(Color.parseColor("#E1E1E1"));
                        ivInviting.setVisibility(View.GONE);
                        btnGoPlaint.setVisibility(View.GONE);
                        ivFinish.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showShortToast(InviteProgressDetailActivity.this, "领取奖励失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    /**
     * sourceUserId comes from invite.getUserId(). Only the two ids are sent, without a signature
     * or encryption, and every result is reported through CommonDialogs instead of ToastUtil.
     */
    public final void notifyFriend(int sourceUserId) {
        final ApiClient apiClient = new ApiClient(this);
        SortedMap<String, String> signHeaderMap = new TreeMap<>();
        signHeaderMap.put("userId", user.getUserId());
        signHeaderMap.put("inviteUserId", "" + sourceUserId);

        apiClient.post2(signHeaderMap, ApiUrls.NOTICE_INVITE_FRIEND, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(InviteProgressDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        CommonDialogs.showMessageToast(InviteProgressDetailActivity.this, "已通知好友");
                    } else {
                        // On failure the server's own error message is shown, not the status code.
                        CommonDialogs.showMessageToast(InviteProgressDetailActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void setupLayoutManager() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        // Vertical orientation so the task rows stack top to bottom.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts it with; the two calls
        // must keep matching names.
        StatService.onPageEnd(this, "InviteProgressDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "InviteProgressDetailActivity");
    }
}

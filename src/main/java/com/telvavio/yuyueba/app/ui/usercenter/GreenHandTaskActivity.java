/*
 * Shows the task list for taskType 1 and lets the user claim each task's reward. loadUserTasks
 * fetches the list and setupTaskAdapter wraps it in a UserTaskRecyclerAdapter whose callbacks open
 * other screens or start a claim. The list is fetched again on restart, on a RefreshMissionCentre
 * bus event and after each successful claim. When the adapter reports onCheckVideoAds, the server
 * decides whether the plain reward is claimed at once or a dialog is shown that either claims it
 * or opens an ad screen. A later TaskVideoAdsLookFinish bus event claims the doubled reward.
 * receiveTaskReward signs and encrypts each claim and finds the task by its position in the
 * current userTasks list.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserTask;
import com.telvavio.yuyueba.app.model.VideoAds;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.ads.MissionVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.telvavio.yuyueba.app.ui.usercenter.missioncentre.UserTaskRecyclerAdapter;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.DrawCashByModeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.UserHomeActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVHLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.RandomUtils;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新手任务页面
 */
public class GreenHandTaskActivity extends AppCompatActivity {

    /**
     * Spacer under the system status bar; adjustStatusBarHeight sets its height after
     * ButterKnife.bind fills this field in onCreate.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivTopBgLayout)
    public ImageView ivTopBgLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Logged-in user, read once in onCreate; its user id goes into every request here and its
     * token into the claim signature.
     */
    public UserBean userBean;

    /**
     * Latest list from the server, replaced on each successful load together with the adapter, so
     * an adapter position indexes the same task here.
     */
    public List<UserTask> userTasks;

    public UserTaskRecyclerAdapter taskAdapter;
    /**
     * Fade distance in pixels for the title background, reread from that view's height on every
     * scroll callback.
     */
    public int scrollThreshold = 0;

    /**
     * Sent as taskType in both the list request and the video-ad check request.
     */
    public int taskType = 1;

    /**
     * Order matters: views must be bound before adjustStatusBarHeight and initLayoutManager touch
     * them, and userBean must be loaded before loadUserTasks reads its user id. The bus
     * registration here pairs with the unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_hand_task);
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        EventBus.getDefault().register(this);
        userBean = AppDatabase.getUser(this);
        initLayoutManager();
        loadUserTasks();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page started in onResume under the same page name.
        StatService.onPageEnd(this,"GreenHandTaskActivity");
    }

    /**
     * Both subscriber methods take a Map, so each receives any Map posted on the default bus,
     * including the GoHomeToShare map this screen posts itself; only the event key decides which
     * one acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMissionCentre(Map<String, String> data) {
        if(data.containsKey("event") && data.get("event").equals("RefreshMissionCentre")) {
            // 刷新任务列表
            loadUserTasks();
        }
    }

    @Override
    public void onRestart() {
        // Refetches the list whenever the stopped activity comes back to the foreground, for
        // example on return from a screen it started.
        super.onRestart();
        loadUserTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"GreenHandTaskActivity");
    }

    /**
     * Claims the doubled reward (isDoubleReward 1) after an ad was watched. position and
     * fragmentType must be Integer values, because casting a missing value to int throws. Only
     * fragmentType 1, the type the dialog passes when it opens the ad screen, leads to a claim.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsLookFinish(Map<String, Object> data) {
        if(data.containsKey("event") && data.get("event").equals("TaskVideoAdsLookFinish")) {
            // 任务视频广告观看完成
            int position = (int)data.get("position");
            int fragmentType = (int)data.get("fragmentType");
            if(fragmentType == 1) {
                receiveTaskReward(position, 1);
            }
        }
    }

    public final void initListeners() {
        // Fades the title background in over the first scrollThreshold pixels. With a height of
        // 200, y = 50 gives alpha 0.25 and any y past 200 gives 1. If the height is still 0, every
        // positive y falls to the last branch and the background is fully opaque.
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
                // Read on each callback because a view's height stays 0 until it has been laid
                // out.
                scrollThreshold = viewTitleBgLayout.getHeight();
                if(y <= 0) {
                    viewTitleBgLayout.setAlpha(0f);
                }else if(y > 0 && y <= scrollThreshold) {
                    float alpha = (float) y / scrollThreshold;
                    viewTitleBgLayout.setAlpha(alpha);
                }else {
                    viewTitleBgLayout.setAlpha(1.0f);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 调整状态栏的高度
     */
    public final void adjustStatusBarHeight() {
        // Changes the LayoutParams object in place without calling setLayoutParams; this runs in
        // onCreate, before the first layout pass reads those params.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 获取到了状态栏的高度
            int statusHeight = ScreenUtils.getStatusBarHeight(this);
            lp.height = statusHeight;
        }else {
            lp.height = 0;
        }
    }

    public final void initLayoutManager() {
        // 使RecyclerView不可滚动
        FullyCantScrollVHLinearLayoutManager layoutManager = new FullyCantScrollVHLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public final void loadUserTasks() {
        // Fetches the tasks for userId and taskType. On status 200 the list goes to
        // setupTaskAdapter, any other status shows the server's error message, and a null parse
        // result is ignored.
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("taskType", String.valueOf(taskType));
        client.post2(params, ApiUrls.USER_TASK_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(GreenHandTaskActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The untyped payload is serialized back to JSON and parsed again with a
                        // TypeToken to get a typed list. The field is set before the adapter is
                        // built so positions match.
                        userTasks = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<UserTask>>() {
                        }.getType());
                        setupTaskAdapter(userTasks);
                    }else {
                        ToastUtil.showShortToast(GreenHandTaskActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 绑定数据到adapter
     *
     * @param userTasks 任务列表
     */
    public final void setupTaskAdapter(List<UserTask> userTasks) {
        // A new adapter is built on every load instead of updating the old one. A null or empty
        // list clears both the adapter field and the RecyclerView.
        if (userTasks != null && !userTasks.isEmpty()) {
            taskAdapter = new UserTaskRecyclerAdapter(this, userTasks, new UserTaskRecyclerAdapter.TaskActionListener() {
                // All four publish callbacks open InfoDetailActivity with the same publishId
                // extra.
                @Override
                public void openPublishFeed(int publishId) {
                    Intent intent = new Intent(GreenHandTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openPublishPreview(int publishId) {
                    Intent intent = new Intent(GreenHandTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openPublishDetail(int publishId) {
                    Intent intent = new Intent(GreenHandTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openPublishReview(int publishId) {
                    Intent intent = new Intent(GreenHandTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openRecharge() {
                    // 跳转到充值页面
                    Intent intent = new Intent(GreenHandTaskActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openDrawCash() {
                    // 提现
                    ApiClient client = new ApiClient(GreenHandTaskActivity.this);
                    Map<String, String> params = new TreeMap<>();
                    params.put("userId", userBean.getUserId());
                    client.post2(params, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.showShortToast(GreenHandTaskActivity.this, message);
                        }

                        @Override
                        public void onSuccess(String data) {
                            Result result = new Gson().fromJson(data, Result.class);
                            if (result != null) {
                                if (result.getStatus() == 200) {
                                    try {
                                        String walletStr = TripleDesCipher.decrypt((String) result.getData());
                                        WalletData walletData = new Gson().fromJson(walletStr, new TypeToken<WalletData>() {
                                        }.getType());
                                        if (walletData != null) {
                                            Intent intent = new Intent(GreenHandTaskActivity.this, DrawCashByModeActivity.class);
                                            intent.putExtra("walletData", walletData);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showShortToast(GreenHandTaskActivity.this, "获取钱包数据失败");
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void openUserHome(int userId) {
                    // 跳转到用户个人中心页面
                    Intent intent = new Intent(GreenHandTaskActivity.this, UserHomeActivity.class);
                    // UserHomeActivity receives the id as a String extra, not an int.
                    intent.putExtra("userId", String.valueOf(userId));
                    startActivity(intent);
                }

                @Override
                public void openEditUserInfo() {
                    // 跳转到编辑用户信息页面
                    Intent intent = new Intent(GreenHandTaskActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void postGoHomeToShare() {
                    // Posts GoHomeToShare on the bus and then closes this screen;
                    // postGoHomeToShareNow below does exactly the same.
                    Map<String, String> data = new HashMap<>();
                    data.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(data);
                    finish();
                }

                @Override
                public void onCheckVideoAds(int position) {
                    // 检测是否有视频广告看
                    checkVideoAdsStatus(position);
                }

                @Override
                public void openRealNameCertification() {
                    Intent intent = new Intent(GreenHandTaskActivity.this, NewRealNameCertificationActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openEditUserInfoProfile() {
                    // 跳转到编辑个人资料
                    Intent intent = new Intent(GreenHandTaskActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openEditUserInfoFromTask() {
                    // 跳转到编辑个人资料
                    Intent intent = new Intent(GreenHandTaskActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onEmptyAction() {
                }

                @Override
                public void postGoHomeToShareNow() {
                    // 新手任务 - 去分享
                    Map<String, String> data = new HashMap<>();
                    data.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(data);
                    finish();
                }
            });
            taskAdapter.setHasStableIds(false);

            // The response arrives asynchronously, so the activity may already be destroyed; in
            // that case the adapter is built but not attached.
            if (!ActivityUtils.isActivityDestroyed(GreenHandTaskActivity.this)) {
                recyclerView.setAdapter(taskAdapter);
            }
        } else {
            taskAdapter = null;
            recyclerView.setAdapter(null);
        }
    }

    /**
     * 检测视频广告观看状态
     *
     * @param position 任务位置
     */
    public final void checkVideoAdsStatus(final int position) {
        // Asks the server with a GET how the claim at position should go. Status 200 parses a
        // VideoAds payload and offers it in a type 1 dialog, 201 claims the plain reward at once,
        // and 202 shows a type 2 dialog with no ad. Any other status or a null result does
        // nothing, and errors appear as a message toast.
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("taskType", String.valueOf(taskType));
        client.get2(params, ApiUrls.CHECK_TASK_VIDEO_ADS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(GreenHandTaskActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        VideoAds videoAds = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<VideoAds>() {
                        }.getType());
                        // 显示视频广告提示框
                        showVideoAdsDialog(GreenHandTaskActivity.this, position, videoAds, 1);
                    } else if (result.getStatus() == 201) {
                        // 无视频广告可以看，直接领取奖励
                        receiveTaskReward(position, 0);
                    }else if(result.getStatus() == 202) {
                        showVideoAdsDialog(GreenHandTaskActivity.this, position, null, 2);
                    }
                }
            }
        });
    }

    /**
     * Claims the reward of the task at position in userTasks: isDoubleReward 1 asks for the
     * doubled amount, 0 for the plain one. Both maps share one timestamp in seconds and one
     * 16-character nonce. The map used for signing includes the token but not platform; the map
     * that is sent includes platform and the resulting sign but not the token.
     */
    public final void receiveTaskReward(final int position, int isDoubleReward) {
        ApiClient client = new ApiClient(this);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);

        // TreeMap keeps keys in ascending order, so SignUtils.sign sees the same order no matter
        // how the entries were inserted.
        SortedMap<String, String> signParamsMap = new TreeMap<>();
        signParamsMap.put("userId", userBean.getUserId());
        signParamsMap.put("taskId", String.valueOf(userTasks.get(position).getTaskId()));
        signParamsMap.put("isDoubleReward", String.valueOf(isDoubleReward));
        signParamsMap.put("nonceStr", nonce);
        signParamsMap.put("timestamp", timestamp);
        signParamsMap.put("token", userBean.getToken());

        SortedMap<String, String> postParamsMap = new TreeMap<>();
        postParamsMap.put("userId", userBean.getUserId());
        postParamsMap.put("taskId", String.valueOf(userTasks.get(position).getTaskId()));
        postParamsMap.put("isDoubleReward", String.valueOf(isDoubleReward));
        postParamsMap.put("nonceStr", nonce);
        postParamsMap.put("timestamp", timestamp);
        postParamsMap.put("platform", "android");
        String sign = SignUtils.sign("UTF-8", signParamsMap);
        postParamsMap.put("sign", sign);

        // 创建请求参数
        Map<String, String> params = new HashMap<>();
        try {
            // The sent map is turned into JSON, encrypted with TripleDesCipher and carried as the
            // single h7 parameter.
            String requestParamsJson = new Gson().toJson(postParamsMap);
            requestParamsJson = TripleDesCipher.encrypt(requestParamsJson);
            params.put("h7", requestParamsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post2(params, ApiUrls.RECEIVE_TASK_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(GreenHandTaskActivity.this, message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The amount shown is computed from the local task before the list is
                        // reloaded. With a task award of 50, isDoubleReward 0 shows 50 and 1 shows
                        // 100.
                        showRewardDialog(GreenHandTaskActivity.this, isDoubleReward == 0 ? userTasks.get(position).getTaskAward() : userTasks.get(position).getTaskAward() * 2);
                        // Reloading replaces userTasks and the adapter, so the claimed task's new
                        // state comes from the server.
                        loadUserTasks();
                    } else {
                        // A failure shows the numeric status rather than the server's message.
                        ToastUtil.showShortToast(GreenHandTaskActivity.this, "领取奖励失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    /**
     * 领取奖励，完成任务后跳出的提示框
     */
    public final void showRewardDialog(Activity activity, int rewardCount) {
        // Shows a non-cancelable full-screen dialog with a looping Lottie animation and the reward
        // amount; only the confirm button closes it.
        final Dialog rlDiag = new Dialog(activity, R.style.commonDialog);
        View rlDiagView = LayoutInflater.from(activity).inflate(R.layout.dialog_get_reward_gold_anim_1, null);
        LottieAnimationView animationView = rlDiagView.findViewById(R.id.animationView);
        TextView tvRewardCount = rlDiagView.findViewById(R.id.tvRewardCount);
        Button btnSure = rlDiagView.findViewById(R.id.btnSure);
        rlDiag.setContentView(rlDiagView);
        rlDiag.setCancelable(false);

        animationView.setAnimation("lottie_gold.json");
        // On a screen with density 3, the animation is drawn at one third of its default scale.
        animationView.setScale(1 / activity.getResources().getDisplayMetrics().density);
        animationView.setImageAssetsFolder("lottie_images");
        animationView.loop(true);
        animationView.playAnimation();

        // The text is the amount with a leading plus sign followed by the unit label, for example
        // +100 for a reward of 100.
        tvRewardCount.setText("+" + rewardCount + "先先贝");

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlDiag != null)
                    rlDiag.dismiss();
            }
        });
        // Restores the dim to 1 on dismiss, undoing the 0.7 set after show.
        rlDiag.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(rlDiag, 1f);
            }
        });

        rlDiag.show();

        // The window attributes are set after show(), which stretches the dialog to the full
        // display width and height.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = rlDiag.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        rlDiag.getWindow().setAttributes(attributes);

        DialogUtil.setDimAmount(rlDiag, 0.7f);
    }

    /**
     * Offers a video ad before a claim. Tapping look with fragmentType 1 opens
     * MissionVideoAdsActivity with the position, type and ad; with type 2 it only closes the
     * dialog and makes no claim. Tapping close claims the plain reward. videoAds is null for type
     * 2.
     */
    public final void showVideoAdsDialog(Activity activity, final int position, final VideoAds videoAds, final int fragmentType) {
        final Dialog rlDiag = new Dialog(activity, R.style.commonDialog);
        View rlDiagView = LayoutInflater.from(activity).inflate(R.layout.dialog_video_ads_tip1, null);

        ImageView ivLook = rlDiagView.findViewById(R.id.ivLook);
        ImageView ivClose = rlDiagView.findViewById(R.id.ivClose);

        rlDiag.setContentView(rlDiagView);
        rlDiag.setCancelable(false);

        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragmentType == 1) {
                    // 点击查看 - 跳转到任务视频广告
                    Intent intent = new Intent(GreenHandTaskActivity.this, MissionVideoAdsActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("fragmentType", 1);
                    intent.putExtra("videoAds", videoAds);
                    startActivity(intent);
                }

                if (rlDiag != null)
                    rlDiag.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不看视频，直接领取奖励
                receiveTaskReward(position, 0);

                if (rlDiag != null)
                    rlDiag.dismiss();
            }
        });
        // As in showRewardDialog, the dialog is dimmed to 0.7 and stretched to the display after
        // show(), and the dim goes back to 1 on dismiss.
        rlDiag.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(rlDiag, 1f);
            }
        });

        rlDiag.show();

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = rlDiag.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        rlDiag.getWindow().setAttributes(attributes);

        DialogUtil.setDimAmount(rlDiag, 0.7f);
    }
}

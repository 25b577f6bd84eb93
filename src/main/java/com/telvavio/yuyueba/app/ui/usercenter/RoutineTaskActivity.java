/*
 * Shows the stored user's routine tasks (task type 2) in a recycler inside a custom scroll view,
 * whose title background fades in as the page scrolls. A task's video-ad action calls
 * requestVideoAds. Depending on the server status, that shows a tip dialog leading to an ad
 * screen, or it claims the reward at once. When the ad screen posts its finish event on EventBus,
 * onVideoAdsLookFinish claims a doubled reward through claimTaskReward, which sends a signed,
 * encrypted request. A successful claim shows an animated reward dialog and reloads the list. The
 * user is loaded in onCreate before any request, and claims index into the last loaded taskList by
 * position.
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
import app.util.AppDatabase;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.ToastUtil;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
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

public class RoutineTaskActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivTopBgLayout)
    public ImageView ivTopBgLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Rebuilt on every successful list load that returns rows, and set to null when the list comes
     * back null or empty.
     */
    public UserTaskRecyclerAdapter taskAdapter;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    /**
     * Recomputed on every scroll event, not cached from layout, so it holds the title view's
     * current measured height.
     */
    public int titleBarHeight = 0;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Replaced by each successful load; claimTaskReward and the reward dialog read the task at the
     * position index reported by the adapter or the ad event.
     */
    public List<UserTask> taskList;

    /**
     * Read once in onCreate; every request here takes userId from it, and the reward claim also
     * takes the token.
     */
    public UserBean user;

    /**
     * Sent as taskType by both the list and the video-ad requests, and matched against
     * fragmentType in the ad-finish event handler.
     */
    public int taskType = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_task);
        // Binding must run first because adjustStatusBarHeight and the later setup steps use the
        // bound view fields.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        // Registered before the first load so refresh and ad-finish events posted while the list
        // loads are not missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must precede loadTaskList, which reads user.getUserId() when it builds its request.
        user = AppDatabase.getUser(this);
        initRecyclerLayout();
        loadTaskList();
        initListeners();
    }

    /**
     * Acts only on the ad-finish event whose fragmentType is 2, the value this activity puts in
     * the intent when it starts MissionVideoAdsActivity, and then claims with isDoubleReward 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsLookFinish(Map<String, Object> map) {
        if (map.containsKey("event") && map.get("event").equals("TaskVideoAdsLookFinish")) {
            // The int casts unbox the values, so the event map must carry both fragmentType and
            // position as Integer values.
            int type = (int)map.get("fragmentType");
            int position = (int)map.get("position");
            if (type == 2) {
                claimTaskReward(position,1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMissionCentre(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("RefreshMissionCentre")) {
            loadTaskList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd pairs with onPageStart in onResume under the same page name, so the stats
        // service times each visible stretch.
        StatService.onPageEnd(this, "RoutineTaskActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RoutineTaskActivity");
    }

    public final void initListeners() {
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The height is read here rather than once at startup because it is zero until the
                // title view has been laid out.
                titleBarHeight = viewTitleBgLayout.getHeight();
                if (y <= 0) {   //在顶部时标题背景完全透明
                    viewTitleBgLayout.setAlpha(0);
                } else if (y > 0 && y <= titleBarHeight) { //滑动距离不超过标题栏高度时，背景透明度渐变
                    // The alpha is scroll offset over title height. With a height of 200 and y of
                    // 50, the alpha is 0.25, and it reaches 1 at y = 200.
                    float scale = (float) y / titleBarHeight;
                    viewTitleBgLayout.setAlpha(scale);
                } else { //超过标题栏高度时背景完全不透明
                    viewTitleBgLayout.setAlpha(1);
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
     * Gives the placeholder view the system status bar height on KitKat and later, and zero height
     * on older versions, by changing its existing layout params in place.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            params.height = 0;
        }
    }

    public final void initRecyclerLayout() {
        // A vertical layout manager for the task rows; scrolling for the page is tracked on the
        // outer CustomScrollView in initListeners.
        FullyCantScrollVHLinearLayoutManager mgr = new FullyCantScrollVHLinearLayoutManager(this);
        mgr.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mgr);
    }

    /**
     * Posts userId and taskType. On status 200 it replaces taskList and rebuilds the adapter.
     * Other statuses show the server's error message, and a response that parses to null does
     * nothing.
     */
    public final void loadTaskList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("taskType", String.valueOf(taskType));
        apiClient.post2(params, ApiUrls.USER_TASK_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    // 任务列表加载成功
                    if (result.getStatus() == 200) {
                        // 任务列表
                        taskList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<UserTask>>() {
                        }.getType());
                        setupAdapter(taskList);
                    } else {
                        ToastUtil.showShortToast(RoutineTaskActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(RoutineTaskActivity.this, error);
            }
        });
    }

    /**
     * Claims the reward for the task at position. An isDoubleReward of 0 claims the normal amount
     * and 1 claims double. The method builds two sorted maps that share the same nonce and
     * timestamp: smp, which includes the token, is used only for the signature; params leaves the
     * token out, adds platform and then takes the sign, so the server receives the signature but
     * not the token.
     */
    public final void claimTaskReward(int position, int isDoubleReward) {
        ApiClient apiClient = new ApiClient(this);
        // Milliseconds divided by 1000 with integer division, so the timestamp is whole seconds.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);
        String sign;
        SortedMap<String, String> smp = new TreeMap<>();
        smp.put("userId", user.getUserId());
        smp.put("taskId", String.valueOf(taskList.get(position).getTaskId())); // 任务ID
        smp.put("isDoubleReward", String.valueOf(isDoubleReward)); // 1为使用再拿1次
        smp.put("nonceStr", nonce);
        smp.put("timestamp", time);
        smp.put("token", user.getToken());

        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", user.getUserId());
        params.put("taskId", String.valueOf(taskList.get(position).getTaskId())); // 任务ID
        params.put("isDoubleReward", String.valueOf(isDoubleReward)); // 1为使用再拿1次
        params.put("nonceStr", nonce);
        params.put("timestamp", time);
        params.put("platform", "android");

        // TreeMap keeps the keys in sorted order, so the signed map has the same key order on
        // every call.
        sign = SignUtils.sign("UTF-8", smp);
        params.put("sign", sign);
        Map<String, String> map = new HashMap<>();

        // The signed params travel as one encrypted JSON string. If encryption throws, the
        // exception is printed and the request is still posted with an empty map.
        try {
            map.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiClient.post2(map, ApiUrls.RECEIVE_TASK_REWARD, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {

                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {

                        // 领取成功，展示奖励并刷新任务列表
                        showRewardDialog(RoutineTaskActivity.this, isDoubleReward == 0 ? taskList.get(position).getTaskAward() : taskList.get(position).getTaskAward() * 2);
                        loadTaskList();
                    } else {
                        // A failed claim reports the numeric status, not the server message.
                        ToastUtil.showShortToast(RoutineTaskActivity.this, "领取奖励失败:" + result.getStatus());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(RoutineTaskActivity.this, error);
            }
        });
    }

    /**
     * Builds an adapter whose listener sends each task action to its target screen or event.
     */
    public final void setupAdapter(List<UserTask> dataList) {
        if (dataList != null && !dataList.isEmpty()) {
            taskAdapter = new UserTaskRecyclerAdapter(this, dataList, new UserTaskRecyclerAdapter.TaskActionListener() {

                @Override
                public void openUserHome(int userId) {
                    Intent intent = new Intent(RoutineTaskActivity.this, UserHomeActivity.class);
                    intent.putExtra("userId", String.valueOf(userId));
                    startActivity(intent);
                }

                @Override
                public void openPublishDetail(int publishId) {
                    Intent intent = new Intent(RoutineTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void onEmptyAction() {

                }

                @Override
                public void onCheckVideoAds(int position) {
                    requestVideoAds(position);
                }

                @Override
                public void openEditUserInfo() {
                    Intent intent = new Intent(RoutineTaskActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openRealNameCertification() {
                    Intent intent = new Intent(RoutineTaskActivity.this, NewRealNameCertificationActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openRecharge() {
                    Intent intent = new Intent(RoutineTaskActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }

                // Posts GoHomeToShare on the bus and then closes this screen.
                @Override
                public void postGoHomeToShare() {
                    Map<String, String> map = new HashMap<>();
                    map.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(map);
                    finish();
                }

                @Override
                public void openPublishFeed(int publishId) {
                    Intent intent = new Intent(RoutineTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openPublishReview(int publishId) {
                    Intent intent = new Intent(RoutineTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openPublishPreview(int publishId) {
                    Intent intent = new Intent(RoutineTaskActivity.this, InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }

                @Override
                public void openEditUserInfoProfile() {
                    Intent intent = new Intent(RoutineTaskActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openEditUserInfoFromTask() {
                    Intent intent = new Intent(RoutineTaskActivity.this, EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void postGoHomeToShareNow() {
                    Map<String, String> map = new HashMap<>();
                    map.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(map);
                    finish();
                }

                // Fetches wallet data first, because the cash screen receives it as a WalletData
                // intent extra.
                @Override
                public void openDrawCash() {
                    ApiClient apiClient = new ApiClient(RoutineTaskActivity.this);
                    Map<String, String> params = new TreeMap<>();
                    params.put("userId", user.getUserId());
                    apiClient.post2(params, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Result result = new Gson().fromJson(response, Result.class);
                            if (result != null) {
                                if (result.getStatus() == 200) {
                                    try {
                                        // 解密数据
                                        WalletData walletData = new Gson().fromJson(TripleDesCipher.decrypt((String) result.getData()), new TypeToken<WalletData>() {
                                        }.getType());
                                        if (walletData != null) {
                                            Intent intent = new Intent(RoutineTaskActivity.this, DrawCashByModeActivity.class);
                                            intent.putExtra("walletData", walletData);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.showShortToast(RoutineTaskActivity.this, "获取钱包数据失败");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            ToastUtil.showShortToast(RoutineTaskActivity.this, error);
                        }
                    });
                }
            });
            // Stable IDs are turned off, so the adapter does not supply its own item IDs.
            taskAdapter.setHasStableIds(false);
            // The list response can arrive after the activity has been destroyed; the adapter is
            // attached only while it is still alive.
            if (!NetworkUtils.isActivityDestroyed(this))
                recyclerView.setAdapter(taskAdapter);
        } else {
            // An empty or null list clears the adapter, so the rows from an earlier load
            // disappear.
            taskAdapter = null;
            recyclerView.setAdapter(null);
        }
    }

    /**
     * onClickType 1 comes with ad data from status 200, and there the look button opens the ad
     * screen. Type 2 comes from status 202 with no ad, and there the look button only dismisses.
     * The close button in either case claims the normal reward.
     */
    public final void showVideoAdsTip(Activity mContext, int position, VideoAds videoAds, int onClickType) {
        final Dialog dialog;
        View view;

        dialog = new Dialog(mContext, R.style.commonDialog);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_video_ads_tip1, null);

        ImageView ivLook = view.findViewById(R.id.ivLook);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        dialog.setContentView(view);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);

        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickType == 1) {
                    Intent intent = new Intent(RoutineTaskActivity.this, MissionVideoAdsActivity.class);
                    intent.putExtra("position", position);
                    // fragmentType 2 is the value that onVideoAdsLookFinish checks when the ad
                    // screen reports that it has finished.
                    intent.putExtra("fragmentType", 2);
                    intent.putExtra("videoAds", videoAds);
                    startActivity(intent);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                claimTaskReward(position, 0);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Restores the dim level to 1.0 when the dialog closes, undoing the 0.7 set after
                // show.
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });

        dialog.show();
        @SuppressWarnings("deprecation")
        Display promptScreenDisplay = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams promptScreenLayoutParams = dialog.getWindow().getAttributes();
        // The dialog window is stretched to the full width and height of the display.
        promptScreenLayoutParams.width = promptScreenDisplay.getWidth();
        promptScreenLayoutParams.height = promptScreenDisplay.getHeight();
        dialog.getWindow().setAttributes(promptScreenLayoutParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Shows a full-screen, non-cancelable dialog with a looping coin animation and the amount
     * after a plus sign; it closes only through the confirm button.
     */
    public final void showRewardDialog(Activity mContext, int rewardGoldCount) {
        final Dialog dialog;
        View view;

        dialog = new Dialog(mContext, R.style.commonDialog);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_get_reward_gold_anim_2, null);

        LottieAnimationView animationView = view.findViewById(R.id.animationView);
        TextView tvRewardCount = view.findViewById(R.id.tvRewardCount);
        Button btnSure = view.findViewById(R.id.btnSure);

        dialog.setContentView(view);
        dialog.setCancelable(false);
        tvRewardCount.setText("+" + rewardGoldCount + "先先贝");
        animationView.setAnimation("lottie_gold.json");
        float density = mContext.getResources().getDisplayMetrics().density;
        // The scale is the inverse of screen density, so a density of 3.0 gives a scale of about
        // 0.33.
        animationView.setScale(1 / density);
        // Image assets that the animation JSON refers to are loaded from this assets folder.
        animationView.setImageAssetsFolder("lottie_images");
        animationView.loop(true);
        animationView.playAnimation();

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });

        dialog.show();
        @SuppressWarnings("deprecation")
        Display promptScreenDisplay = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams promptScreenLayoutParams = dialog.getWindow().getAttributes();
        promptScreenLayoutParams.width = promptScreenDisplay.getWidth();
        promptScreenLayoutParams.height = promptScreenDisplay.getHeight();
        dialog.getWindow().setAttributes(promptScreenLayoutParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Asks the server how to handle the ad step for a task. Status 200 returns ad data and shows
     * the tip dialog with the look option. Status 201 claims the normal reward directly with no
     * dialog. Status 202 shows the tip dialog without an ad, and any other status does nothing.
     */
    public final void requestVideoAds(int position) {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("taskType", String.valueOf(taskType));
        apiClient.get2(params, ApiUrls.TASK_VIDEO_ADS, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        VideoAds videoAds = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<VideoAds>() {
                        }.getType());
                        showVideoAdsTip(RoutineTaskActivity.this, position, videoAds, 1);
                    } else if (result.getStatus() == 201) {
                        claimTaskReward(position, 0);
                    } else if (result.getStatus() == 202) {
                        showVideoAdsTip(RoutineTaskActivity.this, position, null, 2);
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(RoutineTaskActivity.this, error);
            }
        });
    }
}

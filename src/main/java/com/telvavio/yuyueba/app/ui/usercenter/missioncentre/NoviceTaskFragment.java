/*
 * Shows the novice task list (task type 1) and carries out its item actions. The list is fetched
 * when the view is created and on every "RefreshMissionCentre" event. Tapping a reward starts a
 * flow that asks the server for a video ad, then either shows a prompt dialog or claims the single
 * reward at once. A finished ad is reported back through EventBus and claims the double reward. A
 * successful claim reloads the list, so positions passed back by the adapter index into the most
 * recently loaded list.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserTask;
import com.telvavio.yuyueba.app.model.VideoAds;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.ads.MissionVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.EditUserInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.DrawCashByModeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.UserHomeActivity;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVHLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class NoviceTaskFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public Unbinder unbinder;
    public UserTaskRecyclerAdapter taskAdapter;
    public UserBean user;
    /**
     * Sent as "taskType" with both the list request and the ad request.
     */
    public int taskType = 1;  // 任务类型，1：新手任务

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_novice_task, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered per view and unregistered in onDestroyView, so events arrive only while the
        // recycler view is bound.
        EventBus.getDefault().register(this);

        // Read once per view creation; its id and token are used by the requests below.
        user = AppDatabase.getUser(getActivity());
        // The layout manager is set before loadTasks, whose callback attaches the adapter.
        initRecyclerView();
        loadTasks();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束位置
        StatService.onPageEnd(getActivity(), "NoviceTaskFragment");
    }

    /**
     * Both subscriber methods take a Map and EventBus delivers by the posted object's class, so
     * every posted map reaches both; each one filters on its "event" value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMissionCentre(Map<String, String> map) {
        if (map.containsKey("event")) {
            if (map.get("event").equals("RefreshMissionCentre")) {
                loadTasks();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "NoviceTaskFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsLookFinish(Map<String, Object> map) {
        if (map.containsKey("event")) {
            if (map.get("event").equals("TaskVideoAdsLookFinish")) {
                // The event must carry these values as Integers, because the casts unbox them.
                int position = (int) map.get("position");
                int fragmentType = (int) map.get("fragmentType");
                // Only events tagged fragmentType 1, the value this fragment passes to the ad
                // screen, belong to this list; the second argument 1 asks for the double reward.
                if (fragmentType == 1) {
                    claimReward(position, 1);
                }
            }
        }
    }

    public final void initRecyclerView() {
        FullyCantScrollVHLinearLayoutManager linearLayoutManager =
                new FullyCantScrollVHLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Last list returned by the server; claimReward reads task ids from it by adapter position, so
     * it must be loaded before any claim.
     */
    public List<UserTask> tasks;

    public final void loadTasks() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId());
        map.put("taskType", String.valueOf(taskType));
        client.post2(map, ApiUrls.GET_USER_TASK_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(final String responseInfo) {
                // The generic data field is serialized back to JSON and parsed again so Gson can
                // build typed UserTask objects from it.
                Result result = new Gson().fromJson(responseInfo, Result.class);
                if (result.getStatus() == 200) {
                    //任务获取成功
                    tasks = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<List<UserTask>>() {
                            }.getType());

                    showTaskList(tasks);
                } else {
                    // Any status other than 200 shows its code, e.g. ":500", and leaves the
                    // current list on screen.
                    ToastUtil.showShortToast(getActivity(), "获取任务列表失败:" + result.getStatus());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
            }
        });
    }

    /**
     * index is the task's position in tasks; it is carried through the dialog to claimReward.
     */
    public final void requestTaskAd(final int index) {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId());
        map.put("taskType", String.valueOf(taskType));
        client.get2(map, ApiUrls.GET_TASK_VIDEO_ADS, new MainThreadCallback() {
            @Override
            public void onSuccess(final String responseInfo) {
                Result result = new Gson().fromJson(responseInfo, Result.class);

                // 200 brings an ad to offer before the double reward. 201 skips the ad step and
                // claims the single reward at once. 202 shows the dialog without an ad, where the
                // look button only dismisses and closing claims the single reward. Any other
                // status does nothing.
                if (result.getStatus() == 200) {
                    // 成功获取广告
                    VideoAds videoAds = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<VideoAds>() {
                            }.getType());
                    openVideoAdsDialog(getActivity(), index, videoAds, 1);
                } else if (result.getStatus() == 201) {
                    claimReward(index, 0);  // 非双倍奖励
                } else if (result.getStatus() == 202) {
                    openVideoAdsDialog(getActivity(), index, null, 2);
                }
            }

            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast(getActivity(), msg);
            }
        });
    }

    public final void claimReward(final int index, int isDoubleReward) {
        ApiClient client = new ApiClient(getActivity());
        // Whole seconds, so 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // Fields that are signed. The TreeMap iterates in sorted key order (isDoubleReward,
        // nonceStr, taskId, timestamp, token, userId) whatever the insertion order. The token is
        // signed but not sent.
        SortedMap<String, String> jsonMap = new TreeMap<String, String>();
        jsonMap.put("userId", user.getUserId());
        jsonMap.put("taskId", String.valueOf(tasks.get(index).getTaskId()));
        jsonMap.put("isDoubleReward", String.valueOf(isDoubleReward));
        jsonMap.put("nonceStr", nonceStr);
        jsonMap.put("timestamp", timestamp);
        jsonMap.put("token", user.getToken());

        // Fields actually sent: the signed ones without the token, plus platform and the sign
        // itself.
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("userId", user.getUserId());
        map.put("taskId", String.valueOf(tasks.get(index).getTaskId()));
        map.put("isDoubleReward", String.valueOf(isDoubleReward));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("platform", "android");
        String sign = SignUtils.sign("UTF-8", jsonMap);
        map.put("sign", sign);


        // 构建请求体
        Map<String, String> requestMap = new HashMap<String, String>();
        // The whole payload goes out as one encrypted JSON string under a single key; if
        // encryption throws, the exception is only printed and the request is sent with no fields.
        try {
            requestMap.put("h7", TripleDesCipher.encrypt(new Gson().toJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post2(requestMap, ApiUrls.RECEIVE_TASK_REWARD, new MainThreadCallback() {
            @Override
            public void onSuccess(final String responseInfo) {
                Result result = new Gson().fromJson(responseInfo, Result.class);
                // On success the list is reloaded, which rebuilds the adapter so the claimed
                // task's new state is shown.
                if (result.getStatus() == 200) {
                    //成功领取
                    loadTasks();
                } else {
                    ToastUtil.showShortToast(getActivity(), "领取奖励失败:" + result.getStatus());
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
            }
        });
    }

    public final void showTaskList(List<UserTask> tasks) {
        // A null or empty list clears the screen instead of keeping stale rows.
        if (tasks == null || tasks.isEmpty()) {
            taskAdapter = null;
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
            return;
        }
        // Each callback maps an item action to a screen, an EventBus event or a request.
        taskAdapter = new UserTaskRecyclerAdapter(getActivity(), tasks, new UserTaskRecyclerAdapter.TaskActionListener() {
            @Override
            public void onEmptyAction() {

            }

            @Override
            public void onCheckVideoAds(int index) {
                // Starts the reward flow for the task at this position in tasks.
                requestTaskAd(index);
            }

            @Override
            public void openEditUserInfo() {
                // 开启个人资料修改界面
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void openRealNameCertification() {
                // 开启实名认证界面
                Intent intent = new Intent(getActivity(), NewRealNameCertificationActivity.class);
                startActivity(intent);
            }

            @Override
            public void postGoHomeToShareNow() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("event", "GoHomeToShare");
                // MissionCentreActivity finishes on this event.
                EventBus.getDefault().post(map);
            }

            @Override
            public void openRecharge() {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }

            @Override
            public void openPublishDetail(int publishId) {
                // 跳转信息详情界面
                Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                // Passed as an int extra, whereas openUserHome below passes its id as a String.
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }

            @Override
            public void openEditUserInfoFromTask() {
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void postGoHomeToShare() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("event", "GoHomeToShare");
                EventBus.getDefault().post(map);
            }

            @Override
            public void openDrawCash() {
                // Fetches the wallet first and opens the withdraw screen only with that data.
                ApiClient client = new ApiClient(getActivity());
                Map<String, String> map = new TreeMap<String, String>();
                map.put("userId", user.getUserId());
                client.post2(map, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
                    @Override
                    public void onSuccess(final String responseInfo) {
                        Result result = new Gson().fromJson(responseInfo, Result.class);
                        if (result == null) return;
                        if (result.getStatus() == 200) {
                            // 钱包信息
                            try {
                                // The data is an encrypted string, so it is decrypted and then
                                // parsed. A status other than 200 does nothing, and a failed
                                // decryption or parse shows a toast.
                                WalletData walletData = new Gson().fromJson(TripleDesCipher.decrypt((String) result.getData()),
                                        new TypeToken<WalletData>() {
                                        }.getType());
                                if (walletData != null) {
                                    Intent intent = new Intent(getActivity(), DrawCashByModeActivity.class);
                                    intent.putExtra("walletData", walletData);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showShortToast(getActivity(), "获取钱包信息失败");
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        ToastUtil.showShortToast(getActivity(), msg);
                    }
                });
            }

            @Override
            public void openUserHome(int userId) {
                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                // Sent as a String, unlike the int publishId extras.
                intent.putExtra("userId", String.valueOf(userId));
                startActivity(intent);
            }

            @Override
            public void openEditUserInfoProfile() {
                Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
            }

            @Override
            public void openPublishPreview(int publishId) {
                // 跳转信息详情界面
                Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }

            @Override
            public void openPublishFeed(int publishId) {
                // 跳转信息详情界面
                Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }

            @Override
            public void openPublishReview(int publishId) {
                // 跳转信息详情界面
                Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });
        // Must be called before the adapter is attached, since RecyclerView refuses to change
        // stable-id mode once the adapter has observers.
        taskAdapter.setHasStableIds(false);

        // The response can arrive after the activity is destroyed or the view is unbound (unbind
        // nulls recyclerView), so the adapter is attached only while both still exist.
        if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity()) && recyclerView != null) {
            recyclerView.setAdapter(taskAdapter);
        }
    }

    /**
     * 打开看视频广告
     */
    public final void openVideoAdsDialog(final Activity activity, final int position, final VideoAds videoAds, final int fragmentType) {
        final Dialog adsDialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_video_ads_tip1, null);
        ImageView look = view.findViewById(R.id.ivLook);
        ImageView close = view.findViewById(R.id.ivClose);
        adsDialog.setContentView(view);
        // Not cancelable, so the back key cannot dismiss it; the user has to choose look or close.
        adsDialog.setCancelable(false);
        look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 carries an ad to play. MissionVideoAdsActivity receives the position
                // and type that onVideoAdsLookFinish later expects back. For type 2 this button
                // just dismisses.
                if (fragmentType == 1) {
                    Intent intent = new Intent(getActivity(), MissionVideoAdsActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("fragmentType", 1);
                    intent.putExtra("videoAds", videoAds);
                    startActivity(intent);
                }

                if (adsDialog != null) adsDialog.dismiss();
            }
        });

        // Closing claims the single reward whichever type the dialog has.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 直接领取任务奖励（非双倍）
                claimReward(position, 0);

                if (adsDialog != null) adsDialog.dismiss();
            }
        });
        adsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Sets the dim amount back to 1.0 once the dialog is gone, whichever button closed
                // it.
                DialogUtil.setDimAmount(adsDialog, 1.0f);
            }
        });
        adsDialog.show();
        // Window attributes are changed after show(), once the dialog's window exists; a width and
        // height equal to the display make it cover the whole screen.
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = adsDialog.getWindow().getAttributes();
        params.width = d.getWidth();
        params.height = d.getHeight();

        adsDialog.getWindow().setAttributes(params);
        // Dims the background to 0.7 while the prompt is up.
        DialogUtil.setDimAmount(adsDialog, 0.7f);

    }
}

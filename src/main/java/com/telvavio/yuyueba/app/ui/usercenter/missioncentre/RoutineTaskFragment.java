/*
 * Shows the user's routine task list and runs the reward flow for it. onCreateView binds the view,
 * registers with EventBus, loads the stored user and requests the task list. The result is parsed
 * into taskList and given to UserTaskRecyclerAdapter, whose button clicks call back into this
 * fragment. Tapping a task that is ready to claim asks the server for a video ad; depending on the
 * reply the reward is claimed at once, or a dialog offers the ad. A finished ad arrives as an
 * EventBus event and claims a double reward, and every successful claim reloads the list.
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
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 日常任务
 */

public class RoutineTaskFragment extends Fragment {

    /**
     * Set by RoutineTaskFragment_ViewBinding during ButterKnife.bind and set back to null by
     * unbind, so callbacks that arrive after onDestroyView see null here.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    //任务类型
    public int taskType = 2;

    /**
     * Set only by a successful loadTaskList. receiveTaskReward reads a task from it by adapter
     * position, so the list must be loaded and the position must index the current list.
     */
    public List<UserTask> taskList;

    /**
     * Read from AppDatabase in onCreateView before any request. Its user id goes into every
     * request, and its token goes into the reward signature.
     */
    public UserBean userBean;



    /**
     * Rebuilt for every non-empty task list and set to null when the list is null or empty.
     */
    public UserTaskRecyclerAdapter taskAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routine_task, container, false);
        // Binding must come before initLayoutManager, which uses recyclerView.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the pairing lets a rebuilt view register again.
        EventBus.getDefault().register(this);
        // Loaded before loadTaskList, which reads the user id.
        userBean = AppDatabase.getUser(getActivity());
        initLayoutManager();

        loadTaskList();

        return view;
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
        // Ends the page-tracking span that onResume opens under the same name.
        StatService.onPageEnd(getActivity(), "RoutineTaskFragment");
    }

    /**
     * EventBus matches subscribers by the erased Map type, so this method and onVideoAdsLookFinish
     * both receive every posted Map. That includes the GoHomeToShare maps this fragment posts
     * itself. The "event" key check filters them out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMissionCentre(Map<String, String> dataMap) {
        if (dataMap.containsKey("event") && dataMap.get("event").equals("RefreshMissionCentre")) {
            loadTaskList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Opens the page-tracking span that onPause closes.
        StatService.onPageStart(getActivity(), "RoutineTaskFragment");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsLookFinish(Map<String, Object> dataMap) {
        if (dataMap.containsKey("event") && dataMap.get("event").equals("TaskVideoAdsLookFinish")) {
            // position and fragmentType are the extras this fragment put on the
            // MissionVideoAdsActivity intent. The casts unbox Integers and fail if either key is
            // missing.
            int position = (int) dataMap.get("position");

            int fragmentType = (int) dataMap.get("fragmentType");
            // Only events carrying fragmentType 2, the value displayVideoAdsDialog sends, are
            // handled here, and they claim the reward as a double (isDoubleReward 1).
            if (fragmentType == 2) {
                receiveTaskReward(position, 1);
            }
        }
    }


    //请求任务视频广告
    public final void requestTaskVideoAds(final int position) {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("taskType", String.valueOf(taskType));
        // Status 200 parses the ad and offers it in a type 1 dialog. Status 201 claims a single
        // reward straight away. Status 202 shows a type 2 dialog without an ad. Any other status
        // does nothing.
        apiClient.get2(params, ApiUrls.TASK_VIDEO_ADS, new MainThreadCallback() {
            @Override
            public void onSuccess(String resultData) {
                Result appResult = new Gson().fromJson(resultData, Result.class);
                if (appResult.getStatus() == 200) {//有广告
                    Gson gson = new Gson();
                    // getData() is written back to JSON and parsed with a TypeToken, which turns
                    // the loosely typed data into a VideoAds object.
                    String json = gson.toJson(appResult.getData());
                    VideoAds videoAds = gson.fromJson(json, new TypeToken<VideoAds>() {
                    }.getType());
                    displayVideoAdsDialog(getActivity(), position, videoAds, 1);
                } else if (appResult.getStatus() == 201) {//没有广告
                    receiveTaskReward(position, 0);
                } else if (appResult.getStatus() == 202) {
                    displayVideoAdsDialog(getActivity(), position, null, 2);
                }
            }

            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(getActivity(), message);
            }
        });
    }


    //任务列表
    public final void loadTaskList() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("taskType", String.valueOf(taskType));
        // On a null result or a non-200 status, the current taskList and adapter stay as they
        // were. Request errors only show a toast.
        apiClient.post2(params, ApiUrls.TASK_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String resultData) {
                Result appResult = new Gson().fromJson(resultData, Result.class);
                if (appResult != null && appResult.getStatus() == 200) {
                    Gson gson = new Gson();
                    String json = gson.toJson(appResult.getData());
                    // Uses the same JSON round trip as the ad request, here to get a typed
                    // List<UserTask>.
                    taskList = gson.fromJson(json, new TypeToken<List<UserTask>>() {
                    }.getType());
                    setUpAdapter(taskList);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }
        });
    }


    /**
     * Called from onCreateView before the first load, so the RecyclerView already has its layout
     * manager when setUpAdapter attaches an adapter.
     */
    public final void initLayoutManager() {
        FullyCantScrollVHLinearLayoutManager llm = new FullyCantScrollVHLinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }


    //领取任务奖励
    public final void receiveTaskReward(final int position, int isDoubleReward) {
        // Claims the reward for taskList at position. isDoubleReward is 1 after a finished video
        // ad and 0 otherwise.
        ApiClient apiClient = new ApiClient(getActivity());
        // Converts to whole seconds, e.g. 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The same nonce and timestamp go into both maps, so the signed values match the sent
        // ones.
        String nonceStr = RandomUtils.randomString(16);
        // signMap holds the token but not the platform, and params holds the platform and the sign
        // but not the token, so the token appears only in the signature input. As a TreeMap,
        // signMap iterates its keys in ascending order: isDoubleReward, nonceStr, taskId,
        // timestamp, token, userId.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("userId", userBean.getUserId());
        signMap.put("taskId", String.valueOf(taskList.get(position).getTaskId()));
        signMap.put("isDoubleReward", String.valueOf(isDoubleReward));
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timestamp);
        signMap.put("token", userBean.getToken());

        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("taskId", String.valueOf(taskList.get(position).getTaskId()));
        params.put("isDoubleReward", String.valueOf(isDoubleReward));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("platform", "android");
        // The sign is computed only after signMap is complete, and it is added to params, not to
        // signMap.
        String sign = SignUtils.sign("UTF-8", signMap);
        params.put("sign", sign);
        Map<String, String> providers = new HashMap<>();
        try {
            // The whole params map, sign included, is serialised to JSON, encrypted, and sent as
            // the single field h7. If encryption throws, the stack trace is printed and providers
            // is posted empty.
            String deCode = TripleDesCipher.encrypt(new Gson().toJson(params));
            providers.put("h7", deCode);
        } catch (Exception e) {
            e.printStackTrace();
        }


        apiClient.post2(providers, ApiUrls.RECEIVE_TASK_REWARD, new MainThreadCallback() {
            @Override
            public void onSuccess(String resultData) {
                Result appResult = new Gson().fromJson(resultData, Result.class);
                // A 200 reloads the list so the claimed task shows its new status. Any other
                // status shows a toast with the status code.
                if (appResult.getStatus() == 200) {
                    loadTaskList();
                } else {
                    ToastUtil.showShortToast(getActivity(), "领取奖励失败:" + appResult.getStatus());
                }

            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }
        });
    }


    /**
     * A null or empty list removes the previous adapter, so no stale task can be tapped. A
     * non-empty list always gets a new adapter.
     */
    public final void setUpAdapter(List<UserTask> userTaskList) {
        if (userTaskList != null && !userTaskList.isEmpty()) {
            // Each callback starts an activity, posts an EventBus event, or fetches data first.
            // The int the adapter passes to the open methods is the task's taskSign;
            // onCheckVideoAds gets the adapter position instead.
            taskAdapter = new UserTaskRecyclerAdapter(getActivity(), userTaskList, new UserTaskRecyclerAdapter.TaskActionListener() {
                @Override
                public void onCheckVideoAds(int position) {
                    // This adapter position later selects the task from taskList when the reward
                    // is claimed.
                    requestTaskVideoAds(position);
                }

                @Override
                public void onEmptyAction() {

                }

                @Override
                public void openEditUserInfo() {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openUserHome(int position) {
                    Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                    // The value received here is the task's taskSign, passed as a string extra.
                    intent.putExtra("userId", String.valueOf(position));
                    startActivity(intent);
                }

                @Override
                public void openPublishFeed(int position) {
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    // The publishId extra is the task's taskSign, as in the three callbacks below.
                    intent.putExtra("publishId", position);
                    startActivity(intent);
                }

                @Override
                public void openPublishReview(int position) {
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", position);
                    startActivity(intent);
                }

                @Override
                public void openPublishDetail(int position) {
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", position);
                    startActivity(intent);
                }

                @Override
                public void openPublishPreview(int position) {
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", position);
                    startActivity(intent);
                }

                @Override
                public void openEditUserInfoFromTask() {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openRealNameCertification() {
                    Intent intent = new Intent(getActivity(), NewRealNameCertificationActivity.class);
                    startActivity(intent);
                }

                @Override
                public void openDrawCash() {
                    // Wallet data arrives as an encrypted string and must be decrypted before
                    // parsing. Parse or decrypt failures and request errors open nothing and show a
                    // toast.
                    ApiClient apiClient = new ApiClient(getActivity());
                    Map<String, String> params = new TreeMap<>();
                    params.put("userId", userBean.getUserId());
                    apiClient.post2(params, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
                        @Override
                        public void onSuccess(String resultData) {
                            Result appResult = new Gson().fromJson(resultData, Result.class);
                            // A non-200 status, or a null WalletData, opens nothing and shows no
                            // toast. A data value that is not a String fails the cast and is
                            // handled by the catch.
                            if (appResult != null && appResult.getStatus() == 200) {
                                Gson gson = new Gson();
                                try {
                                    String json = TripleDesCipher.decrypt((String) appResult.getData());

                                    WalletData walletData = gson.fromJson(json, new TypeToken<WalletData>() {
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
                        public void onError(String message) {
                            ToastUtil.showShortToast(getActivity(), message);
                        }
                    });
                }

                @Override
                public void openRecharge() {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                }

                @Override
                public void postGoHomeToShareNow() {
                    // postGoHomeToShareNow and postGoHomeToShare post identical maps. This
                    // fragment's own subscribers ignore them because the event value does not
                    // match.
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(dataMap);
                }

                @Override
                public void postGoHomeToShare() {
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(dataMap);
                }

                @Override
                public void openEditUserInfoProfile() {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                }
            });
            // This must be set before setAdapter, because RecyclerView refuses to change the flag
            // once the adapter has registered observers.
            taskAdapter.setHasStableIds(false);
            // The request may finish after onDestroyView, when unbind has set recyclerView to
            // null, or after the activity is destroyed. The adapter is then built but not
            // attached.
            if (recyclerView != null && getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(taskAdapter);
            }
        } else {
            taskAdapter = null;
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
        }
    }

    /**
     * Shows a full-screen, non-cancelable prompt for the task at position. Type 1 carries an ad:
     * its look button opens MissionVideoAdsActivity with position, fragmentType 2 and the ad,
     * which later come back as TaskVideoAdsLookFinish. Type 2 has no ad, so its look button only
     * dismisses. The close button always claims a single reward. setCancelable(false) blocks
     * back-press dismissal, so normally one of the two buttons closes it.
     */
    public final void displayVideoAdsDialog(Activity activity, int position, final VideoAds videoAds, final int type) {
        final Dialog videoAdsDialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_video_ads_tip1, null);
        ImageView ivLook = view.findViewById(R.id.ivLook);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        videoAdsDialog.setContentView(view);
        videoAdsDialog.setCancelable(false);
        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    Intent intent = new Intent(getActivity(), MissionVideoAdsActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("fragmentType", 2);
                    intent.putExtra("videoAds", videoAds);
                    startActivity(intent);
                }
                if (videoAdsDialog != null) {
                    videoAdsDialog.dismiss();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveTaskReward(position, 0);
                if (videoAdsDialog != null) {
                    videoAdsDialog.dismiss();
                }
            }
        });

        videoAdsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(videoAdsDialog, 1.0f);
            }
        });

        videoAdsDialog.show();

        // Sizing runs after show(). It stretches the window to the display's width and height and
        // dims what lies behind to 0.7.
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = videoAdsDialog.getWindow().getAttributes();
        params.width = display.getWidth();
        params.height = display.getHeight();
        videoAdsDialog.getWindow().setAttributes(params);
        DialogUtil.setDimAmount(videoAdsDialog, 0.7f);
    }
}

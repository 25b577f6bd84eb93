/*
 * Shows the current user's task list from the server and lets each task's actions run only when
 * the stored user's VIP flag equals 1. onCreateView binds the views, registers on EventBus, reads
 * the user from AppDatabase, and then requests the list; each successful list response rebuilds
 * the adapter. A video-ad action asks the server for an ad and then shows a dialog or claims the
 * reward at once. A TaskVideoAdsLookFinish event with fragmentType 3 claims a doubled reward.
 * Claiming sends a signed and encrypted request, and on success it reloads the list. The user
 * field is read again on resume, on becoming visible and on a RefreshMissionCentre event, so the
 * not-VIP banner follows the stored state.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.telvavio.yuyueba.app.ui.usercenter.BuyVipActivity;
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

public class MemberTaskFragment extends Fragment {

    /**
     * ButterKnife.bind fills these in onCreateView, and unbind in onDestroyView sets them back to
     * null. For that reason, later handlers test llNotVipLayout or recyclerView for null before
     * they use views.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnBuyVip)
    public Button btnBuyVip;
    @BindView(R.id.llNotVipLayout)
    public LinearLayout llNotVipLayout;

    /**
     * Sent as "taskType" with both the list request and the video-ad request. The same 3 is put
     * into the ad intent as fragmentType and is checked again in onVideoAdsLookFinish.
     */
    public int taskType = 3;
    /**
     * Read by every action callback for the VIP flag, and by the requests for userId and token. It
     * is replaced whenever the user is read again from AppDatabase.
     */
    public UserBean user;
    /**
     * The list from the latest successful response; claimTaskReward looks up the task id here by
     * adapter position.
     */
    public List<UserTask> tasks;
    /**
     * Null whenever the last response held no tasks.
     */
    public UserTaskRecyclerAdapter adapter;

    public Unbinder unbinder;

    /**
     * 初始化任务列表adapter
     */
    public final void setUpTaskAdapter(List<UserTask> tasks) {
        // A null or empty list detaches any old adapter, so rows from an earlier response do not
        // stay on screen. The null check covers a response that arrives after the views were
        // unbound.
        if (tasks == null || tasks.isEmpty()) {
            this.adapter = null;
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
            return;
        }
        // Every callback below reads user.getIsVip() when it is tapped, not when the adapter is
        // built. A value other than 1 shows the same prompt to open VIP. onEmptyAction does
        // nothing for a VIP user.
        this.adapter = new UserTaskRecyclerAdapter(getActivity(), tasks, new UserTaskRecyclerAdapter.TaskActionListener() {
            @Override
            public void onEmptyAction() {
                if(user.getIsVip() != 1){
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openDrawCash() {
                // Posts userId to GET_WALLET_DATA. Only status 200 goes on: the data field is
                // decrypted and parsed as WalletData, which is passed to DrawCashByModeActivity as
                // "walletData". Any other status, or a null result, does nothing.
                if(user.getIsVip() == 1){
                    ApiClient client = new ApiClient(getActivity());
                    Map<String,String> params = new TreeMap<>();
                    params.put("userId", user.getUserId());
                    client.post2(params, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
                        @Override
                        public void onError(String message) {
                            ToastUtil.showShortToast(getActivity(), message);
                        }

                        @Override
                        public void onSuccess(String data) {
                            Result result = new Gson().fromJson(data, Result.class);
                            if (result != null) {
                                if (result.getStatus() == 200) {
                                    try {
                                        // A data field that is not a String throws here, and the
                                        // catch below turns that into the failure toast, the same
                                        // as a decrypt or parse error.
                                        String deskey = (String) result.getData();
                                        String jsonWalletData = TripleDesCipher.decrypt(deskey);
                                        WalletData walletData = new Gson().fromJson(jsonWalletData, new TypeToken<WalletData>() {
                                        }.getType());
                                        // A null parse result opens nothing and shows no message.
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
                        }
                    });
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openPublishDetail(int publishId) {
                // openPublishDetail, openPublishReview, openPublishFeed and openPublishPreview all
                // do the same thing: they open InfoDetailActivity with the given publishId.
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void onCheckVideoAds(int position) {
                if(user.getIsVip() == 1){
                    // For a VIP user the ad request decides the next step; see requestVideoAds.
                    requestVideoAds(position);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }


            @Override
            public void openEditUserInfo() {
                if(user.getIsVip() == 1){
                    // openEditUserInfo, openEditUserInfoProfile and openEditUserInfoFromTask all
                    // open the same edit screen with no extras.
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openRealNameCertification() {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(),NewRealNameCertificationActivity.class);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openRecharge() {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openPublishReview(int publishId) {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void postGoHomeToShareNow() {
                // postGoHomeToShareNow and postGoHomeToShare post the same one-entry map on the
                // default bus. Because this fragment's own subscribers take Map, they receive it
                // too and ignore it, since its event value matches neither of theirs.
                if(user.getIsVip() == 1){
                    Map<String, String> data = new HashMap<>();
                    data.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(data);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openEditUserInfoProfile() {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openPublishFeed(int publishId) {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openPublishPreview(int publishId) {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }

            }

            @Override
            public void openEditUserInfoFromTask() {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void openUserHome(int userId) {
                if(user.getIsVip() == 1){
                    Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                    // The int id is passed as a String extra, for example 42 becomes "42".
                    intent.putExtra("userId", String.valueOf(userId));
                    startActivity(intent);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

            @Override
            public void postGoHomeToShare() {
                if(user.getIsVip() == 1){
                    Map<String, String> data = new HashMap<>();
                    data.put("event", "GoHomeToShare");
                    EventBus.getDefault().post(data);
                }else{
                    CommonDialogs.showMessageToast(getActivity(),"您还不是vip,快去开通吧!");
                }
            }

        });
        // Must come before setAdapter, because RecyclerView.Adapter throws if stable-id mode
        // changes while observers are registered.
        adapter.setHasStableIds(false);
        // A response can arrive after the fragment left its activity or after its views were
        // unbound. The adapter is then kept in the field but not attached.
        if (getActivity() != null && recyclerView != null) {
            if (!NetworkUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(this.adapter);
            }
        }
    }

    /**
     * Posts userId and taskType to USER_TASK_LIST. On status 200 it replaces tasks and rebuilds
     * the adapter; any other status is ignored. It is called from onCreateView, after a successful
     * claim, and on RefreshMissionCentre.
     */
    public final void loadTaskList() {

        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();

        params.put("userId", user.getUserId());
        params.put("taskType", String.valueOf(taskType));

        client.post2(params, ApiUrls.USER_TASK_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    // result.getData() arrives untyped, so it is written back to JSON and parsed
                    // again with a TypeToken to get a typed List<UserTask>.
                    tasks = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<UserTask>>() {
                    }.getType());
                    setUpTaskAdapter(tasks);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The order matters. bind must run first because the three setup calls below touch bound
        // views. The user must be read before refreshVipVisibility and loadTaskList, since both
        // use it.
        View view = inflater.inflate(R.layout.fragment_member_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events are taken only while this view
        // exists.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());
        refreshVipVisibility();
        setupRecyclerView();
        loadTaskList();
        initBuyVipButton();
        return view;
    }

    public final void setupRecyclerView() {
        FullyCantScrollVHLinearLayoutManager layoutManager = new FullyCantScrollVHLinearLayoutManager(getActivity());
        // Tasks are laid out in a single vertical column.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public final void initBuyVipButton() {
        btnBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BuyVipActivity.class);
                MemberTaskFragment.this.startActivity(intent);
            }
        });
    }

    public final void refreshVipVisibility() {
        // Any flag value other than 1, for example 0, shows the not-VIP layout.
        if (this.user.getIsVip() != 1) {
            llNotVipLayout.setVisibility(View.VISIBLE);
        } else {
            llNotVipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with unbinding stops events from reaching handlers once the bound
        // views are gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 领取奖励
     */
    public final void claimTaskReward(final int position, int isDoubleReward) {
        ApiClient client = new ApiClient(getActivity());
        // Milliseconds divided by 1000 in long arithmetic, so 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A fresh 16-character nonce for each claim is put into both maps, so the signature covers
        // the same value that is sent.
        String nonceStr = RandomUtils.randomString(16);

        // The TreeMap keeps keys in ascending order, so SignUtils.sign sees them sorted no matter
        // the order of the put calls.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userId", user.getUserId());
        // position indexes the current tasks list. A list reload between showing the ad and
        // claiming can change which task it points to.
        map.put("taskId", String.valueOf(tasks.get(position).getTaskId()));
        map.put("isDoubleReward", String.valueOf(isDoubleReward));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("token", user.getToken());

        String sign = SignUtils.sign("UTF-8", map);
        SortedMap<String, String> map2 = new TreeMap<>();
        map2.put("userId", user.getUserId());
        map2.put("taskId", String.valueOf(tasks.get(position).getTaskId()));
        map2.put("isDoubleReward", String.valueOf(isDoubleReward));
        map2.put("nonceStr", nonceStr);
        map2.put("timestamp", timestamp);
        map2.put("platform", "android");
        map2.put("sign", sign);

        Map<String, String> params = new HashMap<>();
        // Gson writes a TreeMap in its key order.
        String data = new Gson().toJson(map2);
        try {
            params.put("h7", TripleDesCipher.encrypt(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post2(params, ApiUrls.RECEIVE_TASK_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    loadTaskList();
                } else {
                    ToastUtil.showShortToast(getActivity(), "领取奖励失败:" + result.getStatus());
                }
            }
        });

    }


    /**
     * Both subscriber methods take Map, and generic types are erased, so each one receives every
     * Map posted on the bus. The "event" key picks which ones this method acts on. Only
     * fragmentType 3, the value this fragment puts into its ad intent, claims the doubled reward.
     * position and fragmentType are unboxed from Integer values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsLookFinish(Map<String, Object> params) {
        if (params.containsKey("event")) {
            Object event = params.get("event");
            if (event.equals("TaskVideoAdsLookFinish")) {
                int position = (int) params.get("position");
                int fragmentType = (int) params.get("fragmentType");
                if (fragmentType == 3) {
                    claimTaskReward(position, 1);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(getActivity(), "MemberTaskFragment");

        // A fragment that is resumed but not shown to the user skips the refresh;
        // setUserVisibleHint refreshes it when it becomes visible.
        if(!this.getUserVisibleHint()){
            return;
        }

        // A non-null bound view shows the view exists, so the banner can be updated.
        if (llNotVipLayout != null) {
            user = AppDatabase.getUser(getActivity());
            refreshVipVisibility();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"MemberTaskFragment");
    }

    /**
     * Reads the user again, updates the banner and reloads the tasks, but only while the view is
     * bound. Events that arrive without a bound view are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMissionCentre(Map<String, String> params) {
        if (params.containsKey("event")) {
            String event = params.get("event");
            if (event.equals("RefreshMissionCentre")) {
                if (llNotVipLayout != null) {
                    user = AppDatabase.getUser(getActivity());
                    refreshVipVisibility();
                    loadTaskList();
                }
            }
        }
    }

    /**
     * GETs TASK_VIDEO_ADS. Status 200 parses a VideoAds and shows the dialog with adsType 1.
     * Status 201 claims the plain reward with no dialog. Status 202 shows the dialog with no ad
     * and adsType 2. Any other status does nothing.
     */
    public final void requestVideoAds(final int position) {

        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("taskType", String.valueOf(taskType));

        client.get2(params, ApiUrls.TASK_VIDEO_ADS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);

                if (result.getStatus() == 200) {
                    VideoAds videoAds = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<VideoAds>() {
                    }.getType());
                    showVideoAdsDialog(getActivity(), position, videoAds, 1);
                } else if (result.getStatus() == 201) {
                    claimTaskReward(position, 0);
                } else if (result.getStatus() == 202) {
                    showVideoAdsDialog(getActivity(), position, null, 2);
                }
            }
        });
    }

    /**
     * 显示观看广告对话框
     */
    public final void showVideoAdsDialog(final Activity activity, final int position,
                                    final VideoAds videoAds,
                                    final int adsType) {

        // The dialog is not cancelable, so a back press or an outside tap leaves it open. Only the
        // two image buttons close it.
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_ads_tip1, null);
        ImageView ivLook = view.findViewById(R.id.ivLook);
        ImageView ivClose = view.findViewById(R.id.ivClose);

        dialog.setContentView(view);
        dialog.setCancelable(false);

        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //看广告
                if (adsType == 1) {
                    // Only adsType 1 opens the ad screen, and the reward is claimed later through
                    // the finish event. With adsType 2 this button just closes the dialog and
                    // claims nothing.
                    Intent intent = new Intent(getActivity(), MissionVideoAdsActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("fragmentType", 3);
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
            public void onClick(View v) {
                //取消
                claimTaskReward(position, 0);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Restores full opacity on every dismiss, whichever button closed the dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        dialog.show();

        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值

        // The dialog window is set to the full display width and height after it is shown.
        p.width = d.getWidth();    //宽度设置为全屏
        p.height = d.getHeight();    //高度设置为全屏
        dialog.getWindow().setAttributes(p);     //设置生效

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the host activity's window to 0.7 opacity while the dialog is open; the dismiss
        // listener sets it back to 1.0.
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * The hint can arrive before onCreateView or after unbind, hence the null check on the bound
     * view. Becoming visible refreshes the user and the banner but does not reload the task list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if (llNotVipLayout != null) {
                user = AppDatabase.getUser(getActivity());
                refreshVipVisibility();
            }
        }
    }
}

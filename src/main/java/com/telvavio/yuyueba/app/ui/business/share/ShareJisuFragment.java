/*
 * Lets a business user pay a fixed price from their balance to set up sharing promotion for one
 * publish item. onCreateView binds the views, registers for EventBus events and wires the click
 * handlers. onResume and a refresh event load the balance from the server, and a selection event
 * sets publishId. Pressing pay compares balance with sharePrice, then offers recharge, shows a
 * toast while publishId is -1, or posts the signed settings and finishes the activity once the
 * server answers status 200.
 */
package com.telvavio.yuyueba.app.ui.business.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.RandomUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class ShareJisuFragment extends Fragment {

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;
    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;
    @BindView(R.id.tvSharePayMoney)
    public TextView tvSharePayMoney;
    @BindView(R.id.btnSharePay)
    public Button btnSharePay;

    public Unbinder binding;
    /**
     * Read from local storage in onCreateView. loadBalance uses its user id, so it must be set
     * before onResume first runs.
     */
    public UserBean user;

    /**
     * -1 means no item has been chosen yet. Only onSelectPublishInfo changes it, and pay refuses
     * to post while it stays -1.
     */
    public int publishId = -1;
    /**
     * merchantRewardScore and maxShareTotalCount are sent unchanged in every settings request, and
     * nothing in this class edits them.
     */
    public int merchantRewardScore = 300;
    public int maxShareTotalCount = 100;
    /**
     * 30 * 1000 = 30000. It is shown as the pay amount and compared with balance, but it is not
     * sent to the server.
     */
    public int sharePrice = 30 * 1000;
    /**
     * Stays 0 until loadBalance succeeds, so pressing pay before the first balance response offers
     * recharge.
     */
    public int balance = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_jisu, container, false);
        // Binding must come before bindClickListeners and setText, which use the bound views. The
        // Unbinder is kept for onDestroyView.
        binding = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());
        bindClickListeners();
        tvSharePayMoney.setText(sharePrice + "");
        return view;
    }


    public final void bindClickListeners() {
        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rechargeIntent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(rechargeIntent);
            }
        });

        btnSharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a balance of 25000 against a sharePrice of 30000 opens the recharge
                // dialog and nothing is posted. The confirm button opens RechargeActivity, and
                // cancel does nothing.
                if (balance < sharePrice) {
                    CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent rechargeIntent = new Intent(getActivity(), RechargeActivity.class);
                            startActivity(rechargeIntent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }

                if (publishId != -1) {
                    postShareSettings();
                } else {
                    ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
                }
            }
        });

    }


    public final void postShareSettings() {
        ApiClient apiClient = new ApiClient(getActivity());
        // The timestamp is in whole seconds and nonceStr is 16 random characters. Both go into the
        // signed fields and into the request, so each request carries fresh values.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = RandomUtils.randomString(16);


        // The TreeMap keeps keys in ascending order, which is the order the signing step sees:
        // maxShareTotalCount, merchantRewardScore, nonceStr, publishId, timestamp.
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("publishId", String.valueOf(publishId));
        map.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        map.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);

        // params repeats the five signed values and adds sign, computed from map. The signature
        // covers only what is in map, so the two maps must stay in step.
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        params.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("sign", SignUtils.sign("UTF-8", map));


        apiClient.post2(params, ApiUrls.SHARE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if (result != null) {
                    // Only status 200 shows the dialog, and only while the fragment is still
                    // attached. Any other status or a failed parse leaves the screen as it is.
                    if (result.getStatus() == 200 && getActivity() != null) {
                        CommonDialogs.showNoTitleTipDialog(getActivity(), "设置分享推广成功", "我知道了", new CommonDialogs.FinishListener() {
                            @Override
                            public void onFinish() {
                                getActivity().finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The error toast is skipped when the fragment has already left its activity.
                if (getActivity() != null) {
                    ToastUtil.showShortToast(getActivity(), "设置分享推广失败");
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> map) {
        // Both subscribers take a Map, so after type erasure each receives every posted map and
        // acts only when its event entry matches its own name.
        if (map.containsKey("event") && map.get("event").equals("SelectBusinessPublishInfo")) {
            // currentPublishId must be an Integer in the posted map, because the value is cast and
            // unboxed to int.
            publishId = (int)map.get("currentPublishId");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("RefreshBusinessYuE")) {
            loadBalance();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "ShareJisuFragment");
        // Reloading on every resume refreshes the balance after returning from RechargeActivity.
        loadBalance();
    }

    public final void loadBalance() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        apiClient.get2(params, ApiUrls.BALANCE, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // data is turned back into JSON and parsed again, so it can be read as
                    // ThreeXianXianBei whatever generic form Result holds it in.
                    String threeXianXBJson = new Gson().toJson(result.getData());
                    ThreeXianXianBei balanceInfo = new Gson().fromJson(threeXianXBJson,
                            new TypeToken<ThreeXianXianBei>() {
                            }.getType());
                    //余额
                    balance = balanceInfo.getUserRechargeScore();
                    // The response can arrive after onDestroyView has unbound the views, which
                    // leaves tvYuE2 null. The balance field is still updated.
                    if (tvYuE2 != null) {
                        tvYuE2.setText(balance + "");
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "ShareJisuFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onCreateView. unbind then nulls the bound views and
        // throws if called twice.
        EventBus.getDefault().unregister(this);
        binding.unbind();
    }
}

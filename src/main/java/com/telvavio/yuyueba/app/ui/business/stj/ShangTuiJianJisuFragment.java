/*
 * Shows the fixed price of a fast recommendation and the user's recharge-score balance, and lets
 * the user pay to promote a chosen publish entry. onCreateView binds the views, registers on the
 * EventBus, reads the stored user and attaches the click handlers. onResume and a
 * RefreshBusinessYuE event each fetch the balance into rechargeScore and tvYuE2, and a
 * SelectBusinessPublishInfo event sets publishId. On pay, the code first compares rechargeScore
 * with payAmount. It then offers a recharge, shows a toast when no entry is chosen, or sends a
 * signed request and finishes the host activity once the user dismisses the success dialog.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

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
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

//上推荐 - 极速 - Fragment
public class ShangTuiJianJisuFragment extends Fragment {

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;
    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;
    @BindView(R.id.tvStjMoney)
    public TextView tvStjMoney;
    @BindView(R.id.btnStjPay)
    public Button btnStjPay;

    public Unbinder unbinder;

    public UserBean userBean;

    /**
     * -1 means no entry has been selected yet; the pay click checks for it before sending
     * anything.
     */
    public int publishId = -1; //已经申请id

    public int maxPublishCount = 5;
    /**
     * Sent as maxRecommendShowCount in the request and included in its signature.
     */
    public int maxRecommendShowCount = 2000;
    /**
     * Price checked against rechargeScore on pay and shown in tvStjMoney. With 10000, a balance of
     * 9999 opens the recharge dialog, while 10000 goes on to the publish check.
     */
    public int payAmount = 10000;

    /**
     * Balance from the last successful load; it stays 0 until then, so pay is refused before the
     * first response.
     */
    public int rechargeScore = 0;

    /**
     * 加载用户的充值分数
     */
    public final void loadRechargeScore() {
        // Reads userBean, so it relies on onCreateView having loaded the user first.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> formData = new HashMap<>();
        formData.put("userId", userBean.getUserId());
        apiClient.get2(formData, ApiUrls.USER_RECHARGE_SCORE, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                Result result = gson.fromJson(responseStr, Result.class);
                if (result != null && result.getStatus() == 200) {
                    Gson gsonString = new Gson();
                    // The data arrives as a loosely typed object, so it is written back to JSON
                    // and parsed again as ThreeXianXianBei.
                    String dataString = gsonString.toJson(result.getData());
                    ThreeXianXianBei threeXianXianBeiObj = gson.fromJson(dataString, new TypeToken<ThreeXianXianBei>() {
                    }.getType());
                    rechargeScore = threeXianXianBeiObj.getUserRechargeScore();
                    // The response can arrive after onDestroyView has nulled the views, so the
                    // label is only updated while still bound.
                    if (tvYuE2 != null) {
                        tvYuE2.setText(rechargeScore + "");
                    }
                }
            }

            // A failed request leaves the previous balance in place.
            @Override
            public void onError(String error) {


            }

        });
    }


    /**
     * 绑定点击
     */
    public final void bindListeners() {
        //监听充值点击
        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
        });

        //点击申请上推荐极速
        btnStjPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test is strict, so a balance exactly equal to payAmount is enough to
                // proceed.
                if (rechargeScore < payAmount) {
                    CommonDialogs.showConfirmDialog(getActivity(), "\u5f53\u524d\u5148\u5148\u8d1d\u4f59\u989d\u4e0d\u8db3", "\u53d6\u6d88", "\u53bb\u5145\u503c", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getActivity(), RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    //判断是否设置已经要做推荐的信息
                    if (publishId != -1) {
                        requestPublish();
                    } else {
                        ToastUtil.showShortToast(getActivity(), "\u60a8\u5f53\u524d\u6682\u672a\u62e5\u6709\u901a\u8fc7\u5ba1\u6838\u7684\u4fe1\u606f");
                    }
                }
            }
        });
    }

    /**
     * 提交数据 申请极速推荐
     */
    public final void requestPublish() {
        ApiClient apiClient = new ApiClient(getActivity());
        // Seconds since the epoch plus a random 16-character nonce make each signed request
        // differ.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // The TreeMap keeps keys sorted, which gives SignUtils a fixed key order; the sign value
        // itself is not part of the signed set.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);


        String sign = SignUtils.sign("UTF-8", params);

        // The form repeats the four signed values and adds the sign, so the server can recompute
        // it; both maps must stay in step when fields change.
        Map<String, String> formData = new HashMap<>();
        formData.put("publishId", String.valueOf(publishId));
        formData.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        formData.put("nonceStr", nonceStr);
        formData.put("timestamp", timestamp);

        formData.put("sign", sign);

        apiClient.post2(formData, ApiUrls.SET_JISU_RECOMMEND, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Gson gson = new Gson();
                Result result = gson.fromJson(responseStr, Result.class);
                // getActivity() is checked because the fragment may be detached while the request
                // is in flight.
                if (result != null && result.getStatus() == 200 && getActivity() != null) {

                    CommonDialogs.showNoTitleTipDialog(getActivity(), "\u8bbe\u7f6e\u4e0a\u63a8\u8350\u63a8\u5e7f\u6210\u529f", "\u6211\u77e5\u9053\u4e86", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            //强制退出当前界面
                            if (getActivity() != null) {
                                // Finishing the host activity closes the whole screen, not just
                                // this page.
                                getActivity().finish();
                            }
                        }
                    });
                } else if (getActivity() != null) {
                    ToastUtil.showShortToast(getActivity(), "设置上推荐推广失败");
                }
            }

            @Override
            public void onError(String error) {
                if (getActivity() != null) {
                    ToastUtil.showShortToast(getActivity(), "设置上推荐推广失败");
                }
            }

        });
    }

    public ShangTuiJianJisuFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stj_jisu, container, false);
        // Binding must come before bindListeners and the setText below, which both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events only reach a fragment that has a
        // live view.
        EventBus.getDefault().register(this);

        userBean = AppDatabase.getUser(getActivity());

        bindListeners();

        tvStjMoney.setText(payAmount + "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this, the view fields are null, which late callbacks check for.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page span opened by onPageStart in onResume, under the same page
        // name.
        StatService.onPageEnd(getActivity(), "ShangTuiJianJisuFragment"); //"ShangTuiJianJisuFragment"为页面名称，可自定义
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> map) {
        // Every Map posted on the bus arrives here; only the RefreshBusinessYuE event reloads the
        // balance.
        if (map.containsKey("event") && map.get("event").equals("RefreshBusinessYuE")) {
            loadRechargeScore();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "ShangTuiJianJisuFragment"); //"ShangTuiJianJisuFragment"为页面名称，可自定义
        // Reloading on each resume picks up a balance changed while RechargeActivity was in front.
        loadRechargeScore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> map) {
        if (map.containsKey("event") && map.get("event").equals("SelectBusinessPublishInfo")) {
            // currentPublishId must hold a boxed Integer, because the cast unboxes it to int.
            publishId = (int) map.get("currentPublishId");
        }
    }
}

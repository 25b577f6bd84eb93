/*
 * Lets a user choose how many recommendation showings to buy for a publish entry, shows the price
 * and the user's balance, and submits a signed request when the balance covers the price.
 * onCreateView binds the views, registers for EventBus and reads the stored user; onResume then
 * fetches the balance, and a selection event supplies publishId. Each count choice updates
 * maxRecommendShowCount and totalCost together. The pay button checks the balance first and
 * publishId second, and only then does submitRecommend send the request. onDestroyView undoes the
 * EventBus registration and the view binding made in onCreateView.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import app.ui.recommend.RecommendShowCountPopup;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上推荐自定义次数Fragment
 */
public class ShangTuiJianCustomFragment extends Fragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are valid only between those two calls.
     */
    public Unbinder unbinder;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.tvTuiJianCountsItem1)
    public TextView tvTuiJianCountsItem1;
    @BindView(R.id.tvTuiJianCountsItem2)
    public TextView tvTuiJianCountsItem2;
    @BindView(R.id.tvTuiJianCountsCustom)
    public TextView tvTuiJianCountsCustom;
    @BindView(R.id.tvStjMoney)
    public TextView tvStjMoney;
    @BindView(R.id.btnStjPay)
    public Button btnStjPay;
    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;
    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;
    /**
     * The state fields below drive the flow. publishId stays -1 until a selection event arrives,
     * and balance stays 0 until loadBalance succeeds. unitPrice never changes, and every count
     * change recomputes totalCost as unitPrice times maxRecommendShowCount, starting at 5 times 50
     * = 250.
     */
    public UserBean user;
    //自定义弹框
    public RecommendShowCountPopup popup;
    //当前发布信息ID
    public int publishId = -1;
    //单价
    public int unitPrice = 5;
    //最大推荐展示次数
    public int maxRecommendShowCount = 50;
    //预计消费
    public int totalCost = 250;
    //余额
    public int balance = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to container because the fragment manager adds
        // the returned view itself.
        View view = inflater.inflate(R.layout.fragment_stj_custom, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This registration pairs with the unregister in onDestroyView. Both subscriber methods
        // take a Map, and generic types are erased, so every posted Map reaches both of them; the
        // event key decides which one acts.
        EventBus.getDefault().register(this);
        // The stored user must be read here before onResume issues any balance request; the amount
        // text set next uses the field default of 250.
        user = AppDatabase.getUser(getActivity());
        //绑定各点击事件
        bindClickListeners();
        //刷新UI的数据
        tvStjMoney.setText(totalCost + "");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "ShangTuiJianCustomFragment");

        // The balance is fetched on every resume, so coming back from RechargeActivity refreshes
        // it even without a RefreshBusinessYuE event.
        loadBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> maps) {
        // Only maps tagged SelectBusinessPublishInfo change publishId; the value under
        // currentPublishId is unboxed to int, so the poster has to put an Integer there.
        if (maps.containsKey("event") && maps.get("event").equals("SelectBusinessPublishInfo")) {
            this.publishId = (int) maps.get("currentPublishId");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> maps) {
        // Reloads the balance when another screen posts the RefreshBusinessYuE event; it is
        // delivered on the main thread.
        if (maps.containsKey("event") && maps.get("event").equals("RefreshBusinessYuE")) {
            loadBalance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "ShangTuiJianCustomFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops further events from reaching this fragment once its
        // views are released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 绑定监听事件
     */
    public final void bindClickListeners() {
        // Opens RechargeActivity; loadBalance in onResume picks up the new balance when the user
        // comes back.
        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
        });
        //推荐次数，选项1，50次
        tvTuiJianCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option repaints all three labels so that exactly one has the selected
                // background and text colour, and resets the custom label to its default text.
                tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_blue));
                tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                //推荐次数：50
                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#4090F1"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setText("自定义");
                // With unitPrice 5, this option costs 5 times 50 = 250.
                maxRecommendShowCount = 50;
                //计算推广所需金额
                totalCost = unitPrice * maxRecommendShowCount;
                tvStjMoney.setText(totalCost + "");
            }
        });
        //推荐次数，选项2，200次
        tvTuiJianCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_blue));
                tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                //推荐次数：200
                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#4090F1"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setText("自定义");
                // The cost becomes 5 times 200 = 1000.
                maxRecommendShowCount = 200;
                //计算推广所需金额
                totalCost = unitPrice * maxRecommendShowCount;
                tvStjMoney.setText(totalCost + "");
            }
        });
        //推荐次数，选项3，自定义
        tvTuiJianCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据参数更改选项数据
                popup = new RecommendShowCountPopup(getActivity(), new RecommendShowCountPopup.OnShowCountConfirmListener() {
                    @Override
                    public void onShowCountConfirm(int showCount) {
                        tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_blue));
                        tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvTuiJianCountsCustom.setTextColor(Color.parseColor("#4090F1"));
                        maxRecommendShowCount = showCount;
                        // Counts below 10000 show as a plain number. Larger ones are divided by
                        // 10000 as a double, so 25000 shows as 2.5 and 30000 as 3.0, each followed
                        // by the suffix.
                        if (maxRecommendShowCount < 10000) {
                            tvTuiJianCountsCustom.setText(maxRecommendShowCount + "次+");
                        } else {
                            tvTuiJianCountsCustom.setText((maxRecommendShowCount * 1.0 / 10000) + "万次+");
                        }
                        //计算推广所需金额
                        totalCost = unitPrice * maxRecommendShowCount;
                        tvStjMoney.setText(totalCost + "");
                    }
                });
                if (popup != null && !popup.isShowing()) {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    // Dims the activity window behind the popup, which is then shown at window
                    // position 0,0 of the window holding flBaseLayout.
                    lp.alpha = 0.40f; //0.0-1.0
                    getActivity().getWindow().setAttributes(lp);
                    popup.showAtLocation(flBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        //立即支付按钮点击
        btnStjPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //验证是否余额充足，弹出充值框
                if (balance < totalCost) {
                    CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
                            new CommonDialogs.ConfirmCancelListener() {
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
                    // -1 means no SelectBusinessPublishInfo event has set an entry yet, so nothing
                    // is submitted.
                    if (publishId != -1) {
                        //提交上推荐设置
                        submitRecommend();
                    } else {
                        ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });
    }

    /**
     * 登录用户可用余额接口
     */
    public final void loadBalance() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> maps = new HashMap<>();
        // Requests the user's recharge score by userId. Only a response with status 200 updates
        // balance; other statuses and onError keep the previous value, which is 0 if no load has
        // succeeded.
        maps.put("userId", user.getUserId());
        client.get2(maps, ApiUrls.USER_RECHARGE_SCORE, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result obj = new Gson().fromJson(responseString, Result.class);
                if (obj != null) {
                    if (obj.getStatus() == 200) {
                        // getData comes back untyped, so it is written back to JSON and parsed
                        // again as ThreeXianXianBei to reach typed fields.
                        ThreeXianXianBei model = new Gson().fromJson(new Gson().toJson(obj.getData()), new TypeToken<ThreeXianXianBei>() {
                        }.getType());
                        balance = model.getUserRechargeScore();
                        // The response can arrive after onDestroyView has nulled the bound views,
                        // so the text is written only while tvYuE2 is still bound.
                        if (tvYuE2 != null) {
                            tvYuE2.setText(balance + "");
                        }
                    }
                }
            }

            @Override
            public void onError(String responseString) {
            }
        });
    }

    /**
     * 提交上推荐设置
     */
    public final void submitRecommend() {
        ApiClient client = new ApiClient(getActivity());
        //获取当前时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        //生成16位随机字符串
        String nonceStr = RandomUtils.randomString(16);
        //参与签名的参数
        SortedMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("publishId", publishId + "");
        treeMap.put("maxRecommendShowCount", maxRecommendShowCount + "");
        treeMap.put("nonceStr", nonceStr);
        treeMap.put("timestamp", timeStamp);
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("publishId", publishId + "");
        map.put("maxRecommendShowCount", maxRecommendShowCount + "");
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);
        map.put("sign", SignUtils.sign("UTF-8", treeMap));
        client.post2(map, ApiUrls.SET_PUBLISH_RECOMMEND, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result obj = new Gson().fromJson(responseString, Result.class);
                // The callbacks check getActivity because the fragment may have been detached
                // while the request was in flight.
                if (obj != null && getActivity() != null) {
                    if (obj.getStatus() == 200) {
                        // On success, the tip dialog's finish listener closes the host activity,
                        // ending the flow.
                        CommonDialogs.showNoTitleTipDialog(getActivity(), "设置上推荐推广成功", "我知道了", new CommonDialogs.FinishListener() {
                            @Override
                            public void onFinish() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    } else {
                        // A non-200 status and a transport error show the same failure toast. The
                        // chosen count and publishId stay as they were, so the user can press pay
                        // again.
                        ToastUtil.showShortToast(getActivity(), "设置上推荐推广失败");
                    }
                }
            }

            @Override
            public void onError(String responseString) {
                if (getActivity() != null) {
                    ToastUtil.showShortToast(getActivity(), "设置上推荐推广失败");
                }
            }
        });
    }
}

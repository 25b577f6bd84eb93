/*
 * Lets the user set up a paid like promotion for one publication: a reward per like and a maximum
 * number of people, each picked from two fixed options or entered in a custom popup. Each
 * selection handler writes giveLikeAmount or maxGiveLikeTotalCount, recomputes totalPrice and
 * shows it. The balance in rechargeScore is fetched on every resume and again when a refresh event
 * arrives. The publication id comes in through an EventBus map event. The pay button needs enough
 * balance and a publishId other than -1 before submitPromotion sends a signed form; on success a
 * dialog finishes the host activity.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendDianxuanCountPopup;
import app.ui.recommend.RecommendOncePopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * All selection state lives in public fields that the click handlers, popups, EventBus subscribers
 * and network callbacks read and write directly, so the shown price and the submitted values come
 * from the same fields.
 */
public class DianXuanCustomFragment extends Fragment {

    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;
    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;
    @BindView(R.id.tvOnceDianXuanCount1)
    public TextView tvOnceDianXuanCount1;
    @BindView(R.id.tvOnceDianXuanCount2)
    public TextView tvOnceDianXuanCount2;
    @BindView(R.id.tvOnceDianXuanCountCustom)
    public TextView tvOnceDianXuanCountCustom;
    @BindView(R.id.tvDianXuanCountsItem1)
    public TextView tvDianXuanCountsItem1;
    @BindView(R.id.tvDianXuanCountsItem2)
    public TextView tvDianXuanCountsItem2;
    @BindView(R.id.tvDianXuanCountsCustom)
    public TextView tvDianXuanCountsCustom;
    @BindView(R.id.tvDianXuanPayMoney)
    public TextView tvDianXuanPayMoney;
    @BindView(R.id.btnDianXuanPay)
    public Button btnDianXuanPay;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls the bound views, which is
     * why the balance callback checks tvYuE2 before using it.
     */
    public Unbinder unbinder;
    /**
     * Read from local storage once per view creation; loadRechargeScore dereferences it without a
     * null check, so a stored user must exist.
     */
    public UserBean user;
    /**
     * -1 means no publication has been selected yet; the pay button shows a toast instead of
     * submitting until onSelectPublishInfo replaces it.
     */
    public int publishId = -1;
    /**
     * Default of 300 matches the first per-like option, which the layout presumably shows as
     * selected.
     */
    public int giveLikeAmount = 300;
    /**
     * Default of 20 matches the first people-count option; the second fixed option sets 50.
     */
    public int maxGiveLikeTotalCount = 20;
    /**
     * Starts at 300 * 20 = 6000. Every handler that changes giveLikeAmount or
     * maxGiveLikeTotalCount must recompute this, because the pay amount shown reads it directly.
     */
    public int totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
    /**
     * A new popup is built on every click of the custom amount label, so the previous instance is
     * simply replaced.
     */
    public RecommendOncePopup countDialog;
    /**
     * Recreated on every click of the custom people label, like countDialog.
     */
    public RecommendDianxuanCountPopup peopleDialog;
    /**
     * Stays 0 until the first successful balance response, so pressing pay before then always
     * opens the insufficient-balance dialog.
     */
    public int rechargeScore = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false argument lets the container size the layout without attaching it, as a
        // fragment's view must be returned unattached.
        View view = inflater.inflate(R.layout.fragment_dianxuan_custom, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registration here is paired with unregistration in onDestroyView, so events are only
        // delivered while the bound views exist.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());
        //点击监听事件
        bindClickListeners();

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
        // Ends the analytics page started in onResume under the same page name; the two names must
        // match for the page to be counted.
        StatService.onPageEnd(getActivity(),"DianXuanCustomFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> event) {
        // EventBus matches events by type, so both Map subscribers receive every posted map; the
        // "event" key value decides which one acts.
        if (event.containsKey("event") && event.get("event").equals("RefreshBusinessYuE")) {
            loadRechargeScore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"DianXuanCustomFragment");
        // Refetching on each resume picks up a recharge made in RechargeActivity once the user
        // returns here.
        loadRechargeScore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> event) {
        if (event.containsKey("event") && event.get("event").equals("SelectBusinessPublishInfo")) {
            // The map must hold an Integer under "currentPublishId"; a missing value fails on
            // unboxing and any other type fails the cast.
            int currentPublishId = (Integer) event.get("currentPublishId");
            publishId = currentPublishId;
        }
    }


    public final void loadRechargeScore() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        // Only userId is sent. On error nothing changes, so the last known balance, or 0, still
        // gates the pay button.
        apiClient.get2(params, ApiUrls.rechargeScoreUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String res) {
                Result wrapper = new Gson().fromJson(res, Result.class);
                if (wrapper != null && wrapper.getStatus() == 200) {
                    // The data payload arrives as a generic object, so it is written back to JSON
                    // and parsed again to get a typed ThreeXianXianBei.
                    String dataStr = new Gson().toJson(wrapper.getData());
                    ThreeXianXianBei xinxi = new Gson().fromJson(
                            dataStr,
                            new TypeToken<ThreeXianXianBei>() {
                            }.getType()
                    );
                    // Kept in a field because the pay button compares it against the total.
                    rechargeScore = xinxi.getUserRechargeScore();
                    // The response can arrive after onDestroyView has unbound the views, leaving
                    // this field null.
                    if (tvYuE2 != null) {
                        tvYuE2.setText(rechargeScore + "");
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Wires every control once per view creation; each handler recomputes totalPrice from the two
     * selection fields, so the shown price never depends on click order.
     */
    public final void bindClickListeners() {
        //充值
        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
        });

        //每次点赞-选项一
        tvOnceDianXuanCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three per-like labels behave as one radio group: the chosen label gets the
                // red drawable and highlight text color, and the other two get the grey style.
                tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceDianXuanCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceDianXuanCount1.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#333333"));

                // Choosing a fixed option resets the custom label text, so an earlier custom
                // amount no longer shows as chosen.
                tvOnceDianXuanCountCustom.setText("自定义");
                giveLikeAmount = 300;
                // With the default 20 people this gives 300 * 20 = 6000.
                totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
                tvDianXuanPayMoney.setText(totalPrice + "");
            }
        });

        //每次点赞-选项二
        tvOnceDianXuanCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceDianXuanCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceDianXuanCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceDianXuanCount2.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#333333"));

                tvOnceDianXuanCountCustom.setText("自定义");
                // With 20 people this gives 500 * 20 = 10000, and with 50 people 25000.
                giveLikeAmount = 500;
                totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
                tvDianXuanPayMoney.setText(totalPrice + "");
            }
        });

        //每次点赞-自定义选项
        tvOnceDianXuanCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection style and the value change only when the popup confirms a number;
                // closing it without confirming leaves the previous choice in effect.
                countDialog = new RecommendOncePopup(getActivity(), new RecommendOncePopup.OnNumberConfirmListener() {
                    @Override
                    public void onNumberConfirm(int number) {
                        tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceDianXuanCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                        tvOnceDianXuanCount1.setTextColor(Color.parseColor("#333333"));
                        tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
                        tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                        giveLikeAmount = number;
                        // Values of 10000 and up are shown in units of ten thousand as a double,
                        // so 25000 shows as "2.5万先先贝" and 9999 shows unchanged.
                        if (giveLikeAmount < 10000) {
                            tvOnceDianXuanCountCustom.setText(giveLikeAmount + "先先贝");
                        } else {
                            tvOnceDianXuanCountCustom.setText((giveLikeAmount / 10000.0) + "万先先贝");
                        }
                        totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
                        tvDianXuanPayMoney.setText(totalPrice + "");
                    }
                });

                if (countDialog != null && !countDialog.isShowing()) {
                    // The whole activity window is dimmed to 0.4 alpha before the popup is shown
                    // over flBaseLayout.
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(params);
                    countDialog.showAtLocation(flBaseLayout, 0, 0, 0);
                }
            }
        });

        //点赞人数-选项一
        tvDianXuanCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDianXuanCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvDianXuanCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvDianXuanCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvDianXuanCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
                tvDianXuanCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvDianXuanCountsCustom.setTextColor(Color.parseColor("#333333"));

                tvDianXuanCountsCustom.setText("自定义");
                // Picking a people option keeps the current per-like amount, so a custom amount of
                // 1000 gives 1000 * 20 = 20000.
                maxGiveLikeTotalCount = 20;
                totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
                tvDianXuanPayMoney.setText(totalPrice + "");
            }
        });

        //点赞人数-选项二
        tvDianXuanCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvDianXuanCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvDianXuanCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvDianXuanCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvDianXuanCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvDianXuanCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
                tvDianXuanCountsCustom.setTextColor(Color.parseColor("#333333"));

                tvDianXuanCountsCustom.setText("自定义");
                // With the default amount this gives 300 * 50 = 15000.
                maxGiveLikeTotalCount = 50;
                totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
                tvDianXuanPayMoney.setText(totalPrice + "");
            }
        });

        //点赞人数-自定义选项
        tvDianXuanCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm-only behaviour matches the amount popup: the choice and the styling
                // change only in onConfirm.
                peopleDialog = new RecommendDianxuanCountPopup(getActivity(), new RecommendDianxuanCountPopup.CountConfirmListener() {
                    @Override
                    public void onConfirm(int count) {
                        tvDianXuanCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvDianXuanCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvDianXuanCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                        tvDianXuanCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvDianXuanCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvDianXuanCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                        maxGiveLikeTotalCount = count;
                        // Same ten-thousand formatting as the amount label, so 12000 people shows
                        // as "1.2万人+".
                        if (maxGiveLikeTotalCount < 10000) {
                            tvDianXuanCountsCustom.setText(maxGiveLikeTotalCount + "人+");
                        } else {
                            tvDianXuanCountsCustom.setText((maxGiveLikeTotalCount / 10000.0) + "万人+");
                        }
                        totalPrice = giveLikeAmount * maxGiveLikeTotalCount;
                        tvDianXuanPayMoney.setText(totalPrice + "");
                    }
                });

                // Uses the same dimming and anchor as the amount popup.
                if (peopleDialog != null && !peopleDialog.isShowing()) {
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(params);
                    peopleDialog.showAtLocation(flBaseLayout, 0, 0, 0);
                }
            }
        });

        //支付
        btnDianXuanPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is computed again here rather than read from totalPrice, and the
                // long cast keeps large custom values from wrapping before the comparison. With a
                // balance of 6000 and 300 * 20, 6000 is not less, so the check passes.
                if (rechargeScore < (long) giveLikeAmount * maxGiveLikeTotalCount) {
                    CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getActivity(), RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    return;
                }

                // The balance is checked before the publication, so a user with too little balance
                // sees the recharge dialog even when nothing is selected.
                if (publishId != -1) {
                    submitPromotion();
                } else {
                    ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
                }
            }
        });
    }

    /**
     * Submits the current selection as a form post. The signature is computed over params only, so
     * any field added to formParams must also go into params with the same value.
     */
    public final void submitPromotion() {
        ApiClient apiClient = new ApiClient(getActivity());
        // The timestamp is in seconds, and a 16-character nonce makes each request's signed
        // content different.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);

        // 使用 TreeMap 保证有序
        SortedMap<String, String> params = new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        params.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        params.put("nonceStr", randomStr);
        params.put("timestamp", timeStamp);

        Map<String, String> formParams = new HashMap<>();
        formParams.put("publishId", String.valueOf(publishId));
        formParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        formParams.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        formParams.put("nonceStr", randomStr);
        formParams.put("timestamp", timeStamp);
        // 签名
        formParams.put("sign", SignUtils.sign("UTF-8", params));
        apiClient.post2(formParams, ApiUrls.publishPromotionUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String res) {
                Result wrapper = new Gson().fromJson(res, Result.class);
                // Both branches check getActivity() because the fragment may have been detached by
                // the time the response arrives.
                if (wrapper != null && wrapper.getStatus() == 200 && getActivity() != null) {
                    CommonDialogs.showNoTitleTipDialog(getActivity(), "设置点宣推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            // Closing the host activity ends the whole flow after a successful
                            // setup.
                            getActivity().finish();
                        }
                    });
                } else if (getActivity() != null) {
                    // A null or unparseable response, or any status other than 200, gets the same
                    // failure toast as a network error.
                    ToastUtil.showShortToast(getActivity(), "设置点宣推广失败");
                }
            }

            @Override
            public void onError(String error) {
                if (getActivity() != null) {
                    ToastUtil.showShortToast(getActivity(), "设置点宣推广失败");
                }
            }
        });
    }
}

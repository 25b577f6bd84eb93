/*
 * Lets a logged-in user set up a paid share promotion for one of their published items. The JiSu
 * tab uses fixed preset values, and the custom tab lets the user pick the reward per share and the
 * maximum number of people. On create it loads the user from AppDatabase and shows the publish
 * passed in the intent, or else fetches one from the server; it also fetches the account balance.
 * Selection and balance updates travel over EventBus as Map events with an "event" key, and each
 * subscriber filters on that name. Both pay buttons check the balance and a chosen publishId, then
 * post a signed request to SET_SHARE_REWARD and close the screen once the success dialog is
 * dismissed.
 */
package com.telvavio.yuyueba.app.ui.business.share;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.selectpublish.BusinessSelectPublishActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.BindPhoneActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendOnceSharePopup;
import app.ui.recommend.RecommendShareCountPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below double as the promotion state. The custom-tab handlers rewrite
 * merchantRewardScore, maxShareTotalCount and customTotalPrice, while the JiSu path reads only the
 * default fields and jiSuRequiredBalance.
 */
public class ShareTuiGuangActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.ivTopView)
    public ImageView ivTopView;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.flJiSuLayout)
    public FrameLayout flJiSuLayout;
    @BindView(R.id.flCustomLayout)
    public FrameLayout flCustomLayout;
    @BindView(R.id.llQuanBu)
    public LinearLayout llQuanBu;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.llPublishInfoLayout)
    public LinearLayout llPublishInfoLayout;
    @BindView(R.id.ivPublishImage)
    public ImageView ivPublishImage;
    @BindView(R.id.tvPublishTitle)
    public TextView tvPublishTitle;
    @BindView(R.id.tvPublishTime)
    public TextView tvPublishTime;
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    @BindView(R.id.tvYuE2JiSu)
    public TextView tvYuE2JiSu;
    @BindView(R.id.tvSharePayMoneyJiSu)
    public TextView tvSharePayMoneyJiSu;
    @BindView(R.id.btnSharePayJiSu)
    public Button btnSharePayJiSu;
    @BindView(R.id.tvOnceShareCount1)
    public TextView tvOnceShareCount1;
    @BindView(R.id.tvOnceShareCount2)
    public TextView tvOnceShareCount2;
    @BindView(R.id.tvOnceShareCountCustom)
    public TextView tvOnceShareCountCustom;
    @BindView(R.id.tvShareCountsItem1)
    public TextView tvShareCountsItem1;
    @BindView(R.id.tvShareCountsItem2)
    public TextView tvShareCountsItem2;
    @BindView(R.id.tvShareCountsCustom)
    public TextView tvShareCountsCustom;
    @BindView(R.id.tvYuE2Custom)
    public TextView tvYuE2Custom;
    @BindView(R.id.tvSharePayMoneyCustom)
    public TextView tvSharePayMoneyCustom;
    @BindView(R.id.btnSharePayCustom)
    public Button btnSharePayCustom;
    @BindView(R.id.btnEmptyPublish)
    public Button btnEmptyPublish;
    @BindView(R.id.llRechargeLayout2JiSu)
    public LinearLayout llRechargeLayout2JiSu;
    @BindView(R.id.llRechargeLayout2Custom)
    public LinearLayout llRechargeLayout2Custom;

    public int defaultRewardScore = 300; // 默认每人分享标准奖励为300先先贝
    public int defaultMaxShareCount = 100; // 默认最大分享总人数为100人
    /**
     * Equals defaultRewardScore times defaultMaxShareCount (300 × 100), but it is a separate
     * literal, so changing either default does not change this value.
     */
    public int jiSuRequiredBalance = 30000; // 极速推广需要预充值金额为30000 [默认300, 总分享100人]
    public int merchantRewardScore = 300; // 商家分享奖励【先先贝】
    public int maxShareTotalCount = 20; // 最大分享总人数
    /**
     * Every custom-tab handler keeps this equal to merchantRewardScore × maxShareTotalCount. The
     * starting 6000 equals the starting 300 × 20, so a tap on btnSharePayCustom before any choice
     * checks the matching amount.
     */
    public int customTotalPrice = 6000; // 自定义推广需要的预充值金额
    /**
     * Set only by loadUserBalance. It stays 0 when logged out or until a balance request succeeds,
     * so with the default prices both pay buttons then open the top-up dialog.
     */
    public int userBalance = 0; // 账户余额
    /**
     * -1 means no publish is chosen, and both pay buttons refuse to submit while it holds -1. It
     * is set by refreshPublishView and by onSelectPublishInfo.
     */
    public int publishId = -1; // 发布id
    /**
     * Read from the intent in onCreate and handed on unchanged to NewPublishActivity.
     */
    public int isBusiness = 0; // 是否为商家

    /**
     * Loaded from AppDatabase in onCreate and onRestart, only when the login flag is set. The
     * network loaders and the empty-publish button dereference it, so they depend on that login
     * check having passed.
     */
    public UserBean user11;
    public List<BusinessRecommendDetail> recommendList; // 发布信息
    /**
     * The publish shown on the card. When it is null, refreshPublishView shows the empty layout
     * instead.
     */
    public BusinessRecommendDetail selectedPublish;

    //-------------------------------------------------- Popup ---------------------------------------------------------
    // 自定义单次分享奖励弹层
    public RecommendOnceSharePopup onceSharePopup;
    // 自定义分享总人数弹层
    public RecommendShareCountPopup shareCountPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharetuiguang);

        // Binding has to come before setupTabs and bindClickListeners, because both use the
        // injected views, which are null until bound.
        ButterKnife.bind(this);

        // Registered before postRefreshBalanceEvent runs, so this activity's own onRefreshYuE
        // receives that event. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Tabs are added before bindClickListeners attaches the tab listener. The first tab's
        // initial selection therefore does not run onTabSelected, and the two frames keep their
        // starting visibility.
        setupTabs();

        bindClickListeners();

        // When the login flag is false nothing is loaded: userBalance stays 0, publishId stays -1
        // and refreshPublishView is never called.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            isBusiness = getIntent().getIntExtra("isBusiness", 0);
            // 用户信息
            user11 = AppDatabase.getUser(ShareTuiGuangActivity.this);
            // 广播通知获取账户余额信息
            postRefreshBalanceEvent();
            // 发布信息
            selectedPublish = (BusinessRecommendDetail) getIntent().getSerializableExtra("myPublish");
            // A publish supplied in the intent is shown at once. Otherwise the server is asked for
            // one, and refreshPublishView runs from that request's callback.
            if (selectedPublish == null) {
                loadRecommendList();
            } else {
                refreshPublishView();
            }
            // 余额
            loadUserBalance();
        }
    }

    /**
     * EventBus matches subscribers by the event's class, and generic parameters are erased. Every
     * posted Map therefore reaches all three Map subscribers here, and each acts only on its own
     * "event" name. refreshPublishView posts SelectBusinessPublishInfo itself, so this handler
     * also receives it and re-sets publishId to the value it already holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> map) {
        if (map.containsKey("event")) {
            if (map.get("event").equals("SelectBusinessPublishInfo")) {
                // The cast unboxes the Integer that refreshPublishView autoboxed into the map.
                publishId = (int) map.get("currentPublishId");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfoToTuiGuang(Map<String, Object> map) {
        if (map.containsKey("event")) {
            if (map.get("event").equals("SelectPublishInfoToTuiGuang")) {
                // Replaces the shown publish with the one carried under myPublish. The redraw in
                // refreshPublishView also updates publishId.
                selectedPublish = (BusinessRecommendDetail) map.get("myPublish");
                refreshPublishView();
            }
        }
    }

    /**
     * Requests page 1 of the user's publish list with fixed rewardType and rewardStatus filters,
     * and on a status-200 response shows the first entry.
     */
    public final void loadRecommendList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap();
        map.put("userId", user11.getUserId());
        map.put("pageNum", "1");
        map.put("pageSize", "1"); // 只取一条数据作为默认展示
        map.put("rewardType", "1");
        map.put("rewardStatus", "0");
        apiClient.post2(map, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result, Result.class);
                if (response != null && response.getStatus() == 200) {
                    // The data is written back to JSON and parsed again so that Gson can build the
                    // typed BusinessRecommendDetail list from it.
                    recommendList = new Gson().fromJson(new Gson().toJson(response.getData()),
                            new TypeToken<List<BusinessRecommendDetail>>() {
                            }.getType());
                    // A null or empty list leaves selectedPublish as it was, which is null on the
                    // onCreate path, so refreshPublishView then shows the empty layout.
                    if (recommendList != null && !recommendList.isEmpty()) {
                        selectedPublish = recommendList.get(0);
                    }
                    refreshPublishView();
                }
            }

            // Failures are ignored, and the card stays in its starting state.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Fetches the account balance and writes the same value into the balance labels of both tabs.
     */
    public final void loadUserBalance() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap();
        map.put("userId", user11.getUserId());
        apiClient.post2(map, ApiUrls.USER_BALANCE, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result, Result.class);
                if (response != null && response.getStatus() == 200) {
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(new Gson().toJson(response.getData()),
                            new TypeToken<ThreeXianXianBei>() {
                            }.getType());
                    // userRechargeScore is the figure that both pay buttons compare against their
                    // required totals.
                    userBalance = threeXianXianBei.getUserRechargeScore();
                    tvYuE2JiSu.setText(userBalance + "");
                    tvYuE2Custom.setText(userBalance + "");
                }
            }

            // A failed request leaves userBalance and the labels at their previous values.
            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    public final void bindClickListeners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnEmptyPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked again at tap time rather than relying on the result from
                // onCreate.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // A missing phone number leads to BindPhoneActivity. onRestart reloads user11
                    // on return, so the next tap sees the newly bound number.
                    if (user11.getUserPhonenum() == null || TextUtils.isEmpty(user11.getUserPhonenum())) {
                        CommonDialogs.showConfirmDialog(ShareTuiGuangActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // 跳转到绑定手机号页面
                                Intent intent = new Intent(ShareTuiGuangActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        // 跳转到发布首页
                        Intent intent = new Intent(ShareTuiGuangActivity.this, NewPublishActivity.class);
                        // 是否为商家
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                        // This screen closes after opening NewPublishActivity, unlike the other
                        // navigation buttons here.
                        finish();
                    }
                } else {
                    Intent intent = new Intent(ShareTuiGuangActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        ivTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareTuiGuangActivity.this, ShareTuiGuangInfoActivity.class);
                startActivity(intent);
            }
        });

        llQuanBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareTuiGuangActivity.this, BusinessSelectPublishActivity.class);
                // rewardType 1 is the same value loadRecommendList sends as its filter.
                intent.putExtra("rewardType", 1);
                startActivity(intent);
            }
        });

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 is the JiSu frame and position 1 the custom frame; after any
                // selection exactly one of them is visible.
                if (tab.getPosition() == 0) {
                    flJiSuLayout.setVisibility(View.VISIBLE);
                    flCustomLayout.setVisibility(View.GONE);
                } else if (tab.getPosition() == 1) {
                    flJiSuLayout.setVisibility(View.GONE);
                    flCustomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

        // 充值先先贝(极速推)
        llRechargeLayout2JiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareTuiGuangActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        // 立即推广(极速推)
        btnSharePayJiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a balance of 29999 opens the top-up dialog, while 30000 goes on to the
                // publishId check.
                if (userBalance < jiSuRequiredBalance) {
                    CommonDialogs.showConfirmDialog(ShareTuiGuangActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(ShareTuiGuangActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Returning here keeps the submit path from running once the top-up dialog is
                    // shown.
                    return;
                }
                // Submits only when refreshPublishView or the selection event has set a publish.
                // Otherwise it shows a toast and sends nothing.
                if (publishId != -1) {
                    // 提交分享推广信息
                    submitJiSuShare();
                } else {
                    ToastUtil.showShortToast(ShareTuiGuangActivity.this, "您当前暂未拥有通过审核的信息");
                }
            }
        });

        // 充值先先贝(自定义)
        llRechargeLayout2Custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShareTuiGuangActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });
        // 每次分享的先先贝数量(自定义)
        tvOnceShareCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceShareCount1.setTextColor(Color.parseColor("#f7b516"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                // Resetting the custom label drops any value shown from an earlier popup choice.
                tvOnceShareCountCustom.setText("自定义");

                // Preset reward of 300 per share; with the default 20 people the total becomes
                // 6000.
                merchantRewardScore = 300;
                customTotalPrice = merchantRewardScore * maxShareTotalCount;
                tvSharePayMoneyCustom.setText(customTotalPrice + "");
            }
        });

        tvOnceShareCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#f7b516"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setText("自定义");

                // Preset reward of 500 per share, multiplied by the current people count; with 50
                // people selected the total is 25000.
                merchantRewardScore = 500;
                customTotalPrice = merchantRewardScore * maxShareTotalCount;
                tvSharePayMoneyCustom.setText(customTotalPrice + "");
            }
        });

        tvOnceShareCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap. Its confirm callback moves the highlight to
                // the custom label, stores the chosen reward and recomputes the total.
                onceSharePopup = new RecommendOnceSharePopup(ShareTuiGuangActivity.this, new RecommendOnceSharePopup.OnceShareConfirmListener() {
                    @Override
                    public void onConfirm(int shareCount) {
                        tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));

                        tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                        tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                        tvOnceShareCountCustom.setTextColor(Color.parseColor("#f7b516"));

                        merchantRewardScore = shareCount;
                        // Values of 10000 and up are shown in units of 万 using double division.
                        // For example, 15000 shows 1.5万先先贝, and 10000 shows 1.0万先先贝.
                        if (shareCount < 10000) {
                            tvOnceShareCountCustom.setText(shareCount + "先先贝");
                        } else {
                            tvOnceShareCountCustom.setText((double) shareCount / 10000 + "万先先贝");
                        }
                        // The new reward is combined with whichever people count is currently
                        // selected, e.g. 800 × 20 = 16000.
                        customTotalPrice = merchantRewardScore * maxShareTotalCount;
                        tvSharePayMoneyCustom.setText(customTotalPrice + "");
                    }
                });
                if (onceSharePopup != null && !onceSharePopup.isShowing()) {
                    // Dims the activity window to 0.4 alpha, then shows the popup at offset 0,0 in
                    // the window that holds llBaseLayout.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    onceSharePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        // 最多推广人数(自定义)
        tvShareCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvShareCountsItem1.setTextColor(Color.parseColor("#f7b516"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setText("自定义");

                // Resets the count to 20 and keeps the selected reward per share, e.g. 500 × 20 =
                // 10000.
                maxShareTotalCount = 20;
                customTotalPrice = merchantRewardScore * maxShareTotalCount;
                tvSharePayMoneyCustom.setText(customTotalPrice + "");
            }
        });

        tvShareCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#f7b516"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setText("自定义");

                // Sets the count to 50 with the current reward per share, e.g. 300 × 50 = 15000.
                maxShareTotalCount = 50;
                customTotalPrice = merchantRewardScore * maxShareTotalCount;
                tvSharePayMoneyCustom.setText(customTotalPrice + "");
            }
        });

        tvShareCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built anew on each tap, like the reward popup. Its confirm callback highlights
                // the custom count label and stores the chosen maximum.
                shareCountPopup = new RecommendShareCountPopup(ShareTuiGuangActivity.this, new RecommendShareCountPopup.OnCountConfirmListener() {
                    @Override
                    public void onCountConfirm(int shareCount) {
                        tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));

                        tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvShareCountsCustom.setTextColor(Color.parseColor("#f7b516"));

                        maxShareTotalCount = shareCount;
                        // Uses the same 万 formatting as the reward label, with a 人+ suffix; for
                        // example, 20000 shows 2.0万人+.
                        if (shareCount < 10000) {
                            tvShareCountsCustom.setText(shareCount + "人+");
                        } else {
                            tvShareCountsCustom.setText((double) shareCount / 10000 + "万人+");
                        }
                        customTotalPrice = merchantRewardScore * maxShareTotalCount;
                        tvSharePayMoneyCustom.setText(customTotalPrice + "");
                    }
                });
                if (shareCountPopup != null && !shareCountPopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    shareCountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        // 立即推广(自定义)
        btnSharePayCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The required amount follows the current custom choices; with 500 per share and
                // 50 people, a balance below 25000 opens the top-up dialog.
                if (userBalance < customTotalPrice) {
                    CommonDialogs.showConfirmDialog(ShareTuiGuangActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // 跳转到充值页面
                            Intent intent = new Intent(ShareTuiGuangActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // Same publishId guard as the JiSu button: -1 gives a toast and no request.
                    if (publishId != -1) {
                        // 提交分享推广信息
                        submitCustomShare();
                    } else {
                        ToastUtil.showShortToast(ShareTuiGuangActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });
    }

    public final void setupTabs() {
        // The first tab is added as selected and the second as unselected.
        tabLayout.addTab(tabLayout.newTab().setText("极速推"), true);
        tabLayout.addTab(tabLayout.newTab().setText("自定义推广"), false);
    }

    // 提交自定义分享推广信息
    public final void submitCustomShare() {
        // Posts the custom-tab choice as a signed request to SET_SHARE_REWARD. On status 200 a
        // dialog is shown whose dismissal closes the screen; any other status or a transport error
        // shows the same failure toast.
        ApiClient apiClient = new ApiClient(this);
        // The timestamp is in whole seconds since the epoch, not milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // The TreeMap keeps keys in sorted order for the signature: maxShareTotalCount,
        // merchantRewardScore, nonceStr, publishId, timestamp. The sign value itself is not part
        // of the signed set.
        SortedMap<String, String> stringMap = new TreeMap<String, String>();
        stringMap.put("publishId", String.valueOf(publishId));
        stringMap.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        stringMap.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        stringMap.put("nonceStr", nonceStr);
        stringMap.put("timestamp", timestamp);

        // The posted map repeats the same five values and adds sign, so both maps must hold
        // identical values for the signature to match what is sent.
        Map<String, String> map = new HashMap<String, String>();
        map.put("publishId", String.valueOf(publishId));
        map.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        map.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("sign", SignUtils.sign("UTF-8", stringMap));
        apiClient.post2(map, ApiUrls.SET_SHARE_REWARD, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result, Result.class);
                if (response != null && response.getStatus() == 200) {
                    // 提交成功
                    CommonDialogs.showNoTitleTipDialog(ShareTuiGuangActivity.this, "设置分享推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(ShareTuiGuangActivity.this, "设置分享推广失败，请稍后重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(ShareTuiGuangActivity.this, "设置分享推广失败，请稍后重试");
            }
        });
    }


    // 提交极速分享推广信息
    public final void submitJiSuShare() {
        // Builds the same signed request as submitCustomShare, but with the fixed defaults (100
        // people, 300 per share) instead of the custom-tab fields.
        ApiClient apiClient = new ApiClient(this);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap<String, String> stringMap = new TreeMap<String, String>();
        stringMap.put("publishId", String.valueOf(publishId));
        stringMap.put("maxShareTotalCount", String.valueOf(defaultMaxShareCount));
        stringMap.put("merchantRewardScore", String.valueOf(defaultRewardScore));
        stringMap.put("nonceStr", nonceStr);
        stringMap.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<String, String>();
        map.put("publishId", String.valueOf(publishId));
        map.put("maxShareTotalCount", String.valueOf(defaultMaxShareCount));
        map.put("merchantRewardScore", String.valueOf(defaultRewardScore));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("sign", SignUtils.sign("UTF-8", stringMap));
        apiClient.post2(map, ApiUrls.SET_SHARE_REWARD, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result, Result.class);
                if (response != null && response.getStatus() == 200) {
                    // 提交成功
                    CommonDialogs.showNoTitleTipDialog(ShareTuiGuangActivity.this, "设置分享推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(ShareTuiGuangActivity.this, "设置分享推广失败，请稍后重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(ShareTuiGuangActivity.this, "设置分享推广失败，请稍后重试");
            }
        });
    }

    // 广播通知：获取账户余额信息
    public final void postRefreshBalanceEvent() {
        // Posted as a Map like the other events, so it reaches every Map subscriber. This
        // activity's onRefreshYuE turns it into a call to loadUserBalance.
        Map<String, Object> map = new HashMap<>();
        map.put("event", "RefreshBusinessYuE");
        EventBus.getDefault().post(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("RefreshBusinessYuE")) {
            loadUserBalance();
        }
    }

    public final void refreshPublishView() {
        if (selectedPublish != null) {
            rlEmptyLayout.setVisibility(View.GONE);
            llPublishInfoLayout.setVisibility(View.VISIBLE);
            // Glide refuses to start a load for a destroyed activity, and this method can run from
            // a network callback after the activity has gone.
            if (!NetworkUtils.isActivityDestroyed(ShareTuiGuangActivity.this)) {
                // Image paths not starting with "http" are treated as relative and prefixed with
                // ApiUrls.imageBaseUrl.
                Glide.with(ShareTuiGuangActivity.this)
                        .load(selectedPublish.getImageUrl().startsWith("http") ? selectedPublish.getImageUrl() : ApiUrls.imageBaseUrl + selectedPublish.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivPublishImage);
            }
            tvPublishTitle.setText(selectedPublish.getPublishName());
            tvPublishTime.setText("发布时间：" + selectedPublish.getAddTime());
            // isBuy 1 shows the current price, the crossed-out old price and the sales count. Any
            // other value hides both prices and shows the visit count.
            if (selectedPublish.getIsBuy() == 1) {
                tvCurrentPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                tvCurrentPrice.setText("¥" + selectedPublish.getPromotionPrice());
                tvOldPrice.setText("¥" + selectedPublish.getOriginalPrice());
                tvOldPrice.getPaint().setAntiAlias(true);// 抗锯齿
                // setFlags replaces all paint flags with antialiasing plus strike-through, which
                // draws a line through the old price.
                tvOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                tvNumberOfViews.setText("销量" + selectedPublish.getBuyersNumber());
            } else {
                tvCurrentPrice.setVisibility(View.GONE);
                tvOldPrice.setVisibility(View.GONE);
                tvCurrentPrice.setText("");
                tvOldPrice.setText("");
                tvNumberOfViews.setText("浏览" + selectedPublish.getVisitCount());
            }
            // The chosen id is stored and then broadcast so other registered subscribers learn
            // which publish is selected; this activity's onSelectPublishInfo receives it as well.
            publishId = selectedPublish.getPublishId();
            Map<String, Object> map = new HashMap<>();
            map.put("event", "SelectBusinessPublishInfo");
            map.put("currentPublishId", publishId);
            EventBus.getDefault().post(map);
        } else {
            // Only the visibility changes on this path; publishId is not reset.
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llPublishInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls are paired in onResume and onPause under the same page name
        // so StatService can time each visit.
        StatService.onPageStart(this, "ShareTuiGuangActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShareTuiGuangActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Returning from another screen such as RechargeActivity or BindPhoneActivity reloads the
        // user and requests the balance again. The publish card is not reloaded.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            // 用户信息
            user11 = AppDatabase.getUser(this);
            // 广播通知获取账户余额信息
            postRefreshBalanceEvent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onCreate, so EventBus stops holding this activity and calling
        // into it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a page where a logged-in user picks one of their publish items and pays a per-like amount,
 * capped at a maximum number of likes, out of a 先先贝 balance by sending a signed request to
 * SET_GIVE_LIKE. The first tab submits fixed default values. The second tab lets the user choose
 * the amount and the count from presets or popups and shows their product as payMoney. onCreate
 * binds the views and registers with EventBus before anything is posted, then loads the user, the
 * publish item and the balance. The state is shared with other pages through EventBus maps whose
 * "event" key names the message, and publishId, balance and the chosen amount and count are kept
 * in fields that both pay buttons read.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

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
import app.ui.recommend.RecommendDianxuanCountPopup;
import app.ui.recommend.RecommendOncePopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 点宣推广页面
 */
public class DianXuanTuiGuangActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;

    /**
     * Balance label on the fast tab. loadBalance writes the same number here and into
     * tvYuE2Custom.
     */
    @BindView(R.id.tvYuE2JiSu)
    public TextView tvYuE2JiSu;

    @BindView(R.id.llRechargeLayout2JiSu)
    public LinearLayout llRechargeLayout2JiSu;

    @BindView(R.id.flJiSuLayout)
    public FrameLayout flJiSuLayout;

    @BindView(R.id.flCustomLayout)
    public FrameLayout flCustomLayout;

    @BindView(R.id.btnDianXuanPayJiSu)
    public Button btnDianXuanPayJiSu;

    @BindView(R.id.tvDianXuanPayMoneyJiSu)
    public TextView tvDianXuanPayMoneyJiSu;

    @BindView(R.id.llRechargeLayout2Custom)
    public LinearLayout llRechargeLayout2Custom;

    @BindView(R.id.tvYuE2Custom)
    public TextView tvYuE2Custom;

    /**
     * Shown instead of llPublishInfoLayout when refreshPublishView finds no selectedPublish. Its
     * button leads to the publish flow.
     */
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.btnEmptyPublish)
    public Button btnEmptyPublish;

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

    /**
     * Tapping this opens the publish selection screen. The chosen item comes back through an
     * EventBus event, not through an activity result.
     */
    @BindView(R.id.llQuanBu)
    public LinearLayout llQuanBu;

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

    @BindView(R.id.btnDianXuanPayCustom)
    public Button btnDianXuanPayCustom;

    @BindView(R.id.tvDianXuanPayMoneyCustom)
    public TextView tvDianXuanPayMoneyCustom;
    
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    
    @BindView(R.id.ivTopView)
    public ImageView ivTopView;

    // 默认的极速推点赞单次奖励
    public int defaultGiveLikeAmount = 300;

    // 默认的极速推点赞最大点赞数量
    public int defaultMaxGiveLikeCount = 100;

    // 极速推，支付最低金额
    public int jiSuPayThreshold = 30000;

    // 单次点赞金额
    public int giveLikeAmount = 300;

    // 最大点赞数量
    public int maxGiveLikeCount = 20;

    // 点赞总费用
    public int payMoney = 6000;

    /**
     * Loaded from AppDatabase only while logged in, in onCreate and again in onRestart. The
     * loaders and the empty-layout button read its id and phone number in their logged-in paths.
     */
    public UserBean user;
    /**
     * Written only from loadBalance's response, so it stays 0 until that arrives. With the initial
     * choices, both pay buttons then show the top-up dialog, because 0 is less than 30000 and less
     * than 6000.
     */
    public int balance = 0;              // 先先贝余额

    // 点赞信息
    public BusinessRecommendDetail selectedPublish;

    /**
     * Holds the last list parsed by loadRecommendDetails. Only its first element is ever used.
     */
    public List<BusinessRecommendDetail> recommendDetails;

    /**
     * A value of -1 means no publish item is known. It is set by refreshPublishView and by the
     * SelectBusinessPublishInfo event, and both pay buttons refuse to submit while it is -1.
     */
    public int publishId = -1;

    /**
     * Read from the launching intent and passed on unchanged to NewPublishActivity.
     */
    public int isBusiness = 0;

    /**
     * Both popups are rebuilt on every tap of their custom label and kept here only as the latest
     * instance.
     */
    public RecommendOncePopup customAmountPopup;
    public RecommendDianxuanCountPopup customCountPopup;

    /**
     * Sets up the views and listeners first, then loads data only when the stored login flag is
     * true. When logged out, user stays null, balance stays 0 and publishId stays -1.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxuantuiguang);
        ButterKnife.bind(this);
        // Registration happens before sendRefreshYuEEvent, so this page's own onRefreshYuE also
        // receives that post. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setupTabs();
        setClickListeners();

        // 检查当前登录状态
        final PreferenceHelper preferences = PreferenceHelper.getInstance();
        final boolean isLogged = preferences.getBooleanOrDefault("current_login_status", false);
        if(isLogged) {
            // isBusiness is read only on the logged-in path. Otherwise it keeps 0.
            isBusiness = getIntent().getIntExtra("isBusiness", 0);
            user = AppDatabase.getUser(this);

            // Because this page is already registered, its own onRefreshYuE runs loadBalance for
            // this post, in addition to the loadBalance call below.
            sendRefreshYuEEvent();

            // A publish item handed in by the caller is shown directly. Without one, the first
            // item from the server list is used instead.
            selectedPublish = (BusinessRecommendDetail)getIntent().getSerializableExtra("myPublish");
            if(selectedPublish == null) {
                // 未传入发布信息，则从接口获取
                loadRecommendDetails();
            } else {
                // 已传入发布信息，则直接刷新界面
                refreshPublishView();
            }

            loadBalance();
        }
    }


    /**
     * Adds the two tabs and selects the first. This runs before setClickListeners attaches the tab
     * listener, so this first selection does not toggle the frames, and their starting visibility
     * comes from the layout.
     */
    public final void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("极速推"), true);
        tabLayout.addTab(tabLayout.newTab().setText("自定义推广"), false);
    }

    /**
     * Wires every tap on the page. The per-like and count labels act as two groups of three, and
     * each group updates one of giveLikeAmount and maxGiveLikeCount. Each change recomputes
     * payMoney from both fields and shows it. The two pay buttons check the balance, then
     * publishId, before they submit anything.
     */
    public final void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnEmptyPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查当前登录状态
                final PreferenceHelper preferences = PreferenceHelper.getInstance();
                final boolean isLogged = preferences.getBooleanOrDefault("current_login_status", false);
                // A logged-out user is sent to the login screen. Otherwise user has been loaded,
                // so its phone number can be read.
                if(!isLogged) {
                    Intent intent = new Intent(DianXuanTuiGuangActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                } else {
                    // A missing or empty phone number blocks publishing and offers the bind-phone
                    // screen instead.
                    if(user.getUserPhonenum() == null || TextUtils.isEmpty(user.getUserPhonenum())) {
                        CommonDialogs.showConfirmDialog(DianXuanTuiGuangActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(DianXuanTuiGuangActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        Intent intent = new Intent(DianXuanTuiGuangActivity.this, NewPublishActivity.class);
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                        // This page closes right after opening the publish screen.
                        finish();
                    }
                }
            }
        });

        ivTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到点宣推广说明页面
                Intent intent = new Intent(DianXuanTuiGuangActivity.this, DianXuanTuiGuangInfoActivity.class);
                startActivity(intent);
            }
        });

        llQuanBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至选择发布信息页面
                Intent intent = new Intent(DianXuanTuiGuangActivity.this, BusinessSelectPublishActivity.class);
                // Sends the same rewardType as loadRecommendDetails. Nothing is read back here; a
                // new choice arrives through the SelectPublishInfoToTuiGuang handler at the end of
                // this class.
                intent.putExtra("rewardType", 2);
                startActivity(intent);
            }
        });

        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 shows only the fast frame and position 1 only the custom frame. Any
                // other position changes nothing.
                if(tab.getPosition() == 0) {
                    flJiSuLayout.setVisibility(View.VISIBLE);
                    flCustomLayout.setVisibility(View.GONE);
                } else if(tab.getPosition() == 1) {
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

        llRechargeLayout2JiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DianXuanTuiGuangActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        btnDianXuanPayJiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast tab submits defaultGiveLikeAmount and defaultMaxGiveLikeCount, 300 ×
                // 100 = 30000 as initialised, which equals jiSuPayThreshold. For example, a
                // balance of 29999 shows the top-up dialog and 30000 goes on to submit.
                if(balance < jiSuPayThreshold) {
                    CommonDialogs.showConfirmDialog(DianXuanTuiGuangActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(DianXuanTuiGuangActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // The balance check comes first, so a user with no publish item and too little
                    // balance sees the top-up dialog, not this toast.
                    if(publishId != -1) {
                        submitDefaultGiveLikeSettings();
                    } else {
                        ToastUtil.showShortToast(DianXuanTuiGuangActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });

        llRechargeLayout2Custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DianXuanTuiGuangActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        // Each per-like preset highlights itself, greys the other two and resets the custom label
        // to its plain text. It then recomputes payMoney with the current count, for example 300 ×
        // 20 = 6000 with the initial count.
        tvOnceDianXuanCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceDianXuanCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceDianXuanCount1.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#333333"));

                tvOnceDianXuanCountCustom.setText("自定义");

                giveLikeAmount = 300;
                payMoney = giveLikeAmount * maxGiveLikeCount;
                tvDianXuanPayMoneyCustom.setText(payMoney + "");
            }
        });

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

                // With the 50-person count preset chosen, this gives 500 × 50 = 25000.
                giveLikeAmount = 500;
                payMoney = giveLikeAmount * maxGiveLikeCount;
                tvDianXuanPayMoneyCustom.setText(payMoney + "");
            }
        });

        tvOnceDianXuanCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自定义弹窗
                customAmountPopup = new RecommendOncePopup(DianXuanTuiGuangActivity.this, new RecommendOncePopup.OnNumberConfirmListener() {
                    @Override
                    public void onNumberConfirm(int number) {
                        tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceDianXuanCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                        tvOnceDianXuanCount1.setTextColor(Color.parseColor("#333333"));
                        tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
                        tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                        giveLikeAmount = number;
                        // Amounts from 10000 up are shown in units of 10000 as a double. For
                        // example, 15000 shows 1.5万先先贝 and 20000 shows 2.0万先先贝.
                        if(number < 10000) {
                            tvOnceDianXuanCountCustom.setText(number + "先先贝");
                        } else {
                            double intFinanceTotal = number / 10000.0;
                            tvOnceDianXuanCountCustom.setText(intFinanceTotal + "万先先贝");
                        }

                        payMoney = giveLikeAmount * maxGiveLikeCount;
                        tvDianXuanPayMoneyCustom.setText(payMoney + "");
                    }
                });
                if (customAmountPopup != null && !customAmountPopup.isShowing()) {
                    // The activity window is set to 40% alpha before the popup is shown over
                    // llBaseLayout at offset 0,0.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    customAmountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        // These mirror the per-like presets but set maxGiveLikeCount, to 20 or 50. Each keeps the
        // current per-like amount when it recomputes payMoney.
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

                maxGiveLikeCount = 20;
                payMoney = giveLikeAmount * maxGiveLikeCount;
                tvDianXuanPayMoneyCustom.setText(payMoney + "");
            }
        });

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

                maxGiveLikeCount = 50;
                payMoney = giveLikeAmount * maxGiveLikeCount;
                tvDianXuanPayMoneyCustom.setText(payMoney + "");

            }
        });

        tvDianXuanCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自定义弹窗
                customCountPopup = new RecommendDianxuanCountPopup(DianXuanTuiGuangActivity.this, new RecommendDianxuanCountPopup.CountConfirmListener() {
                    @Override
                    public void onConfirm(int count) {
                        tvDianXuanCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvDianXuanCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvDianXuanCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                        tvDianXuanCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvDianXuanCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvDianXuanCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                        maxGiveLikeCount = count;
                        // Counts from 10000 up are shown in units of 10000. For example, 25000
                        // shows 2.5万人+.
                        if(count < 10000) {
                            tvDianXuanCountsCustom.setText(count + "人+");
                        } else {
                            double intFinanceTotal = count / 10000.0;
                            tvDianXuanCountsCustom.setText(intFinanceTotal + "万人+");
                        }

                        payMoney = giveLikeAmount * maxGiveLikeCount;
                        tvDianXuanPayMoneyCustom.setText(payMoney + "");
                    }
                });
                if (customCountPopup != null && !customCountPopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    customCountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        btnDianXuanPayCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查当前先先贝余额是否足够
                if(balance < (long) giveLikeAmount * maxGiveLikeCount) {
                    CommonDialogs.showConfirmDialog(DianXuanTuiGuangActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(DianXuanTuiGuangActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // publishId is checked only after the balance passes, as with the fast tab.
                    if(publishId != -1) {
                        submitGiveLikeSettings();
                    } else {
                        ToastUtil.showShortToast(DianXuanTuiGuangActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });
    }


    /**
     * Requests one page of size 1 for this user. Only a 200 status goes on to update the view;
     * other statuses and network errors leave it as it was.
     */
    public final void loadRecommendDetails() {
        // 加载用户的推广发布信息
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", "1");
        params.put("pageSize", "1");
        params.put("rewardType", "2");
        params.put("rewardStatus", "0");
        client.get2(params, ApiUrls.REWARD_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null && result.getStatus() == 200) {
                    Gson gson = new Gson();
                    // The untyped data is turned back into JSON and then parsed as a typed list of
                    // BusinessRecommendDetail.
                    String temp = gson.toJson(result.getData());
                    TypeToken<List<BusinessRecommendDetail>> typeToken = new TypeToken<List<BusinessRecommendDetail>>() {};
                    recommendDetails = gson.fromJson(temp, typeToken.getType());

                    if(recommendDetails != null && !recommendDetails.isEmpty()) {
                        // 取第一条作为当前发布信息
                        selectedPublish = recommendDetails.get(0);
                    }

                    // This runs even for an empty or null list. selectedPublish then keeps its
                    // previous value, which is null on the first load, so the empty layout is
                    // shown.
                    refreshPublishView();
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Fetches the user's score info and stores its recharge score as balance in both labels.
     * Failures and non-200 statuses keep the previous balance.
     */
    public final void loadBalance() {
        // 加载用户先先贝余额
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        client.get2(params, ApiUrls.USER_SCORE_INFO, new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null && result.getStatus() == 200) {
                    Gson gson = new Gson();
                    String temp = gson.toJson(result.getData());
                    TypeToken<ThreeXianXianBei> typeToken = new TypeToken<ThreeXianXianBei>() {};
                    ThreeXianXianBei xianXianBei = gson.fromJson(temp, typeToken.getType());

                    // Only the recharge score counts as the balance that the pay buttons check.
                    balance = xianXianBei.getUserRechargeScore();

                    tvYuE2JiSu.setText(balance + "");
                    tvYuE2Custom.setText(balance + "");
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * 提交点赞设置信息
     */
    public final void submitGiveLikeSettings() {
        // 提交点赞信息
        ApiClient client = new ApiClient(this);
        // Seconds since the epoch, written as decimal text. The same string goes into both maps.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomUtils.randomString(16);
        // A TreeMap keeps the keys in name order for SignUtils. It must hold exactly the values
        // sent below, leaving out sign itself.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("publishId", String.valueOf(publishId));
        signParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeCount));
        signParams.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        signParams.put("nonceStr", noncestr);
        signParams.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeCount));
        params.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        params.put("nonceStr", noncestr);
        params.put("timestamp", timestamp);
        // The signature is computed from signParams and added only to the map that is sent.
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        client.post2(params, ApiUrls.SET_GIVE_LIKE, new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                // Only status 200 shows the success dialog. The page closes when that dialog is
                // dismissed; any other status leaves the page open and says it failed.
                if (result != null && result.getStatus() == 200) {
                    CommonDialogs.showNoTitleTipDialog(DianXuanTuiGuangActivity.this, "设置点宣推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(DianXuanTuiGuangActivity.this, "设置点宣推广失败");
                }
            }

            @Override
            public void onError(String error) {
                // A transport failure only shows a toast, and the page stays open so the user can
                // try again.
                ToastUtil.showShortToast(DianXuanTuiGuangActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * 提交默认点赞设置信息
     */
    public final void submitDefaultGiveLikeSettings() {
        // 提交点赞信息
        ApiClient client = new ApiClient(this);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String noncestr = RandomUtils.randomString(16);
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("publishId", String.valueOf(publishId));
        // The signed values and the sent values both come from the default fields, so the
        // signature matches the request.
        signParams.put("maxGiveLikeTotalCount", String.valueOf(defaultMaxGiveLikeCount));
        signParams.put("giveLikeAmount", String.valueOf(defaultGiveLikeAmount));
        signParams.put("nonceStr", noncestr);
        signParams.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(defaultMaxGiveLikeCount));
        params.put("giveLikeAmount", String.valueOf(defaultGiveLikeAmount));
        params.put("nonceStr", noncestr);
        params.put("timestamp", timestamp);
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        client.post2(params, ApiUrls.SET_GIVE_LIKE, new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null && result.getStatus() == 200) {
                    CommonDialogs.showNoTitleTipDialog(DianXuanTuiGuangActivity.this, "设置点宣推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showShortToast(DianXuanTuiGuangActivity.this, "设置点宣推广失败");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(DianXuanTuiGuangActivity.this, "网络异常，请稍后重试");
            }
        });
    }


    /**
     * 通知其它页面刷新先先贝余额
     */
    public final void sendRefreshYuEEvent() {
        Map<String, String> params = new HashMap<>();
        params.put("event", "RefreshBusinessYuE");
        EventBus.getDefault().post(params);
    }


    /**
     * Fills the publish card from selectedPublish, or shows the empty layout when it is null. It
     * also copies the item's id into publishId and broadcasts it, so this is the main place where
     * publishId becomes valid.
     */
    public final void refreshPublishView() {
        if(selectedPublish != null) {
            rlEmptyLayout.setVisibility(View.GONE);
            llPublishInfoLayout.setVisibility(View.VISIBLE);

            // The image is loaded only when NetworkUtils.isActivityDestroyed returns false for
            // this activity.
            boolean isNetworkAvailable = NetworkUtils.isActivityDestroyed(DianXuanTuiGuangActivity.this);
            if (!isNetworkAvailable) {
                String imageUrl = "";
                // A full http or https address is used as is. Anything else is treated as a path:
                // for example, /img/a.jpg becomes ApiUrls.imageBaseUrl followed by /img/a.jpg.
                if(selectedPublish.getImageUrl().startsWith("http")) {
                    imageUrl = selectedPublish.getImageUrl();
                } else {
                    imageUrl = ApiUrls.imageBaseUrl + selectedPublish.getImageUrl();
                }
                Glide.with(DianXuanTuiGuangActivity.this)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivPublishImage);
            }

            tvPublishTitle.setText(selectedPublish.getPublishName());
            tvPublishTime.setText(selectedPublish.getAddTime());
            // 可购买的信息显示价格与销量
            if(selectedPublish.getIsBuy() == 1) {
                tvCurrentPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);

                tvCurrentPrice.setText("¥" + selectedPublish.getPromotionPrice());
                tvOldPrice.setText("¥" + selectedPublish.getOriginalPrice());

                tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
                // setFlags replaces the paint's flags, so anti-alias is set again here together
                // with strike-through.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvNumberOfViews.setText("销量" + selectedPublish.getBuyersNumber());
            } else {
                tvCurrentPrice.setVisibility(View.GONE);
                tvOldPrice.setVisibility(View.GONE);

                tvCurrentPrice.setText("");
                tvOldPrice.setText("");
                tvNumberOfViews.setText("浏览" + selectedPublish.getVisitCount());
            }

            // The id is taken from the item being shown, so the pay buttons always submit for the
            // item on screen.
            publishId = selectedPublish.getPublishId();

            // This map is broadcast to other pages. This page's onSelectPublishInfo also receives
            // it and stores the same id again.
            Map<String, Object> params = new HashMap<>();
            params.put("event", "SelectBusinessPublishInfo");
            params.put("currentPublishId", publishId);
            EventBus.getDefault().post(params);
        } else {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llPublishInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On returning to this page while logged in, the user is reloaded and the refresh event is
     * posted, which makes this page fetch its balance again.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        // 检查当前登录状态
        final PreferenceHelper preferences = PreferenceHelper.getInstance();
        final boolean isLogged = preferences.getBooleanOrDefault("current_login_status", false);
        if(isLogged) {
            user = AppDatabase.getUser(this);
            sendRefreshYuEEvent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so each start has a matching end.
        StatService.onPageStart(this, "DianXuanTuiGuangActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "DianXuanTuiGuangActivity");
    }


    /**
     * 接收刷新先先贝余额通知，刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> params) {
        if(params.containsKey("event") && params.get("event").equals("RefreshBusinessYuE")) {
            loadBalance();
        }
    }

    /**
     * 接收选中发布信息通知，记录当前发布信息id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> params) {
        if(params.containsKey("event") && params.get("event").equals("SelectBusinessPublishInfo")) {
            // The value is unboxed from the Integer that refreshPublishView puts under
            // currentPublishId.
            publishId = (int)params.get("currentPublishId");
        }
    }

    /**
     * 选择发布信息后，刷新当前界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfoToTuiGuang(Map<String, Object> params) {
        if(params.containsKey("event") && params.get("event").equals("SelectPublishInfoToTuiGuang")) {
            selectedPublish = (BusinessRecommendDetail)params.get("myPublish");
            // A null myPublish value switches the page to the empty layout but leaves publishId
            // unchanged.
            refreshPublishView();
        }
    }
}

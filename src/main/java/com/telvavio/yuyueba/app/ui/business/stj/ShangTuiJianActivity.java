/*
 * Shows one of the user's published items and lets the user spend balance to promote it, either as
 * a fixed quick package or for a chosen number of views. When the login flag is set, onCreate
 * loads the stored user, the balance, and either the item passed in the intent or the first item
 * from the server, then fills the views. The click listeners and the network callbacks share the
 * balance, the selected item, the publish id and the custom count as fields. EventBus map events,
 * told apart by their "event" key, carry a balance refresh, the chosen publish id and a
 * replacement item. Each pay button checks the balance on the device, then sends a signed request,
 * and the success dialog closes the screen.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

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
import app.api.ApiUrls;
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
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.MainThreadCallback;
import app.net.http.ApiClient;
import app.ui.recommend.RecommendShowCountPopup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The views are bound by ButterKnife in onCreate, so none of the annotated fields may be touched
 * before that bind call.
 */
public class ShangTuiJianActivity extends BaseActivity {
    /**
     * 头部导航
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    /**
     * 顶部的图片信息
     */
    @BindView(R.id.ivTopView)
    public ImageView ivTopView;
    /**
     * 基础布局
     */
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * 空状态显示的布局
     */
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * 立即发布button
     */
    @BindView(R.id.btnEmptyPublish)
    public Button btnEmptyPublish;

    /**
     * 发布信息布局
     */
    @BindView(R.id.llPublishInfoLayout)
    public LinearLayout llPublishInfoLayout;
    /**
     * 发布信息的图片
     */
    @BindView(R.id.ivPublishImage)
    public ImageView ivPublishImage;
    /**
     * 发布信息的标题
     */
    @BindView(R.id.tvPublishTitle)
    public TextView tvPublishTitle;
    /**
     * 发布的时间
     */
    @BindView(R.id.tvPublishTime)
    public TextView tvPublishTime;
    /**
     * 当前的金额
     */
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    /**
     * 原始的金额
     */
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    /**
     * 浏览或销量的次数
     */
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    /**
     * 切换信息发布
     */
    @BindView(R.id.llQuanBu)
    public LinearLayout llQuanBu;

    /**
     * tab切换
     */
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    /**
     * 极速推布局
     */
    @BindView(R.id.flJiSuLayout)
    public FrameLayout flJiSuLayout;
    /**
     * Rechare跳转
     */
    @BindView(R.id.llRechargeLayout2JiSu)
    public LinearLayout llRechargeLayout2JiSu;
    /**
     * 极速推的余额
     */
    @BindView(R.id.tvYuE2JiSu)
    public TextView tvYuE2JiSu;
    /**
     * 支撑极速推金额显示
     */
    @BindView(R.id.tvStjMoneyJiSu)
    public TextView tvStjMoneyJiSu;
    /**
     * button支付极速推
     */
    @BindView(R.id.btnStjPayJiSu)
    public Button btnStjPayJiSu;

    /**
     * 自定义推广布局
     */
    @BindView(R.id.flCustomLayout)
    public FrameLayout flCustomLayout;
    /**
     * 自定义推广中的Rechare
     */
    @BindView(R.id.llRechargeLayout2Custom)
    public LinearLayout llRechargeLayout2Custom;
    /**
     * 自定义推广中的余额
     */
    @BindView(R.id.tvYuE2Custom)
    public TextView tvYuE2Custom;
    /**
     * 推荐的次数
     */
    @BindView(R.id.tvTuiJianCountsItem1)
    public TextView tvTuiJianCountsItem1;
    /**
     * Second preset option, which selects 200 views; its listener colours it blue and the other
     * two options grey.
     */
    @BindView(R.id.tvTuiJianCountsItem2)
    public TextView tvTuiJianCountsItem2;
    /**
     * Custom option, which opens the count popup. Its text switches between the plain custom label
     * and the chosen count, and the preset listeners reset it to the plain label.
     */
    @BindView(R.id.tvTuiJianCountsCustom)
    public TextView tvTuiJianCountsCustom;
    /**
     * 自定义的中的，需要支出的金额
     */
    @BindView(R.id.tvStjMoneyCustom)
    public TextView tvStjMoneyCustom;
    /**
     * 支付的button
     */
    @BindView(R.id.btnStjPayCustom)
    public Button btnStjPayCustom;
    /**
     * 默认的单次推荐金额为：5
     */
    public int defaultUnitPrice = 5;
    /**
     * 默认显示的次数： 2000次
     */
    public int jiSuShowCount = 2000;
    /**
     * 极速推执行的要求进行的需要余额， 10000
     */
    public int jiSuRequiredBalance = 1 * 10000;
    /**
     * 单次推荐金额
     */
    public int unitPrice = defaultUnitPrice;
    /**
     * 推广的数量
     */
    public int viewCount = 50;
    /**
     * 自定义推广需要扣费的 总金额
     */
    public int customTotalMoney = defaultUnitPrice * viewCount;
    /**
     * 当前的可用余额： 默认是0个
     */
    public int balance = 0;
    /**
     * 当前选择的数据
     */
    public List<BusinessRecommendDetail> publishList;
    //当前选中的发布对象
    public BusinessRecommendDetail selectedPublish;
    /**
     * 定义用户信息
     */
    public UserBean userBean;

    /**
     * 当前选择的推广ID
     */
    public int publishId = -1;
    /**
     * 标识是否是商家用户的
     */
    public int businessFlag = 0;

    /**
     * 次数选择的popupWindow
     */
    public RecommendShowCountPopup popupWindow;

    /**
     * The steps run in a fixed order: bind the views, register with EventBus, add the tabs, then
     * attach the listeners. Data is loaded only when the stored login flag is true. Otherwise
     * userBean stays null and the page keeps its layout defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stj);
        // Must run before initTabs and initListeners, because both use the bound view fields.
        ButterKnife.bind(this);
        //注册eventBus
        EventBus.getDefault().register(this);
        // The tab listener is attached later in initListeners, so selecting the first tab here
        // does not toggle the two layouts. Their starting visibility comes from the layout file.
        initTabs();

        initListeners();
        //如果用户已经登录了，那么开始获取数据
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            // Kept only so that it can be forwarded to NewPublishActivity from the empty-state
            // publish button.
            businessFlag = getIntent().getIntExtra("isBusiness", 0);
            this.userBean = AppDatabase.getUser(this);

            // EventBus registration happened above, so this screen's own onRefreshYuE also
            // receives this event and calls loadBalance.
            postRefreshBalanceEvent();
            //接收传递过来的数据， 如果是空，那么就从服务端加载数据；如果不是空，则直接显示数据
            selectedPublish = (BusinessRecommendDetail) getIntent().getSerializableExtra("myPublish");
            // With no item in the intent, the page waits for loadRecommendList to fill the views.
            // With an item, it fills them at once and never calls the list request.
            if (selectedPublish == null) {
                loadRecommendList();
            } else {
                updatePublishView();
            }
            //加载余额信息
            loadBalance();
        }

    }

    /**
     * 加载余额信息
     */
    public final void loadBalance() {
        // Requests the user's score info and copies its recharge score into balance and into both
        // balance labels, the quick-push one and the custom one. An error response, or a status
        // other than 200, leaves balance at its previous value (0 at first), so both pay buttons
        // will ask the user to recharge.
        ApiClient clientUtils = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());

        clientUtils.post2(params, ApiUrls.USER_SCORE_INFO, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                //设置余额
                Result responseData = new Gson().fromJson(result, Result.class);
                if (responseData != null
                        && responseData.getStatus() == 200) {
                    // The generic data field is turned back into JSON and parsed again with a
                    // TypeToken, so that it becomes a typed ThreeXianXianBei.
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(new Gson().toJson(responseData.getData()),
                            new TypeToken<ThreeXianXianBei>() {
                            }.getType());
                    balance = threeXianXianBei.getUserRechargeScore();
                    tvYuE2JiSu.setText(balance + "");
                    tvYuE2Custom.setText(balance + "");
                }
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    /**
     * 初始化监听事件
     */
    public final void initListeners() {
        //点击导航
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the page without saving anything, since nothing here is kept across
                // visits.
                finish();
            }
        });
        //点击立即发布 (空状态)
        btnEmptyPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the login flag again at click time, because the user may have logged out
                // since onCreate.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // A user with no phone number is offered the bind-phone screen instead of the
                    // publish screen. Cancel just closes the dialog.
                    if (userBean.getUserPhonenum() == null || TextUtils.isEmpty(userBean.getUserPhonenum())) {
                        //提示用户未绑定手机号,是否需要去绑定
                        CommonDialogs.showConfirmDialog(ShangTuiJianActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(ShangTuiJianActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                                //不做处理
                            }
                        });
                    } else {
                        // Forwards the business flag read in onCreate and then finishes this page,
                        // so going back from publishing skips the empty promotion page.
                        Intent intent = new Intent(ShangTuiJianActivity.this, NewPublishActivity.class);
                        intent.putExtra("isBusiness", businessFlag);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    //跳转登陆界面
                    Intent intent = new Intent(ShangTuiJianActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
            //end 立即发布
        });
        /**
         * 点击顶部的图片
         */
        ivTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate promotion info screen and leaves this page on the back stack.
                Intent intent = new Intent(ShangTuiJianActivity.this, StjTuiGuangInfoActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 点击全部, 需要切换自己选中的发布信息
         */
        llQuanBu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rewardType 3 matches the rewardType sent by loadRecommendList, so the picker
                // lists the same kind of items. A choice made there comes back through EventBus,
                // not through an activity result.
                Intent intent = new Intent(ShangTuiJianActivity.this, BusinessSelectPublishActivity.class);
                intent.putExtra("rewardType", 3);
                startActivity(intent);
            }
        });

        /**
         * tab切换显示
         */
        tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 shows the quick-push panel and position 1 shows the custom panel.
                // initTabs creates only these two tabs, so no other position can occur.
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
        /**
         * 点击极速推布局
         * 进行recharge 跳转
         */
        llRechargeLayout2JiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens recharge from the quick-push panel. The balance reload after returning
                // comes from onRestart.
                Intent intent = new Intent(ShangTuiJianActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });
        // Quick push has a fixed price threshold (jiSuRequiredBalance, 10000) and a fixed count
        // (jiSuShowCount, 2000); neither depends on the custom count or on unitPrice.
        btnStjPayJiSu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 如果余额小于1万极速推金额的话， 需要提示充值
                 * 如果余额足够，那么开始支付
                 */
                if (balance < jiSuRequiredBalance) {
                    //需要充值
                    CommonDialogs.showConfirmDialog(ShangTuiJianActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            //去充值
                            Intent intent = new Intent(ShangTuiJianActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            //do noting
                        }
                    });
                } else {
                    // A publishId of -1 means no item has been shown yet through updatePublishView
                    // or the selection event, so nothing is sent and a toast is shown instead.
                    if (publishId != -1) {
                        submitJiSuPromotion();
                    } else {
                        ToastUtil.showShortToast(ShangTuiJianActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });
        /**
         * 点击自定义推广布局跳转到充值
         */
        llRechargeLayout2Custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接进行跳转充值
                Intent intent = new Intent(ShangTuiJianActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 50次 推广
         */
        tvTuiJianCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更换背景色
                tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_blue));
                tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#4090F1"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setText("自定义");
                viewCount = 50;
                // unitPrice has no assignment after its field initializer here, so with the
                // default of 5 this gives 250.
                customTotalMoney = unitPrice * viewCount;
                //设置custom金额
                tvStjMoneyCustom.setText(customTotalMoney + "");
            }
            //end 50次
        });
        /**
         * 200次 推广
         */
        tvTuiJianCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更换背景色

                tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_blue));
                tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#4090F1"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setText("自定义");
                viewCount = 200;
                // Gives 1000 with the default unitPrice of 5. This value is what the custom pay
                // button compares against the balance.
                customTotalMoney = unitPrice * viewCount;
                //设置custom金额
                tvStjMoneyCustom.setText(customTotalMoney + "");
            }
        });
        /**
         * 自定义弹窗
         */
        tvTuiJianCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //创建popupWindow, 并显示
                popupWindow = new RecommendShowCountPopup(ShangTuiJianActivity.this, new RecommendShowCountPopup.OnShowCountConfirmListener() {
                    @Override
                    public void onShowCountConfirm(int viewCount) {
                        //设置自定义的按钮效果
                        tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_blue));

                        tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvTuiJianCountsCustom.setTextColor(Color.parseColor("#4090F1"));

                        //修改推广数量
                        ShangTuiJianActivity.this.viewCount = viewCount;

                        // Counts below 10000 are shown as is, for example 5000 followed by the
                        // suffix. Larger counts are divided by 10000.0, so 15000 shows as 1.5 and
                        // 20000 as 2.0, each followed by the unit suffix.
                        if (viewCount < 10000) {
                            tvTuiJianCountsCustom.setText(viewCount + "次+");
                        } else {
                            tvTuiJianCountsCustom.setText((viewCount / 10000.0) + "万次+");
                        }
                        // Multiplies the field that was just assigned, for example 5 × 3000 =
                        // 15000.
                        customTotalMoney = unitPrice * ShangTuiJianActivity.this.viewCount;
                        //设置custom金额
                        tvStjMoneyCustom.setText(customTotalMoney + "");
                    }
                });
                //显示弹窗
                if (popupWindow != null) {
                    // Dims the whole window to 40% alpha while the popup is up. The popup is
                    // placed at 0,0 over the root layout with no gravity.
                    if (!popupWindow.isShowing()) {
                        //调暗背景
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        popupWindow.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });
        /**
         * 支付（自定义推广）
         */
        btnStjPayCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 如果余额小于自定义推广金额的话， 需要提示充值
                 * 如果余额足够，那么开始支付
                 */
                if (balance < customTotalMoney) {
                    //需要充值
                    CommonDialogs.showConfirmDialog(ShangTuiJianActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            //去充值
                            Intent intent = new Intent(ShangTuiJianActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            //do noting
                        }
                    });
                } else {
                    // Same -1 guard as quick push. The custom request sends viewCount, not
                    // jiSuShowCount.
                    if (publishId != -1) {
                        //如果点击的是自定义推广那么开启自定义推广
                        submitCustomPromotion();
                    } else {
                        ToastUtil.showShortToast(ShangTuiJianActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });
    }
    //end initListeners

    /**
     * 初始化tab
     */
    public final void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("极速推"), true);
        tabLayout.addTab(tabLayout.newTab().setText("自定义推广"), false);
    }

    /**
     * 自定义推广
     */
    public final void submitCustomPromotion() {
        // Builds the same four fields twice: once in a TreeMap, so the signer sees the keys in
        // sorted order, and once in the plain request map. The plain map also carries the sign,
        // which is computed over the other four only. The two maps must hold identical values, or
        // the sign will not match what was sent.
        ApiClient clientUtils = new ApiClient(this);
        // Timestamp in whole seconds. It is paired with a random 16-character nonce, so two
        // requests built within the same second still differ.
        String time = String.valueOf(System.currentTimeMillis() / 1000);  //秒时间
        String nonceStr = RandomUtils.randomString(16);

        /**
         * 签名参数
         */
        SortedMap<String, String> sortedParams = new TreeMap<>();
        sortedParams.put("publishId", String.valueOf(publishId));
        sortedParams.put("maxRecommendShowCount", String.valueOf(viewCount));
        sortedParams.put("nonceStr", nonceStr);
        sortedParams.put("timestamp", time);

        /**
         * 请求参数
         */
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(viewCount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", time);
        params.put("sign", SignUtils.sign("UTF-8", sortedParams));

        // Only status 200 shows the success dialog, which closes this screen when dismissed. Other
        // statuses and errors show a toast and leave the page unchanged.
        clientUtils.post2(params, ApiUrls.SET_RECOMMEND,
                new MainThreadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Result responseData = new Gson().fromJson(result, Result.class);
                        if (responseData != null
                                && responseData.getStatus() == 200) {
                            CommonDialogs.showNoTitleTipDialog(ShangTuiJianActivity.this, "设置上推荐推广成功", "我知道了", new CommonDialogs.FinishListener() {
                                @Override
                                public void onFinish() {
                                    //结束当前页面
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.showShortToast(ShangTuiJianActivity.this, "设置上推荐推广失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(String result) {
                        ToastUtil.showShortToast(ShangTuiJianActivity.this, "设置上推荐推广失败，请稍后重试");
                    }
                }
        );
    }

    /**
     * 极速推
     */
    public final void submitJiSuPromotion() {
        // Same signed request as submitCustomPromotion, sent to the same URL. The only difference
        // is that maxRecommendShowCount is the fixed jiSuShowCount of 2000 instead of the
        // user-chosen viewCount.
        ApiClient clientUtils = new ApiClient(this);
        String time = String.valueOf(System.currentTimeMillis() / 1000);  //秒时间
        String nonceStr = RandomUtils.randomString(16);

        /**
         * 签名参数
         */
        SortedMap<String, String> sortedParams = new TreeMap<>();
        sortedParams.put("publishId", String.valueOf(publishId));
        sortedParams.put("maxRecommendShowCount", String.valueOf(jiSuShowCount));
        sortedParams.put("nonceStr", nonceStr);
        sortedParams.put("timestamp", time);

        /**
         * 请求参数
         */
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(jiSuShowCount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", time);
        params.put("sign", SignUtils.sign("UTF-8", sortedParams));

        // As with the custom request, only status 200 shows the success dialog, whose dismissal
        // finishes the page. Any other status or a network error shows the failure toast.
        clientUtils.post2(params, ApiUrls.SET_RECOMMEND,
                new MainThreadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Result responseData = new Gson().fromJson(result, Result.class);
                        if (responseData != null
                                && responseData.getStatus() == 200) {
                            CommonDialogs.showNoTitleTipDialog(ShangTuiJianActivity.this, "设置上推荐推广成功", "我知道了", new CommonDialogs.FinishListener() {
                                @Override
                                public void onFinish() {
                                    //结束当前页面
                                    finish();
                                }
                            });
                        } else {
                            ToastUtil.showShortToast(ShangTuiJianActivity.this, "设置上推荐推广失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(String result) {
                        ToastUtil.showShortToast(ShangTuiJianActivity.this, "设置上推荐推广失败，请稍后重试");
                    }
                }
        );
    }

    /**
     * Posts a map event rather than calling loadBalance directly, so every registered subscriber
     * with a matching handler, this screen included, can reload its balance.
     */
    public final void postRefreshBalanceEvent() {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("event", "RefreshBusinessYuE");
        EventBus.getDefault().post(eventMap);
    }

    /**
     * 更新当前的发布视图信息
     */
    public final void updatePublishView() {
        //更新发布信息
        if (selectedPublish != null) {
            // Switches from the empty state to the item card and fills it from selectedPublish.
            // The image load is skipped once the activity is destroyed, because a network callback
            // can arrive after the page has closed.
            rlEmptyLayout.setVisibility(View.GONE);
            llPublishInfoLayout.setVisibility(View.VISIBLE);
            /**
             * 页面已销毁时不进行图片的加载
             */
            if (!ActivityUtils.isDestroyed(ShangTuiJianActivity.this)) {
                // An image URL that already starts with http is used as is. Any other value is
                // treated as a path and prefixed with the image base URL.
                Glide.with(this).load(
                        selectedPublish.getImageUrl().startsWith("http") ?
                                selectedPublish.getImageUrl() : ApiUrls.imageBaseUrl + selectedPublish.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivPublishImage);
            }
            tvPublishTitle.setText(selectedPublish.getPublishName());
            tvPublishTime.setText(selectedPublish.getAddTime());
            //是否为购买类信息
            if (selectedPublish.getIsBuy() == 1) {
                tvCurrentPrice.setVisibility(View.VISIBLE);
                tvOldPrice.setVisibility(View.VISIBLE);
                tvCurrentPrice.setText("¥" + selectedPublish.getPromotionPrice());
                tvOldPrice.setText("¥" + selectedPublish.getOriginalPrice());
                tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
                // setFlags replaces all paint flags, so the anti-alias flag set on the line above
                // must be included again here, or it would be lost.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间线
                tvNumberOfViews.setText("销量" + selectedPublish.getBuyersNumber());
            } else {
                tvCurrentPrice.setVisibility(View.GONE);
                tvOldPrice.setVisibility(View.GONE);
                tvCurrentPrice.setText("");
                tvOldPrice.setText("");
                tvNumberOfViews.setText("浏览" + selectedPublish.getVisitCount());
            }
            // Sets the id that both pay buttons require to be other than -1. From this point a pay
            // click can send a request.
            publishId = selectedPublish.getPublishId();

            /**
             * 发布通知消息， 选中了对应的发布信息
             */
            Map<String, Object> eventMap = new HashMap<>();
            // This screen receives the event as well, through onSelectPublishInfo, which stores
            // the same id again. Other subscribers learn which item is chosen.
            eventMap.put("event", "SelectBusinessPublishInfo");
            eventMap.put("currentPublishId", publishId);
            EventBus.getDefault().post(eventMap);
        } else {
            // Reached after a list load returns no items. It shows the empty layout with the
            // publish button.
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llPublishInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Runs on return from another screen, such as recharge or phone binding. It reloads the
        // stored user, so a newly bound phone is seen, and posts the refresh event, which reloads
        // the balance.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            this.userBean = AppDatabase.getUser(this);
            postRefreshBalanceEvent();
        }
    }

    /**
     * 加载数据
     */
    public final void loadRecommendList() {
        // Asks for page 1 with a page size of 1, filtered by rewardType 3 and rewardStatus 0, so
        // at most the first matching item is shown. An error, or a status other than 200, leaves
        // the views as the layout set them.
        ApiClient clientUtils = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("pageNum", "1");
        params.put("pageSize", "1");
        params.put("rewardType", "3");
        params.put("rewardStatus", "0");
        clientUtils.post2(params, ApiUrls.REWARD_PUBLISH_LIST,
                new MainThreadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Result responseData = new Gson().fromJson(result, Result.class);
                        if (responseData != null
                                && responseData.getStatus() == 200) {
                            //获取request数据的list
                            List<BusinessRecommendDetail> pageResult =
                                    new Gson()
                                            .fromJson(
                                                    new Gson().toJson(responseData.getData()),
                                                    new TypeToken<List<BusinessRecommendDetail>>() {
                                                    }.getType()
                                            );
                            // An empty or null list leaves selectedPublish null, and
                            // updatePublishView then shows the empty state.
                            ShangTuiJianActivity.this.publishList = pageResult;
                            if (ShangTuiJianActivity.this.publishList != null &&
                                    !ShangTuiJianActivity.this.publishList.isEmpty()) {
                                selectedPublish = ShangTuiJianActivity.this.publishList.get(0);
                            }
                            updatePublishView();
                        }
                    }

                    @Override
                    public void onError(String result) {

                    }
                }
        );
    }

    //====================================
    //页面涉及的生命周期事件
    //====================================

    @Override
    public void onDestroy() {
        // Unregisters to match the register call in onCreate, so EventBus stops delivering events
        // to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-time record started in onResume. Both calls use the same page name, so the
        // two must be kept in step.
        StatService.onPageEnd(this, "ShangTuiJianActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShangTuiJianActivity");
    }


    //=============================
    //Event
    //=============================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> map) {
        // EventBus delivers this map event to every Map handler, so each handler checks the
        // "event" key and ignores events meant for another handler.
        if (map.containsKey("event") && map.get("event").equals("RefreshBusinessYuE")) {
            loadBalance();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> map) {
        if (map.containsKey("event") && map.get("event").equals("SelectBusinessPublishInfo")) {
            // The id is posted boxed as an Integer, and the cast unboxes it into the field the pay
            // buttons check.
            int publishId = (int) map.get("currentPublishId");
            this.publishId = publishId;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfoToTuiGuang(Map<String, Object> map) {
        // Replaces the shown item with one chosen on another screen. updatePublishView then
        // refreshes the card and publishId, and posts the selection event.
        if (map.containsKey("event") && map.get("event").equals("SelectPublishInfoToTuiGuang")) {
            BusinessRecommendDetail businessRecommendDetail = (BusinessRecommendDetail) map.get("myPublish");
            //更新信息
            this.selectedPublish = businessRecommendDetail;
            //更新显示信息
            updatePublishView();
        }
    }
}

/*
 * Shows the signed-in user's published items, as filtered by audit status, and lets the user buy
 * three paid promotions for the selected item: share rewards, give-like rewards and recommendation
 * showings. onCreate and onRestart load the recharge balance and the item list, and
 * refreshPublishView then fills the header and picks a settings panel or a progress panel for each
 * promotion. Chip clicks and count popups set a per-action amount and a count, and their product
 * is the price. Pay buttons compare that price with rechargeBalance before sending a signed POST.
 * Each successful POST patches the matching MyPublish by id, redraws the panels only if that item
 * is still selected, and reloads the balance.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MyPublish;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareOrDianXuanUser;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.BindPhoneActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserPublishRecyclerViewAdapter;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserRecommendDetailActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.banner.util.DensityUtils;
import app.api.ApiUrls;
import app.ui.recommend.RecommendDianxuanCountPopup;
import app.ui.recommend.RecommendDianxuanPopup;
import app.ui.recommend.RecommendOncePopup;
import app.ui.recommend.RecommendOnceSharePopup;
import app.ui.recommend.RecommendShareCountPopup;
import app.ui.recommend.RecommendSharePopup;
import app.ui.recommend.RecommendShowCountPopup;
import app.ui.recommend.RecommendTuijianPopup;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Keeps three parallel groups of state, one per promotion: share, give-like (the DianXuan views)
 * and recommend (the TuiJian views). publishId and selectedIndex tie all three panels to one item
 * in publishList. Every click handler and network callback runs on the main thread (the callbacks
 * are MainThreadCallback), so these fields are read and written without locking.
 */
public class PublishSetInfoActivity extends BaseActivity {

    /**
     * Root view used as the anchor for every popup. Each popup is shown at (0, 0) with
     * Gravity.NO_GRAVITY relative to this layout.
     */
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnTitlePublish)
    public Button btnTitlePublish;
    /**
     * Shown instead of llPublishInfoLayout when the loaded list is null or empty.
     * refreshPublishView keeps exactly one of the two visible.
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

    /**
     * Filled with the selected item's visit count followed by a fixed suffix.
     */
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    @BindView(R.id.btnYuLanFenXi)
    public Button btnYuLanFenXi;

    @BindView(R.id.ivFenXiLeft)
    public ImageView ivFenXiLeft;
    /**
     * Horizontal strip of the user's items. It is the only list that gets the SpaceItemDecoration
     * gap.
     */
    @BindView(R.id.publishRecyclerView)
    public RecyclerView publishRecyclerView;

    /**
     * The three balance labels always show the same rechargeBalance value, one label per promotion
     * card.
     */
    @BindView(R.id.tvYuE1)
    public TextView tvYuE1;
    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;
    @BindView(R.id.tvYuE3)
    public TextView tvYuE3;
    @BindView(R.id.ivQuestion1)
    public ImageView ivQuestion1;
    @BindView(R.id.ivQuestion2)
    public ImageView ivQuestion2;
    @BindView(R.id.ivQuestion3)
    public ImageView ivQuestion3;
    @BindView(R.id.ivQuestionData1)
    public ImageView ivQuestionData1;
    @BindView(R.id.ivQuestionData2)
    public ImageView ivQuestionData2;
    @BindView(R.id.ivQuestionData3)
    public ImageView ivQuestionData3;
    @BindView(R.id.llRechargeLayout1)
    public LinearLayout llRechargeLayout1;
    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;
    @BindView(R.id.llRechargeLayout3)
    public LinearLayout llRechargeLayout3;

    @BindView(R.id.tvShareBuyHistory)
    public TextView tvShareBuyHistory;
    /**
     * Progress panel for share rewards. It is visible when the selected item's remainShareCount is
     * above zero; otherwise rlShareSetLayout, the purchase form, is shown instead.
     */
    @BindView(R.id.rlShareDataLayout)
    public LinearLayout rlShareDataLayout;
    @BindView(R.id.tvShareLayoutTitle)
    public TextView tvShareLayoutTitle;
    @BindView(R.id.rlShareSetLayout)
    public LinearLayout rlShareSetLayout;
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
    @BindView(R.id.tvSharePayMoney)
    public TextView tvSharePayMoney;
    @BindView(R.id.btnSharePay)
    public Button btnSharePay;
    @BindView(R.id.tvShareDataBuyHistory)
    public TextView tvShareDataBuyHistory;
    @BindView(R.id.tvShareDataLayoutTitle)
    public TextView tvShareDataLayoutTitle;
    /**
     * Max is the item's total share count and progress is the remaining count, so the bar shrinks
     * as rewards are used up.
     */
    @BindView(R.id.progressShare)
    public ProgressBar progressShare;
    @BindView(R.id.tvShareProgressCount)
    public TextView tvShareProgressCount;
    @BindView(R.id.tvSharePeopleCount)
    public TextView tvSharePeopleCount;
    @BindView(R.id.recyclerShareHeadImg)
    public RecyclerView recyclerShareHeadImg;
    @BindView(R.id.btnShareChongZhi)
    public Button btnShareChongZhi;
    @BindView(R.id.btnShareMingXi)
    public Button btnShareMingXi;

    @BindView(R.id.tvDianXuanBuyHistory)
    public TextView tvDianXuanBuyHistory;
    /**
     * Progress panel for give-likes. It is swapped with rlDianXuanSetLayout by the same rule as
     * the share pair, keyed on remainGiveLikeCount.
     */
    @BindView(R.id.rlDianXuanDataLayout)
    public LinearLayout rlDianXuanDataLayout;
    @BindView(R.id.tvDianXuanLayoutTitle)
    public TextView tvDianXuanLayoutTitle;
    @BindView(R.id.rlDianXuanSetLayout)
    public LinearLayout rlDianXuanSetLayout;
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
    @BindView(R.id.tvDianXuanDataBuyHistory)
    public TextView tvDianXuanDataBuyHistory;
    @BindView(R.id.tvDianXuanDataLayoutTitle)
    public TextView tvDianXuanDataLayoutTitle;
    @BindView(R.id.progressDianXuan)
    public ProgressBar progressDianXuan;
    @BindView(R.id.tvDianXuanProgressCount)
    public TextView tvDianXuanProgressCount;
    @BindView(R.id.tvDianXuanPeopleCount)
    public TextView tvDianXuanPeopleCount;
    @BindView(R.id.recyclerDianXuanHeadImg)
    public RecyclerView recyclerDianXuanHeadImg;
    @BindView(R.id.btnDianXuanChongZhi)
    public Button btnDianXuanChongZhi;
    @BindView(R.id.btnDianXuanMingXi)
    public Button btnDianXuanMingXi;

    @BindView(R.id.tvTuiJianBuyHistory)
    public TextView tvTuiJianBuyHistory;
    /**
     * Progress panel for recommendation showings, keyed on recommendShowCount. Unlike the other
     * two promotions it has no people count or avatar list.
     */
    @BindView(R.id.rlTuiJianDataLayout)
    public LinearLayout rlTuiJianDataLayout;
    @BindView(R.id.tvTuiJianLayoutTitle)
    public TextView tvTuiJianLayoutTitle;
    @BindView(R.id.rlTuiJianSetLayout)
    public LinearLayout rlTuiJianSetLayout;
    @BindView(R.id.tvTuiJianCountsItem1)
    public TextView tvTuiJianCountsItem1;
    @BindView(R.id.tvTuiJianCountsItem2)
    public TextView tvTuiJianCountsItem2;
    @BindView(R.id.tvTuiJianCountsCustom)
    public TextView tvTuiJianCountsCustom;
    @BindView(R.id.tvTuiJianPayMoney)
    public TextView tvTuiJianPayMoney;
    @BindView(R.id.btnTuiJianPay)
    public Button btnTuiJianPay;
    @BindView(R.id.tvTuiJianDataBuyHistory)
    public TextView tvTuiJianDataBuyHistory;
    @BindView(R.id.tvTuiJianDataLayoutTitle)
    public TextView tvTuiJianDataLayoutTitle;
    @BindView(R.id.progressTuiJian)
    public ProgressBar progressTuiJian;
    @BindView(R.id.tvTuiJianProgressCount)
    public TextView tvTuiJianProgressCount;
    @BindView(R.id.btnTuiJianChongZhi)
    public Button btnTuiJianChongZhi;

    /**
     * Stays null while logged out. loadRechargeBalance and loadPublishList call user.getUserId(),
     * so they must only run after this field is set, as onCreate and onRestart do.
     */
    public UserBean user;
    /**
     * Null until the first successful load and replaced wholesale on every reload. Update and
     * reset callbacks mutate its MyPublish items in place, and the ChongZhi buttons index it with
     * selectedIndex.
     */
    public List<MyPublish> publishList;
    /**
     * Created on the first non-empty refresh and reused afterwards through setPublishes and
     * notifyDataSetChanged, so its selection listener is only attached once.
     */
    public UserPublishRecyclerViewAdapter publishAdapter;
    /**
     * -1 means no item is selected. Detail, people-detail and pay buttons do nothing or show a
     * toast while it holds -1. It is otherwise copied from the selected item and is the id that
     * every POST sends.
     */
    public int publishId = -1;
    /**
     * Stays 0 until the balance request succeeds. Each pay button compares it with its promotion's
     * pool before posting, and the ChongZhi popups receive it as the available amount.
     */
    public int rechargeBalance = 0;
    /**
     * Read from the launching intent only in onCreate and passed unchanged to NewPublishActivity.
     */
    public int isBusiness = 0;
    /**
     * Per-share reward amount. It is set by the two preset chips (300, 500) or by the custom
     * popup.
     */
    public int shareRewardScore = 300;
    /**
     * Number of share rewards. It is set by the count chips (20, 50) or by the custom count popup.
     */
    public int shareMaxCount = 20;
    /**
     * Always recomputed as shareRewardScore * shareMaxCount after either factor changes. The
     * default 6000 equals 300 * 20, which matches the default chips.
     */
    public int shareBonusPool = 6000;
    /**
     * Each of these popup fields is replaced by a new instance on every click of its chip or
     * button. The old instance is not reused.
     */
    public RecommendOnceSharePopup onceSharePopup;
    public RecommendShareCountPopup shareCountPopup;
    public RecommendSharePopup shareRechargePopup;
    public HeadImgRecyclerAdapter shareHeadAdapter;
    /**
     * Give-like counterparts of the share amount, count and pool. The default pool 6000 is again
     * 300 * 20.
     */
    public int giveLikeAmount = 300;
    public int giveLikeMaxCount = 20;
    public int giveLikeBonusPool  = 6000;
    public RecommendOncePopup giveLikeOncePopup;
    public RecommendDianxuanCountPopup giveLikeCountPopup;
    public RecommendDianxuanPopup giveLikeRechargePopup;
    public HeadImgRecyclerAdapter giveLikeHeadAdapter;
    /**
     * Price of one recommendation showing. It is never reassigned in this class, so
     * recommendBonusPool is always 5 * count, for example 5 * 50 = 250 for the default.
     */
    public int recommendUnitScore = 5;
    public int recommendMaxCount = 50;
    public int recommendBonusPool  = 250;
    public RecommendShowCountPopup recommendCountPopup;
    public RecommendTuijianPopup recommendRechargePopup;
    /**
     * Index into publishList of the item shown in the header and panels. refreshPublishView resets
     * it to 0 and onItemSelected sets it.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind must run before the two setup
        // calls, because both setup calls use the bound view fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_set_info);
        ButterKnife.bind(this);
        initRecyclerViews();
        bindClickListeners();

        // When logged out, user stays null and nothing is loaded. The publish buttons check the
        // login flag before reading user, so they never touch the null user.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            // isBusiness is read here only. onRestart keeps whatever value was read at creation.
            isBusiness = getIntent().getIntExtra("isBusiness", 0);
            user = AppDatabase.getUser(PublishSetInfoActivity.this);
            // The balance request and the list request are independent and their callbacks can
            // arrive in either order. Neither callback reads what the other sets.
            loadRechargeBalance();
            loadPublishList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported as a start and an end.
        StatService.onPageEnd(this, "PublishSetInfoActivity");
    }

    @Override
    public void onRestart() {
        // onRestart runs when the user comes back after this screen was stopped, for example after
        // returning from RechargeActivity or NewPublishActivity. Reloading here picks up a new
        // balance or newly published items. The reload also resets the selection to the first
        // item.
        super.onRestart();
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            user = AppDatabase.getUser(this);
            loadRechargeBalance();
            loadPublishList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PublishSetInfoActivity");
    }

    public final void initRecyclerViews() {
        // Only the item strip gets the gap; the two avatar strips use plain horizontal layouts.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(10.0F));
        publishRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        publishRecyclerView.setLayoutManager(linearLayoutManager);

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager can be
        // attached to only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerShareHeadImg.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerDianXuanHeadImg.setLayoutManager(linearLayoutManager3);
    }

    /**
     * Attaches every click handler once. The handlers read shared fields such as publishId,
     * rechargeBalance and the amount and count fields at click time, not at bind time.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTitlePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag is checked at click time. That is why the handler can get here
                // even though user stayed null after a logged-out onCreate.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // With no bound phone number, the dialog's confirm opens BindPhoneActivity and
                    // its cancel does nothing. Publishing is only reached when a number is
                    // present.
                    if (user.getUserPhonenum() == null || TextUtils.isEmpty(user.getUserPhonenum())) {
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishSetInfoActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        Intent intent = new Intent(PublishSetInfoActivity.this, NewPublishActivity.class);
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                    }
                } else {
                    // Logged-out users are sent to WeChat login instead of the publish form.
                    Intent intent = new Intent(PublishSetInfoActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Same flow as the title publish button: login check, then phone check, then
        // NewPublishActivity. This one is reachable from the empty-list layout.
        btnEmptyPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (user.getUserPhonenum() == null || TextUtils.isEmpty(user.getUserPhonenum())) {
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishSetInfoActivity.this, BindPhoneActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        Intent intent = new Intent(PublishSetInfoActivity.this, NewPublishActivity.class);
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(PublishSetInfoActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnYuLanFenXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until an item has been selected, meaning publishId is no longer -1.
                if (publishId != -1) {
                    Intent intent = new Intent(PublishSetInfoActivity.this, UserRecommendDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }
            }
        });

        ivQuestion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six question icons open the same help page in CommonWebActivity with sharing
                // turned off. Changing the page means editing each of these listeners.
                Intent intent = new Intent(PublishSetInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivQuestionData1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivQuestion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivQuestionData2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivQuestion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivQuestionData3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        // The three recharge rows only open RechargeActivity. The balance labels update after the
        // return, through onRestart.
        llRechargeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        llRechargeLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });

        tvShareBuyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BuyHistoryActivity is opened with type 1 from both share views, type 2 from both
                // give-like views and type 3 from both recommend views.
                Intent intent = new Intent(PublishSetInfoActivity.this, BuyHistoryActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        tvShareDataBuyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, BuyHistoryActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        tvDianXuanBuyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, BuyHistoryActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        tvDianXuanDataBuyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, BuyHistoryActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        tvTuiJianBuyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, BuyHistoryActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        tvTuiJianDataBuyHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishSetInfoActivity.this, BuyHistoryActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        tvOnceShareCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chip selection pattern used by every group: the chosen chip gets the red
                // background and #ff4f54 text, and the others get grey and #333333. The custom
                // chip's text is reset to its default label.
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount1.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setText("自定义");

                // The pool uses the count that is currently selected. With the 50-count chip
                // active, this gives 300 * 50 = 15000.
                shareRewardScore = 300;
                shareBonusPool = shareRewardScore * shareMaxCount;
                tvSharePayMoney.setText("" + shareBonusPool);
            }
        });

        tvOnceShareCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setText("自定义");

                // With the default count of 20, this gives 500 * 20 = 10000.
                shareRewardScore = 500;
                shareBonusPool = shareRewardScore * shareMaxCount;
                tvSharePayMoney.setText("" + shareBonusPool);
            }
        });

        tvOnceShareCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmed amount only restyles the chips and updates the fields and price
                // label. Nothing is sent to the server until btnSharePay is pressed.
                onceSharePopup = new RecommendOnceSharePopup(PublishSetInfoActivity.this, new RecommendOnceSharePopup.OnceShareConfirmListener() {
                    @Override
                    public void onConfirm(int apiCashPerShare) {
                        tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                        tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                        tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                        tvOnceShareCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                        shareRewardScore = apiCashPerShare;

                        // Amounts below 10000 are shown as whole numbers. Larger amounts are
                        // divided by 10000 as a double and shown with the ten-thousand suffix, so
                        // 25000 shows as 2.5 and 10000 shows as 1.0.
                        if (apiCashPerShare < 10000) {
                            tvOnceShareCountCustom.setText(apiCashPerShare + "先先贝");
                        } else {
                            tvOnceShareCountCustom.setText(((double) apiCashPerShare / 10000) + "万先先贝");
                        }

                        // Recomputed with the current count. For example, an amount of 800 with a
                        // count of 20 gives 16000.
                        shareBonusPool = shareRewardScore * shareMaxCount;
                        tvSharePayMoney.setText("" + shareBonusPool);
                    }
                });

                // The popup is shown only if it is not already showing. The window is dimmed to
                // alpha 0.4 right before it appears.
                if (onceSharePopup != null) {
                    if (!onceSharePopup.isShowing()) {
                        // Dim the window behind the popup
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        onceSharePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

        tvShareCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setText("自定义");

                // Sets the count to 20 while keeping the chosen amount. With the 500 amount chip,
                // the price becomes 10000.
                shareMaxCount = 20;
                shareBonusPool = shareRewardScore * shareMaxCount;
                tvSharePayMoney.setText("" + shareBonusPool);
            }
        });

        tvShareCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setText("自定义");

                // Count 50 with the default amount 300 gives a price of 15000.
                shareMaxCount = 50;
                shareBonusPool = shareRewardScore * shareMaxCount;
                tvSharePayMoney.setText("" + shareBonusPool);
            }
        });

        tvShareCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom count confirms through its own listener, and the chip label is
                // formatted with the same ten-thousand rule as amounts.
                shareCountPopup = new RecommendShareCountPopup(PublishSetInfoActivity.this, new RecommendShareCountPopup.OnCountConfirmListener() {
                    @Override
                    public void onCountConfirm(int count) {
                        tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                        tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvShareCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                        shareMaxCount = count;

                        // For example, 3000 shows as "3000" plus the count suffix, and 20000 shows
                        // as 2.0 plus the ten-thousand count suffix.
                        if (count < 10000) {
                            tvShareCountsCustom.setText(count + "次+");
                        } else {
                            tvShareCountsCustom.setText(((double) count / 10000) + "万次+");
                        }

                        shareBonusPool = shareRewardScore * shareMaxCount;
                        tvSharePayMoney.setText("" + shareBonusPool);
                    }
                });

                if (shareCountPopup != null) {
                    if (!shareCountPopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        shareCountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

        btnSharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is checked before publishId. A user with no selectable item and too
                // small a balance therefore sees the recharge dialog, not the toast.
                if (rechargeBalance < shareBonusPool) {
                    CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // publishId still at -1 means no item has loaded, so a toast is shown and
                    // nothing is sent.
                    if (publishId != -1) {
                        submitShareSettings();
                    } else {
                        ToastUtil.showShortToast(PublishSetInfoActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });

        // The give-like chips mirror the share chips, writing giveLikeAmount, giveLikeMaxCount and
        // giveLikeBonusPool instead.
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

                // 300 times the current give-like count, for example 300 * 20 = 6000.
                giveLikeAmount = 300;
                giveLikeBonusPool = giveLikeAmount * giveLikeMaxCount;
                tvDianXuanPayMoney.setText("" + giveLikeBonusPool);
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

                // With the 50-count chip active, this gives 500 * 50 = 25000.
                giveLikeAmount = 500;
                giveLikeBonusPool = giveLikeAmount * giveLikeMaxCount;
                tvDianXuanPayMoney.setText("" + giveLikeBonusPool);
            }
        });

        tvOnceDianXuanCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's confirmed number becomes the per-give-like amount. The price is then
                // recomputed from it and the current count.
                giveLikeOncePopup = new RecommendOncePopup(PublishSetInfoActivity.this, new RecommendOncePopup.OnNumberConfirmListener() {
                    @Override
                    public void onNumberConfirm(int number) {
                        tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceDianXuanCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                        tvOnceDianXuanCount1.setTextColor(Color.parseColor("#333333"));
                        tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
                        tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                        giveLikeAmount = number;
                        // Same display rule as the share amount: 12000 shows as 1.2 with the
                        // ten-thousand suffix.
                        if (number < 10000) {
                            tvOnceDianXuanCountCustom.setText(number + "先先贝");
                        } else {
                            tvOnceDianXuanCountCustom.setText(((double) number / 10000) + "万先先贝");
                        }

                        giveLikeBonusPool = giveLikeAmount * giveLikeMaxCount;
                        tvDianXuanPayMoney.setText("" + giveLikeBonusPool);
                    }
                });

                if (giveLikeOncePopup != null) {
                    if (!giveLikeOncePopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        giveLikeOncePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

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

                // Count 20 keeps the chosen amount, so 500 * 20 = 10000.
                giveLikeMaxCount = 20;
                giveLikeBonusPool = giveLikeAmount * giveLikeMaxCount;
                tvDianXuanPayMoney.setText("" + giveLikeBonusPool);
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

                // Count 50 with the default amount gives 300 * 50 = 15000.
                giveLikeMaxCount = 50;
                giveLikeBonusPool = giveLikeAmount * giveLikeMaxCount;
                tvDianXuanPayMoney.setText("" + giveLikeBonusPool);
            }
        });

        tvDianXuanCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom give-like count updates only giveLikeMaxCount and the price. The
                // amount chip state is left as it was.
                giveLikeCountPopup = new RecommendDianxuanCountPopup(PublishSetInfoActivity.this, new RecommendDianxuanCountPopup.CountConfirmListener() {
                    @Override
                    public void onConfirm(int count) {
                        tvDianXuanCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvDianXuanCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvDianXuanCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                        tvDianXuanCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvDianXuanCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvDianXuanCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                        giveLikeMaxCount = count;

                        if (count < 10000) {
                            tvDianXuanCountsCustom.setText(count + "次+");
                        } else {
                            tvDianXuanCountsCustom.setText(((double) count / 10000) + "万次+");
                        }

                        giveLikeBonusPool = giveLikeAmount * giveLikeMaxCount;
                        tvDianXuanPayMoney.setText("" + giveLikeBonusPool);
                    }
                });

                if (giveLikeCountPopup != null) {
                    if (!giveLikeCountPopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        giveLikeCountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

        btnDianXuanPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order of checks as the share pay button: balance first, then whether any
                // item is selected.
                if (rechargeBalance < giveLikeBonusPool) {
                    CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (publishId != -1) {
                        submitGiveLikeSettings();
                    } else {
                        ToastUtil.showShortToast(PublishSetInfoActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });

        // Recommendation has no amount chips, only counts. This chip sets 50 showings, priced at
        // 50 * 5 = 250.
        tvTuiJianCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setText("自定义");

                recommendMaxCount = 50;
                recommendBonusPool = recommendUnitScore * recommendMaxCount;
                tvTuiJianPayMoney.setText("" + recommendBonusPool);
            }
        });

        tvTuiJianCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setText("自定义");

                // 200 showings * 5 = 1000.
                recommendMaxCount = 200;
                recommendBonusPool = recommendUnitScore * recommendMaxCount;
                tvTuiJianPayMoney.setText("" + recommendBonusPool);
            }
        });

        tvTuiJianCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A custom showing count replaces recommendMaxCount, and the price follows as
                // count * 5.
                recommendCountPopup = new RecommendShowCountPopup(PublishSetInfoActivity.this, new RecommendShowCountPopup.OnShowCountConfirmListener() {
                    @Override
                    public void onShowCountConfirm(int count) {
                        tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvTuiJianCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                        tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvTuiJianCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                        recommendMaxCount = count;

                        // For example, 800 shows as "800" plus the count suffix, and 15000 shows
                        // as 1.5 plus the ten-thousand count suffix.
                        if (count < 10000) {
                            tvTuiJianCountsCustom.setText(count + "次+");
                        } else {
                            tvTuiJianCountsCustom.setText(((double) count / 10000) + "万次+");
                        }

                        // For example, a custom 120 showings gives 600.
                        recommendBonusPool = recommendUnitScore * recommendMaxCount;
                        tvTuiJianPayMoney.setText("" + recommendBonusPool);
                    }
                });

                if (recommendCountPopup != null) {
                    if (!recommendCountPopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        recommendCountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

        btnTuiJianPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recommendBonusPool is checked against the balance before the signed submit, the
                // same way as the other two pay buttons.
                if (rechargeBalance < recommendBonusPool) {
                    CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (publishId != -1) {
                        submitRecommendSettings();
                    } else {
                        ToastUtil.showShortToast(PublishSetInfoActivity.this, "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });

        // Opens the list of people who shared the currently selected item, passing its id.
        btnShareMingXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishId != -1) {
                    Intent intent = new Intent(PublishSetInfoActivity.this, SharePeopleDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }
            }
        });

        btnShareChongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read by selectedIndex at click time, so the popup reflects whichever
                // item is selected now.
                MyPublish publish = publishList.get(selectedIndex);

                // The popup receives the item's remaining share pool and the current balance. Its
                // four callbacks choose among recharging, the low-balance dialog, updating, and
                // stopping.
                shareRechargePopup = new RecommendSharePopup(PublishSetInfoActivity.this, publish.getShareBonusPoolRemaining(), rechargeBalance, new RecommendSharePopup.OnShareListener() {
                    @Override
                    public void onRecharge() {
                        Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onConfirm(int rewardScore, int maxRewardCount) {
                        // Values chosen in the popup go straight into updateShareSettings. The
                        // form fields shareRewardScore and shareMaxCount are not touched.
                        updateShareSettings(rewardScore, maxRewardCount);
                    }

                    @Override
                    public void onStop() {
                        // The stop dialog shows the remaining pool read from the same MyPublish
                        // object. Update callbacks mutate that object in place, so the dialog
                        // reads its current value. Confirming calls resetShareSettings.
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this,
                                "暂停投放，当前剩余" + publish.getShareBonusPoolRemaining() + "先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        resetShareSettings();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

                if (shareRechargePopup != null) {
                    if (!shareRechargePopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        shareRechargePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

        btnDianXuanMingXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publishId != -1) {
                    // Opens the give-like participants list for publishId, and only once an item
                    // has been selected.
                    Intent intent = new Intent(PublishSetInfoActivity.this, DianXuanPeopleDetailActivity.class);
                    intent.putExtra("publishId", publishId);
                    startActivity(intent);
                }
            }
        });

        btnDianXuanChongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPublish publish = publishList.get(selectedIndex);

                // Same structure as the share popup, fed with the item's remaining give-like pool.
                // Its submit goes to updateGiveLikeSettings.
                giveLikeRechargePopup = new RecommendDianxuanPopup(PublishSetInfoActivity.this, publish.getGiveLikeBonusPoolRemaining(), rechargeBalance, new RecommendDianxuanPopup.RecommendDianxuanListener() {
                    @Override
                    public void onRecharge() {
                        Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onSubmit(int rewardScore, int maxRewardCount) {
                        updateGiveLikeSettings(rewardScore, maxRewardCount);
                    }

                    @Override
                    public void onStop() {
                        // The confirmed stop runs resetGiveLikeSettings. The message embeds the
                        // remaining give-like pool of the item chosen when the popup opened.
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this,
                                "暂停投放，当前剩余" + publish.getGiveLikeBonusPoolRemaining() + "先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        resetGiveLikeSettings();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

                if (giveLikeRechargePopup != null) {
                    if (!giveLikeRechargePopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        giveLikeRechargePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });

        btnTuiJianChongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPublish publish = publishList.get(selectedIndex);

                // The remaining recommend value is derived, not stored: remaining showings times
                // 5. For example, 40 showings left gives 200.
                recommendRechargePopup = new RecommendTuijianPopup(PublishSetInfoActivity.this, publish.getRecommendShowCount() * recommendUnitScore, rechargeBalance, new RecommendTuijianPopup.OnTuijianListener() {
                    @Override
                    public void onRecharge() {
                        Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(PublishSetInfoActivity.this, RechargeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onConfirm(int maxRewardCount) {
                        // Only a new showing count is returned, because the price per showing is
                        // fixed at recommendUnitScore.
                        updateRecommendSettings(maxRewardCount);
                    }

                    @Override
                    public void onStop() {
                        // The message uses the same showings * 5 value as the popup, computed
                        // again when the dialog opens.
                        CommonDialogs.showConfirmDialog(PublishSetInfoActivity.this,
                                "暂停投放，当前剩余" + publish.getRecommendShowCount() * recommendUnitScore + "先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        resetRecommendSettings();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });

                if (recommendRechargePopup != null) {
                    if (!recommendRechargePopup.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);

                        recommendRechargePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Fetches the balance for user's id and writes it to rechargeBalance and all three labels. The
     * update, reset and submit callbacks call it again after each success.
     */
    public final void loadRechargeBalance() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        apiClient.get2(params, ApiUrls.GET_USER_SCORE, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                // Result.getData() comes back as a generic Gson structure, so it is serialized
                // back to JSON and parsed again as the concrete type.
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    String dData = new Gson().toJson(info.getData());
                    ThreeXianXianBei dataBean = new Gson().fromJson(dData, new TypeToken<ThreeXianXianBei>() {
                    }.getType());
                    // Only the recharge score is used from the returned object.
                    rechargeBalance = dataBean.getUserRechargeScore();
                    tvYuE1.setText("" + rechargeBalance);
                    tvYuE2.setText("" + rechargeBalance);
                    tvYuE3.setText("" + rechargeBalance);
                }
            }

            // Failures are ignored. rechargeBalance keeps its previous value, which is 0 if no
            // request has succeeded yet.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Requests the user's items in one page and hands the list to refreshPublishView. A failed
     * request leaves the screen as it was.
     */
    public final void loadPublishList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", "1");
        // A page size of Integer.MAX_VALUE, sent as "2147483647", asks for every item in the
        // single requested page.
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        params.put("auditStatus", "2");
        apiClient.get2(params, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    String dData = new Gson().toJson(info.getData());
                    List<MyPublish> dataBean = new Gson().fromJson(dData, new TypeToken<List<MyPublish>>() {
                    }.getType());
                    // Replaces the whole list. Items patched in place by earlier callbacks are
                    // dropped in favour of the server's copy.
                    publishList = dataBean;
                    refreshPublishView();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Rebuilds the header and all three panels from the first item, or switches to the empty
     * layout when the list is null or empty.
     */
    public final void refreshPublishView() {
        if (publishList != null && !publishList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.GONE);
            llPublishInfoLayout.setVisibility(View.VISIBLE);

            // Each reload moves the selection back to the first item. The reused adapter is told
            // the same thing below.
            selectedIndex = 0;
            MyPublish publish = publishList.get(0);
            // The image load is skipped when the activity is reported destroyed, because
            // Glide.with cannot be used with a destroyed activity.
            if (!NetworkUtils.isActivityDestroyed(PublishSetInfoActivity.this)) {
                // Absolute URLs starting with "http" are used as is. Any other path is prefixed
                // with ApiUrls.imageBaseUrl, so a relative path like "/a.jpg" becomes base +
                // "/a.jpg".
                Glide.with(this).load(publish.getImageUrl().startsWith("http")
                ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPublishImage);
            }
            tvPublishTitle.setText(publish.getPublishName());
            tvPublishTime.setText(publish.getAddTime());
            tvNumberOfViews.setText(publish.getVisitCount() + "浏览");
            publishId = publish.getPublishId();

            // A remaining count of zero or less shows the purchase form. A positive count shows
            // progress, for example remain 12 of max 20 displays as "12/20" plus the count suffix.
            if (publish.getRemainShareCount() > 0) {
                rlShareSetLayout.setVisibility(View.GONE);
                rlShareDataLayout.setVisibility(View.VISIBLE);
                progressShare.setMax(publish.getMaxShareTotalCount());
                progressShare.setProgress(publish.getRemainShareCount());
                tvShareProgressCount.setText(publish.getRemainShareCount() + "/" + publish.getMaxShareTotalCount() + "次");
                tvSharePeopleCount.setText(publish.getShareCount() + "人");
                List<ShareOrDianXuanUser> userInfoList = publish.getShareUserInfoList();
                // A new avatar adapter is built on each refresh from the item's share user list.
                shareHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                recyclerShareHeadImg.setAdapter(shareHeadAdapter);
            } else {
                rlShareSetLayout.setVisibility(View.VISIBLE);
                rlShareDataLayout.setVisibility(View.GONE);
            }

            // Give-like uses the same rule, with the avatars taken from the promote user list.
            if (publish.getRemainGiveLikeCount() > 0) {
                rlDianXuanSetLayout.setVisibility(View.GONE);
                rlDianXuanDataLayout.setVisibility(View.VISIBLE);
                progressDianXuan.setMax(publish.getMaxGiveLikeTotalCount());
                progressDianXuan.setProgress(publish.getRemainGiveLikeCount());
                tvDianXuanProgressCount.setText(publish.getRemainGiveLikeCount() + "/" + publish.getMaxGiveLikeTotalCount() + "次");
                tvDianXuanPeopleCount.setText(publish.getGiveLikeCount() + "人");
                List<ShareOrDianXuanUser> userInfoList = publish.getPromoteUserInfoList();
                giveLikeHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
            } else {
                rlDianXuanSetLayout.setVisibility(View.VISIBLE);
                rlDianXuanDataLayout.setVisibility(View.GONE);
            }

            // recommendShowCount plays the role of the remaining count here. It is positive while
            // showings are left.
            if (publish.getRecommendShowCount() > 0) {
                rlTuiJianSetLayout.setVisibility(View.GONE);
                rlTuiJianDataLayout.setVisibility(View.VISIBLE);
                progressTuiJian.setMax(publish.getMaxRecommendShowCount());
                progressTuiJian.setProgress(publish.getRecommendShowCount());
                tvTuiJianProgressCount.setText(publish.getRecommendShowCount() + "/" + publish.getMaxRecommendShowCount() + "次");
            } else {
                rlTuiJianSetLayout.setVisibility(View.VISIBLE);
                rlTuiJianDataLayout.setVisibility(View.GONE);
            }

            // The first non-empty refresh creates the adapter together with its selection and
            // footer callbacks. Later refreshes reuse it.
            if (publishAdapter == null) {
                publishAdapter = new UserPublishRecyclerViewAdapter(PublishSetInfoActivity.this,
                        publishList, new UserPublishRecyclerViewAdapter.OnPublishActionListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // A pending update or reset writes into the item whose publishId it sent,
                        // and into the panels only while that item is still the selected one.
                        selectedIndex = position;
                        // Repeats refreshPublishView's header and panel logic for the tapped
                        // position. Any change to the panel rules has to be made in both places.
                        MyPublish publish = publishList.get(position);
                        if (!NetworkUtils.isActivityDestroyed(PublishSetInfoActivity.this)) {
                            Glide.with(PublishSetInfoActivity.this).load(publish.getImageUrl().startsWith("http")
                            ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPublishImage);
                        }
                        tvPublishTitle.setText(publish.getPublishName());
                        tvPublishTime.setText(publish.getAddTime());
                        tvNumberOfViews.setText(publish.getVisitCount() + "浏览");
                        publishId = publish.getPublishId();

                        if (publish.getRemainShareCount() > 0) {
                            rlShareSetLayout.setVisibility(View.GONE);
                            rlShareDataLayout.setVisibility(View.VISIBLE);
                            progressShare.setMax(publish.getMaxShareTotalCount());
                            progressShare.setProgress(publish.getRemainShareCount());
                            tvShareProgressCount.setText(publish.getRemainShareCount() + "/" + publish.getMaxShareTotalCount() + "次");
                            tvSharePeopleCount.setText(publish.getShareCount() + "人");
                            List<ShareOrDianXuanUser> userInfoList = publish.getShareUserInfoList();
                            shareHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                            recyclerShareHeadImg.setAdapter(shareHeadAdapter);
                        } else {
                            rlShareSetLayout.setVisibility(View.VISIBLE);
                            rlShareDataLayout.setVisibility(View.GONE);
                        }

                        if (publish.getRemainGiveLikeCount() > 0) {
                            rlDianXuanSetLayout.setVisibility(View.GONE);
                            rlDianXuanDataLayout.setVisibility(View.VISIBLE);
                            progressDianXuan.setMax(publish.getMaxGiveLikeTotalCount());
                            progressDianXuan.setProgress(publish.getRemainGiveLikeCount());
                            tvDianXuanProgressCount.setText(publish.getRemainGiveLikeCount() + "/" + publish.getMaxGiveLikeTotalCount() + "次");
                            tvDianXuanPeopleCount.setText(publish.getGiveLikeCount() + "人");
                            List<ShareOrDianXuanUser> userInfoList = publish.getPromoteUserInfoList();
                            giveLikeHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                            recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
                        } else {
                            rlDianXuanSetLayout.setVisibility(View.VISIBLE);
                            rlDianXuanDataLayout.setVisibility(View.GONE);
                        }

                        if (publish.getRecommendShowCount() > 0) {
                            rlTuiJianSetLayout.setVisibility(View.GONE);
                            rlTuiJianDataLayout.setVisibility(View.VISIBLE);
                            progressTuiJian.setMax(publish.getMaxRecommendShowCount());
                            progressTuiJian.setProgress(publish.getRecommendShowCount());
                            tvTuiJianProgressCount.setText(publish.getRecommendShowCount() + "/" + publish.getMaxRecommendShowCount() + "次");
                        } else {
                            rlTuiJianSetLayout.setVisibility(View.VISIBLE);
                            rlTuiJianDataLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFooterClick() {
                        // The footer opens the publish form directly, skipping the login and phone
                        // checks that the publish buttons perform.
                        Intent intent = new Intent(PublishSetInfoActivity.this, NewPublishActivity.class);
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                    }
                });
                publishRecyclerView.setAdapter(publishAdapter);
            } else {
                // The reused adapter gets the new list and selection 0, which matches the
                // selectedIndex reset above, then redraws.
                publishAdapter.setPublishes(publishList);
                publishAdapter.setSelectedPosition(selectedIndex);
                publishAdapter.notifyDataSetChanged();
            }
        } else {
            // The empty layout hides the item panels. publishId and selectedIndex are not changed
            // on this path.
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llPublishInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Changes a running share campaign to the amount and count from the popup. On success it
     * restarts the progress at the full new count and clears the people count.
     */
    public final void updateShareSettings(int rewardScore, int totalCount) {
        ApiClient apiClient = new ApiClient(this);
        // The timestamp is in seconds: currentTimeMillis divided by 1000.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The 16-character random nonce makes each signed request differ even within the same
        // second.
        String nonceStr = RandomUtils.randomString(16);
        // The signature is computed over the parameters in sorted key order
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("maxShareTotalCount", String.valueOf(totalCount));
        parameters.put("merchantRewardScore", String.valueOf(rewardScore));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        // The sign covers only the five entries in the TreeMap. The HashMap below repeats the same
        // five values plus sign, so any new parameter must go into both maps with the same value.
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxShareTotalCount", String.valueOf(totalCount));
        params.put("merchantRewardScore", String.valueOf(rewardScore));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        // The id is captured because the user may select another item before the response arrives.
        // publishId alone would then point to the wrong item.
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.UPDATE_SHARE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    // This one empty list is shared by the panel's avatar adapter and the item
                    // model, so both start with no participants.
                    List<ShareOrDianXuanUser> userInfoList = new ArrayList<>();
                    // The visible panel is redrawn only if the item that was sent is still the
                    // selected one. Otherwise only the model below changes.
                    if (publishId == requestPublishId) {
                        rlShareSetLayout.setVisibility(View.GONE);
                        rlShareDataLayout.setVisibility(View.VISIBLE);
                        // The new campaign starts full: progress equals max. For example, a count
                        // of 30 shows "30/30" plus the count suffix.
                        progressShare.setMax(totalCount);
                        progressShare.setProgress(totalCount);
                        tvShareProgressCount.setText(totalCount + "/" + totalCount + "次");
                        tvSharePeopleCount.setText("0人");
                        shareHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                        recyclerShareHeadImg.setAdapter(shareHeadAdapter);
                    }

                    // The item is found by id, not by selectedIndex, so the right item is patched
                    // even if the selection changed. If a reload removed the item, -1 skips the
                    // patch.
                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        publish.setMaxShareTotalCount(totalCount);
                        publish.setRemainShareCount(totalCount);
                        // The remaining pool is the product of the two values, for example 400 *
                        // 30 = 12000. The stop dialog later shows this number.
                        publish.setShareBonusPoolRemaining(rewardScore * totalCount);
                        publish.setShareCount(0);
                        publish.setShareUserInfoList(userInfoList);
                        publish.setMerchantRewardScore(rewardScore);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // The balance is reloaded so the labels reflect the server's charge or refund.
                    loadRechargeBalance();
                }
            }

            // Failures change nothing on screen and show no message.
            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Stops share rewards for publishId. The request is signed over the id, nonce and timestamp
     * only.
     */
    public final void resetShareSettings() {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.RESET_SHARE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    List<ShareOrDianXuanUser> userInfoList = new ArrayList<>();
                    if (publishId == requestPublishId) {
                        // Returns the selected item's share card to the purchase form and zeroes
                        // the progress, but only if the item is still selected.
                        rlShareSetLayout.setVisibility(View.VISIBLE);
                        rlShareDataLayout.setVisibility(View.GONE);
                        progressShare.setMax(0);
                        progressShare.setProgress(0);
                        tvShareProgressCount.setText("0/0次");
                        tvSharePeopleCount.setText("0人");
                        shareHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                        recyclerShareHeadImg.setAdapter(shareHeadAdapter);
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        // Zeroes every share figure on the model. refreshPublishView and
                        // onItemSelected will then choose the purchase form for this item.
                        publish.setMaxShareTotalCount(0);
                        publish.setRemainShareCount(0);
                        publish.setShareBonusPoolRemaining(0);
                        publish.setShareCount(0);
                        publish.setShareUserInfoList(userInfoList);
                        publish.setMerchantRewardScore(0);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reloads the balance so the refunded amount appears in the labels.
                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Give-like counterpart of updateShareSettings. It posts the amount and count from the popup
     * and restarts progress at the full count.
     */
    public final void updateGiveLikeSettings(int rewardScore, int maxCount) {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        // The give-like key names differ from the share ones. They must match in the signed
        // TreeMap and the sent HashMap.
        parameters.put("maxGiveLikeTotalCount", String.valueOf(maxCount));
        parameters.put("giveLikeAmount", String.valueOf(rewardScore));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(maxCount));
        params.put("giveLikeAmount", String.valueOf(rewardScore));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.UPDATE_GIVE_LIKE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    List<ShareOrDianXuanUser> userInfoList = new ArrayList<>();
                    // The panel is only redrawn for the item still on screen, using the captured
                    // requestPublishId.
                    if (publishId == requestPublishId) {
                        rlDianXuanSetLayout.setVisibility(View.GONE);
                        rlDianXuanDataLayout.setVisibility(View.VISIBLE);
                        progressDianXuan.setMax(maxCount);
                        progressDianXuan.setProgress(maxCount);
                        tvDianXuanProgressCount.setText(maxCount + "/" + maxCount + "次");
                        tvDianXuanPeopleCount.setText("0人");
                        giveLikeHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                        recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        publish.setMaxGiveLikeTotalCount(maxCount);
                        publish.setRemainGiveLikeCount(maxCount);
                        // The remaining pool is stored as amount * count, for example 300 * 50 =
                        // 15000. The stop dialog reads it.
                        publish.setGiveLikeBonusPoolRemaining(rewardScore * maxCount);
                        publish.setGiveLikeCount(0);
                        publish.setPromoteUserInfoList(userInfoList);
                        publish.setGiveLikeAmount(rewardScore);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // Refreshes the balance after the server applies the change.
                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Stops give-likes for publishId, with the same signing scheme as resetShareSettings.
     */
    public final void resetGiveLikeSettings() {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.RESET_GIVE_LIKE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    List<ShareOrDianXuanUser> userInfoList = new ArrayList<>();
                    // Shows the purchase form again only if this item is still selected.
                    if (publishId == requestPublishId) {
                        rlDianXuanSetLayout.setVisibility(View.VISIBLE);
                        rlDianXuanDataLayout.setVisibility(View.GONE);
                        progressDianXuan.setMax(0);
                        progressDianXuan.setProgress(0);
                        tvDianXuanProgressCount.setText("0/0次");
                        tvDianXuanPeopleCount.setText("0人");
                        giveLikeHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                        recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        // Zeroes the give-like figures so later redraws choose the purchase form
                        // for this item.
                        publish.setMaxGiveLikeTotalCount(0);
                        publish.setRemainGiveLikeCount(0);
                        publish.setGiveLikeBonusPoolRemaining(0);
                        publish.setGiveLikeCount(0);
                        publish.setPromoteUserInfoList(userInfoList);
                        publish.setGiveLikeAmount(0);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reloads the balance so the refund is shown.
                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * First purchase of give-likes from the form. Unlike the update call, it takes the amount and
     * count from the fields that the chips set.
     */
    public final void submitGiveLikeSettings() {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        // The signed values come from giveLikeMaxCount and giveLikeAmount at the moment of the
        // click.
        parameters.put("maxGiveLikeTotalCount", String.valueOf(giveLikeMaxCount));
        parameters.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(giveLikeMaxCount));
        params.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.SUBMIT_GIVE_LIKE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    List<ShareOrDianXuanUser> userInfoList = new ArrayList<>();
                    if (publishId == requestPublishId) {
                        rlDianXuanSetLayout.setVisibility(View.GONE);
                        rlDianXuanDataLayout.setVisibility(View.VISIBLE);
                        // The panel values are read from the fields when the response arrives,
                        // while the request used the values at click time.
                        progressDianXuan.setMax(giveLikeMaxCount);
                        progressDianXuan.setProgress(giveLikeMaxCount);
                        tvDianXuanProgressCount.setText(giveLikeMaxCount + "/" + giveLikeMaxCount + "次");
                        tvDianXuanPeopleCount.setText("0人");
                        giveLikeHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                        recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        publish.setMaxGiveLikeTotalCount(giveLikeMaxCount);
                        publish.setRemainGiveLikeCount(giveLikeMaxCount);
                        // The remaining pool is amount * count, for example 500 * 20 = 10000.
                        publish.setGiveLikeBonusPoolRemaining(giveLikeAmount * giveLikeMaxCount);
                        publish.setGiveLikeCount(0);
                        publish.setPromoteUserInfoList(userInfoList);
                        publish.setGiveLikeAmount(giveLikeAmount);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reloads the balance after the purchase is charged.
                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * First purchase of recommendation showings. Only the showing count is sent, because the price
     * per showing is fixed.
     */
    public final void submitRecommendSettings() {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("maxRecommendShowCount", String.valueOf(recommendMaxCount));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(recommendMaxCount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.SUBMIT_RECOMMEND_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    // Recommend has no people count or avatar strip, so only the progress bar and
                    // its label change.
                    if (publishId == requestPublishId) {
                        rlTuiJianSetLayout.setVisibility(View.GONE);
                        rlTuiJianDataLayout.setVisibility(View.VISIBLE);
                        progressTuiJian.setMax(recommendMaxCount);
                        progressTuiJian.setProgress(recommendMaxCount);
                        tvTuiJianProgressCount.setText(recommendMaxCount + "/" + recommendMaxCount + "次");
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        publish.setMaxRecommendShowCount(recommendMaxCount);
                        // Remaining showings start equal to the new maximum, so the remaining
                        // value in the popup is count * 5.
                        publish.setRecommendShowCount(recommendMaxCount);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reloads the balance after the purchase.
                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Changes a running recommendation to the count from the popup. The request is signed over the
     * id, count, nonce and timestamp.
     */
    public final void updateRecommendSettings(int maxCount) {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("maxRecommendShowCount", String.valueOf(maxCount));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(maxCount));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.UPDATE_RECOMMEND_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    // Redraws the panel only if the item that was sent is still selected.
                    if (publishId == requestPublishId) {
                        rlTuiJianSetLayout.setVisibility(View.GONE);
                        rlTuiJianDataLayout.setVisibility(View.VISIBLE);
                        progressTuiJian.setMax(maxCount);
                        progressTuiJian.setProgress(maxCount);
                        tvTuiJianProgressCount.setText(maxCount + "/" + maxCount + "次");
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        // Both the maximum and the remaining showings become the new count, for
                        // example 150 of 150.
                        publish.setMaxRecommendShowCount(maxCount);
                        publish.setRecommendShowCount(maxCount);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Stops recommendation showings for publishId. The same signing scheme as the other resets is
     * used.
     */
    public final void resetRecommendSettings() {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.RESET_RECOMMEND_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    // Puts the recommend card back to the purchase form only for the item still on
                    // screen.
                    if (publishId == requestPublishId) {
                        rlTuiJianSetLayout.setVisibility(View.VISIBLE);
                        rlTuiJianDataLayout.setVisibility(View.GONE);
                        progressTuiJian.setMax(0);
                        progressTuiJian.setProgress(0);
                        tvTuiJianProgressCount.setText("0/0次");
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        // Zeroing recommendShowCount makes later redraws choose the purchase form
                        // for this item.
                        publish.setMaxRecommendShowCount(0);
                        publish.setRecommendShowCount(0);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * First purchase of share rewards from the form. It sends shareMaxCount and shareRewardScore
     * as set by the chips or popups.
     */
    public final void submitShareSettings() {
        ApiClient apiClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("publishId", String.valueOf(publishId));
        parameters.put("maxShareTotalCount", String.valueOf(shareMaxCount));
        parameters.put("merchantRewardScore", String.valueOf(shareRewardScore));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxShareTotalCount", String.valueOf(shareMaxCount));
        params.put("merchantRewardScore", String.valueOf(shareRewardScore));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("sign", sign);
        // The captured id lets the response patch the item that was sent, even if another item is
        // selected by then.
        final int requestPublishId = publishId;
        apiClient.post2(params, ApiUrls.SUBMIT_SHARE_SETTINGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseData) {
                Result info = new Gson().fromJson(
                        responseData, Result.class);
                if (info != null && info.getStatus() == 200) {
                    List<ShareOrDianXuanUser> userInfoList = new ArrayList<>();
                    if (publishId == requestPublishId) {
                        rlShareSetLayout.setVisibility(View.GONE);
                        rlShareDataLayout.setVisibility(View.VISIBLE);
                        // The progress starts full at shareMaxCount, read from the field when the
                        // response arrives.
                        progressShare.setMax(shareMaxCount);
                        progressShare.setProgress(shareMaxCount);
                        tvShareProgressCount.setText(shareMaxCount + "/" + shareMaxCount + "次");
                        tvSharePeopleCount.setText("0人");
                        shareHeadAdapter = new HeadImgRecyclerAdapter(PublishSetInfoActivity.this, userInfoList);
                        recyclerShareHeadImg.setAdapter(shareHeadAdapter);
                    }

                    int publishIndex = indexOfPublish(requestPublishId);
                    if (publishIndex != -1) {
                        MyPublish publish = publishList.get(publishIndex);
                        publish.setMaxShareTotalCount(shareMaxCount);
                        publish.setRemainShareCount(shareMaxCount);
                        // The remaining pool is reward * count, for example the defaults 300 * 20
                        // = 6000.
                        publish.setShareBonusPoolRemaining(shareRewardScore * shareMaxCount);
                        publish.setShareCount(0);
                        publish.setShareUserInfoList(userInfoList);
                        publish.setMerchantRewardScore(shareRewardScore);
                        publishList.set(publishIndex, publish);
                        if (publishAdapter != null) {
                            publishAdapter.notifyDataSetChanged();
                        }
                    }

                    // Reloads the balance so the labels show the amount after the charge.
                    loadRechargeBalance();
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Returns the position of the first item whose publishId equals id. It returns -1 when the
     * list is null or has no match, and callers skip their model update on -1.
     */
    private int indexOfPublish(int id) {
        if (publishList != null) {
            for (int i = 0; i < publishList.size(); i++) {
                if (publishList.get(i).getPublishId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Adds a right-hand gap after each item of a horizontal list. */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap width in pixels, applied to every item's right edge.
         */
        public int space;

        /**
         * Receives pixels. initRecyclerViews converts 10 dp with DensityUtils before calling this.
         */
        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every offset is set explicitly, so only the right side gets the gap. The last item
            // also gets it, which leaves trailing space at the end of the strip.
            outRect.left = 0;
            outRect.right = space;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}

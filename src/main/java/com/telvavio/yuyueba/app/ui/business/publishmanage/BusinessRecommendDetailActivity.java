/*
 * Shows the promotion data for one publish record, whose id comes from the launching intent, and
 * lets the user fund or pause three bonus pools for it. onCreate binds the views, sets up four
 * horizontal user lists and every click handler, then fires two independent POSTs: one fills
 * publishDetail and draws it through renderDetail, the other stores rechargeScore. The three
 * ChongZhiJiangLi buttons open popups seeded from those two fields at click time. A confirmed
 * submit or pause sends a signed POST; on a 200 status it repeats both loads, so the screen
 * redraws from fresh data. switchStatTab chooses which one of eight info panes is visible and does
 * nothing until publishDetail is set.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.dianxuan.DianXuanTuiGuangActivity;
import com.telvavio.yuyueba.app.ui.business.share.ShareTuiGuangActivity;
import com.telvavio.yuyueba.app.ui.business.stj.ShangTuiJianActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailHeadImgRecyclerAdapter;
import com.telvavio.yuyueba.app.ui.publish.DianXuanPeopleDetailActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.publish.SharePeopleDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendDianxuanPopup;
import app.ui.recommend.RecommendSharePopup;
import app.ui.recommend.RecommendTuijianPopup;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.banner.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Two pieces of loaded state, publishDetail and rechargeScore, are read by the handlers when a
 * click happens, not when the handler is bound. That is why listeners bound once in onCreate keep
 * working after each reload replaces those fields.
 */
public class BusinessRecommendDetailActivity extends BaseActivity {

    /**
     * Read once from the "publishId" intent extra and 0 when the extra is absent. It is the id
     * sent by loadPublishDetail and handed to the people-detail screens and NewPublishActivity.
     * The signed submit and pause requests use publishDetail.getPublishId() instead.
     */
    private int publishId;

    /**
     * Loaded from AppDatabase in onCreate before any request is sent; loadRechargeScore reads its
     * user id, so this assignment must come first.
     */
    private UserBean currentUser;

    /**
     * Null until loadPublishDetail receives a 200 reply, then replaced as a whole on every reload.
     * Handlers that need it return early while it is null.
     */
    private BusinessRecommendDetail publishDetail;

    /**
     * renderDetail builds a fresh share adapter on each render: shareUsersAdapter2 when shares
     * remain, otherwise shareUsersAdapter1, and that one only for a non-empty user list.
     */
    private InfoDetailHeadImgRecyclerAdapter shareUsersAdapter1;

    private InfoDetailHeadImgRecyclerAdapter shareUsersAdapter2;

    /**
     * Same pattern as the share adapters, driven by the remaining give-like count and the promote
     * user list.
     */
    private InfoDetailHeadImgRecyclerAdapter promoteUsersAdapter1;

    private InfoDetailHeadImgRecyclerAdapter promoteUsersAdapter2;
    /**
     * Recharge score from the last successful score request. It stays 0 until that reply arrives,
     * so a popup opened earlier receives 0; a non-200 reply keeps the previous value.
     */
    private int rechargeScore;
    /**
     * Multiplier applied to getRecommendShowCount to produce the remaining amount passed to the
     * recommend popup and printed in its pause dialog; for example, a count of 12 gives 60.
     */
    private int recommendScoreFactor = 5;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Tapping this header opens the record in NewPublishActivity unless its auditStatus is 1.
     */
    @BindView(R.id.rlTopDataLayout)
    public RelativeLayout rlTopDataLayout;

    /**
     * One of four state panes; renderDetail makes it the only visible one when auditStatus is 2
     * and status is 1.
     */
    @BindView(R.id.llNormalLayout)
    public LinearLayout llNormalLayout;
    /**
     * Header of tab 1. With llLeiJiDianXuanLayout and llLeiJiLiuLanLayout it is recoloured by
     * switchStatTab, which gives the selected header the red background and white text.
     */
    @BindView(R.id.llLeiJiFenXiangLayout)
    public LinearLayout llLeiJiFenXiangLayout;
    @BindView(R.id.ivFenXiangTop)
    public ImageView ivFenXiangTop;
    @BindView(R.id.tvLeJiFenXiangText)
    public TextView tvLeJiFenXiangText;
    /**
     * renderDetail sets the count views to the running totals and the AddCount views to the total
     * minus the stored old total.
     */
    @BindView(R.id.tvLeJiFenXiangCount)
    public TextView tvLeJiFenXiangCount;
    @BindView(R.id.tvFenXiangAddCount)
    public TextView tvFenXiangAddCount;
    @BindView(R.id.llLeiJiDianXuanLayout)
    public LinearLayout llLeiJiDianXuanLayout;
    @BindView(R.id.ivDianXuanTop)
    public ImageView ivDianXuanTop;
    @BindView(R.id.tvLeJiDianXuanText)
    public TextView tvLeJiDianXuanText;
    @BindView(R.id.tvLeJiDianXuanCount)
    public TextView tvLeJiDianXuanCount;
    @BindView(R.id.tvDianXuanAddCount)
    public TextView tvDianXuanAddCount;
    @BindView(R.id.llLeiJiLiuLanLayout)
    public LinearLayout llLeiJiLiuLanLayout;
    @BindView(R.id.ivStjTop)
    public ImageView ivStjTop;
    @BindView(R.id.tvLeJiLiuLanText)
    public TextView tvLeJiLiuLanText;
    @BindView(R.id.tvLeJiLiuLanCount)
    public TextView tvLeJiLiuLanCount;
    @BindView(R.id.tvLiuLanAddCount)
    public TextView tvLiuLanAddCount;

    /**
     * Summary views filled by renderDetail from the image URL, name, add time, prices and
     * counters.
     */
    @BindView(R.id.ivPublishImage)
    public ImageView ivPublishImage;
    @BindView(R.id.tvPublishTitle)
    public TextView tvPublishTitle;
    @BindView(R.id.tvPublishTime)
    public TextView tvPublishTime;
    /**
     * Show prices only when getIsBuy() is 1; the other branch sets them to GONE and clears their
     * text.
     */
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    /**
     * Bar and text for the share pool, set only when shares remain.
     */
    @BindView(R.id.progressBarShare)
    public ProgressBar progressBarShare;
    @BindView(R.id.tvShareProgressCount)
    public TextView tvShareProgressCount;
    @BindView(R.id.tvFenXiangPeople1)
    public TextView tvFenXiangPeople1;
    @BindView(R.id.peopleFenXiangRecyclerView1)
    public RecyclerView peopleFenXiangRecyclerView1;
    @BindView(R.id.tvFenXiangPeople2)
    public TextView tvFenXiangPeople2;
    @BindView(R.id.peopleFenXiangRecyclerView2)
    public RecyclerView peopleFenXiangRecyclerView2;
    /**
     * The three FenXiang detail buttons do the same thing: open SharePeopleDetailActivity for
     * publishId.
     */
    @BindView(R.id.btnFenXiangMingXi1)
    public Button btnFenXiangMingXi1;
    @BindView(R.id.btnFenXiangMingXi2)
    public Button btnFenXiangMingXi2;
    @BindView(R.id.btnFenXiangMingXi3)
    public Button btnFenXiangMingXi3;
    /**
     * Opens the share bonus popup; btnChongZhiJiangLi2 and btnChongZhiJiangLi3 do the same for the
     * DianXuan and recommend pools.
     */
    @BindView(R.id.btnChongZhiJiangLi1)
    public Button btnChongZhiJiangLi1;
    @BindView(R.id.progressBarDianXuan)
    public ProgressBar progressBarDianXuan;
    @BindView(R.id.tvDianXuanProgressCount)
    public TextView tvDianXuanProgressCount;
    @BindView(R.id.tvDianXuanPeople1)
    public TextView tvDianXuanPeople1;
    @BindView(R.id.peopleDianXuanRecyclerView1)
    public RecyclerView peopleDianXuanRecyclerView1;
    @BindView(R.id.tvDianXuanPeople2)
    public TextView tvDianXuanPeople2;
    @BindView(R.id.peopleDianXuanRecyclerView2)
    public RecyclerView peopleDianXuanRecyclerView2;
    @BindView(R.id.btnDianXuanMingXi1)
    public Button btnDianXuanMingXi1;
    @BindView(R.id.btnDianXuanMingXi2)
    public Button btnDianXuanMingXi2;
    @BindView(R.id.btnDianXuanMingXi3)
    public Button btnDianXuanMingXi3;
    @BindView(R.id.btnChongZhiJiangLi2)
    public Button btnChongZhiJiangLi2;
    /**
     * Bar and text for the recommend pool, set only when getRecommendShowCount is above 0.
     */
    @BindView(R.id.progressBarStj)
    public ProgressBar progressBarStj;
    @BindView(R.id.tvStjProgressCount)
    public TextView tvStjProgressCount;
    @BindView(R.id.btnChongZhiJiangLi3)
    public Button btnChongZhiJiangLi3;
    /**
     * Opens ShangTuiJianActivity with the loaded detail and closes this screen.
     */
    @BindView(R.id.btnQuTuiGuang)
    public Button btnQuTuiGuang;
    /**
     * Images 1 and 2 open ShareTuiGuangActivity and images 3 and 4 open DianXuanTuiGuangActivity;
     * each closes this screen.
     */
    @BindView(R.id.ivBottomImage1)
    public ImageView ivBottomImage1;
    @BindView(R.id.ivBottomImage2)
    public ImageView ivBottomImage2;
    @BindView(R.id.ivBottomImage3)
    public ImageView ivBottomImage3;
    @BindView(R.id.ivBottomImage4)
    public ImageView ivBottomImage4;
    /**
     * Anchor view passed to showAtLocation for all three popups.
     */
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * renderDetail shows exactly one of llNormalLayout and these three panes for each audit and
     * status combination it handles.
     */
    @BindView(R.id.llShenHeZhongLayout)
    public LinearLayout llShenHeZhongLayout;
    @BindView(R.id.llShenHeShiBaiLayout)
    public LinearLayout llShenHeShiBaiLayout;
    /**
     * Set to a fixed header line followed by getContentViolationDetail when auditStatus is 3.
     */
    @BindView(R.id.tvErrorMessage)
    public TextView tvErrorMessage;
    @BindView(R.id.llXiaJiaLayout)
    public LinearLayout llXiaJiaLayout;

    /**
     * Eight info panes, three per share and DianXuan tab and two for the recommend tab;
     * switchStatTab sets all eight on every call.
     */
    @BindView(R.id.llFenXiangTuiGuangInfoLayout)
    public LinearLayout llFenXiangTuiGuangInfoLayout;
    @BindView(R.id.llFenXiangEmptyLayout)
    public LinearLayout llFenXiangEmptyLayout;
    @BindView(R.id.llFenXiangWeiTuiGuangInfoLayout)
    public LinearLayout llFenXiangWeiTuiGuangInfoLayout;
    @BindView(R.id.llDianXuanTuiGuangInfoLayout)
    public LinearLayout llDianXuanTuiGuangInfoLayout;
    @BindView(R.id.llDianXuanEmptyLayout)
    public LinearLayout llDianXuanEmptyLayout;
    @BindView(R.id.llDianXuanWeiTuiGuangInfoLayout)
    public LinearLayout llDianXuanWeiTuiGuangInfoLayout;
    @BindView(R.id.llStjTuiGuangInfoLayout)
    public LinearLayout llStjTuiGuangInfoLayout;
    @BindView(R.id.llStjWeiTuiGuangInfoLayout)
    public LinearLayout llStjWeiTuiGuangInfoLayout;

    /**
     * Closes the StatService page session opened in onResume, using the same page name string so
     * both calls refer to one page.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The name must stay identical to the one in onResume if either is changed.
        StatService.onPageEnd(this,"BusinessRecommendDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause.
        StatService.onPageStart(this,"BusinessRecommendDetailActivity");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, which finds each @BindView id in it.
        setContentView(R.layout.activity_business_recommend_data_detail);
        ButterKnife.bind(this);
        // A missing extra yields 0, which is then sent as the publish id.
        publishId=getIntent().getIntExtra("publishId",0);
        currentUser= AppDatabase.getUser(this);
        // Both setup calls dereference bound views, so they must run after bind and before any
        // reply can call renderDetail.
        initRecyclerViews();
        bindClickListeners();
        // The detail and score requests run side by side and may finish in either order. Until the
        // detail arrives, publishDetail is null, and the click handlers that read it do nothing
        // while it is.
        loadPublishDetail();
        loadRechargeScore();
    }

    /**
     * Posts the current user's id to USER_SCORE_INFO and keeps only getUserRechargeScore from the
     * reply. It runs from onCreate and again after each successful submit or pause, so the popups
     * see the balance after spending or refunds.
     */
    private void loadRechargeScore(){
        ApiClient httpClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // currentUser is read here on every call, including reloads after a submit or pause.
        params.put("userId",currentUser.getUserId());
        httpClient.post2(params,ApiUrls.USER_SCORE_INFO, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    // Any status other than 200 is ignored here without a message, unlike the
                    // detail load, which shows the server's error text.
                    if (result.getStatus() == 200) {
                        // The data payload is serialized back to JSON and parsed again with a
                        // TypeToken, which turns whatever object Result holds into a typed
                        // ThreeXianXianBei.
                        ThreeXianXianBei threeXianXianBeiData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ThreeXianXianBei>() {
                        }.getType());
                        rechargeScore=threeXianXianBeiData.getUserRechargeScore();
                    }
                }
            }

            @Override
            public void onError(String message) {
                // Network failures show a short toast with the message from ApiClient.
                ToastUtil.showShortToast(BusinessRecommendDetailActivity.this,message);
            }
        });
    }

    /**
     * Posts publishId to BUSINESS_RECOMMEND_DETAIL and, on a 200 status, stores the parsed detail
     * and redraws. Its callers are onCreate and each successful submit or pause.
     */
    private void loadPublishDetail(){
        ApiClient httpClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId",String.valueOf(publishId));
        httpClient.post2(params,ApiUrls.BUSINESS_RECOMMEND_DETAIL, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Converts the payload with the same JSON round trip as the score load.
                        // The field is replaced even when parsing gives null, which leaves the old
                        // views on screen and makes the null-checking handlers return early.
                        publishDetail = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<BusinessRecommendDetail>(){}.getType());
                        if(publishDetail!=null){
                            renderDetail();
                        }
                    }else {
                        // On a non-200 status the previous publishDetail stays in place and the
                        // server's error message is shown.
                        ToastUtil.showShortToast(BusinessRecommendDetailActivity.this,result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(BusinessRecommendDetailActivity.this,message);
            }
        });
    }

    /**
     * Gives each of the four user lists its own horizontal LinearLayoutManager and a right gap per
     * item. It runs once from onCreate; item decorations add up, so calling it again would double
     * the gaps.
     */
    private void initRecyclerViews(){
        // DensityUtils.dp2px turns 6 dp into the pixel value SpacingItemDecoration uses.
        peopleFenXiangRecyclerView1.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(6.0f)));
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleFenXiangRecyclerView1.setLayoutManager(manager1);

        peopleFenXiangRecyclerView2.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(6.0f)));
        LinearLayoutManager manager2 = new LinearLayoutManager(this);

        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleFenXiangRecyclerView2.setLayoutManager(manager2);

        peopleDianXuanRecyclerView1.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(6.0f)));
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleDianXuanRecyclerView1.setLayoutManager(manager3);

        peopleDianXuanRecyclerView2.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(6.0f)));
        LinearLayoutManager manager4 = new LinearLayoutManager(this);
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        peopleDianXuanRecyclerView2.setLayoutManager(manager4);
    }

    /**
     * Binds every handler once. Because the handlers read publishDetail and rechargeScore when
     * clicked, later reloads need no rebinding.
     */
    private void bindClickListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The three tab headers pass 1, 2 or 3 to switchStatTab, which does nothing before the
        // detail loads.
        llLeiJiFenXiangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchStatTab(1);
            }
        });

        llLeiJiDianXuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchStatTab(2);
            }
        });

        llLeiJiLiuLanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchStatTab(3);
            }
        });

        // These detail buttons use only the publishId field, so unlike most handlers they work
        // before the detail has loaded.
        btnFenXiangMingXi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, SharePeopleDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });
        btnFenXiangMingXi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, SharePeopleDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });
        btnFenXiangMingXi3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, SharePeopleDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });
        // Builds a new share popup on each click, seeded with the share pool remainder and
        // rechargeScore as they stand at that moment.
        btnChongZhiJiangLi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                // The listener sends recharge and insufficient-balance events to RechargeActivity,
                // confirm to submitShareBonus and stop to a pause confirmation.
                RecommendSharePopup recommendSharePopup=new RecommendSharePopup(BusinessRecommendDetailActivity.this, publishDetail.getShareBonusPoolRemaining(), rechargeScore, new RecommendSharePopup.OnShareListener() {
                    @Override
                    public void onRecharge() {
                        Intent intent=new Intent(BusinessRecommendDetailActivity.this,RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        // Asks for confirmation before opening RechargeActivity; the cancel
                        // callback is empty, so cancelling only closes the dialog.
                        CommonDialogs.showConfirmDialog(BusinessRecommendDetailActivity.this,"当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent=new Intent(BusinessRecommendDetailActivity.this,RechargeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onConfirm(int merchantRewardScore, int maxShareTotalCount) {
                        // The amount and count chosen in the popup go straight to submitShareBonus
                        // with the publish id taken from publishDetail.
                        submitShareBonus(merchantRewardScore,maxShareTotalCount,publishDetail.getPublishId());
                    }

                    @Override
                    public void onStop() {
                        // The remainder in the message is read again when onStop fires; pauseShare
                        // runs only if the dialog is confirmed.
                        CommonDialogs.showConfirmDialog(BusinessRecommendDetailActivity.this,"暂停投放，当前剩余"+publishDetail.getShareBonusPoolRemaining()+"先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                pauseShare(publishDetail.getPublishId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                // Dims the activity window to alpha 0.4 before showing the popup at offset 0,0
                // anchored on llBaseLayout.
                if (!recommendSharePopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    recommendSharePopup.showAtLocation( llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        ivBottomImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                Intent intent=new Intent(BusinessRecommendDetailActivity.this, ShareTuiGuangActivity.class);
                // The destination gets the merchant flag and the whole detail object as the
                // "myPublish" extra; finish then removes this screen from the back stack.
                intent.putExtra("isBusiness",publishDetail.getIsMerchants());
                intent.putExtra("myPublish",publishDetail);
                startActivity(intent);
                finish();
            }
        });

        ivBottomImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                Intent intent=new Intent(BusinessRecommendDetailActivity.this, ShareTuiGuangActivity.class);
                intent.putExtra("isBusiness",publishDetail.getIsMerchants());
                intent.putExtra("myPublish",publishDetail);
                startActivity(intent);
                finish();
            }
        });

        // The three DianXuan detail buttons open DianXuanPeopleDetailActivity for publishId,
        // without waiting for the detail.
        btnDianXuanMingXi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, DianXuanPeopleDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });
        btnDianXuanMingXi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, DianXuanPeopleDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });
        btnDianXuanMingXi3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendDetailActivity.this, DianXuanPeopleDetailActivity.class);
                intent.putExtra("publishId",publishId);
                startActivity(intent);
            }
        });
        // Mirrors the share popup flow, using the give-like pool remainder and the give-like
        // submit and pause methods.
        btnChongZhiJiangLi2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                RecommendDianxuanPopup recommendDianxuanPopup = new RecommendDianxuanPopup(BusinessRecommendDetailActivity.this, publishDetail.getGiveLikeBonusPoolRemaining(), rechargeScore, new RecommendDianxuanPopup.RecommendDianxuanListener() {
                    @Override
                    public void onRecharge() {
                        Intent intent=new Intent(BusinessRecommendDetailActivity.this,RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(BusinessRecommendDetailActivity.this,"当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent=new Intent(BusinessRecommendDetailActivity.this,RechargeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onSubmit(int giveLikeAmount, int maxGiveLikeTotalCount) {
                        // giveLikeAmount and maxGiveLikeTotalCount come from the popup and are
                        // sent unchanged.
                        submitGiveLikeBonus(giveLikeAmount,maxGiveLikeTotalCount,publishDetail.getPublishId());
                    }

                    @Override
                    public void onStop() {
                        // Like the share pause, the dialog re-reads the give-like remainder and
                        // calls pauseGiveLikeBonus only on confirm.
                        CommonDialogs.showConfirmDialog(BusinessRecommendDetailActivity.this,"暂停投放，当前剩余"+publishDetail.getGiveLikeBonusPoolRemaining()+"先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                pauseGiveLikeBonus(publishDetail.getPublishId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                if (!recommendDianxuanPopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    recommendDianxuanPopup.showAtLocation( llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        // Images 3 and 4 share this action: open DianXuanTuiGuangActivity with the detail and
        // close this screen.
        ivBottomImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                Intent intent=new Intent(BusinessRecommendDetailActivity.this, DianXuanTuiGuangActivity.class);
                intent.putExtra("isBusiness",publishDetail.getIsMerchants());
                intent.putExtra("myPublish",publishDetail);
                startActivity(intent);
                finish();
            }
        });
        ivBottomImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                Intent intent=new Intent(BusinessRecommendDetailActivity.this, DianXuanTuiGuangActivity.class);
                intent.putExtra("isBusiness",publishDetail.getIsMerchants());
                intent.putExtra("myPublish",publishDetail);
                startActivity(intent);
                finish();
            }
        });

        // Opens ShangTuiJianActivity with the merchant flag and detail, then finishes so this
        // screen does not stay in the back stack.
        btnQuTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                Intent intent=new Intent(BusinessRecommendDetailActivity.this, ShangTuiJianActivity.class);
                intent.putExtra("isBusiness",publishDetail.getIsMerchants());
                intent.putExtra("myPublish",publishDetail);
                startActivity(intent);
                finish();
            }
        });

        // The recommend popup is built the same way as the others, except that its remaining
        // amount is computed here.
        btnChongZhiJiangLi3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail==null){
                    return;
                }
                // Remaining amount is getRecommendShowCount times recommendScoreFactor; for
                // example, 8 shows left gives 40.
                RecommendTuijianPopup recommendTuijianPopup=new RecommendTuijianPopup(BusinessRecommendDetailActivity.this, publishDetail.getRecommendShowCount()*recommendScoreFactor, rechargeScore, new RecommendTuijianPopup.OnTuijianListener() {
                    @Override
                    public void onRecharge() {
                        Intent intent=new Intent(BusinessRecommendDetailActivity.this,RechargeActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onInsufficientBalance() {
                        CommonDialogs.showConfirmDialog(BusinessRecommendDetailActivity.this,"当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent=new Intent(BusinessRecommendDetailActivity.this,RechargeActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onConfirm(int maxRecommendShowCount) {
                        // Only a maximum show count is chosen for this pool, so it is the only
                        // value sent besides the publish id.
                        submitRecommendBonus(maxRecommendShowCount,publishDetail.getPublishId());
                    }

                    @Override
                    public void onStop() {
                        // The message uses the same count-times-factor product as the popup,
                        // computed again when onStop fires.
                        CommonDialogs.showConfirmDialog(BusinessRecommendDetailActivity.this,"暂停投放，当前剩余"+publishDetail.getRecommendShowCount()*recommendScoreFactor+"先先贝，将如数退回你的账户", "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                pauseRecommend(publishDetail.getPublishId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                if (!recommendTuijianPopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    recommendTuijianPopup.showAtLocation( llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        // Ignored until the detail loads. Records with auditStatus 1 are not opened; any other
        // status opens NewPublishActivity with from=1, the intent's publishId and the merchant
        // flag.
        rlTopDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishDetail!=null){
                    if(publishDetail.getAuditStatus()!=1){
                        Intent intent = new Intent(BusinessRecommendDetailActivity.this, NewPublishActivity.class);
                        intent.putExtra("from",1);
                        intent.putExtra("publishId",publishId);
                        intent.putExtra("isBusiness",publishDetail.getIsMerchants());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Writes publishDetail into the views. It is called only from loadPublishDetail with a
     * non-null detail, and runs again after each successful submit or pause, rebuilding the
     * adapters and selecting tab 1.
     */
    private void renderDetail(){
        // Glide rejects loads for a destroyed activity, so the image is skipped when the reply
        // arrives after the screen has closed; the text fields below are still set.
        if(!NetworkUtils.isActivityDestroyed(this)){
            // A URL that starts with "http" (which also matches "https") is used as given;
            // anything else gets ApiUrls.imageBaseUrl prepended, so "/img/a.jpg" becomes
            // imageBaseUrl + "/img/a.jpg".
            Glide.with(this).load(publishDetail.getImageUrl().startsWith("http") ? publishDetail.getImageUrl() : ApiUrls.imageBaseUrl + publishDetail.getImageUrl()).into(ivPublishImage);
        }
        tvPublishTitle.setText(publishDetail.getPublishName());
        tvPublishTime.setText("发布时间："+publishDetail.getAddTime());

        // getIsBuy 1 shows the promotion price, the struck-through original price and the buyer
        // count; any other value hides both prices and shows the visit count.
        if(publishDetail.getIsBuy()==1){
            tvCurrentPrice.setText("¥"+publishDetail.getPromotionPrice());
            tvOldPrice.setText("¥"+publishDetail.getOriginalPrice());
            tvOldPrice.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so strike-through and anti-alias are both set
            // here together.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvNumberOfViews.setText("销量"+publishDetail.getBuyersNumber());
        }else {
            tvCurrentPrice.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
            tvCurrentPrice.setText("");
            tvOldPrice.setText("");
            tvNumberOfViews.setText("浏览"+publishDetail.getVisitCount());
        }

        // auditStatus 2 with status 1 shows the data pane and status 2 the XiaJia pane;
        // auditStatus 1 shows the ShenHeZhong pane and 3 the failure pane. Any other combination
        // leaves the four panes as they were.
        if(publishDetail.getAuditStatus()==2){
            if(publishDetail.getStatus()==1){
                llNormalLayout.setVisibility(View.VISIBLE);
                llShenHeZhongLayout.setVisibility(View.GONE);
                llShenHeShiBaiLayout.setVisibility(View.GONE);
                llXiaJiaLayout.setVisibility(View.GONE);
                tvLeJiFenXiangCount.setText(""+publishDetail.getShareCount());
                // Each delta is the current total minus its stored old total; for example, 30
                // shares against an old 25 shows 5, and a lower current value shows a negative
                // number.
                tvFenXiangAddCount.setText(""+ (publishDetail.getShareCount()-publishDetail.getOldShareCount()));
                tvLeJiDianXuanCount.setText(""+publishDetail.getGiveLikeCount());
                tvDianXuanAddCount.setText(""+ (publishDetail.getGiveLikeCount()-publishDetail.getOldGiveLikeCount()));
                tvLeJiLiuLanCount.setText(""+publishDetail.getVisitCount());
                tvLiuLanAddCount.setText(""+(publishDetail.getVisitCount()-publishDetail.getOldVisitCount()));

                // Both this block and switchStatTab test getRemainShareCount above 0, so the list
                // that gets an adapter is the one inside the pane switchStatTab shows.
                if(publishDetail.getRemainShareCount()>0){
                    // The bar's max is the total and its progress the remainder, so it shows what
                    // is left: 40 remaining of 100 fills 40% of the bar and reads 40/100次.
                    progressBarShare.setMax(publishDetail.getMaxShareTotalCount());
                    progressBarShare.setProgress(publishDetail.getRemainShareCount());
                    tvShareProgressCount.setText(publishDetail.getRemainShareCount()+"/"+publishDetail.getMaxShareTotalCount()+"次");
                    tvFenXiangPeople2.setText(publishDetail.getShareCount()+"人");
                    shareUsersAdapter2 = new InfoDetailHeadImgRecyclerAdapter(this, publishDetail.getShareUserInfoList());
                    // The item click listener is given an empty body, so tapping a user in these
                    // lists does nothing.
                    shareUsersAdapter2.setListener(new InfoDetailHeadImgRecyclerAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {

                        }
                    });
                    peopleFenXiangRecyclerView2.setAdapter(shareUsersAdapter2);
                }else {
                    // With no shares remaining, list 1 gets an adapter only for a non-null,
                    // non-empty list; otherwise it keeps any adapter an earlier render set, and
                    // switchStatTab shows the empty pane.
                    if(publishDetail.getShareUserInfoList()!=null&&!publishDetail.getShareUserInfoList().isEmpty()){
                        tvFenXiangPeople1.setText(publishDetail.getShareCount()+"人");
                        shareUsersAdapter1 = new InfoDetailHeadImgRecyclerAdapter(this, publishDetail.getShareUserInfoList());
                        shareUsersAdapter1.setListener(new InfoDetailHeadImgRecyclerAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {

                            }
                        });
                        peopleFenXiangRecyclerView1.setAdapter(shareUsersAdapter1);
                    }
                }

                // Same structure as the share block, using the give-like counts and
                // getPromoteUserInfoList.
                if(publishDetail.getRemainGiveLikeCount()>0){
                    progressBarDianXuan.setMax(publishDetail.getMaxGiveLikeTotalCount());
                    progressBarDianXuan.setProgress(publishDetail.getRemainGiveLikeCount());
                    tvDianXuanProgressCount.setText(publishDetail.getRemainGiveLikeCount()+"/"+publishDetail.getMaxGiveLikeTotalCount()+"次");
                    tvDianXuanPeople2.setText(publishDetail.getGiveLikeCount()+"人");
                    promoteUsersAdapter2 = new InfoDetailHeadImgRecyclerAdapter(this, publishDetail.getPromoteUserInfoList());
                    promoteUsersAdapter2.setListener(new InfoDetailHeadImgRecyclerAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int pos) {

                        }
                    });
                    peopleDianXuanRecyclerView2.setAdapter(promoteUsersAdapter2);
                }else {
                    if(publishDetail.getPromoteUserInfoList()!=null&&!publishDetail.getPromoteUserInfoList().isEmpty()){
                        tvDianXuanPeople1.setText(publishDetail.getGiveLikeCount()+"人");
                        promoteUsersAdapter1 = new InfoDetailHeadImgRecyclerAdapter(this, publishDetail.getPromoteUserInfoList());
                        promoteUsersAdapter1.setListener(new InfoDetailHeadImgRecyclerAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {

                            }
                        });
                        peopleDianXuanRecyclerView1.setAdapter(promoteUsersAdapter1);
                    }
                }

                // The bar is touched only when the count is above 0; at 0 it keeps earlier values
                // and tab 3 shows llStjWeiTuiGuangInfoLayout instead.
                if(publishDetail.getRecommendShowCount()>0){
                    progressBarStj.setMax(publishDetail.getMaxRecommendShowCount());
                    progressBarStj.setProgress(publishDetail.getRecommendShowCount());
                    tvStjProgressCount.setText(publishDetail.getRecommendShowCount()+"/"+publishDetail.getMaxRecommendShowCount()+"次");
                }

                // Every render of the data pane selects tab 1, so a reload triggered from the
                // DianXuan or recommend popup moves the selection back to the first tab.
                switchStatTab(1);
            }else {
                if(publishDetail.getStatus()==2){
                    llNormalLayout.setVisibility(View.GONE);
                    llShenHeZhongLayout.setVisibility(View.GONE);
                    llShenHeShiBaiLayout.setVisibility(View.GONE);
                    llXiaJiaLayout.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if(publishDetail.getAuditStatus()==1){
                llNormalLayout.setVisibility(View.GONE);
                llShenHeZhongLayout.setVisibility(View.VISIBLE);
                llShenHeShiBaiLayout.setVisibility(View.GONE);
                llXiaJiaLayout.setVisibility(View.GONE);
            }else {
                if(publishDetail.getAuditStatus()==3){
                    llNormalLayout.setVisibility(View.GONE);
                    llShenHeZhongLayout.setVisibility(View.GONE);
                    llShenHeShiBaiLayout.setVisibility(View.VISIBLE);
                    llXiaJiaLayout.setVisibility(View.GONE);
                    // The violation detail follows a fixed first line, separated by a newline.
                    tvErrorMessage.setText("审核失败\n"+publishDetail.getContentViolationDetail());
                }
            }
        }
    }

    /**
     * 1 selects the FenXiang tab, 2 the DianXuan tab and 3 the LiuLan tab; any other value changes
     * nothing. It returns without changes until the detail has loaded. Each case leaves exactly
     * one of the eight info panes visible.
     */
    private void switchStatTab(int tabIndex){
        // A tab tap before the first successful load changes nothing, so headers and panes keep
        // their layout defaults.
        if(publishDetail==null){
            return;
        }
        switch (tabIndex){
            case 1:
                // Selected header: red background, white label, count and delta, and the plain top
                // icon; the other two get the gray background, gray label, black count, red delta
                // and the red icon.
                llLeiJiFenXiangLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_red));
                llLeiJiDianXuanLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_gray));
                llLeiJiLiuLanLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_gray));

                tvLeJiFenXiangText.setTextColor(Color.parseColor("#ffffff"));
                tvLeJiFenXiangCount.setTextColor(Color.parseColor("#ffffff"));
                tvFenXiangAddCount.setTextColor(Color.parseColor("#ffffff"));
                ivFenXiangTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top));

                tvLeJiDianXuanText.setTextColor(Color.parseColor("#7F7F7F"));
                tvLeJiDianXuanCount.setTextColor(Color.parseColor("#000000"));
                tvDianXuanAddCount.setTextColor(Color.parseColor("#FD273F"));
                ivDianXuanTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top_red));

                tvLeJiLiuLanText.setTextColor(Color.parseColor("#7F7F7F"));
                tvLeJiLiuLanCount.setTextColor(Color.parseColor("#000000"));
                tvLiuLanAddCount.setTextColor(Color.parseColor("#FD273F"));
                ivStjTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top_red));

                // Pane choice uses the same tests as renderDetail: shares remaining shows the
                // TuiGuang pane, else a non-empty user list shows the WeiTuiGuang pane, else the
                // empty pane.
                if(publishDetail.getRemainShareCount()>0){
                    llFenXiangEmptyLayout.setVisibility(View.GONE);
                    llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llFenXiangTuiGuangInfoLayout.setVisibility(View.VISIBLE);
                    llDianXuanEmptyLayout.setVisibility(View.GONE);
                    llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                    llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                }else {
                    if(publishDetail.getShareUserInfoList()!=null&&!publishDetail.getShareUserInfoList().isEmpty()){
                        llFenXiangEmptyLayout.setVisibility(View.GONE);
                        llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.VISIBLE);
                        llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanEmptyLayout.setVisibility(View.GONE);
                        llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                    }else {
                        llFenXiangEmptyLayout.setVisibility(View.VISIBLE);
                        llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanEmptyLayout.setVisibility(View.GONE);
                        llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                llLeiJiFenXiangLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_gray));
                llLeiJiDianXuanLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_red));
                llLeiJiLiuLanLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_gray));

                tvLeJiFenXiangText.setTextColor(Color.parseColor("#7F7F7F"));
                tvLeJiFenXiangCount.setTextColor(Color.parseColor("#000000"));
                tvFenXiangAddCount.setTextColor(Color.parseColor("#FD273F"));
                ivFenXiangTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top_red));

                tvLeJiDianXuanText.setTextColor(Color.parseColor("#ffffff"));
                tvLeJiDianXuanCount.setTextColor(Color.parseColor("#ffffff"));
                tvDianXuanAddCount.setTextColor(Color.parseColor("#ffffff"));
                ivDianXuanTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top));

                tvLeJiLiuLanText.setTextColor(Color.parseColor("#7F7F7F"));
                tvLeJiLiuLanCount.setTextColor(Color.parseColor("#000000"));
                tvLiuLanAddCount.setTextColor(Color.parseColor("#FD273F"));
                ivStjTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top_red));

                // Same three-way choice as tab 1, using the remaining give-like count and the
                // promote user list.
                if(publishDetail.getRemainGiveLikeCount()>0){
                    llFenXiangEmptyLayout.setVisibility(View.GONE);
                    llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanEmptyLayout.setVisibility(View.GONE);
                    llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanTuiGuangInfoLayout.setVisibility(View.VISIBLE);
                    llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                }else {
                    if(publishDetail.getPromoteUserInfoList()!=null&&!publishDetail.getPromoteUserInfoList().isEmpty()){
                        llFenXiangEmptyLayout.setVisibility(View.GONE);
                        llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanEmptyLayout.setVisibility(View.GONE);
                        llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.VISIBLE);
                        llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                    }else {
                        llFenXiangEmptyLayout.setVisibility(View.GONE);
                        llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanEmptyLayout.setVisibility(View.VISIBLE);
                        llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                        llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                llLeiJiFenXiangLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_gray));
                llLeiJiDianXuanLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_gray));
                llLeiJiLiuLanLayout.setBackground(getResources().getDrawable(R.drawable.bg_sjfx_tab_red));

                tvLeJiFenXiangText.setTextColor(Color.parseColor("#7F7F7F"));
                tvLeJiFenXiangCount.setTextColor(Color.parseColor("#000000"));
                tvFenXiangAddCount.setTextColor(Color.parseColor("#FD273F"));
                ivFenXiangTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top_red));

                tvLeJiDianXuanText.setTextColor(Color.parseColor("#7F7F7F"));
                tvLeJiDianXuanCount.setTextColor(Color.parseColor("#000000"));
                tvDianXuanAddCount.setTextColor(Color.parseColor("#FD273F"));
                ivDianXuanTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top_red));

                tvLeJiLiuLanText.setTextColor(Color.parseColor("#ffffff"));
                tvLeJiLiuLanCount.setTextColor(Color.parseColor("#ffffff"));
                tvLiuLanAddCount.setTextColor(Color.parseColor("#ffffff"));
                ivStjTop.setImageDrawable(getResources().getDrawable(R.drawable.icon_sjfx_small_top));

                // Tab 3 has no empty pane: a count above 0 shows the TuiGuang pane and anything
                // else the WeiTuiGuang pane.
                if(publishDetail.getRecommendShowCount()>0){
                    llFenXiangEmptyLayout.setVisibility(View.GONE);
                    llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanEmptyLayout.setVisibility(View.GONE);
                    llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                    llStjWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llStjTuiGuangInfoLayout.setVisibility(View.VISIBLE);
                }else {
                    llFenXiangEmptyLayout.setVisibility(View.GONE);
                    llFenXiangWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llFenXiangTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanEmptyLayout.setVisibility(View.GONE);
                    llDianXuanWeiTuiGuangInfoLayout.setVisibility(View.GONE);
                    llDianXuanTuiGuangInfoLayout.setVisibility(View.GONE);
                    llStjWeiTuiGuangInfoLayout.setVisibility(View.VISIBLE);
                    llStjTuiGuangInfoLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Sends a signed request that sets maxRecommendShowCount for the given publish id. The
     * parameter shadows the field and receives publishDetail.getPublishId(). Only a 200 status
     * triggers a reload; every other outcome is dropped without a message.
     */
    private void submitRecommendBonus(int maxRecommendShowCount,int publishId){
        ApiClient httpClient = new ApiClient(this);
        // Timestamp is whole seconds: 12345678 ms becomes "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A fresh 16-character nonce is drawn for each request and placed in both maps.
        String randomStr = RandomUtils.randomString(16);
        // TreeMap keeps keys in natural String order, so SignUtils.sign sees
        // maxRecommendShowCount, nonceStr, publishId, timestamp in that order; the sign value is
        // not part of its own input.
        SortedMap<String,String> params=new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        params.put("nonceStr",randomStr);
        params.put("timestamp",timeStamp);

        // The sent map repeats every signed pair and adds sign. Both maps must be kept in step: a
        // field added to only one is either sent unsigned or signed but never sent.
        Map<String,String> paramsX = new HashMap<>();
        paramsX.put("publishId", String.valueOf(publishId));
        paramsX.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
        paramsX.put("nonceStr",randomStr);
        paramsX.put("timestamp",timeStamp);
        paramsX.put("sign", SignUtils.sign("UTF-8",params));

        httpClient.post2(paramsX,ApiUrls.SET_RECOMMEND_SHOW_COUNT, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Reloading both detail and score lets renderDetail show the new counts
                        // and the popups see the new balance.
                        loadPublishDetail();
                        loadRechargeScore();
                    }
                }
            }

            // Failures are silent: no toast and no reload, so the screen keeps its previous data.
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Signed pause for the recommend pool; the signed keys in order are nonceStr, publishId,
     * timestamp. Success reloads both detail and score, and failure is silent.
     */
    private void pauseRecommend(int publishId){
        ApiClient httpClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);
        SortedMap<String,String> params=new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr",randomStr);
        params.put("timestamp",timeStamp);

        Map<String,String> paramsX = new HashMap<>();
        paramsX.put("publishId", String.valueOf(publishId));
        paramsX.put("nonceStr",randomStr);
        paramsX.put("timestamp",timeStamp);
        // The signature covers only the three pairs in params, which are the same pairs this map
        // sends.
        paramsX.put("sign", SignUtils.sign("UTF-8",params));

        httpClient.post2(paramsX,ApiUrls.PAUSE_RECOMMEND, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        loadPublishDetail();
                        loadRechargeScore();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Signed request that sets the share pool. Keys are signed in the order maxShareTotalCount,
     * merchantRewardScore, nonceStr, publishId, timestamp; success reloads detail and score.
     */
    private void submitShareBonus(int merchantRewardScore,int maxShareTotalCount,int publishId){
        ApiClient httpClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);
        SortedMap<String,String> params=new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        params.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        params.put("nonceStr",randomStr);
        params.put("timestamp",timeStamp);

        Map<String,String> paramsX = new HashMap<>();
        paramsX.put("publishId", String.valueOf(publishId));
        paramsX.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
        paramsX.put("merchantRewardScore", String.valueOf(merchantRewardScore));
        paramsX.put("nonceStr",randomStr);
        paramsX.put("timestamp",timeStamp);
        // sign is added only to the sent map, after params has all five signed pairs.
        paramsX.put("sign", SignUtils.sign("UTF-8",params));

        httpClient.post2(paramsX,ApiUrls.SET_SHARE_BONUS, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        loadPublishDetail();
                        loadRechargeScore();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Signed pause for the share pool over nonceStr, publishId and timestamp. Success reloads
     * detail and score; any failure is dropped.
     */
    private void pauseShare(int publishId){
        ApiClient httpClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);
        SortedMap<String,String> params=new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr",randomStr);
        params.put("timestamp",timeStamp);

        Map<String,String> paramsX = new HashMap<>();
        paramsX.put("publishId", String.valueOf(publishId));
        paramsX.put("nonceStr",randomStr);
        paramsX.put("timestamp",timeStamp);
        paramsX.put("sign", SignUtils.sign("UTF-8",params));

        httpClient.post2(paramsX,ApiUrls.PAUSE_SHARE_BONUS, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        loadPublishDetail();
                        loadRechargeScore();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Signed request that sets the give-like pool. Keys are signed in the order giveLikeAmount,
     * maxGiveLikeTotalCount, nonceStr, publishId, timestamp; success reloads detail and score.
     */
    private void submitGiveLikeBonus(int giveLikeAmount,int maxGiveLikeTotalCount,int publishId){
        ApiClient httpClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);
        SortedMap<String,String> params=new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        params.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        params.put("nonceStr",randomStr);
        params.put("timestamp",timeStamp);

        Map<String,String> paramsX = new HashMap<>();
        paramsX.put("publishId", String.valueOf(publishId));
        paramsX.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        paramsX.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        paramsX.put("nonceStr",randomStr);
        paramsX.put("timestamp",timeStamp);
        // Both maps must carry the same five values for the sent pairs to match what was signed.
        paramsX.put("sign", SignUtils.sign("UTF-8",params));

        httpClient.post2(paramsX,ApiUrls.SET_GIVE_LIKE_BONUS, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        loadPublishDetail();
                        loadRechargeScore();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Signed pause for the give-like pool over nonceStr, publishId and timestamp. On a 200 status
     * it reloads detail and score, otherwise nothing visible happens.
     */
    private void pauseGiveLikeBonus(int publishId){
        ApiClient httpClient = new ApiClient(this);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);
        SortedMap<String,String> params=new TreeMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("nonceStr",randomStr);
        params.put("timestamp",timeStamp);

        Map<String,String> paramsX = new HashMap<>();
        paramsX.put("publishId", String.valueOf(publishId));
        paramsX.put("nonceStr",randomStr);
        paramsX.put("timestamp",timeStamp);
        paramsX.put("sign", SignUtils.sign("UTF-8",params));

        httpClient.post2(paramsX,ApiUrls.PAUSE_GIVE_LIKE_BONUS, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        loadPublishDetail();
                        loadRechargeScore();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Adds a fixed gap to the right of every item, the last one included, and nothing on the other
     * sides. As a non-static inner class, each instance holds a reference to this activity.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Gap in pixels, given by the caller already converted from dp.
         */
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            // Only the right edge gets the gap; in a horizontal list this puts the space between
            // neighbouring items and after the last one.
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}

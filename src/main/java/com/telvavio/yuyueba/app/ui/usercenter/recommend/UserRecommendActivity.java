/*
 * Lets a signed-in user choose one of their publications and buy a promotion for it, pricing the
 * order from the chosen show count and reward pool and sending a signed purchase request. onCreate
 * binds the views, reads the stored user, shows the starting price, sets up the horizontal
 * publication list, wires every click handler and then loads the publications. A successful load
 * goes through updatePublishInfo, which preselects the first publication and sets
 * trafficRecommendId; the pay button does nothing until that id is non-zero. The option handlers
 * and the pay handler share the activity's public fields (showCount, allXianXianBei,
 * onceXianXianBei, onceShareCount, basePrice, payMoney), so the pay request sends whatever the
 * last taps left there. The price follows basePrice = showCount * 5 + allXianXianBei, multiplied
 * by vipDiscount and truncated to int for VIP users.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendAllPopup;
import app.ui.recommend.RecommendOnceSharePopup;
import app.ui.recommend.RecommendOncePopup;
import app.ui.recommend.RecommendShowCountPopup;

import app.banner.util.DensityUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * All selection state lives in public fields instead of a model object, because each anonymous
 * listener below reads and writes the same fields and the pay handler sends their current values.
 */
public class UserRecommendActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivPublish)
    public ImageView ivPublish;
    @BindView(R.id.publishRecyclerView)
    public RecyclerView publishRecyclerView;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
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
    @BindView(R.id.tvNumberOfViews)
    public TextView tvNumberOfViews;
    /**
     * Show-count choice: Item1 sets 1000, Item2 sets 5000, Custom opens a popup; the chosen view
     * gets the red background and #ff4f54 text, and the other two go grey with #333333 text.
     */
    @BindView(R.id.tvShowCountsItem1)
    public TextView tvShowCountsItem1;
    @BindView(R.id.tvShowCountsItem2)
    public TextView tvShowCountsItem2;
    @BindView(R.id.tvShowCountsCustom)
    public TextView tvShowCountsCustom;
    @BindView(R.id.tvPreLiuLanLiang)
    public TextView tvPreLiuLanLiang;
    @BindView(R.id.tvPreChuanBoLiang)
    public TextView tvPreChuanBoLiang;
    @BindView(R.id.tvPreDianXuanRenShu)
    public TextView tvPreDianXuanRenShu;
    /**
     * Reward-pool choice: Count1 sets allXianXianBei to 5000, Count2 to 10000, Custom takes a
     * value from a popup; every change recomputes the price.
     */
    @BindView(R.id.tvAllXianXianBeiCount1)
    public TextView tvAllXianXianBeiCount1;
    @BindView(R.id.tvAllXianXianBeiCount2)
    public TextView tvAllXianXianBeiCount2;
    @BindView(R.id.tvAllXianXianBeiCountCustom)
    public TextView tvAllXianXianBeiCountCustom;
    /**
     * Per-like reward choice (150, 300 or custom); it only sets onceXianXianBei and never changes
     * the price.
     */
    @BindView(R.id.tvOnceXianXianBeiCount1)
    public TextView tvOnceXianXianBeiCount1;
    @BindView(R.id.tvOnceXianXianBeiCount2)
    public TextView tvOnceXianXianBeiCount2;
    @BindView(R.id.tvOnceXianXianBeiCountCustom)
    public TextView tvOnceXianXianBeiCountCustom;
    /**
     * Shows basePrice, the price before discount; for VIP users it is drawn with a strike-through
     * next to the discounted tvPayMoney.
     */
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tvPayMoney)
    public TextView tvPayMoney;
    @BindView(R.id.btnPay)
    public Button btnPay;
    /**
     * Discount banner, visible only when the user is a VIP.
     */
    @BindView(R.id.rlVipZheKouLayout)
    public RelativeLayout rlVipZheKouLayout;
    /**
     * All four question icons open the same explanation page in CommonWebActivity.
     */
    @BindView(R.id.ivQuestion1)
    public ImageView ivQuestion1;
    @BindView(R.id.ivQuestion2)
    public ImageView ivQuestion2;
    @BindView(R.id.ivQuestion3)
    public ImageView ivQuestion3;
    @BindView(R.id.ivQuestion4)
    public ImageView ivQuestion4;
    @BindView(R.id.tvMoneyTip)
    public TextView tvMoneyTip;
    /**
     * Per-share reward choice (150, 300 or custom); it sets onceShareCount, which is sent as
     * merchantRewardScore and takes no part in the price.
     */
    @BindView(R.id.tvOnceShareCount1)
    public TextView tvOnceShareCount1;
    @BindView(R.id.tvOnceShareCount2)
    public TextView tvOnceShareCount2;
    @BindView(R.id.tvOnceShareCountCustom)
    public TextView tvOnceShareCountCustom;

    /**
     * Null until the first successful load, then replaced by a new list on each load; the
     * adapter's item callback reads this field, so it always indexes into the latest list.
     */
    public List<MyPublish> publishList;

    /**
     * Created on the first non-empty load; later loads reuse it and only swap its data.
     */
    public UserPublishRecyclerViewAdapter publishAdapter;

    //已选择的推广发布id
    public int trafficRecommendId = 0;
    //定义客户需要支付的金额
    public int payMoney = 10000;
    //定义展示次数
    public int showCount = 1000;
    //先先贝总数
    public int allXianXianBei = 5000;
    //单次点赞奖励
    public int onceXianXianBei = 150;
    //购买方案
    public int purchaseType = 1;

    /**
     * Default per-share reward, matching the value the tvOnceShareCount1 handler sets.
     */
    public int onceShareCount = 150;

    /**
     * A new popup is built on every tap of the matching custom view and kept here while it is
     * showing.
     */
    public RecommendShowCountPopup showCountPopup;
    public RecommendAllPopup allXianXianPopup;
    public RecommendOnceSharePopup onceSharePopup;
    public RecommendOncePopup onceXianXianPopup;

    /**
     * VIP price factor: payMoney = (int) (basePrice * 0.8), so 10000 becomes 8000 and 10001
     * becomes 8000 after truncation.
     */
    public float vipDiscount = 0.8f;

    /**
     * Read once in onCreate; its VIP flag and user id are used for every price recomputation and
     * for both network requests, so it must not be null.
     */
    public UserBean user;

    //折扣前的价格
    public int basePrice = 10000;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_recommend);
        ButterKnife.bind(this);

        // The very next line dereferences this result, so a logged-in user must already be stored
        // before this screen opens.
        user = AppDatabase.getUser(this);

        // The starting defaults (showCount 1000, allXianXianBei 5000) fit the formula 1000 * 5 +
        // 5000 = 10000, so basePrice 10000 matches what the option handlers would compute.
        if(user.getIsVip() == 1){
            basePrice = 10000;
            tvOldPrice.setText("" + basePrice);
            TextPaint paint = tvOldPrice.getPaint();
            paint.setAntiAlias(true);
            // setFlags replaces all of the paint's flags, so anti-aliasing is set again here next
            // to the strike-through.
            paint.setFlags((Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG));

            // 10000 * 0.8 gives 8000 as the VIP starting price.
            payMoney = (int) (basePrice * vipDiscount);

            tvPayMoney.setText(""+ payMoney);

            tvOldPrice.setVisibility(View.VISIBLE);
            rlVipZheKouLayout.setVisibility(View.VISIBLE);
        }else{
            // Non-VIP users see one price only: the old-price view and discount banner are hidden,
            // and payMoney keeps its default 10000.
            tvOldPrice.setVisibility(View.GONE);
            rlVipZheKouLayout.setVisibility(View.GONE);
            tvPayMoney.setText("" + payMoney);
        }

        // The list needs its layout manager before data arrives, and the listeners are bound
        // before the load so the screen reacts to taps while the request is still pending.
        initPublishRecyclerView();
        bindClickListeners();
        loadPublishList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name, so the statistics
        // service can pair them into one visit.
        StatService.onPageStart(this, "UserRecommendActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UserRecommendActivity");
    }

    /**
     * Reloads when the activity comes back after being stopped, for example after returning from
     * NewPublishActivity, so newly added publications show up; this also resets the selection to
     * the first item.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadPublishList();
    }

    /**
     * Requests every publication of the user with auditStatus 2 in a single page.
     */
    public final void loadPublishList() {

        ApiClient apiClient = new ApiClient(this);

        Map<String, String> data = new HashMap<>();
        data.put("userId", user.getUserId());
        data.put("pageNum", "1");
        // pageSize is Integer.MAX_VALUE as text ("2147483647"), so one request returns the whole
        // list and no paging is done here.
        data.put("pageSize", Integer.MAX_VALUE +"");
        data.put("auditStatus", "2");

        apiClient.get2(data, ApiUrls.USER_PUBLISH_LIST, new MainThreadCallback() {
            // Errors are ignored, so the screen keeps whatever list and selection it already had.
            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(String response) {
                // The data payload arrives untyped, so it is written back to JSON and parsed again
                // with a TypeToken to get a typed List<MyPublish>.
                Result result = new Gson().fromJson(response,
                        Result.class);

                // A null result or any status other than 200 leaves publishList and the screen
                // unchanged.
                if(result != null && result.getStatus() == 200){
                    Type type = new TypeToken<List<MyPublish>>(){}.getType();
                    publishList = new Gson()
                            .fromJson(new Gson().toJson(result.getData()), type);

                    // Runs inside the MainThreadCallback, so the view updates in updatePublishInfo
                    // happen on the UI thread.
                    updatePublishInfo();
                }
            }
        });
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the publish screen; when the user comes back, onRestart reloads the list.
        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserRecommendActivity.this,
                        NewPublishActivity.class);
                startActivity(intent);
            }
        });
        tvShowCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvShowCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShowCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvShowCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
                tvShowCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvShowCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShowCountsCustom.setText("自定义");

                // With the default pool of 5000 this gives basePrice 1000 * 5 + 5000 = 10000; a
                // VIP pays 8000 and anyone else pays 10000.
                showCount = 1000;

                //计算需要花费的余额
                basePrice = showCount * 5 + allXianXianBei;
                tvOldPrice.setText("" + basePrice);

                if(user.getIsVip() == 1){
                    payMoney = (int) (basePrice * vipDiscount);
                }else{
                    payMoney = basePrice;
                }

                tvPayMoney.setText("" + payMoney);

                // The forecast figures scale linearly with showCount: for 1000 they are 400 views,
                // 20 shares and 200 of the third metric. They are doubles, so the text carries a
                // decimal part such as "400.0+".
                double preliulanliang = showCount * 0.4;
                double preChuanbotimes = showCount * 0.4 * 0.05;
                double preDianxuanCount = showCount * 10 * 0.4 * 0.05;

                tvPreLiuLanLiang.setText(preliulanliang + "+");
                tvPreChuanBoLiang.setText(preChuanbotimes + "+");
                tvPreDianXuanRenShu.setText(preDianxuanCount + "+");
            }
        });
        tvShowCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShowCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvShowCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvShowCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvShowCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
                tvShowCountsCustom.setTextColor(Color.parseColor("#333333"));
                // Picking a preset puts the custom view's label back to its placeholder, removing
                // any earlier custom amount.
                tvShowCountsCustom.setText("自定义");

                // With the default pool of 5000 this gives basePrice 5000 * 5 + 5000 = 30000, and
                // a VIP pays 24000.
                showCount = 5000;

                //计算需要花费的余额
                basePrice = showCount * 5 + allXianXianBei;
                tvOldPrice.setText("" + basePrice);

                if(user.getIsVip() == 1){
                    payMoney = (int) (basePrice * vipDiscount);
                }else{
                    payMoney = basePrice;
                }

                tvPayMoney.setText("" + payMoney);

                double preliulanliang = showCount * 0.4;
                double preChuanbotimes = showCount * 0.4 * 0.05;
                double preDianxuanCount = showCount * 10 * 0.4 * 0.05;

                tvPreLiuLanLiang.setText(preliulanliang + "+");
                tvPreChuanBoLiang.setText(preChuanbotimes + "+");
                tvPreDianXuanRenShu.setText(preDianxuanCount + "+");
            }
        });
        tvShowCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback repeats the preset logic with the entered count and also
                // relabels the custom view to show that count.
                showCountPopup = new RecommendShowCountPopup(UserRecommendActivity.this,
                        new RecommendShowCountPopup.OnShowCountConfirmListener() {
                            @Override
                            public void onShowCountConfirm(int count) {
                                tvShowCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvShowCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvShowCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                                tvShowCountsItem1.setTextColor(Color.parseColor("#333333"));
                                tvShowCountsItem2.setTextColor(Color.parseColor("#333333"));
                                tvShowCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                                // A custom count of 2000 with the default pool gives basePrice
                                // 2000 * 5 + 5000 = 15000, and a VIP pays 12000.
                                showCount = count;

                                //计算需要花费的余额
                                basePrice = showCount * 5 + allXianXianBei;
                                tvOldPrice.setText("" + basePrice);

                                if(user.getIsVip() == 1){
                                    payMoney = (int) (basePrice * vipDiscount);
                                }else{
                                    payMoney = basePrice;
                                }

                                // Below 10000 the label shows the plain count; from 10000 up it
                                // shows count / 10000.0 with the ten-thousands unit, so 25000
                                // reads as "2.5万次+".
                                if(count < 10000){
                                    tvShowCountsCustom.setText(count + "次+");
                                }else{
                                    tvShowCountsCustom.setText(count / 10000.0 +"万次+");
                                }

                                tvPayMoney.setText("" + payMoney);

                                double preliulanliang = showCount * 0.4;
                                double preChuanbotimes = showCount * 0.4 * 0.05;
                                double preDianxuanCount = showCount * 10 * 0.4 * 0.05;

                                tvPreLiuLanLiang.setText(preliulanliang + "+");
                                tvPreChuanBoLiang.setText(preChuanbotimes + "+");
                                tvPreDianXuanRenShu.setText(preDianxuanCount + "+");
                            }
                        });

                // Before the popup is shown, the window alpha is lowered to 0.4 to dim the screen
                // behind it; the popup is anchored to llBaseLayout at offset 0,0.
                if(showCountPopup != null && !showCountPopup.isShowing()){
                    //显示PopupWindow
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    showCountPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        tvAllXianXianBeiCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllXianXianBeiCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvAllXianXianBeiCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvAllXianXianBeiCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvAllXianXianBeiCount1.setTextColor(Color.parseColor("#ff4f54"));
                tvAllXianXianBeiCount2.setTextColor(Color.parseColor("#333333"));
                tvAllXianXianBeiCountCustom.setTextColor(Color.parseColor("#333333"));
                tvAllXianXianBeiCountCustom.setText("自定义");

                // With the default showCount of 1000 this gives basePrice 1000 * 5 + 5000 = 10000.
                allXianXianBei = 5000;
                //计算需要花费的余额
                basePrice = showCount * 5 + allXianXianBei;
                tvOldPrice.setText("" + basePrice);

                if(user.getIsVip() == 1){
                    payMoney = (int) (basePrice * vipDiscount);
                }else{
                    payMoney = basePrice;
                }

                tvPayMoney.setText("" + payMoney);
            }
        });
        tvAllXianXianBeiCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvAllXianXianBeiCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvAllXianXianBeiCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvAllXianXianBeiCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvAllXianXianBeiCount1.setTextColor(Color.parseColor("#333333"));
                tvAllXianXianBeiCount2.setTextColor(Color.parseColor("#ff4f54"));
                tvAllXianXianBeiCountCustom.setTextColor(Color.parseColor("#333333"));
                tvAllXianXianBeiCountCustom.setText("自定义");

                // With showCount 1000 this gives basePrice 1000 * 5 + 10000 = 15000, and a VIP
                // pays 12000.
                allXianXianBei = 10000;
                //计算需要花费的余额
                basePrice = showCount * 5 + allXianXianBei;
                tvOldPrice.setText("" + basePrice);

                if(user.getIsVip() == 1){
                    payMoney = (int) (basePrice * vipDiscount);
                }else{
                    payMoney = basePrice;
                }

                tvPayMoney.setText("" + payMoney);
            }
        });
        tvAllXianXianBeiCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allXianXianPopup = new RecommendAllPopup(UserRecommendActivity.this,
                        new RecommendAllPopup.OnNumberConfirmListener() {
                            @Override
                            public void onConfirm(int count) {
                                tvAllXianXianBeiCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvAllXianXianBeiCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvAllXianXianBeiCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                                tvAllXianXianBeiCount1.setTextColor(Color.parseColor("#333333"));
                                tvAllXianXianBeiCount2.setTextColor(Color.parseColor("#333333"));
                                tvAllXianXianBeiCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                                // The entered pool amount is added unscaled, so a custom pool of
                                // 8000 with showCount 1000 gives basePrice 13000.
                                allXianXianBei = count;
                                //计算需要花费的余额
                                basePrice = showCount * 5 + allXianXianBei;
                                tvOldPrice.setText("" + basePrice);

                                if(user.getIsVip() == 1){
                                    payMoney = (int) (basePrice * vipDiscount);
                                }else{
                                    payMoney = basePrice;
                                }

                                // Same ten-thousands switch as the show-count label: 15000 is
                                // shown as 1.5 followed by the ten-thousands unit.
                                if(count < 10000){
                                    tvAllXianXianBeiCountCustom.setText(count + "先先贝");
                                }else{
                                    tvAllXianXianBeiCountCustom.setText(count / 10000.0 + "万先先贝");
                                }

                                tvPayMoney.setText("" + payMoney);
                            }
                        });

                if(allXianXianPopup != null && !allXianXianPopup.isShowing()){
                    //显示PopupWindow
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    allXianXianPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        tvOnceShareCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceShareCount1.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setText("自定义");

                // Only the field and the highlight change here; the price fields stay as they are.
                onceShareCount = 150;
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

                onceShareCount = 300;
            }
        });
        // The entered value is stored as is, and the label uses the same ten-thousands switch as
        // the other custom options.
        tvOnceShareCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onceSharePopup = new RecommendOnceSharePopup(UserRecommendActivity.this,
                        new RecommendOnceSharePopup.OnceShareConfirmListener() {
                            @Override
                            public void onConfirm(int count) {
                                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                                tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                                tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                                tvOnceShareCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                                onceShareCount = count;

                                if(count < 10000){
                                    tvOnceShareCountCustom.setText(count + "先先贝");
                                }else{
                                    tvOnceShareCountCustom.setText(count / 10000.0 + "万先先贝");
                                }
                            }
                        });

                if(onceSharePopup != null && !onceSharePopup.isShowing()){
                    //显示PopupWindow
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    onceSharePopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        tvOnceXianXianBeiCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnceXianXianBeiCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceXianXianBeiCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceXianXianBeiCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceXianXianBeiCount1.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceXianXianBeiCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceXianXianBeiCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceXianXianBeiCountCustom.setText("自定义");

                // Sent as trafficGiveLikeBonus in the purchase request; it does not change
                // basePrice or payMoney.
                onceXianXianBei = 150;
            }
        });
        tvOnceXianXianBeiCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnceXianXianBeiCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceXianXianBeiCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvOnceXianXianBeiCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvOnceXianXianBeiCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceXianXianBeiCount2.setTextColor(Color.parseColor("#ff4f54"));
                tvOnceXianXianBeiCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceXianXianBeiCountCustom.setText("自定义");

                onceXianXianBei = 300;
            }
        });
        tvOnceXianXianBeiCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's confirm callback only sets onceXianXianBei and relabels the view;
                // the price stays as it is.
                onceXianXianPopup = new RecommendOncePopup(UserRecommendActivity.this,
                        new RecommendOncePopup.OnNumberConfirmListener() {
                            @Override
                            public void onNumberConfirm(int count) {
                                tvOnceXianXianBeiCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvOnceXianXianBeiCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                                tvOnceXianXianBeiCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                                tvOnceXianXianBeiCount1.setTextColor(Color.parseColor("#333333"));
                                tvOnceXianXianBeiCount2.setTextColor(Color.parseColor("#333333"));
                                tvOnceXianXianBeiCountCustom.setTextColor(Color.parseColor("#ff4f54"));

                                onceXianXianBei = count;

                                if(count < 10000){
                                    tvOnceXianXianBeiCountCustom.setText(count + "先先贝");
                                }else{
                                    tvOnceXianXianBeiCountCustom.setText(count / 10000.0 + "万先先贝");
                                }
                            }
                        });

                if(onceXianXianPopup != null && !onceXianXianPopup.isShowing()){
                    //显示PopupWindow
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    onceXianXianPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        // The four handlers are identical: same page, same title, and sharing turned off through
        // EXTRA_SHARE.
        ivQuestion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commonWeb = new Intent(UserRecommendActivity.this, CommonWebActivity.class);
                commonWeb.putExtra("EXTRA_URL","https://www.recommend-service.example/new/equityExplain.html");
                commonWeb.putExtra("EXTRA_TITLE","权益说明");
                commonWeb.putExtra("EXTRA_SHARE", false);
                startActivity(commonWeb);
            }
        });
        ivQuestion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commonWeb = new Intent(UserRecommendActivity.this, CommonWebActivity.class);
                commonWeb.putExtra("EXTRA_URL","https://www.recommend-service.example/new/equityExplain.html");
                commonWeb.putExtra("EXTRA_TITLE","权益说明");
                commonWeb.putExtra("EXTRA_SHARE", false);
                startActivity(commonWeb);
            }
        });
        ivQuestion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commonWeb = new Intent(UserRecommendActivity.this, CommonWebActivity.class);
                commonWeb.putExtra("EXTRA_URL","https://www.recommend-service.example/new/equityExplain.html");
                commonWeb.putExtra("EXTRA_TITLE","权益说明");
                commonWeb.putExtra("EXTRA_SHARE", false);
                startActivity(commonWeb);
            }
        });
        ivQuestion4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent commonWeb = new Intent(UserRecommendActivity.this, CommonWebActivity.class);
                commonWeb.putExtra("EXTRA_URL","https://www.recommend-service.example/new/equityExplain.html");
                commonWeb.putExtra("EXTRA_TITLE","权益说明");
                commonWeb.putExtra("EXTRA_SHARE", false);
                startActivity(commonWeb);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zero means no publication is selected yet, which holds until a non-empty list
                // has loaded, so taps before that are ignored without any message.
                if(trafficRecommendId == 0){
                    return;
                }

                ApiClient apiClient = new ApiClient(UserRecommendActivity.this);

                // The timestamp is in seconds, and the 16-character random nonce goes into both
                // the signed map and the request.
                String timeStamp = System.currentTimeMillis() / 1000 + "";
                String nonceStr = RandomUtils.randomString(16);

                //构造待签名的串
                SortedMap<String, String> params = new TreeMap<>();
                params.put("purchaseUserId", user.getUserId());
                params.put("purchaseType", String.valueOf(purchaseType));
                // The amount charged is payMoney, the discounted price for VIP users, not
                // basePrice.
                params.put("purchaseIntegralCount", String.valueOf(payMoney));
                params.put("trafficRecommendId", String.valueOf(trafficRecommendId));
                params.put("trafficShowCount", String.valueOf(showCount));
                params.put("trafficGiveLikeBonus", String.valueOf(onceXianXianBei));
                params.put("trafficGiveLikePool", String.valueOf(allXianXianBei));
                params.put("merchantRewardScore", String.valueOf(onceShareCount));
                params.put("nonceStr", nonceStr);
                params.put("timestamp", timeStamp);


                // The request body repeats the signed fields and adds "sign"; the signature covers
                // only what params holds, so a field added to or changed in one map must be
                // matched in the other.
                Map<String, String> data = new HashMap<>();
                data.put("purchaseUserId", user.getUserId());
                data.put("purchaseType", String.valueOf(purchaseType));
                data.put("purchaseIntegralCount", String.valueOf(payMoney));
                data.put("trafficRecommendId", String.valueOf(trafficRecommendId));
                data.put("trafficShowCount", String.valueOf(showCount));
                data.put("trafficGiveLikeBonus", String.valueOf(onceXianXianBei));
                data.put("trafficGiveLikePool", String.valueOf(allXianXianBei));
                data.put("merchantRewardScore", String.valueOf(onceShareCount));
                data.put("nonceStr", nonceStr);
                data.put("timestamp", timeStamp);
                // sign is computed after params is complete and is not itself part of the signed
                // map.
                data.put("sign", SignUtils.sign("UTF-8", params));

                apiClient.post2(data, ApiUrls.PURCHASE_RECOMMEND, new MainThreadCallback() {
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showShortToast(UserRecommendActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response,
                                Result.class);

                        // A response that does not parse to a Result leaves the screen unchanged
                        // without any message.
                        if(result != null){
                            if(result.getStatus() == 200){
                                //支付成功
                                Intent intent = new Intent(UserRecommendActivity.this,
                                        RecommendPayResultActivity.class);
                                // The result screen gets the amount paid, and this screen finishes
                                // so Back does not lead back to the finished order.
                                intent.putExtra("payMoney", payMoney);
                                startActivity(intent);

                                finish();
                            }else if(result.getStatus() == 203){
                                CommonDialogs.showConfirmDialog(UserRecommendActivity.this,
                                        "当前先先贝余额不足",
                                        "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                                            @Override
                                            public void onConfirm() {
                                                Intent intent = new Intent(UserRecommendActivity.this,
                                                        RechargeActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onCancel() {
                                                //do nothing
                                            }
                                        });
                            }else{
                                //其他异常
                                ToastUtil.showShortToast(UserRecommendActivity.this, result.getErrorMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    public final void initPublishRecyclerView() {
        // Each card gets 10dp of space on its right side only, from SpacesItemDecoration.
        publishRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(10f)));
        LinearLayoutManager  linearLayoutManager = new LinearLayoutManager(this);
        // The publications scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        publishRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void updatePublishInfo() {
        // With nothing to show, the empty layout replaces the info block; the method returns
        // before touching trafficRecommendId, so any earlier selection stays.
        if(publishList == null || publishList.isEmpty()){
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llPublishInfoLayout.setVisibility(View.GONE);
            return;
        }
        rlEmptyLayout.setVisibility(View.GONE);
        llPublishInfoLayout.setVisibility(View.VISIBLE);

        // The first publication is preselected on every load, so the pay button works right away
        // without a tap on the list.
        final MyPublish myPublish = publishList.get(0);

        // The load callback can arrive after the activity is destroyed, and Glide must not be
        // started for a destroyed activity, so the image load is skipped in that case.
        if(!NetworkUtils.isActivityDestroyed(this)){
            // Image paths starting with "http" are used as they are; any other path is appended to
            // ApiUrls.imageBaseUrl, so "/a.jpg" becomes imageBaseUrl + "/a.jpg".
            Glide.with(this)
                    .load(myPublish.getImageUrl().startsWith("http") ? myPublish.getImageUrl() :
                            ApiUrls.imageBaseUrl
                                    + myPublish.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivPublishImage);
        }
        tvPublishTitle.setText(myPublish.getPublishName());
        tvPublishTime.setText(myPublish.getAddTime());
        tvNumberOfViews.setText(myPublish.getVisitCount() + "浏览");

        trafficRecommendId = myPublish.getPublishId();

        // The adapter is built once; later loads hand it the new list and refresh it, which keeps
        // the RecyclerView and its scroll state.
        if(publishAdapter == null){
            publishAdapter = new UserPublishRecyclerViewAdapter(this, publishList,
                    new UserPublishRecyclerViewAdapter.OnPublishActionListener() {
                        @Override
                        public void onItemSelected(int position) {
                            // This reads the field rather than the list passed to the constructor,
                            // so after a reload the position maps into the current data.
                            final MyPublish myPublish = publishList.get(position);

                            if(!NetworkUtils.isActivityDestroyed(UserRecommendActivity.this)){
                                Glide.with(UserRecommendActivity.this)
                                        .load(myPublish.getImageUrl().startsWith("http") ? myPublish.getImageUrl() :
                                                ApiUrls.imageBaseUrl
                                                        + myPublish.getImageUrl())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ivPublishImage);
                            }
                            tvPublishTitle.setText(myPublish.getPublishName());
                            tvPublishTime.setText(myPublish.getAddTime());
                            tvNumberOfViews.setText(myPublish.getVisitCount() + "浏览");

                            // Tapping a card moves the selection, and the next pay request targets
                            // this publication.
                            trafficRecommendId = myPublish.getPublishId();
                        }

                        @Override
                        public void onFooterClick() {
                            Intent intent = new Intent(UserRecommendActivity.this,
                                    NewPublishActivity.class);
                            startActivity(intent);
                        }
                    });
            publishRecyclerView.setAdapter(publishAdapter);
        }else{
            publishAdapter.setPublishes(publishList);
            publishAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class used only for the horizontal list: every item gets the given pixel gap on its
     * right side and none on the other three.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public SpacesItemDecoration(int space) {
            // Already in pixels; the caller converts from dp with DensityUtils.dp2px.
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // All four sides are set explicitly because the Rect passed in can hold values left
            // from an earlier item.
            outRect.left = 0;
            outRect.right = space;
            outRect.top = 0;
            outRect.bottom=0;
        }
    }
}

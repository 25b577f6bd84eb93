/*
 * Hosts a form where the user picks a per-share reward score and a share count, shows their
 * product as the total price, and submits that choice for the selected publish entry. Preset chips
 * and two custom popups each rewrite rewardScore or maxShareCount and then recompute sharePayMoney
 * from both, so the shown total follows the last pick. The balance is fetched on each resume and
 * whenever an EventBus refresh event arrives, and the pay button compares it with the total before
 * anything is sent. The publish entry id arrives only through an EventBus event; until one arrives
 * it stays -1 and submission is refused. A successful signed POST shows a tip dialog whose
 * dismissal finishes the host activity.
 */
package com.telvavio.yuyueba.app.ui.business.share;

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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendOnceSharePopup;
import app.ui.recommend.RecommendShareCountPopup;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ShareCustomFragment extends Fragment {

    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    public Unbinder unbinder;
    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;
    @BindView(R.id.tvOnceShareCount1)
    public TextView tvOnceShareCount1;
    @BindView(R.id.tvOnceShareCount2)
    public TextView tvOnceShareCount2;
    @BindView(R.id.tvOnceShareCountCustom)
    public TextView tvOnceShareCountCustom;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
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
    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;


    /**
     * Each popup is built anew on every click of its custom chip and held here.
     */
    public RecommendOnceSharePopup onceShareDialog;
    public RecommendShareCountPopup shareCountsDialog;

    /**
     * -1 means no publish entry has been selected; only onSelectPublishInfo changes it, and the
     * pay button refuses to submit while it is -1.
     */
    public int publishId = -1;

    public UserBean userBean;

    /**
     * The defaults match the first preset chip in each row (300 per share, 20 shares), so
     * sharePayMoney starts at 300*20 = 6000 without any click.
     */
    public int rewardScore = 300;
    public int maxShareCount = 20;
    public int sharePayMoney = 6000;
    /**
     * Stays 0 until refreshBalance succeeds, so a pay click before the first response gets the
     * low-balance dialog whenever the total is above 0.
     */
    public int balance = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_custom,container,false);
        // Binding must come before bindClickListeners and the setText below, since every @BindView
        // field is null until this call.
        unbinder = ButterKnife.bind(this,view);
        // Paired with the unregister in onDestroyView, so the subscribers run only while the view
        // exists.
        EventBus.getDefault().register(this);
        // Read once per view; refreshBalance takes the user id from it.
        userBean = AppDatabase.getUser(getActivity());
        bindClickListeners();
        tvSharePayMoney.setText(sharePayMoney+"");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbinding stops event handlers from touching views that are being
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "ShareCustomFragment");
    }

    //收到通知时更新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String,String> dataMap) {
        // Because generic types are erased, this method and onSelectPublishInfo both receive every
        // Map posted on the bus; the "event" value picks out the one meant for each.
        if (dataMap.containsKey("event") && dataMap.get("event").equals("RefreshBusinessYuE")) {
            refreshBalance();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "ShareCustomFragment");
        // Runs on every resume, so returning from RechargeActivity shows the new balance.
        refreshBalance();
    }

    //切换正在使用的发布信息时通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String,Object> dataMap) {
        if (dataMap.containsKey("event") && dataMap.get("event").equals("SelectBusinessPublishInfo")) {
            // The value is cast to Integer and becomes the id sent by submitShareSettings.
            publishId = (Integer)dataMap.get("currentPublishId");
        }
    }

    /**
     * Sends a GET with only the user id; on status 200 the response data becomes balance and the
     * label, and on error nothing changes, so balance keeps its last value.
     */
    public final void refreshBalance() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        apiClient.get2(params, ApiUrls.USER_SCORE_INFO, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result mResult = new Gson().fromJson(response, Result.class);
                if (mResult != null && mResult.getStatus() == 200) {
                    // Result holds data as a generic object, so it is turned back into JSON and
                    // parsed again into the concrete type.
                    String resultJson = new Gson().toJson(mResult.getData());
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(resultJson, new TypeToken<ThreeXianXianBei>() {
                    }.getType());
                    balance = threeXianXianBei.getUserRechargeScore();
                    // ButterKnife nulls bound fields on unbind, so a response that arrives after
                    // the view is gone still updates balance but skips the label.
                    if (tvYuE2 != null) {
                        tvYuE2.setText(balance+"");
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    //设置按钮事件监听
    public final void bindClickListeners(){
        //点击充值
        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user comes back, onResume refreshes the balance.
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
        });

        // 每次分享可获得的先先贝数
        tvOnceShareCount1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each preset click highlights its own chip, greys the other two in its row and
                // resets the custom chip's label, so only one chip per row looks selected.
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount1.setTextColor(Color.parseColor("#f7b516"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setText("自定义");
                rewardScore = 300;
                // The total uses the current share count, e.g. 300 per share with 50 shares gives
                // 15000.
                sharePayMoney = rewardScore*maxShareCount;
                tvSharePayMoney.setText(sharePayMoney+"");
            }
        });
        tvOnceShareCount2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#f7b516"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setText("自定义");
                // With the default 20 shares this gives 500*20 = 10000.
                rewardScore = 500;
                sharePayMoney = rewardScore*maxShareCount;
                tvSharePayMoney.setText(sharePayMoney+"");
            }
        });
        tvOnceShareCountCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置每次分享可获得的先先贝数
                onceShareDialog = new RecommendOnceSharePopup(getActivity(), new RecommendOnceSharePopup.OnceShareConfirmListener() {
                    @Override
                    public void onConfirm(int score) {
                        tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvOnceShareCountCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                        tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                        tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                        tvOnceShareCountCustom.setTextColor(Color.parseColor("#f7b516"));
                        // The confirmed score from the popup replaces whichever preset was active.
                        rewardScore = score;
                        // Scores under 10000 are shown as is; larger ones in units of ten
                        // thousand, e.g. 15000 gives 15000/10000.0 = 1.5 and the label "1.5万先先贝".
                        if(score< 10000){
                            tvOnceShareCountCustom.setText(score+"先先贝");
                        }else{
                            tvOnceShareCountCustom.setText(score/10000.0+"万先先贝");
                        }
                        sharePayMoney = rewardScore*maxShareCount;
                        tvSharePayMoney.setText(sharePayMoney+"");
                    }
                });
                if (null != onceShareDialog && !onceShareDialog.isShowing()) {
                    //调节整个activity的背景为灰色
                    WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
                    // Alpha 0.4 dims the whole activity window behind the popup, which is then
                    // placed over flBaseLayout at offset 0,0 with no gravity.
                    lp1.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(lp1);
                    onceShareDialog.showAtLocation(flBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        tvShareCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem1.setTextColor(Color.parseColor("#f7b516"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setText("自定义");
                // With the default 300 per share this gives 300*20 = 6000.
                maxShareCount = 20;
                sharePayMoney = rewardScore*maxShareCount;
                tvSharePayMoney.setText(sharePayMoney+"");
            }
        });
        tvShareCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#f7b516"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setText("自定义");
                // With 500 per share this gives 500*50 = 25000.
                maxShareCount = 50;
                sharePayMoney = rewardScore*maxShareCount;
                tvSharePayMoney.setText(sharePayMoney+"");
            }
        });
        tvShareCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置分享推广次数
                shareCountsDialog = new RecommendShareCountPopup(getActivity(), new RecommendShareCountPopup.OnCountConfirmListener() {
                    @Override
                    public void onCountConfirm(int count) {
                        tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShareCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_yellow));
                        tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvShareCountsCustom.setTextColor(Color.parseColor("#f7b516"));
                        // The confirmed count replaces whichever preset was active; the reward
                        // score is kept.
                        maxShareCount = count;
                        // Same split as the score label, e.g. 25000 becomes "2.5万人+".
                        if(count< 10000){
                            tvShareCountsCustom.setText(count+"人+");
                        }else{
                            tvShareCountsCustom.setText(count/10000.0+"万人+");
                        }
                        sharePayMoney = rewardScore*maxShareCount;
                        tvSharePayMoney.setText(sharePayMoney+"");
                    }
                });
                if (null != shareCountsDialog && !shareCountsDialog.isShowing()) {
                    //调节整个activity的背景为灰色
                    WindowManager.LayoutParams lp2 = getActivity().getWindow().getAttributes();
                    // Dims the activity window the same way as for the score popup before
                    // anchoring this popup to flBaseLayout.
                    lp2.alpha = 0.4f;
                    getActivity().getWindow().setAttributes(lp2);
                    shareCountsDialog.showAtLocation(flBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });
        btnSharePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance check comes first, so a short balance gets the recharge prompt even
                // when no publish entry is selected; an equal balance passes, e.g. 6000 against
                // 6000.
                if(balance < sharePayMoney){
                    CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Only the confirm button leads to recharge; cancel does nothing.
                            Intent intent = new Intent(getActivity(), RechargeActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else if(publishId == -1){
                    ToastUtil.showShortToast(getActivity(),"您当前暂未拥有通过审核的信息");
                }else{
                    // Reached only when the balance covers the total and a publish entry id is
                    // set.
                    submitShareSettings();
                }
            }
        });
    }

    //提交分享推广设置
    public final void submitShareSettings() {
        // Builds a signed POST from publishId, maxShareCount and rewardScore as they stand at the
        // moment of the click.
        ApiClient apiClient = new ApiClient(getActivity());
        // Timestamp in whole seconds plus a 16-character random string; both go into the signed
        // set and the request alike.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap keeps keys in sorted order, giving the signer a fixed key order; it holds the
        // same five values as params below.
        SortedMap<String, String> parameters = new TreeMap<String, String>();
        parameters.put("publishId",publishId+"");
        parameters.put("maxShareTotalCount",maxShareCount+"");
        parameters.put("merchantRewardScore",rewardScore+"");
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", publishId+"");
        params.put("maxShareTotalCount",maxShareCount+"");
        params.put("merchantRewardScore",rewardScore+"");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        // The signature is computed over parameters, which has no "sign" entry, so it covers every
        // other field sent.
        params.put("sign", SignUtils.sign("UTF-8",parameters));
        apiClient.post2(params, ApiUrls.SHARE_SETTING_SAVE, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result mResult = new Gson().fromJson(response, Result.class);
                // Only status 200 with the fragment still attached shows the success dialog; any
                // other status shows nothing.
                if (mResult != null && mResult.getStatus() == 200 && getActivity() != null) {
                    CommonDialogs.showNoTitleTipDialog(getActivity(), "设置分享推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            // Dismissing the tip closes the host activity.
                            getActivity().finish();
                        }
                    });
                }
            }

            @Override
            public void onError(String message) {
                // The failure toast is shown only while the fragment is still attached to an
                // activity.
                if (getActivity() != null) {
                    ToastUtil.showShortToast(getActivity(), "设置分享推广失败");
                }
            }
        });

    }
}

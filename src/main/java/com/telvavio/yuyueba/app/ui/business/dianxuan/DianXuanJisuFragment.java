/*
 * Shows the user's balance and submits a promotion request for a chosen piece of published
 * information. onCreateView binds the views, registers with EventBus and reads the logged-in user.
 * onResume and the RefreshBusinessYuE event fetch the balance into userScore, and the
 * SelectBusinessPublishInfo event sets publishId. The pay button compares userScore with
 * requiredScore and checks that publishId is set, then calls submitPromotion, which posts signed
 * parameters. onDestroyView unregisters from EventBus and unbinds the views, so the network
 * callbacks check getActivity() or the view before touching the UI.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DianXuanJisuFragment extends Fragment {
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    @BindView(R.id.tvYuE2)
    public TextView tvYuE2;

    @BindView(R.id.llRechargeLayout2)
    public LinearLayout llRechargeLayout2;

    @BindView(R.id.tvDianXuanPayMoney)
    public TextView tvDianXuanPayMoney;

    @BindView(R.id.btnDianXuanPay)
    public Button btnDianXuanPay;

    /**
     * Set in onCreateView and used once in onDestroyView; another unbind() on the same Unbinder
     * throws.
     */
    public Unbinder unbinder;
    /**
     * Read in onCreateView and needed by loadUserScore. onResume runs after onCreateView, so it is
     * loaded before the first balance request.
     */
    public UserBean user;

    //当前选择的信息ID
    public int publishId = -1;

    //每次给赞数量
    public int giveLikeAmount = 300;

    //最多给赞总次数
    public int maxGiveLikeTotalCount = 100;

    //支付所需的最低余额
    public int requiredScore = 10000 * 3;

    //当前业务平台拥有多少积分余额
    public int userScore = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before bindClickListeners runs, because the listeners are attached
        // to the bound fields.
        View view = inflater.inflate(R.layout.fragment_dianxuan_jisu, container, false);
        //绑定View
        unbinder = ButterKnife.bind(this, view);
        //注册EventBus
        EventBus.getDefault().register(this);
        //获取当前登录的用户信息
        user = AppDatabase.getUser(getActivity());

        //绑定点击事件
        bindClickListeners();

        return view;
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners(){
        // Opens the recharge screen directly, with no balance check.
        llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
        });

        // requiredScore is 10000 * 3 = 30000, so a balance of 29999 opens the recharge dialog and
        // 30000 goes on. userScore starts at 0 until loadUserScore succeeds, so a tap before the
        // balance arrives also opens the dialog.
        btnDianXuanPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //余额不足时提示去充值
                if(DianXuanJisuFragment.this.userScore < DianXuanJisuFragment.this.requiredScore){
                    // "Confirm" starts RechargeActivity; "cancel" only closes the dialog.
                    CommonDialogs.showConfirmDialog(DianXuanJisuFragment.this.getActivity(), "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(DianXuanJisuFragment.this.getActivity(), RechargeActivity.class);
                            DianXuanJisuFragment.this.startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }else{
                    //判断是否已选择信息
                    if(DianXuanJisuFragment.this.publishId!=-1){
                        // publishId stays at -1 until onSelectPublishInfo receives an id, so the
                        // toast below appears when no info has been selected.
                        submitPromotion();
                    }else{
                        ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
                    }
                }
            }
        });
    }

    /**
     * 提交点宣推广设置
     */
    public final void submitPromotion(){
        // Sends the selected publishId with the fixed per-time and total counts, plus a timestamp
        // in whole seconds and a 16-character random nonce.
        ApiClient apiClient = new ApiClient(getActivity());

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // The TreeMap hands SignUtils the keys in sorted order. Both maps are filled with the same
        // five values, so the sign covers every parameter sent except the sign itself.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("publishId", String.valueOf(publishId));
        signParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        signParams.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("publishId", String.valueOf(publishId));
        requestParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
        requestParams.put("giveLikeAmount", String.valueOf(giveLikeAmount));
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timestamp);
        // The signature is computed before "sign" is added, so it never covers its own value.
        String sign = SignUtils.sign("UTF-8", signParams);
        requestParams.put("sign", sign);

        // Only status 200 gets the success dialog. Any other status, and onError, leave the page
        // unchanged and say it failed.
        apiClient.post2(requestParams,ApiUrls.SUBMIT_PROMOTION,new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                // Gson returns null for empty content, which the check below handles as a failure.
                Result result = new Gson().fromJson(content, Result.class);
                // getActivity() is null once the fragment is detached, so no dialog or toast is
                // shown in that case.
                if(result!=null && result.getStatus() == 200 && getActivity() != null){
                    // Closing the dialog finishes the hosting activity, not just this fragment.
                    CommonDialogs.showNoTitleTipDialog(getActivity(), "设置点宣推广成功", "我知道了", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            //finish当前页面
                            DianXuanJisuFragment.this.getActivity().finish();
                        }
                    });
                } else if (getActivity() != null) {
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

    @Override
    public void onDestroyView() {
        // After unbind() the view fields are null, which is why loadUserScore checks tvYuE2 before
        // writing to it.
        super.onDestroyView();
        //取消EventBus
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 获取用户积分余额信息
     */
    public final void loadUserScore(){
        // Reads user.getUserId(), so user must already be set by onCreateView.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", user.getUserId());
        apiClient.get2(parameters, ApiUrls.GET_USER_SCORE, new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if(result!=null && result.getStatus() == 200){
                    // result.getData() is written back to JSON and parsed again, so whatever
                    // structure Gson built for it is reread as ThreeXianXianBei.
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ThreeXianXianBei>(){}.getType());
                    // userScore is updated even when the view is gone, so the pay check uses the
                    // latest balance once a view exists again.
                    DianXuanJisuFragment.this.userScore = threeXianXianBei.getUserRechargeScore();
                    if (tvYuE2 != null) {
                        tvYuE2.setText(DianXuanJisuFragment.this.userScore+"");
                    }
                }
            }

            // On failure the previous userScore and the displayed text stay unchanged.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 刷新当前业务平台余额
     * @param maps
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshYuE(Map<String, String> maps){
        // EventBus matches events by class and the Map type arguments are erased, so every posted
        // Map reaches both subscribers. Each one filters on its own "event" value.
        if(maps.containsKey("event") && maps.get("event").equals("RefreshBusinessYuE")){
            loadUserScore();
        }
    }

    /**
     * SelectBusinessPublishInfo
     * 获取当前选择了哪条信息
     * @param maps
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPublishInfo(Map<String, Object> maps){
        if(maps.containsKey("event") && maps.get("event").equals("SelectBusinessPublishInfo")){
            // The cast unboxes currentPublishId, so the posted value must be an Integer.
            this.publishId = (int) maps.get("currentPublishId");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page statistics; onPause ends them with the same page name.
        StatService.onPageStart(getActivity(), "DianXuanJisuFragment");
        //加载余额
        loadUserScore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the onPageStart call in onResume.
        StatService.onPageEnd(getActivity(), "DianXuanJisuFragment");
    }
}

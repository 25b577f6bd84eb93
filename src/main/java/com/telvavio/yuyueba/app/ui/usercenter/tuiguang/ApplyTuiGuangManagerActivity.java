/*
 * Shows the signed-in user's phone number and the required invite count, both read from the
 * locally stored user, and lets the user apply to become a promotion manager. A click on the apply
 * button disables it and calls submitApply. submitApply posts a signed form made of the user id, a
 * 16-character nonce and a timestamp in seconds. The callback re-enables the button, and on status
 * 200 it marks the stored user as a manager, opens TuiGuangManagerActivity and finishes this
 * screen. userBean is loaded once in onCreate and is read by both the display and the request.
 */
package com.telvavio.yuyueba.app.ui.usercenter.tuiguang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ApplyTuiGuangManagerActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvPullNewCount)
    public TextView tvPullNewCount;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.btnApplyManager)
    public Button btnApplyManager;

    /**
     * Set in onCreate before bindListeners runs, so it is always loaded by the time submitApply
     * can be triggered from a click.
     */
    public UserBean userBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tuigaung_manager);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        tvPhoneNumber.setText(userBean.getUserPhonenum());
        // String concatenation turns the count into text and appends the unit suffix before it is
        // displayed.
        tvPullNewCount.setText(userBean.getPromotionManagerNeedUserCount()+"人");
        bindListeners();
    }

    /**
     * onResume starts and onPause ends analytics page timing under the same page name, so the two
     * strings have to match.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"ApplyTuiGuangManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"ApplyTuiGuangManagerActivity");
    }

    public final void submitApply() {
        String userId = userBean.getUserId();
        // Converts milliseconds to whole seconds by integer division, e.g. 12345678 ms becomes
        // "12345".
        String timestamp =  String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // 构建签名map
        SortedMap<String, String> signMap = new TreeMap<>();
        // The TreeMap keeps its keys sorted (nonceStr, timestamp, userId), so the signature input
        // has a fixed order whatever order the puts happen in.
        signMap.put("userId",userId);
        signMap.put("nonceStr",nonceStr);
        signMap.put("timestamp",timestamp);

        // 构建请求参数
        Map<String,String> formMap = new HashMap<>();
        formMap.put("userId",userId);
        formMap.put("nonceStr",nonceStr);
        formMap.put("timestamp",timestamp);
        // The signature covers only the three fields in signMap, and the form repeats the same
        // values next to it.
        formMap.put("sign", SignUtils.sign("UTF-8",signMap));

        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(formMap, ApiUrls.promotionManagerApplyUrl, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                // Re-enabling the button after a network error lets the user retry.
                btnApplyManager.setEnabled(true);
                ToastUtil.showShortToast(ApplyTuiGuangManagerActivity.this,message);
            }

            @Override
            public void onSuccess(String result) {
                Result result1 = new Gson().fromJson(result, Result.class);
                if(result1!=null){
                    // Once the reply parses, the button is re-enabled for both the success and the
                    // failure branch.
                    btnApplyManager.setEnabled(true);
                    if(result1.getStatus()==200){
                        // Stores the manager flag locally, so screens that later read the stored
                        // user see the new role.
                        AppDatabase.updateUserIntField(ApplyTuiGuangManagerActivity.this,userBean.getUserId(),"isPromotionManager",1);
                        ToastUtil.showShortToast(ApplyTuiGuangManagerActivity.this,"申请成功");
                        Intent intent = new Intent(ApplyTuiGuangManagerActivity.this,TuiGuangManagerActivity.class);
                        startActivity(intent);
                        // Finishing removes the apply screen, so pressing back from the manager
                        // screen does not return here.
                        finish();
                    }else {
                        ToastUtil.showShortToast(ApplyTuiGuangManagerActivity.this,result1.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnApplyManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request starts so repeated taps cannot send duplicate
                // applications while one is in flight.
                btnApplyManager.setEnabled(false);
                submitApply();
            }
        });
    }
}

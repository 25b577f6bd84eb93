/*
 * Displays a user's identity-card details and both card photos. When the isFirst extra is true,
 * the values are read from the intent and a success toast is shown. Otherwise the values are
 * fetched with a signed request, and the data payload is decrypted into the same fields. Both
 * paths end in showCardInfo, which only reads these shared fields, so they must be set before it
 * is called.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserCardInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class CertificationInfoActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivFrontCart)
    public ImageView ivFrontCart;
    @BindView(R.id.ivBackCart)
    public ImageView ivBackCart;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvCardNumber)
    public TextView tvCardNumber;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvTimeLong)
    public TextView tvTimeLong;

    public UserBean user;
    /**
     * Read from the "isFirst" extra; when that extra is absent, the default false selects the
     * server fetch.
     */
    public boolean isFirst = false;//是否是第一次认证
    /**
     * These paths hold either a full URL or a path relative to imageBaseUrl. showCardInfo calls
     * startsWith on both, so a null value throws there.
     */
    public String frontImagePath;
    public String backImagePath;
    public String name;
    public String cardNumber;
    public String address;
    public String timeLong;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_info);
        ButterKnife.bind(this);
        // The user is loaded before initData because requestCardInfo reads user.getUserId().
        user = AppDatabase.getUser(this);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        initData();
        showSuccessToast();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onPageStart(this, "CertificationInfoActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(this, "CertificationInfoActivity");
    }

    /**
     *
     * 监听事件
     *
     * */
    public final void initListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    /*
    *
    * 获取个人信息认证数据
    * */
    public final void requestCardInfo() {
        ApiClient apiClient = new ApiClient(this);
        // The timestamp is in seconds: for example, 1700000000123 ms becomes "1700000000".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        //待签名参数集合
        SortedMap<String, String> parameters1 = new TreeMap<>();
        // The sorted map holds only the fields being signed, so SignUtils sees them in key order.
        // The sign itself is added only to the map that is sent.
        parameters1.put("userId", user.getUserId());
        parameters1.put("nonceStr", nonceStr);
        parameters1.put("timestamp", timeStamp);
        Map<String, String> parameters = new HashMap<>();
        // The sent map repeats the same userId, nonce and timestamp, so the server can check the
        // signature against them. These parameters are sent unencrypted.
        parameters.put("userId", user.getUserId());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        parameters.put("sign", SignUtils.sign("UTF-8", parameters1));
        apiClient.post2(parameters, ApiUrls.cardInfoUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseJson) {
                Result result = new Gson().fromJson(responseJson, Result.class);
                // A null parse result, such as from an empty body, returns without a toast and
                // leaves the fields unfilled.
                if (result == null){
                    return;
                }
                if (result.getStatus() == 200) {
                    try {
                        // The data field is cast to a string, decrypted, and parsed as
                        // UserCardInfo. If the cast, decryption, parsing or any field access
                        // throws, the catch below logs it and the views keep their layout
                        // defaults.
                        UserCardInfo cardInfo = new Gson().fromJson(
                                TripleDesCipher.decrypt((String) result.getData()),
                                new TypeToken<UserCardInfo>() {
                                }.getType());
                        frontImagePath = cardInfo.getIdCardPositivePhoto();
                        backImagePath = cardInfo.getIdCardVersoPhoto();
                        name = cardInfo.getApproveName();
                        cardNumber = cardInfo.getApproveIdCardNumber();
                        address = cardInfo.getIdCardAddress();
                        timeLong = cardInfo.getIdCardExpiryDate();
                        showCardInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For any status other than 200, the server's error message is shown and the
                    // screen stays as it is.
                    CommonDialogs.showMessageToast(CertificationInfoActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onError(String error) {
                //弹出错误信息
                CommonDialogs.showMessageToast(CertificationInfoActivity.this, error);
            }
        });
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        if (isFirst){
            frontImagePath = getIntent().getStringExtra("frontImagePath");
            backImagePath = getIntent().getStringExtra("backImagePath");
            name = getIntent().getStringExtra("name");
            cardNumber = getIntent().getStringExtra("cardNumber");
            address = getIntent().getStringExtra("address");
            timeLong = getIntent().getStringExtra("timeLong");
            showCardInfo();
        }else {
            requestCardInfo();
        }

    }

    public final void showCardInfo(){
        // Paths starting with "http" are used as they are; any other path is prefixed with
        // imageBaseUrl. For example, "a/b.jpg" becomes imageBaseUrl + "a/b.jpg".
        Glide.with(this).load(frontImagePath.startsWith("http") ? frontImagePath : (ApiUrls.imageBaseUrl + frontImagePath)).into(ivFrontCart);
        tvName.setText(name);
        // The text colour is set in code each time values arrive, replacing whatever colour the
        // layout defines for this view.
        tvName.setTextColor(Color.parseColor("#5e5e5e"));
        tvCardNumber.setText(cardNumber);
        tvCardNumber.setTextColor(Color.parseColor("#5e5e5e"));
        tvAddress.setText(address);
        tvAddress.setTextColor(Color.parseColor("#5e5e5e"));
        Glide.with(this).load(backImagePath.startsWith("http") ? backImagePath : (ApiUrls.imageBaseUrl + backImagePath)).into(ivBackCart);
        tvTimeLong.setText(timeLong);
        tvTimeLong.setTextColor(Color.parseColor("#5e5e5e"));
    }

    /*
    *
    * 显示信息提交成功的信息
    *
    * */
    public final void showSuccessToast() {
        if (isFirst){
            // The toast appears only on the isFirst path, which the waiting screen opens after a
            // status-200 submission.
            CommonDialogs.showMessageToast(this, "\u8ba4\u8bc1\u6210\u529f");
        }
    }

}

/*
 * Presents the promotion tools and routes each tap to either a purchase screen or the tool's own
 * screen, based on the buy status fetched from the server. onCreate binds the views, reads the
 * stored user, attaches the click handlers and requests the status once. The signed request and
 * decryption work as on the coupon-tool screen, except that the token comes from the user record.
 * The ivDianXuan and ivQuan handlers read toolsBuyStatus at click time, so taps made before a
 * successful reply do nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ToolsBuyStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyDianXuanToolActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyQuanToolActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 推广工具界面
 */
public class OutreachToolsActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivDianXuan)
    public ImageView ivDianXuan;
    @BindView(R.id.ivQuan)
    public ImageView ivQuan;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    public UserBean userBean;
    /**
     * Set only by a successful reply to loadBuyStatus; while it is null, the icon handlers ignore
     * taps.
     */
    public ToolsBuyStatus toolsBuyStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outreach_tools);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        bindClickListeners();
        // The status is requested only here, not in onResume. A screen opened from this one
        // therefore returns to the status fetched at creation until this activity is created
        // again.
        loadBuyStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OutreachToolsActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"OutreachToolsActivity");
    }

    public final void loadBuyStatus() {
        //获取系统时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        //16 位随机数
        String nonceStr = RandomUtils.randomString(16);
        // Sorted keys give the signer a fixed order: nonceStr, timestamp, token, userId.
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("userId", userBean.getUserId());
        // The token is taken from userBean and used only for signing; it is not added to the body
        // map.
        parameters.put("token", userBean.getToken());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);
        map.put("sign", SignUtils.sign("UTF-8", parameters));
        new ApiClient(this).post2(map, ApiUrls.TOOLS_BUY_STATUS, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(OutreachToolsActivity.this, error);
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    // Only status 200 leads to decryption. Any other status shows the server's
                    // error message, and a null parse shows nothing.
                    if (result.getStatus() == 200) {
                        try {
                            // A failed cast, decrypt or parse is caught below. toolsBuyStatus then
                            // keeps its previous value, which is null if no earlier reply
                            // succeeded.
                            String decodeJson = TripleDesCipher.decrypt((String) result.getData());
                            toolsBuyStatus = new Gson().fromJson(decodeJson, new TypeToken<ToolsBuyStatus>() {
                            }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonDialogs.showMessageToast(OutreachToolsActivity.this, e.toString());
                        }
                    } else {
                        CommonDialogs.showMessageToast(OutreachToolsActivity.this, result.getErrorMessage());
                    }
                }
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

        ivDianXuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolsBuyStatus != null) {
                    // TextUtils.isEmpty is true for both null and "". An empty buy time opens
                    // BuyDianXuanToolActivity, and any non-empty value opens
                    // OutreachDianXuanToolsActivity.
                    if (TextUtils.isEmpty(toolsBuyStatus.getBuyGiveLikeToolTime())) {
                        Intent intent = new Intent(OutreachToolsActivity.this, BuyDianXuanToolActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OutreachToolsActivity.this, OutreachDianXuanToolsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        ivQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolsBuyStatus != null) {
                    // Same rule for the coupon tool: an empty buy time opens BuyQuanToolActivity,
                    // and a non-empty one opens OutreachQuanToolsActivity.
                    if (TextUtils.isEmpty(toolsBuyStatus.getBuyCouponToolTime())) {
                        Intent intent = new Intent(OutreachToolsActivity.this, BuyQuanToolActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(OutreachToolsActivity.this, OutreachQuanToolsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
}

/*
 * Shows how many days of the coupon tool the user has left and opens either the purchase screen or
 * the publish list. On every resume, loadBuyStatus sends a signed request for the buy status. A
 * successful reply is decrypted into toolsBuyStatus, and updateCouponDays then writes the day
 * count and enables btnSet only while days remain. onCreate must bind the views before
 * adjustStatusBarHeight and bindClickListeners use them, and must load userBean before the first
 * onResume reads it.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ToolsBuyStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyQuanToolActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class OutreachQuanToolsActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.btnSet)
    public Button btnSet;
    @BindView(R.id.ivToRecharge)
    public ImageView ivToRecharge;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    /**
     * Read once in onCreate; loadBuyStatus calls getUserId on it, so it has to be set before
     * onResume runs.
     */
    public UserBean userBean;
    /**
     * Null until the first reply that decrypts and parses; each later successful reply replaces
     * it.
     */
    public ToolsBuyStatus toolsBuyStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outreach_quan_tools);
        // Binding has to come first because adjustStatusBarHeight and bindClickListeners both
        // dereference the bound views.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        userBean = AppDatabase.getUser(this);
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OutreachQuanToolsActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"OutreachQuanToolsActivity");
        // Requesting here rather than in onCreate refreshes the day count each time the user comes
        // back, for example from the purchase screen that ivToRecharge opens.
        loadBuyStatus();
    }

    public final void loadBuyStatus() {
        //获取系统时间戳
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        //16 位随机数
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps keys in natural order, so the signer always receives nonceStr, timestamp,
        // token, userId in that order, whatever the insertion order.
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("userId", userBean.getUserId());
        // The token is read from preferences and goes only into the signature; the request body
        // built below carries no token field.
        parameters.put("token", PreferenceHelper.getInstance().getString("current_token"));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timeStamp);
        // The signature covers the same nonce and timestamp sent in the body, so each is generated
        // once and reused for both maps.
        map.put("sign", SignUtils.sign("UTF-8", parameters));
        new ApiClient(this).post2(map, ApiUrls.TOOLS_BUY_STATUS, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(OutreachQuanToolsActivity.this, error);
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // If the reply parses to null, nothing is shown to the user.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        try {
                            // If data is not a String, the cast throws and the catch below shows
                            // that as a toast, as it does for a decrypt or parse failure.
                            String decodeJson = TripleDesCipher.decrypt((String) result.getData());
                            toolsBuyStatus = new Gson().fromJson(decodeJson, new TypeToken<ToolsBuyStatus>() {
                            }.getType());
                            // Reached only when decryption and parsing did not throw, so the
                            // screen updates only from a fresh status.
                            updateCouponDays();
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonDialogs.showMessageToast(OutreachQuanToolsActivity.this, e.toString());
                        }
                    } else {
                        CommonDialogs.showMessageToast(OutreachQuanToolsActivity.this, result.getErrorMessage());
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

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ivToRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OutreachQuanToolsActivity.this, BuyQuanToolActivity.class);
                startActivity(intent);
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutreachQuanToolsActivity.this, MyPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // From KitKat on, the placeholder view takes the status bar's height; on older versions it
        // collapses to zero. The height is changed during onCreate, before the first layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    public final void updateCouponDays() {
        if (toolsBuyStatus != null) {
            // Prefixing "" turns the count into text. A count of 3 shows "3" and enables btnSet; a
            // count of 0 shows "0" and disables it.
            tvDay.setText("" + toolsBuyStatus.getCouponRemainingDays());
            btnSet.setEnabled(toolsBuyStatus.getCouponRemainingDays() > 0);
        }
    }
}

/*
 * Marketing hub screen that shows the user's recharged balance and links to the history list, the
 * recharge screen and three promotion screens. The isBusiness value from the launching intent is
 * passed unchanged to each promotion screen. When the stored login flag is true, onCreate, and
 * again onRestart, reload the current user from the local database and post a request for the
 * balance. The reply then updates the balance text.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.dianxuan.DianXuanTuiGuangActivity;
import com.telvavio.yuyueba.app.ui.business.share.ShareTuiGuangActivity;
import com.telvavio.yuyueba.app.ui.business.stj.ShangTuiJianActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.RecommendBuyListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 营销推广
 */
public class BusinessYxtgActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.tvYuE)
    TextView tvYuE;
    @BindView(R.id.btnChongZhi)
    Button btnChongZhi;
    @BindView(R.id.llDianXuanTuiGuang)
    LinearLayout llDianXuanTuiGuang;
    @BindView(R.id.llFenXiangTuiGuang)
    LinearLayout llFenXiangTuiGuang;
    @BindView(R.id.llShangTuiJian)
    LinearLayout llShangTuiJian;

    /**
     * Taken from the "isBusiness" extra, 0 when absent, and only forwarded to other screens, never
     * used for a decision here.
     */
    private int isBusiness = 0; //是否是商家，默认 0
    /**
     * Last balance received from the server; it stays 0 until a successful reply arrives.
     */
    private int rechargeScore;//用户充值余额

    /**
     * Set only when the login flag is true, so it stays null for a logged-out user;
     * loadRechargeScore depends on it being set.
     */
    private UserBean user;//当前登录用户

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_yxtg);
        ButterKnife.bind(this);
        isBusiness = this.getIntent().getIntExtra("isBusiness", 0);

        // Logged-out users get no request, and the balance text keeps its layout default.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            user = AppDatabase.getUser(this);
            this.loadRechargeScore();
        }

        this.setClickListeners();
    }

    /**
     * onRestart runs when the screen returns after being stopped, for example coming back from the
     * recharge screen, so the balance is fetched again.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            user = AppDatabase.getUser(this);
            this.loadRechargeScore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessYxtgActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessYxtgActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessYxtgActivity.this, RecommendBuyListActivity.class);
                startActivity(intent);
            }
        });
        btnChongZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessYxtgActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });
        // Each of the three promotion entries forwards the same isBusiness value under the same
        // extra key.
        llDianXuanTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessYxtgActivity.this, DianXuanTuiGuangActivity.class);
                intent.putExtra("isBusiness", isBusiness);
                startActivity(intent);
            }
        });
        llFenXiangTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessYxtgActivity.this, ShareTuiGuangActivity.class);
                intent.putExtra("isBusiness", isBusiness);
                startActivity(intent);
            }
        });
        llShangTuiJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessYxtgActivity.this, ShangTuiJianActivity.class);
                intent.putExtra("isBusiness", isBusiness);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the current user's id to the recharge-score endpoint and, on a status-200 reply,
     * writes the balance into tvYuE. It must only run after user has been loaded.
     */
    private void loadRechargeScore() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        apiClient.post2(params, ApiUrls.USER_RECHARGE_SCORE, new MainThreadCallback() {
            // Failures are ignored, so the balance text keeps whatever it showed before.
            @Override
            public void onError(String e) {

            }

            @Override
            public void onSuccess(String result) {
                Result res1 = new Gson().fromJson(result, Result.class);
                // A null parse or any status other than 200 also leaves the text unchanged.
                if (res1 != null && res1.getStatus() == 200) {
                    // The data value is serialized back to JSON and parsed again with the target
                    // type. This converts whatever generic structure Gson built for it into a
                    // ThreeXianXianBei.
                    String json = new Gson().toJson(res1.getData());
                    ThreeXianXianBei threeXianXianBei = new Gson().fromJson(json, new TypeToken<ThreeXianXianBei>() {
                    }.getType());
                    rechargeScore = threeXianXianBei.getUserRechargeScore();
                    // For a balance of 150 the text reads "充值余额：150先先贝".
                    tvYuE.setText("充值余额：" + rechargeScore + "先先贝");
                }
            }
        });
    }
}

/*
 * Shows a remaining-day count fetched from the server and enables btnSet only while that count is
 * positive. ivToRecharge opens BuyDianXuanToolActivity and btnSet opens MyPublishActivity.
 * onCreate binds the views, sizes the status-bar spacer, loads the stored user and attaches
 * listeners. Each onResume then posts a signed request; its callback decrypts the reply into
 * buyStatus and calls refreshDayViews. A scroll listener fades the title bar background in as the
 * page scrolls.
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
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.BuyDianXuanToolActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class OutreachDianXuanToolsActivity extends AppCompatActivity {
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
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    //用户信息
    public UserBean user;
    //点选工具购买状态信息
    public ToolsBuyStatus buyStatus;

    //标题栏高度
    public int titleBarHeight = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outreach_dianxuan_tools);

        // Fills the @BindView fields through OutreachDianXuanToolsActivity_ViewBinding. It must
        // come before adjustStatusBarHeight and setupListeners, which dereference those fields.
        ButterKnife.bind(this);

        adjustStatusBarHeight();

        // Loaded once here. requestBuyStatus reads the user id and token on every resume, and
        // Android always runs onResume after onCreate.
        user = AppDatabase.getUser(this);

        setupListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "OutreachDianXuanToolsActivity");

        // Fetched on every resume rather than once in onCreate, so the count is refreshed after
        // the user returns from BuyDianXuanToolActivity.
        requestBuyStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OutreachDianXuanToolsActivity");
    }

    /**
     * 请求点选工具购买状态信息
     */
    public final void requestBuyStatus() {
        // The timestamp is in seconds, not milliseconds: for example, 1000500 ms becomes "1000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // TreeMap keeps the keys sorted, so SignUtils.sign sees them in the same order on every
        // call. The token only goes into the signature; it is never sent in orderMap.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("userId", user.getUserId());
        signMap.put("token", user.getToken());
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timestamp);

        Map<String, String> orderMap = new HashMap<>();
        orderMap.put("userId", user.getUserId());
        orderMap.put("nonceStr", nonceStr);
        orderMap.put("timestamp", timestamp);
        orderMap.put("sign", SignUtils.sign("UTF-8", signMap));

        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(orderMap, ApiUrls.TOOLS_BUY_STATUS,
                new MainThreadCallback() {
                    @Override
                    public void onSuccess(String response) {
                        Result resultObj = new Gson().fromJson(response, Result.class);
                        if (resultObj != null) {
                            if (resultObj.getStatus() == 200) {
                                try {
                                    // data is cast to String and decrypted, then parsed as
                                    // ToolsBuyStatus JSON. A non-string data value, a failed
                                    // decryption or bad JSON all land in the catch and are shown
                                    // as a toast.
                                    String data = TripleDesCipher.decrypt((String) resultObj.getData());
                                    buyStatus = new Gson().fromJson(data, new TypeToken<ToolsBuyStatus>() {
                                    }.getType());
                                    refreshDayViews();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonDialogs.showMessageToast(OutreachDianXuanToolsActivity.this, e.toString());
                                }

                            } else {
                                // Any status other than 200 shows the server's error message and
                                // leaves buyStatus unchanged.
                                CommonDialogs.showMessageToast(OutreachDianXuanToolsActivity.this, resultObj.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        CommonDialogs.showMessageToast(OutreachDianXuanToolsActivity.this, error);
                    }
                });
    }

    /**
     * 绑定监听器
     */
    public final void setupListeners() {
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Read on every scroll because the height is 0 until the view has been laid out.
                titleBarHeight = viewTitleBgLayout.getHeight();
                //当Y轴滑动值小于等于零
                if (y <= 0) {
                    viewTitleBgLayout.setAlpha(0f);
                } else if (y > 0 && y <= titleBarHeight) {
                    // Alpha grows linearly up to the bar height: y=60 with a 120-pixel bar gives
                    // 0.5. This branch needs 0 < y <= titleBarHeight, so the division is never by
                    // zero. With an unmeasured height of 0, every positive y falls to the else
                    // branch and gets full opacity.
                    float scale = (float) y / titleBarHeight;
                    viewTitleBgLayout.setAlpha(scale);
                } else {
                    viewTitleBgLayout.setAlpha(1f);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivToRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutreachDianXuanToolsActivity.this, BuyDianXuanToolActivity.class);
                startActivity(intent);
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only refreshDayViews changes btnSet's enabled state. Before the first successful
                // response, the button keeps whatever state the layout gives it.
                Intent intent = new Intent(OutreachDianXuanToolsActivity.this, MyPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 调整状态栏高度
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // On KitKat and later the spacer gets the system status bar height. Earlier versions
        // collapse it to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * 刷新天数
     */
    public final void refreshDayViews() {
        // buyStatus stays null until a response succeeds, so calling this earlier changes nothing.
        if(buyStatus != null){
            // Concatenating with an empty string turns the count into text, e.g. 3 becomes "3".
            tvDay.setText("" + buyStatus.getGiveLikeRemainingDays());

            // A count of 0 or below disables btnSet, so a negative value is treated the same as
            // none left.
            if(buyStatus.getGiveLikeRemainingDays() > 0){
                btnSet.setEnabled(true);
            }else {
                btnSet.setEnabled(false);
            }
        }
    }
}

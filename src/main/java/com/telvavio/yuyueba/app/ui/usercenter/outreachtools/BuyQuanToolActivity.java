/*
 * Lets the user spend points on the tool of exchange type 1. On each resume it requests the
 * balance and exchange templates for that type, shows them, and tracks the chosen template through
 * the grid adapter's callback. The buy button checks the balance against the chosen template's
 * price, then either confirms and calls doExchange or sends the user to recharge. doExchange sends
 * a signed, encrypted order and, when the server returns 200, opens the settings screen for the
 * passed publish id or else the tool list, closing this page. The network callbacks and the click
 * handler share exchangeData and selectedTemplate, so a purchase needs one successful fetch first.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.DianXuanOrQuanDay;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.OutreachQuanToolsActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.ui.adapter.ExchangeTemplateAdapter;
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

/**
 * 购买圈选工具界面
 */
public class BuyQuanToolActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView) public View statusBarView;
    @BindView(R.id.tvXianXianBeiCount) public TextView tvXianXianBeiCount;
    @BindView(R.id.ivPic) public ImageView ivPic;
    @BindView(R.id.ivBack) public ImageView ivBack;
    @BindView(R.id.btnInvest) public Button btnInvest;
    @BindView(R.id.llBaseLayout) public LinearLayout llBaseLayout;
    @BindView(R.id.gvView) public FullGridView gvView;
    @BindView(R.id.scrollView) public CustomScrollView scrollView;
    @BindView(R.id.viewTitleBgLayout) public View viewTitleBgLayout;

    /**
     * Read once in onCreate from local storage; it supplies the user id for both requests and the
     * token that is signed but not sent.
     */
    public UserBean user;
    /**
     * Null until the info request succeeds; each later fetch overwrites it.
     */
    public DianXuanOrQuanDay exchangeData;
    // 兑换类型(1:圈选工具;2:点选工具)
    public int exchangeType = 1;
    public DianXuanOrQuanDay.ExchangeTemplateListEntity selectedTemplate;   // 当前选中的兑换模板
    public int titleBgHeight = 0;             // 标题背景高度
    public ExchangeTemplateAdapter adapter;
    public int publishId;                   // 上个界面传入的发布ID，0表示未传入

    /**
     * ButterKnife.bind must run before adjustStatusBarHeight and setListeners, which use the bound
     * views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_quan);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        // With no extra the value is 0, which later selects the tool list as the destination.
        publishId = getIntent().getIntExtra("publishId", 0);

        adjustStatusBarHeight();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BuyQuanToolActivity");
    }

    /**
     * The fetch runs on each resume, so coming back from recharge shows the updated balance.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyQuanToolActivity");

        // 获取兑换界面所需数据
        fetchExchangeData();
    }

    /**
     * On API 19 and above the top spacer takes the status bar's height; below that it collapses to
     * zero.
     */
    public final void adjustStatusBarHeight() {
        //调整顶部状态栏高度
        ViewGroup.LayoutParams linearParams = statusBarView.getLayoutParams();
        //判断系统版本
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            //获取并设置状态栏高度
            int height = ScreenUtils.getStatusBarHeight(this);
            linearParams.height = height;
        }else{
            //小于安卓4.4下状态栏设置为0
            linearParams.height = 0;
        }
    }

    // 设置监听器
    public final void setListeners() {
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Reading the height inside the callback gets the laid-out size rather than the 0
                // the view reports before layout.
                BuyQuanToolActivity.this.titleBgHeight = viewTitleBgLayout.getHeight();
                if(y<=0) {       //设置标题的背景颜色
                    viewTitleBgLayout.setAlpha(0);
                }else if(y>0&&y<= titleBgHeight){    //按滑动距离渐变标题背景透明度
                    // Example: with a height of 120 and y = 30 the alpha is 0.25; once y passes
                    // 120, the last branch holds alpha at 1.
                    float scale = (float) y / titleBgHeight;
                    viewTitleBgLayout.setAlpha(scale);
                } else{
                    viewTitleBgLayout.setAlpha(1);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyQuanToolActivity.this.finish();
            }
        });

        btnInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Covers taps that arrive before the template list has loaded, or when the list
                // came back empty.
                if(selectedTemplate==null) return;

                // Equal values count as enough: 50 points against a price of 50 opens the
                // confirmation, while 49 opens RechargeActivity.
                if(exchangeData.getUserAllScore()>=selectedTemplate.getExchangeIntegral()) {
                    CommonDialogs.ConfirmCancelListener confirmCancelListener = new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            doExchange();
                        }
                    };

                    CommonDialogs.showConfirmDialog(BuyQuanToolActivity.this, "确定要购买此工具吗？", "取消", "确定", confirmCancelListener);

                } else {
                    Intent intent = new Intent(BuyQuanToolActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    // 兑换工具
    public final void doExchange() {
        // Unix time in whole seconds; this value and the nonce are shared by both maps.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonce = RandomUtils.randomString(16);

        // Input to the signature, sorted by key through the TreeMap so its order does not depend
        // on the put calls.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userId", user.getUserId());
        map.put("templateId", String.valueOf(selectedTemplate.getTemplateId()));
        map.put("exchangeType", String.valueOf(exchangeType));
        map.put("nonceStr", nonce);
        map.put("timestamp", timestamp);
        // The token appears only here; map2 leaves it out.
        map.put("token", user.getToken());

        // Payload sent to the server: the signed fields without the token, plus the platform and
        // the result of signing map.
        SortedMap<String, Object> map2 = new TreeMap<>();
        map2.put("userId", user.getUserId());
        map2.put("templateId", String.valueOf(selectedTemplate.getTemplateId()));
        map2.put("exchangeType", String.valueOf(exchangeType));
        map2.put("nonceStr", nonce);
        map2.put("timestamp", timestamp);
        map2.put("platform", "android");
        map2.put("sign", SignUtils.sign("UTF-8", map));

        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        try {
            // The payload's JSON, encrypted as one value under the key h7.
            params.put("h7", TripleDesCipher.encrypt(new Gson().toJson(map2)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The callback methods run on the main thread, which the dialogs and the startActivity
        // calls rely on.
        client.post2(params, ApiUrls.EXCHANGE_TOOL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);

                if(result.getStatus() == 200) {
                    // 传入了发布ID则跳转圈选设置界面，否则跳转圈选工具列表界面
                    if(publishId!=0) {
                        Intent intent = new Intent(BuyQuanToolActivity.this, MyQuanSetCenterActivity.class);
                        intent.putExtra("publishId", publishId);
                        startActivity(intent);
                        // Closing after navigation means the back button does not return to the
                        // buy page.
                        BuyQuanToolActivity.this.finish();
                    } else {
                        Intent intent = new Intent(BuyQuanToolActivity.this, OutreachQuanToolsActivity.class);
                        startActivity(intent);
                        BuyQuanToolActivity.this.finish();
                    }

                    return;
                }
                // Non-200 statuses show the server's error message and keep the page open for
                // another try.
                CommonDialogs.showTipDialog(BuyQuanToolActivity.this, "提示", result.getErrorMessage(), "确定");
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(BuyQuanToolActivity.this, "提示", error, "确定");
            }
        });
    }


    // 获取兑换界面所需数据
    public final void fetchExchangeData() {
        // Plain request that carries only exchangeType and userId.
        ApiClient client = new ApiClient(this);

        Map<String, String> params = new HashMap<>();
        params.put("exchangeType", String.valueOf(exchangeType));
        params.put("userId", user.getUserId());

        client.post2(params, ApiUrls.EXCHANGE_TOOL_INFO, new MainThreadCallback() {


            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                // A null parse leaves the screen as it was and shows no dialog.
                if(result == null) return;

                // The untyped data field is round-tripped through JSON with a TypeToken to produce
                // a DianXuanOrQuanDay.
                if(result.getStatus() == 200) {
                    // 读取接口返回的数据
                    exchangeData = new Gson().fromJson(
                            new Gson().toJson(result.getData()),
                            new TypeToken<DianXuanOrQuanDay>() {}.getType()
                    );

                    if(exchangeData==null) return;
                    updateViews();

                    return;

                }

                CommonDialogs.showTipDialog(BuyQuanToolActivity.this, "提示", result.getErrorMessage(), "确定");
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(BuyQuanToolActivity.this, "提示", error, "确定");
            }
        });
    }

    // 更新界面控件
    public final void updateViews() {
        tvXianXianBeiCount.setText("账户剩余先先贝：" + exchangeData.getUserAllScore());
        // Rebuilt with each fetch; tapping a cell reports the template back through this listener.
        adapter = new ExchangeTemplateAdapter(this, exchangeData.getExchangeTemplateList(), 0, new ExchangeTemplateAdapter.OnTemplateSelectListener() {
            @Override
            public void onTemplateSelected(DianXuanOrQuanDay.ExchangeTemplateListEntity template) {
                selectedTemplate = template;
            }
        });
        gvView.setAdapter(adapter);
        // After every refresh the first template becomes the default choice, or null if none were
        // returned.
        selectedTemplate = exchangeData.getExchangeTemplateList().isEmpty() ? null : exchangeData.getExchangeTemplateList().get(0);           // 默认第一个模板为选中的模板
    }
}

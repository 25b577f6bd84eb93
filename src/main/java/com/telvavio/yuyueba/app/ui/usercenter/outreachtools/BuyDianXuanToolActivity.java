/*
 * Shows the shop page for buying one kind of tool with the user's points. On every resume it posts
 * the exchange type and user id to the tool-info endpoint, parses the reply into
 * DianXuanOrQuanDay, and fills in the balance text and the template grid. Picking a grid cell
 * updates selectedTemplate through the adapter callback. The buy button compares the balance with
 * that template's price and either asks for confirmation or opens the recharge screen; confirming
 * runs doExchange, which signs, encrypts and posts the order, then moves to a follow-up screen and
 * closes this one. exchangeData and selectedTemplate are shared between the network callbacks and
 * the click handler, so a purchase is only possible after a fetch has succeeded.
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
import com.telvavio.yuyueba.app.ui.usercenter.OutreachDianXuanToolsActivity;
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
 * 购买点选工具界面
 */
public class BuyDianXuanToolActivity extends AppCompatActivity {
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
     * Logged-in user read from local storage in onCreate; its id goes into both requests and its
     * token only into the signature.
     */
    public UserBean user;
    /**
     * Last successful reply from the tool-info endpoint; it stays null until the first fetch
     * succeeds and is replaced on every resume.
     */
    public DianXuanOrQuanDay exchangeData;
    // 兑换类型(1:圈选工具;2:点选工具)
    public int exchangeType = 2;
    public DianXuanOrQuanDay.ExchangeTemplateListEntity selectedTemplate;   // 当前选中的兑换模板
    public int titleBgHeight = 0;             // 标题背景高度
    public ExchangeTemplateAdapter adapter;
    public int publishId;                   // 上个界面传入的发布ID，0表示未传入

    /**
     * Views are bound before anything else runs, since adjustStatusBarHeight and setListeners
     * dereference the bound fields.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_dian_xuan);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        // A missing extra yields 0, which doExchange treats as having no publish id.
        publishId = getIntent().getIntExtra("publishId", 0);

        adjustStatusBarHeight();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BuyDianXuanToolActivity");
    }

    /**
     * Fetching here rather than in onCreate reloads the balance and templates each time the screen
     * comes back, for example after a visit to the recharge screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyDianXuanToolActivity");

        // 获取兑换界面所需数据
        fetchExchangeData();
    }

    /**
     * Sizes the spacer view at the top to the status bar height on KitKat and later, so the
     * content sits below the status bar; older versions get no spacer.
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
                // The height is read on each scroll event instead of once, because the view may
                // not be laid out yet when the listeners are set.
                BuyDianXuanToolActivity.this.titleBgHeight = viewTitleBgLayout.getHeight();
                if(y<=0) {       //设置标题的背景颜色
                    viewTitleBgLayout.setAlpha(0);
                }else if(y>0&&y<= titleBgHeight){    //按滑动距离渐变标题背景透明度
                    // Alpha rises linearly with scroll: with a 200 px title background, y = 50
                    // gives 0.25 and y = 200 gives 1. The y > 0 test means a zero height goes to
                    // the last branch, so this division never has a zero divisor.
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
                BuyDianXuanToolActivity.this.finish();
            }
        });

        btnInvest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is selected until updateViews has run with a non-empty template list, so
                // taps before that do nothing.
                if(selectedTemplate==null) return;

                // 若用户积分足够兑换则提示兑换，若积分不足则跳转充值
                if(exchangeData.getUserAllScore()>=selectedTemplate.getExchangeIntegral()) {
                    // A balance of 100 against a price of 100 passes the check and shows this
                    // dialog; a balance of 99 would open RechargeActivity instead.
                    CommonDialogs.ConfirmCancelListener confirmCancelListener = new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            doExchange();
                        }
                    };

                    CommonDialogs.showConfirmDialog(BuyDianXuanToolActivity.this, "确定要购买此工具吗？", "取消", "确定", confirmCancelListener);

                } else {
                    Intent intent = new Intent(BuyDianXuanToolActivity.this, RechargeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    // 兑换工具
    public final void doExchange() {
        // Seconds since the epoch, with the millisecond remainder dropped by integer division.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonce = RandomUtils.randomString(16);

        // Fields covered by the signature. The TreeMap keeps keys in alphabetical order
        // (exchangeType, nonceStr, templateId, timestamp, token, userId), so SignUtils receives
        // them in a fixed order whatever the order of the put calls.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userId", user.getUserId());
        map.put("templateId", String.valueOf(selectedTemplate.getTemplateId()));
        map.put("exchangeType", String.valueOf(exchangeType));
        map.put("nonceStr", nonce);
        map.put("timestamp", timestamp);
        // The token is included in the signature but never placed in map2, so it is not sent in
        // the request body.
        map.put("token", user.getToken());

        // Body actually sent: the same values without the token, plus a platform marker and the
        // signature computed from map. The nonce and timestamp must be the same objects used in
        // map so that the signature matches.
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
            // The whole body is serialized to JSON and encrypted into a single form field.
            params.put("h7", TripleDesCipher.encrypt(new Gson().toJson(map2)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The callbacks run on the main thread, so they can show dialogs and start activities
        // directly.
        client.post2(params, ApiUrls.EXCHANGE_TOOL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);

                // Any status other than 200 falls through to the error dialog with the server's
                // message.
                if(result.getStatus() == 200) {
                    // 传入了发布ID则跳转奖金池界面，否则跳转点选工具列表界面
                    if(publishId!=0) {
                        Intent intent = new Intent(BuyDianXuanToolActivity.this, MyBonusPoolActivity.class);
                        intent.putExtra("publishId", publishId);
                        startActivity(intent);
                        // Finishing after the jump keeps the buy page out of the back stack once
                        // the purchase has gone through.
                        BuyDianXuanToolActivity.this.finish();
                    } else {
                        Intent intent = new Intent(BuyDianXuanToolActivity.this, OutreachDianXuanToolsActivity.class);
                        startActivity(intent);
                        BuyDianXuanToolActivity.this.finish();
                    }

                    return;
                }
                CommonDialogs.showTipDialog(BuyDianXuanToolActivity.this, "提示", result.getErrorMessage(), "确定");
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(BuyDianXuanToolActivity.this, "提示", error, "确定");
            }
        });
    }


    // 获取兑换界面所需数据
    public final void fetchExchangeData() {
        // Unsigned, unencrypted request that carries only the exchange type and the user id.
        ApiClient client = new ApiClient(this);

        Map<String, String> params = new HashMap<>();
        params.put("exchangeType", String.valueOf(exchangeType));
        params.put("userId", user.getUserId());

        client.post2(params, ApiUrls.EXCHANGE_TOOL_INFO, new MainThreadCallback() {


            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                // A null parse result ends here without showing a dialog.
                if(result == null) return;

                // On success the data field is turned back into JSON and parsed again with a
                // TypeToken, which builds the typed DianXuanOrQuanDay from whatever generic form
                // Result holds it in.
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
                CommonDialogs.showTipDialog(BuyDianXuanToolActivity.this, "提示", result.getErrorMessage(), "确定");
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(BuyDianXuanToolActivity.this, "提示", error, "确定");
            }
        });
    }

    // 更新界面控件
    public final void updateViews() {
        // Balance label text followed by the raw score value.
        tvXianXianBeiCount.setText("账户剩余先先贝：" + exchangeData.getUserAllScore());
        // A new adapter is built on every refresh. Its selection callback is the only other place
        // that changes selectedTemplate.
        adapter = new ExchangeTemplateAdapter(this, exchangeData.getExchangeTemplateList(), 0, new ExchangeTemplateAdapter.OnTemplateSelectListener() {
            @Override
            public void onTemplateSelected(DianXuanOrQuanDay.ExchangeTemplateListEntity template) {
                selectedTemplate = template;
            }
        });
        gvView.setAdapter(adapter);
        // Resetting to the first template keeps selectedTemplate pointing into the new list after
        // each refresh. An empty list clears it, which makes the buy button handler return early.
        selectedTemplate = exchangeData.getExchangeTemplateList().isEmpty() ? null : exchangeData.getExchangeTemplateList().get(0);           // 默认第一个模板为选中的模板
    }
}

/*
 * Lets the user top up an account balance: it fetches the recharge templates and current balance
 * from the server, lets the user pick a template or type a custom amount, then creates a signed
 * order and hands it to the Alipay or WeChat payment SDK. Both order requests sign and build the
 * same form and differ only in what they do with the server's answer. Alipay results come back
 * through payHandler from a worker thread, while WeChat results arrive as an EventBus map; each
 * path opens RechargeResultActivity with a status and the amount paid. onCreate must bind the
 * views and load the user before any listener or request runs, since every request reads user and
 * the bound views.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.PayResult;
import com.telvavio.yuyueba.app.model.RechargeMode;
import com.telvavio.yuyueba.app.model.RechargeModeAndDays;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WxPayBean;
import app.ui.adapter.RechargeModeAdapter;
import app.util.AppDatabase;
import app.util.DecimalInputFilter;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.telvavio.yuyueba.app.widget.FullGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection and payment state live in public fields shared by the listeners, the handler and the
 * OkHttp callbacks; view changes made from network callbacks are posted to the main thread with
 * runOnUiThread.
 */
public class RechargeActivity extends AppCompatActivity {

    /**
     * Placeholder view whose height initStatusBar sets to the status bar height.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvDetail)
    public TextView tvDetail;

    @BindView(R.id.ivLeft)
    public ImageView ivLeft;

    @BindView(R.id.tvCenter)
    public TextView tvCenter;

    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;

    @BindView(R.id.vLine)
    public View vLine;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.cbWeChat)
    public CheckBox cbWeChat;

    @BindView(R.id.ivAliPay)
    public ImageView ivAliPay;

    @BindView(R.id.cbAliPay)
    public CheckBox cbAliPay;

    @BindView(R.id.rlWeChatLayout)
    public RelativeLayout rlWeChatLayout;

    @BindView(R.id.ivWx)
    public ImageView ivWx;

    @BindView(R.id.tvAliPayText)
    public TextView tvAliPayText;

    @BindView(R.id.rlAliPayLayout)
    public RelativeLayout rlAliPayLayout;

    @BindView(R.id.gvView)
    public FullGridView gvView;

    @BindView(R.id.etElseMoney)
    public EditText etElseMoney;

    @BindView(R.id.btnRecharge)
    public Button btnRecharge;

    /**
     * Shows getUserAllScore from the template response and is refreshed on every successful
     * loadTemplates.
     */
    @BindView(R.id.tvDays)
    public TextView tvDays;

    /**
     * Logged-in user read from AppDatabase in onCreate; its id goes into every template and order
     * request, so it must be set before initData runs.
     */
    public UserBean user;

    /**
     * WeChat SDK handle created and registered in initWxApi; the recharge button uses it to check
     * that WeChat is installed, and the WeChat order path sends the PayReq through it.
     */
    public IWXAPI wxApi;

    /**
     * 当前选择的充值模板
     */
    public RechargeMode selectedMode;

    /**
     * Server response holding templates, default index and balance; replaced on every successful
     * loadTemplates and read by the amount watcher to reset every template's checked flag.
     */
    public RechargeModeAndDays rechargeInfo;

    /**
     * Null until the first template load succeeds; the text watcher checks it so typing before
     * then leaves the grid alone.
     */
    public RechargeModeAdapter templateAdapter;

    // 1: 支付宝, 2: 微信
    public int payWay = 1;

    /**
     * Alipay order string from the server, kept in a field so the pay thread can read it.
     */
    public String orderInfo = "";

    /**
     * Last payment outcome, kept so onResume can show the result screen again.
     */
    public boolean paySuccess = false;

    // 1: 支付宝结果待显示, 2: 微信结果待显示
    public int pendingResult = 0;

    /**
     * Template id to checked flag; filled with false for every template when a custom amount is
     * typed and handed to the adapter to clear the grid selection.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    /**
     * Unregisters from EventBus to match the register call in onCreate, so WeChat results stop
     * reaching a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views even though the Alipay result is sent from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 153646: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast(RechargeActivity.this, "支付成功");
                        paySuccess = true;
                        pendingResult = 1;
                        // Success and failure both open the result screen; only the status extra
                        // and the toast differ.
                        Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                        intent.putExtra("status", true);
                        // The amount shown is the typed custom amount if present, otherwise the
                        // selected template's price, otherwise 0: text "12.5" gives 12.5f, and
                        // empty text with a template priced 30 gives 30.0f.
                        float templatePrice = selectedMode != null ? selectedMode.getTemplatePrice() : 0.0f;
                        intent.putExtra("depositAmount", !TextUtils.isEmpty(etElseMoney.getText().toString().trim()) ? Float.valueOf(etElseMoney.getText().toString().trim()) : templatePrice);
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(RechargeActivity.this, "支付失败");
                        paySuccess = false;
                        pendingResult = 1;
                        Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                        intent.putExtra("status", false);
                        float templatePrice = selectedMode != null ? selectedMode.getTemplatePrice() : 0.0f;
                        intent.putExtra("depositAmount", !TextUtils.isEmpty(etElseMoney.getText().toString().trim()) ? Float.valueOf(etElseMoney.getText().toString().trim()) : templatePrice);
                        startActivity(intent);
                    }
                    // The button was disabled when the recharge started and is re-enabled here on
                    // the Alipay path; the templates are reloaded so tvDays shows the balance
                    // after the payment.
                    btnRecharge.setEnabled(true);
                    loadTemplates();
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Order matters: views must be bound before initStatusBar and initListeners use them, and user
     * must be loaded before initData issues its request with the user id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initStatusBar();
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(this);
        etElseMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etElseMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        initListeners();
        initData();
        initWxApi();
    }

    /**
     * Reloads templates and balance whenever the activity comes back from being stopped, for
     * example after the result or detail screen closes.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadTemplates();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "RechargeActivity");
    }

    /**
     * Pairs with onPageEnd in onPause for page statistics. Only on one specific device model and
     * release, a result recorded in pendingResult opens RechargeResultActivity again with the
     * stored paySuccess, and pendingResult is reset to 0 so this happens once per payment.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RechargeActivity");
        if (android.os.Build.MODEL.equals("OPPO R9tm") && android.os.Build.VERSION.RELEASE.equals("5.1")) {
            if (pendingResult == 1 || pendingResult == 2) {
                pendingResult = 0;
                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                intent.putExtra("status", paySuccess);
                float templatePrice = selectedMode != null ? selectedMode.getTemplatePrice() : 0.0f;
                intent.putExtra("depositAmount", !TextUtils.isEmpty(etElseMoney.getText().toString().trim()) ? Float.valueOf(etElseMoney.getText().toString().trim()) : templatePrice);
                startActivity(intent);
            }
        }
    }

    /**
     * 启动页面时加载的数据
     */
    public final void initData() {
        // The default template selection comes from this load's response.
        loadTemplates();
    }

    /**
     * 加载监听器
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity.this, RechargeDetailActivity.class);
                startActivity(intent);
            }
        });
        // The two layouts act as a radio pair: each click unchecks the other box and sets payWay,
        // which the recharge button later switches on.
        rlAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWeChat.setChecked(false);
                cbAliPay.setChecked(true);
                payWay = 1;
            }
        });
        rlWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAliPay.setChecked(false);
                cbWeChat.setChecked(true);
                payWay = 2;
            }
        });
        // The custom amount field gets a filter configured with a maximum value of 9999999 and 2
        // decimal digits.
        DecimalInputFilter decimalInputFilter = new DecimalInputFilter();
        decimalInputFilter.setMaxValue(9999999);
        decimalInputFilter.setDecimalDigits(2);
        etElseMoney.setFilters(new InputFilter[]{decimalInputFilter});
        etElseMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a custom amount drops the template choice: selectedMode becomes null and
                // every template is marked unchecked. Clearing the field to empty does nothing
                // here, which is what lets onModeSelected empty it without undoing the template
                // just picked.
                if (!TextUtils.isEmpty(etElseMoney.getText().toString().trim())) {
                    selectedMode = null;
                    if (templateAdapter != null) {
                        for (int i = 0; i < rechargeInfo.getPayTemplateList().size(); i++) {
                            checkedStates.put(rechargeInfo.getPayTemplateList().get(i).getTemplateId(), false);
                        }
                        templateAdapter.setSelectedMap(checkedStates);
                        templateAdapter.notifyDataSetChanged();
                    }
                }

            }
        });
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled up front so a second tap cannot start a second order while this one is
                // in flight; each early exit below re-enables it.
                btnRecharge.setEnabled(false);
                // Needs either a template or a custom amount, and a checked payment box; payWay
                // then picks the channel.
                if (selectedMode != null || !TextUtils.isEmpty(etElseMoney.getText().toString().trim())) {
                    if (cbWeChat.isChecked() || cbAliPay.isChecked()) {
                        switch (payWay) {
                            case 1:
                                requestAliPayOrder();
                                break;
                            case 2:
                                // Installation is checked before any order is created, so no
                                // server order is made when WeChat is missing.
                                if (wxApi.isWXAppInstalled()) {
                                    requestWeChatPayOrder();
                                } else {
                                    ToastUtil.showShortToast(RechargeActivity.this, "未安装微信");
                                    btnRecharge.setEnabled(true);
                                }
                                break;
                        }
                    } else {
                        ToastUtil.showShortToast(RechargeActivity.this, "请选择支付渠道");
                        btnRecharge.setEnabled(true);
                    }
                } else {
                    ToastUtil.showShortToast(RechargeActivity.this, "请选择支付套餐" + "或自定义支付金额");
                    btnRecharge.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sets statusBarView's height to the system status bar height from KitKat on, and to 0 on
     * older releases.
     */
    public final void initStatusBar() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * Must run before the recharge button is used, since the WeChat branch calls isWXAppInstalled
     * on wxApi.
     */
    public final void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Receives the WeChat payment result posted on EventBus as a map; only maps whose event is
     * "WeChatPay" are handled, and their boolean status decides the result screen. ThreadMode.MAIN
     * delivers it on the main thread, so views can be read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayListener(Map<String, Object> map) {
        if (map.containsKey("event")) {
            if (map.get("event").equals("WeChatPay")) {
                paySuccess = (boolean) map.get("status");
                // Recorded so onResume can show the result again on the device it special-cases.
                pendingResult = 2;
                Intent intent = new Intent(RechargeActivity.this, RechargeResultActivity.class);
                intent.putExtra("status", (boolean) map.get("status"));
                float templatePrice = selectedMode != null ? selectedMode.getTemplatePrice() : 0.0f;
                intent.putExtra("depositAmount", !TextUtils.isEmpty(etElseMoney.getText().toString().trim()) ? Float.valueOf(etElseMoney.getText().toString().trim()) : templatePrice);
                startActivity(intent);
            }
        }
    }

    /**
     * 支付宝支付
     */
    public final void requestAliPayOrder() {
        // Seconds since the epoch, truncated: 5250 ms becomes "5".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap keeps keys sorted, so SignUtils receives them in the order nonceStr,
        // rechargeAmount, templateId, timestamp, userId.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userId", user.getUserId());
        // A custom amount without a template sends templateId "0", and a template without a custom
        // amount sends rechargeAmount "0". If loadTemplates has reset selectedMode while text is
        // still typed, both values are sent non-zero.
        String templateId = selectedMode != null ? selectedMode.getTemplateId() + "" : "0";
        map.put("templateId", templateId);
        String rechargeAmount = !TextUtils.isEmpty(etElseMoney.getText().toString().trim()) ? etElseMoney.getText().toString().trim() : "0";
        map.put("rechargeAmount", rechargeAmount);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        final String sign = SignUtils.sign("UTF-8", map);
        OkHttpClient client = new OkHttpClient();
        // The form repeats the signed fields and adds sign and payWay; payWay is not part of the
        // signed map.
        FormBody body = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("templateId", templateId)
                .add("rechargeAmount", rechargeAmount)
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", sign)
                .add("payWay", payWay + "")
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.RECHARGE_ORDER)
                .post(body)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, so every toast and button change is
        // posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                RechargeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(RechargeActivity.this, "请检查网络");
                        btnRecharge.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Any parse or I/O failure here, or a response without status, ends in
                    // showPayError, which re-enables the button.
                    final JSONObject json = new JSONObject(response.body().string());
                    if (json.has("status")) {
                        final String status = json.getString("status");
                        RechargeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only status "200" continues to payment; any other status shows
                                // the server's errorMessage.
                                if (status.equals("200")) {
                                    try {
                                        String data = json.getString("data");
                                        Gson gson = new Gson();
                                        // The Alipay order string is read from the data object
                                        // through WxPayBean.getOrderInfo.
                                        WxPayBean result = gson.fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        orderInfo = result.getOrderInfo();
                                        // PayTask.payV2 blocks until the Alipay flow finishes, so
                                        // it runs on a new thread and its result map is handed to
                                        // payHandler, which re-enables the button.
                                        final Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(RechargeActivity.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                Message msg = new Message();
                                                msg.what = 153646;
                                                msg.obj = result;
                                                payHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                } else {
                                    try {
                                        String error = json.getString("errorMessage");
                                        ToastUtil.showShortToast(RechargeActivity.this, error);
                                        btnRecharge.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    } else {
                        showPayError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }
            }
        });
    }


    /**
     * 加载充值模板
     */
    public final void loadTemplates() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(ApiUrls.RECHARGE_TEMPLATES + "?userId=" + user.getUserId())
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (!json.has("status")) {
                        return;
                    }
                    if (json.getString("status").equals("200")) {
                        String data = json.getString("data");
                        Gson gson = new Gson();
                        // Assigned on the OkHttp thread, then read inside the runnable posted to
                        // the main thread.
                        rechargeInfo = gson.fromJson(data, RechargeModeAndDays.class);
                        RechargeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                                tvDays.setText(rechargeInfo.getUserAllScore() + "");
                                // A new adapter is built on each load with the server's default
                                // index; its callback records the chosen template and empties the
                                // custom amount field.
                                templateAdapter = new RechargeModeAdapter(RechargeActivity.this, rechargeInfo.getPayTemplateList(), rechargeInfo.getDefaultIndex(), new RechargeModeAdapter.OnRechargeModeSelectListener() {
                                    @Override
                                    public void onModeSelected(RechargeMode mode) {
                                        selectedMode = mode;
                                        etElseMoney.setText("");
                                    }
                                });
                                gvView.setAdapter(templateAdapter);
                                // getDefaultIndex must be a valid index into the template list, or
                                // get throws.
                                selectedMode = rechargeInfo.getPayTemplateList().get(rechargeInfo.getDefaultIndex());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 微信支付
     */
    public final void requestWeChatPayOrder() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userId", user.getUserId());
        String templateId = selectedMode != null ? selectedMode.getTemplateId() + "" : "0";
        map.put("templateId", templateId);
        String rechargeAmount = !TextUtils.isEmpty(etElseMoney.getText().toString().trim()) ? etElseMoney.getText().toString().trim() : "0";
        map.put("rechargeAmount", rechargeAmount);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        final String sign = SignUtils.sign("UTF-8", map);
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("templateId", templateId)
                .add("rechargeAmount", rechargeAmount)
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", sign)
                .add("payWay", payWay + "")
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.RECHARGE_ORDER)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                RechargeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(RechargeActivity.this, "请检查网络");
                        btnRecharge.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject json = new JSONObject(response.body().string());
                    if (json.has("status")) {
                        final String status = json.getString("status");
                        RechargeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals("200")) {
                                    try {
                                        String data = json.getString("data");
                                        Gson gson = new Gson();
                                        WxPayBean result = gson.fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        // Each PayReq field comes straight from the server's data
                                        // object; nothing is signed on the client here, and the
                                        // server's sign is passed on as given.
                                        PayReq request = new PayReq();
                                        request.appId = result.getAppId();
                                        request.partnerId = result.getPartnerId();
                                        request.prepayId = result.getPrepayId();
                                        request.packageValue = result.getPackageStr();
                                        request.nonceStr = result.getNonceStr();
                                        request.timeStamp = result.getTimestamp();
                                        request.sign = result.getSign();
                                        wxApi.sendReq(request);
                                        btnRecharge.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                } else {
                                    try {
                                        String error = json.getString("errorMessage");
                                        ToastUtil.showShortToast(RechargeActivity.this, error);
                                        btnRecharge.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    } else {
                        showPayError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }
            }
        });
    }

    /**
     * Shared failure path for both order requests: shows a failure toast and re-enables the button
     * on the main thread, so it can be called from OkHttp callbacks as well as from code already
     * on the main thread.
     */
    private void showPayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(RechargeActivity.this, "支付失败");
                btnRecharge.setEnabled(true);
            }
        });
    }
}

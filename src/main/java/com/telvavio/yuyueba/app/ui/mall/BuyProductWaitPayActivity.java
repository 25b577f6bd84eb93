/*
 * Shows a pending order's amount with a 15-minute countdown and lets the user pay it through
 * Alipay or WeChat. onCreate reads the order from the launching intent, starts the countdown
 * thread and wires the controls. Tapping pay posts a signed request to the order-pay endpoint. The
 * server's data then goes either to Alipay's PayTask on a worker thread, whose result comes back
 * through the handler, or to the WeChat API, whose result arrives later as an EventBus map. Either
 * success path opens the pay-success screen and finishes, and paySuccess and payState keep the
 * last outcome for onResume.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.app.model.PayResult;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WxPayBean;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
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
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be started with a Serializable BuyProductResult under the extra key "buyProductResult";
 * onCreate reads the order number and amount from it directly.
 */
public class BuyProductWaitPayActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llBottomLayout)
    LinearLayout llBottomLayout;
    @BindView(R.id.btnPay)
    Button btnPay;
    @BindView(R.id.tvCountDownTime)
    TextView tvCountDownTime;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.ivAliPay)
    ImageView ivAliPay;
    @BindView(R.id.tvAliPayText)
    TextView tvAliPayText;
    @BindView(R.id.cbAliPay)
    CheckBox cbAliPay;
    @BindView(R.id.rlAliPayLayout)
    RelativeLayout rlAliPayLayout;
    @BindView(R.id.ivWx)
    ImageView ivWx;
    @BindView(R.id.cbWeChat)
    CheckBox cbWeChat;
    @BindView(R.id.rlWeChatLayout)
    RelativeLayout rlWeChatLayout;

    /**
     * Read once in onCreate; its user id is both posted and included in the signed parameters of
     * every pay request.
     */
    private UserBean user;
    private BuyProductResult productResult;
    /**
     * Remaining seconds to pay, starting at 900 (15 minutes); only CountDownThread decrements it.
     */
    private int countDownSeconds = 60 * 15;
    private CountDownThread countDownThread;
    /**
     * Loop flag of CountDownThread; volatile so the clear made in onDestroy on the main thread is
     * seen by the background loop.
     */
    private volatile boolean running = true;
    private int payWayType = 1;  //1表示支付宝支付，2表示微信支付
    private String orderNumber;
    private float payMoney;
    /**
     * Alipay order string taken from the server response, then read by the pay thread started in
     * payByAliPay.
     */
    private String orderInfo = "";
    private IWXAPI api;
    /**
     * Outcome of the last payment, kept for onResume to replay.
     */
    private boolean paySuccess = false;
    /**
     * 0 when nothing is waiting to be replayed, 1 after an Alipay result, 2 after a WeChat result.
     */
    private int payState = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_product_wait_pay);
        ButterKnife.bind(this);
        // Registered before any payment can start, so a WeChat result event is not missed;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(this);
        productResult = (BuyProductResult) getIntent().getSerializableExtra("buyProductResult");
        orderNumber = productResult.getOrderNumber();
        payMoney = productResult.getPayMoneyAmount();
        tvMoney.setText("￥"+String.valueOf(payMoney));
        // The field is null on every new instance, so each activity instance starts its own
        // countdown thread.
        if (countDownThread == null) {
            countDownThread = new CountDownThread();
        }
        countDownThread.start();
        // Listeners are bound before initWxApi runs, but api is only used inside the pay click
        // handler, which cannot fire until onCreate returns.
        bindClickListeners();
        initWxApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the countdown loop within about a second, because the thread checks the flag only
        // between its one-second sleeps.
        running = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so page time is tracked
        // for each visible stretch.
        StatService.onPageEnd(this, "BuyProductWaitPayActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyProductWaitPayActivity");
        // On one device model and Android release only, a result recorded while the activity was
        // away is replayed here. Success opens the success screen and failure shows a toast.
        // payState is reset to 0 first, so each result is replayed once.
        if (Build.MODEL.equals("OPPO R9tm")){
            if (Build.VERSION.RELEASE.equals("5.1")){
                if (payState == 1||payState == 2){
                    payState = 0;
                    if (paySuccess){
                        Intent intent = new Intent(BuyProductWaitPayActivity.this,BuyProductPaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this,"支付失败");
                    }
                }
            }
        }
    }

    /**
     * 设置点击事件
     */
    private void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two rows act as a radio pair: each one unchecks the other box and sets payWayType, 1
        // for Alipay and 2 for WeChat.
        rlAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWeChat.setChecked(false);
                cbAliPay.setChecked(true);
                payWayType = 1;
            }
        });
        rlWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAliPay.setChecked(false);
                cbWeChat.setChecked(true);
                payWayType = 2;
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled to block repeat taps while a request is in flight. It is re-enabled on
                // network failure, on a non-200 status, after the Alipay result, after the WeChat
                // request is sent, and with a failure message on a response without "status" or one
                // that fails to parse.
                btnPay.setEnabled(false);
                // Guard for when both boxes are unchecked; the button is re-enabled at once
                // because no request starts.
                if (!cbWeChat.isChecked()&&!cbAliPay.isChecked()){
                    CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this,"请选择支付渠道");
                    btnPay.setEnabled(true);
                }else {
                    switch (payWayType) {
                        case 1:
                            payByAliPay();
                            break;
                        case 2:
                            // WeChat is only tried when its app is installed; otherwise a message
                            // is shown and the button is re-enabled.
                            if (api.isWXAppInstalled()) {
                                payByWeChat();
                            } else {
                                CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this, "未安装微信");
                                btnPay.setEnabled(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * 初始化微信api
     */
    private void initWxApi() {
        // Created with a null app id and then registered; api must exist before the WeChat branch
        // of the pay click calls isWXAppInstalled.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 支付宝支付
     */
    private void payByAliPay() {
        // The timestamp is in whole seconds; together with a fresh 16-character nonce it makes
        // each request distinct, and both values are signed.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);
        // The TreeMap keeps keys sorted (nonceStr, orderNumber, payWayType, timestamp, userId), so
        // SignUtils.sign always gets the same order. It holds exactly the five non-sign fields
        // posted below, so any field added to the form must be added here as well.
        SortedMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("userId", user.getUserId());
        parameter.put("payWayType", String.valueOf(payWayType));
        parameter.put("orderNumber", orderNumber);
        parameter.put("nonceStr", nonce);
        parameter.put("timestamp", timestamp);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("payWayType", String.valueOf(payWayType))
                .add("nonceStr", nonce)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", parameter))
                .add("orderNumber", orderNumber)
                .build();
        Request httpRequest = new Request.Builder()
                .url(ApiUrls.ORDER_PAY)
                .post(formBody)
                .build();
        Call httpCall = httpClient.newCall(httpRequest);
        // OkHttp runs these callbacks on a worker thread, so every view change is posted with
        // runOnUiThread.
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this,"请检查网络");
                        btnPay.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once. A body that is not JSON throws, is caught
                    // below and shows a failure message.
                    final JSONObject json = new JSONObject(response.body().string());
                    // Only a status of "200" goes on to payment; any other status shows the
                    // server's errorMessage text.
                    if (json.has("status")) {
                        final String status = json.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals("200")) {
                                    try {
                                        // The data object is parsed into WxPayBean, and only its
                                        // order info is used for the Alipay call.
                                        String data = json.getString("data");
                                        WxPayBean aliPayBean = new Gson().fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        orderInfo = aliPayBean.getOrderInfo();
                                        // PayTask.payV2 blocks until the Alipay flow ends, so it
                                        // runs on its own thread and posts the result map to
                                        // handler tagged with SDK_PAY_FLAG. The button stays
                                        // disabled until handleMessage re-enables it.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(BuyProductWaitPayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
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
                                        CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this, json.getString("errorMessage"));
                                        btnPay.setEnabled(true);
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
     * Shared failure path for both pay methods. It can be called from the OkHttp thread or the UI
     * thread because it posts its work to the UI thread.
     */
    private void showPayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this, "支付失败");
                btnPay.setEnabled(true);
            }
        });
    }

    /**
     * Message code that tags the Alipay result sent from the pay thread to handler.
     */
    private static final int SDK_PAY_FLAG = 153646;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Setting payState to 1 on both branches marks an Alipay outcome for the
                        // onResume replay.
                        paySuccess = true;
                        payState = 1;
                        Intent intent = new Intent(BuyProductWaitPayActivity.this,BuyProductPaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        paySuccess = false;
                        payState = 1;
                        CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this,"支付失败");
                    }
                    // Runs on both outcomes, so the button works again after a failed or cancelled
                    // payment.
                    btnPay.setEnabled(true);
                    break;
                }
            }
        }
    };

    /**
     * 微信支付
     */
    private void payByWeChat() {
        // Builds and signs the same five-field request as payByAliPay; payWayType is 2 on this
        // path. Only the handling of the response differs.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);
        SortedMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("userId", user.getUserId());
        parameter.put("payWayType", String.valueOf(payWayType));
        parameter.put("orderNumber", orderNumber);
        parameter.put("nonceStr", nonce);
        parameter.put("timestamp", timestamp);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("payWayType", String.valueOf(payWayType))
                .add("nonceStr", nonce)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", parameter))
                .add("orderNumber", orderNumber)
                .build();
        Request httpRequest = new Request.Builder()
                .url(ApiUrls.ORDER_PAY)
                .post(formBody)
                .build();
        Call httpCall = httpClient.newCall(httpRequest);
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this,"请检查网络");
                        btnPay.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject json = new JSONObject(response.body().string());
                    if (json.has("status")) {
                        final String status = json.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals("200")) {
                                    try {
                                        String data = json.getString("data");
                                        WxPayBean wxPayBean = new Gson().fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        // Copies the server's prepay fields one to one into a
                                        // PayReq. The WeChat app then takes over, and its result
                                        // comes back as an EventBus event handled by
                                        // weChatPayListener.
                                        PayReq request = new PayReq();
                                        request.appId = wxPayBean.getAppId();
                                        request.partnerId = wxPayBean.getPartnerId();
                                        request.prepayId = wxPayBean.getPrepayId();
                                        request.packageValue = wxPayBean.getPackageStr();
                                        request.nonceStr = wxPayBean.getNonceStr();
                                        request.timeStamp = wxPayBean.getTimestamp();
                                        request.sign = wxPayBean.getSign();
                                        api.sendReq(request);
                                        // Re-enabled as soon as the request is sent, unlike the
                                        // Alipay path, which waits for the result.
                                        btnPay.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                } else {
                                    try {
                                        CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this, json.getString("errorMessage"));
                                        btnPay.setEnabled(true);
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
     * 微信支付结果
     *
     * @param resultSuccess 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayListener(Map<String, Object> resultSuccess) {
        // Delivered on the main thread by ThreadMode.MAIN. Only maps whose "event" value is
        // "WeChatPay" are handled, and their "status" value is unboxed into paySuccess as a
        // Boolean.
        if (resultSuccess.containsKey("event")) {
            if (resultSuccess.get("event").equals("WeChatPay")) {
                paySuccess = (Boolean) resultSuccess.get("status");
                // 2 marks a WeChat outcome for the onResume replay.
                payState = 2;
                if (paySuccess) {
                    Intent intent = new Intent(BuyProductWaitPayActivity.this,BuyProductPaySuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    CommonDialogs.showMessageToast(BuyProductWaitPayActivity.this,"支付失败");
                }
            }
        }
    }

    /**
     *  倒计时的线程
     */
    class CountDownThread extends Thread {
        @Override
        public void run() {
            // Each pass decrements once and then sleeps one second. Example: 900 becomes 899,
            // minutes = (899 % 3600) / 60 = 14 and seconds = 59, shown as "14:59". At 65 the value
            // becomes 64 and shows as "1:04" through the zero-padding branch.
            while (running) {
                try {
                    if (countDownSeconds > 0) {
                        countDownSeconds--;
                        final int minutes = (countDownSeconds % 3600) / 60;
                        final int seconds = countDownSeconds % 60;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seconds >= 10) {
                                    tvCountDownTime.setText((minutes + ":" + seconds));
                                } else {
                                    tvCountDownTime.setText((minutes + ":0" + seconds));
                                }
                            }
                        });
                    } else {
                        // Once the count reaches 0 the activity is finished. The loop keeps
                        // posting finish every second until onDestroy clears running.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                    sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop carries on while running is true.
                    e.printStackTrace();
                }
            }
        }
    }
}

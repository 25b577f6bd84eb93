/*
 * Shows a pending order's amount and a countdown, lets the user pick Alipay or WeChat Pay, and
 * starts payment for the order number passed in the intent. onCreate reads the intent extras,
 * starts CountDownThread, which ticks countDownSeconds once a second and finishes the screen at
 * zero, and wires the click handlers. Pressing pay posts a signed form to ApiUrls.ORDER_PAY. For
 * Alipay the reply's order string goes to a PayTask on a worker thread, whose result comes back
 * through payHandler. For WeChat the reply becomes a PayReq, whose outcome arrives later as an
 * EventBus map in weChatPayListener. A successful payment posts an OrderPaySuccess map and closes
 * the screen, leaving by back posts OrderPayFailed, and paySuccess and payStatus hold the last
 * result for onResume.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.annotation.SuppressLint;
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PayResult;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WxPayBean;
import app.api.ApiUrls;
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
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderWaitPayActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;

    @BindView(R.id.btnPay)
    public Button btnPay;

    @BindView(R.id.tvCountDownTime)
    public TextView tvCountDownTime;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @BindView(R.id.ivAliPay)
    public ImageView ivAliPay;

    @BindView(R.id.tvAliPayText)
    public TextView tvAliPayText;

    @BindView(R.id.cbAliPay)
    public CheckBox cbAliPay;

    @BindView(R.id.rlAliPayLayout)
    public RelativeLayout rlAliPayLayout;

    @BindView(R.id.ivWx)
    public ImageView ivWx;

    @BindView(R.id.cbWeChat)
    public CheckBox cbWeChat;

    @BindView(R.id.rlWeChatLayout)
    public RelativeLayout rlWeChatLayout;

    /**
     * Seconds left before the screen closes itself. onCreate overwrites it from the
     * countDownSeconds extra, defaulting to 900 (15 × 60), and CountDownThread then decrements it
     * off the main thread.
     */
    public int countDownSeconds = 15 * 60;
    public CountDownThread countDownThread;
    /**
     * Loop flag for CountDownThread. onDestroy sets it false, which ends the loop at its next
     * check.
     */
    public boolean running = true;
    public UserBean userBean;
    public String orderNumber;
    public float payMoneyAmount;
    /**
     * Selected channel: 1 routes the pay button to requestAliPay, 2 to requestWeChatPay. It starts
     * at 1, and the row click listeners keep it in step with the checkboxes.
     */
    public int payWayType = 1;
    public IWXAPI wxApi;
    /**
     * Alipay order string from the server reply. It is set on the main thread before the pay
     * thread that reads it is started.
     */
    public String orderInfo = "";

    /**
     * Last payment outcome. payStatus is 0 when nothing is pending, 1 after an Alipay result and 2
     * after a WeChat result; onResume on one device model consumes a non-zero value and resets it
     * to 0.
     */
    public boolean paySuccess = false;
    public int payStatus = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_product_wait_pay);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        userBean = AppDatabase.getUser(this);
        // Missing extras fall back to 900 seconds, a null order number and an amount of 0.0.
        countDownSeconds = getIntent().getIntExtra("countDownSeconds", 15 * 60);
        this.orderNumber = getIntent().getStringExtra("orderNumber");
        this.payMoneyAmount = getIntent().getFloatExtra("payMoneyAmount", 0.0f);
        // String.valueOf on a float keeps at least one decimal, so 10f shows as ￥10.0 and 12.5f as
        // ￥12.5.
        tvMoney.setText("￥" + String.valueOf(this.payMoneyAmount));

        if (countDownThread == null) {
            countDownThread = new CountDownThread();
        }
        // The countdown starts before the listeners are wired. It touches tvCountDownTime and
        // finish only through runOnUiThread.
        countDownThread.start();
        initClickListeners();
        // wxApi has to exist before a WeChat pay click, because the pay listener calls
        // wxApi.isWXAppInstalled.
        initWxApi();
    }

    public final void initClickListeners() {
        // Leaving by the back arrow reports the payment as failed to EventBus subscribers, the
        // same as onBackPressed.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> eventMap = new HashMap<>();
                eventMap.put("event", "OrderPayFailed");
                EventBus.getDefault().post(eventMap);
                finish();
            }
        });

        // Tapping a row checks its box and clears the other, so through these listeners at most
        // one channel is checked at a time.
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
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second request. The branches
                // below that reject the click re-enable it, and the request paths re-enable it in
                // their callbacks.
                btnPay.setEnabled(false);
                if (cbWeChat.isChecked() || cbAliPay.isChecked()) {
                    switch (payWayType) {
                        case 1:
                            requestAliPay();
                            break;
                        case 2:
                            // WeChat needs its app installed; otherwise a toast is shown and the
                            // button comes back.
                            if (wxApi.isWXAppInstalled()) {
                                requestWeChatPay();
                            } else {
                                CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "未安装微信");
                                btnPay.setEnabled(true);
                            }
                            break;
                    }
                } else {
                    CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "请选择支付渠道");
                    btnPay.setEnabled(true);
                }
            }
        });
    }

    public final void initWxApi() {
        String wxAppId = "YOUR_WECHAT_APP_ID";
        // The API object is created without an app id, and the id is supplied through registerApp
        // right after.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(wxAppId);
    }

    /**
     * Posts the order to ApiUrls.ORDER_PAY with payWayType 1 and, on a 200 reply, hands the
     * returned order string to the Alipay SDK. The OkHttp callbacks run off the main thread, so
     * every UI change goes through runOnUiThread or showPayError.
     */
    public final void requestAliPay() {
        // Unix time in whole seconds: 12_345_678 ms becomes "12345".
        String timestamp = String.valueOf(((System.currentTimeMillis()) / 1000L));
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap orders the signed fields by key (nonceStr, orderNumber, payWayType, timestamp,
        // userId), so the signature input does not depend on insertion order. The form below sends
        // the same five values plus sign.
        SortedMap<String, String> orderParamMap = new TreeMap<>();
        orderParamMap.put("userId", userBean.getUserId());
        orderParamMap.put("payWayType", String.valueOf(payWayType));
        orderParamMap.put("orderNumber", this.orderNumber);
        orderParamMap.put("nonceStr", nonceStr);
        orderParamMap.put("timestamp", timestamp);

        OkHttpClient httpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("userId", userBean.getUserId())
                .add("payWayType", String.valueOf(payWayType))
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", orderParamMap))
                .add("orderNumber", this.orderNumber)
                .build();

        // enqueue returns at once, and the callbacks below fire on an OkHttp worker thread.
        Request request = new Request.Builder().url(ApiUrls.ORDER_PAY).post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On a network failure, the toast and the button reset have to run on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "请检查网络");
                        btnPay.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A reply without "status" shows a failure and re-enables the button.
                    final JSONObject json = new JSONObject(response.body().string());
                    if (json.has("status")) {
                        final String status = json.getString("status");
                        // status is read on the worker thread, while the branch on its value and
                        // all view work run on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals("200")) {
                                    try {
                                        String data = json.getString("data");
                                        Gson gson = new Gson();
                                        // The Alipay reply also goes through WxPayBean; only its
                                        // orderInfo is used here.
                                        WxPayBean wxPayBean = gson.fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        orderInfo = wxPayBean.getOrderInfo();
                                        // PayTask.payV2 blocks until the Alipay flow returns. It
                                        // therefore runs on its own thread and posts the result
                                        // map to payHandler instead of touching views.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(OrderWaitPayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                Message msg = new Message();
                                                // payHandler matches this same what code, so the two
                                                // must change together.
                                                msg.what = 0x2582e;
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
                                        // A non-200 reply shows the server's errorMessage text and
                                        // allows another try.
                                        CommonDialogs.showMessageToast(OrderWaitPayActivity.this, json.getString("errorMessage"));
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
     * The handler is created on the main thread with the activity, so handleMessage runs there and
     * may update views and call finish.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x2582e:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus "9000" counts as success. Any other value, null included,
                    // takes the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess = true;
                        // payStatus is set to 1 in both branches so onResume can re-check the
                        // result on that one device model.
                        payStatus = 1;
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("event", "OrderPaySuccess");
                        EventBus.getDefault().post(eventMap);
                        // Subscribers learn of the success before the screen closes.
                        finish();
                    } else {
                        paySuccess = false;
                        payStatus = 1;
                        CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "支付失败");
                    }
                    // Runs after both branches, so the button comes back even when finish has been
                    // called.
                    btnPay.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the same signed request as requestAliPay, with payWayType 2. A 200 reply carries the
     * fields of a WeChat PayReq, which is sent to the WeChat app. The payment outcome does not
     * come back here; it arrives through weChatPayListener.
     */
    public final void requestWeChatPay() {
        String timestamp = String.valueOf(((System.currentTimeMillis()) / 1000L));
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> orderParamMap = new TreeMap<>();
        orderParamMap.put("userId", userBean.getUserId());
        orderParamMap.put("payWayType", String.valueOf(payWayType));
        orderParamMap.put("orderNumber", this.orderNumber);
        orderParamMap.put("nonceStr", nonceStr);
        orderParamMap.put("timestamp", timestamp);


        OkHttpClient httpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("userId", userBean.getUserId())
                .add("payWayType", String.valueOf(payWayType))
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", orderParamMap))
                .add("orderNumber", this.orderNumber)
                .build();

        Request request = new Request.Builder().url(ApiUrls.ORDER_PAY).post(body).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "请检查网络");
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
                                        Gson gson = new Gson();
                                        WxPayBean wxPayBean = gson.fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        // Each PayReq field is copied from the matching WxPayBean
                                        // getter, with packageValue taken from getPackageStr.
                                        PayReq req = new PayReq();
                                        req.appId = wxPayBean.getAppId();
                                        req.partnerId = wxPayBean.getPartnerId();
                                        req.prepayId = wxPayBean.getPrepayId();
                                        req.packageValue = wxPayBean.getPackageStr();
                                        req.nonceStr = wxPayBean.getNonceStr();
                                        req.timeStamp = wxPayBean.getTimestamp();
                                        req.sign = wxPayBean.getSign();
                                        wxApi.sendReq(req);
                                        // The button is re-enabled as soon as the request is
                                        // handed to WeChat, not when the result arrives.
                                        btnPay.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                } else {
                                    try {
                                        CommonDialogs.showMessageToast(OrderWaitPayActivity.this, json.getString("errorMessage"));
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
     * Counts countDownSeconds down once a second while running is true, redraws tvCountDownTime on
     * each tick, and finishes the activity once the counter reaches zero.
     */
    public class CountDownThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    if (countDownSeconds > 0) {
                        // The decrement comes before the display, so a start of 900 first shows
                        // 14:59.
                        countDownSeconds -= 1;
                        // Worked example: 544 gives (544 % 3600) / 60 = 9 and 544 % 60 = 4, shown
                        // as 9:04. The first value is never padded, and the second gets a leading
                        // 0 when it is below 10.
                        final int hours = (countDownSeconds % (60 * 60)) / 60;
                        final int seconds = countDownSeconds % 60;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seconds >= 10) {
                                    tvCountDownTime.setText(hours + ":" + seconds);
                                } else {
                                    tvCountDownTime.setText(hours + ":0" + seconds);
                                }
                            }
                        });
                    } else {
                        // At zero, finish is posted again on every pass until onDestroy clears
                        // running.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                    // The sleep sits outside both branches, so a tick takes about one second plus
                    // the time to post the update.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "OrderWaitPayActivity");
        // This re-check applies only to one device model and OS release. Elsewhere, payHandler and
        // weChatPayListener act on the result directly.
        if (Build.MODEL.equals("OPPO R9tm") && Build.VERSION.RELEASE.equals("5.1")) {
            // A non-zero payStatus means a result arrived since the last check. It is reset first
            // so the same result is reported only once.
            if (payStatus == 1 || payStatus == 2) {
                payStatus = 0;
                if (paySuccess) {
                    Map<String, String> eventMap = new HashMap<>();
                    eventMap.put("event", "OrderPaySuccess");
                    EventBus.getDefault().post(eventMap);
                    finish();
                } else {
                    CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "支付失败");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderWaitPayActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so weChatPayListener stops receiving maps once
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);
        // Ends CountDownThread's loop at its next check.
        running = false;
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the back arrow: OrderPayFailed is posted and the screen closes.
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("event", "OrderPayFailed");
        EventBus.getDefault().post(eventMap);
        finish();
    }

    /**
     * Receives EventBus maps on the main thread. Only maps whose event is WeChatPay are acted on;
     * any other event name, such as those this class posts, passes through untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayListener(Map<String, Object> eventMap) {
        if (eventMap.containsKey("event")) {
            if (eventMap.get("event").equals("WeChatPay")) {
                // status must hold a Boolean; a missing value fails when unboxed.
                paySuccess = (boolean) eventMap.get("status");
                // Marks the result as coming from WeChat so onResume can pick it up.
                payStatus = 2;
                if (paySuccess) {
                    Map<String, String> event = new HashMap<>();
                    event.put("event", "OrderPaySuccess");
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "支付失败");
                }
            }
        }
    }

    /**
     * Posts itself to the main thread, so it can be called from OkHttp callbacks as well as from
     * code already on the main thread.
     */
    private void showPayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialogs.showMessageToast(OrderWaitPayActivity.this, "支付失败");
                btnPay.setEnabled(true);
            }
        });
    }
}

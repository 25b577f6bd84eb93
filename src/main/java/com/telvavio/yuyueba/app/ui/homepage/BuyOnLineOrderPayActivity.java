/*
 * Lets the stored user buy a chosen quantity of one listed item, optionally applying a points
 * deduction, and pay through Alipay or WeChat. onCreate reads the item from intent extras, fills
 * the form and fetches the available deduction. The plus and minus buttons re-run that fetch, and
 * the checkbox re-runs the price refresh. The pay button checks name and phone, then opens a
 * full-screen pay-way dialog, and the chosen row posts a signed order form to ApiUrls.ORDER_URL
 * with OkHttp. Alipay results come back through the handler and WeChat results through an EventBus
 * event; either outcome opens a success or error screen and closes this one.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.DiKouXxb;
import com.telvavio.yuyueba.app.model.PayResult;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WxPayBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.BigDecimalUtils;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyOnLineOrderPayActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivPic)
    public ImageView ivPic;
    @BindView(R.id.tvSinglePrice)
    public TextView tvSinglePrice;
    @BindView(R.id.btnJian)
    public Button btnJian;
    /**
     * Holds the purchase quantity as text; the price texts and payMoney parse it with
     * Integer.parseInt, so it must always contain a plain integer, starting from the layout's
     * value.
     */
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.btnJia)
    public Button btnJia;
    @BindView(R.id.etRealName)
    public EditText etRealName;
    @BindView(R.id.etPhone)
    public EditText etPhone;
    @BindView(R.id.etNote)
    public EditText etNote;
    /**
     * Decides isDeduction ("2" when checked, "1" otherwise) and whether deductionMoney is
     * subtracted, both in the displayed total and in payMoney.
     */
    @BindView(R.id.checkBox)
    public CheckBox checkBox;
    @BindView(R.id.tvDiKouTip)
    public TextView tvDiKouTip;
    @BindView(R.id.tvDingDanJinE)
    public TextView tvDingDanJinE;
    @BindView(R.id.tvYouHuiJinE)
    public TextView tvYouHuiJinE;
    @BindView(R.id.tvHeJiJinE)
    public TextView tvHeJiJinE;
    @BindView(R.id.btnPay)
    public Button btnPay;

    /**
     * Loaded from AppDatabase in onCreate and read for userId in all three requests and for the
     * default name and phone, so it must be non-null.
     */
    public UserBean user;
    /**
     * Both deduction values are replaced by each successful deduction fetch and reset to 0 on a
     * failed one. They are sent in the order form whether or not the box is checked.
     */
    public int deductionIntegral = 0; //可用的积分
    public double deductionMoney = 0; //抵扣的人民币
    public int payWayType = 1; // 1 支付宝 2 微信

    /**
     * Alipay order string taken from the order reply and read by the pay thread.
     */
    public String orderInfo = "";
    /**
     * Set together with payState by the Alipay handler and the WeChat event; onResume reads both
     * on one device model.
     */
    public boolean paySuccess = false;
    public int payState = 0; //0 代表没有发生跳转 1 代表是发生了支付宝的跳转 2 代表是微信的跳转

    /**
     * Item fields come from the launching intent's extras; price and id default to 0 when absent.
     */
    public String imageUrl = "";
    public String publishName = "";
    public double publishPrice = 0;
    public int publishId = 0;

    /**
     * Created and registered in initWxApi at the end of onCreate; the WeChat row of the pay dialog
     * uses it to check for the app, and the WeChat order reply uses it to send the pay request.
     */
    public IWXAPI wxApi;

    /**
     * Built without a Looper argument during field initialisation, so it binds to the thread
     * creating the activity (the main thread). Its messages therefore run where starting
     * activities and enabling btnPay is allowed.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with this code are handled; the same code is set by the Alipay pay
            // thread in requestAlipayOrder.
            if (msg.what == 153646) {
                // msg.obj is the map returned by PayTask.payV2, and the cast depends on that exact
                // map type.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    paySuccess = true;
                    // payState 1 marks the return as coming from Alipay, which onResume checks.
                    payState = 1;
                    Intent intent = new Intent(BuyOnLineOrderPayActivity.this, BuyOnlinePaySuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    paySuccess = false;
                    payState = 1;
                    Intent intent = new Intent(BuyOnLineOrderPayActivity.this, BuyOnlinePayErrorActivity.class);
                    startActivity(intent);
                    finish();
                }

                // Runs after finish(), so the activity is already closing and this only restores
                // the button state.
                btnPay.setEnabled(true);
            }
        }
    };

    /**
     * Must run after ButterKnife.bind and initViews, as onCreate does; it wires each control to
     * the methods that recompute prices or start payment.
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //减号可以点
                btnJian.setEnabled(true);
                // Plus has no upper bound: it adds one to the shown count, e.g. "2" becomes "3",
                // then refetches the deduction for the new quantity.
                tvCount.setText(String.valueOf(Integer.parseInt(tvCount.getText().toString()) + 1));
                loadDeductionInfo();
            }
        });

        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus does nothing below 2, so the count never drops under 1. For example, "2"
                // becomes "1", which then disables minus until plus re-enables it.
                if (Integer.parseInt(tvCount.getText().toString()) < 2) {
                    return;
                }

                tvCount.setText(String.valueOf(Integer.parseInt(tvCount.getText().toString()) - 1));

                if (Integer.parseInt(tvCount.getText().toString()) == 1) {
                    btnJian.setEnabled(false);
                }
                loadDeductionInfo();
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the displayed amounts change here; the deduction values already fetched are
                // reused and the server is not asked again.
                refreshPriceText();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps do not stack dialogs. Each early return below
                // re-enables it, and showPayWayDialog enables it again once the dialog is shown.
                btnPay.setEnabled(false);
                if (TextUtils.isEmpty(etRealName.getText().toString().trim())) {
                    ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "请填写姓名");
                    btnPay.setEnabled(true);
                    return;
                }

                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "请填写联系电话");
                    btnPay.setEnabled(true);
                    return;
                }

                // The dialog is shown only when NetworkUtils.isActivityDestroyed returns false;
                // otherwise btnPay stays disabled.
                if (!NetworkUtils.isActivityDestroyed(BuyOnLineOrderPayActivity.this)) {
                    showPayWayDialog(BuyOnLineOrderPayActivity.this);
                }

            }
        });
    }

    /**
     * 初始化 wxApi
     */
    public final void initWxApi() {
        // Called last in onCreate; showPayWayDialog calls isWXAppInstalled on this object.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 支付宝预下单
     */
    public final void requestAlipayOrder() {
        // Seconds since the epoch as text, e.g. 12345678 ms gives "12345". Together with the
        // 16-character nonce it goes both into the signed map and into the form, so both must
        // carry the same values.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // TreeMap keeps keys in natural order (goodsId, goodsNum, nonceStr, timestamp, userId)
        // when SignUtils.sign receives them. Only these five fields enter the signature, not the
        // money, names or pay way.
        SortedMap allParams = new TreeMap();
        allParams.put("userId", user.getUserId());
        allParams.put("goodsId", publishId + "");
        allParams.put("goodsNum", tvCount.getText().toString());
        allParams.put("nonceStr", nonceStr);
        allParams.put("timestamp", timestamp);

        // A new OkHttpClient is made per order; enqueue runs the call off the main thread and
        // calls back on an OkHttp worker thread.
        OkHttpClient mHttpClient = new OkHttpClient();
        // payMoney follows the checkbox. Checked sends subtract2(multiply2(price, count),
        // deductionMoney, 0), and unchecked sends multiply2(price, count), the same expressions
        // refreshPriceText shows as the total. payWayType is 1 here, as set by the dialog.
        FormBody formBody = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("payMoney", checkBox.isChecked() ? "" + BigDecimalUtils.subtract2(BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())), deductionMoney, 0) : "" + BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())))
                .add("isDeduction", checkBox.isChecked() ? "2" : "1")
                .add("orderNote", etNote.getText().toString().trim())
                .add("buyerName", etRealName.getText().toString().trim())
                .add("buyerPhoneNumber", etPhone.getText().toString().trim())
                .add("goodsId", publishId + "")
                .add("goodsNum", tvCount.getText().toString())
                .add("deductionIntegral", "" + deductionIntegral)
                .add("deductionMoney", "" + deductionMoney)
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", allParams))
                .add("payWayType", "" + payWayType)
                .build();

        Request request = new Request.Builder()
                .url(ApiUrls.ORDER_URL)
                .post(formBody)
                .build();
        // Callbacks arrive off the main thread, so every UI change below goes through
        // runOnUiThread, directly or via onOrderFailed.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "请检查网络");
                        btnPay.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read once and parsed; a null body, non-JSON text or any other
                    // exception falls to the catch and onOrderFailed.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // A reply without "status" counts as a failed order.
                    if (jsonObject.has("status")) {
                        final String status = jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getString coerces a numeric status, so 200 sent as a number or
                                // as text both match.
                                if (status.equals("200")) {
                                    //成功获取到支付所需要的信息
                                    try {
                                        String data = jsonObject.getString("data");
                                        // The Alipay reply is parsed into WxPayBean as well, and
                                        // only its orderInfo field is read on this path.
                                        WxPayBean wxPayBean = new Gson().fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());

                                        orderInfo = wxPayBean.getOrderInfo();
                                        //请求支付
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(BuyOnLineOrderPayActivity.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);

                                                Message msg = new Message();
                                                msg.what = 153646;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
                                            }
                                        };

                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        onOrderFailed();
                                    }
                                } else {
                                    //获取支付所需要的信息失败，弹出错误信息
                                    try {
                                        // The server's errorMessage is shown and the button
                                        // re-enabled; if errorMessage is missing, onOrderFailed
                                        // shows the generic message instead.
                                        ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, jsonObject.getString("errorMessage"));
                                        btnPay.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        onOrderFailed();
                                    }
                                }
                            }
                        });
                    } else {
                        onOrderFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onOrderFailed();
                }
            }
        });
    }

    /**
     * Shared failure path for both order requests. It always posts to the UI thread, so it may be
     * called from OkHttp's worker thread or from code already on the main thread.
     */
    private void onOrderFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "下单失败，请重试");
                btnPay.setEnabled(true);
            }
        });
    }


    /**
     * 加载可使用的积分和人民币
     */
    public final void loadDeductionInfo() {
        // Sends userId, goodsNum and goodsId to ApiUrls.DISCOUNT_INFO_URL, and the callbacks below
        // update views directly. Each plus or minus tap starts a new request, and whichever reply
        // arrives last sets the values.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("goodsNum", tvCount.getText().toString());
        params.put("goodsId", publishId + "");
        apiClient.get2(params, ApiUrls.DISCOUNT_INFO_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A reply with any status other than 200 leaves the previous deduction values and
                // texts unchanged.
                if (result != null && result.getStatus() == 200) {
                    // getData() is turned back into JSON and parsed again so it can be read as a
                    // typed DiKouXxb.
                    String json = new Gson().toJson(result.getData());
                    DiKouXxb diKouXxb = new Gson().fromJson(json, new TypeToken<DiKouXxb>() {
                    }.getType());

                    deductionIntegral = diKouXxb.getIntegral();
                    deductionMoney = diKouXxb.getDeductionMoney();

                    // For example, 100 and 1.0 show as "可用100先先贝抵扣1.0元".
                    tvDiKouTip.setText("可用" + deductionIntegral + "先先贝抵扣" + deductionMoney + "元");
                    //然后刷新下面的价格
                    refreshPriceText();
                }
            }

            @Override
            public void onError(String error) {
                // On error the deduction is zeroed and the box unchecked, so the total falls back
                // to the full price and the next order sends isDeduction "1".
                deductionIntegral = 0;
                deductionMoney = 0;
                tvDiKouTip.setText("可用" + deductionIntegral + "先先贝抵扣" + deductionMoney + "元");
                checkBox.setChecked(false);
                refreshPriceText();
                ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "获取抵扣信息失败");
            }
        });
    }

    /**
     * 微信预下单
     */
    public final void requestWeChatOrder() {
        // Builds the same signed form as requestAlipayOrder, with payWayType 2 set by the dialog;
        // only the handling of a 200 reply differs.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap allParams = new TreeMap();
        allParams.put("userId", user.getUserId());
        allParams.put("goodsId", publishId + "");
        allParams.put("goodsNum", tvCount.getText().toString());
        allParams.put("nonceStr", nonceStr);
        allParams.put("timestamp", timestamp);

        OkHttpClient mHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("payMoney", checkBox.isChecked() ? "" + BigDecimalUtils.subtract2(BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())), deductionMoney, 0) : "" + BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())))
                .add("isDeduction", checkBox.isChecked() ? "2" : "1")
                .add("orderNote", etNote.getText().toString().trim())
                .add("buyerName", etRealName.getText().toString().trim())
                .add("buyerPhoneNumber", etPhone.getText().toString().trim())
                .add("goodsId", publishId + "")
                .add("goodsNum", tvCount.getText().toString())
                .add("deductionIntegral", "" + deductionIntegral)
                .add("deductionMoney", "" + deductionMoney)
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", allParams))
                .add("payWayType", "" + payWayType)
                .build();

        Request request = new Request.Builder()
                .url(ApiUrls.ORDER_URL)
                .post(formBody)
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "请检查网络");
                        btnPay.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        final String status = jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals("200")) {
                                    //成功获取到支付所需要的信息
                                    try {
                                        String data = jsonObject.getString("data");
                                        WxPayBean wxPayBean = new Gson().fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());

                                        // Each PayReq field is copied from the server's reply; no
                                        // signature is computed on the client here.
                                        PayReq req = new PayReq();
                                        req.appId = wxPayBean.getAppId();
                                        req.partnerId = wxPayBean.getPartnerId();
                                        req.prepayId = wxPayBean.getPrepayId();
                                        req.packageValue = wxPayBean.getPackageStr();
                                        req.nonceStr = wxPayBean.getNonceStr();
                                        req.timeStamp = wxPayBean.getTimestamp();
                                        req.sign = wxPayBean.getSign();

                                        //发起支付
                                        wxApi.sendReq(req);

                                        // The button is re-enabled as soon as the request is
                                        // handed to WeChat; the payment result arrives later
                                        // through weChatPayListener.
                                        btnPay.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        onOrderFailed();
                                    }
                                } else {
                                    //获取支付所需要的信息失败，弹出错误信息
                                    try {
                                        ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, jsonObject.getString("errorMessage"));
                                        btnPay.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        onOrderFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onOrderFailed();
                }
            }
        });
    }

    /**
     * 刷新下方的价格数字
     */
    public final void refreshPriceText() {
        //刷新订单金额
        tvDingDanJinE.setText("￥" + BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())));
        //刷新优惠金额
        if (checkBox.isChecked()) {
            tvYouHuiJinE.setText("￥" + deductionMoney);
        } else {
            tvYouHuiJinE.setText("￥0.00");
        }
        //刷新合计金额
        if (checkBox.isChecked()) {
            // The total uses the same expressions as payMoney in both order requests, so the
            // amount shown is the amount sent. With the box unchecked it is multiply2(price,
            // count) alone.
            tvHeJiJinE.setText("￥" + BigDecimalUtils.subtract2(BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())), deductionMoney, 0));
        } else {
            tvHeJiJinE.setText("￥" + BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())));
        }
    }

    /**
     * 初始化界面的默认值
     */
    public final void initViews() {
        // Prefills the contact fields from the stored user. The user may edit them, and the pay
        // button only checks that they are not blank.
        etRealName.setText(user.getUserName());
        etPhone.setText(user.getUserPhonenum());

        RoundedCornersTransformation transformation = new RoundedCornersTransformation(this, DensityUtils.dpToPx(this, 4.0f));
        transformation.setCorners(false, false, false, false);
        if (!NetworkUtils.isActivityDestroyed(this)) {
            // Relative image paths get ApiUrls.imageBaseUrl prepended, e.g. "/a.jpg" becomes
            // imageBaseUrl + "/a.jpg", while any value starting with "http" is used as is.
            // imageUrl must be non-null, since getStringExtra yields null for a missing extra and
            // startsWith is called on it.
            Glide.with(this).load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl).override(95, 95).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(transformation).thumbnail(0.2f).into(ivPic);
        }
        tvTitle.setText(publishName);
        tvSinglePrice.setText("" + publishPrice);
        // Until the first deduction reply arrives, the total equals the order amount;
        // loadDeductionInfo then calls refreshPriceText.
        tvDingDanJinE.setText("￥" + BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())));
        tvHeJiJinE.setText("￥" + BigDecimalUtils.multiply2(publishPrice, Integer.parseInt(tvCount.getText().toString())));
        loadDeductionInfo();
    }

    /**
     * Shows a non-cancelable full-screen dialog. It closes only through ivClose or one of the two
     * pay rows, and each row dismisses it before acting.
     */
    public final void showPayWayDialog(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.commonDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_pay_way, null);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        LinearLayout llAliPayLayout = view.findViewById(R.id.llAliPayLayout);
        LinearLayout llWeChatLayout = view.findViewById(R.id.llWeChatLayout);

        dialog.setContentView(view);
        dialog.setCancelable(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        //选择完支付宝后直接拉起支付
        llAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                payWayType = 1;

                //向服务端请求支付宝预下单
                requestAlipayOrder();
            }
        });

        //选择完微信后直接拉起支付
        llWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                payWayType = 2;

                // Without the WeChat app, no order is requested and only a toast is shown; the
                // Alipay row has no such check.
                if (wxApi.isWXAppInstalled()) {
                    //向服务端请求微信预下单
                    requestWeChatOrder();
                } else {
                    ToastUtil.showShortToast(BuyOnLineOrderPayActivity.this, "未安装微信");
                }
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Restores the dim level that was set to 0.7 after showing.
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });

        dialog.show();

        // Re-enabled while the dialog is up, so closing it leaves the button usable. Choosing a
        // pay row does not disable it again before the request.
        btnPay.setEnabled(true);

        // Sizes the dialog window to the whole default display, applied after show().
        Display display = context.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialog.getWindow().setAttributes(lp);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_online_orderpay);
        // Binding must come before initViews and bindListeners, which touch the bound views. The
        // EventBus registration delivers weChatPayListener events until onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // user and the item extras are read before initViews, which uses them.
        user = AppDatabase.getUser(this);
        imageUrl = getIntent().getStringExtra("imageUrl");
        publishName = getIntent().getStringExtra("publishName");
        publishPrice = getIntent().getDoubleExtra("publishPrice", 0);
        publishId = getIntent().getIntExtra("publishId", 0);

        initViews();
        bindListeners();
        //初始化微信相关的
        initWxApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no WeChat events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name.
        StatService.onPageEnd(this, "BuyOnLineOrderPayActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyOnLineOrderPayActivity");
        // Only on the one device model and release matched here does onResume route by the
        // recorded outcome: a set payState is cleared to 0, and paySuccess picks the success or
        // error screen.
        if (Build.MODEL.equals("OPPO R9tm") && Build.VERSION.RELEASE.equals("5.1")) {
            if (payState == 1 || payState == 2) {
                payState = 0;
                if (paySuccess) {
                    startActivity(new Intent(this, BuyOnlinePaySuccessActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, BuyOnlinePayErrorActivity.class));
                    finish();
                }
            }
        }
    }

    /**
     * 微信支付的listener
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayListener(Map<String, Object> map) {
        // Receives each Map posted to the default EventBus, on the main thread. Only maps whose
        // "event" equals "WeChatPay" are handled, and their "status" must hold a Boolean, since it
        // is unboxed directly.
        if (map.containsKey("event")) {
            if (map.get("event").equals("WeChatPay")) {
                paySuccess = (boolean) map.get("status");
                // payState 2 marks a WeChat return, mirroring the Alipay handler's 1.
                payState = 2;
                if (paySuccess) {
                    startActivity(new Intent(this, BuyOnlinePaySuccessActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, BuyOnlinePayErrorActivity.class));
                    finish();
                }
            }
        }
    }
}

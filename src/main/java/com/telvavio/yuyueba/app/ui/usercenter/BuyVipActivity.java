/*
 * Lets the locally stored user pick a membership package and pay for it through Alipay or WeChat.
 * onCreate reads the stored user, fetches the package list, wires the click handlers and registers
 * the WeChat API. The recharge button then posts a signed order request to the server and passes
 * the server's reply to the chosen payment SDK. Alipay results come back from a worker thread
 * through payHandler, and WeChat results come back through an EventBus message. On success, both
 * paths write the VIP flag into the stored user and show a dialog. The shared fields payWay,
 * selectedVipMode, paySucceeded and pendingPayResult carry state between these callbacks, and
 * btnRecharge is disabled while an order request is running.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PayResult;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.VipMode;
import com.telvavio.yuyueba.app.model.WxPayBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.RandomUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyVipActivity extends BaseActivity {

    /**
     * The views below are filled in by ButterKnife.bind in onCreate through
     * BuyVipActivity_ViewBinding, which assigns these public fields directly.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivHeadImg)
    public CircleImageView ivHeadImg;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.ivAliPay)
    public ImageView ivAliPay;
    @BindView(R.id.tvAliPayText)
    public TextView tvAliPayText;
    @BindView(R.id.cbAliPay)
    public CheckBox cbAliPay;
    @BindView(R.id.ivWx)
    public ImageView ivWx;
    @BindView(R.id.cbWeChat)
    public CheckBox cbWeChat;
    @BindView(R.id.rlWeChatLayout)
    public RelativeLayout rlWeChatLayout;
    @BindView(R.id.btnRecharge)
    public Button btnRecharge;
    @BindView(R.id.rlAliPayLayout)
    public RelativeLayout rlAliPayLayout;

    /**
     * Stored user read in onCreate. Its user id is sent with every package and order request and
     * is used as the key when the VIP flag is written back.
     */
    public UserBean userBean;
    /**
     * Package list parsed from the server. The adapter's item index and selectedVipMode both refer
     * to this same list.
     */
    public List<VipMode> vipModes;

    public BuyVipModeRecyclerAdapter adapter;

    /**
     * Package the next order is placed for. It is null until the package list loads, and while it
     * is null a recharge click stops with a select-package toast.
     */
    public VipMode selectedVipMode;

    /**
     * Also sent as the payWay form field on orders. It changes only when one of the two payment
     * rows is tapped, and those rows keep the two checkboxes mutually exclusive.
     */
    public int payWay = 1;//1为支付宝，2为微信
    /**
     * WeChat API handle created in initWxApi. It is used to check that the app is installed and to
     * send the pay request.
     */
    public IWXAPI wxApi;

    /**
     * Order string taken from the server reply and read by the Alipay worker thread when it calls
     * payV2.
     */
    public String orderInfo = "";

    /**
     * onResume reads these two fields to show the result again on one device model and release. It
     * then resets pendingPayResult to 0, so each result is shown there only once.
     */
    public boolean paySucceeded = false;//支付是否成功
    public int pendingPayResult = 0;//0表示初始，1表示支付宝支付返回，2表示微信支付返回
    
    /**
     * Created on the main thread with no explicit looper, so handleMessage runs on the main thread
     * and can touch views and dialogs. The Alipay worker thread posts its result here because
     * payV2 returns only once the checkout ends.
     */
    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message code set by the Alipay worker thread in requestAliPayOrder; any other code
			// falls to default and is ignored.
			case 153646:
				// msg.obj is the map returned by payTask.payV2, wrapped so that its status and
				// result entries can be read.
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					paySucceeded = true;
					pendingPayResult = 1;//已返回
					// Writes isVip = 1 into the locally stored user record; confirming the dialog
					// then closes the screen.
					AppDatabase.updateUserIntField(BuyVipActivity.this, userBean.getUserId(), "isVip", 1);
					CommonDialogs.showTipWithCallback(BuyVipActivity.this, "提示", "开通会员成功", "确认", new CommonDialogs.ConfirmListener() {				
						@Override
						public void onConfirm() {
							BuyVipActivity.this.finish();
						}
					});
				} else {
					paySucceeded = false;
					pendingPayResult = 1;//已返回
					CommonDialogs.showTipDialog(BuyVipActivity.this, "提示", "开通会员失败", "确认");
				}
				// On the Alipay path the button is re-enabled only here, whatever the status,
				// because the click handler disabled it before placing the order.
				btnRecharge.setEnabled(true);
				break;
			
			default:
				break;			
			}
		}
	};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. ButterKnife.bind must follow setContentView so the ids resolve, and
        // the views must be bound before the header is filled or the package callback sets
        // tvMoney.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        userBean = AppDatabase.getUser(this);
        if(null != userBean){
            if(null != userBean.getUserHeadimg()){
                // Addresses starting with http are used as they are. Any other value is prefixed,
                // e.g. "/h/1.png" becomes ApiUrls.imageBaseUrl + "/h/1.png".
                Glide.with(this).load(userBean.getUserHeadimg().startsWith("http") ? userBean.getUserHeadimg() : ApiUrls.imageBaseUrl+userBean.getUserHeadimg()).into(ivHeadImg);
            }
            if(null != userBean.getUserName()){
                tvNickName.setText(userBean.getUserName());
            }
        }
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);

        loadVipModes();

        bindListeners();

        // Runs after bindListeners, but clicks are delivered on the main thread only after
        // onCreate returns, so wxApi is set before any recharge click reads it.
        initWxApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in onCreate, so WeChat results stop reaching this
        // screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the analytics service
        // sees when the screen is visible.
        StatService.onPageEnd(this, "BuyVipActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyVipActivity");
        // Only on this one device model and release is a pending Alipay (1) or WeChat (2) result
        // shown again when the screen resumes; on every other device this block does nothing.
        if(Build.MODEL.equals("OPPO R9tm") && Build.VERSION.RELEASE.equals("5.1")){
            if(pendingPayResult == 1 || pendingPayResult == 2){
                // Reset first, so the dialog appears once per payment result and not on every
                // later resume.
                pendingPayResult = 0;
                if(paySucceeded){                   
                    AppDatabase.updateUserIntField(BuyVipActivity.this, userBean.getUserId(), "isVip", 1);
                    CommonDialogs.showTipWithCallback(BuyVipActivity.this, "提示", "开通会员成功", "确认", new CommonDialogs.ConfirmListener() {				
                        @Override
                        public void onConfirm() {
                            BuyVipActivity.this.finish();
                        }
                    });
                }else{                   
                    CommonDialogs.showTipDialog(BuyVipActivity.this, "提示", "开通会员失败", "确认");
                }
            }
        }
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayListener(Map<String, Object> msg){
        // Runs on the main thread for each Map posted on the default EventBus. Only maps whose
        // event entry equals "WeChatPay" are handled, and their status entry is read as a boolean.
        if(msg.containsKey("event") && msg.get("event").equals("WeChatPay")){
            paySucceeded = (boolean)msg.get("status");
            pendingPayResult = 2;//已返回
            if(paySucceeded){
                AppDatabase.updateUserIntField(BuyVipActivity.this, userBean.getUserId(), "isVip", 1);
                CommonDialogs.showTipWithCallback(BuyVipActivity.this, "提示", "开通会员成功", "确认", new CommonDialogs.ConfirmListener() {				
                    @Override
                    public void onConfirm() {
                        BuyVipActivity.this.finish();
                    }
                });
            }else{
                CommonDialogs.showTipDialog(BuyVipActivity.this, "提示", "开通会员失败", "确认");
            }
        }
    }

    /**
     * The two payment rows only change payWay and the checkboxes; btnRecharge validates the choice
     * and starts an order.
     */
    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuyVipActivity.this.finish();
            }
        });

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

        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first to block a second tap while an order is running; each early
                // return below enables it again.
                btnRecharge.setEnabled(false);
                if(null == selectedVipMode){
                    ToastUtil.showShortToast(BuyVipActivity.this, "请选择支付套餐");
                    btnRecharge.setEnabled(true);
                    return;
                }
                // Both checkboxes unchecked means no channel is chosen, even though payWay still
                // holds its last value.
                if(!cbWeChat.isChecked() && !cbAliPay.isChecked()){
                    ToastUtil.showShortToast(BuyVipActivity.this, "请选择支付渠道");
                    btnRecharge.setEnabled(true);
                    return;
                }
                switch (payWay){
                    case 1:
                        requestAliPayOrder();
                        break;
                    case 2:
                        // WeChat pay needs the installed app, so without it no order is requested
                        // at all.
                        boolean isWXAppInstalled = wxApi.isWXAppInstalled();
                        if(isWXAppInstalled){
                            requestWeChatPay();
                        }else{
                            ToastUtil.showShortToast(BuyVipActivity.this, "未安装微信");
                            btnRecharge.setEnabled(true);
                        }
                        break;
                }
            }
        });
    }

    public final void initWxApi(){
        // The API is created with a null app id, and the id is then supplied through registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Places an order with payWay 1. On a 200 reply it starts the Alipay checkout on a new thread,
     * whose result reaches payHandler. It reads selectedVipMode, so it relies on the click handler
     * having checked that a package is chosen.
     */
    public final void requestAliPayOrder(){
        // Seconds since the epoch as text, e.g. 12345678 ms gives "12345"; it is sent as timestamp
        // and is included in the signed parameters.
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps keys sorted, so SignUtils receives nonceStr, templateId, timestamp, userId
        // in that order. payWay is posted but is not among the signed parameters.
        SortedMap<String, String> parameters = new TreeMap<String, String>();
        parameters.put("userId", userBean.getUserId());
        parameters.put("templateId", selectedVipMode.getTemplateId()+"");
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);

        OkHttpClient httpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userBean.getUserId())//用户id
                .add("templateId", selectedVipMode.getTemplateId()+"")//套餐模板id
                .add("nonceStr", nonceStr)//随机字符串
                .add("timestamp", timeStamp)//时间戳，秒
                .add("sign", SignUtils.sign("UTF-8", parameters))//签名
                .add("payWay", payWay+"")//支付方式 1为支付宝，2为微信
                .build();

        Request httpRequest = new Request.Builder()
                .url(ApiUrls.VIP_ORDER_URL)
                .post(requestBody)
                .build();

        // enqueue runs these callbacks on an OkHttp worker thread, so every view change below goes
        // through runOnUiThread.
        httpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();

                BuyVipActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(BuyVipActivity.this, "请检查网络");
                        btnRecharge.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try{
                    // Reads the whole body once. Any exception while parsing on this thread ends
                    // in showPayError.
                    String responseString = response.body().string();
                    final JSONObject jsonObject = new JSONObject(responseString);
                    if(jsonObject.has("status")){                       
                        final String status = jsonObject.getString("status");
                        BuyVipActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only status "200" counts as success; any other status shows the
                                // server's errorMessage as a toast.
                                if(status.equals("200")){
                                    try{
                                        String data = jsonObject.getString("data");
                                        Gson gson = new Gson();

                                        // The order reply is parsed as WxPayBean for both
                                        // channels, but only its orderInfo is used on this path.
                                        Type type = new TypeToken<WxPayBean>(){}.getType(); //获取type
                                        WxPayBean wxPayBean = gson.fromJson(data, type); //解析json
                                        orderInfo = wxPayBean.getOrderInfo();

                                        // payV2 returns only when the checkout ends, so it runs on
                                        // its own thread and passes the result map to payHandler
                                        // under code 153646.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                // 构造PayTask 对象
                                                PayTask payTask = new PayTask(BuyVipActivity.this);
                                                // 调用支付接口，获取支付结果
                                                Map<String, String> result = payTask.payV2(orderInfo, true);
                                                Message msg = new Message();
                                                msg.what = 153646;
                                                msg.obj = result;
                                                payHandler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                }else{
                                    try{
                                        ToastUtil.showShortToast(BuyVipActivity.this, jsonObject.getString("errorMessage"));
                                        btnRecharge.setEnabled(true);
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    } else {
                        showPayError();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }

            }
        });
    }

    /**
     * Fetches the package list with the user id as a query parameter. On a 200 reply it parses the
     * data array on the OkHttp thread, then on the main thread preselects the first package, shows
     * its price and installs the adapter.
     */
    public final void loadVipModes(){
        OkHttpClient httpClient = new OkHttpClient();
        Request httpRequest = new Request.Builder()
                .url(ApiUrls.VIP_MODE_LIST_URL + "?userId=" + userBean.getUserId())
                .get()
                .build();
        httpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    String responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    if(jsonObject.has("status")){
                        String status = jsonObject.getString("status");
                        if(status.equals("200")){
                            String data = jsonObject.getString("data");
                            Gson gson = new Gson();

                            Type type = new TypeToken<List<VipMode>>(){}.getType(); //获取type
                            // Assigned on the OkHttp thread before the UI runnable is posted, so
                            // the runnable and later item clicks both see the parsed list.
                            vipModes = gson.fromJson(data, type); //解析json
                            BuyVipActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The first package is preselected, which matches the selected
                                    // position 0 passed to the adapter.
                                    selectedVipMode = vipModes.get(0);
                                    // Two fixed decimals with a "¥ " prefix, e.g. 30 shows as "¥
                                    // 30.00" and 0.5 as "¥ 0.50".
                                    final DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                                    tvMoney.setText("¥ "+decimalFormat.format(selectedVipMode.getExchangeIntegral()));
                                    adapter = new BuyVipModeRecyclerAdapter(BuyVipActivity.this, vipModes, 0, new BuyVipModeRecyclerAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(int itemId) {
                                            // itemId is used as an index into vipModes, the same
                                            // list the adapter displays.
                                            selectedVipMode = vipModes.get(itemId);
                                            tvMoney.setText("¥ "+decimalFormat.format(selectedVipMode.getExchangeIntegral()));
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                }
                            });
                        }
                    }
                }catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Places the same signed order as requestAliPayOrder but with payWay 2. It then copies the
     * reply into a PayReq and hands it to the WeChat app; the payment result arrives later through
     * weChatPayListener.
     */
    public final void requestWeChatPay(){
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap<String, String> parameters = new TreeMap<String, String>();
        parameters.put("userId", userBean.getUserId());
        parameters.put("templateId", selectedVipMode.getTemplateId()+"");
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);

        OkHttpClient httpClient = new OkHttpClient();
        FormBody requestBody = new FormBody.Builder()
                .add("userId", userBean.getUserId())//用户id
                .add("templateId", selectedVipMode.getTemplateId()+"")//套餐模板id
                .add("nonceStr", nonceStr)//随机字符串
                .add("timestamp", timeStamp)//时间戳，秒
                .add("sign", SignUtils.sign("UTF-8", parameters))//签名
                .add("payWay", payWay+"")//支付方式 1为支付宝，2为微信
                .build();

        Request httpRequest = new Request.Builder()
                .url(ApiUrls.VIP_ORDER_URL)
                .post(requestBody)
                .build();

        httpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();

                BuyVipActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(BuyVipActivity.this, "请检查网络");
                        btnRecharge.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try{
                    String responseString = response.body().string();
                    final JSONObject jsonObject = new JSONObject(responseString);
                    if(jsonObject.has("status")){
                        final String status = jsonObject.getString("status");
                        BuyVipActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(status.equals("200")){
                                    try{
                                        String data = jsonObject.getString("data");
                                        Gson gson = new Gson();

                                        Type type = new TypeToken<WxPayBean>(){}.getType(); //获取type
                                        WxPayBean wxPayBean = gson.fromJson(data, type); //解析json
                                        // Each PayReq field is copied one for one from the reply,
                                        // so the server must supply the app id, partner id, prepay
                                        // id, package, nonce, timestamp and sign.
                                        PayReq payRequest = new PayReq();
                                        payRequest.appId = wxPayBean.getAppId();
                                        payRequest.partnerId = wxPayBean.getPartnerId();
                                        payRequest.prepayId= wxPayBean.getPrepayId();
                                        payRequest.packageValue = wxPayBean.getPackageStr();
                                        payRequest.nonceStr= wxPayBean.getNonceStr();
                                        payRequest.timeStamp= wxPayBean.getTimestamp();
                                        payRequest.sign= wxPayBean.getSign();

                                        wxApi.sendReq(payRequest);
                                        // Re-enabled as soon as the request is handed to WeChat,
                                        // whereas the Alipay path waits for the result.
                                        btnRecharge.setEnabled(true);
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                }else{
                                    try{
                                        ToastUtil.showShortToast(BuyVipActivity.this, jsonObject.getString("errorMessage"));
                                        btnRecharge.setEnabled(true);
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    } else {
                        showPayError();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }

            }
        });
    }

    /**
     * Goes through runOnUiThread so it can be called from OkHttp threads as well; when called on
     * the main thread, runOnUiThread runs the action at once.
     */
    private void showPayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(BuyVipActivity.this, "支付失败");
                btnRecharge.setEnabled(true);
            }
        });
    }
}

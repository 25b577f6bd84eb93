/*
 * Lets the user withdraw the amount passed in by intent to WeChat or Alipay, using two tabs that
 * swap which layout is visible. onCreate binds the views, loads the stored user, reads walletData
 * and cashMoney, then draws the WeChat tab and wires the listeners, since both of those need the
 * bound views and the user. Binding WeChat runs ShareSDK authorization, whose success feeds
 * requestWeChatBind; postWeChatUnionId is the follow-up request that ReplaceAccountCallback
 * triggers on confirm. Each request signs a sorted parameter map, encrypts the JSON body and posts
 * it as one form field; submitCashWithdraw does the same for the withdrawal itself.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择提现方式页面
 */
public class SelectDrawCashWayActivity extends BaseActivity {

    /**
     * Every view field is filled by ButterKnife.bind in onCreate and is null before that, so no
     * code that touches them may run earlier.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llWeChatTitleLayout)
    public LinearLayout llWeChatTitleLayout;
    @BindView(R.id.tvWeChatTitleText)
    public TextView tvWeChatTitleText;
    @BindView(R.id.llAliPayTitleLayout)
    public LinearLayout llAliPayTitleLayout;
    @BindView(R.id.tvAliPayTitleText)
    public TextView tvAliPayTitleText;
    @BindView(R.id.llNoBindWeChatLayout)
    public LinearLayout llNoBindWeChatLayout;
    @BindView(R.id.llWeChatBindLayout)
    public LinearLayout llWeChatBindLayout;
    @BindView(R.id.llAliPayLayout)
    public LinearLayout llAliPayLayout;
    @BindView(R.id.tvWeChatName)
    public TextView tvWeChatName;
    @BindView(R.id.tvWeChatMoney)
    public TextView tvWeChatMoney;
    @BindView(R.id.tvRealName)
    public TextView tvRealName;
    @BindView(R.id.tvUserPhone)
    public TextView tvUserPhone;
    @BindView(R.id.tvAliPayMoney)
    public TextView tvAliPayMoney;
    @BindView(R.id.btnBindWeChat)
    public Button btnBindWeChat;
    @BindView(R.id.btnWeChatDrawCash)
    public Button btnWeChatDrawCash;
    @BindView(R.id.btnAliPayDrawCash)
    public Button btnAliPayDrawCash;

    /**
     * The logged-in user read from AppDatabase in onCreate; its binding flag, nickname, id, phone
     * and token feed the tabs and the requests.
     */
    public UserBean user;
    /**
     * Wallet details from the walletData intent extra; only the real name is read, and only when
     * the Alipay tab is shown.
     */
    public WalletData walletData;
    /**
     * Amount from the cashMoney float extra, 0 when the extra is absent; for example 10.5 is shown
     * as ￥10.5, sent as "10.5" and handed to the result pages as (int) 10.
     */
    public float cashMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_draw_cash_way);

        // Must come before showWeChatTab and setListeners, because both touch the bound views.
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        walletData = (WalletData) getIntent().getSerializableExtra("walletData");
        cashMoney = getIntent().getFloatExtra("cashMoney", 0);
        showWeChatTab();
        setListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the StatService page session opened in onResume, using the same page name so the
        // two calls describe one page.
        StatService.onPageEnd(this, "SelectDrawCashWayActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SelectDrawCashWayActivity");
    }

    /**
     * Wires the back button, both tabs, WeChat binding and both withdraw buttons; onCreate calls
     * it once, after the views are bound.
     */
    public final void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // WeChat tab: highlights its own title and dims Alipay's, then picks the unbound or bound
        // layout from user.getIsBindingWeChat(), read again on each tap; these are the same steps
        // as showWeChatTab.
        llWeChatTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llWeChatTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_5bcc3e));
                tvWeChatTitleText.setTextColor(Color.parseColor("#333333"));
                llAliPayTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_e5e5e5));
                tvAliPayTitleText.setTextColor(Color.parseColor("#bbbbbb"));
                if (user.getIsBindingWeChat() == 0) {
                    llNoBindWeChatLayout.setVisibility(View.VISIBLE);
                    llWeChatBindLayout.setVisibility(View.GONE);
                    llAliPayLayout.setVisibility(View.GONE);
                } else {
                    llNoBindWeChatLayout.setVisibility(View.GONE);
                    llWeChatBindLayout.setVisibility(View.VISIBLE);
                    llAliPayLayout.setVisibility(View.GONE);
                    tvWeChatName.setText("提现到微信：" + user.getWeChatNickName());
                    tvWeChatMoney.setText("￥" + cashMoney);
                }
            }
        });
        // Alipay tab: always shows the Alipay layout whatever the WeChat flag is, filling in the
        // real name from walletData, the phone from user, and the amount.
        llAliPayTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llWeChatTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_e5e5e5));
                tvWeChatTitleText.setTextColor(Color.parseColor("#bbbbbb"));
                llAliPayTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_5bcc3e));
                tvAliPayTitleText.setTextColor(Color.parseColor("#333333"));
                llNoBindWeChatLayout.setVisibility(View.GONE);
                llWeChatBindLayout.setVisibility(View.GONE);
                llAliPayLayout.setVisibility(View.VISIBLE);
                tvRealName.setText(walletData.getUserRealName());
                tvUserPhone.setText(user.getUserPhonenum());
                tvAliPayMoney.setText("￥" + cashMoney);
            }
        });
        btnBindWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must be registered before showUser so the authorization outcome
                // reaches shareListener.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(shareListener);
                platform.showUser(null);
            }
        });
        /**
         * 提现到微信
         */
        btnWeChatDrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 3 is the WeChat withdrawal; a 200 reply for this mode leads to
                // CashResultFollowCodeActivity.
                submitCashWithdraw(3);
            }
        });
        /**
         * 提现到支付宝
         */
        btnAliPayDrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 is the Alipay withdrawal; a 200 reply for this mode leads to
                // AliPayCashResultActivity.
                submitCashWithdraw(1);
            }
        });
    }

    /**
     * Initial tab state: the WeChat title is highlighted and Alipay's dimmed. A binding flag of 0
     * shows the bind prompt; any other value shows the bound layout with the nickname and the
     * amount, such as ￥10.0.
     */
    public final void showWeChatTab() {
        llWeChatTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_5bcc3e));
        tvWeChatTitleText.setTextColor(Color.parseColor("#333333"));
        llAliPayTitleLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_bottom_e5e5e5));
        tvAliPayTitleText.setTextColor(Color.parseColor("#bbbbbb"));
        if (user.getIsBindingWeChat() == 0) {
            llNoBindWeChatLayout.setVisibility(View.VISIBLE);
            llWeChatBindLayout.setVisibility(View.GONE);
            llAliPayLayout.setVisibility(View.GONE);
        } else {
            llNoBindWeChatLayout.setVisibility(View.GONE);
            llWeChatBindLayout.setVisibility(View.VISIBLE);
            llAliPayLayout.setVisibility(View.GONE);
            tvWeChatName.setText("提现到微信：" + user.getWeChatNickName());
            tvWeChatMoney.setText("￥" + cashMoney);
        }
    }

    /**
     * Receives the ShareSDK authorization outcome started by btnBindWeChat; only onComplete leads
     * to a request, while the other two callbacks just show a toast.
     */
    public PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Reads the authorized account from the platform's stored data: its id, name, avatar
            // and the value under the unionid key.
            PlatformDb db = platform.getDb();
            db.exportData();
            String userWx = db.getUserId(); //是获取通过授权的用户id
            String userName = db.getUserName();//是获取通过授权的用户姓名
            String userHeadImg = db.getUserIcon();//获取的是授权用户的头像地址
            String wechatUnionId = db.get("unionid");

            // When the user id is empty, nothing is sent and no message appears; the union id is
            // passed on without any check.
            if (!TextUtils.isEmpty(userWx)) {
                requestWeChatBind(userWx, userName, userHeadImg, wechatUnionId);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            throwable.getMessage();
            // The user sees only 授权失败; the error detail goes to the stack trace.
            ToastUtil.showShortToast(SelectDrawCashWayActivity.this, "授权失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.showShortToast(SelectDrawCashWayActivity.this, "授权取消");
        }
    };

    /**
     * Binds the authorized WeChat account to the current user. The timestamp is in seconds
     * (1234567890123 ms gives "1234567890") and nonceStr asks RandomUtils for 16 characters. Both
     * values, plus the device id, go into the signed map and the sent map alike.
     */
    public final void requestWeChatBind(String userWx, String userName, String userHeadImg, String wechatUnionId) {
        final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        ApiClient apiClient = new ApiClient(this);
        String deviceIdentifier = apiClient.getDeviceIdentifier();
        // TreeMap orders keys alphabetically, so SignUtils and Gson see a fixed key order no
        // matter the order of the put calls.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("userId", user.getUserId());
        signMap.put("userName", userName);
        signMap.put("userWx", userWx);
        signMap.put("wechatUnionId", wechatUnionId);
        signMap.put("platform", "android");
        signMap.put("deviceIdentifier", deviceIdentifier);
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timeStamp);

        // The body repeats every signed field and adds userHeadimg, which is not part of the sign
        // input.
        SortedMap<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("userId", user.getUserId());
        bodyMap.put("userHeadimg", userHeadImg);
        bodyMap.put("userName", userName);
        bodyMap.put("userWx", userWx);
        bodyMap.put("wechatUnionId", wechatUnionId);
        bodyMap.put("platform", "android");
        bodyMap.put("deviceIdentifier", deviceIdentifier);
        bodyMap.put("nonceStr", nonceStr);
        bodyMap.put("timestamp", timeStamp);
        // The sign is computed before it is added to bodyMap, so it never covers itself.
        String sign = SignUtils.sign("UTF-8", signMap);
        bodyMap.put("sign", sign);
        // A failure while serializing, encrypting or enqueuing is only logged; no request goes out
        // and no dialog appears.
        try {
            String params = new Gson().toJson(bodyMap);
            // The encrypted JSON becomes the single form field h7.
            String encryptParams = TripleDesCipher.encrypt(params);

            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("h7", encryptParams)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.BIND_WECHAT_URL)
                    .post(body)
                    .build();
            Call call = client.newCall(request);
            // Runs asynchronously; DrawWayWeChatBindCallback receives this activity, the user name
            // and the union id, and ReplaceAccountCallback later reads the activity and union id
            // back from it.
            call.enqueue(new DrawWayWeChatBindCallback(this, userName, wechatUnionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the union id, with device id, nonce and a timestamp in seconds, all of them
     * signed, to ABANDON_WECHAT_URL; no user id or token is included.
     */
    public final void postWeChatUnionId(String wechatUnionId) {
        final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        ApiClient apiClient = new ApiClient(this);
        String deviceIdentifier = apiClient.getDeviceIdentifier();
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("wechatUnionId", wechatUnionId);
        signMap.put("platform", "android");
        signMap.put("deviceIdentifier", deviceIdentifier);
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timeStamp);

        SortedMap<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("wechatUnionId", wechatUnionId);
        bodyMap.put("platform", "android");
        bodyMap.put("deviceIdentifier", deviceIdentifier);
        bodyMap.put("nonceStr", nonceStr);
        bodyMap.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", signMap);
        bodyMap.put("sign", sign);
        try {
            String params = new Gson().toJson(bodyMap);
            String encryptParams = TripleDesCipher.encrypt(params);

            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("h7", encryptParams)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.ABANDON_WECHAT_URL)
                    .post(body)
                    .build();
            Call call = client.newCall(request);
            // OkHttp runs these callbacks off the main thread, so each dialog below is posted
            // through runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    // A network failure shows the same 操作失败！ dialog as a bad reply.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogs.showTipDialog(SelectDrawCashWayActivity.this, "提示", "操作失败！", "确定");
                        }
                    });
                }

                @Override
                public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            // Success needs a status field whose string value is exactly "200";
                            // any other value shows the failure dialog.
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(SelectDrawCashWayActivity.this, "提示", "操作成功！", "确定");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(SelectDrawCashWayActivity.this, "提示", "操作失败！", "确定");
                                    }
                                });
                            }
                        } else {
                            // A reply with no status is routed through the JSONException handler,
                            // so it gets the same dialog as unparsable JSON.
                            throw new JSONException("status missing");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialogs.showTipDialog(SelectDrawCashWayActivity.this, "提示", "操作失败！", "确定");
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the withdrawal with cashMode 1 for Alipay or 3 for WeChat. Both modes send the
     * user's phone number as cashAccountNumber and the amount as a float string, for example
     * "10.5".
     */
    public final void submitCashWithdraw(int cashMode) {
        ApiClient apiClient = new ApiClient(this);
        final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("userId", user.getUserId());
        signMap.put("cashAccountNumber", user.getUserPhonenum());
        signMap.put("cashMode", String.valueOf(cashMode));
        signMap.put("cashMoney", String.valueOf(cashMoney));
        signMap.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timeStamp);
        // token is signed but never sent, while platform below is sent but not signed; the device
        // identifier is fetched once for each map.
        signMap.put("token", user.getToken());

        SortedMap<String, String> bodyMap = new TreeMap<>();
        bodyMap.put("userId", user.getUserId());
        bodyMap.put("cashAccountNumber", user.getUserPhonenum());
        bodyMap.put("cashMode", String.valueOf(cashMode));
        bodyMap.put("cashMoney", String.valueOf(cashMoney));
        bodyMap.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        bodyMap.put("nonceStr", nonceStr);
        bodyMap.put("timestamp", timeStamp);
        bodyMap.put("platform", "android");

        String sign = SignUtils.sign("UTF-8", signMap);
        bodyMap.put("sign", sign);

        // If encryption throws, params stays empty and post2 still sends the request with no h2
        // field.
        Map<String, String> params = new HashMap<>();
        try {
            String encryptParams = TripleDesCipher.encrypt(new Gson().toJson(bodyMap));
            params.put("h2", encryptParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Goes through ApiClient.post2 instead of a raw OkHttpClient, with the encrypted body
        // under h2 instead of h7.
        apiClient.post2(params, ApiUrls.CASH_WITHDRAW, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(SelectDrawCashWayActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                // A null parse result, such as from an empty reply, ends without any message.
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    // Status 200: either mode posts a cashSuccess map on the default EventBus,
                    // then opens its result page and finishes; a 200 for any other mode does
                    // nothing.
                    if (result.getStatus() == 200) {
                        if (cashMode == 1) {
                            //跳转到支付宝提现成功
                            Map<String, String> map = new HashMap<>();
                            map.put("event", "cashSuccess");
                            EventBus.getDefault().post(map);

                            Intent intent = new Intent(SelectDrawCashWayActivity.this, AliPayCashResultActivity.class);
                            // The cast truncates, so 10.9 is passed as 10.
                            intent.putExtra("cashMoney", (int) cashMoney);
                            startActivity(intent);
                            finish();
                            //跳转到微信提现结果页
                        } else if (cashMode == 3) {
                            Map<String, String> map = new HashMap<>();
                            map.put("event", "cashSuccess");
                            EventBus.getDefault().post(map);

                            Intent intent = new Intent(SelectDrawCashWayActivity.this, CashResultFollowCodeActivity.class);
                            // Only the WeChat result page gets this from extra, set to 1.
                            intent.putExtra("from", 1);
                            intent.putExtra("cashMoney", (int) cashMoney);
                            startActivity(intent);
                            finish();
                        }
                    } else if (result.getStatus() == 209) {
                        // Status 209 offers to open the dialer with the service number; the cancel
                        // handler does nothing.
                        CommonDialogs.showConfirmDialog(SelectDrawCashWayActivity.this, "账号存在异常，请联系客服！", "取消", "联系客服", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // ACTION_DIAL only fills in the dialer; the user still has to
                                // place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        // Any other status shows the server's error message as a toast.
                        CommonDialogs.showMessageToast(SelectDrawCashWayActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }
}

/*
 * Screen for withdrawing the small-change balance to WeChat or Alipay. onCreate reads the
 * WalletData extra and the local user, fills the wallet view, loads the amount options from the
 * server and wires the click handlers. The withdraw button runs a chain of local checks before
 * requestWithdraw signs, encrypts and posts the request. WeChat binding goes through ShareSDK
 * authorization into postWeChatBind, whose WeChatBindCallback and helper runnables update this
 * activity's public fields. A background CountDownThread ticks the options' countdowns every
 * second until onDestroy clears countDownRunning, and EventBus map events close the screen.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import app.api.ApiUrls;
import app.ui.withdraw.CashMoneyAdapter;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.net.http.MainThreadCallback;
import app.net.http.ApiClient;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.CashMoneyMode;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.usercenter.BindPhoneActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.telvavio.yuyueba.app.widget.FullGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DrawCashByModeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivCashDetail)
    public ImageView ivCashDetail;
    @BindView(R.id.tvBindWeChat)
    public TextView tvBindWeChat;
    @BindView(R.id.tvWeChatName)
    public TextView tvWeChatName;
    @BindView(R.id.tvXianXianBeiCount)
    public TextView tvXianXianBeiCount;
    @BindView(R.id.tvPopupMoney)
    public TextView tvPopupMoney;
    @BindView(R.id.gvView)
    public FullGridView gvView;
    @BindView(R.id.btnCashDraw)
    public Button btnCashDraw;
    @BindView(R.id.llAliPayLayout)
    public LinearLayout llAliPayLayout;
    @BindView(R.id.flWeChatLayout)
    public FrameLayout flWeChatLayout;
    @BindView(R.id.tvUserPhone)
    public TextView tvUserPhone;
    @BindView(R.id.llAliPayInfoLayout)
    public RelativeLayout llAliPayInfoLayout;
    @BindView(R.id.llWeChatInfoLayout)
    public RelativeLayout llWeChatInfoLayout;
    @BindView(R.id.ivRightIcon)
    public ImageView ivRightIcon;
    @BindView(R.id.tvText)
    public TextView tvText;

    /**
     * Wallet snapshot passed in by the caller as a Serializable extra. The withdraw click checks
     * its irregularity flag, today's withdrawal count and score balance, so it must be set before
     * the view is shown or used.
     */
    public WalletData walletData;
    public String weChatName;
    public String weChatHeadImage;
    /**
     * Copied from walletData in onCreate; canWithdrawMaxLimit keeps its default of 100 only when
     * no extra was supplied.
     */
    public double canWithdrawScoreMoney;
    public int canWithdrawMinLimit;
    public int canWithdrawMaxLimit = 100;

    /**
     * Local user record; it is reloaded from AppDatabase on each withdraw click and by
     * BindSuccessRunnable, so the bound-WeChat flag and phone number are current.
     */
    public UserBean user;

    /**
     * Amount option chosen in the grid; it stays null until the adapter reports a selection, and
     * the withdraw click rejects a null value.
     */
    public CashMoneyMode selectedCashMode;
    public int accountTaskFinishStatus = 0;

    public CashMoneyAdapter cashModeAdapter;

    /**
     * Current payout channel, switched between 1 and 3 by the two layout clicks and passed to
     * requestWithdraw.
     */
    public int cashMode = 3;// 1支付宝 3微信

    /**
     * countDownRunning is volatile because the UI thread sets it while CountDownThread polls it;
     * cashModeList is read by both the thread and the adapter.
     */
    public CountDownThread countDownThread;
    public volatile boolean countDownRunning;
    public List<CashMoneyMode> cashModeList;

    /**
     * ShareSDK authorization result handler: on success it reads the WeChat profile from the
     * platform's local store and starts the server bind; failure and cancel only show a toast.
     */
    public PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            platform.getDb().exportData();
            String getUserId = platform.getDb().getUserId();
            String getUserName = platform.getDb().getUserName();
            String getPic = platform.getDb().getUserIcon();
            String getUnionId = platform.getDb().get("unionid");
            // Without a WeChat user id there is nothing to bind, so the request is skipped
            // silently.
            if (!TextUtils.isEmpty(getUserId)) {
                postWeChatBind(getUserId, getUserName, getPic, getUnionId);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            throwable.getMessage();
            CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "授权失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "授权取消");
        }
    };

    /**
     * 申请零钱提现
     *
     * @param cashMode 1支付宝 3微信
     */
    public final void requestWithdraw(final int cashMode) {
        // Builds two sorted maps that share one timestamp, nonce and device id: param feeds
        // SignUtils.sign, and param2 is the map that is actually sent, with the signature added.
        ApiClient okHttpUtils = new ApiClient(this);

        // Unix time in whole seconds; for example, 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        String deviceIdentifier = okHttpUtils.getDeviceIdentifier();
        // TreeMap keeps keys in natural order, so the map handed to the signer always iterates in
        // the same key order.
        SortedMap<String, String> param = new TreeMap<>();
        param.put("userId", user.getUserId());
        param.put("cashAccountNumber", user.getUserPhonenum());
        param.put("cashMode", String.valueOf(cashMode));
        param.put("cashMoney", String.valueOf(selectedCashMode.getWithdrawalMoney()));
        param.put("deviceIdentifier", deviceIdentifier);
        param.put("nonceStr", nonceStr);
        param.put("timestamp", timestamp);
        param.put("token", user.getToken());

        SortedMap<String, String> param2 = new TreeMap<>();
        param2.put("userId", user.getUserId());
        param2.put("cashAccountNumber", user.getUserPhonenum());
        param2.put("cashMode", String.valueOf(cashMode));
        param2.put("cashMoney", String.valueOf(selectedCashMode.getWithdrawalMoney()));

        param2.put("deviceIdentifier", deviceIdentifier);
        param2.put("nonceStr", nonceStr);
        param2.put("timestamp", timestamp);
        param2.put("platform", "android");
        // The signature is computed from param and stored in param2 after all its other entries,
        // so it is never part of its own input.
        String sign = SignUtils.sign("UTF-8", param);
        param2.put("sign", sign);

        // param2 is serialized to JSON, encrypted with TripleDesCipher and sent as the single form
        // value h2; if encryption throws, the trace is printed and paramMap stays empty.
        String json = new Gson().toJson(param2);
        Map<String, String> paramMap = new HashMap<>();

        try {
            String encryptString = TripleDesCipher.encrypt(json);
            paramMap.put("h2", encryptString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every outcome below re-enables btnCashDraw, which the click handler disabled before
        // calling this method.
        okHttpUtils.post2(paramMap, ApiUrls.CASH_WITHDRAW, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // Re-enabled first so the button also recovers when Gson returns null for the
                // response.
                btnCashDraw.setEnabled(true);
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    // Status 200 means the withdrawal was accepted: a cashSuccess map event is
                    // posted, the result screen for the channel opens with cashMoney, and this
                    // screen finishes. A cashMode other than 1 or 3 does nothing here.
                    if (result.getStatus() == 200) {
                        btnCashDraw.setEnabled(true);
                        if (cashMode == 1) {
                            Map<String, String> map = new HashMap<>();
                            map.put("event", "cashSuccess");
                            // onCashSuccess in this class, and any other subscriber, finishes when
                            // it receives this event.
                            EventBus.getDefault().post(map);

                            Intent intent = new Intent(DrawCashByModeActivity.this, AliPayCashResultActivity.class);
                            intent.putExtra("cashMoney", selectedCashMode.getWithdrawalMoney());
                            startActivity(intent);
                            finish();
                        } else if (cashMode == 3) {
                            Map<String, String> map = new HashMap<>();
                            map.put("event", "cashSuccess");
                            EventBus.getDefault().post(map);

                            Intent intent = new Intent(DrawCashByModeActivity.this, CashResultFollowCodeActivity.class);
                            intent.putExtra("cashMoney", selectedCashMode.getWithdrawalMoney());
                            startActivity(intent);
                            finish();
                        }
                    } else if (result.getStatus() == 207) {
                        // Status 207 asks the user to complete real-name certification; confirm
                        // opens that screen.
                        btnCashDraw.setEnabled(true);
                        CommonDialogs.showConfirmDialog(DrawCashByModeActivity.this, "根据国家相关法律规定\n请先完成实名认证！", "取消", "去认证",
                                new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(DrawCashByModeActivity.this, NewRealNameCertificationActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else if (result.getStatus() == 209) {
                        // Status 209 reports an account anomaly; confirm opens the dialer with the
                        // support number.
                        btnCashDraw.setEnabled(true);
                        CommonDialogs.showConfirmDialog(DrawCashByModeActivity.this, "账号存在异常，请联系客服！", "取消", "联系客服",
                                new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        // Any other status shows the server's own error message.
                        btnCashDraw.setEnabled(true);
                        CommonDialogs.showMessageToast(DrawCashByModeActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Transport errors arrive as a message string that is shown as a toast unchanged.
                btnCashDraw.setEnabled(true);
                CommonDialogs.showMessageToast(DrawCashByModeActivity.this, errorMessage);
            }
        });
    }

    /**
     * Fetches the withdrawal amount options for the user, binds them to the grid and starts the
     * countdown ticker once; any error only shows a toast.
     */
    public final void loadCashModes() {
        ApiClient okHttpUtils = new ApiClient(this);
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserId());
        okHttpUtils.get2(param, ApiUrls.CASH_MODE_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // result.getData() holds untyped parsed JSON, so it is written back to
                        // JSON and read again with a TypeToken to get a List of CashMoneyMode.
                        cashModeList = gson.fromJson(gson.toJson(result.getData()), new TypeToken<List<CashMoneyMode>>() {
                        }.getType());
                        cashModeAdapter = new CashMoneyAdapter(DrawCashByModeActivity.this, cashModeList, 0, new CashMoneyAdapter.OnItemSelectListener() {
                            @Override
                            public void onItemSelect(CashMoneyMode cashMode) {
                                // This listener is the only place selectedCashMode is set.
                                selectedCashMode = cashMode;
                            }
                        });
                        gvView.setAdapter(cashModeAdapter);

                        // The flag is raised before the null check, so a reload keeps the existing
                        // thread and never starts a second one.
                        countDownRunning = true;
                        if (countDownThread == null) {
                            countDownThread = new CountDownThread();
                            countDownThread.start();
                        }
                    } else {
                        // The toast appends the numeric status; a status of 500, for example,
                        // shows the failure text followed by 500.
                        CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "获取提现列表失败:" + result.getStatus());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(DrawCashByModeActivity.this, errorMessage);
            }
        });
    }

    /**
     * 刷新资金账户
     */
    public final void refreshWalletView() {
        // Expects walletData and user to be set. The WeChat row shows the bind prompt when
        // isBindingWeChat is 0 and the stored nickname otherwise.
        tvXianXianBeiCount.setText(walletData.getUserScoreCount() + "");
        tvPopupMoney.setText("约" + walletData.getCanWithdrawScoreMoney() + "元");
        if (user.getIsBindingWeChat() == 0) {
            tvBindWeChat.setVisibility(View.VISIBLE);
            tvWeChatName.setVisibility(View.GONE);
        } else {
            tvBindWeChat.setVisibility(View.GONE);
            tvWeChatName.setVisibility(View.VISIBLE);
            tvWeChatName.setText(user.getWeChatNickName());
        }
        tvUserPhone.setText(user.getUserPhonenum());
    }

    /**
     * Attaches every click handler; it is called last in onCreate, after ButterKnife has bound the
     * views.
     */
    public final void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DrawCashByModeActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "提现说明");
                intent.putExtra("EXTRA_URL", "https://www.wallet-help.example/new/withdrawDeposit.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivCashDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 零钱明细
                Intent intent = new Intent(DrawCashByModeActivity.this, CashListActivity.class);
                startActivity(intent);
            }
        });

        /*
         * 绑定微信
         */
        tvBindWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showUser(null) starts WeChat authorization; the result arrives in
                // platformListener, which then calls postWeChatBind.
                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                platform.setPlatformActionListener(platformListener);
                platform.showUser(null);
            }
        });

        flWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected channel gets the highlighted border and its info panel is shown;
                // the other channel is reset, and cashMode records the choice.
                llAliPayLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_outside_d7d7d7_4dp));
                flWeChatLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_outside_ff4f54_4dp));
                cashMode = 3;
                llAliPayInfoLayout.setVisibility(View.GONE);
                llWeChatInfoLayout.setVisibility(View.VISIBLE);
            }
        });

        llAliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flWeChatLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_outside_d7d7d7_4dp));
                llAliPayLayout.setBackground(getResources().getDrawable(R.drawable.shape_layout_border_outside_ff4f54_4dp));
                cashMode = 1;
                llWeChatInfoLayout.setVisibility(View.GONE);
                llAliPayInfoLayout.setVisibility(View.VISIBLE);
            }
        });

        // 提现
        btnCashDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block repeated taps. Each rejecting branch below re-enables
                // it, and requestWithdraw's callbacks re-enable it after the server answers.
                btnCashDraw.setEnabled(false);
                // Reloaded so that a WeChat or phone binding made since the screen opened is seen
                // by the checks.
                user = AppDatabase.getUser(DrawCashByModeActivity.this);
                // Checks run in a fixed order and only the first failure is reported: account
                // anomaly, a withdrawal already made today, WeChat not bound when paying to
                // WeChat, no phone number, no amount chosen, then too little score.
                if (walletData.getAccountIrregularities() != 0) {
                    CommonDialogs.showConfirmDialog(DrawCashByModeActivity.this, "账号存在异常，请联系客服！", "取消", "联系客服",
                            new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    btnCashDraw.setEnabled(true);
                } else if (walletData.getTodayWithdrawalRecordCount() != 0) {// 今日提现次数
                    CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "今日已成功提现一次，请明日再来！");
                    btnCashDraw.setEnabled(true);
                } else if (cashMode == 3 && user.getIsBindingWeChat() == 0) {
                    CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "需要先绑定微信");
                    btnCashDraw.setEnabled(true);
                } else if ((user.getUserPhonenum() == null) || (TextUtils.isEmpty(user.getUserPhonenum()))) {
                    CommonDialogs.showConfirmDialog(DrawCashByModeActivity.this, "您还未绑定手机号", "取消", "去绑定",
                            new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(DrawCashByModeActivity.this, BindPhoneActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    btnCashDraw.setEnabled(true);
                } else if (selectedCashMode == null) {
                    CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "需要选择提现金额");
                    btnCashDraw.setEnabled(true);
                } else if (walletData.getUserScoreCount() < selectedCashMode.getWithdrawalScoreCount()) {
                    // Compares whole score counts; for example, holding 500 against an option that
                    // costs 1000 is rejected here.
                    CommonDialogs.showMessageToast(DrawCashByModeActivity.this, "当前先先贝不足");
                    btnCashDraw.setEnabled(true);
                } else {
                    // Reached only when every check passes; the button stays disabled until the
                    // server replies.
                    requestWithdraw(cashMode);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_cash_by_mode);
        // Views must be bound before anything touches them. EventBus registers here to match the
        // unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(this);
        walletData = (WalletData) getIntent().getSerializableExtra("walletData");
        // If the extra is missing, walletData stays null and the limit fields keep their defaults.
        if (walletData != null) {
            weChatName = walletData.getWeChatName();
            weChatHeadImage = walletData.getWeChatHeadImage();
            canWithdrawScoreMoney = walletData.getCanWithdrawScoreMoney();
            canWithdrawMinLimit = walletData.getCanWithdrawScoreMinLimitMoney();
            canWithdrawMaxLimit = walletData.getCanWithdrawScoreMaxLimitMoney();
            accountTaskFinishStatus = walletData.getAccountTaskFinishStatus();
        }
        // refreshWalletView needs both user and walletData. loadCashModes is asynchronous, so the
        // grid fills in later.
        refreshWalletView();
        loadCashModes();
        setClickListeners();
    }

    /**
     * EventBus delivers by parameter type, so this method and onCashSuccess both receive every Map
     * posted; each acts only on its own event value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoHomeToShare(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("GoHomeToShare")) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the statistics service records how long this page
        // is visible.
        StatService.onPageEnd(this, "DrawCashByModeActivity");
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DrawCashByModeActivity");

    }

    /**
     * Called from platformListener with the WeChat profile. It sends the bind request with the
     * same sign-then-encrypt scheme as requestWithdraw, but through a plain OkHttpClient with the
     * form field h7.
     */
    public final void postWeChatBind(String userWx, String userName, String userHeadImage, String unionID) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        String deviceIdentifier = new ApiClient(this).getDeviceIdentifier();

        SortedMap<String, String> param = new TreeMap<>();
        param.put("userId", user.getUserId());
        param.put("userName", userName);
        param.put("userWx", userWx);
        param.put("wechatUnionId", unionID);
        param.put("platform", "android");
        param.put("deviceIdentifier", deviceIdentifier);
        param.put("nonceStr", nonceStr);
        param.put("timestamp", timestamp);

        // param2 also carries the head image, which is not part of the signed map.
        SortedMap<String, String> param2 = new TreeMap<>();
        param2.put("userId", user.getUserId());
        param2.put("userHeadimg", userHeadImage);
        param2.put("userName", userName);
        param2.put("userWx", userWx);
        param2.put("wechatUnionId", unionID);
        param2.put("platform", "android");
        param2.put("deviceIdentifier", deviceIdentifier);
        param2.put("nonceStr", nonceStr);
        param2.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", param);
        param2.put("sign", sign);

        String json = new Gson().toJson(param2);


        try {
            String encryptString = TripleDesCipher.encrypt(json);

            OkHttpClient httpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder().add("h7", encryptString).build();
            Request request = new Request.Builder().url(ApiUrls.BIND_WECHAT_URL).post(body).build();
            // WeChatBindCallback keeps userName as the nickname to store on success, and unionID,
            // which AbandonAccountListener later passes to postWeChatUnionId.
            httpClient.newCall(request).enqueue(new WeChatBindCallback(this, userName, unionID));
        } catch (Exception e) {
            // If encryption or request building throws, nothing is sent and the user sees no
            // dialog.
            e.printStackTrace();
        }


    }

    /**
     * Sends only the WeChat union id, signed and encrypted in the same way; AbandonAccountListener
     * calls it when the user confirms.
     */
    public final void postWeChatUnionId(final String wechatUnionId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        String deviceIdentifier = new ApiClient(this).getDeviceIdentifier();

        SortedMap<String, String> param = new TreeMap<>();
        param.put("wechatUnionId", wechatUnionId);
        param.put("platform", "android");
        param.put("deviceIdentifier", deviceIdentifier);
        param.put("nonceStr", nonceStr);
        param.put("timestamp", timestamp);

        SortedMap<String, String> param2 = new TreeMap<>();
        param2.put("wechatUnionId", wechatUnionId);
        param2.put("platform", "android");
        param2.put("deviceIdentifier", deviceIdentifier);
        param2.put("nonceStr", nonceStr);
        param2.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", param);
        param2.put("sign", sign);

        String json = new Gson().toJson(param2);


        try {
            String encryptString = TripleDesCipher.encrypt(json);


            OkHttpClient httpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder().add("h7", encryptString).build();
            Request request = new Request.Builder().url(ApiUrls.WECHAT_UNION_ID).post(body).build();
            // OkHttp runs these methods off the UI thread, so each dialog is posted with
            // runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogs.showTipDialog(DrawCashByModeActivity.this, "提示", "操作失败！", "确定");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.has("status")) {
                            // The status is compared as text; only "200" counts as success, and
                            // anything else shows the failure tip.
                            String status = jsonObject.getString("status");
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(DrawCashByModeActivity.this, "提示", "操作成功！", "确定");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(DrawCashByModeActivity.this, "提示", "操作失败！", "确定");
                                    }
                                });
                            }
                        } else {
                            // Thrown so that a missing status takes the same failure path as
                            // unparsable JSON.
                            throw new JSONException("status missing");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialogs.showTipDialog(DrawCashByModeActivity.this, "提示", "操作失败！", "确定");
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the register call in onCreate.
        EventBus.getDefault().unregister(this);
        // Clearing the flag lets CountDownThread leave its loop after its current sleep.
        countDownRunning = false;
    }

    /**
     * Closes this screen when a withdrawal succeeds; requestWithdraw posts this event before it
     * starts the result screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashSuccess(Map<String, String> result) {
        if (result.containsKey("event") && result.get("event").equals("cashSuccess")) {
            finish();
        }
    }

    /**
     * Inner thread that, once a second, updates the countdown of each option whose
     * weekTemplateStatus is 0 and pushes the list to the adapter on the UI thread.
     */
    public class CountDownThread extends Thread {
        @Override
        public void run() {
            while (countDownRunning) {
                try {
                    if (null != cashModeList && !cashModeList.isEmpty()) {
                        for (int i = 0; i < cashModeList.size(); i++) {
                            // Example: a countDown of 2 becomes 1, then 0, and on the third tick
                            // the status switches to 1, after which the option is no longer
                            // changed.
                            if (cashModeList.get(i).getWeekTemplateStatus() == 0) {
                                if (cashModeList.get(i).getCountDown() >= 1) {
                                    int countDown = cashModeList.get(i).getCountDown();
                                    cashModeList.get(i).setCountDown(countDown - 1);
                                } else {
                                    cashModeList.get(i).setWeekTemplateStatus(1);
                                }
                            }
                        }

                        // Adapter changes must run on the UI thread; the whole list is handed over
                        // again and redrawn on each tick.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != cashModeAdapter) {
                                    cashModeAdapter.setItems(cashModeList);
                                    cashModeAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                    // The sleep sets the one-second tick. An interrupt only prints the trace, and
                    // the loop keeps checking countDownRunning.
                    Thread.sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

/*
 * Lets a merchant withdraw part of the remaining income shown on screen. onCreate loads the stored
 * user and the WalletData extra, shows the balance, and wires the listeners. The input watcher
 * enables the withdraw button only for a positive number, and the click handler rejects amounts
 * under 1. Otherwise requestCash signs and encrypts the request and posts it. The response reopens
 * the button and either broadcasts a success event and moves to the result screen, offers a
 * dial-out dialog for status 209, or shows the server's message.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.util.CommonDialogs;
import app.net.http.MainThreadCallback;
import app.net.http.ApiClient;
import app.util.RandomUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 商家提现界面
 */
public class BusinessDrawCashActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.btnCash)
    Button btnCash;

    @BindView(R.id.ivRightIcon)
    ImageView ivRightIcon;
    @BindView(R.id.etInputNumber)
    EditText etInputNumber;
    @BindView(R.id.tvSymbol)
    TextView tvSymbol;
    @BindView(R.id.ivClearNumber)
    ImageView ivClearNumber;

    @BindView(R.id.tvCurrentShengYu)
    TextView tvCurrentShengYu;
    @BindView(R.id.tvCurrentShengYuText)
    TextView tvCurrentShengYuText;
    @BindView(R.id.tvCashDetailButton)
    TextView tvCashDetailButton;
    @BindView(R.id.tvTipText)
    TextView tvTipText;

    /**
     * Stays 0 when no WalletData extra was passed.
     */
    private float remainingIncome;
    private int defaultAmount = 100;
    /**
     * requestCash reads the user id and token from this, so a stored user must exist before a
     * withdrawal is sent.
     */
    private UserBean user;
    private WalletData walletData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_draw_cash);
        ButterKnife.bind(this);
        this.user = AppDatabase.getUser(this);

        // 获取页面传递的值
        walletData = (WalletData) getIntent().getSerializableExtra("walletData");
        // Without the extra, the balance label keeps its layout text.
        if (walletData != null) {
            remainingIncome = walletData.getMerchantRemainIncomeCount();
            this.tvCurrentShengYu.setText(String.valueOf(remainingIncome));
        }
        // Runs before the listeners are attached, so the grey balance tip shows before any input.
        updateTipText();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 百度统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessDrawCashActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessDrawCashActivity");
    }

    /**
     * 进行提现请求
     */
    private void requestCash() {

        // A fresh client per request; its device identifier goes into both the signed and the sent
        // maps.
        ApiClient apiClient = new ApiClient(this);

        // Seconds since the epoch, shared by both maps so the signature and the request carry the
        // same value.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // 生成签名字典
        SortedMap<String, String> signParameters = new TreeMap<>();
        // TreeMap keeps keys sorted, so the signature input has a fixed order. This map has the
        // token but not cashMoney or platform.
        signParameters.put("userId", user.getUserId());
        signParameters.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        signParameters.put("nonceStr", nonceStr);
        signParameters.put("timestamp", timestamp);
        signParameters.put("token", user.getToken());

        //生成请求字典
        SortedMap<String, String> parameters = new TreeMap<>();
        // The sent map carries cashMoney and platform but no token; the server gets the token only
        // through the signature.
        parameters.put("userId", user.getUserId());
        // The raw input text is sent as typed, e.g. "12.50" stays "12.50".
        parameters.put("cashMoney", etInputNumber.getText().toString());
        parameters.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timestamp);
        parameters.put("platform", "android");
        // Signs only the first map, using UTF-8.
        String sign = SignUtils.sign("UTF-8", signParameters);
        parameters.put("sign", sign);

        Map<String, String> body = new HashMap<>();
        String encrypted = null;
        try {
            // The whole request map, including sign, is turned into JSON, encrypted, and sent as a
            // single "h2" field.
            encrypted = TripleDesCipher.encrypt(new Gson().toJson(parameters));
            body.put("h2", encrypted); // 已加密的数据
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every response path below re-enables the button that the click handler disabled.
        apiClient.post2(body, ApiUrls.CASH_WITHDRAW, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                btnCash.setEnabled(true);
                Result result = new Gson().fromJson(data, Result.class);
                // A null parse result leaves only the button re-enabled, with no message.
                if (result != null) {
                    if (result.getStatus() == 200) { // 提现成功
                        btnCash.setEnabled(true);
                        Map<String, Object> cmd = new HashMap<>();
                        cmd.put("event", "cashSuccess");
                        // Other screens subscribed to EventBus receive this map and can react to
                        // the "cashSuccess" event.
                        EventBus.getDefault().post(cmd);
                        Intent intent = new Intent(BusinessDrawCashActivity.this, BusinessAliPayCashResultActivity.class);
                        // The amount is parsed again from the input, which still holds the text
                        // that was sent.
                        intent.putExtra("cashMoney", Float.valueOf(etInputNumber.getText().toString()));
                        startActivity(intent);
                        // Closing this screen leaves the result screen on top.
                        finish();
                    } else if (result.getStatus() == 209) {
                        btnCash.setEnabled(true);
                        CommonDialogs.showConfirmDialog(BusinessDrawCashActivity.this, "账号存在异常，请联系客服！","取消","联系客服", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        btnCash.setEnabled(true);
                        // Any other status shows the server's error message as a toast.
                        CommonDialogs.showMessageToast(BusinessDrawCashActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                btnCash.setEnabled(true);
                // Transport failures show the callback's message.
                CommonDialogs.showMessageToast(BusinessDrawCashActivity.this, message);
            }
        });
    }

    /**
     * 更新提示文字信息
     */
    private void updateTipText() {
        // Sets the balance tip in grey, e.g. a remaining income of 35.5 gives "可提现余额35.5元".
        initBalanceView();
        tvTipText.setText("可提现余额" + remainingIncome + "元");
        tvTipText.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //提现说明
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BusinessDrawCashActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "提现说明");
                intent.putExtra("EXTRA_URL", "https://www.site.example/new/withdrawDeposit.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        // 处理输入框事件
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Non-empty text shows the clear icon. The button is enabled only for a value
                // above 0, e.g. "0" or "." disables it and "0.5" enables it.
                if (!TextUtils.isEmpty(etInputNumber.getText().toString())) {
                    // 无法解析的输入（如单独的"."）视为非正数
                    boolean positive;
                    try {
                        // Double.valueOf throws NumberFormatException for text such as ".", which
                        // the catch below treats as not positive.
                        positive = Double.valueOf(etInputNumber.getText().toString()) > 0;
                    } catch (NumberFormatException e) {
                        positive = false;
                    }
                    if (positive) {
                        btnCash.setEnabled(true);
                    } else {
                        btnCash.setEnabled(false);
                    }
                    ivClearNumber.setVisibility(View.VISIBLE);
                } else {
                    // Empty input hides the clear icon, disables the button and restores the grey
                    // tip, replacing any red warning shown after a click.
                    ivClearNumber.setVisibility(View.GONE);
                    btnCash.setEnabled(false);
                    tvTipText.setText("可提现余额" + remainingIncome + "元");
                    tvTipText.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        // 清空输入框
        ivClearNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers the watcher's empty branch.
                etInputNumber.setText("");
            }
        });

        // 提现按钮点击事件
        btnCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled first so repeated taps cannot send a second request while this one is
                // pending.
                btnCash.setEnabled(false);
                // The button is enabled only after the watcher parsed this text as a positive
                // number.
                float amount = Float.valueOf(etInputNumber.getText().toString());
                // Amounts between 0 and 1, e.g. 0.5, get a red tip and a toast, and the button is
                // re-enabled; 1 or more is sent.
                if (amount < 1) {
                    tvTipText.setText("提现金额不能小于1元");
                    tvTipText.setTextColor(Color.parseColor("#E8070E"));
                    CommonDialogs.showMessageToast(BusinessDrawCashActivity.this, "提现金额不能小于1元");
                    btnCash.setEnabled(true);
                } else {
                    requestCash();
                }
            }
        });

        tvCashDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the two-tab record list.
                Intent intent = new Intent(BusinessDrawCashActivity.this, BusinessCashListActivity.class);
                startActivity(intent);
            }

        });
    }

    private void initBalanceView() {
    }
}

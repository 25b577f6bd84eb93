/*
 * Lets the user view, set or change an Alipay receipt account for the user stored in AppDatabase.
 * onCreate binds the views. initData then picks between the read-only info panel and the input
 * form from the intent extras, and bindListeners wires the buttons. Setting an account runs as a
 * fixed chain: the send-code button opens a captcha, a passed captcha starts the 60-second
 * countdown and requests an SMS code, the set button checks that code through
 * checkVerificationCode, and only a 200 there calls saveAlipayAccount, which adds or updates the
 * record and returns it to the caller. Every request carries a timestamp, a 16-character nonce and
 * a sign computed over a key-sorted copy of its parameters.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.util.RandomUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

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

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayAccountActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.etNumber)
    public EditText etNumber;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    @BindView(R.id.btnSet)
    public Button btnSet;
    @BindView(R.id.llInputLayout)
    public LinearLayout llInputLayout;
    @BindView(R.id.llShowInfoLayout)
    public LinearLayout llShowInfoLayout;

    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.tvShortPhoneNumber)
    public TextView tvShortPhoneNumber;
    @BindView(R.id.tvText1)
    public TextView tvText1;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvChange)
    public TextView tvChange;


    /**
     * Zero, which is also the default when the extra is absent, means no account exists yet, so
     * saving adds one; any other value makes saving send receiptRecordId to the update endpoint.
     */
    public int accountStatus;
    public String accountNumber;
    public String accountName;
    /**
     * Record id passed by the caller, defaulting to 0; it is only sent when accountStatus is
     * nonzero.
     */
    public int receiptRecordId;

    /**
     * Loaded at the end of initData; saveAlipayAccount reads its user id, so it must be set before
     * any save.
     */
    public UserBean userBean;
    /**
     * Sixty-second lockout on the send-code button with one tick per second; it is started from
     * the captcha callback and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60*1000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so the button can't open another captcha while the countdown
            // runs.
            btnSendCode.setEnabled(false);
            // Integer division drops the remainder, e.g. 45,999 ms left shows "45s".
            String s = millisUntilFinished/1000 + "s";
            btnSendCode.setText(s);
        }

        @Override
        public void onFinish() {
            // Re-enabled once the full 60 s has elapsed.
            btnSendCode.setEnabled(true);
            // 按钮上显示重新发送
            btnSendCode.setText("重新发送");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account);
        // Views must be bound before initData, which writes to them, and before bindListeners.
        ButterKnife.bind(this);
        initData();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name so the statistics SDK can
        // time each visit.
        StatService.onPageEnd(this,"AlipayAccountActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"AlipayAccountActivity");
    }

    @Override
    public void onDestroy() {
        // Stops the ticks, which write to btnSendCode, once the activity is going away.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Adds or updates the account with the typed name and number; called only from the success
     * path of checkVerificationCode, on the UI thread. On a 200 status it hands the saved values
     * back to the starting activity with RESULT_OK and closes; a null parse result shows nothing.
     */
    public final void saveAlipayAccount() {
        ApiClient apiClient = new ApiClient(this);

        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        // The TreeMap keeps keys in alphabetical order and is used only as the sign input; map1
        // carries the same entries plus the sign and is what gets posted.
        SortedMap<String, String> map =new TreeMap<String, String>();
        // receiptRecordId goes into both maps only for updates, so the signed set and the sent set
        // stay identical apart from sign.
        if (accountStatus != 0) {
            map.put("receiptRecordId", String.valueOf(receiptRecordId));
        }
        map.put("userId", userBean.getUserId());
        // The number is trimmed but the name is sent as typed; the result intent below uses the
        // same forms.
        map.put("alipayReceiptAccount", etNumber.getText().toString().trim());
        map.put("alipayReceiptName", etName.getText().toString());
        map.put("nonceStr", nonceStr);// 随机数
        map.put("timestamp", timestamp);


        Map<String, String> map1 =new HashMap<String, String>();
        if (accountStatus != 0) {
            map1.put("receiptRecordId", String.valueOf(receiptRecordId));
        }
        map1.put("userId", userBean.getUserId());
        map1.put("alipayReceiptAccount", etNumber.getText().toString().trim());
        map1.put("alipayReceiptName", etName.getText().toString());
        map1.put("nonceStr", nonceStr);// 随机数
        map1.put("timestamp", timestamp);

        // Computed over map, which has no sign key, so the signature never covers itself.
        map1.put("sign", SignUtils.sign("UTF-8", map));


        // accountStatus picks the endpoint: 0 adds, anything else updates.
        apiClient.post2(map1, accountStatus == 0 ?  ApiUrls.ADD_ALIPAY_ACCOUNT_URL : ApiUrls.UPDATE_ALIPAY_ACCOUNT_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showLongToast(AlipayAccountActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("alipayReceiptAccount", etNumber.getText().toString().trim());
                        intent.putExtra("alipayReceiptName", etName.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtil.showLongToast(AlipayAccountActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Reads the caller's extras and shows either the saved account, when the name is non-empty, or
     * the empty input form, then loads the stored user.
     */
    public final void initData() {
        accountStatus = getIntent().getIntExtra("accountStatus", 0);
        receiptRecordId = getIntent().getIntExtra("receiptRecordId", 0);
        accountNumber = getIntent().getStringExtra("alipayReceiptAccount");
        accountName = getIntent().getStringExtra("alipayReceiptName");

        // Only the name decides the mode; a non-empty name with a null number still shows the info
        // panel, with an empty number.
        if (accountName != null && !TextUtils.isEmpty(accountName)) {
            // 该用户已填写支付宝账户
            tvTitle.setText("我的支付宝账户");
            llInputLayout.setVisibility(View.GONE);
            llShowInfoLayout.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.GONE);
            tvChange.setVisibility(View.VISIBLE);
            tvName.setText(accountName);
            tvNumber.setText(accountNumber);
        } else {
            // 该用户未填写支付宝账户
            tvTitle.setText("设置支付宝账户");
            llInputLayout.setVisibility(View.VISIBLE);
            llShowInfoLayout.setVisibility(View.GONE);
            btnSet.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.GONE);
        }

        userBean = AppDatabase.getUser(this);

    }

    /**
     * Each listener reads the EditTexts at click time, so nothing is cached between edits.
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 变更支付宝账号事件
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the input form with cleared fields; accountStatus and
                // receiptRecordId stay as passed, so a later save still goes to the update
                // endpoint.
                tvChange.setVisibility(View.GONE);
                llShowInfoLayout.setVisibility(View.GONE);
                etName.setText("");
                etNumber.setText("");
                etCode.setText("");
                llInputLayout.setVisibility(View.VISIBLE);
                btnSet.setVisibility(View.VISIBLE);
            }
        });

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the last four characters once the trimmed number is exactly 11 long, e.g.
                // "12345678901" gives substring(7, 11) = "8901"; any other length shows "****".
                if (etNumber.getText().toString().trim().length() == 11) {
                    tvShortPhoneNumber.setText(etNumber.getText().toString().trim().substring(7, 11));
                } else {
                    tvShortPhoneNumber.setText("****");
                }
            }
        });

        // 发送验证码
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lengths of 11 or more pass, so a 12-character entry also reaches the captcha
                // while the tail label shows "****".
                if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    ToastUtil.showLongToast(AlipayAccountActivity.this, "需要输入账号");
                } else if (etNumber.getText().toString().trim().length() < 11) {
                    ToastUtil.showLongToast(AlipayAccountActivity.this, "账号格式不正确");
                } else {
                    // 获取验证码
                    showCaptchaDialog();
                }
            }
        });

        // 验证并完成设置
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order name, number, number length, code; the first one that
                // fails shows its toast and nothing is sent.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showLongToast(AlipayAccountActivity.this, "需要输入姓名");
                } else if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    ToastUtil.showLongToast(AlipayAccountActivity.this, "需要输入账号");
                } else if (etNumber.getText().toString().trim().length() < 11) {
                    ToastUtil.showLongToast(AlipayAccountActivity.this, "账号格式不正确");
                } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.showLongToast(AlipayAccountActivity.this, "需要输入验证码");
                } else {
                    ApiClient client = new ApiClient(AlipayAccountActivity.this);
                    // The device identifier becomes part of the signed parameters for the code
                    // check.
                    String deviceIdentifier = client.getDeviceIdentifier();

                    checkVerificationCode(etNumber.getText().toString().trim(), etCode.getText().toString().trim(), deviceIdentifier);

                }
            }

        });
    }

    /**
     * Opens the captcha dialog; its listener is the only place the countdown starts and an SMS is
     * requested.
     */
    public final void showCaptchaDialog() {
        TCaptchaDialog captchaDialog;

        TCaptchaVerifyListener listener = new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                try {
                    int ret = jsonObject.getInt("ret");
                    // A nonzero ret is ignored, so the button stays enabled and no SMS is sent;
                    // ticket and randstr from a passed check are forwarded with the SMS request.
                    if (ret == 0) {// 正确获取
                        String ticket = jsonObject.getString("ticket");
                        String randstr = jsonObject.getString("randstr");
                        // The countdown starts before the SMS request completes and keeps running
                        // even if that request fails.
                        countDownTimer.start();
                        sendSmsCode(ticket, randstr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        captchaDialog = new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", listener, null);
        captchaDialog.show();
    }

    /**
     * Requests an SMS code for the trimmed number, passing the captcha ticket and randstr; the
     * request is signed the same way as saveAlipayAccount's.
     */
    public final void sendSmsCode(final String ticket, final String randstr) {
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap<String, String> map =new TreeMap<String, String>();
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        map.put("codeType", "2");
        map.put("timestamp", timestamp);
        map.put("nonceStr", nonceStr);
        map.put("phoneNumber", etNumber.getText().toString().trim());

        Map<String, String> map1 =new HashMap<String, String>();
        map1.put("ticket", ticket);
        map1.put("randstr", randstr);
        map1.put("codeType", "2");
        map1.put("timestamp", timestamp);
        map1.put("nonceStr", nonceStr);
        map1.put("phoneNumber", etNumber.getText().toString().trim());

        map1.put("sign", SignUtils.sign("UTF-8", map));

        new ApiClient(this).post2(map1, ApiUrls.SEND_SMS_CODE_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(AlipayAccountActivity.this, "发送验证码失败");
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                // Only failures are reported; a 200 result gives no feedback beyond the running
                // countdown.
                if (result == null || result.getStatus() != 200) {
                    ToastUtil.showShortToast(AlipayAccountActivity.this, "发送验证码失败");
                }
            }
        });
    }

    /**
     * Checks the SMS code against the phone number and device. On a 200 status it calls
     * saveAlipayAccount on the UI thread; any other status shows the server's errorMessage.
     */
    public final void checkVerificationCode(String userPhoneNumber, String verificationCode, String deviceIdentifier) {
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap<String, String> map =new TreeMap<String, String>();
        map.put("deviceIdentifier", deviceIdentifier);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("platform", "android");
        map.put("userPhonenum", userPhoneNumber);
        map.put("verificationCode", verificationCode);

        // Unlike the other requests, the whole signed map is serialized to JSON, encrypted with
        // TripleDesCipher and posted as the single form field "h7".
        Map<String, String> map1 =new TreeMap<String, String>();
        map1.put("deviceIdentifier", deviceIdentifier);
        map1.put("nonceStr", nonceStr);
        map1.put("timestamp", timestamp);
        map1.put("platform", "android");
        map1.put("userPhonenum", userPhoneNumber);
        map1.put("verificationCode", verificationCode);
        map1.put("sign", SignUtils.sign("UTF-8", map));

        try {
            String field = TripleDesCipher.encrypt(new Gson().toJson(map1));
            // A plain OkHttpClient is used here, so its callbacks arrive off the UI thread and
            // every view or toast call below goes through runOnUiThread.
            final OkHttpClient client = new OkHttpClient();
            final FormBody formBody = new FormBody.Builder()
                    .add("h7", field)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.CHECK_VERIFICATION_CODE_URL)
                    .post(formBody)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(AlipayAccountActivity.this, "请求网络失败");
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response res) throws IOException {
                    final JSONObject json;
                    try {
                        // The body can be read only once, so it is parsed straight into a
                        // JSONObject that stays final for the Runnables below.
                        json = new JSONObject(res.body().string());
                        // A response without a status key is dropped silently; status is compared
                        // as the string "200".
                        if (json.has("status")) {
                            if (json.getString("status").equals("200")) {
                                // 保存支付宝账号
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveAlipayAccount();
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToastUtil.showShortToast(AlipayAccountActivity.this, json.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception ex) {
            // An exception while encrypting or building the request is only printed, so no request
            // is sent and the user sees nothing.
            ex.printStackTrace();
        }
    }
}

/*
 * Lets the user set or reset the login password, then sends it with the phone number and
 * verification code to the server. onCreate binds the views, sizes the status-bar spacer, and runs
 * initData. initData reads the launch extras and adds watchers that turn the Next button on and
 * off. A Next click checks that both entries match and meet the complexity rule, then
 * submitNewPassword signs, serializes, encrypts and enqueues the request. Its callback moves to
 * the UI thread to show a success dialog or re-enable the button with a toast. ButterKnife.bind
 * must run before adjustStatusBarHeight and initData, because both touch bound views.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.dialog.FinishDialog;
import app.dialog.SuccessDialog;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.RandomUtils;
import app.util.RapidClickChecker;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * （重置）设置登录密码。
 */

public class SetNewPsdActivity extends AppCompatActivity {
    @BindView(R.id.iv_login_close)
    public ImageView ivLoginClose;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.iv_login_lock)
    public ImageView ivLoginLock;
    @BindView(R.id.et_psd)
    public EditText etPsd;
    @BindView(R.id.tv_error_msg)
    public TextView tvErrorMsg;
    @BindView(R.id.iv_login_lock2)
    public ImageView ivLoginLock2;
    @BindView(R.id.et_psd_again)
    public EditText etPsdAgain;
    @BindView(R.id.tv_error_msg2)
    public TextView tvErrorMsg2;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    /**
     * 判断是否为重置密码,"1":重置
     */
    public String flag = "0";
    /**
     * 城市
     */
    public String city;

    /**
     * Only passed on to BindingInviterActivity after a successful change.
     */
    public String imei;

    /**
     * Kept in a field so the anonymous confirm listener can dismiss the dialog it belongs to.
     */
    public FinishDialog confirmDialog;

    //标志位，为 0 时修改成功后跳转绑定邀请人页面
    public int bindInvite = 1;
    /**
     * 用户手机号
     */
    public String phoneNum;
    /**
     * 验证码
     */
    public String verificationCode;

    public SuccessDialog successDialog;
    /**
     * Chosen in initData from flag and shown by the success dialog once the server answers "200".
     */
    public String successTip;
    @BindView(R.id.statusBarView)
    public View statusBarView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_psd);
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "SetNewPsdActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SetNewPsdActivity");
    }

    public final void adjustStatusBarHeight() {
        // 改变状态栏的高度为手机的实际状态栏高度
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        // Below KitKat the spacer collapses to zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            statusBarParams.height = 0;
        }
    }


    @OnClick({R.id.iv_login_close, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                // A rapid repeat tap is ignored, so at most one confirm dialog is opened per burst
                // of taps.
                if (RapidClickChecker.isRapidClick()) {
                    return;
                } else {
                    // Leaving needs confirmation; only onConfirm dismisses the dialog and closes
                    // the screen.
                    confirmDialog = new FinishDialog(this, new FinishDialog.FinishClickListener() {
                        @Override
                        public void onConfirm() {
                            confirmDialog.dismiss();
                            finish();
                        }

                    });
                    confirmDialog.show();
                }
                break;
            case R.id.btn_next:
                // Disabled first to block duplicate submissions; every failure path below
                // re-enables it, and success leaves it off because the screen finishes.
                btnNext.setEnabled(false);
                // Both entries are compared after trimming, so "abc123 " and "abc123" count as
                // equal.
                if (!etPsd.getText().toString().trim().equals(etPsdAgain.getText().toString().trim())) {
                    tvErrorMsg2.setText("两次密码不一致，请重新输入");
                    tvErrorMsg2.setVisibility(View.VISIBLE);
                    btnNext.setEnabled(true);
                    return;
                }
                // The lookaheads reject input made only of digits, only lowercase letters, only
                // uppercase letters, or only other characters, and the body requires 6 to 20
                // characters. For example, "abcdef" fails, while "abc123" and "abcDEF" pass.
                Pattern psdPattern = Pattern.compile("^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,20}$");
                Matcher psd_matcher = psdPattern.matcher(etPsd.getText().toString().trim());
                if (!psd_matcher.matches()) {
                    CommonDialogs.showTipDialog(this, "提示", "密码必须是6-20位数字、字母或符号组成，至少两种。", "确定");
                    btnNext.setEnabled(true);
                    return;
                }
                submitNewPassword();
                break;
        }
    }


    public final void initData() {
        city = getIntent().getStringExtra("city");
        imei = getIntent().getStringExtra("imei");
        // Defaults to 1, so a caller must pass 0 explicitly to get the inviter-binding step after
        // success.
        bindInvite = getIntent().getIntExtra("bindInvite", 1);
        flag = getIntent().getStringExtra("flag");
        phoneNum = getIntent().getStringExtra("userPhoneNum");
        verificationCode = getIntent().getStringExtra("verificationCode");
        // "1".equals(flag) is used rather than flag.equals("1"), so a missing extra cannot throw
        // here.
        if ("1".equals(flag)) {
            tvText.setText("请重新设置登录密码");
            successTip = "登录密码重置成功";
        } else {
            tvText.setText("请设置登录密码");
            successTip = "登录密码设置成功";
        }

        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the mismatch message as soon as either field is edited, so the message
                // never stays on screen while the user is typing.
                refreshNextButton();
                tvErrorMsg2.setVisibility(View.INVISIBLE);
            }
        });

        etPsdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshNextButton();
                tvErrorMsg2.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds the request in two steps. It first computes a signature over the five business
     * parameters, then sends those same parameters plus "sign" as a TreeMap serialized to JSON by
     * Gson. The JSON is encrypted with TripleDesCipher and posted as the single form field "h1".
     */
    public final void submitNewPassword() {
        // Shown before any work, and dismissed on every UI-thread outcome of the request.
        final ProgressDialog loadingDialog = createLoadingDialog();
        loadingDialog.show();
        // Whole seconds since the epoch: a clock reading of 12345678 ms gives "12345".
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);//相对于 1970 1月1号 0:00的秒数
        final String nonceStr = RandomUtils.randomString(16);//生成16 位的随机串
        // A TreeMap keeps the keys in natural order, so SignUtils always receives the parameters
        // in the same order regardless of insertion order.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("user_phoneNum", phoneNum);
        // The confirmation field is sent; onViewClicked has already checked that it equals the
        // first field after trimming.
        sortedMap.put("user_password", etPsdAgain.getText().toString().trim());
        sortedMap.put("verificationCode", verificationCode);
        String sign = SignUtils.sign("UTF-8", sortedMap);

        // A second map is used so that "sign" is added only after the signature is computed and is
        // never part of its own input.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("timestamp", timestamp);
        map.put("nonceStr", nonceStr);
        map.put("user_phoneNum", phoneNum);
        map.put("user_password", etPsdAgain.getText().toString().trim());
        map.put("verificationCode", verificationCode);
        map.put("sign", sign);
        try {
            String sendMsg = new Gson().toJson(map);
            String data = TripleDesCipher.encrypt(sendMsg);
            OkHttpClient httpClient = new OkHttpClient();
            //3.创建FormBody，传递键值对类型的参数(需要加密)
            FormBody formBody = new FormBody.Builder().add("h1", data).build();
            //4.创建Request
            Request request = new Request.Builder().url(ApiUrls.SET_NEW_PSD_URL).post(formBody).build();
            //5.创建CallBack回调
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            btnNext.setEnabled(true);
                            ToastUtil.showShortToast(SetNewPsdActivity.this, "修改失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body is read in full as a string before it is parsed as JSON.
                        String adp = response.body().string();
                        final JSONObject jo = new JSONObject(adp);
                        if (jo.has("status")) {
                            String status = jo.getString("status");
                            // "200" means success, "204" means the phone number and verification
                            // code do not match, and any other status is shown as a generic
                            // failure.
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        successDialog = new SuccessDialog(SetNewPsdActivity.this, 1, successTip);
                                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                // Runs when the user closes the success dialog, and
                                                // it ends this screen either way. When bindInvite is
                                                // 0, it first starts BindingInviterActivity with the
                                                // phone number, city and imei.
                                                DialogUtil.setDimAmount(successDialog, 1.0f);
                                                if (bindInvite == 0) {
                                                    Intent intent = new Intent(SetNewPsdActivity.this, BindingInviterActivity.class);
                                                    intent.putExtra("userPhoneNum", phoneNum);
                                                    intent.putExtra("city", city);
                                                    intent.putExtra("imei", imei);
                                                    startActivity(intent);
                                                }
                                                finish();
                                            }
                                        });
                                        successDialog.show();
                                    }
                                });

                            } else if (status.equals("204")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        btnNext.setEnabled(true);
                                        ToastUtil.showShortToast(SetNewPsdActivity.this, "手机号与验证码不匹配");
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        btnNext.setEnabled(true);
                                        ToastUtil.showShortToast(SetNewPsdActivity.this, "修改失败");
                                    }
                                });
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                btnNext.setEnabled(true);
                                ToastUtil.showShortToast(SetNewPsdActivity.this, "修改失败");
                            }
                        });
                    }

                }
            };
            httpClient.newCall(request).enqueue(callback);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Called after each edit of either field. Next is enabled only when both trimmed entries are
     * at least 6 characters long, so "  abc12  " (5 after trimming) keeps it disabled.
     */
    public final void refreshNextButton() {
        if (!TextUtils.isEmpty(etPsd.getText().toString().trim()) &&
                !TextUtils.isEmpty(etPsdAgain.getText().toString()) &&
                etPsd.getText().toString().trim().length() >= 6 &&
                etPsdAgain.getText().toString().trim().length() >= 6) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    public final ProgressDialog createLoadingDialog() {
        ProgressDialog dialog = ProgressDialog.show(this, null, "loading...");
        // The Back key can close the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

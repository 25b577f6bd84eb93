/*
 * Lets a user enter a mobile number, checks it with the server, and then either moves on to code
 * entry or offers the account registration screen. onCreate binds the views, sizes the status bar
 * spacer, installs the listeners and copies the sign-in details from the launching intent into
 * fields. Typing enables the next button only for numbers that match a fixed pattern. Tapping the
 * button disables it and calls checkUserPhone, which posts the number to ApiUrls.CHECK_USER_PHONE
 * off the main thread. Every reply path that keeps the screen open re-enables the button on the UI
 * thread, while the success path forwards the stored details to GetCodeActivity and finishes.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.FinishDialog;
import com.telvavio.yuyueba.app.model.CheckUserPhone;
import app.util.CommonDialogs;
import app.util.RapidClickChecker;
import app.util.ScreenUtils;
import app.util.TripleDesCipher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUserPhoneActivity extends AppCompatActivity {

    @BindView(R.id.iv_login_close)
    public ImageView ivLoginClose;
    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.iv_cancle)
    public ImageView ivCancle;
    @BindView(R.id.tv_error_msg)
    public TextView tvErrorMsg;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.rlBaseLayout)
    public RelativeLayout rlBaseLayout;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.llTopLayout)
    public LinearLayout llTopLayout;
    /**
     * A new dialog replaces this one on every close tap or back press; the field exists so that
     * onConfirm can dismiss the dialog it belongs to.
     */
    public FinishDialog exitDialog;
    /**
     * Stays 0 when the launching intent has no oauth_type extra.
     */
    public int oauthType = 0;
    /**
     * The empty default lasts only until readIntentExtras runs; after that the field is null if
     * the intent lacks the extra.
     */
    public String qqOpenId = "";
    public String thirdUserName;
    public String thirdUserHeadImg;
    public String wechatUnionId;
    public String city;
    public String imei;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before adjustStatusBarHeight and setListeners, because both use
        // bound views. readIntentExtras can run last because the fields it fills are read only
        // after the user taps next.
        setContentView(R.layout.activity_bind_user_phone);
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        setListeners();
        readIntentExtras();
    }

    /**
     * 检验手机号绑定行为
     */
    public final void checkUserPhone() {
        SortedMap<String, String> registrSortedMap = new TreeMap<String, String>();
        registrSortedMap.put("userPhonenum", etPhoneNum.getText().toString().trim());

        // A TreeMap keeps keys sorted, so the JSON has a fixed key order; with the one key it
        // serializes as, for example, {"userPhonenum":"13812345678"}.
        SortedMap<String, String> checkPhoneSortedMap = new TreeMap<String, String>();
        checkPhoneSortedMap.put("userPhonenum", etPhoneNum.getText().toString().trim());
        try {
            Gson gson = new Gson();
            String json = gson.toJson(checkPhoneSortedMap);
            // the request JSON is sent encrypted in the form field "h6"
            String encrypted = TripleDesCipher.encrypt(json);

            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("h6", encrypted)
                    .build();

            Request httpRequest = new Request.Builder()
                    .url(ApiUrls.CHECK_USER_PHONE)
                    .post(formBody)
                    .build();

            // enqueue runs the request off the main thread and calls back on a background thread,
            // which is why every view change below goes through runOnUiThread.
            Call httpCall = httpClient.newCall(httpRequest);

            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure, a tip is shown and the button is re-enabled so the
                    // user can retry.
                    BindUserPhoneActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogs.showTipDialog(BindUserPhoneActivity.this, "提示", "请检查网络", "确定");
                            btnNext.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A body that is not a JSON object throws JSONException here and ends in
                        // the server-error dialog of the outer catch.
                        JSONObject json = new JSONObject(response.body().string());
                        // Status is compared as the string "200". A reply without "status" shows
                        // the server error; one without "data" only re-enables the button.
                        if (json.has("status")) {
                            if (json.getString("status").equals("200")) {
                                BindUserPhoneActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (json.has("data")) {
                                            /**
                                             * 获取到的字段
                                             * isBindingWeChat
                                             * 0:可以注册，
                                             * 其他：表示已经被注册
                                             */
                                            try {
                                                // data is read as a string and parsed by Gson into
                                                // CheckUserPhone. If data is JSON null, getString
                                                // gives "null" and fromJson returns null, so the
                                                // getIsBindingWeChat call throws into the catch
                                                // below and the data-error dialog appears.
                                                String serverCheckPhoneDataJson = json.getString("data");
                                                Gson gson = new Gson();
                                                CheckUserPhone bean = gson.fromJson(serverCheckPhoneDataJson, new TypeToken<CheckUserPhone>() {
                                                }.getType());
                                                if (bean.getIsBindingWeChat() == 0) {
                                                    // Passes on the trimmed number, every detail read in
                                                    // readIntentExtras and flag "3". Finishing removes
                                                    // this screen, so going back from GetCodeActivity
                                                    // does not return here.
                                                    Intent intent = new Intent().setClass(BindUserPhoneActivity.this, GetCodeActivity.class);
                                                    intent.putExtra("userPhoneNum", etPhoneNum.getText().toString().trim());
                                                    intent.putExtra("QQ_OpenId", qqOpenId);
                                                    intent.putExtra("thirdUserName", thirdUserName);
                                                    intent.putExtra("thirdUserHeadImg", thirdUserHeadImg);
                                                    intent.putExtra("oauth_type", oauthType);
                                                    intent.putExtra("wechatUnionId", wechatUnionId);
                                                    intent.putExtra("city", city);
                                                    intent.putExtra("imei", imei);
                                                    intent.putExtra("flag", "3");
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    // Confirming opens AccountRegistrationActivity with
                                                    // the number as phoneNumber and finishes this
                                                    // screen. The button is re-enabled right away, so
                                                    // the user can also stay and edit the number.
                                                    CommonDialogs.showTipWithCallback(BindUserPhoneActivity.this, "提示", "该手机号已被注册并绑定过其他微信，请直接用手机号登录", "去登录", new CommonDialogs.ConfirmListener() {
                                                        @Override
                                                        public void onConfirm() {
                                                            Intent intentToRegistr = new Intent(BindUserPhoneActivity.this, AccountRegistrationActivity.class);
                                                            intentToRegistr.putExtra("phoneNumber", etPhoneNum.getText().toString().trim());
                                                            startActivity(intentToRegistr);
                                                            finish();
                                                        }
                                                    });
                                                    btnNext.setEnabled(true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                CommonDialogs.showTipDialog(BindUserPhoneActivity.this, "提示", "数据异常，请稍后重试", "确定");
                                                btnNext.setEnabled(true);
                                            }
                                        } else {
                                            btnNext.setEnabled(true);
                                        }
                                    }
                                });
                            } else {
                                BindUserPhoneActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If errorMessage is missing, the JSONException is
                                            // only printed and no dialog appears, but the button
                                            // is still re-enabled.
                                            CommonDialogs.showTipDialog(BindUserPhoneActivity.this, "提示", json.getString("errorMessage"), "确定");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        btnNext.setEnabled(true);
                                    }
                                });

                            }
                        } else {
                            throw new JSONException("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BindUserPhoneActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialogs.showTipDialog(BindUserPhoneActivity.this, "提示", "服务器异常，请稍后重试", "确定");
                                btnNext.setEnabled(true);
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
     * getStringExtra returns null for a missing key, so these fields can be null; checkUserPhone
     * then forwards them to GetCodeActivity as null extras.
     */
    public final void readIntentExtras() {
        oauthType = getIntent().getIntExtra("oauth_type", 0);
        city = getIntent().getStringExtra("city");
        imei = getIntent().getStringExtra("imei");
        qqOpenId = getIntent().getStringExtra("QQ_OpenId");
        thirdUserName = getIntent().getStringExtra("thirdUserName");
        thirdUserHeadImg = getIntent().getStringExtra("thirdUserHeadImg");
        wechatUnionId = getIntent().getStringExtra("wechatUnionId");
    }

    public final void setListeners() {
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Accepts exactly 11 digits after trimming: a three-digit prefix from the listed
                // ranges, then eight digits. For example, 13812345678 passes with prefix 138,
                // 12012345678 fails on prefix 120, and 1381234567 fails with only seven digits
                // after the prefix.
                String phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,5,8,9]))\\d{8}$";
                if (Pattern.matches(phoneRegex, etPhoneNum.getText().toString().trim())) {
                    // The button state is recomputed on every edit, so any change to the text can
                    // also re-enable a button that a tap on next has disabled.
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText triggers the watcher above, which disables next for the empty text.
                etPhoneNum.setText("");
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that RapidClickChecker.isRapidClick() reports as rapid are dropped.
                // Disabling the button before the request stops further taps from starting a
                // second check until a reply path or an edit re-enables it.
                if (!RapidClickChecker.isRapidClick()) {
                    btnNext.setEnabled(false);
                    checkUserPhone();
                }
            }
        });
        ivLoginClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same confirmation flow as the back key, so both exits finish only
                // through onConfirm.
                if (!RapidClickChecker.isRapidClick()) {
                    exitDialog = new FinishDialog(BindUserPhoneActivity.this, new FinishDialog.FinishClickListener() {
                        @Override
                        public void onConfirm() {
                            exitDialog.dismiss();
                            finish();
                        }
                    });
                    exitDialog.show();
                }
            }
        });
    }

    /**
     * statusBarView is a spacer whose height is set to ScreenUtils' status bar height on API 19
     * (KITKAT) and later, and to 0 before that. It changes the existing LayoutParams object in
     * place.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key leaves this screen only through the
        // dialog's confirm.
        if (!RapidClickChecker.isRapidClick()) {
            exitDialog = new FinishDialog(BindUserPhoneActivity.this, new FinishDialog.FinishClickListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismiss();
                    finish();
                }
            });
            exitDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one used in onResume so that StatService pairs the page
        // start with its end.
        StatService.onPageEnd(this, "BindUserPhoneActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindUserPhoneActivity");
    }
}

/*
 * Signs a user in with phone and password against the NEW_LOGIN endpoint. The button runs login(),
 * which checks the fields, posts them as a form and handles the reply on OkHttp's background
 * thread. On success the returned user is written to DBUtils on the UI thread, MainAcitivity opens
 * and this screen closes. Every failure path goes through show(), which moves the toast onto the
 * UI thread.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.ui.activity.New.MainAcitivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs in with phone and password. The user the server returns is kept in the local store and
 * the tabs open; register and forgotten password are one tap away.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Bound once in onCreate and read again on each login() call, so re-tapping the button always
     * sends the current text.
     */
    private EditText etPhone, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_login);
        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UpDatePasswordActivity.class));
            }
        });
    }

    /**
     * Both fields are trimmed first, so input of only spaces counts as empty and stops here with a
     * toast, before any request is made.
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (phone.isEmpty() || password.isEmpty()) {
            ToastUtil.showShortToast(this, "请输入手机号和密码");
            return;
        }
        // The server reads the fields userPhonenum and userPassword; the password is sent trimmed.
        FormBody body = new FormBody.Builder().add("userPhonenum", phone).add("userPassword", password).build();
        // enqueue runs the callbacks on an OkHttp worker thread, which is why nothing below
        // touches views directly.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.NEW_LOGIN).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // optString turns a numeric status into text as well, so both 200 and "200"
                    // pass. A missing "data" key is treated as a failure, and the server's
                    // errorMessage is shown, or the fixed message when it has none.
                    if (!"200".equals(object.optString("status")) || !object.has("data")) {
                        show(object.optString("errorMessage", "手机号或密码错误"));
                        return;
                    }
                    // "data" is read as a string and parsed again by Gson into the user bean.
                    final UserDetailBean user = new Gson().fromJson(object.getString("data"), UserDetailBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The delete runs before the insert, on the UI thread, so the store is
                            // cleared and then holds the newly returned user.
                            DBUtils.deleteUserDetail(LoginActivity.this);
                            DBUtils.insertUserDetail(LoginActivity.this, user.getUserId(), user.getUserHeadimg(),
                                    user.getUserName(), user.getUserPassword(), user.getUserPhonenum(), user.getUserWx(),
                                    user.getUserWb(), user.getUserQq(), user.getUserCode(), user.getUserCompanyid(),
                                    user.getUserIdcardnum(), user.getUserIdcardimgfrontal(), user.getUserIdcardimgback());
                            // finish() after opening the tabs takes the login screen off the back
                            // stack, so back does not return here.
                            startActivity(new Intent(LoginActivity.this, MainAcitivity.class));
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not JSON, or whose "data" cannot be read as a string, ends
                    // here.
                    show("登录失败");
                }
            }
        });
    }

    /**
     * Callable from any thread: the toast is always posted to the UI thread, because the OkHttp
     * callbacks run elsewhere.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(LoginActivity.this, message);
            }
        });
    }
}

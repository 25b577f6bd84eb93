/*
 * Changes the logged-in user's phone number in two steps: sendCode asks the server to text a code
 * to the number typed in et_new_phone, and change posts that number and the code, with the stored
 * user id, to CHANGE_PHONENUM. Both requests finish on OkHttp worker threads, so each message goes
 * through show, which moves the toast onto the UI thread. When the change returns status "200",
 * the local user record is rewritten with the new phone and the success screen opens. The old
 * number from the "phone" extra is only displayed.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;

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
 * Moves the account to a new phone number (the old one is the "phone" extra): a code is sent by
 * SMS to the new number and checked by the server with the change.
 */
public class UpdateSendCodeActivity extends AppCompatActivity {
    /**
     * Input fields for the new number and the SMS code, looked up once in onCreate and read again
     * on each button press.
     */
    private EditText etPhone, etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_send_code);
        ((TextView) findViewById(R.id.tv_old_phone)).setText(getIntent().getStringExtra("phone"));
        etPhone = findViewById(R.id.et_new_phone);
        etCode = findViewById(R.id.et_phone_code);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.bt_change_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change();
            }
        });
    }

    /**
     * Sends the code only when the trimmed number is exactly 11 characters long; "138 0000" stops
     * here with a toast, while "13800000000" goes out as the phoneNumber query parameter.
     */
    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showShortToast(this, "请输入正确的手机号");
            return;
        }
        // Each request uses a new client, and its result arrives on a worker thread rather than
        // the UI thread.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.SEND_MESSAGE_CODE + "?phoneNumber=" + phone).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        show("网络请求失败，请检查您的网络。");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // Status "200" means the SMS went out; any other status shows the
                            // server's errorMessage, or the generic failure text when that field
                            // is absent.
                            show("200".equals(object.optString("status")) ? "验证码已发送" : object.optString("errorMessage", "发送失败"));
                        } catch (JSONException e) {
                            show("发送失败");
                        }
                    }
                });
    }

    /**
     * Checks only that both fields are non-empty, so the 11-character rule of sendCode is not
     * applied here and the server alone judges the number and the code.
     */
    private void change() {
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (phone.isEmpty() || code.isEmpty()) {
            ToastUtil.showShortToast(this, "请输入手机号和验证码");
            return;
        }
        // Read before the request; the same object is used again in the success callback to
        // rebuild the record.
        final UserDetailBean user = DBUtils.queryUserDetail(this);
        // With no stored user or user id, an empty userId is sent instead of stopping the request.
        FormBody body = new FormBody.Builder().add("userId", user == null || user.getUserId() == null ? "" : user.getUserId())
                .add("userPhonenum", phone).add("verificationCode", code).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.CHANGE_PHONENUM).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Any status other than "200" shows the server message and leaves the screen
                    // open for another try.
                    if (!"200".equals(object.optString("status"))) {
                        show(object.optString("errorMessage", "修改失败"));
                        return;
                    }
                    // The database work and the navigation run on the UI thread, because this
                    // callback runs on a worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The record is deleted and inserted again with every field copied
                            // from the earlier read and only the phone replaced, so the insert
                            // needs all the fields in exactly this order.
                            DBUtils.deleteUserDetail(UpdateSendCodeActivity.this);
                            DBUtils.insertUserDetail(UpdateSendCodeActivity.this, user.getUserId(), user.getUserHeadimg(), user.getUserName(),
                                    user.getUserPassword(), phone, user.getUserWx(), user.getUserWb(), user.getUserQq(), user.getUserCode(),
                                    user.getUserCompanyid(), user.getUserIdcardnum(), user.getUserIdcardimgfrontal(), user.getUserIdcardimgback());
                            // Finishing after starting the success screen keeps this screen out of
                            // the back stack.
                            startActivity(new Intent(UpdateSendCodeActivity.this, UpdatePhoneSuccessActivity.class));
                            finish();
                        }
                    });
                } catch (JSONException e) {
                    show("修改失败");
                }
            }
        });
    }

    /**
     * Lets the network callbacks, which run off the main thread, post a toast safely on the UI
     * thread.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(UpdateSendCodeActivity.this, message);
            }
        });
    }
}

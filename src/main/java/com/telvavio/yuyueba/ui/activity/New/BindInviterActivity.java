/*
 * Lets the signed-in user bind an inviter by typing a code into a single text field. onCreate
 * loads the stored user details from the local database. If the field isn't empty, the submit
 * button sends the user's phone number and the entered code as a multipart form to the bind
 * endpoint. The reply comes back on an OkHttp thread and is turned into a message code for the
 * main-thread handler. The handler shows a toast and, on success, returns RESULT_OK and closes the
 * page.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import app.util.ToastUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 邀请码页面，用来填写邀请码
 */
public class BindInviterActivity extends AppCompatActivity{

    @BindView(R.id.iv_submit)
    ImageView iv_submit;
    @BindView(R.id.et_input)
    EditText et_input;

    /**
     * Replaced in onCreate by the record from DBUtils; the phone number sent to the server comes
     * from it.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Created on the main thread, so the toasts and finish run there. Code 7 means bound, 8 means
     * the server rejected the inviter, and 22 means the request or its parsing failed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 7) {
                ToastUtil.showShortToast(BindInviterActivity.this, "绑定成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            // The checks are not chained with else, but each message carries one code, so at most
            // one branch runs.
            if (message.what == 22) {
                ToastUtil.showShortToast(BindInviterActivity.this, "更改失败");
            }if (message.what == 8) {
                ToastUtil.showShortToast(BindInviterActivity.this, "邀请人信息错误");
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindInviterActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BindInviterActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_inviter);
        ButterKnife.bind(this);
        // Must run before any submit, because callNetData reads the phone number from this bean.
        userDetailBean = DBUtils.queryUserDetail(this);
        initView();
        initClick();
    }

    private void initClick() {
        iv_submit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Empty input only shows a prompt and sends nothing.
                if(TextUtils.isEmpty(et_input.getText().toString())){
                    ToastUtil.showShortToast(BindInviterActivity.this,"请输入邀请人手机号");
                }else {
                    callNetData();
                }
            }
        });
    }

    private void callNetData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connect and read time out after 30 seconds; when either expires, OkHttp calls
                // onFailure, which shows code 22.
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                mb.addFormDataPart("phoneNum", userDetailBean.getUserPhonenum());
                // The field is read on the worker thread, so the code sent is whatever the field
                // holds when the thread runs.
                mb.addFormDataPart("userCode", et_input.getText().toString());
                MultipartBody multipartBody = mb.build();
                // The body is a multipart form rather than a url-encoded one, so the server
                // receives two form-data parts.
                final Request request = new Request.Builder().url(UrlPath.BIND_INVITER).post(multipartBody).build();
                System.out.println(multipartBody.toString());
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject result = new JSONObject((response.body().string()));
                            if (result.has("status")) {
                                String status = result.getString("status");
                                System.out.println("********"+result.toString());
                                // Only "200" and "203" give feedback. Other statuses show nothing,
                                // and parse errors show code 22.
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(7);
                                }
                                if (status.equals("203")) {
                                    handler.sendEmptyMessage(8);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(22);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Back button binding; closes the page without setting a result.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    private void initView() {

    }


}

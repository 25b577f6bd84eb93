/*
 * Lets a user change their password on a screen with three text fields. Each field has a watcher
 * that enables ll_next only while all three fields hold text. A click on ll_next checks the input
 * against the user record stored on the device and then POSTs the new password to the server. The
 * user record is read once in onCreate and shared by the click handler and the request, which
 * takes the phone number from it. A status of "200" makes the UI-thread callback write the new
 * password into the local record and close the screen, while other replies show a failure toast.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.ui.activity.UpDatePasswordActivity;
import com.telvavio.yuyueba.utils.StringHelper;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassWodActivity extends AppCompatActivity {
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.ll_next)
    LinearLayout ll_next;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.et_tel_num)
    EditText et_tel_num;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.et_pass_new)
    EditText et_pass_new;
    /**
     * Created in registerUrl; the failure, non-200, success and JSON-error callbacks dismiss it on
     * the UI thread.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True while et_tel_num (the old password) has text, so true means not empty. NumberIsEmpiy
     * and PasswordIsEmpiy do the same for et_pass and et_pass_new, and ll_next is enabled only
     * when all three are true.
     */
    private boolean TitleIsEmpiy;
    private boolean NumberIsEmpiy;
    private boolean PasswordIsEmpiy = false;
    /**
     * Replaced in onCreate by the record from DBUtils. Its password is the reference for the
     * old-password check and its phone number identifies the account in the request.
     */
    private UserDetailBean userBean = new UserDetailBean();

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name so the statistics service
        // can pair them into one visit.
        StatService.onPageStart(this, "UpdatePassWodActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UpdatePassWodActivity");
    }

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepassword);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // Loaded before initClick registers the handler that reads it.
        userBean = DBUtils.queryUserDetail(this);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. It must also come before initView and initClick, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initClick();
    }

    private void initView() {
        et_tel_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" sets the flag; deleting back to "" gives length 0 and an
                // empty field, so the flag is cleared and ll_next is disabled even if the other
                // two fields still hold text.
                if (s.length() > 0) {
                    TitleIsEmpiy = true;
                } else if (TextUtils.isEmpty(et_tel_num.getText().toString())) {
                    TitleIsEmpiy = false;
                }
                // After an edit, each watcher updates only its own flag and then re-checks all
                // three flags, so the button state follows all three fields.
                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy) {
                    ll_next.setBackgroundColor(Color.parseColor("#046738"));
                    tv_next.setTextColor(Color.parseColor("#ffffff"));
                    ll_next.setEnabled(true);
                } else {
                    ll_next.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv_next.setTextColor(Color.parseColor("#BBBBBB"));
                    ll_next.setEnabled(false);
                }
            }
        });
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the first watcher, here for et_pass, tracked in NumberIsEmpiy.
                if (s.length() > 0) {
                    NumberIsEmpiy = true;
                } else if (TextUtils.isEmpty(et_pass.getText().toString())) {
                    NumberIsEmpiy = false;
                }
                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy) {
                    ll_next.setBackgroundColor(Color.parseColor("#046738"));
                    tv_next.setTextColor(Color.parseColor("#ffffff"));
                    ll_next.setEnabled(true);
                } else {
                    ll_next.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv_next.setTextColor(Color.parseColor("#BBBBBB"));
                    ll_next.setEnabled(false);
                }
            }
        });
        et_pass_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the confirmation field, tracked in PasswordIsEmpiy.
                if (s.length() > 0) {
                    PasswordIsEmpiy = true;
                } else if (TextUtils.isEmpty(et_pass_new.getText().toString())) {
                    PasswordIsEmpiy = false;
                }
                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy) {
                    ll_next.setBackgroundColor(Color.parseColor("#046738"));
                    tv_next.setTextColor(Color.parseColor("#ffffff"));
                    ll_next.setEnabled(true);
                } else {
                    ll_next.setBackgroundColor(Color.parseColor("#F2F2F2"));
                    tv_next.setTextColor(Color.parseColor("#BBBBBB"));
                    ll_next.setEnabled(false);
                }
            }
        });
    }

    private void initClick() {
        // et_tel_num holds the old password, et_pass the new one, et_pass_new its confirmation
        ll_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast. The fields must be filled, the new password must differ from the old, the
                // new must match its confirmation and the old must match the stored password; only
                // then is the request sent.
                if (!StringHelper.getStr(et_tel_num.getText().toString()).isEmpty()
                        && !StringHelper.getStr(et_pass.getText().toString()).isEmpty()
                        && !StringHelper.getStr(et_pass_new.getText().toString()).isEmpty()) {
                    // Both sides are trimmed, so old "abc" and new "abc " count as equal and are
                    // rejected. The confirmation check below does not trim, so "abc " and "abc"
                    // count as a mismatch.
                    if (!et_pass.getText().toString().trim().equals(et_tel_num.getText().toString().trim())) {
                        if (et_pass.getText().toString().equals(et_pass_new.getText().toString())) {
                            // The old password is checked against the copy in the local user
                            // record, with no server call.
                            if (et_tel_num.getText().toString().equals(userBean.getUserPassword())) {
                                registerUrl();
                            } else {
                                ToastUtil.showShortToast(UpdatePassWodActivity.this, "您输入的旧密码有误");
                            }
                        } else {
                            ToastUtil.showShortToast(UpdatePassWodActivity.this, "两次输入密码不一致");
                        }
                    } else {
                        ToastUtil.showShortToast(UpdatePassWodActivity.this, "新密码和旧密码一致");
                    }
                } else {
                    ToastUtil.showShortToast(UpdatePassWodActivity.this, "修改信息不能为空");
                }
            }
        });
        // Opens UpDatePasswordActivity on top of this screen without finishing it, so pressing
        // back returns here.
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdatePassWodActivity.this, UpDatePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    private void registerUrl() {
        // Back can cancel the dialog but a touch outside cannot. Cancelling only hides the dialog;
        // the enqueued call still runs and its callbacks still fire.
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        // The phone number comes from the stored user record and the password from the
        // confirmation field, which at this point equals et_pass.
        RequestBody formBody = new FormBody.Builder()
                .add("user_phoneNum", (userBean.getUserPhonenum()).toString().trim())
                .add("user_password", et_pass_new.getText().toString())
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.UP_DATE_PASSWORD_URL)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the request off the main thread, and OkHttp calls back on a background
        // thread, so each UI change below is posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UpdatePassWodActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(UpdatePassWodActivity.this, "重置密码失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is parsed as one JSON object; a body that is not JSON throws
                    // JSONException and ends in the failure toast below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // getString converts a numeric value to text, so a status of 200 sent as a
                        // number or as "200" both match.
                        if (jsonObject.getString("status").equals("200")) {
                            UpdatePassWodActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    // Saving the new password locally keeps the next old-password
                                    // check on this device in step with the server.
                                    DBUtils.updateUserDetail(UpdatePassWodActivity.this, userBean.getUserPhonenum().toString().trim(),
                                            et_pass_new.getText().toString());
                                    ToastUtil.showShortToast(UpdatePassWodActivity.this, "重置密码成功");
                                    UpdatePassWodActivity.this.finish();
                                }
                            });
                        } else {
                            UpdatePassWodActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(UpdatePassWodActivity.this, "重置密码失败");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UpdatePassWodActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(UpdatePassWodActivity.this, "重置密码失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * Wired to ll_back by UpdatePassWodActivity_ViewBinding, which debounces the tap.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }


    /**
     * For message code 16 it does the same local update, toast and finish as the success path;
     * other codes are ignored. Returning false lets Handler's own handleMessage also see the
     * message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    DBUtils.updateUserDetail(UpdatePassWodActivity.this, userBean.getUserPhonenum().toString().trim(),
                            et_pass_new.getText().toString());
                    Toast.makeText(UpdatePassWodActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    UpdatePassWodActivity.this.finish();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

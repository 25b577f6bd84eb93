/*
 * The user row is read from the local database once in onCreate; a tap on finish checks the code,
 * disables the button and calls bindInviter, which posts a signed request. The callback always
 * re-enables the button; on status 200 it marks the local user as bound, stores the code and
 * returns RESULT_OK, otherwise it shows the server's or the network's message in a tip dialog.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;

// 填写邀请码: binds the inviter whose code is typed; EditUserInfoActivity reloads the user on RESULT_OK.
public class SetInviteCodeActivity extends BaseActivity {

    public ImageView ivBack;
    public EditText etInviteCode;
    public Button btnFinish;

    /**
     * Read once in onCreate; bindInviter reads its userId, so it must not be null by the time
     * finish is tapped.
     */
    public UserBean userBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_invite_code);
        ivBack = findViewById(R.id.ivBack);
        etInviteCode = findViewById(R.id.etInviteCode);
        btnFinish = findViewById(R.id.btnFinish);
        userBean = AppDatabase.getUser(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etInviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    CommonDialogs.showTipDialog(SetInviteCodeActivity.this, "提示", "请输入邀请码", "确定");
                    return;
                }
                // Disabling blocks a second submit until one of the two callbacks turns it back
                // on.
                btnFinish.setEnabled(false);
                bindInviter(code);
            }
        });
    }

    public final void bindInviter(final String code) {
        // Seconds since the epoch, e.g. 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap hands the signed fields to SignUtils in ascending key order, so the signature
        // does not depend on insertion order.
        SortedMap<String, String> signParams = new TreeMap<>();
        // The token enters the signature only; it is not among the posted params.
        signParams.put("token", PreferenceHelper.getInstance().getString("current_token"));
        signParams.put("userId", userBean.getUserId());
        signParams.put("userCode", code);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        // The posted params repeat every signed field except the token, plus the sign.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("userCode", code);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("sign", SignUtils.sign("UTF-8", signParams));
        new ApiClient(this).post2(params, ApiUrls.BIND_INVITER_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                btnFinish.setEnabled(true);
                Result result = new Gson().fromJson(body, Result.class);
                // Only status 200 updates the local user: isBindingInviter becomes 1 and user_code
                // the entered code.
                if (result != null && result.getStatus() == 200) {
                    AppDatabase.updateUserIntField(SetInviteCodeActivity.this, userBean.getUserId(), "isBindingInviter", 1);
                    AppDatabase.updateUserStringField(SetInviteCodeActivity.this, userBean.getUserId(), "user_code", code);
                    setResult(RESULT_OK);
                    finish();
                } else if (result != null) {
                    CommonDialogs.showTipDialog(SetInviteCodeActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String message) {
                btnFinish.setEnabled(true);
                CommonDialogs.showTipDialog(SetInviteCodeActivity.this, "提示", message, "确定");
            }
        });
    }
}

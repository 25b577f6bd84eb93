/*
 * Edits the user's nickname: the field is filled from the "title" extra, and save posts the
 * trimmed name with the stored user id to UPDATE_USER_NAME. On status "200" the screen returns
 * RESULT_OK with the new name under "title" and closes; any failure shows a toast and leaves the
 * screen open.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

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
 * Changes the user's nickname (extra "title" holds the current one); the saved name goes back
 * as "title".
 */
public class UpdateUserNameActivity extends AppCompatActivity {
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);
        etName = findViewById(R.id.et_user_name);
        String current = getIntent().getStringExtra("title");
        // Without a "title" extra the field starts empty.
        if (current != null) {
            etName.setText(current);
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_user_name_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The name is trimmed first, so input made only of spaces counts as empty and is refused.
        final String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtil.showShortToast(this, "昵称不能为空");
            return;
        }
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // With no stored user or user id, an empty userId is sent.
        FormBody body = new FormBody.Builder().add("userId", user == null || user.getUserId() == null ? "" : user.getUserId())
                .add("userName", name).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.UPDATE_USER_NAME).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Any status other than "200" shows the server message, or the generic failure
                    // text, and keeps the screen open.
                    if (!"200".equals(object.optString("status"))) {
                        show(object.optString("errorMessage", "修改失败"));
                        return;
                    }
                    // Runs on the UI thread; the result is set before finish so the caller's
                    // onActivityResult receives it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent data = new Intent();
                            // Returns the trimmed value that was sent, not a fresh read of the
                            // field.
                            data.putExtra("title", name);
                            setResult(RESULT_OK, data);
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
     * Puts a toast on the UI thread so the network callbacks can call it.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(UpdateUserNameActivity.this, message);
            }
        });
    }
}

/*
 * Lets the user edit their nickname and saves it to the server. onCreate binds the views, then
 * initData loads the stored user and prefills the field from the "nickName" intent extra. Only
 * after that does bindListeners attach the text watcher, which caps input at maxLength UTF-8 bytes
 * and updates the byte counter and the finish button. The finish button checks the trimmed text
 * against a character pattern before updateNickName posts it. On a 200 status and the user's
 * confirmation, the local user record is updated, an event map goes out on EventBus and the
 * activity closes with RESULT_OK.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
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
import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

// 昵称修改
public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.etNickName)
    EditText etNickName;

    @BindView(R.id.tvInputLength)
    TextView tvInputLength;

    @BindView(R.id.btnFinish)
    Button btnFinish;

    private String nickName = "";
    /**
     * The limit is in UTF-8 bytes, not characters; the "/30" counter labels are written separately
     * and must follow any change here.
     */
    private int maxLength = 30;

    private UserBean user;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);

        ButterKnife.bind(this);
        // initData runs before the watcher is attached, so its setText calls do not reach
        // afterTextChanged; initData sets the counter itself and leaves the finish button as the
        // layout defines it.
        initData();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name so the analytics service
        // can time the visit.
        StatService.onPageEnd(this, "ChangeNickNameActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChangeNickNameActivity");
    }

    /**
     * 按 utf-8 字节数截断字符串，最多保留 maxBytes 个字节
     */
    private String truncateToBytes(String str, int maxBytes) {

        try {
            // Null text, or text that already fits, is returned as is.
            if (str == null || str.getBytes("utf-8").length <= maxBytes) {
                return str;
            }

            char[] chars = str.toCharArray();
            int count = 0;
            int i = 0;
            for (; i < chars.length; i++) {
                char c = chars[i];
                // Counts each char at its UTF-8 width: 1 byte up to 0x7F, 2 up to 0x7FF, 3
                // otherwise. Take "abc" plus ten CJK chars with maxBytes 30. The count reaches 30
                // after nine CJK chars and 33 on the tenth, so the loop breaks at i = 12 and the
                // first 12 chars (30 bytes) are kept.
                if (c >= 0x0000 && c <= 0x007F) {
                    count += 1;
                } else if (c >= 0x0080 && c <= 0x07FF) {
                    count += 2;
                } else {
                    count += 3;
                }
                if (count > maxBytes) {
                    break;
                }
            }
            // If no char pushes the count past the limit, the loop runs to the end, and resetting
            // i to 0 yields an empty string.
            if (i >= chars.length) {
                i = 0;
            }
            return String.valueOf(chars, 0, i);
        } catch (UnsupportedEncodingException ignored) {
        }
        // Reached only when the charset lookup throws; the text is then left untruncated.
        return str;
    }


    private void initData() {
        user = AppDatabase.getUser(this);

        nickName = this.getIntent().getStringExtra("nickName");
        if (nickName == null || TextUtils.isEmpty(nickName)) {
            etNickName.setText("");
            tvInputLength.setText("0/30");
        } else {
            etNickName.setText(nickName);
            // getBytes uses the platform charset, UTF-8 on Android, so each CJK char counts 3,
            // matching the byte limit the watcher enforces.
            int currLength = nickName.getBytes().length;
            tvInputLength.setText(currLength + "/30");
        }
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int inputtedLength = s.toString().getBytes().length;
                if (inputtedLength > maxLength) {
                    // The cursor end is saved before setText replaces the content, so it can be
                    // restored afterwards.
                    int len = Selection.getSelectionEnd(s);
                    String inputtedString = s.toString();
                    inputtedString = truncateToBytes(inputtedString, maxLength);

                    // setText runs this watcher again with the shorter text, which then takes the
                    // non-truncating branch and sets the counter and button.
                    etNickName.setText(inputtedString);
                    Editable editable = etNickName.getText();

                    // The saved position is clamped because truncation may have removed the chars
                    // it pointed past; a cursor at 12 in text cut to 10 chars moves to 10.
                    if (len > editable.length()) {
                        len = editable.length();
                    }
                    Selection.setSelection(editable, len);
                    tvInputLength.setText(editable.toString().getBytes().length + "/" + 30);
                } else {
                    tvInputLength.setText(inputtedLength + "/" + 30);
                }
                if (inputtedLength > 0) {
                    btnFinish.setEnabled(true);
                } else {
                    btnFinish.setEnabled(false);
                }
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot start several requests; each failing
                // path below re-enables it.
                btnFinish.setEnabled(false);

                // 昵称（1-30个字符，支持中英文、数字）
                String regex = "^[a-zA-Z0-9\\u4E00-\\u9FA5]{1,30}$";
                String nickName = etNickName.getText().toString().trim();
                // The pattern allows 1 to 30 ASCII letters, digits or CJK ideographs, so inner
                // spaces, punctuation and emoji are refused. With the 30-byte input cap, a name
                // made only of CJK chars reaches at most 10 chars.
                if (!Pattern.matches(regex, nickName)) {
                    CommonDialogs.showTipDialog(ChangeNickNameActivity.this, "提示",
                            "1-30个字符，支持中英文、数字", "确定");
                    btnFinish.setEnabled(true);
                    return;
                }

                updateNickName();
            }
        });
    }

    private void updateNickName() {
        ApiClient api = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // user comes from initData, which onCreate runs before any click can reach here.
        params.put("userId", user.getUserId());
        params.put("nickName", etNickName.getText().toString().trim());

        api.post2(params, ApiUrls.UPDATE_NICK_NAME_URL, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(ChangeNickNameActivity.this, "提示",
                        error, "确定");
                btnFinish.setEnabled(true);
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                // Only status 200 counts as success; any other status shows the server's error
                // message.
                if (result.getStatus() == 200) {
                    CommonDialogs.showTipWithCallback(ChangeNickNameActivity.this, "提示",
                            "修改成功", "确定", new CommonDialogs.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // The local record, the event and the result are produced only
                                    // when the user confirms the dialog, not when the response
                                    // arrives.
                                    AppDatabase.updateUserStringField(ChangeNickNameActivity.this,
                                            user.getUserId(), "user_name",
                                            etNickName.getText().toString().trim());
                                    // 发送用户昵称修改成功事件
                                    Map<String, String> info = new HashMap<>();
                                    info.put("event", "ChangeNickNameSuccess");
                                    info.put("nickName", etNickName.getText().toString().trim());
                                    EventBus.getDefault().post(info);
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                    btnFinish.setEnabled(true);
                } else {
                    CommonDialogs.showTipDialog(ChangeNickNameActivity.this, "提示",
                            result.getErrorMessage(), "确定");
                    btnFinish.setEnabled(true);
                }
            }
        });
    }

}

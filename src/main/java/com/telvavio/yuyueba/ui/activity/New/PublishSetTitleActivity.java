/*
 * Adds a new title or edits an existing one for the stored user. The int extra "type", default 1,
 * picks the mode: 1 adds, and any other value edits with the "title" and "titleId" extras
 * prefilled. A text watcher keeps a character counter and the non-empty flag current. Submit needs
 * that flag and non-blank trimmed text. It then posts the user id and trimmed title to ADD_TITLE,
 * or adds the title id and posts to CHANGE_TITLE. Status "200" sets RESULT_OK and finishes; any
 * other answer shows a toast and keeps the screen open.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishSetTitleActivity extends AppCompatActivity {
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.tv_edit_tag)
    TextView tv_edit_tag;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Only set in edit mode, from the "title" extra.
     */
    private String title;
    /**
     * True when the title field has at least one character; set by the text watcher and, in
     * edit mode, by initData.
     */
    private boolean TitleIsEmpiy = false;
    private int type;
    /**
     * Stays empty in add mode; in edit mode it comes from the "titleId" extra, which is null if
     * the extra is absent.
     */
    private String titleId = "";
    private UserDetailBean userBean = new UserDetailBean();
    private ProgressDialog mProgressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PublishSetTitleActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "PublishSetTitleActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_settitle);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        userBean = DBUtils.queryUserDetail(this);

        initData();
    }


    /**
     * An intent without "type" falls back to 1, so a missing extra means add mode.
     */
    public void initData() {
        if(getIntent().getIntExtra("type",1)==1){
            tv_title.setText("添加标题");
        }else {
            tv_title.setText("修改标题");
            title=getIntent().getStringExtra("title");
            titleId=getIntent().getStringExtra("titleId");
            et_title.setText(title);
            // The watcher is attached below, so this setText does not fire it. The counter and
            // TitleIsEmpiy are therefore filled in by hand.
            tv_edit_tag.setText(et_title.length() + "");
            TitleIsEmpiy = et_title.length() > 0;
        }

        // Attached after the prefill, so from here on every edit updates the counter and the flag.
        et_title.addTextChangedListener(new MyTextWatcher(et_title));
    }

    @OnClick(R.id.my_order_edit)
    void keepData() {
        // The check uses the watcher flag and the trimmed text, so input that is only spaces is
        // refused here.
        if (TitleIsEmpiy && et_title.getText().toString().trim().length() > 0) {
            returnResultTitle();
        } else {
            ToastUtil.showShortToast(PublishSetTitleActivity.this, "请输入标题");
        }
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * Switches on the id of the field it was built with; only `et_title` is handled, so for any
     * other field only the counter changes.
     */
    private class MyTextWatcher implements TextWatcher {
        private EditText mEditText;

        public MyTextWatcher(EditText editText) {
            mEditText = editText;
        }

        public void beforeTextChanged(CharSequence charSequence, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Shows the raw length after each change, spaces included.
            tv_edit_tag.setText(s.length() + "");
        }

        public void afterTextChanged(Editable e) {
            int num = 0;
            num = e.length();
            switch (mEditText.getId()) {
                case R.id.et_title:
                    if (num > 0) {
                        TitleIsEmpiy = true;
                    } else {
                        TitleIsEmpiy = false;
                    }
                    // Warns from 26 characters: 25 gives 25 + 1 = 26, which is not over 26, while
                    // 26 gives 27 and shows the toast. It only warns; nothing here cuts the text.
                    if ((num + 1) > 26) {
                        ToastUtil.showShortToast(PublishSetTitleActivity.this, "输入已达上限");
                    }
                    break;
            }
        }
    }

    /**
     * Reads "type" again with the same default rather than a field, so the mode always matches the
     * one `initData` chose.
     */
    private void returnResultTitle() {
        if (getIntent().getIntExtra("type", 1) == 1) {
            mProgressDialog = ProgressDialog.show(this, null, "loading...");
            // Back can cancel the dialog but the request keeps running; a touch outside does
            // nothing.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            OkHttpClient mOkHttpClient = new OkHttpClient();
//创建一个Request
            FormBody formBody = new FormBody.Builder()
                    .add("userId", userBean.getUserId())
                    .add("titleDetail", et_title.getText().toString().trim())
                    .build();
            final Request request = new Request.Builder()
                    .url(UrlPath.ADD_TITLE)
                    .post(formBody)
                    .build();

            // Callbacks arrive on OkHttp's background thread, so UI work is posted with
            // `runOnUiThread`.
            mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //请求失败的处理
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("tag", "添加标题" + response.toString());
                    try {
                        //解析服务器返回的结果
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        //检查是否有状态码
                        if (jsonObject.has("status")) {

                            final String code = jsonObject.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (code.equals("200")) {
                                        ToastUtil.showShortToast(PublishSetTitleActivity.this, "添加成功");
                                        Intent intent = new Intent();
                                        // The result intent has no extras; the caller only sees
                                        // RESULT_OK.
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        ToastUtil.showShortToast(PublishSetTitleActivity.this, "添加失败");
                                    }
                                }

                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                ToastUtil.showShortToast(PublishSetTitleActivity.this, "添加失败");
                            }
                        });
                    }

                }
            });

        } else {
            // Edit mode: same dialog and flow, but `titleId` is sent too, the target is
            // CHANGE_TITLE and the toasts use the edit wording.
            mProgressDialog = ProgressDialog.show(this, null, "loading...");
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            OkHttpClient mOkHttpClient = new OkHttpClient();
//创建一个Request
            FormBody formBody = new FormBody.Builder()
                    .add("userId", userBean.getUserId())
                    .add("titleId",titleId)
                    .add("titleDetail", et_title.getText().toString().trim())

                    .build();
            final Request request = new Request.Builder()
                    .url(UrlPath.CHANGE_TITLE)
                    .post(formBody)
                    .build();

            mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //请求失败的处理
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Unlike the add branch, this response is not logged.
                    try {
                        //解析服务器返回的结果
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        //检查是否有状态码
                        if (jsonObject.has("status")) {

                            final String code = jsonObject.getString("status");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (code.equals("200")) {
                                        ToastUtil.showShortToast(PublishSetTitleActivity.this, "修改成功");
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        // Finishes with RESULT_OK only on status "200"; any other
                                        // status shows the edit failure toast.
                                        finish();
                                    } else {
                                        ToastUtil.showShortToast(PublishSetTitleActivity.this, "修改失败");
                                    }
                                }

                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                ToastUtil.showShortToast(PublishSetTitleActivity.this, "修改失败");
                            }
                        });
                    }

                }
            });

        }
    }
}

/*
 * Screen where the user enters a web address before moving on to LinkPublishEditActivity. A
 * TextWatcher on the link field drives both the clear icon and the Next button. Pressing Next
 * checks the text against a URL pattern, then asks a server endpoint for the page's title over
 * OkHttp. The callback runs off the main thread, so each outcome hops back with runOnUiThread,
 * starts the edit screen with the URL and finishes this one; only a "200" status also passes the
 * fetched title.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

import app.api.ApiUrls;
import app.util.KeyboardUtils;
import app.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原文链接发布
 */
public class LinkPublishActivity extends BaseActivity {

    /**
     * These four fields are null until ButterKnife.bind in onCreate fills them.
     */
    @BindView(R.id.etLink)
    public EditText etLink;
    @BindView(R.id.btnNext)
    public Button btnNext;
    @BindView(R.id.ivClearLink)
    public ImageView ivClearLink;
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks each ID up in the
        // content view; setupListeners runs last since it dereferences the bound fields.
        setContentView(R.layout.activity_link_publish);
        ButterKnife.bind(this);
        setupListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "LinkPublishActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "LinkPublishActivity");
    }

    /**
     * Works on the trimmed text, so input of only spaces leaves Next disabled. The clear icon
     * tests the untrimmed text, so "  " gives a visible icon but a disabled button.
     */
    public final void updateButtonEnabled() {
        String link = etLink.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etLink.getText().toString())) {
                    ivClearLink.setVisibility(View.GONE);
                } else {
                    ivClearLink.setVisibility(View.VISIBLE);
                }
                refreshButtonState(LinkPublishActivity.this);
            }
        });

        ivClearLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, which hides this icon and
                // disables Next, so no extra update is needed here.
                etLink.setText("");
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String url = etLink.getText().toString().trim();
                // 匹配网址
                Pattern p = Pattern.compile("^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+");
                // The pattern requires "://" at the start, optionally preceded by one of the
                // listed schemes, then one or more non-space characters. matches() tests the whole
                // string, so a bare host name without "://" fails, and so does any text with a
                // space after the scheme.
                Matcher m = p.matcher(url);
                if (m.matches()) {
                    // Showing progress and disabling Next stops a second tap from sending a
                    // duplicate request; neither is reset later because every outcome finishes the
                    // activity.
                    showProgress(true);
                    btnNext.setEnabled(false);
                    KeyboardUtils.hideKeyboard(etLink, LinkPublishActivity.this);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // A timeout under these 30-second limits reaches onFailure as an IOException.
                    OkHttpClient mOkHttpClient = builder.connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS).build();
                    // Uri.encode percent-escapes the whole address, ":" and "/" included, so it
                    // travels as one query value; "://" becomes "%3A%2F%2F".
                    String weburl = ApiUrls.URL_TITLE + "?webUrl=" + Uri.encode(url);
                    Request request = new Request.Builder().url(weburl).get().build();
                    // enqueue returns at once and the callbacks run on an OkHttp worker thread,
                    // which is why each branch posts its UI work through runOnUiThread.
                    mOkHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a network failure the exception text is shown, and the
                                    // edit screen still opens with the URL but no title.
                                    ToastUtil.showShortToast(LinkPublishActivity.this, e.toString());
                                    Intent intent = new Intent(LinkPublishActivity.this, LinkPublishEditActivity.class);
                                    intent.putExtra("linkUrl", url);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The body is read once and parsed; an empty or non-JSON body
                                // throws into the final catch, which opens the editor without a
                                // title.
                                final JSONObject object = new JSONObject(response.body().string());
                                if (object.has("status")) {
                                    // getString converts a numeric status to text, so 200 and
                                    // "200" both succeed. The title comes from "data"; if that key
                                    // is missing, the JSONException falls to the outer catch.
                                    if (object.getString("status").equals("200")) {
                                        final String linkName = object.getString("data");
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(LinkPublishActivity.this, LinkPublishEditActivity.class);
                                                intent.putExtra("linkName", linkName);
                                                intent.putExtra("linkUrl", url);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // For any other status the server's "errorMessage"
                                                    // is shown before the editor opens. If that key is
                                                    // absent, getString throws before any screen starts
                                                    // and the catch uses openEditor instead.
                                                    ToastUtil.showShortToast(LinkPublishActivity.this, object.getString("errorMessage"));
                                                    Intent intent = new Intent(LinkPublishActivity.this, LinkPublishEditActivity.class);
                                                    intent.putExtra("linkUrl", url);
                                                    startActivity(intent);
                                                    finish();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    openEditor(url);
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    openEditor(url);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // openEditor posts to the main thread itself, so calling it from
                                // this worker thread is allowed.
                                openEditor(url);
                            }
                        }
                    });
                } else {
                    // Rejected input stays on this screen with a toast; no request is sent and
                    // Next stays enabled.
                    ToastUtil.showShortToast(LinkPublishActivity.this, "请输入正确格式的网址");
                }
            }
        });
    }

    /**
     * Shared fallback for the branches that have no title: it posts to the main thread, so any
     * thread may call it, and passes only "linkUrl" before finishing.
     */
    private void openEditor(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LinkPublishActivity.this, LinkPublishEditActivity.class);
                intent.putExtra("linkUrl", url);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Static wrapper used by the TextWatcher; the given activity must already have its views
     * bound.
     */
    public static void refreshButtonState(LinkPublishActivity activity) {
        activity.updateButtonEnabled();
    }
}

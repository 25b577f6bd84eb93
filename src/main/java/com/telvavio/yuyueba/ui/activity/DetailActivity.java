/*
 * Posts the publish id as a form field to the detail URL; on a status "200" reply with data, it
 * parses the data into a DetailBean and shows it through DetailRecyclerViewAdapter. Each failure
 * path (network error, non-200 status, malformed JSON) ends in a toast through show. show moves
 * the message to the UI thread because OkHttp calls back on a background thread.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.DetailRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.DetailBean;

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
 * The detail of one publish (extra "publish_id"), in the seven rows of DetailRecyclerViewAdapter.
 */
public class DetailActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_detail);
        recyclerView = findViewById(R.id.detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String publishId = getIntent().getStringExtra("publish_id");
        // A missing extra is sent as an empty string, because FormBody.Builder.add does not take a
        // null value.
        FormBody body = new FormBody.Builder().add("publish_id", publishId == null ? "" : publishId).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_DETAIL_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (!"200".equals(object.optString("status")) || !object.has("data")) {
                        // The server's errorMessage is shown when present, otherwise a fixed
                        // fallback text.
                        show(object.optString("errorMessage", "获取详情失败"));
                        return;
                    }
                    // getString returns the data value as text whether it holds an object or a
                    // string, and Gson then parses that text.
                    final DetailBean detailBean = new Gson().fromJson(object.getString("data"), DetailBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.setAdapter(new DetailRecyclerViewAdapter(DetailActivity.this, detailBean, "关注("));
                        }
                    });
                } catch (JSONException e) {
                    show("获取详情失败");
                }
            }
        });
    }

    /**
     * Safe to call from any thread, because the toast is always posted to the UI thread.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(DetailActivity.this, message);
            }
        });
    }
}

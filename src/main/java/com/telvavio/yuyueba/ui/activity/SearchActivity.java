/*
 * Sends the trimmed text of the keyword box to the search endpoint when the search button is
 * tapped, and lists the name of each returned publish. The beans are held in results and their
 * names in the adapter. Both are refilled together on the main thread, so row position i maps to
 * results.get(i), whose publish_id a tap passes to DetailActivity.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.HomeItemBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Searches publishes by a keyword; a found publish opens its detail.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Kept parallel to the adapter's rows, same order and count; only touched on the main thread.
     */
    private final List<HomeItemBean> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_search);
        final EditText etKeyword = findViewById(R.id.et_search_keyword);
        ListView listView = findViewById(R.id.search_result_list);
        // Starts empty; rows appear only after a search returns status 200 with data.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, DetailActivity.class);
                // Relies on results and the adapter rows sharing order, so the tapped position
                // indexes the right bean.
                intent.putExtra("publish_id", results.get(position).getPublish_id());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty keyword, after trimming, is still sent.
                search(etKeyword.getText().toString().trim());
            }
        });
    }

    private void search(String keyword) {
        FormBody body = new FormBody.Builder().add("keyword", keyword).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.SEARCH_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // A non-200 status or a missing data field returns without a toast and leaves
                    // the previous results on screen.
                    if (!"200".equals(object.optString("status")) || !object.has("data")) {
                        return;
                    }
                    // A data field that is not an array throws JSONException, handled by the catch
                    // below.
                    final List<HomeItemBean> found = new Gson().fromJson(object.getJSONArray("data").toString(),
                            new TypeToken<List<HomeItemBean>>() {}.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both lists are cleared before refilling, so a new search replaces
                            // the old results rather than appending to them.
                            results.clear();
                            results.addAll(found);
                            adapter.clear();
                            for (HomeItemBean bean : found) {
                                adapter.add(bean.getPublish_name());
                            }
                            // An empty result still clears the list, then tells the user nothing
                            // matched.
                            if (found.isEmpty()) {
                                ToastUtil.showShortToast(SearchActivity.this, "没有找到相关内容");
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    show("搜索失败，请稍后重试。");
                }
            }
        });
    }

    /**
     * Lets the background callbacks toast through the main thread.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(SearchActivity.this, message);
            }
        });
    }
}

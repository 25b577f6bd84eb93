/*
 * Reads the appointment, publish and user ids from the intent, fetches the bookable dates for the
 * appointment, and shows one TimeOrderFragment page per date under the TabLayout. Submitting reads
 * time_id from the get_time_id preferences file, which onCreate clears, and posts it with the
 * three ids to the order endpoint. Callbacks run on an OkHttp background thread; UI work and
 * toasts are posted to the main thread, directly or via show.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.TimeOrderDateFragmentAdapter;
import com.telvavio.yuyueba.bean.TimeOrderDateBean;
import com.telvavio.yuyueba.fragment.TimeOrderFragment;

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
 * Books a time slot of an appointment: one tab a bookable date, each page listing that date's
 * choices; the one picked is ordered.
 */
public class TimeOrderActivity extends AppCompatActivity {
    /**
     * Intent extras that may each be null; requests send null as an empty string.
     */
    private String appointmentId, publishId, userId;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_order);
        appointmentId = getIntent().getStringExtra("appointment_id");
        publishId = getIntent().getStringExtra("publish_id");
        userId = getIntent().getStringExtra("user_id");
        viewPager = findViewById(R.id.order_view_pager);
        tabLayout = findViewById(R.id.order_tab_layout);
        // Clears the stored pick synchronously before the pages exist, so a time_id from an
        // earlier visit cannot be ordered; submit blocks until one is stored again.
        getSharedPreferences("get_time_id", MODE_PRIVATE).edit().clear().commit();
        findViewById(R.id.tv_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadDates();
    }

    private void loadDates() {
        // Empty-string fallback because the form builder needs a non-null value.
        FormBody body = new FormBody.Builder().add("appointment_id", appointmentId == null ? "" : appointmentId).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.TIME_ORDER_QUERY_DATE_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // optString yields "200" for both a numeric and a string status. Any other
                    // status, or no data field, returns silently with no pages and no toast.
                    if (!"200".equals(object.optString("status")) || !object.has("data")) {
                        return;
                    }
                    // A non-array data field throws JSONException and shows the date failure
                    // toast.
                    final List<TimeOrderDateBean> dates = new Gson().fromJson(object.getJSONArray("data").toString(),
                            new TypeToken<List<TimeOrderDateBean>>() {}.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<Fragment> fragments = new ArrayList<>();
                            for (TimeOrderDateBean date : dates) {
                                // Fragments follow the order of dates, so page i and the adapter's
                                // date i match; an empty list gives an empty pager.
                                fragments.add(new TimeOrderFragment().newInstance(appointmentId, date.getTime_date()));
                            }
                            viewPager.setAdapter(new TimeOrderDateFragmentAdapter(getSupportFragmentManager(), fragments, TimeOrderActivity.this, dates));
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    show("获取日期失败");
                }
            }
        });
    }

    private void submit() {
        SharedPreferences picked = getSharedPreferences("get_time_id", MODE_PRIVATE);
        String id = picked.getString("time_id", "");
        // Only an absent or empty time_id blocks the order; any other stored text is sent as is.
        if (id.isEmpty()) {
            ToastUtil.showShortToast(this, "请先选择");
            return;
        }
        FormBody body = new FormBody.Builder().add("appointment_id", appointmentId == null ? "" : appointmentId)
                .add("publish_id", publishId == null ? "" : publishId).add("user_id", userId == null ? "" : userId)
                .add("time_id", id).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.ORDER_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // On status 200 the screen toasts and finishes. Otherwise the server's
                    // errorMessage is shown, falling back to the generic failure text, which is
                    // also used when the body is not JSON.
                    if ("200".equals(object.optString("status"))) {
                        show("预约成功");
                        finish();
                    } else {
                        show(object.optString("errorMessage", "预约失败"));
                    }
                } catch (JSONException e) {
                    show("预约失败");
                }
            }
        });
    }

    /**
     * Hops to the main thread so the background callbacks can toast.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(TimeOrderActivity.this, message);
            }
        });
    }
}

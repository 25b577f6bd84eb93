/*
 * Reads the appointment, publish and user ids from the launching intent. It posts the appointment
 * id to fetch the bookable dates, then builds one ResourcesOrderFragment page per date behind the
 * TabLayout. The submit button reads the chosen resource id from the get_resource_id preferences
 * file, which onCreate empties first, and posts it with the three ids to the order endpoint.
 * OkHttp calls back off the main thread, so all view work and toasts go through runOnUiThread,
 * either directly or through show.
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
import com.telvavio.yuyueba.adapter.ResourcesOrderDateFragmentAdapter;
import com.telvavio.yuyueba.bean.ResourcesOrderDateBean;
import com.telvavio.yuyueba.fragment.ResourcesOrderFragment;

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
 * Books a resource of an appointment: one tab a bookable date, each page listing that date's
 * choices; the one picked is ordered.
 */
public class ResourcesOrderActivity extends AppCompatActivity {
    /**
     * Intent extras, any of which may be null; each request sends a null one as an empty form
     * value.
     */
    private String appointmentId, publishId, userId;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resources_order);
        appointmentId = getIntent().getStringExtra("appointment_id");
        publishId = getIntent().getStringExtra("publish_id");
        userId = getIntent().getStringExtra("user_id");
        viewPager = findViewById(R.id.order_view_pager);
        tabLayout = findViewById(R.id.order_tab_layout);
        // Empties the pick store synchronously before any page loads, so a resource_id left from
        // an earlier booking cannot be submitted; submit refuses until one is stored again after
        // this screen opened.
        getSharedPreferences("get_resource_id", MODE_PRIVATE).edit().clear().commit();
        findViewById(R.id.tv_order_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadDates();
    }

    private void loadDates() {
        // The form builder needs non-null values, hence the empty-string fallback for a missing
        // extra.
        FormBody body = new FormBody.Builder().add("appointment_id", appointmentId == null ? "" : appointmentId).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.RESOURCES_ORDER_QUERY_DATE_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // optString turns a numeric 200 into "200" as well, so either form of the
                    // status passes. A non-200 status or a missing data field ends here silently,
                    // with no tabs and no toast.
                    if (!"200".equals(object.optString("status")) || !object.has("data")) {
                        return;
                    }
                    // getJSONArray throws JSONException when data is not an array, which lands in
                    // the catch below with a failure toast.
                    final List<ResourcesOrderDateBean> dates = new Gson().fromJson(object.getJSONArray("data").toString(),
                            new TypeToken<List<ResourcesOrderDateBean>>() {}.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<Fragment> fragments = new ArrayList<>();
                            for (ResourcesOrderDateBean date : dates) {
                                // Pages are added in the order of dates, so the i-th page and the
                                // adapter's i-th date belong together; an empty date list leaves
                                // the pager with no pages.
                                fragments.add(new ResourcesOrderFragment().newInstance(appointmentId, date.getResource_date()));
                            }
                            viewPager.setAdapter(new ResourcesOrderDateFragmentAdapter(getSupportFragmentManager(), fragments, ResourcesOrderActivity.this, dates));
                            tabLayout.setupWithViewPager(viewPager);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    show("获取预约日期失败");
                }
            }
        });
    }

    private void submit() {
        SharedPreferences picked = getSharedPreferences("get_resource_id", MODE_PRIVATE);
        String id = picked.getString("resource_id", "");
        // Either an absent key, read as the empty default, or the stored text "false" counts as no
        // choice. This runs on the main thread from the click, so its toast needs no hop.
        if (id.isEmpty() || id.equals("false")) {
            ToastUtil.showShortToast(this, "请先选择");
            return;
        }
        FormBody body = new FormBody.Builder().add("appointment_id", appointmentId == null ? "" : appointmentId)
                .add("publish_id", publishId == null ? "" : publishId).add("user_id", userId == null ? "" : userId)
                .add("resource_id", id).build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.ORDER_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Success toasts and closes the screen. Any other status shows the server's
                    // errorMessage, or the generic failure text when that field is absent; a body
                    // that is not JSON also ends in the generic failure.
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
     * Posts the toast to the main thread, so the OkHttp callbacks, which run on a background
     * thread, can call it.
     */
    private void show(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(ResourcesOrderActivity.this, message);
            }
        });
    }
}

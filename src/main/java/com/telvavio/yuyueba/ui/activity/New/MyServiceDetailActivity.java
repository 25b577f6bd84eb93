/*
 * Shows one of the user's services and the booking slots of its first listed day. onCreate fills
 * the title, text and image from the extras, then asks NEW_YUYUE_DETAIL for the days of the
 * service. Only the first day is shown: its date goes to the header and its slots to a list.
 * Tapping a slot calls seeSlot, which forwards to TimeServiceDeatailActivty with data chosen by
 * the slot's state.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyServiceDetailAdapter;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One of the user's services (extras "serviceId", "imageurl", "title", "detail") with the time
 * slots of its first coming day.
 */
public class MyServiceDetailActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView tvDate;
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_detail);
        // Kept in a field because both the request URL and the list adapter need it.
        serviceId = getIntent().getStringExtra("serviceId");
        ((TextView) findViewById(R.id.tv_service_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_service_detail)).setText(getIntent().getStringExtra("detail"));
        String image = getIntent().getStringExtra("imageurl");
        // Without an image name, Glide is not called and the image view keeps its layout default.
        if (image != null && !image.isEmpty()) {
            Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + image).into((ImageView) findViewById(R.id.iv_service_image));
        }
        tvDate = findViewById(R.id.tv_service_date);
        recyclerView = findViewById(R.id.service_time_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id is appended to the query as given, under the parameter name appointmentId.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.NEW_YUYUE_DETAIL + "?appointmentId=" + serviceId).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(MyServiceDetailActivity.this, "网络连接失败，请检查网络！");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // A non-200 status or a missing data key leaves the screen with only
                            // the header fields from the extras, and no message is shown.
                            if (!"200".equals(object.optString("status")) || !object.has("data")) {
                                return;
                            }
                            // The server returns a JSON array of days, each with its own slot
                            // list, and TypeToken lets Gson build the typed List.
                            final List<YuYueTimeBean> days = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<YuYueTimeBean>>() {}.getType());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty day list leaves the date and the list blank.
                                    if (days.isEmpty()) {
                                        return;
                                    }
                                    // Only the first day is used; any later days in the reply are
                                    // ignored.
                                    YuYueTimeBean day = days.get(0);
                                    tvDate.setText(day.getTimeDate());
                                    // A null slot list becomes an empty one, so the adapter and
                                    // the click lookup below always have a list to work with.
                                    final List<YuYueTimeBean.Times> times = day.getTimes() == null
                                            ? new ArrayList<YuYueTimeBean.Times>() : day.getTimes();
                                    // The adapter also gets the day's full date and the service id
                                    // along with the slots.
                                    MyServiceDetailAdapter adapter = new MyServiceDetailAdapter(MyServiceDetailActivity.this,
                                            times, day.getTimeDateAll(), serviceId);
                                    adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                                        @Override
                                        public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                            // Uses the same times list the adapter was given, so a
                                            // position maps straight to its slot.
                                            seeSlot(times.get(position));
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 查看详情 of a slot: a free (1) or paused (5) slot is drawn from extras, with its stop or
     * restart button; a booked one is fetched by its timeId.
     */
    private void seeSlot(YuYueTimeBean.Times slot) {
        // timeId is passed as a string in both branches; for example, timeId 42 becomes "42".
        Intent intent = new Intent(this, TimeServiceDeatailActivty.class).putExtra("timeId", "" + slot.getTimeId());
        // For type 1 or 5 the detail screen needs nothing from the server, so the service fields
        // and slot numbers travel as extras, and orderType carries the type as text ("1" or "5").
        if (slot.getTimeType() == 1 || slot.getTimeType() == 5) {
            intent.putExtra("type", 1)
                    .putExtra("imageurl", getIntent().getStringExtra("imageurl"))
                    .putExtra("title", getIntent().getStringExtra("title"))
                    .putExtra("detail", getIntent().getStringExtra("detail"))
                    .putExtra("timeNumber", slot.getTimeNumber())
                    .putExtra("timeOrderNumber", slot.getTimeOrderNumber())
                    .putExtra("timeStart", slot.getTimeStart())
                    .putExtra("orderType", "" + slot.getTimeType());
        } else {
            // Any other type, for example 3, sends only timeId and type 2.
            intent.putExtra("type", 2);
        }
        startActivity(intent);
    }
}

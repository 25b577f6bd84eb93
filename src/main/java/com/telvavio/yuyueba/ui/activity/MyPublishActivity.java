/*
 * Shows the signed-in user's own published items in a vertical list and opens DetailActivity when
 * one is tapped. Each onResume clears the list and starts a form POST carrying the stored user id
 * and page 1. The OkHttp callback parses the JSON reply into MyPublishBean objects and posts
 * message 17 to the main-thread handler, which builds a fresh adapter and item click listener. A
 * failed request posts message 18, which shows a toast. The pull-to-refresh and load-more gestures
 * only show a no-more-data toast and close their indicator, so no further pages are ever
 * requested.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.MyPublishAdapter;
import com.telvavio.yuyueba.bean.MyPublishBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishActivity extends AppCompatActivity {
    @BindView(R.id.publish_recycler_view)
    RecyclerView publishRecyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    /**
     * Starts as an empty bean and is replaced in onCreate by the row read through DBUtils. The
     * lifecycle runs onCreate before onResume, so the id read in getPublishUrl comes from the
     * stored user.
     */
    private UserDetailBean userBean = new UserDetailBean();
    MyPublishAdapter adapter;
    MyPublishAdapter.ViewHolder holder;
    /**
     * Cleared on each resume and then replaced as a whole by the list Gson builds on the network
     * callback thread. The click listener reads this field when a tap happens, so it indexes the
     * newest list.
     */
    private List<MyPublishBean> publishBeanList = new ArrayList<>();

    /**
     * Built while the activity's fields are initialised on the main thread, so it uses the main
     * looper and its callback may touch views. Network callbacks reach the UI only through this
     * handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 17) {
                // A new adapter is needed on each load because publishBeanList now points to a new
                // list object, while any earlier adapter still holds the list that was cleared.
                adapter = new MyPublishAdapter(MyPublishActivity.this,publishBeanList);
                publishRecyclerView.setAdapter(adapter);
                adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                    @Override
                    public void OnItemClick(View view, RecyclerView.ViewHolder holder, int layoutPosition) {
                        Intent intent = new Intent(MyPublishActivity.this,DetailActivity.class);
                        // layoutPosition indexes the current publishBeanList. DetailActivity
                        // receives the item's publish_id together with an isPublish flag of "1".
                        intent.putExtra("publish_id", publishBeanList.get(layoutPosition).getPublish_id());
                        intent.putExtra("isPublish", "1");
                        startActivity(intent);
                    }
                });
            }
            if (message.what == 18) {
                Toast.makeText(MyPublishActivity.this,"网络连接失败",Toast.LENGTH_SHORT).show();
            }

            // Toggles the row held in holder between two states. A button reading "开启" becomes
            // "暂停" with status "进行中"; any other text becomes "开启" with status "已停用".
            if (message.what == 19) {
                if (holder.btnStatus.getText().toString().equals("开启")) {
                    holder.btnStatus.setText("暂停");
                    holder.status.setText("进行中");
                }else {
                    holder.btnStatus.setText("开启");
                    holder.status.setText("已停用");
                }
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyPublishActivity");
        // Refetches on every return to the foreground, including coming back from DetailActivity,
        // so the list reflects the server each time.
        getPublishUrl();
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyPublishActivity");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypublish);
        ButterKnife.bind(this);
        userBean = DBUtils.queryUserDetail(MyPublishActivity.this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        publishRecyclerView.setLayoutManager(manager);
        initData();
    }

    private void initData() {
        // Turns on the load-more gesture. Both listener callbacks below must call their finish
        // method, or the refresh indicator keeps spinning.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                Toast.makeText(MyPublishActivity.this, "已经没有更多数据了", Toast.LENGTH_SHORT).show();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                Toast.makeText(MyPublishActivity.this, "下拉加载已经没有更多数据了", Toast.LENGTH_SHORT).show();
                refreshLayout.finishRefreshLoadMore();
            }
        });
    }

    private void getPublishUrl() {
        // Empties the list and notifies any existing adapter so stale rows disappear while the
        // request runs. On the first load the adapter is still null, so only the clear happens.
        publishBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // enqueue runs the call asynchronously and invokes both callbacks off the main thread,
        // which is why they only send handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The user id is trimmed, and the page is always "1".
                FormBody body = new FormBody.Builder()
                        .add("user_id", userBean.getUserId().toString().trim())
                        .add("page", "1")
                        .build();
                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.booking.example/booking/publish/myPublish.php", "/booking/publish/myPublish.php"))
                        .post(body)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(18);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Checks run in order: a status key, a status of "200", then a data
                            // array. If any check fails, no message is sent and the screen stays
                            // empty with no toast. A JSONException is only printed.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                // org.json's getString coerces a numeric status, so both 200 and
                                // "200" pass this check.
                                if (jsonObject.getString("status").equals("200")) {
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        // Swaps the field to a new list rather than filling the
                                        // old one; message 17 then binds this new list.
                                        publishBeanList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<MyPublishBean>>(){}.getType());
                                        handler.sendEmptyMessage(17);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
}

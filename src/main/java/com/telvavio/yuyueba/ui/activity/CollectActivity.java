/*
 * Shows the user's collected items fetched from the server and lets entries be deleted from the
 * list. onCreate binds the views, loads the home location and user detail from the local database,
 * wires the back and edit controls, and then starts the list request. Each request is built on a
 * plain Thread and enqueued with OkHttp, so its callback does not run on the main thread. The
 * callback reports back only through integer messages to the handler, which touches the views. The
 * callbacks and the handler share collectBeanList, deleteId and adapter.
 */
package com.telvavio.yuyueba.ui.activity;

import app.api.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.CollectItemRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.CollectBean;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.listener.OnDeleteItemClickListener;
import com.githang.statusbar.StatusBarCompat;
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

public class CollectActivity extends AppCompatActivity {
    @BindView(R.id.collect_edit)
    TextView collectEdit;
    @BindView(R.id.collect_recycler_view)
    RecyclerView collectRecyclerView;
    /**
     * Created both by each edit tap and by the handler after a successful list load; message 9
     * calls notifyDataSetChanged on whichever instance was set last.
     */
    CollectItemRecyclerViewAdapter adapter;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Starts empty; a successful list response replaces the whole reference on an OkHttp thread,
     * and the handler reads it after message 8.
     */
    private List<CollectBean> collectBeanList = new ArrayList<>();
    /**
     * Placeholder only; onCreate replaces both beans from DBUtils before getCollectUrl reads their
     * getters.
     */
    private HomeLocationBean homeLocationBean = new HomeLocationBean();
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Holds only 1 or 2 and is passed to every new adapter. For example, it starts at 1, the first
     * edit tap makes it 2, and the second makes it 1 again.
     */
    private int state = 1;
    /**
     * Id from the most recent delete click. The delete request body reads it, and so does the
     * handler's removal loop after message 9.
     */
    private String deleteId;

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are paired under the same name, with onPause ending what onResume
        // starts.
        StatService.onPageStart(this, "CollectActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CollectActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // Must follow setContentView so the annotated views exist; initData dereferences them
        // right after.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // Loaded before getCollectUrl because the request body reads the longitude, latitude and
        // user id from these beans.
        homeLocationBean = DBUtils.queryHomeLocation(this);
        userDetailBean = DBUtils.queryUserDetail(this);
        initData();
        getCollectUrl();
    }

    private void initData() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        collectRecyclerView.setLayoutManager(layoutManager);
        collectEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between the two values on every tap, then rebuilds the adapter so the list
                // is shown with the new value.
                if (state == 1) {
                    state = 2;
                } else {
                    state = 1;
                }
                // Each tap makes a fresh adapter over the current list and state and attaches a
                // new delete listener to it.
                adapter = new CollectItemRecyclerViewAdapter(CollectActivity.this, collectBeanList, state);
                collectRecyclerView.setAdapter(adapter);
                adapter.setOnDeleteItemClickListener(new OnDeleteItemClickListener() {
                    @Override
                    public void OnDeleteItemClick(View view, RecyclerView.ViewHolder holder, String id) {
                        Toast.makeText(CollectActivity.this, "删除条目" + id, Toast.LENGTH_LONG).show();
                        // The id is stored in the field before the request starts, because the
                        // worker thread and later the handler read deleteId rather than a
                        // parameter.
                        deleteId = id;
                        deleteCollectUrl();
                    }
                });
            }
        });
    }

    private void getCollectUrl() {
        // The thread only builds and enqueues the request; OkHttp then runs the call on its own
        // threads, so results go through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                // Page is fixed at "1", so only the first page of collected items is requested.
                FormBody.Builder mFormBody = new FormBody.Builder()
                        .add("longitude", homeLocationBean.getLongitude())
                        .add("latitude", homeLocationBean.getLatitude())
                        .add("page", "1")
                        .add("user_id", userDetailBean.getUserId());
                System.out.println("收藏列表参数----------" + userDetailBean.getUserId());
                FormBody body = mFormBody.build();
                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.appserver.example/app/collecting/query.php", "/app/collecting/query.php"))
                        .post(body)
                        .build();
                mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Message 7 makes the handler show the network failure toast.
                        handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jb = new JSONObject(response.body().string());
                            // Outcomes: status "200" with data replaces the list and sends 8. Any
                            // other status sends 7. A JSON parse error sends 7. Status "200"
                            // without data, or no status key at all, sends nothing.
                            if (jb.has("status")) {
                                if (jb.getString("status").equals("200")) {
                                    if (jb.has("data")) {
                                        JSONArray jr = jb.getJSONArray("data");
                                        Gson gson = new Gson();
                                        // Gson maps each element of the data array to a
                                        // CollectBean, and the field is reassigned here on the
                                        // callback thread.
                                        collectBeanList = gson.fromJson(jr.toString(), new TypeToken<List<CollectBean>>() {
                                        }.getType());
                                        handler.sendEmptyMessage(8);
                                    }
                                } else {
                                    handler.sendEmptyMessage(7);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(7);
                        }
                    }
                });
            }
        }).start();
    }

    //删除
    private void deleteCollectUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody.Builder mFormBody = new FormBody.Builder()
                        .add("collecting_id", deleteId);
                FormBody body = mFormBody.build();
                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.appserver.example/app/collecting/delete.php", "/app/collecting/delete.php"))
                        .post(body)
                        .build();
                mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(7);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jb = new JSONObject(response.body().string());
                            // Only status "200" with a data array sends 9. Any other status, a
                            // missing key or a JSON error sends no message, while a transport
                            // failure sends 7.
                            if (jb.has("status")) {
                                if (jb.getString("status").equals("200")) {
                                    if (jb.has("data")) {
                                        jb.getJSONArray("data");
                                        handler.sendEmptyMessage(9);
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

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 7) {//网络请求失败
                Toast.makeText(CollectActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 8) {// 收藏列表
                // Rebuilds the adapter over the newly fetched list with the current state value.
                adapter = new CollectItemRecyclerViewAdapter(CollectActivity.this, collectBeanList, state);
                collectRecyclerView.setAdapter(adapter);
            }
            if (msg.what == 9) {// 删除
                Toast.makeText(CollectActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                for (int i = 0; i < collectBeanList.size(); i++) {
                    if (collectBeanList.get(i).getCollecting_id() == deleteId) {
                        collectBeanList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            return false;
        }
    });
}

/*
 * Shows the locally stored user's published services in a list, and lets the user switch all of
 * them on or off or delete one. The list is fetched with OkHttp. Results are passed as numbered
 * messages to the main-thread handler, which either shows a toast or builds a new adapter from
 * serviceBeanList. Delete requests arrive as EventBus map events. A successful delete, open-all or
 * close-all reloads the list. The on/off state is stored in the "open" preference and mirrored in
 * the tag field and the iv_set icon.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyServiceSetAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.MyPublishServiceBean;
import com.telvavio.yuyueba.ui.customView.MyListView;
import com.telvavio.yuyueba.utils.LogUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewServiceSetActivity extends AppCompatActivity {
    /**
     * Both views are assigned by NewServiceSetActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.iv_set)ImageView iv_set;
    @BindView(R.id.list_order) MyListView list_order;
    private ProgressDialog mProgressDialog;

    /**
     * Used as the page name for the StatService start/end pair and as the log tag in the
     * open/close requests.
     */
    private final String TAG = "NewServiceSetActivity";
    /**
     * Replaced in onCreate by the row from DBUtils; its userId goes into the list, open-all and
     * close-all URLs.
     */
    private UserDetailBean userBean = new UserDetailBean();
     private MyServiceSetAdapter mypublishServiceAdapter;
    /**
     * 1 means services are on (icon_message_on) and 2 means off (icon_message_off); set from the
     * "open" preference in initListener and flipped on each click.
     */
    private int tag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_set);
        // Must run before initListener, which reads iv_set.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without this, onDeleteService receives no events.
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // Must be loaded before initListener and initData, because both read userBean.getUserId().
        userBean = DBUtils.queryUserDetail(this);

        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under TAG; onPause ends it, so each visible period is counted once.
        StatService.onPageStart(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, TAG);
    }

    //获取我的服务列表
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.MY_SERVICE_LIST+"?userId=" + userBean.getUserId().toString().trim())
                        .get()
                        .build();
                System.out.println("请求地址"+UrlPath.MY_SERVICE_LIST+"?userId=" + userBean.getUserId().toString().trim());
                Call call = okHttpClient.newCall(request);
                // The callbacks run off the main thread, so they only set fields and post handler
                // messages, and never touch views directly.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Message 5 shows the network-failure toast.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {

                            // Any parse or other exception lands in the catch below and is only
                            // printed, so the screen stays unchanged.
                            JSONObject data_object = new JSONObject(response.body().string());
                            System.out.println("我的服务"+data_object);
                            if(data_object.has("status")){
                                String status = data_object.getString("status");
                                if(status.equals("200")){
                                    if(data_object.has("data")){
                                        // Empties the list the current adapter still holds before
                                        // the field is replaced with the newly parsed one.
                                        if(serviceBeanList!=null){
                                            serviceBeanList.clear();
                                        }
                                        JSONArray jsonArray = data_object.getJSONArray("data");
                                        Gson gson = new Gson();
                                        //用TypeToken可以获得数据类型
                                        serviceBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<MyPublishServiceBean>>() {}.getType());
                                        mypublishServiceAdapter = null;
                                        // Message 6 makes setViewData build a new adapter on the
                                        // main thread from the new list.
                                        handler.sendEmptyMessage(6);
                                    }
                                }else if(status.equals("202")){
                                    // Status 202 shows a "no services" toast and leaves the
                                    // previous list on screen; any other status is ignored.
                                    handler.sendEmptyMessage(7);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Receives every Map posted on the default bus; only event "deleteServiceData" triggers a
     * delete, using the map's "id". MAIN delivery lets deleteService create its dialog safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteService(Map<String, String> mapData) {
        Log.e("tag", "onDeleteService" + mapData.toString());
        if (mapData.get("event").equals("deleteServiceData")) {
            //删除服务
            deleteService(mapData.get("id"));
        }
    }

    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    private void initListener() {
        // Only a stored value of 2 means off; any other value, including an unset preference,
        // shows the on state.
        if (PreferenceHelper.getInstance().getInt("open") == 2) {
            tag = 2;
            iv_set.setBackgroundResource(R.drawable.icon_message_off);
        } else {
            tag = 1;
            iv_set.setBackgroundResource(R.drawable.icon_message_on);
        }
        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon and preference change at once, without waiting for the server's reply.
                if (tag == 1) {
                    tag = 2;
                    iv_set.setBackgroundResource(R.drawable.icon_message_off);
                    closeAllService(userBean.getUserId());
                    PreferenceHelper.getInstance().putInt("open", 2);
                } else {
                    tag = 1;
                    iv_set.setBackgroundResource(R.drawable.icon_message_on);
                    openAllService(userBean.getUserId());
                    PreferenceHelper.getInstance().putInt("open", 1);
                }
            }
        });
    }

    /**
     * Written on the OkHttp callback thread in initData and read on the main thread by setViewData
     * after message 6.
     */
    private List<MyPublishServiceBean> serviceBeanList;

    /**
     * Shows a progress dialog, then sends the id as appointmentId. Every response path dismisses
     * the dialog on the UI thread. On status 200 the list is reloaded with initData.
     */
    private void deleteService(String id) {
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(UrlPath.DELETE_SERVICE_IN_SET+"?appointmentId="+id)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewServiceSetActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(NewServiceSetActivity.this, "删除服务失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject data_object = new JSONObject(response.body().string());
                    System.out.println("删除服务返回"+data_object);
                    if(data_object.has("status")) {
                        // The runnable captures code, so the UI-thread check sees the status read
                        // here.
                        String code = data_object.getString("status");
                        NewServiceSetActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    initData();
                                    ToastUtil.showShortToast(NewServiceSetActivity.this, "删除服务成功");
                                } else {
                                    ToastUtil.showShortToast(NewServiceSetActivity.this, "删除服务失败");
                                }
                            }
                        });
                    } else {
                        // A reply without "status" is treated the same as a failed delete.
                        showDeleteFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showDeleteFailed();
                }
            }
        });
    }

    /**
     * Shared failure path for the OkHttp callback thread; it switches to the UI thread before
     * dismissing the dialog and showing the toast.
     */
    private void showDeleteFailed() {
        NewServiceSetActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(NewServiceSetActivity.this, "删除服务失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Built on the main thread, so handleMessage runs there. The codes are: 5 network failure, 6
     * list ready, 7 no services, 11 and 12 reload after open-all or close-all.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 5) {
                Toast.makeText(NewServiceSetActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 6) {
                setViewData();
            } else if (msg.what == 7) {
                Toast.makeText(NewServiceSetActivity.this, "没有服务", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 11) {
                initData();
            } else if (msg.what == 12) {
                initData();
            }
            return false;
        }
    });

    /**
     * A fresh adapter is created on each load rather than refreshing the old one; initData sets
     * the old reference to null first.
     */
    private void setViewData() {
        mypublishServiceAdapter = new MyServiceSetAdapter(serviceBeanList, NewServiceSetActivity.this);
        list_order.setAdapter(mypublishServiceAdapter);
    }


    //开启全部服务
    private void openAllService(final String userID) {
        // Failures are ignored. Only status "200" posts message 11, which reloads the list to show
        // the new state.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.OPEN_ALL_SERVICE+"?userId=" + userID)
                        .get()
                        .build();
                LogUtils.d(TAG , "open:"+UrlPath.OPEN_ALL_SERVICE+"?userId=" + userID);
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject data_object = new JSONObject(response.body().string());
                            System.out.println("开启全部服务"+data_object);
                            if (data_object.has("status")) {
                                String status = data_object.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(11);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }    //关闭全部服务
    /**
     * Mirror of openAllService using CLOSE_ALL_SERVICE; a "200" reply posts message 12 to reload
     * the list.
     */
    private void closeAllService(final String userID) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.CLOSE_ALL_SERVICE+"?userId=" + userID)
                        .get()
                        .build();
                LogUtils.d(TAG , "close:"+UrlPath.CLOSE_ALL_SERVICE+"?userId=" + userID);
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject data_object = new JSONObject(response.body().string());
                            System.out.println("关闭全部服务"+data_object);
                            if (data_object.has("status")) {
                                String status = data_object.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(12);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }
}

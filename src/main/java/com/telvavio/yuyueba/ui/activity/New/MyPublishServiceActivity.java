/*
 * Fetches the current user's service orders and shows them in a plain ListView. callNetData
 * enqueues an OkHttp GET from a worker thread. The callback parses the data array of a 200 reply
 * into serviceBeanList, then signals the main-thread handler with code 6, which runs initView to
 * attach a new adapter. Codes 7 and 5 only show a toast. serviceBeanList stays null until the
 * first successful load, and initView runs only after it has been set.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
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
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于展示我的服务订单列表
 */
public class MyPublishServiceActivity extends AppCompatActivity {
    @BindView(R.id.listview)
    ListView listview;

    /**
     * Null until a 200 reply with data arrives; the callback assigns it before posting code 6.
     */
    private List<MyPublishServiceBean> serviceBeanList;
    private List<String> list=new ArrayList<>();
    private MyServiceSetAdapter mypublishServiceAdapter;
    private UserDetailBean userBean=new UserDetailBean();
    /**
     * Created on the main thread, so its callback may touch views; codes 7 and 5 leave whatever
     * list is already shown.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==6){
                initView();
            }else if (msg.what==7){
                Toast.makeText(MyPublishServiceActivity.this,"没有订单",Toast.LENGTH_SHORT).show();
            }else if (msg.what==5){
                Toast.makeText(MyPublishServiceActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,"MyPublishServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyPublishServiceActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypublish_service);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.statusBarColor),true);
        ButterKnife.bind(this);
        // Must precede callNetData, which reads the user id to build the URL.
        userBean=DBUtils.queryUserDetail(this);
        callNetData();
        initClick();

    }

    private void initClick() {

    }


    private void callNetData() {
        // The thread only enqueues the request; OkHttp runs the call and its callbacks on its own
        // thread, which is why results travel through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client=new OkHttpClient();
                // Example: a user id of 15 gives ?userId=15 after trim; no status filter is sent.
                Request request=new Request.Builder()
                        .url(UrlPath.MY_SERVICE_LIST+"?userId="+userBean.getUserId().toString().trim())
                        .get()
                        .build();
                System.out.println("请求地址"+UrlPath.MY_SERVICE_LIST+"?userId="+userBean.getUserId().toString().trim());
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            System.out.println("我的服务订单"+jsonObject);
                            // A reply with no status, or with a status other than 200 or 202,
                            // posts nothing and leaves the screen unchanged.
                            if (jsonObject.has("status")){
                                String status=jsonObject.getString("status");
                                if (status.equals("200")){
                                    if (jsonObject.has("data")) {
                                        // Empties the previous list, which the current adapter
                                        // still holds, just before the field is replaced with
                                        // Gson's new list.
                                        if (serviceBeanList != null) {
                                            serviceBeanList.clear();
                                        }
                                        JSONArray dataArray=jsonObject.getJSONArray("data");
                                        serviceBeanList=new Gson().fromJson(dataArray.toString(), new TypeToken<List<MyPublishServiceBean>>() {}.getType());
                                        handler.sendEmptyMessage(6);
                                    }
                                }else if (status.equals("202")){
                                    handler.sendEmptyMessage(7);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // A non-JSON body or a read failure gets the same network-failure
                            // toast as a failed connection.
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();

    }



    private void initView() {
        // Builds a new adapter on every code-6 message, so a reload replaces the list rather than
        // updating it.
        mypublishServiceAdapter=new MyServiceSetAdapter(serviceBeanList,MyPublishServiceActivity.this);
        listview.setAdapter(mypublishServiceAdapter);
    }

    /**
     * Reached through the binding class, which puts a debounced click listener on ll_back.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the current user's draft posts (statusId 4) in a swipeable list, and a tapped draft opens
 * the edit screen. onCreate binds the views, reads the stored user from DBUtils, then calls
 * callNetData. callNetData enqueues an OkHttp GET, and the response callback parses the JSON into
 * homeItemBeanList. The callback then reports the outcome to the main-thread handler with code 5,
 * 6 or 7. Only the handler touches the views: code 6 builds the adapter through setViewData, codes
 * 7 and 5 hide the list, and 5 also shows a toast. homeItemBeanList is shared: the callback
 * replaces it, and the item-click listener reads it by position.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyDraftsAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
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
 * 草稿箱---主要用于编辑发布信息
 */
public class MyDraftsActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate before callNetData starts, so it is set by the time
     * the handler first uses it.
     */
    @BindView(R.id.list_drafts)
    SideslipListView list_drafts;
    private MyDraftsAdapter adapter;
    /**
     * Sent unchanged as the statusId query parameter on every request.
     */
    private int statusId=4;//草稿箱
    private UserDetailBean userBean=new UserDetailBean();
    /**
     * Replaced by the Gson result on each successful load, so the adapter and the click listener
     * read the list from the latest 200 reply.
     */
    private List<NewHomeItemBean> homeItemBeanList=new ArrayList<>();
    /**
     * Created on the main thread, so handleMessage runs where views may be changed, while the
     * OkHttp callback thread only posts codes here.
     */
    private Handler handler=new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==6) {//有数据
                list_drafts.setVisibility(View.VISIBLE);
                // Builds a new adapter on every code-6 message, from the list the callback
                // assigned just before sending it.
                setViewData();
            }else if (msg.what==7){//没数据
                list_drafts.setVisibility(View.GONE);
            }else if (msg.what==5){//请求失败
                list_drafts.setVisibility(View.GONE);
                Toast.makeText(MyDraftsActivity.this,"加载失败，请稍后重试",Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so StatService times each visible stretch of this page
        // under the same name.
        StatService.onPageStart(this,"MyDraftsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyDraftsActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_drafts);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);

        // Must run before callNetData, because the URL is built from userBean.getUserId().
        userBean= DBUtils.queryUserDetail(this);
        callNetData();
    }

    //获取草稿箱数据
    private void callNetData() {


        // This thread only builds and enqueues the request; OkHttp runs the call and both
        // callbacks on its own threads, so results are handed to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取网络数据
                OkHttpClient client=new OkHttpClient();

                // Example: a user id of 15 gives a URL ending in ?userId=15&statusId=4, with trim
                // stripping whitespace around the id's string form.
                Request request=new Request.Builder()
                        .url(UrlPath.MY_PUBLISH_LIST+"?userId="+userBean.getUserId().toString().trim()+"&statusId="+statusId)
                        .get()
                        .build();
                System.out.println("请求地址"+UrlPath.MY_PUBLISH_LIST+"?userId="+userBean.getUserId().toString().trim()+"&statusId="+statusId);
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            System.out.println("我的发布"+jsonObject);
                            // A reply without a status key sends no message, so the screen keeps
                            // its previous state.
                            if (jsonObject.has("status")){
                                String status=jsonObject.getString("status");
                                // Clearing comes before the status check, so every reply that
                                // carries a status empties the list the current adapter holds.
                                if(homeItemBeanList!=null){
                                    homeItemBeanList.clear();
                                }
                                if (status.equals("200")){
                                    if (jsonObject.has("data")){
                                        JSONArray dataArray=jsonObject.getJSONArray("data");
                                        // Gson returns a new list instance, and setViewData hands
                                        // that instance to a new adapter.
                                        homeItemBeanList=new Gson().fromJson(dataArray.toString(), new TypeToken<List<NewHomeItemBean>>() {}.getType());
                                        // A 200 reply without a data key sends no message at all.
                                        handler.sendEmptyMessage(6);
                                    }
                                }else if(status.equals("202")){//无数据
                                    handler.sendEmptyMessage(7);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Any parse or read failure, such as a non-JSON body, is reported with
                            // the same code 5 as a failed connection.
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    //加载界面
    public void setViewData(){
        // The adapter receives both the current list and the list view itself.
        adapter=new MyDraftsAdapter(MyDraftsActivity.this,homeItemBeanList,list_drafts);
        list_drafts.setAdapter(adapter);
        list_drafts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //去往编辑页
                Intent intent=new Intent(MyDraftsActivity.this,NewEditPublishActivity.class);
                // position indexes homeItemBeanList directly, which matches only while the adapter
                // shows that same list in the same order; concatenating with "" sends publishId as
                // a string extra.
                intent.putExtra("publishId",""+homeItemBeanList.get(position).getPublishId());
                startActivity(intent);
            }
        });
    }


    /**
     * Reached through the binding class, which attaches a debounced click listener to ll_back.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }
}

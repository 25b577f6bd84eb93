/*
 * Lists the user's saved titles fetched from the server, in one of two modes chosen by the "type"
 * extra. Type 1, the default, opens the editor for a tapped title; any other value returns the
 * tapped title text to the caller with RESULT_OK. Adding or editing starts the editor with request
 * code 210, and onActivityResult fetches the list again when request code 210 or 230 returns. The
 * HTTP call runs on an OkHttp background thread, and parsing and view updates are posted to the UI
 * thread. After each successful load, setViewData rebuilds the adapter and then reads the contact
 * and photo-text records from the local database and prints them.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyTitleListAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ContactsEntity;
import com.telvavio.yuyueba.bean.newbean.PhotoEntity;
import com.telvavio.yuyueba.bean.newbean.PhotoTextEntity;
import com.telvavio.yuyueba.bean.newbean.TitleBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的标题库的管理界面
 */

public class MyTitleListActivity extends AppCompatActivity {
    @BindView(R.id.listview)
    SideslipListView listView;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;//添加标题
    @BindView(R.id.ll_none)
    LinearLayout ll_none;//标记暂无数据显示
    MyTitleListAdapter titleListAdapter;
    List<String> list = new ArrayList<>();
    private List<TitleBean> titleEntityList = new ArrayList<>();
    private List<PhotoEntity> photoEntityList = new ArrayList<>();//图片库数据集合
    private List<ContactsEntity> contactsEntityList = new ArrayList<>();//联系人库数据集合
    private List<PhotoTextEntity> photoTextEntityList = new ArrayList<>();//图文库数据集合
    /**
     * Mode flag read from the starting intent: 1 means edit and any other value means pick and
     * return.
     */
    private int type = 1;
    private UserDetailBean userBean = new UserDetailBean();

    // 统计
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyTitleListActivity");
    }

    // 统计
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyTitleListActivity");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mytitle_list);
        int color = getResources().getColor(R.color.titleBg);
        StatusBarCompat.setStatusBarColor(this, color, true);
        // A caller that sends no extra gets mode 1.
        type = getIntent().getIntExtra("type", 1);
        ButterKnife.bind(this);
        // The user must be loaded before callNetData, because the request URL carries the user id.
        userBean =  DBUtils.queryUserDetail(this);
        callNetData();
        initClick();
    }

    private void initClick(){
        //添加标题
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTitleListActivity.this, PublishSetTitleActivity.class);
                intent.putExtra("type",1);
                // The result code is not checked in onActivityResult, so the list is fetched again
                // however the editor closes.
                startActivityForResult(intent,210);
            }
        });
    }

    //获取titlelist列表
    private void callNetData(){
        // Clears the list object the current adapter holds and notifies the adapter, so old rows
        // disappear while the new request is in flight.
        titleEntityList.clear();
        if (titleListAdapter != null) {
            titleListAdapter.notifyDataSetChanged();
        }
        // A new client is created for every fetch.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(UrlPath.GET_USER_TITLE + "?userId=" + userBean.getUserId()).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // onFailure runs on an OkHttp thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(MyTitleListActivity.this, "获取标题库失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read on the callback thread; if parsing fails, the exception is
                    // only printed and the screen stays as it was.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // A response without a status key produces no toast and no list update.
                    if (jsonObject.has("status")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String status = null;
                                try {
                                    // getString converts a numeric status to text, so both 200 and
                                    // "200" match the check below.
                                    status = jsonObject.getString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (status.equals("200")) {
                                    if (jsonObject.has("data")){
                                        try {
                                            JSONArray jArray = jsonObject.getJSONArray("data");
                                            // The parsed list replaces the field rather than
                                            // filling it, so the adapter built in setViewData
                                            // receives this new list.
                                            titleEntityList = new Gson().fromJson(jArray.toString(), new TypeToken<List<TitleBean>>() {}.getType());
                                            setViewData();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    ToastUtil.showShortToast(MyTitleListActivity.this, "获取标题库失败");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void setViewData(){
        // For example, "data": [] leaves the list empty, so the list view is hidden and the
        // no-data view is shown.
        if (titleEntityList != null && titleEntityList.size()>0){
            listView.setVisibility(View.VISIBLE);
            ll_none.setVisibility(View.GONE);
            // A new adapter is built on every load, and the item listener is set again to match
            // the mode.
            titleListAdapter = new MyTitleListAdapter(MyTitleListActivity.this,titleEntityList,listView);
            listView.setAdapter(titleListAdapter);
            if (type == 1){//点击编辑标题
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap is ignored while the list reports a visible delete control or
                        // disallows item clicks.
                        if (!listView.isDeleteShow()&&listView.isAllowItemClick()) {
                            Intent intent = new Intent(MyTitleListActivity.this, PublishSetTitleActivity.class);
                            // Type 2 tells the editor to edit an existing title; it receives the
                            // title text and its id.
                            intent.putExtra("type",2);
                            intent.putExtra("title",titleEntityList.get(position).getTitleDetail());
                            intent.putExtra("titleId",titleEntityList.get(position).getTitleId());
                            startActivityForResult(intent,210);
                        }
                    }
                });
            }else {//点击选择标题并返回
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!listView.isDeleteShow()&&listView.isAllowItemClick()) {
                            // Only the title text goes back to the caller, not its id.
                            Intent intent = new Intent();
                            intent.putExtra("title",titleEntityList.get(position).getTitleDetail());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }

        }else {
            listView.setVisibility(View.GONE);
            ll_none.setVisibility(View.VISIBLE);
        }
        // Contact entries whose type is not "1" to "4" print nothing.
        contactsEntityList = DBUtils.queryContactsEntityAll(MyTitleListActivity.this);
        for (int i=0;i<contactsEntityList.size();i++){
            if((contactsEntityList.get(i).getType()).equals("1")){//联系人库中的手机号
                System.out.println("联系人库中的手机号"+contactsEntityList.get(i).getContacts());
            } else if((contactsEntityList.get(i).getType()).equals("2")){//联系人库中的qq
                System.out.println("联系人库中的qq"+contactsEntityList.get(i).getContacts());
            }else if((contactsEntityList.get(i).getType()).equals("3")){//联系人库中的wx
                System.out.println("联系人库中的wx"+contactsEntityList.get(i).getContacts());
            }else if((contactsEntityList.get(i).getType()).equals("4")){//联系人库中的座机号
                System.out.println("联系人库中的座机号"+contactsEntityList.get(i).getContacts());
            }
        }
        photoTextEntityList = DBUtils.queryPhotoTextEntityAll(MyTitleListActivity.this);
        for (int i=0;i<photoTextEntityList.size();i++){
            System.out.println("图文库中的"+photoTextEntityList.get(i).getText()+"--------"+photoTextEntityList.get(i).getPhoto());
            // The photo field holds a comma-separated list; for example, "a.jpg,b.jpg" prints two
            // lines.
            String photoStr[] = photoTextEntityList.get(i).getPhoto().split(",");
            for (int j=0;j<photoStr.length;j++){
                System.out.println("获取到的图片"+photoStr[j]);
            }
        }
    }

    //获取页面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 210 and 230 both reload the list; any other code is ignored.
        switch (requestCode){
            case 210://添加或编辑标题的返回
                callNetData();
                break;
            case 230:
                callNetData();
                break;
        }
    }



    // 返回
    @OnClick(R.id.ll_back)
    void back() {
        // Bound to the back view by ButterKnife; with no result set, a caller in pick mode
        // receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

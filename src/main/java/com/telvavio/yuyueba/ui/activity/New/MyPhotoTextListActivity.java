/*
 * Lists the user's saved photo-and-text details, and the type extra decides what a tap does:
 * return the chosen detail to the caller, or open it for editing. onCreate reads the stored user
 * and type, then callNetData clears the list and enqueues an OkHttp GET. The callback moves to the
 * main thread with runOnUiThread. There a 200 reply is parsed into photoTextEntityList, and
 * setViewData builds the adapter and picks the click mode. Adding through ll_add and editing both
 * start NewTextDetailActivity with request code 210. onActivityResult reloads the whole list for
 * codes 210 and 230.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyPhotoTextListAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ContactsEntity;
import com.telvavio.yuyueba.bean.newbean.DetailsBean;
import com.telvavio.yuyueba.bean.newbean.PhotoEntity;
import com.telvavio.yuyueba.bean.newbean.TitleEntity;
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
 * 本类用于显示我发布活动的图文详情,点击可以编辑
 */
public class MyPhotoTextListActivity extends AppCompatActivity{

    List<String> list=new ArrayList<>();

    @BindView(R.id.listview)
    SideslipListView listView;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private List<TitleEntity> titleEntityList=new ArrayList<>();
    private List<PhotoEntity> photoEntityList=new ArrayList<>();
    private List<ContactsEntity> contactsEntityList=new ArrayList<>();
    private List<DetailsBean> photoTextEntityList=new ArrayList<>();//详情实体类
    /**
     * Reused buffer of image URLs for the tapped item, cleared and refilled on each click before
     * it goes into an Intent.
     */
    private ArrayList<String> photoLists=new ArrayList<>();
    /**
     * Defaults to 1 when the launching Intent has no type extra; it sets the title in callNetData
     * and the click mode in setViewData.
     */
    private int type=1;//2 选择详情并返回结果
                        //其他 点击进入编辑页面
    private UserDetailBean userBean=new UserDetailBean();
    /**
     * Null until the first non-empty load, which is why callNetData checks it before notifying.
     */
    MyPhotoTextListAdapter photoTextListAdapter;
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,"MyPhotoTextListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyPhotoTextListActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myphototext_list);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);
        ButterKnife.bind(this);
        userBean=DBUtils.queryUserDetail(this);
        // Read before callNetData, which uses it to choose the title text.
        type=getIntent().getIntExtra("type",1);
        callNetData();
        initClick();
    }
    private void initClick() {
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //此处对应的新的图文详情
                Intent intent=new Intent(MyPhotoTextListActivity.this,NewTextDetailActivity.class);
                // Type 1 asks NewTextDetailActivity for a new detail, unlike the type 2 edit
                // launch; request code 210 makes onActivityResult reload the list.
                intent.putExtra("type",1);
                startActivityForResult(intent,210);
            }
        });
    }

    /**
     * Resets and reloads the list; called from onCreate and again from onActivityResult after an
     * add or edit.
     */
    private void callNetData() {
        if (type==2){
            tv_title.setText("选择详情");
        }
        // The adapter holds this same list instance, so clearing it and notifying shows an empty
        // list while the request is in flight.
        photoTextEntityList.clear();
        if (photoTextListAdapter!=null){
            photoTextListAdapter.notifyDataSetChanged();
        }
        //获取网络数据
        OkHttpClient client=new OkHttpClient();

        // Only userId is sent, so selection mode and edit mode fetch the same data.
        Request request=new Request.Builder()
                .url(UrlPath.GET_MY_DETAILS_LIST+"?userId="+userBean.getUserId())
                .get()
                .build();
        // enqueue runs the call on OkHttp's own thread, so every path that shows a toast or
        // touches views goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(MyPhotoTextListActivity.this,"获取详情库失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read and parsed on the network thread; only status handling and
                    // list building move to the main thread.
                    JSONObject jsonObject=new JSONObject(response.body().string());
                    if (jsonObject.has("status")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String status= null;
                                try {
                                    status = jsonObject.getString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Any status other than 200 shows the failure toast, and the list
                                // stays emptied by callNetData without switching to ll_none.
                                if (status.equals("200")){
                                    // A 200 reply without a data key shows nothing and keeps the
                                    // emptied list.
                                    if (jsonObject.has("data")){
                                        try {
                                            JSONArray dataArray=jsonObject.getJSONArray("data");
                                            // Replaces the field with Gson's new list, which
                                            // setViewData then hands to a new adapter.
                                            photoTextEntityList=new Gson().fromJson(dataArray.toString(), new TypeToken<List<DetailsBean>>() {}.getType());
                                            setViewData();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }else{
                                    ToastUtil.showShortToast(MyPhotoTextListActivity.this,"获取详情库失败");
                                }
                            }
                        });
                    }else{
                        // A reply without a status key is reported as a load failure.
                        showLoadFailed();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Reached on a non-JSON body or a failure while reading it.
                    showLoadFailed();
                }
            }
        });
    }

    /**
     * Wraps the toast in runOnUiThread because callers run on the OkHttp callback thread.
     */
    private void showLoadFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(MyPhotoTextListActivity.this,"获取详情库失败");
            }
        });
    }

    private void setViewData() {
        // A null or empty result hides the list and shows ll_none instead.
        if (photoTextEntityList!=null&&photoTextEntityList.size()>0){
            listView.setVisibility(View.VISIBLE);
            ll_none.setVisibility(View.GONE);
            photoTextListAdapter=new MyPhotoTextListAdapter(MyPhotoTextListActivity.this,photoTextEntityList,listView);
            listView.setAdapter(photoTextListAdapter);
            // The listener is chosen once per load from type, so selection mode and edit mode
            // never share a list.
            if (type==2) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        photoLists.clear();
                        // Collects every image URL of the tapped detail in order; for example, a
                        // detail with three images gives a three-entry PHOTOS list.
                        for (int j = 0; j < photoTextEntityList.get(position).getImageDetailList().size(); j++) {
                            photoLists.add(photoTextEntityList.get(position).getImageDetailList().get(j).getImageUrl());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("detail_text", photoTextEntityList.get(position).getDetailName());
                        intent.putStringArrayListExtra("PHOTOS", photoLists);
                        // Returns the detail name and image URLs and closes, so the caller must
                        // have opened this screen for a result with type 2 to receive them.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }else{
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        //编辑详情
                        if (!listView.isDeleteShow()&&listView.isAllowItemClick()) {
                            photoLists.clear();
                            for (int j = 0; j < photoTextEntityList.get(position).getImageDetailList().size(); j++) {
                                photoLists.add(photoTextEntityList.get(position).getImageDetailList().get(j).getImageUrl());
                            }
                            //启动编辑页面
                            Intent intent = new Intent(MyPhotoTextListActivity.this, NewTextDetailActivity.class);
                            intent.putExtra("type", 2);//编辑传过去的是编辑
                            intent.putExtra("detail_text", photoTextEntityList.get(position).getDetailName());
                            // The detail id goes along with the text and photos so the editor
                            // works on the existing entry; its return arrives with request code
                            // 210.
                            intent.putExtra("photo_text_id", photoTextEntityList.get(position).getDetailId());
                            intent.putStringArrayListExtra("PHOTOS", photoLists);
                            startActivityForResult(intent, 210);

                        }
                    }
                });
            }
        }else{
            listView.setVisibility(View.GONE);
            ll_none.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and the returned Intent are not read, so even a cancelled editor triggers a
        // full reload.
        if (requestCode == 210) {
            callNetData();
        }else if (requestCode == 230) {
            callNetData();
        }
    }
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

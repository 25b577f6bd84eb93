/*
 * Lets the user pick up to five classifications from a server list and returns the choice to the
 * caller. initUrl fetches the list with OkHttp on a background callback, parses it with Gson into
 * channelBeanList and drops the "关注" entry. It then sends message 8 to a main-thread handler. The
 * handler pre-selects the entries named in the "classify_id" extra, builds a four-column grid, and
 * toggles selections on tap. chooseChannelBeanList and list hold the chosen entries and their
 * names side by side. The back icon, the back key and the confirm button all return them through
 * setResult.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.ClassifyCheckAdapter;
import com.telvavio.yuyueba.bean.ChannelEntity;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseClassifyActivity extends AppCompatActivity{

    @BindView(R.id.choose_classify_back)
    ImageView chooseClassifyBack;
    @BindView(R.id.choose_classify_recycler_view)
    RecyclerView chooseClassifyRecyclerView;
    @BindView(R.id.btn_selected)
    Button btnSelected;
    /**
     * Replaced wholesale on the network thread before message 8 is sent; the grid adapter and the
     * tap handler both index this list.
     */
    private List<ChannelEntity> channelBeanList = new ArrayList<>();
    private List<ChannelEntity> copyChannelBeanList = new ArrayList<>();
    /**
     * Chosen entries, kept in step with the names in list; returned as JSON under "classify_id".
     */
    private List<ChannelEntity> chooseChannelBeanList = new ArrayList<>();
    private ClassifyCheckAdapter adapter;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * JSON array of ChannelEntity passed in by the caller; null means nothing is pre-selected.
     */
    private String classifyIds;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChooseClassifyActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ChooseClassifyActivity");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_classify);
        ButterKnife.bind(this);
        //设置白底黑字
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);
        classifyIds = getIntent().getStringExtra("classify_id");
        initUrl();
        initData();

    }

    private void initData() {
        chooseClassifyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultClassifyIds();
            }
        });
        btnSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button requires at least one choice; the back icon and back key
                // return even an empty selection.
                if (chooseChannelBeanList .size()==0){
                    Toast.makeText(ChooseClassifyActivity.this, "请先选择分类！", Toast.LENGTH_SHORT).show();
                }else{
                    returnResultClassifyIds();
                }
            }
        });
    }

    private void returnResultClassifyIds() {
        Gson gson = new Gson();
        //已选分类转成json
        String classifyIds = gson.toJson(chooseChannelBeanList);
        Intent intent = new Intent();

        intent.putExtra("classify_id", classifyIds);//传递资源
        intent.putStringArrayListExtra("list", list);
        setResult(RESULT_OK, intent);//返回
        finish();
    }

    /**
     * Built during construction on the main thread, so handleMessage and posted runnables run
     * where views may be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 8:
                    // For each incoming entry, every fetched entry with an equal classifyId is
                    // marked selected and added to both chosen lists.
                    if (classifyIds!=null) {
                        Gson gson = new Gson();
                        ChannelEntity[] channelEntities = gson.fromJson(classifyIds, ChannelEntity[].class);
                        if (channelEntities != null && channelEntities.length > 0) {
                            for (ChannelEntity channelEntity : channelEntities) {
                                for (ChannelEntity channelBean : channelBeanList) {
                                    if (channelBean.getClassifyId().equals(channelEntity.getClassifyId())) {
                                        channelBean.setSelected(true);
                                        chooseChannelBeanList.add(channelBean);
                                        list.add(channelBean.getClassifyName());
                                    }
                                }
                            }
                        }
                    }
                    // The adapter is only created once the list has been fetched, so the grid
                    // stays empty until message 8 arrives.
                    adapter = new ClassifyCheckAdapter
                            (ChooseClassifyActivity.this, channelBeanList);
                    GridLayoutManager manager = new GridLayoutManager
                            (ChooseClassifyActivity.this, 4);
                    chooseClassifyRecyclerView.setLayoutManager(manager);
                    chooseClassifyRecyclerView.setAdapter(adapter);
                    adapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                        @Override
                        public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            // The position maps directly into channelBeanList because that same
                            // list was handed to the adapter.
                            final ChannelEntity channelBean = channelBeanList.get(position);
                            channelBean.setSelected(!channelBean.isSelected());
                            ClassifyCheckAdapter.ViewHolder holde = (ClassifyCheckAdapter.ViewHolder) holder;
                            if (channelBean.isSelected()) {
                                // The cap counts chosen names: with five already chosen, a sixth
                                // tap flips the entry back to unselected and shows a toast.
                                if (list.size() >= 5) {
                                    channelBean.setSelected(false);
                                    Toast.makeText(ChooseClassifyActivity.this, "只能选择5个", Toast.LENGTH_SHORT).show();
                                } else {
                                    holde.checkedImage.setVisibility(View.VISIBLE);
                                    chooseChannelBeanList.add(channelBean);
                                    list.add(channelBean.getClassifyName());
                                }
                            } else {
                                holde.checkedImage.setVisibility(View.GONE);
                                // Deselecting removes the entry object and the first equal name,
                                // keeping both lists the same length.
                                chooseChannelBeanList.remove(channelBean);
                                list.remove(channelBean.getClassifyName());
                            }
                        }
                    });
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    private void initUrl() {
        // OkHttp callbacks run off the main thread, so both outcomes reach the UI only through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.CLASSIFY_URL)
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The failure toast is posted to the main thread; no list is loaded, and
                        // the grid stays unset.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ChooseClassifyActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // 这 里 要 注 意 返 回 主 线 程 才 能 来 更 新 UI 的
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Status is read as a string and must equal "200"; any other status, a
                            // missing "data", or a JSONException leaves the screen unchanged.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                                if (jsonObject.has("data")) {
                                    System.out.println("返回分类"+jsonObject);
                                    JSONArray datas = jsonObject.getJSONArray("data");
                                    Gson gson = new Gson();
                                    //解析json
                                    channelBeanList = gson.fromJson(datas.toString
                                                    (),
                                            new TypeToken<List<ChannelEntity>>() {
                                            }.getType());
                                    //去掉“关注”分类
                                    for (int i=0;i<channelBeanList.size();i++) {
                                        // Only the first "关注" entry is removed, and the break
                                        // stops the loop before removal shifts later indices.
                                        if (channelBeanList.get(i).getClassifyName().equals("关注")){
                                            channelBeanList.remove(i);
                                            break;
                                        }
                                    }
                                    // Message 8 is the only message the handler acts on; it
                                    // carries the parsed list to the main thread.
                                    handler.sendEmptyMessage(8);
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
    //为返回键添加行为
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current selection the same way the back icon does, finishing the screen
        // with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultClassifyIds();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}

/*
 * Lets the user tick services from their appointment-service list and returns the ticked ones to
 * the calling screen. Any list passed in under "selectList" pre-ticks entries; the same list
 * object is handed to the adapter and mutated by its check callback, so the adapter's ticks and
 * the result always agree. The server list is fetched once in onCreate and the adapter is built
 * only when a non-empty list arrives. Confirming returns the list as a result under "selectList"
 * with RESULT_OK, and the back icon closes without setting one.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.YuYueServer;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddYuYueServerToCategoryActivity extends BaseActivity{

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvSure)
    public TextView tvSure;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Loaded from local storage in onCreate; its user id is the only request parameter.
     */
    public UserBean userBean;
    public AddYuYueServerToCategoryRecyclerAdapter adapter;
    /**
     * Shared by reference with the adapter, which reads it to draw ticks while the check callback
     * adds and removes entries.
     */
    public List<YuYueServer> selectedServers = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yuyue_to_category);
        ButterKnife.bind(this);

        userBean = AppDatabase.getUser(this);

        initRecyclerView();

        // Must run before requestServers so that setupAdapter hands the adapter the incoming list
        // rather than the empty default.
        if(getIntent().getSerializableExtra("selectList") != null)
            selectedServers = (List<YuYueServer>) getIntent().getSerializableExtra("selectList");

        requestServers();

        initClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page opened in onResume; the page name must match on both sides for
        // the pair to be counted.
        StatService.onPageEnd(this,"AddYuYueServerToCategoryActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"AddYuYueServerToCategoryActivity");
    }

    public final void requestServers(){
        ApiClient apiClient = new ApiClient(AddYuYueServerToCategoryActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        apiClient.get2(map, ApiUrls.USER_YUYUE_SERVER_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                // Only a status of 200 leads to a list being built; any other status, or an
                // unparsable null result, leaves the screen empty.
                Result result = new Gson().fromJson(json, Result.class);
                if(result != null && result.getStatus() == 200){
                    // The data field is turned back into JSON and parsed again with a TypeToken so
                    // that Gson rebuilds it as typed YuYueServer objects.
                    String jsonData = new Gson().toJson(result.getData());
                    List<YuYueServer> servers = new Gson().fromJson(jsonData, new TypeToken<List<YuYueServer>>(){}.getType());
                    setupAdapter(servers);
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public final void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each row gets 10 dp of space below it, converted to pixels for the current screen
        // density.
        recyclerView.addItemDecoration(
                new SpacingDecoration(DensityUtils.dpToPx(10.0F)));
    }

    public final void initClickListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, a toast is shown and the screen stays open.
                if(selectedServers.isEmpty())
                    ToastUtil.showLongToast(AddYuYueServerToCategoryActivity.this, "还没有勾选预约服务~");
                else{
                    Intent intent = new Intent();
                    // The cast assumes the list is serializable; the default ArrayList is.
                    intent.putExtra("selectList", (Serializable) selectedServers);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    public final void setupAdapter(final List<YuYueServer> servers){
        // A null or empty list returns before any adapter exists, so the RecyclerView shows
        // nothing.
        if(servers == null || servers.isEmpty())
            return;

        adapter = new AddYuYueServerToCategoryRecyclerAdapter(this, servers);
        adapter.setSelectedServers(selectedServers);
        adapter.setCheckListener(new AddYuYueServerToCategoryRecyclerAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(int pos, boolean isChecked) {
                if(isChecked){
                    selectedServers.add(servers.get(pos));
                }else {
                    if(selectedServers.contains(servers.get(pos))){
                        selectedServers.remove(servers.get(pos));
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Inner class only so it can be created from this activity; it adds a fixed bottom offset to
     * each item and keeps the other offsets from the superclass.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = spacing;
        }
    }
}

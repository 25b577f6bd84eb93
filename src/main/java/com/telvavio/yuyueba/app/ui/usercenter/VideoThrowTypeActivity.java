/*
 * Lets the user pick a video classification from a three-column grid and returns the pick to the
 * calling screen. onCreate reads the currently selected classification id from the launching
 * intent, sets up the grid, and requests the classification list. Once the list arrives, a grid
 * adapter is built with that id highlighted. Tapping a cell puts the chosen Classify into the
 * result intent and closes the screen.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.List;

public class VideoThrowTypeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Defaults to 0 when the launching intent carries no "currentClassifyId" extra. The adapter
     * uses it to highlight the cell whose classification id matches.
     */
    public int currentClassifyId = 0;

    public List<Classify> classifies;
    public VideoThrowTypeGridRecyclerViewAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_throw_type);
        ButterKnife.bind(this);
        currentClassifyId = getIntent().getIntExtra("currentClassifyId", 0);
        // Three columns, matching the one-third cell width that the grid adapter computes.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        setupListeners();
        requestClassifies();
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "VideoThrowTypeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "VideoThrowTypeActivity");
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    public final void requestClassifies() {
        final ApiClient apiClient = new ApiClient(this);
        // The classification list request sends no parameters.
        apiClient.post2(null, ApiUrls.CLASSIFY_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(VideoThrowTypeActivity.this, errorMessage);
            }

            // A status of 200 builds the grid. Another status shows the status in a toast, and a
            // null parsed result does nothing, leaving the grid empty.
            @Override
            public void onSuccess(String value) {
                Result result = new Gson().fromJson(value, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Re-serializing the loosely typed data and parsing it with a TypeToken
                        // produces the typed Classify list that the adapter indexes.
                        classifies = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<Classify>>() {
                        }.getType());
                        adapter = new VideoThrowTypeGridRecyclerViewAdapter(VideoThrowTypeActivity.this, classifies);
                        adapter.setSelectedId(currentClassifyId);
                        adapter.setListener(new VideoThrowTypeGridRecyclerViewAdapter.OnClassifyClickListener() {
                            @Override
                            public void onClassifyClick(Classify classify) {
                                // The caller reads the chosen classification from the
                                // "classifyChild" extra when it receives RESULT_OK, and the screen
                                // closes right after.
                                Intent intent = new Intent();
                                intent.putExtra("classifyChild", classify);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        ToastUtil.showShortToast(VideoThrowTypeActivity.this, "获取分类失败:" + result.getStatus());
                    }
                }
            }
        });
    }


}

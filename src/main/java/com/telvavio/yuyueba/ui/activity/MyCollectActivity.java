/*
 * Shows a refreshable list of city names. onCreate binds the views, fills datas with a fixed list
 * of thirteen names, then gives that list to an adapter on a vertical RecyclerView.
 * Pull-to-refresh and load-more fetch nothing: each shows a toast and ends its indicator at once.
 * The back row finishes the screen.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.MyCollectItemRecyclerViewAdapter;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends AppCompatActivity {


    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.my_order_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    private MyCollectItemRecyclerViewAdapter mAdapter;
    private MyCollectItemRecyclerViewAdapter mycollectRecycleViewAdapter;
    private List<String> mList = new ArrayList<>();
    /**
     * The list handed to the adapter; it is filled by initDatas before the adapter is built.
     */
    private ArrayList<String> datas = new ArrayList<String>();
    private MyCollectItemRecyclerViewAdapter myCollectItemRecyclerViewAdapter;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyCollectActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyCollectActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);

        ButterKnife.bind(this);

        // initDatas runs first so the list is already full when the adapter is created and first
        // laid out.
        initDatas();
        initdata();

    }

    public void initdata() {


        myCollectItemRecyclerViewAdapter = new MyCollectItemRecyclerViewAdapter(this, datas);
        mRecyclerView.setAdapter(myCollectItemRecyclerViewAdapter);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A LinearLayoutManager with no other arguments stacks the rows vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        // Turns on the load-more gesture in addition to pull-to-refresh.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                Toast.makeText(MyCollectActivity.this, "已经没有更多数据了", Toast.LENGTH_SHORT).show();
                // Ends the refresh indicator straight away because no data is loaded.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                Toast.makeText(MyCollectActivity.this, "下拉加载已经没有更多数据了", Toast.LENGTH_SHORT).show();
                // Load-more is closed at once in the same way.
                refreshLayout.finishRefreshLoadMore();
            }
        });

    }


    /**
     * Bound through MyCollectActivity_ViewBinding, which calls this on a click on ll_back.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @OnClick(R.id.my_order_edit)
    void editor() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Thirteen fixed names, added in the order they are displayed.
     */
    private void initDatas() {
        datas.add("New York");
        datas.add("Bei Jing");
        datas.add("Boston");
        datas.add("London");
        datas.add("San Francisco");
        datas.add("Chicago");
        datas.add("Shang Hai");
        datas.add("Tian Jin");
        datas.add("Zheng Zhou");
        datas.add("Hang Zhou");
        datas.add("Guang Zhou");
        datas.add("Fu Gou");
        datas.add("Zhou Kou");
    }

}

/*
 * Shows a paged list of buyers for one product. The list comes from the server into a RecyclerView
 * inside a refresh/load-more layout, and an empty layout replaces it when nothing comes back.
 * onCreate binds the views, wires the listeners, reads productId from the intent and loads page 1.
 * Pull-to-refresh resets pageNum to 1 and load-more increments it; both then call loadShareList,
 * whose callback hands the parsed list to updateList or calls restoreAfterFailure. pageNum and
 * loadingMore are shared between the listeners and the callback: they are set before each request
 * and read when its response arrives, to choose append versus replace and which finish call to
 * make.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareAndDianXuan;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.SharedAndDianXuanRecyclerAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessBuyPeopleListActivity extends BaseActivity{

    @BindView (R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;//加载更多页卡
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout; //空布局

    public int productId;//商品ID
    /**
     * One-based page sent with each request; load-more increments it before requesting and a
     * failed load-more decrements it again.
     */
    public int pageNum=1; //默认第一页
    public int pageSize=30; //默认加载30条
    /**
     * True only between a load-more trigger and its response; it decides whether a response
     * appends or replaces, and whether finishLoadMore or finishRefresh ends the spinner.
     */
    public boolean loadingMore=false; //加载更多状态

    /**
     * Created together with adapter on the first non-empty response; the adapter is given this
     * same list, so later changes are made on it followed by a notify call.
     */
    public List<ShareAndDianXuan> shareList;
    public SharedAndDianXuanRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_buy_people_list);
        // Views must be bound before initListeners, which attaches listeners to ivBack and
        // refreshLayout.
        ButterKnife.bind(this);
        initListeners();

        // Falls back to 0 when the intent carries no "productId" extra.
        productId=getIntent().getIntExtra("productId",0);
        loadShareList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the statistics span the
        // time the page is visible.
        StatService.onPageEnd(this, "BusinessBuyPeopleListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessBuyPeopleListActivity");
    }

    public final void loadShareList() {
        ApiClient apiClient=new ApiClient(this);
        Map<String,String> params=new HashMap<>();
        params.put("productId",String.valueOf(productId));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        apiClient.get2(params, ApiUrls.PRODUCT_BUYER_LIST, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(BusinessBuyPeopleListActivity.this,error);
                restoreAfterFailure();
            }

            @Override
            public void onSuccess(String responseInfo) {
                // Status 200 counts as success; any other status shows the server's error message
                // and rolls back like a network error.
                Result result=new Gson().fromJson(responseInfo,Result.class);
                if(result.getStatus()==200){
                    // Round-trips the data through JSON so Gson builds ShareAndDianXuan elements
                    // from the TypeToken, whatever type getData() returns.
                    List<ShareAndDianXuan> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ShareAndDianXuan>>(){}.getType());
                    updateList(list);
                }else{
                    ToastUtil.showShortToast(BusinessBuyPeopleListActivity.this,result.getErrorMessage());
                    restoreAfterFailure();
                }
            }
        });
    }

    /**
     * A failed load-more undoes its page increment, so the next attempt asks for the same page
     * again (pageNum 3 falls back to 2). A failed refresh only stops the spinner, leaving pageNum
     * at 1.
     */
    private void restoreAfterFailure() {
        if(loadingMore){
            loadingMore=false;
            pageNum--;
            refreshLayout.finishLoadMore();
        }else{
            refreshLayout.finishRefresh();
        }
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 with loadingMore cleared, so updateList replaces the list
                // instead of appending.
                pageNum=1;
                loadingMore=false;
                loadShareList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 1 shown, pageNum becomes 2 and the response is appended.
                loadingMore=true;
                pageNum++;
                loadShareList();
            }
        });

    }

    /*刷新或者加载更多列表*/
    public final void updateList(List<ShareAndDianXuan> list) {
        // Both stay null until a non-empty page arrives, so after an empty first response a later
        // refresh passes through this branch again.
        if(shareList==null && adapter==null){
            if(list != null && !list.isEmpty()){
                shareList=new ArrayList<>();
                shareList.addAll(list);
                adapter=new SharedAndDianXuanRecyclerAdapter(BusinessBuyPeopleListActivity.this ,shareList);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }else{
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }else {
            if(loadingMore){ //加载更多
                if(list != null && !list.isEmpty()){
                    // The old size is the insert position, so only the new rows are announced: 30
                    // existing plus 12 new gives notifyItemRangeInserted(30, 12).
                    int start = shareList.size();
                    shareList.addAll(list);
                    adapter.notifyItemRangeInserted(start,list.size());
                }
                // Cleared whether or not the page had rows, so the next response is treated as a
                // refresh unless load-more is triggered again.
                loadingMore=false;
                refreshLayout.finishLoadMore();
            }else{
                if(list != null && !list.isEmpty()){
                    // Cleared and refilled in place so the adapter keeps pointing at the same list
                    // object.
                    shareList.clear();
                    shareList.addAll(list);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else{
                    // An empty refresh only hides the list; shareList keeps its previous rows.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();

            }
        }
    }
}

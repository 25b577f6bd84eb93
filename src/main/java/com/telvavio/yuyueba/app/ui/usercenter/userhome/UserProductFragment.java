/*
 * Shows the products a given user has listed in a two-column staggered grid, fetched page by page
 * from the server with pull-to-refresh and load-more. onCreateView reads the target user id and
 * the isSelf flag from the arguments, builds the grid, starts the first fetch and then wires the
 * refresh listeners. Each fetch sends the current pageNum and pageSize, and the callback parses
 * the reply and hands the list to showProducts. showProducts creates the adapter, appends a page
 * or replaces the contents, depending on whether an adapter exists and on isLoadingMore. Error
 * paths go to finishLoading, which rolls the page counter back after a failed load-more.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.ui.mall.ProductStaggeredRecyclerViewAdapter;
import com.telvavio.yuyueba.app.widget.FullyStaggeredGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StaggeredDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProductFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llMyEmptyView)
    public LinearLayout llMyEmptyView;
    @BindView(R.id.llElseEmptyView)
    public LinearLayout llElseEmptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;

    public Unbinder binder;
    /**
     * Chooses the wording of the empty tip: first person ("you") when true, third person
     * otherwise.
     */
    public boolean isSelf = false;

    public UserBean user;

    public String targetUserId;
    /**
     * Created from the first non-empty page and handed to the adapter. Later pages change this
     * list in place and then notify the adapter.
     */
    public List<Product> products;
    public ProductStaggeredRecyclerViewAdapter adapter;

    /**
     * One-based page index. It is raised before a load-more request and lowered again if that
     * request fails, so it names the last page asked for.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * True only while a load-more request is pending. The shared callback reads it to decide
     * whether a reply is an extra page or a fresh first page.
     */
    public boolean isLoadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_product, container, false);
        binder = ButterKnife.bind(this,rootView);

        user = AppDatabase.getUser(getActivity());

        Bundle bundle = getArguments();
        if(bundle != null){
            // Without arguments, targetUserId stays null and isSelf stays false, and the request
            // map then holds a null userId.
            targetUserId = bundle.getString("userId");
            isSelf = bundle.getBoolean("isSelf");
        }

        setupRecyclerView();

        // The first fetch runs with isLoadingMore false, so its reply is handled like a refresh.
        fetchProducts();

        setupRefreshLayout();

        return rootView;
    }

    /**
     * 获取用户上架的商品
     */
    public final void fetchProducts(){
        Map<String,String> params = new HashMap<>();

        params.put("userId",targetUserId);
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));

        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.post2(params, ApiUrls.USER_PRODUCT_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String jsonData) {
                // refreshLayout becomes null once onDestroyView unbinds the views, so a reply that
                // arrives after the view is gone is dropped.
                if(refreshLayout == null){
                    return;
                }
                Result result = new Gson().fromJson(jsonData, Result.class);
                if(result != null){
                    if(result.getStatus() == 200){
                        // The data is serialised back to JSON and parsed again with a
                        // List<Product> type token, which turns whatever getData holds into a
                        // typed list.
                        List<Product> products = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<Product>>(){}.getType());
                        showProducts(products);
                    } else {
                        // Any status other than 200 shows the returned error message and ends the
                        // pending refresh or load-more.
                        ToastUtil.showShortToast(getActivity(),result.getErrorMessage());
                        finishLoading();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Same guard as onSuccess: after the view is destroyed there is no indicator left
                // to stop.
                if(refreshLayout != null){
                    finishLoading();
                }
            }
        });
    }

    /**
     * Ends whichever indicator is running. After a failed load-more it also undoes the pageNum
     * increment, so the next pull asks for the same page again. For example, a failed request at
     * pageNum 3 drops it back to 2, and the next load-more raises it to 3 again.
     */
    private void finishLoading() {
        if(isLoadingMore){
            isLoadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 初始化刷新控件
     */
    public final void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 and leaves load-more mode, so its reply
                // replaces the list.
                pageNum = 1;
                isLoadingMore = false;
                fetchProducts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so the reply is appended; from pageNum 1 this
                // asks for page 2.
                isLoadingMore = true;
                pageNum ++;
                fetchProducts();
            }
        });
    }

    /**
     * 初始化商品列表UI
     */
    public final void setupRecyclerView(){
        recyclerView.setHasFixedSize(true);
        // Two vertical columns. GAP_HANDLING_NONE keeps items in their spans instead of shifting
        // them to close gaps.
        FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, FullyStaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(FullyStaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, appended pages and full refreshes appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 10));
    }

    /**
     * 展示获取的商品（首次加载、刷新、加载更多）
     */
    public final void showProducts(List<Product> products){
        // No list and no adapter means no non-empty reply has arrived yet. An empty first reply
        // leaves both null, so the next reply takes this branch again.
        if(this.products == null && adapter == null){
            if(products != null && !products.isEmpty()){
                this.products = new ArrayList<>();
                this.products.addAll(products);
                adapter = new ProductStaggeredRecyclerViewAdapter(getActivity(), this.products);
                adapter.setHasStableIds(true);
                adapter.setItemClickListener(new ProductStaggeredRecyclerViewAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(long productId) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra("productId",productId);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
                llMyEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // Hides the whole refresh layout and shows llMyEmptyView for both the user's own
                // page and other users' pages; only the tip text differs.
                refreshLayout.setVisibility(View.GONE);
                llMyEmptyView.setVisibility(View.VISIBLE);
                //显示空提示
                if(isSelf){
                    tvEmptyTip.setText("你还没有上架商品哦~");
                } else {
                    tvEmptyTip.setText("TA还没有上架商品哦~");
                }
            }
        } else {
            // For a load-more reply, a non-empty page is appended and only its range is announced.
            // For example, 30 items held plus 12 new gives notifyItemRangeInserted(30, 12).
            if(isLoadingMore){
                if(products != null && !products.isEmpty()){
                    int oldSize = this.products.size();
                    this.products.addAll(products);
                    adapter.notifyItemRangeInserted(oldSize,products.size());
                }
                isLoadingMore=false;
                refreshLayout.finishLoadMore();
            } else {
                // For a refresh reply, the list is replaced in place and fully redrawn, while an
                // empty reply switches to the empty view.
                if(products != null && !products.isEmpty()){
                    this.products.clear();
                    this.products.addAll(products);
                    adapter.notifyDataSetChanged();
                    llMyEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llMyEmptyView.setVisibility(View.VISIBLE);
                    //显示空提示
                    if(isSelf){
                        tvEmptyTip.setText("你还没有上架商品哦~");
                    } else {
                        tvEmptyTip.setText("TA还没有上架商品哦~");
                    }
                }
                // finishRefresh runs for both outcomes of a refresh, ending the pull indicator.
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, and the fetch callbacks check refreshLayout for null
        // before touching the UI.
        binder.unbind();
    }

    /**
     * 页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so the two calls pair
        // up.
        StatService.onPageEnd(getActivity(), "UserProductFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "UserProductFragment");
    }

}

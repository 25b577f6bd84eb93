/*
 * Lets the user pick one product from a paged, pull-to-refresh list and hands it back to the
 * caller as the activity result. onCreate binds the views, loads the current user and requests
 * page 1. Refresh and load-more gestures set pageNum and loadingMore before calling
 * requestProducts again, and its reply goes either to updateProductList or, on failure, to
 * endFailedLoading. Those two fields are the shared state that tells both methods which spinner to
 * stop and whether to append or replace. A row click records selectedProduct and marks it in the
 * adapter, and the finish text returns it with RESULT_OK.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindProductActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.recyclerViewProduct)
    public RecyclerView recyclerViewProduct;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    @BindView(R.id.llMyEmptyView)
    public LinearLayout llMyEmptyView;
    /**
     * Page index sent to the server, counted from 1. Refresh resets it to 1 and load-more raises
     * it before the request; endFailedLoading lowers it again if that request fails, so the failed
     * page is asked for again on the next pull.
     */
    public int pageNum = 1;
    /**
     * Number of rows asked for per page, sent as a string with each request.
     */
    public int pageSize = 30;
    /**
     * Read once in onCreate; requestProducts reads its user id, so it has to be set before the
     * first request.
     */
    public UserBean currentUser;
    /**
     * Backing list shared with the adapter. It stays null until the first non-empty page and is
     * then only cleared, refilled or appended to, never reassigned, so the adapter always sees the
     * same list object.
     */
    public List<Product> products;
    /**
     * True only while a load-more request is pending. onLoadMore sets it, and updateProductList or
     * endFailedLoading clears it; it decides whether a reply is appended or replaces the list.
     */
    public boolean loadingMore = false;
    public BindProductRecyclerAdapter adapter;
    /**
     * Last row the user tapped. It stays null until a click, and tvFinish will not close the
     * screen while it is null.
     */
    public Product selectedProduct;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_product);
        // Must run before anything touches the @BindView fields, because initRecyclerView and
        // initListeners use them right after.
        ButterKnife.bind(this);
        currentUser = AppDatabase.getUser(this);
        initRecyclerView();
        initListeners();
        // First load: pageNum is still 1 and loadingMore is false, and no list exists yet, so the
        // reply goes to the first branch of updateProductList.
        requestProducts();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so StatService records the span the page was in
        // front.
        StatService.onPageEnd(this, "BindProductActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindProductActivity");
    }

    public final void initRecyclerView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerViewProduct.setLayoutManager(layoutManager);
    }


    /**
     * 获取商品列表
     */
    public final void requestProducts() {
        // Paging values come from the current fields, so callers must set pageNum and loadingMore
        // before calling this.
        Map<String, String> paramsMap = new HashMap();
        paramsMap.put("userId", currentUser.getUserId());
        paramsMap.put("pageNum",String.valueOf(pageNum));
        paramsMap.put("pageSize",String.valueOf(pageSize));
        ApiClient apiClient = new ApiClient(this);
        apiClient.get2(paramsMap, ApiUrls.PRODUCT_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result commonResult = gson.fromJson(result, Result.class);
                if (commonResult != null) {
                    // Only status 200 counts as success. Any other status shows the server's
                    // message and is rolled back the same way as a network error.
                    if (commonResult.getStatus() == 200) {
                        // The data field is written back to JSON and read again with a TypeToken,
                        // which yields a typed List<Product> whatever Gson built for it in the
                        // Result parse.
                        List<Product> tempproducts = new Gson().fromJson(new Gson().toJson(commonResult.getData()),
                                new TypeToken<List<Product>>() {
                                }.getType());
                        updateProductList(tempproducts);
                    } else {
                        ToastUtil.showShortToast(BindProductActivity.this, commonResult.getErrorMessage());
                        endFailedLoading();
                    }
                }
            }

            @Override
            public void onError(String result) {
                // Transport failure: no toast is shown; only the spinner is stopped and any
                // load-more page step is undone.
                endFailedLoading();
            }
        });
    }

    /**
     * Stops the spinner after a failed request and undoes the page step of a load-more.
     */
    private void endFailedLoading() {
        // Example: on page 2 a load-more raised pageNum to 3; if page 3 fails, this puts it back
        // to 2, so the next pull asks for page 3 again.
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            // A failed refresh leaves the rows already on screen as they are.
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Applies one page of results in one of three ways: first fill, append on load-more, or
     * replace on refresh. The first branch runs whenever no list exists yet, even for a load-more,
     * so it stops both spinners. In the first and replace branches, a null or empty page hides the
     * list and the finish text and shows the empty view; in the append branch it changes nothing.
     */
    public final void updateProductList(List<Product> tempProducts) {
        if (products == null && adapter == null) {
            // An empty first page leaves products and adapter null, so the next reply comes back
            // to this branch.
            if (tempProducts != null && !tempProducts.isEmpty()) {
                products = new ArrayList<>();
                products.addAll(tempProducts);
                // The adapter receives this same list object, which is why the later branches
                // change products in place and then notify.
                adapter = new BindProductRecyclerAdapter(this, products, new BindProductRecyclerAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(Product product) {
                        selectedProduct = product;
                        // The adapter stores only the id, so a full notify is needed to redraw
                        // both the previously checked row and the new one.
                        adapter.setSelectedProductId(selectedProduct.getProductId());
                        adapter.notifyDataSetChanged();
                    }
                });
                recyclerViewProduct.setAdapter(adapter);
                llMyEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llMyEmptyView.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.GONE);
            }
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (loadingMore) {
            if (tempProducts != null && !tempProducts.isEmpty()) {
                // Example: with 30 rows shown and 30 new ones, start is 30, and rows 30 to 59 are
                // announced as inserted.
                int start = products.size();
                products.addAll(tempProducts);
                adapter.notifyItemRangeInserted(start, tempProducts.size());
            }
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            if (tempProducts != null && !tempProducts.isEmpty()) {
                // clear followed by addAll keeps the list reference the adapter holds, so
                // notifyDataSetChanged draws the new rows.
                products.clear();
                products.addAll(tempProducts);
                adapter.notifyDataSetChanged();
                llMyEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llMyEmptyView.setVisibility(View.VISIBLE);
                tvFinish.setVisibility(View.GONE);
            }
            refreshLayout.finishRefresh();
        }
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindProductActivity.this.finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from page 1 and leaves loadingMore false, so the reply
                // replaces the list.
                pageNum = 1;
                requestProducts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both fields must be set before requestProducts runs: it reads pageNum, and its
                // reply handling reads loadingMore.
                loadingMore = true;
                pageNum++;
                requestProducts();
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publishing guide in CommonWebActivity; the extras carry the page
                // address and the title text, with false for EXTRA_SHARE.
                Intent intent = new Intent(BindProductActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL",  "https://www.publisher.example/new/PublishedGuidelines.html");
                intent.putExtra("EXTRA_TITLE", "发布指南");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the chosen product under the currentProduct key with RESULT_OK. Product
                // must be Parcelable or Serializable for putExtra to accept it. Without a choice,
                // it only shows a toast and stays open.
                if (selectedProduct != null) {
                    Intent intent = new Intent();
                    intent.putExtra("currentProduct", selectedProduct);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showShortToast(BindProductActivity.this, "请选择商品");
                }
            }
        });
    }
}

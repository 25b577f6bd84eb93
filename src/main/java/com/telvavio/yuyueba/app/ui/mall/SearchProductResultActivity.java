/*
 * Shows product search results for a keyword in a two-column staggered grid and lets the user
 * change the query, sort order and shop or price filter. Each change resets `pageNum` to 1 and
 * calls `fetchProducts`, which builds the request from the shared fields (`keyword`, `orderType`,
 * `sortType`, `minPrice`, `maxPrice`, `shopNames`, `pageNum`). Every response goes to
 * `showProducts`, which uses the `loadMore` flag to choose between appending and replacing.
 * `onCreate` wires views and listeners before the first fetch. The shop filter popup exists only
 * after `loadShopNames` succeeds, because it needs the shop list.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopName;
import app.picker.PriceSortPopup;
import app.picker.ShopFilterPopup;
import app.util.AppDatabase;
import app.util.KeyboardVisibilityListener;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyStaggeredGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StaggeredDividerItemDecoration;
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

public class SearchProductResultActivity extends BaseActivity{

    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ivClearText)
    public ImageView ivClearText;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvPriceSort)
    public TextView tvPriceSort;
    @BindView(R.id.priceDriverLine)
    public View priceDriverLine;
    @BindView(R.id.llPriceSort)
    public LinearLayout llPriceSort;

    @BindView(R.id.tvSaleCountSort)
    public TextView tvSaleCountSort;
    @BindView(R.id.saleCountLine)
    public View saleCountLine;
    @BindView(R.id.llSaleCountSort)
    public LinearLayout llSaleCountSort;

    @BindView(R.id.tvElseSort)
    public TextView tvElseSort;
    @BindView(R.id.llElseSort)
    public LinearLayout llElseSort;

    @BindView(R.id.llSortTabLayout)
    public LinearLayout llSortTabLayout;
    /**
     * `priceSortPopup` is built in `onCreate`. `elseFilterPopup` stays null until the shop names
     * have loaded, and the "else" tab does nothing before then.
     */
    public PriceSortPopup priceSortPopup;
    public ShopFilterPopup elseFilterPopup;

    /**
     * Page index sent to the server. Every new query, sort or filter sets it back to 1, and only
     * load-more increments it.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Set only by load-more, so the next response is appended instead of replacing the list. It is
     * cleared once an append is handled, or when page 1 is requested.
     */
    public boolean loadMore = false;

    /**
     * Created on the first non-empty result and handed to the adapter. Later results mutate this
     * same list in place, so it must never be reassigned once the adapter holds it.
     */
    public List<Product> products;
    public ProductStaggeredRecyclerViewAdapter adapter;

    /**
     * One-shot switch for the search box watcher: when false, the next text change is swallowed
     * and the flag flips back to true, so code can set the text without starting a search.
     */
    public boolean textChangeEnabled = true;

    public int orderType = 1;                          // 1：价格 2：销量
    public int sortType = 1;                           // 1升序  2倒序
    /**
     * Null until `loadShopNames` succeeds; afterwards it is replaced by the list the filter popup
     * returns, and each entry's `isSelect` marks a chosen shop.
     */
    public List<ShopName> shopNames;
    public boolean hasShopFilter = false;              // 是否有筛选
    /**
     * -1 means no bound, so 0 is a real bound and is sent.
     */
    public int minPrice = -1, maxPrice = -1;
    /**
     * Taken from the launching intent, then replaced by the trimmed text whenever the user edits
     * the search box.
     */
    public String keyword;

    // 指定商品关键字，获取搜索商品数据集
    public final void fetchProducts(){
        // A page-1 request is always a fresh result set, so any pending append state is dropped
        // and `showProducts` replaces the list.
        if(pageNum==1){
            loadMore = false;
        }
        ApiClient client = new ApiClient(this);
        Map<String,String> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("sortType", String.valueOf(sortType));
        // Only bounds of 0 or more are sent; the default -1 leaves the price range open.
        if(minPrice>-1){
            params.put("minPrice", String.valueOf(minPrice));
        }
        if(maxPrice>-1){
            params.put("maxPrice", String.valueOf(maxPrice));
        }
        // Selected shops become indexed keys. For example, if the second and fourth shops are
        // selected with ids 7 and 9, the request gets `shopUserId[0]=7` and `shopUserId[1]=9`;
        // with no selection no shop key is sent.
        if(shopNames!=null){
            List<Integer> shopFilterIds = new ArrayList<>();
            for(int i=0;i<shopNames.size();i++){
                if(shopNames.get(i).isSelect()){
                    shopFilterIds.add(shopNames.get(i).getShopUserId());
                }
            }
            for(int i=0;i<shopFilterIds.size();i++){
                params.put("shopUserId["+i+"]", String.valueOf(shopFilterIds.get(i)));
            }
        }
        params.put("keyword", keyword);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The user id is added only when the stored login flag is true; otherwise the search is
        // anonymous.
        if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
            params.put("userId", AppDatabase.getUser(this).getUserId());
        }
        client.get2(params, ApiUrls.SEARCH_PRODUCTS, new MainThreadCallback(){

            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(SearchProductResultActivity.this, errorMsg);

            }

            @Override
            public void onSuccess(String responseData) {
                // A null parse result is ignored silently, and a status other than 200 only shows
                // a toast. In both cases the list on screen is left unchanged.
                Result result = new Gson().fromJson(responseData, Result.class);
                if(result!=null){
                    if(result.getStatus()==200){
                        // `getData()` is an untyped object, so it is written back to JSON and
                        // parsed again with a `TypeToken` to get a typed `List<Product>`.
                        List<Product> products = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<List<Product>>(){}.getType());
                        showProducts(products);
                    }else{
                        ToastUtil.showShortToast(SearchProductResultActivity.this, "获取搜索数据失败:"+result.getStatus());
                    }
                }
            }
        }) ;
    }

    public final void readKeywordFromIntent(){
        // Runs before `bindListeners`, so setting the box text here does not fire the text watcher
        // and does not start a second search.
        keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        ivClearText.setVisibility(View.VISIBLE);

        tvPriceSort.setTextColor(Color.parseColor("#000000"));
        tvPriceSort.getPaint().setFakeBoldText(true);
    }

    public final void createFilterPopup(){
        // 创建筛选菜单项
        elseFilterPopup = new ShopFilterPopup(this, shopNames, minPrice, maxPrice, hasShopFilter, new ShopFilterPopup.FilterConfirmListener() {
            @Override
            public void applyFilter(List<ShopName> shopNames, int minPrice, int maxPrice, boolean hasShopFilter) {
                // The tab icon and boldness show whether the popup reported an active shop filter.
                Drawable shopFilterDrawable = getResources().getDrawable(hasShopFilter?R.drawable.icon_product_search_else_red:R.drawable.icon_product_search_else_gray);
                tvElseSort.setCompoundDrawablesWithIntrinsicBounds(null, null, shopFilterDrawable, null);
                tvElseSort.setCompoundDrawablePadding(10);
                tvElseSort.setTextColor(Color.parseColor(hasShopFilter?"#000000":"#181818"));
                tvElseSort.getPaint().setFakeBoldText(hasShopFilter);

                // The chosen values are stored in the activity fields because `fetchProducts`
                // reads them from there.
                SearchProductResultActivity.this.shopNames = shopNames;
                SearchProductResultActivity.this.minPrice = minPrice;
                SearchProductResultActivity.this.maxPrice = maxPrice;

                // A changed filter restarts from page 1, which also makes `showProducts` replace
                // rather than append.
                pageNum = 1;
                fetchProducts();
            }
        });
    }

    // 绑定监听事件
    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchProductResultActivity.this.finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Consumes one suppressed change and re-arms the watcher, so only the next edit
                // after that starts a search.
                if(!textChangeEnabled){
                    textChangeEnabled = true;
                    return;
                }
                // Whitespace-only text counts as empty. For example, "  " hides the clear icon and
                // starts no search, while " tea " searches for "tea".
                if(etSearch.getText()!=null&&!TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    ivClearText.setVisibility(View.VISIBLE);
                    // 搜索该关键字的商品
                    keyword = etSearch.getText().toString().trim();
                    pageNum = 1;
                    fetchProducts();
                }else{
                    ivClearText.setVisibility(View.INVISIBLE);
                }
            }
        });
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing goes through the text watcher's empty branch, which hides this icon but
                // leaves the current results and keyword in place.
                etSearch.setText("");
            }
        });
        llPriceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap while the sort popup is open only closes it, without changing the
                // sort or fetching.
                if(priceSortPopup!=null && priceSortPopup.isShowing()){
                    priceSortPopup.dismiss();
                    return;
                }
                // Coming from sales ordering, the tab switches to price ordering with the current
                // `sortType` and reloads page 1. When price ordering is already active, the tap
                // only opens the popup.
                if(orderType!=1) {
                    priceDriverLine.setVisibility(View.VISIBLE);
                    saleCountLine.setVisibility(View.GONE);

                    tvPriceSort.setTextColor(Color.parseColor("#000000"));
                    tvPriceSort.getPaint().setFakeBoldText(true);
                    Drawable priceDrawable = getResources().getDrawable(R.drawable.icon_product_search_arrow_t);
                    tvPriceSort.setCompoundDrawablesWithIntrinsicBounds(null, null, priceDrawable, null);
                    tvPriceSort.setCompoundDrawablePadding(10);

                    tvSaleCountSort.setTextColor(Color.parseColor("#181818"));
                    tvSaleCountSort.getPaint().setFakeBoldText(false);
                    orderType = 1;
                    pageNum = 1;
                    fetchProducts();
                }
                // The dismiss listener is attached on every tap, before showing, so closing the
                // popup in any way restores the tab's arrow icon.
                if(priceSortPopup!=null){
                    priceSortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Drawable priceDrawable = getResources().getDrawable(R.drawable.icon_product_search_arrow_d);
                            tvPriceSort.setCompoundDrawablesWithIntrinsicBounds(null, null, priceDrawable, null);
                            tvPriceSort.setCompoundDrawablePadding(10);
                        }
                    });
                    priceSortPopup.showAsDropDown(llSortTabLayout);
                    priceSortPopup.update();
                }
            }
        });
        llSaleCountSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sales ordering has no popup; tapping it while it is already active does nothing,
                // and otherwise it switches mode and reloads page 1.
                if(orderType!=2) {
                    priceDriverLine.setVisibility(View.GONE);
                    saleCountLine.setVisibility(View.VISIBLE);

                    tvSaleCountSort.setTextColor(Color.parseColor("#000000"));
                    tvSaleCountSort.getPaint().setFakeBoldText(true);
                    tvPriceSort.setTextColor(Color.parseColor("#181818"));
                    tvPriceSort.getPaint().setFakeBoldText(false);

                    orderType = 2;
                    pageNum = 1;
                    fetchProducts();
                }
            }
        });
        llElseSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the shop names load the popup is null, so the tap is ignored.
                if(elseFilterPopup!=null){
                    elseFilterPopup.showAsDropDown(llSortTabLayout);
                    elseFilterPopup.update();
                }
            }
        });
    }

    // 创建价格排序菜单
    public final void createPriceSortPopup(){
        priceSortPopup = new PriceSortPopup(this, sortType, new PriceSortPopup.SortItemListener() {
            @Override
            public void onItemClick(int sortTypeItem) {
                // Choosing the direction that is already active causes no request. A new direction
                // updates the tab label and reloads page 1.
                if(sortTypeItem!=sortType){
                    sortType = sortTypeItem;
                    tvPriceSort.setText(sortType==1?"价格升序":"价格降序");
                    pageNum = 1;
                    fetchProducts();
                }
            }
        });
    }

    // 初始化刷新相关事件
    public final void initRefresh(){
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with the current query, sort and filters.
                pageNum = 1;
                fetchProducts();
                // The indicator is closed after a fixed 1000 ms, not when the response arrives.
                SearchProductResultActivity.this.refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the fetch so that `showProducts` appends the next
                // response; the page number moves forward, for example from 1 to 2.
                loadMore = true;
                pageNum++;
                fetchProducts();
                SearchProductResultActivity.this.refreshLayout.finishLoadMore(1000);
            }
        });
    }

    // 绑定键盘隐藏监听
    public final void initKeyboardHiding(){
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(llBaseLayout);
        keyboardVisibilityListener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden() {
                // Hiding the keyboard also drops focus from the search box.
                etSearch.clearFocus();
            }
        });
    }

    public final void initRecyclerView(){
        recyclerView.setHasFixedSize(true);
        // Two columns that grow vertically.
        final FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With `GAP_HANDLING_NONE` the layout does not move items around to fill column gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // Item animations are turned off, so inserts and full refreshes redraw without animation.
        recyclerView.setItemAnimator(null);
        // 设置空白间隔线
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(this, 10));
    }

    // 显示瀑布流的数据
    public final void showProducts(List<Product> products){
        // Both fields stay null until a non-empty result arrives. An empty first response leaves
        // them null, so the next response is handled again as a first load.
        if(this.products==null && this.adapter==null){
            // 第一次加载数据
            if(products==null||products.isEmpty()){
                // 若无数据，隐藏列表层，显示空数据图片
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }else{
                // 若有数据，则显示列表数据
                this.products = new ArrayList<>();
                this.products.addAll(products);
                this.adapter = new ProductStaggeredRecyclerViewAdapter(this, this.products);
                this.adapter.setHasStableIds(true);
                this.adapter.setItemClickListener(new ProductStaggeredRecyclerViewAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(long productId) {
                        Intent intent = new Intent(SearchProductResultActivity.this, ProductDetailActivity.class);
                        intent.putExtra("productId", productId);
                        SearchProductResultActivity.this.startActivity(intent);
                    }
                });
                recyclerView.setAdapter(this.adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                llRecyclerLayout.setVisibility(View.VISIBLE);
            }
        }else if(loadMore){
            // 是加载更多造成的，将新增数据拼接到原有数据后面
            if(products!=null && !products.isEmpty()){
                // New items go after the existing ones. For example, 30 items on screen plus a
                // page of 20 inserts positions 30 to 49.
                int start = this.products.size();
                this.products.addAll(products);
                this.adapter.notifyItemRangeInserted(start, products.size());
            }
            // The flag is cleared even when the appended page is empty, so the next response is
            // handled as a reload.
            loadMore = false;
        }else{
            // 重新加载造成的数据
            if(products==null||products.isEmpty()){
                // 若无数据，则显示空图片
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }else{
                // 将数据全部覆盖掉原有数据
                this.products.clear();
                this.products.addAll(products);
                adapter.notifyDataSetChanged();

                rlEmptyLayout.setVisibility(View.GONE);
                llRecyclerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_result);
        ButterKnife.bind(this);

        readKeywordFromIntent();
        bindListeners();
        initKeyboardHiding();
        initRecyclerView();
        initRefresh();
        createPriceSortPopup();
        // The first search runs before the shop names arrive, so it never carries a shop filter.
        fetchProducts();
        // Fetches the shop list separately; only when it succeeds does the filter popup get
        // created.
        loadShopNames();
    }

    // 获取所有可选的商铺名称
    public final void loadShopNames(){
        ApiClient client = new ApiClient(this);
        Map<String,String> params = new HashMap<String,String>();
        client.get2(params, ApiUrls.SHOP_NAMES, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(SearchProductResultActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String responseData) {
                Result result = new Gson().fromJson(responseData, Result.class);
                if(result!=null){
                    if(result.getStatus()==200){
                        // Every shop starts unselected, whatever the server sends, so a new filter
                        // popup shows no shops chosen.
                        shopNames = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<List<ShopName>>(){}.getType());
                        if(shopNames!=null){
                            for(int i=0;i<shopNames.size();i++){
                                shopNames.get(i).setSelect(false);
                            }
                            // The filter popup is built here, once the list exists.
                            createFilterPopup();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking span started in `onResume` under the same page name.
        StatService.onPageEnd(this,"SearchProductResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"SearchProductResultActivity");
    }
}

/*
 * Shows paged search results for the keyword passed in the launching Intent, in a two-column
 * staggered grid, under a search box that offers completion suggestions as the user types.
 * onCreate binds the views, fills the box and wires the listeners, then runs the first search.
 * Every search goes through requestSearchData, whose parsed response goes to applyResultList. The
 * shared fields pageNum and loadingMore tell applyResultList whether to replace or append, so each
 * trigger (IME search, suggestion tap, pull-to-refresh, load-more) sets them before it calls
 * requestSearchData. textChangeEnabled lets code write the box without starting a suggestion
 * query.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.Result;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.KeyboardUtils;
import app.util.KeyboardVisibilityListener;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.ui.complete.CompleteListAdapter;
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

/**
 * Owns the result list, the suggestion list and the paging state; all of these are read and
 * written from UI-thread callbacks.
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.ivClearText)
    public ImageView ivClearText;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;

    /**
     * Shown in place of llRecyclerLayout when a search returns nothing; applyResultList always
     * toggles the two as a pair.
     */
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.lvCompleteListView)
    public ListView lvCompleteListView;

    /**
     * Suggestion overlay holding lvCompleteListView; hidden whenever a search is started or the
     * box is blank.
     */
    @BindView(R.id.llPopupLayout)
    public LinearLayout llPopupLayout;

    /**
     * Shown inside the suggestion overlay when a completion response holds an empty list.
     */
    @BindView(R.id.llResultEmptyLayout)
    public LinearLayout llResultEmptyLayout;

    /**
     * Page requested next, 1-based: it is reset to 1 for every new search and incremented by
     * load-more, so after two load-mores it is 3.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * Stays null until the first non-empty result; after that the same instance is cleared,
     * refilled or appended to, because resultAdapter holds a reference to it.
     */
    public List<HomeData.PromotePublishListEntity> resultList;
    public CommonStaggeredRecyclerViewAdapter resultAdapter;

    public String keyword;
    /**
     * Replaced by each completion response; the suggestion click handler reads it by position when
     * the click happens, so it always indexes the latest list.
     */
    public List<String> suggestions;
    public CompleteListAdapter completeAdapter;

    /**
     * True only between a load-more trigger and the response that applyResultList appends; that
     * method resets it after appending.
     */
    public boolean loadingMore = false;

    // false while the search text is set by code, so the next text change does not query suggestions
    public boolean textChangeEnabled = true;
    /**
     * Sends the trimmed box text with pageNum and pageSize to the search endpoint, so callers must
     * set both paging fields first. On status 200 the data is handed to applyResultList; other
     * statuses only show a toast and leave the list unchanged.
     */
    public final void requestSearchData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", etSearch.getText().toString().trim());
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // The userId parameter is added only when the stored login flag is true; without it the
        // request carries just keyword and paging.
        if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
            map.put("userId", AppDatabase.getUser(this).getUserId());
        }
        apiClient.get2(map, ApiUrls.SEARCH_RESULT, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                //请求失败
                ToastUtil.showShortToast(SearchResultActivity.this, message);
            }

            @Override
            public void onSuccess(String responStr) {
                // A null parse result, as Gson returns for an empty body, makes the response do
                // nothing at all.
                Result result = new Gson().fromJson(responStr, Result.class);
                if(result != null) {
                    if(result.getStatus() == 200) {
                        // getData() is deserialized untyped, so it is serialized back to JSON and
                        // parsed again with a TypeToken to obtain typed entities.
                        List<HomeData.PromotePublishListEntity> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<HomeData.PromotePublishListEntity>>(){}.getType());
                        applyResultList(list);
                    }
                    else {
                        ToastUtil.showShortToast(SearchResultActivity.this, "获取搜索数据失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    /**
     * Runs before initListeners, so writing the box here starts no suggestion query.
     */
    public final void initKeyword() {
        keyword = getIntent().getStringExtra("keyword");
        etSearch.setText(keyword);
        // The clear button is shown even if the extra is empty; the text watcher hides it the next
        // time the box becomes blank.
        ivClearText.setVisibility(View.VISIBLE);
    }

    public final void initListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each non-blank edit requests suggestions for the trimmed text and shows them in the
        // overlay; a blank box hides both the overlay and the clear button.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One-shot suppression: a false flag is consumed here and this change is skipped.
                // For example, a suggestion tap sets it false and its setText triggers exactly one
                // call here, which only restores true.
                if(!textChangeEnabled) {
                    textChangeEnabled = true;
                }
                else {
                    // Whitespace-only text counts as blank, because the check uses the trimmed
                    // string.
                    if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        ivClearText.setVisibility(View.VISIBLE);
                        ApiClient apiClient = new ApiClient(SearchResultActivity.this);
                        Map<String, String> map = new HashMap<>();
                        final String requestKeyword = etSearch.getText().toString().trim();
                        map.put("keyword", requestKeyword);
                        apiClient.get2(map, ApiUrls.SEARCH_COMPLETE, new MainThreadCallback() {
                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onSuccess(String responStr) {
                                // Responses for a keyword that is no longer in the box are dropped.
                                if (!requestKeyword.equals(etSearch.getText().toString().trim())) {
                                    return;
                                }
                                Result result = new Gson().fromJson(responStr, Result.class);
                                if (result != null && result.getStatus() == 200) {
                                    // The same untyped-to-typed round trip as the search response,
                                    // producing a list of strings.
                                    suggestions = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<String>>() {
                                    }.getType());
                                    // The adapter is created on the first successful response and
                                    // reused afterwards; later responses only swap its items and
                                    // highlight keyword.
                                    if (completeAdapter != null) {
                                        completeAdapter.setItems(suggestions);
                                        completeAdapter.setKeyword(etSearch.getText().toString().trim());
                                        completeAdapter.notifyDataSetChanged();
                                        llPopupLayout.setVisibility(View.VISIBLE);
                                        if (suggestions.isEmpty()) {
                                            llResultEmptyLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            llResultEmptyLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        completeAdapter = new CompleteListAdapter(suggestions, etSearch.getText().toString().trim(), SearchResultActivity.this);
                                        lvCompleteListView.setAdapter(completeAdapter);
                                        // Registered once together with the adapter.
                                        lvCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // The flag must be cleared before setText, or
                                                // writing the chosen suggestion would start another
                                                // suggestion query and reopen the overlay.
                                                textChangeEnabled = false;
                                                etSearch.setText(suggestions.get(position));
                                                KeyboardUtils.hideKeyboard(etSearch, SearchResultActivity.this);
                                                etSearch.clearFocus();
                                                // Resetting paging makes applyResultList replace the
                                                // list rather than append to it.
                                                loadingMore = false;
                                                pageNum = 1;
                                                requestSearchData();
                                                llPopupLayout.setVisibility(View.GONE);
                                            }
                                        });
                                        llPopupLayout.setVisibility(View.VISIBLE);
                                        if (suggestions.isEmpty()) {
                                            llResultEmptyLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            llResultEmptyLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        });
                    }
                    else {
                        // INVISIBLE rather than GONE keeps the clear button's space in the layout.
                        ivClearText.setVisibility(View.INVISIBLE);
                        llPopupLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Gaining focus with a non-blank box fetches suggestions only if none are held yet;
        // gaining focus with a blank box hides the overlay, and losing focus changes nothing.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    if(etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        // When suggestions are already held, no request is made and the overlay
                        // keeps its current visibility.
                        if (suggestions == null || suggestions.isEmpty()){
                            ApiClient apiClient = new ApiClient(SearchResultActivity.this);
                            Map<String, String> map = new HashMap<>();
                            map.put("keyword", etSearch.getText().toString().trim());
                            apiClient.get2(map, ApiUrls.SEARCH_COMPLETE, new MainThreadCallback() {
                                @Override
                                public void onError(String message) {
                                }

                                @Override
                                public void onSuccess(String responStr) {
                                    Result result = new Gson().fromJson(responStr, Result.class);
                                    if (result != null && result.getStatus() == 200) {
                                        suggestions = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<String>>() {
                                        }.getType());
                                        if (completeAdapter != null) {
                                            completeAdapter.setItems(suggestions);
                                            completeAdapter.setKeyword(etSearch.getText().toString().trim());
                                            completeAdapter.notifyDataSetChanged();
                                            llPopupLayout.setVisibility(View.VISIBLE);
                                            if (suggestions.isEmpty()) {
                                                llResultEmptyLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                llResultEmptyLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            completeAdapter = new CompleteListAdapter(suggestions, etSearch.getText().toString().trim(), SearchResultActivity.this);
                                            lvCompleteListView.setAdapter(completeAdapter);
                                            lvCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    textChangeEnabled = false;
                                                    etSearch.setText(suggestions.get(position));
                                                    KeyboardUtils.hideKeyboard(etSearch, SearchResultActivity.this);
                                                    etSearch.clearFocus();
                                                    loadingMore = false;
                                                    pageNum = 1;
                                                    requestSearchData();
                                                    llPopupLayout.setVisibility(View.GONE);
                                                }
                                            });
                                            llPopupLayout.setVisibility(View.VISIBLE);
                                            if (suggestions.isEmpty()) {
                                                llResultEmptyLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                llResultEmptyLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    else {
                        llPopupLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the text watcher, which then hides the clear button and
                // the overlay.
                etSearch.setText("");
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed; any other action returns
                // false so the default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Forces the flag back to true so that the next edit queries suggestions
                    // again.
                    textChangeEnabled = true;
                    KeyboardUtils.hideKeyboard(etSearch, SearchResultActivity.this);
                    etSearch.clearFocus();
                    loadingMore = false;
                    pageNum = 1;
                    requestSearchData();
                    llPopupLayout.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Pull-to-refresh reloads page 1 in replace mode, and load-more asks for the next page in
     * append mode.
     */
    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新数据
                loadingMore = false;
                pageNum = 1;
                requestSearchData();
                // Stops the indicator after a fixed 1000 ms delay, whatever the state of the
                // request.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多数据
                loadingMore = true;
                // For example, from page 1 this asks for page 2, and applyResultList appends it
                // because loadingMore is now true.
                pageNum = pageNum + 1;
                requestSearchData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * When the keyboard hides, the box loses focus, so the next tap on it refocuses it and runs
     * the focus listener again.
     */
    public final void initKeyboardListener() {
        KeyboardVisibilityListener visibilityListener = new KeyboardVisibilityListener(llBaseLayout);
        visibilityListener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                etSearch.clearFocus();
            }

            @Override
            public void onKeyboardShown(int keyboardHeightPx) {
            }
        });
    }

    /**
     * Two vertical columns; GAP_HANDLING_NONE keeps items from being shifted between spans, and a
     * null animator turns off change animations when the list is refreshed.
     */
    public final void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        final FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2,FullyStaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(FullyStaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(this, 10));
    }

    /**
     * Three cases. With no adapter yet, a non-empty list creates the list and adapter, while an
     * empty one shows the empty view and keeps both null, so the next call takes this branch
     * again. With loadingMore set, items are appended. Otherwise the list is replaced. For
     * example, with 30 items shown and a 12-item page, items go in at positions 30 to 41.
     */
    public final void applyResultList(List<HomeData.PromotePublishListEntity> newDataList) {
        // resultList and resultAdapter are always assigned together, so both are either null or
        // set.
        if(resultList == null && resultAdapter == null) {
            if(newDataList == null || newDataList.isEmpty()) {
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            else {
                resultList = new ArrayList<>();
                resultList.addAll(newDataList);
                resultAdapter = new CommonStaggeredRecyclerViewAdapter(this, resultList);
                resultAdapter.setHasStableIds(true);
                resultAdapter.setOnItemClickListener(new CommonStaggeredRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        Intent intent = new Intent(SearchResultActivity.this, InfoDetailActivity.class);
                        intent.putExtra("publishId", pos);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(resultAdapter);
                rlEmptyLayout.setVisibility(View.GONE);
                llRecyclerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if(loadingMore) {
                // An empty or null page leaves the list unchanged, but loadingMore is still reset
                // below.
                if(newDataList != null && !newDataList.isEmpty()) {
                    int insertStart = resultList.size();
                    resultList.addAll(newDataList);
                    resultAdapter.notifyItemRangeInserted(insertStart, newDataList.size());
                }
                loadingMore = false;
            } else {
                // An empty replacement shows the empty view but keeps the old items in resultList,
                // hidden behind it.
                if(newDataList == null || newDataList.isEmpty()) {
                    llRecyclerLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    resultList.clear();
                    resultList.addAll(newDataList);
                    resultAdapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    llRecyclerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any init method touches the view fields.
        // requestSearchData comes last so the first search uses the keyword from the Intent with
        // pageNum 1.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        initKeyword();
        initListeners();
        initKeyboardListener();
        initRecyclerView();
        initRefreshLayout();
        requestSearchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-statistics interval that onResume opens under the same page name.
        StatService.onPageEnd(this, "SearchResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SearchResultActivity");
    }
}

/*
 * Runs the search landing screen: on create it binds views, wires listeners and fetches the user's
 * search history and hot search tags, showing each list as tags in a flow layout, and it fetches
 * them again on every restart. Typing non-blank text requests keyword completions and shows them
 * in a popup list with an empty-state view. Tapping a completion, a history or hot tag, or the
 * keyboard search key opens SearchResultActivity with that keyword and finishes this screen. The
 * navigation handlers and the text watcher share the textChangeEnabled flag, so the next text
 * change after one of those handlers runs is skipped. Clearing history posts to the server when
 * logged in and otherwise opens the WeChat login screen.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.telvavio.yuyueba.app.model.HotAndAllTags;
import com.telvavio.yuyueba.app.model.Result;
import app.ui.complete.CompleteListAdapter;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import app.util.AppDatabase;
import app.util.KeyboardUtils;
import app.util.KeyboardVisibilityListener;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zhy.view.flowlayout.TagAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索首页
 */
public class SearchSelectActivity extends BaseActivity {

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.ivDelete)
    public ImageView ivDelete;

    @BindView(R.id.flowHistoryLayout)
    public TagFlowLayout flowHistoryLayout;

    @BindView(R.id.flowAllSearchLayout)
    public TagFlowLayout flowAllSearchLayout;

    @BindView(R.id.ivClearText)
    public ImageView ivClearText;

    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.lvCompleteListView)
    public ListView lvCompleteListView;

    @BindView(R.id.llPopupLayout)
    public LinearLayout llPopupLayout;

    @BindView(R.id.llResultEmptyLayout)
    public LinearLayout llResultEmptyLayout;

    /**
     * Parsed body of the tags response. It stays null until the first successful fetch and is
     * replaced on each later one.
     */
    public HotAndAllTags hotAndAllTags;

    /**
     * History tags shown in flowHistoryLayout. Tag clicks index into this list by position, so it
     * must stay the list the adapter was built from; requestClearHistory clears it in place and
     * then rebuilds the adapter.
     */
    public List<String> searchHistory;
    /**
     * Hot tags shown in flowAllSearchLayout and indexed by position on tag click.
     */
    public List<String> hotSearchList;

    /**
     * Created by the first successful completion response and reused afterwards through setItems
     * and setKeyword, so the list's item click listener is attached only once.
     */
    public CompleteListAdapter completeAdapter;

    /**
     * Latest completion list. Item clicks read it by position at click time, and the focus
     * listener requests completions again only while it is null or empty.
     */
    public List<String> searchResults;

    /**
     * When false, the next afterTextChanged call does nothing except set it back to true. Each
     * handler that navigates away sets it to false first, so one text change after that produces
     * no completion request.
     */
    public boolean textChangeEnabled = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_select);
        // Binding must come before bindListeners and setupKeyboardHide, because both dereference
        // the bound view fields.
        ButterKnife.bind(this);

        bindListeners();
        setupKeyboardHide();

        requestHotAndAllTags();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so the statistics cover
        // only the time this screen is in the foreground.
        StatService.onPageEnd(this, "SearchSelectActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from another activity, such as the login screen started by ivDelete without
        // finishing this one, reloads the tags so the history matches the current login state.
        requestHotAndAllTags();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SearchSelectActivity");
    }

    /**
     * 获取搜索历史和热门搜索
     */
    public final void requestHotAndAllTags() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // The userId parameter is sent only when the stored login flag is true; otherwise the
        // request goes out with no parameters.
        boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        if (currentLoginStatus) {
            paramsMap.put("userId", AppDatabase.getUser(this).getUserId());
        }
        apiClient.get2(paramsMap, ApiUrls.SEARCH_TAGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // The data part of Result is parsed generically, so it is serialized back to JSON
                // and parsed again as HotAndAllTags. A null result or a non-200 status leaves the
                // current lists and tags unchanged, and errors are ignored.
                Result resultData = new Gson().fromJson(response, Result.class);
                if (resultData != null && resultData.getStatus() == 200) {
                    hotAndAllTags = new Gson().fromJson(new Gson().toJson(resultData.getData()), new TypeToken<HotAndAllTags>() {
                    }.getType());
                    searchHistory = hotAndAllTags.getSearchHistoryList();
                    hotSearchList = hotAndAllTags.getHotSearchList();

                    // Both adapters are rebuilt, because the two lists were just replaced by new
                    // instances.
                    setupHistoryFlow();
                    setupAllSearchFlow();
                }
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * 全部搜索标签列表
     */
    public final void setupAllSearchFlow() {
        // Each tag view is inflated from tag_item with attachToRoot false, so the flow layout adds
        // the view itself.
        flowAllSearchLayout.setAdapter(new TagAdapter<String>(hotSearchList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchSelectActivity.this).inflate(R.layout.tag_item, flowAllSearchLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 历史搜索标签列表
     */
    public final void setupHistoryFlow() {
        // Also called after the history is cleared, so that the now-empty list renders as no tags.
        flowHistoryLayout.setAdapter(new TagAdapter<String>(searchHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchSelectActivity.this).inflate(R.layout.tag_item, flowHistoryLayout, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes this screen without starting a search.
                finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Consumes the one-shot suppression set by a navigation handler.
                if (!textChangeEnabled) {
                    textChangeEnabled = true;
                    return;
                }

                // Non-blank trimmed text shows the clear icon and requests completions. Blank text
                // makes the icon INVISIBLE, so it keeps its space, and hides the popup.
                if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivClearText.setVisibility(View.VISIBLE);
                    ApiClient apiClient = new ApiClient(SearchSelectActivity.this);
                    Map<String, String> paramsMap = new HashMap<String, String>();
                    // Captured as final so the response callback can compare it with the box's
                    // current text. For example, if the response for "ab" arrives after the box
                    // already reads "abc", that response is discarded.
                    final String requestKeyword = etSearch.getText().toString().trim();
                    paramsMap.put("keyword", requestKeyword);
                    apiClient.get2(paramsMap, ApiUrls.SEARCH_KEYWORDS, new MainThreadCallback() {
                        @Override
                        public void onSuccess(String response) {
                            // Responses for a keyword that is no longer in the box are dropped.
                            if (etSearch.getText() == null || !requestKeyword.equals(etSearch.getText().toString().trim())) {
                                return;
                            }
                            Result resultData = new Gson().fromJson(response, Result.class);
                            if (resultData != null && resultData.getStatus() == 200) {
                                // Uses the same serialize-then-parse step as the tags request,
                                // this time into a list of strings.
                                searchResults = new Gson().fromJson(new Gson().toJson(resultData.getData()), new TypeToken<List<String>>() {
                                }.getType());

                                // Both branches end the same way: the popup is shown, and the
                                // empty-state view is visible only when the list has no items.
                                if (completeAdapter != null) {
                                    completeAdapter.setItems(searchResults);
                                    completeAdapter.setKeyword(etSearch.getText().toString().trim());
                                    completeAdapter.notifyDataSetChanged();

                                    llPopupLayout.setVisibility(View.VISIBLE);
                                    if (searchResults.isEmpty()) {
                                        llResultEmptyLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        llResultEmptyLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Only the first response reaches this branch. The click
                                    // listener reads the searchResults field at click time, so it
                                    // still matches the adapter after later setItems calls.
                                    completeAdapter = new CompleteListAdapter(searchResults, etSearch.getText().toString().trim(), SearchSelectActivity.this);
                                    lvCompleteListView.setAdapter(completeAdapter);
                                    lvCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Blocks the watcher before the keyboard hides and the
                                            // screen finishes.
                                            textChangeEnabled = false;
                                            KeyboardUtils.hideKeyboard(etSearch, SearchSelectActivity.this);
                                            Intent intent = new Intent(SearchSelectActivity.this, SearchResultActivity.class);
                                            intent.putExtra("keyword", searchResults.get(position));
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                    llPopupLayout.setVisibility(View.VISIBLE);
                                    if (searchResults.isEmpty()) {
                                        llResultEmptyLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        llResultEmptyLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String e) {
                        }
                    });
                } else {
                    ivClearText.setVisibility(View.INVISIBLE);
                    llPopupLayout.setVisibility(View.GONE);
                }
            }
        });

        // Gaining focus with non-blank text requests completions only when none are stored; with
        // stored results, the popup's visibility is left as it is. Blank text hides the popup, and
        // losing focus does nothing here.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        if (searchResults == null || searchResults.isEmpty()) {
                            ApiClient apiClient = new ApiClient(SearchSelectActivity.this);
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            paramsMap.put("keyword", etSearch.getText().toString().trim());
                            // Handles the response the same way as the text watcher, including
                            // creating the adapter on first use.
                            apiClient.get2(paramsMap, ApiUrls.SEARCH_KEYWORDS, new MainThreadCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Result resultData = new Gson().fromJson(response, Result.class);
                                    if (resultData != null && resultData.getStatus() == 200) {
                                        searchResults = new Gson().fromJson(new Gson().toJson(resultData.getData()), new TypeToken<List<String>>() {
                                        }.getType());

                                        if (completeAdapter != null) {
                                            completeAdapter.setItems(searchResults);
                                            completeAdapter.setKeyword(etSearch.getText().toString().trim());
                                            completeAdapter.notifyDataSetChanged();

                                            llPopupLayout.setVisibility(View.VISIBLE);
                                            if (searchResults.isEmpty()) {
                                                llResultEmptyLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                llResultEmptyLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            completeAdapter = new CompleteListAdapter(searchResults, etSearch.getText().toString().trim(), SearchSelectActivity.this);
                                            lvCompleteListView.setAdapter(completeAdapter);
                                            lvCompleteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    textChangeEnabled = false;
                                                    KeyboardUtils.hideKeyboard(etSearch, SearchSelectActivity.this);
                                                    Intent intent = new Intent(SearchSelectActivity.this, SearchResultActivity.class);
                                                    intent.putExtra("keyword", searchResults.get(position));
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });

                                            llPopupLayout.setVisibility(View.VISIBLE);
                                            if (searchResults.isEmpty()) {
                                                llResultEmptyLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                llResultEmptyLayout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(String e) {
                                }
                            });
                        }
                    } else {
                        llPopupLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with empty text, which hides the clear
                // icon and the popup, unless that change is swallowed by textChangeEnabled being
                // false.
                etSearch.setText("");
            }
        });

        flowHistoryLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The guard skips navigation when the list is null or empty. Returning false means
                // the tag is not treated as handled.
                if (searchHistory != null && !searchHistory.isEmpty()) {
                    Intent intent = new Intent(SearchSelectActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", searchHistory.get(position));
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });

        flowAllSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Works the same way as the history tags, but indexes into the hot search list.
                if (hotSearchList != null && !hotSearchList.isEmpty()) {
                    Intent intent = new Intent(SearchSelectActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", hotSearchList.get(position));
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the history is cleared on the server. When not, the login screen
                // opens, and coming back triggers onRestart, which reloads the tags.
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    requestClearHistory();
                } else {
                    Intent intent = new Intent(SearchSelectActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // so default handling applies. The trimmed keyword is sent even when it is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 软键盘搜索键：跳转到搜索结果页
                    textChangeEnabled = false;
                    KeyboardUtils.hideKeyboard(etSearch, SearchSelectActivity.this);
                    Intent intent = new Intent(SearchSelectActivity.this, SearchResultActivity.class);
                    intent.putExtra("keyword", etSearch.getText().toString().trim());
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 清空搜索历史
     */
    public final void requestClearHistory() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Callers reach this method only when the login flag is true, but the flag is checked
        // again before userId is added.
        boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        if (currentLoginStatus) {
            paramsMap.put("userId", AppDatabase.getUser(this).getUserId());
        }
        apiClient.post2(paramsMap, ApiUrls.CLEAR_SEARCH_HISTORY, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result resultData = new Gson().fromJson(response, Result.class);
                // A null result is ignored and a non-200 status shows the server's error message.
                // On success the local list is cleared in place and its adapter rebuilt, so the
                // tags disappear without another fetch.
                if (resultData != null) {
                    if (resultData.getStatus() == 200) {
                        // 清空成功
                        if (searchHistory != null) {
                            searchHistory.clear();
                            setupHistoryFlow();
                        }
                    } else {
                        ToastUtil.showShortToast(SearchSelectActivity.this, resultData.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String e) {
                // Network failures show the error string as a toast.
                ToastUtil.showShortToast(SearchSelectActivity.this, e);
            }
        });
    }

    /**
     * 监听软键盘隐藏，隐藏时清除输入框焦点
     */
    public final void setupKeyboardHide() {
        // Watches the root layout for the soft keyboard. When the keyboard hides, focus leaves
        // etSearch, so tapping the box again fires the focus listener and can re-request
        // completions.
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(llBaseLayout);
        listener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                // 隐藏软键盘时取消焦点
                etSearch.clearFocus();
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }
        });
    }
}

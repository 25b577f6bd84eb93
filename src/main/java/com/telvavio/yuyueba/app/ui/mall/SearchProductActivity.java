/*
 * Runs the product search entry screen: a text box with a search button, the user's search history
 * and hot-search tags loaded from the server, and a button that clears the history. onCreate binds
 * the views before anything touches them, then wires the listeners and requests the tag data;
 * onRestart requests it again. Typed text, a history tag and a hot tag each open
 * SearchProductResultActivity with the keyword in the "keyword" extra and finish this screen.
 * historyList and hotSearchList are filled from the server response and shared by the tag adapters
 * and the click handlers, which index them by position.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.HotAndAllTags;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.KeyboardVisibilityListener;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchProductActivity extends BaseActivity {

    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ivDelete)
    public ImageView ivDelete;
    @BindView(R.id.flowHistoryLayout)
    public TagFlowLayout flowHistoryLayout;
    @BindView(R.id.ivClearText)
    public ImageView ivClearText;
    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.flowAllSearchLayout)
    public TagFlowLayout flowAllSearchLayout;

    /**
     * While true, each text change updates the clear icon. A false value makes the watcher skip
     * the next change and set the flag back to true.
     */
    public boolean ignoringTextChange = true;
    /**
     * The last successfully parsed tag response; both lists below are taken from it.
     */
    public HotAndAllTags tagData;
    /**
     * Null until the first successful load; requestClearHistory empties it in place.
     */
    public List<String> historyList;
    public List<String> hotSearchList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_product_select);
        // Must run before setupListeners and bindKeyboardListener, which dereference the bound
        // view fields.
        ButterKnife.bind(this);
        setupListeners();
        bindKeyboardListener();
        loadTagData();
    }

    /**
     * Fetches history and hot tags and rebinds both flow layouts. Only a status-200 response
     * changes anything; other statuses and onError leave the tags as they are.
     */
    public final void loadTagData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // userId is sent only when the stored login flag is true; otherwise the request goes out
        // without it.
        boolean isLoggedIn = preferenceHelper.getBooleanOrDefault("current_login_status", false);
        if (isLoggedIn) {
            map.put("userId", AppDatabase.getUser(this).getUserId());
        }
        apiClient.get2(map, ApiUrls.SEARCH_TAGS_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // The generic data is serialized back to JSON and parsed with a TypeToken to
                    // turn it into a typed HotAndAllTags.
                    Gson gson2 = new Gson();
                    String stringByFormat = gson2.toJson(result.getData());
                    tagData = gson2.fromJson(stringByFormat, new TypeToken<HotAndAllTags>() {
                    }.getType());
                    historyList = tagData.getSearchHistoryList();
                    hotSearchList = tagData.getHotSearchList();
                    bindHistoryTags();
                    bindAllTags();
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Builds a new TagAdapter over the current historyList each call. Each tag is a tag_item
     * TextView inflated without attaching, since the flow layout adds it.
     */
    public final void bindHistoryTags() {
        TagAdapter tagAdapter = new TagAdapter<String>(historyList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchProductActivity.this).inflate(R.layout.tag_item,
                        flowHistoryLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowHistoryLayout.setAdapter(tagAdapter);
    }

    /**
     * Works like bindHistoryTags but reads hotSearchList and fills flowAllSearchLayout.
     */
    public final void bindAllTags() {
        TagAdapter tagAdapter = new TagAdapter<String>(hotSearchList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchProductActivity.this).inflate(R.layout.tag_item,
                        flowAllSearchLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        flowAllSearchLayout.setAdapter(tagAdapter);
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input does nothing; the keyword sent is the trimmed text.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    Intent intent = new Intent(SearchProductActivity.this, SearchProductResultActivity.class);
                    intent.putExtra("keyword", etSearch.getText().toString().trim());
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving the results
                    // screen does not return here.
                    finish();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // 标记为false时跳过本次文本变化并恢复标记
                if (!ignoringTextChange) {
                    ignoringTextChange = true;
                    return;
                }
                // INVISIBLE rather than GONE keeps the icon's space, so the search box does not
                // shift when it toggles.
                if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        ivClearText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides the icon again.
                etSearch.setText("");
            }
        });

        flowHistoryLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes historyList, and the list check keeps a tap from opening
                // results when there is no data.
                if (historyList != null && !historyList.isEmpty()) {
                    Intent intent = new Intent(SearchProductActivity.this, SearchProductResultActivity.class);
                    intent.putExtra("keyword", historyList.get(position));
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });

        // Logged-in users clear their history on the server; others are sent to
        // WeChatLoginActivity, and onRestart reloads the tags when they come back.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
                boolean isLoggedIn = preferenceHelper.getBooleanOrDefault("current_login_status", false);
                if (isLoggedIn) {
                    requestClearHistory();
                } else {
                    Intent intent = new Intent(SearchProductActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        flowAllSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (hotSearchList != null && !hotSearchList.isEmpty()) {
                    Intent intent = new Intent(SearchProductActivity.this, SearchProductResultActivity.class);
                    intent.putExtra("keyword", hotSearchList.get(position));
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * When the keyboard hides, the search box drops focus so its cursor stops showing.
     */
    public final void bindKeyboardListener() {
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(llBaseLayout);
        keyboardVisibilityListener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden() {
                etSearch.clearFocus();
            }
        });
    }

    /**
     * Asks the server to clear the history. On status 200 the local list is emptied and rebound;
     * any other status shows the server's error message, and a request failure shows the failure
     * message.
     */
    public final void requestClearHistory() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        // Repeats the caller's login check, so userId is present whenever ivDelete triggers this
        // call.
        boolean isLoggedIn = preferenceHelper.getBooleanOrDefault("current_login_status", false);
        if (isLoggedIn) {
            map.put("userId", AppDatabase.getUser(this).getUserId());
        }
        apiClient.post2(map, ApiUrls.CLEAR_SEARCH_HISTORY, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        if (historyList != null) {
                            // The list is emptied in place and a new adapter is bound so the
                            // history layout redraws with no tags.
                            historyList.clear();
                            bindHistoryTags();
                        }
                    } else {
                        ToastUtil.show(SearchProductActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.show(SearchProductActivity.this, message);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; both use the same page name so the statistics match.
        StatService.onPageEnd(this, "SearchProductActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads when the screen comes back to the front, e.g. after the login screen, so the
        // tags reflect the current login.
        loadTagData();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SearchProductActivity");
    }
}

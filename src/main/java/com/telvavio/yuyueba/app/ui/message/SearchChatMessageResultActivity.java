/*
 * Shows local chat-history messages matching a keyword and re-runs the search as the keyword
 * changes. onCreate binds the views and attaches the listeners, then puts the incoming keyword
 * into the search box, which fires the text watcher and so runs the first search. Both the text
 * watcher and the focus listener query the chat SDK's local database with the trimmed text. When
 * anything matches, they put the hits into searchResults and show them through a new
 * SearchChatMessageRecyclerAdapter; no match shows the empty layout instead. Hiding the keyboard
 * clears focus, so focusing the box again repeats the current search.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import app.util.KeyboardVisibilityListener;

import java.util.ArrayList;
import java.util.List;

public class SearchChatMessageResultActivity extends BaseActivity {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClearText)
    ImageView ivClearText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlTopLayout)
    RelativeLayout rlTopLayout;
    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;
    @BindView(R.id.llPopupLayout)
    LinearLayout llPopupLayout;
    @BindView(R.id.llResultEmptyLayout)
    LinearLayout llResultEmptyLayout;

    private SearchChatMessageRecyclerAdapter adapter;
    /**
     * When false, the next text change is skipped and the flag is set back to true, so just that
     * one change goes without a search.
     */
    private boolean searchEnabled = true;
    /**
     * Shared by every search. A typed query replaces its contents; hits are appended without
     * duplicates.
     */
    List<EMMessage> searchResults = new ArrayList<>();
    /**
     * Upper bound on the number of messages each local database search returns.
     */
    private int pageSize = 100;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_message_result);
        ButterKnife.bind(this);
        // The clear icon starts visible; the first text change then shows or hides it according to
        // the keyword.
        showClearIcon();
        // Listeners must be attached before the keyword is set below, or setting it would not
        // trigger the first search. initRecyclerView also runs first, so the list has its layout
        // manager when that search sets an adapter.
        bindListeners();
        setupKeyboardWatcher();
        initRecyclerView();
        // the words typed on the message search screen; setting them runs the search
        etSearch.setText(getIntent().getStringExtra("keyword"));
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "SearchChatMessageResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, so each visit is counted from
        // resume to pause.
        StatService.onPageStart(this, "SearchChatMessageResultActivity");
    }

    private void showClearIcon() {
        ivClearText.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        // Vertical list with one result row per message, laid out by the project's
        // FullyLinearLayoutManager.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
    }

    private void bindListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                if (!searchEnabled) {
                    searchEnabled =true;
                    return;
                }

                // 执行搜索
                if (etSearch.getText() == null || TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    // Blank or whitespace-only text hides the clear icon and the results, but
                    // leaves searchResults and the empty layout as they were.
                    ivClearText.setVisibility(View.INVISIBLE);
                    llPopupLayout.setVisibility(View.GONE);
                } else {
                    // A non-blank keyword shows the clear icon and queries the local database
                    // backwards (UP) from the current time, for at most pageSize messages.
                    ivClearText.setVisibility(View.VISIBLE);

                    // 搜索本地数据库
                    List<EMMessage> searchMessages = EMClient.getInstance().chatManager().searchMsgFromDB(etSearch.getText().toString().trim(),
                            System.currentTimeMillis(), pageSize, null, EMConversation.EMSearchDirection.UP);
                    if (searchMessages != null && !searchMessages.isEmpty()) {

                        // 展示搜索结果
                        searchResults.clear();
                        for (int i = 0; i < searchMessages.size(); i++) {
                            // Skips messages already listed, so the list holds only this query's
                            // distinct hits.
                            if (!searchResults.contains(searchMessages.get(i))) {
                                searchResults.add(searchMessages.get(i));
                            }
                        }
                        llPopupLayout.setVisibility(View.VISIBLE);
                        llResultEmptyLayout.setVisibility(View.GONE);
                        // A new adapter is built on every search over the same searchResults list,
                        // so the RecyclerView is reset rather than notified of changes.
                        adapter = new SearchChatMessageRecyclerAdapter(SearchChatMessageResultActivity.this,
                                searchResults);
                        adapter.setItemListener(new SearchChatMessageRecyclerAdapter.ItemListener() {
                        });
                        recyclerView.setAdapter(adapter);

                    } else {
                        // With no hits, the results list is hidden and the empty layout shown;
                        // searchResults keeps the previous query's messages until the next search
                        // that finds something.
                        llPopupLayout.setVisibility(View.GONE);
                        llResultEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus repeats the search for the current text; losing focus does
                // nothing.
                if (hasFocus) {
                    // 执行搜索
                    if (etSearch.getText() == null || TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        // Blank text hides the results but, unlike the text watcher, leaves the
                        // clear icon as it is.
                        llPopupLayout.setVisibility(View.GONE);
                    } else {
                        // 搜索本地数据库
                        List<EMMessage> searchMessages = EMClient.getInstance().chatManager().searchMsgFromDB(etSearch.getText().toString().trim(),
                                System.currentTimeMillis(), pageSize, null, EMConversation.EMSearchDirection.UP);
                        if (searchMessages != null && !searchMessages.isEmpty()) {

                            // 展示搜索结果
                            for (int i = 0; i < searchMessages.size(); i++) {
                                // This path does not clear searchResults first, so hits are merged
                                // into the list the last search left instead of replacing it.
                                if (!searchResults.contains(searchMessages.get(i))) {
                                    searchResults.add(searchMessages.get(i));
                                }
                            }
                            llPopupLayout.setVisibility(View.VISIBLE);
                            llResultEmptyLayout.setVisibility(View.GONE);
                            adapter = new SearchChatMessageRecyclerAdapter(SearchChatMessageResultActivity.this,
                                    searchResults);
                            adapter.setItemListener(new SearchChatMessageRecyclerAdapter.ItemListener() {
                            });
                            recyclerView.setAdapter(adapter);

                        } else {
                            llPopupLayout.setVisibility(View.GONE);
                            llResultEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box fires the text watcher, which hides the results and the clear
                // icon.
                etSearch.setText("");
            }
        });
    }

    private void setupKeyboardWatcher() {
        // Watches llBaseLayout for the soft keyboard appearing and disappearing.
        KeyboardVisibilityListener listener = new KeyboardVisibilityListener(llBaseLayout);
        listener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden() {
                // Dropping focus when the keyboard goes away lets the next tap on the box gain
                // focus again and re-run the search through the focus listener.
                etSearch.clearFocus();
            }
        });
    }

}

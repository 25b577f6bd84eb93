/*
 * Runs the message search screen. The layout is inflated, views are bound, and then listeners and
 * the keyboard helper are attached, in that order. A text watcher keeps the clear icon and the
 * cancel color in step with whether the trimmed input is blank. The editor action hands the
 * trimmed input to the results screen as the "keyword" extra. Page start and end are reported to
 * StatService around each visible period.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

import app.util.KeyboardVisibilityListener;

/**
 * Message search screen: cancel, the clear icon and keyboard focus; the search key opens
 * SearchChatMessageResultActivity with the typed words.
 */
public class MessageSearchActivity extends BaseActivity {
    @BindView(R.id.tvCancel)
    public TextView tvCancel;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ivClearText)
    public ImageView ivClearText;
    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must come before the listener setup,
        // which dereferences the bound fields.
        setContentView(R.layout.activity_message_search);
        ButterKnife.bind(this);
        initListeners();
        initKeyboardHelper();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // counted once.
        StatService.onPageEnd(this, "MessageSearchActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MessageSearchActivity");
    }

    public final void initListeners() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Whitespace-only input such as "  " trims to empty and counts as blank. INVISIBLE
                // keeps the clear icon's space, so the search row does not shift when it hides.
                if (etSearch.getText() != null && !TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    tvCancel.setTextColor(Color.parseColor("#0873dd"));
                    ivClearText.setVisibility(View.VISIBLE);
                } else {
                    ivClearText.setVisibility(View.INVISIBLE);
                    tvCancel.setTextColor(Color.parseColor("#333333"));
                }
            }
        });

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides the icon and resets
                // the cancel color.
                etSearch.setText("");
            }
        });

        // 搜索聊天记录
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action id and also for blank input, passing an empty keyword
                // in that case. Returning true consumes the action.
                Intent intent = new Intent(MessageSearchActivity.this, SearchChatMessageResultActivity.class);
                intent.putExtra("keyword", etSearch.getText().toString().trim());
                startActivity(intent);
                return true;
            }
        });
    }

    public final void initKeyboardHelper() {
        // Watches llBaseLayout for the soft keyboard showing and hiding.
        KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardVisibilityListener(llBaseLayout);
        keyboardVisibilityListener.addListener(new KeyboardVisibilityListener.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden() {
                // Dropping focus when the keyboard closes takes the cursor out of the search box.
                etSearch.clearFocus();
            }
        });
    }
}

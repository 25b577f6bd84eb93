/*
 * Loads the page given by the "webUrl" extra in a WebView with JavaScript enabled, under a header
 * that shows the "title" extra. The view fields are filled by ButterKnife.bind in onCreate before
 * anything uses them.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvavio.yuyueba.R;

/**
 * Opens the page of the "webUrl" extra under the "title" extra.
 */
public class WebViewActivity extends AppCompatActivity {
    WebView webview;
    TextView tv_title;
    LinearLayout ll_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        // Must run before the fields are used, since it is what fills them.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title == null ? "" : title);
        webview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to a browser.
        webview.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("webUrl");
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    /**
     * Steps back through the page history while there is any, and closes the screen only once none
     * is left.
     */
    void back() {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}

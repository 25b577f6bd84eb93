/*
 * Shows a web page inside the app, with a title bar, a progress bar, an error panel with a reload
 * button and an optional share button. onCreate binds the views, sets up the WebView and its two
 * clients, then reads the title, page URL and share fields from the launching Intent and loads the
 * page. The clients drive what is visible: a page start hides the error panel and shows the
 * progress bar and WebView, progress reaching 100 hides the bar, and a main-frame error shows the
 * error panel. Back presses walk the WebView history before leaving, and sharing needs a stored
 * login flag or opens the WeChat login screen instead.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.util.PreferenceHelper;

public class GreenHandTeachWebActivity extends BaseActivity {

    @BindView(R.id.mWebView)
    public WebView mWebView;
    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.errorView)
    public RelativeLayout mErrorView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.iv_share)
    public ImageView mIvShare;
    @BindView(R.id.btnReload)
    public Button btnReload;

    public String title;
    public String url;
    public boolean pageLoaded = false;
    /**
     * Defaults to true, and the EXTRA_SHARE extra also falls back to true when it is absent, so
     * the share button shows unless a caller passes false.
     */
    public boolean shareEnabled = true;
    /**
     * These three share fields start as empty strings, but getStringExtra returns null for a
     * missing extra, so after initFromIntent each may be null.
     */
    public String activityDetail = "";
    public String shareImageUrl = "";
    public String shareUrl = "";

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first and only leaves the activity once there is
        // nothing left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        // Binding must come first, since every later step reads the bound view fields.
        ButterKnife.bind(this);

        // The settings and both clients are installed before initFromIntent starts the first load,
        // so the first page's start, progress and error callbacks reach them.
        initWebSettings();

        initFromIntent();
    }

    @Override
    public void onDestroy() {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.freeMemory();
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not only this one;
        // onResume calls resumeTimers to undo it.
        mWebView.pauseTimers();
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not also close while the
        // WebView still has history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so each start and end
        // call for this screen pair up.
        StatService.onPageEnd(this, "CommonWebActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        StatService.onPageStart(this, "CommonWebActivity");
    }

    @OnClick({R.id.iv_back, R.id.btnReload, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_share:
                // The login flag defaults to false when it was never stored, so an unknown state
                // is treated as logged out and opens the login screen.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    shareContent();
                } else {
                    Intent intent = new Intent(this, WeChatLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.btnReload:
                // Hides the error panel and the WebView and shows the progress bar reset to 0
                // before retrying; onPageStarted then makes the WebView visible again.
                setErrorViewVisible(false);
                setWebViewVisible(false);
                setProgressBarVisible(true);
                loadPage();
                break;
            default:
                break;
        }
    }

    public final void initFromIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("EXTRA_TITLE");
        url = intent.getStringExtra("EXTRA_URL");
        activityDetail = intent.getStringExtra("ACTIVITY_DETAIL");
        shareImageUrl = intent.getStringExtra("SHARE_IMG_URL");
        shareUrl = intent.getStringExtra("SHARE_URL");


        shareEnabled = intent.getBooleanExtra("EXTRA_SHARE", true);

        // GONE rather than INVISIBLE, so a hidden share button takes no room in the title bar.
        mIvShare.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);

        mTvTitle.setText(title);

        loadPage();
    }

    public final void initWebSettings() {
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from Lollipop, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //混合模式
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setUseWideViewPort(true);//设置webview推荐使用的窗口。设置为true
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setDisplayZoomControls(true);
        String baseUA = webSettings.getUserAgentString();
        // String.replace swaps every occurrence, so a user agent containing "Linux; Android 9"
        // becomes "Linux; YuYueBa-Android 9" and the rest stays unchanged.
        webSettings.setUserAgentString(baseUA.replace("Android", "YuYueBa-Android"));

        mWebView.setWebViewClient(new PageWebViewClient());
        mWebView.setWebChromeClient(new WebProgressChromeClient());
    }

    public final void loadPage() {
        mWebView.loadUrl(url);
    }

    public class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Each new page load resets the screen: any error panel from an earlier failure is
            // hidden and the progress bar restarts at 0.
            toggleErrorView(GreenHandTeachWebActivity.this, false);
            toggleProgressBar(GreenHandTeachWebActivity.this, true);
            toggleWebView(GreenHandTeachWebActivity.this, true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is only called on API 23 and later, and also for subresources. Only a
            // failed page shows the error view; the page stays visible beneath it.
            super.onReceivedError(view, request, error);
            // Subresource failures such as a missing image are ignored, so only a failed main
            // document raises the error panel.
            if (request.isForMainFrame()) {
                toggleErrorView(GreenHandTeachWebActivity.this, true);
            }
        }
    }

    public class WebProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            mProgressBar.setProgress(newProgress);

            // The bar is hidden only at exactly 100; a load that stops earlier leaves it showing
            // until the next page start or error handling changes it.
            if (newProgress == 100) {
                toggleProgressBar(GreenHandTeachWebActivity.this, false);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }


    // Static accessors used by the web clients above.
    public static void toggleProgressBar(GreenHandTeachWebActivity activity, boolean show) {
        activity.setProgressBarVisible(show);
    }

    public static void toggleWebView(GreenHandTeachWebActivity activity, boolean show) {
        activity.setWebViewVisible(show);
    }

    public static void toggleErrorView(GreenHandTeachWebActivity activity, boolean show) {
        activity.setErrorViewVisible(show);
    }

    public final void setWebViewVisible(boolean visible) {
        mWebView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setErrorViewVisible(boolean visible) {
        mErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setProgressBarVisible(boolean visible) {
        if (visible) {
            // Resetting to 0 when showing keeps a previous load's final 100 from flashing as a
            // full bar at the start of the next one.
            mProgressBar.setProgress(0);
        }

        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void shareContent() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(activityDetail);
        oks.setImageUrl(shareImageUrl);
        // With no separate share link, the page URL itself is used as both the title link and the
        // content link.
        if (shareUrl == null || TextUtils.isEmpty(shareUrl)) {
            oks.setTitleUrl(url);
            oks.setUrl(url);
        } else {
            // titleUrl是标题的网络链接，QQ和QQ空间等使用
            oks.setTitleUrl(shareUrl);
            // url在微信、易信、Instagram等平台中使用
            oks.setUrl(shareUrl);
        }

        oks.show(this);
    }
}

/*
 * Shows one web page in a WebView, set up from the launching Intent, with a title bar that offers
 * back, reload and share. onCreate binds the views, configures the WebView and installs the two
 * inner client classes, then reads the Intent extras and loads the url. The inner clients route
 * link clicks, drive the progress bar, and show the error view when the main page fails. The back
 * key walks the WebView history before leaving, while the title-bar back icon always finishes.
 * Sharing needs a stored login flag and otherwise opens the login screen.
 */
package com.telvavio.yuyueba.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.githang.statusbar.StatusBarCompat;
import app.util.NavigationBarUtils;
import app.util.PreferenceHelper;

/**
 * @ClassName CommonWebActivity
 * @Description 通用WebView
 */
public class CommonWebActivity extends BaseActivity {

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
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rlTitleLayout)
    public RelativeLayout rlTitleLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Toolbar text and page address, both read from Intent extras in initFromIntent; each is null
     * when its extra is absent.
     */
    public String title;
    public String url;

    public boolean errorShown = false;

    /**
     * These defaults are overwritten in initFromIntent; the string fields become null there when
     * their extras are missing, so the "" values do not last past onCreate.
     */
    public boolean shareEnabled = true;
    public String detail = "";
    public String shareImageUrl = "";
    public String shareUrl = "";
    /**
     * When true, the title bar, status bar and navigation bar take titleBgColor, the title text
     * turns white, and the back and share icons are swapped.
     */
    public boolean lightTitle = false;
    public String titleBgColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        // Binding must follow setContentView so the ids exist in the inflated layout; every
        // @BindView field is null until this call.
        ButterKnife.bind(this);
        // initWebView runs first because initFromIntent ends with loadUrl, and the first load
        // needs the settings, user agent and clients already in place.
        initWebView();
        initFromIntent();
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy and mWebView is then nulled, so nothing
        // may touch it once this runs.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.freeMemory();
        // pauseTimers affects every WebView in the process, not only this one, which is why
        // onResume calls resumeTimers.
        mWebView.pauseTimers();
        mWebView.destroy();
        mWebView = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through page history first; only when there is no earlier page
        // does it fall through to the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decides where navigations go and keeps the progress bar and error view in step with page
     * loads.
     */
    public class CommonWebViewClient extends WebViewClient {

        /**
         * Handles each link the page navigates to: http and https stay in this WebView, and any
         * other scheme is offered to other apps through a browsable ACTION_VIEW intent. Returning
         * true tells the WebView the navigation was handled here.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // A null component leaves the choice of target app to the system's intent
                    // resolution.
                    intent.setComponent(null);
                    startActivity(intent);
                }
                return true;
            } catch (Exception e) {
                return !(url.startsWith("http:") || url.startsWith("https:"));
            }
        }

        /**
         * On platforms that call this overload, the WebViewClient default forwards the request's
         * URL to the String overload above, so both paths share the same routing.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);

        }

        /**
         * Any certificate error cancels the request rather than proceeding with it.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Each new page load hides the error view, shows the web view and restarts the progress
         * bar at 0.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            setErrorViewVisible(false);
            setProgressVisible(true);
            setWebViewVisible(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the main document shows the error view; a failed image or script
            // inside the page leaves the page visible. This overload is called only on API 23 and
            // newer.
            if (request.isForMainFrame()) {
                setErrorViewVisible(true);
            }
        }
    }

    public class CommonWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100; at 100 the bar is hidden, and onPageStarted shows it
            // again for the next load.
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                setProgressVisible(false);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title is not applied, so the toolbar keeps the EXTRA_TITLE text.
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume bracket the StatService page visit with the same page name so the
        // recorded time matches the visible time.
        StatService.onPageEnd(this, "CommonWebActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes WebView timers paused by a destroyed web screen, since those timers are shared
        // by the whole process.
        mWebView.resumeTimers();
        StatService.onPageStart(this, "CommonWebActivity");
    }

    /**
     * One handler serves all three title-bar views, switched on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.btnReload, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon leaves the screen at once, ignoring the WebView history that the
                // back key honours.
                finish();
                break;
            case R.id.btnReload:
                // Hides both the error view and the page and shows an empty progress bar before
                // the url is requested again.
                setErrorViewVisible(false);
                setWebViewVisible(false);
                setProgressVisible(true);
                loadUrl();
                break;
            case R.id.iv_share:
                // Sharing needs the stored login flag, which defaults to false when unset; without
                // it the login screen opens and nothing is shared.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    share();
                } else {
                    Intent intent = new Intent(this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Reads all launch extras into fields, applies them to the title bar and starts the first
     * load.
     */
    public final void initFromIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("EXTRA_TITLE");
        url = intent.getStringExtra("EXTRA_URL");
        detail = intent.getStringExtra("ACTIVITY_DETAIL");
        shareImageUrl = intent.getStringExtra("SHARE_IMG_URL");
        shareUrl = intent.getStringExtra("SHARE_URL");
        // The share icon shows unless EXTRA_SHARE is explicitly false; the light title style is
        // off unless requested.
        shareEnabled = intent.getBooleanExtra("EXTRA_SHARE", true);
        lightTitle = intent.getBooleanExtra("EXTRA_LIGHT_TITLE", false);
        titleBgColor = intent.getStringExtra("EXTRA_TITLE_BG_COLOR");

        mIvShare.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        mTvTitle.setText(title);

        // With the light style, EXTRA_TITLE_BG_COLOR must be a string Color.parseColor accepts,
        // such as "#ff5a5f"; a missing or malformed value throws here during onCreate.
        if (lightTitle) {
            rlTitleLayout.setBackgroundColor(Color.parseColor(titleBgColor));
            StatusBarCompat.setStatusBarColor(this, Color.parseColor(titleBgColor), false);
            NavigationBarUtils.setNavigationBarColor2(this, Color.parseColor(titleBgColor));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
            mIvShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));
            mTvTitle.setTextColor(Color.parseColor("#ffffff"));
        }
        loadUrl();
    }

    public final void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // setMixedContentMode exists only from Lollipop; compatibility mode lets a secure page
        // load some insecure resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(true);

        String ua = settings.getUserAgentString();
        // String.replace swaps every "Android" occurrence, so "...(Linux; Android 9; ...)" becomes
        // "...(Linux; YuYueBa-Android 9; ...)", letting pages recognise the app.
        ua = ua.replace("Android", "YuYueBa-Android");
        settings.setUserAgentString(ua);

        // Both clients are inner classes so their callbacks can reach this activity's progress bar
        // and error view.
        mWebView.setWebViewClient(new CommonWebViewClient());
        mWebView.setWebChromeClient(new CommonWebChromeClient());
    }

    public final void loadUrl() {
        // Used for the first load and by the reload button; both load the url from EXTRA_URL.
        mWebView.loadUrl(url);
    }

    public final void setWebViewVisible(boolean visible) {
        mWebView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setErrorViewVisible(boolean visible) {
        mErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setProgressVisible(boolean visible) {
        if (visible) {
            // Showing resets progress to 0 so a new load does not start from the previous page's
            // 100.
            mProgressBar.setProgress(0);
        }
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the one-key share panel from the Intent's title, detail text and image url, then
     * shows it over this activity.
     */
    public final void share() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(detail);
        oks.setImageUrl(shareImageUrl);
        // The share link prefers SHARE_URL; when it is null or empty the page's own url is shared,
        // so a launch without SHARE_URL shares EXTRA_URL.
        if (shareUrl != null && !TextUtils.isEmpty(shareUrl)) {
            oks.setTitleUrl(shareUrl);
            oks.setUrl(shareUrl);
        } else {
            oks.setTitleUrl(url);
            oks.setUrl(url);
        }
        oks.setComment(detail);
        oks.setSite(title);
        oks.setSiteUrl(shareUrl);

        // 启动分享GUI
        oks.show(this);
    }
}

/*
 * Shows a link page in a WebView set up from Intent extras, with the same title bar, share gating
 * and teardown as the common web screen, but with its own link routing. onCreate binds the views,
 * configures the WebView with an anonymous client, then reads the extras and loads the url. The
 * client gives links with two particular prefixes their own route, chosen by whether one named
 * package is installed, and sends other non-web schemes to other apps. isPackageInstalled answers
 * that check through PackageManager.
 */
package com.telvavio.yuyueba.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
 * @ClassName InfoLinkWebActivity
 * @Description WebView，拼多多链接按是否安装客户端分别处理
 */
public class InfoLinkWebActivity extends BaseActivity {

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

    public String title;
    public String url;

    /**
     * Share settings are read from the Intent; the string defaults become null when their extras
     * are missing.
     */
    public boolean errorShown = false;

    public boolean shareEnabled = true;
    public String detail = "";
    public String shareImageUrl = "";
    public String shareUrl = "";
    public boolean lightTitle = false;
    public String titleBgColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ButterKnife.bind(this);
        // The WebView and its link routing are set up before initFromIntent, whose last step loads
        // the url.
        initWebView();
        initFromIntent();
    }

    @Override
    public void onDestroy() {
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.freeMemory();
        // pauseTimers is process-wide, so onResume calls resumeTimers before the screen is used
        // again.
        mWebView.pauseTimers();
        mWebView.destroy();
        mWebView = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks page history first and leaves the screen only when there is no
        // earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume pair the StatService page end and start under one page name.
        StatService.onPageEnd(this, "InfoLinkWebActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();
        StatService.onPageStart(this, "InfoLinkWebActivity");
    }

    /**
     * An empty or null name returns false without a lookup; otherwise success of getPackageInfo
     * means installed, and NameNotFoundException means not installed.
     */
    public final boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {

            PackageManager packageManager = context.getPackageManager();
            // Flag 0 asks only for basic info, since success alone answers the question.
            packageManager.getPackageInfo(packageName, 0);
            return true;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.btnReload, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btnReload:
                setErrorViewVisible(false);
                setWebViewVisible(false);
                setProgressVisible(true);
                loadUrl();
                break;
            case R.id.iv_share:
                // Without the stored login flag, which defaults to false, the login screen opens
                // instead of the share panel.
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
     * Copies the launch extras into fields, applies the title bar settings and starts the first
     * load.
     */
    public final void initFromIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("EXTRA_TITLE");
        url = intent.getStringExtra("EXTRA_URL");
        detail = intent.getStringExtra("ACTIVITY_DETAIL");
        shareImageUrl = intent.getStringExtra("SHARE_IMG_URL");
        shareUrl = intent.getStringExtra("SHARE_URL");
        shareEnabled = intent.getBooleanExtra("EXTRA_SHARE", true);
        lightTitle = intent.getBooleanExtra("EXTRA_LIGHT_TITLE", false);
        titleBgColor = intent.getStringExtra("EXTRA_TITLE_BG_COLOR");

        mIvShare.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        mTvTitle.setText(title);

        // The light style needs EXTRA_TITLE_BG_COLOR in a form Color.parseColor accepts, such as
        // "#ff5a5f", or this throws during onCreate.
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
        // setMixedContentMode exists only from Lollipop, so older devices keep their default.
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
        // Every "Android" in the user agent becomes "YuYueBa-Android", e.g. "Linux; Android 9"
        // becomes "Linux; YuYueBa-Android 9".
        ua = ua.replace("Android", "YuYueBa-Android");
        settings.setUserAgentString(ua);

        // Only link routing is customised; page start, finish and error callbacks keep the
        // WebViewClient defaults.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // For the two listed prefixes the route depends on the package named below: if
                    // it is installed the link loads in this WebView, otherwise it goes to the
                    // system as a browsable ACTION_VIEW intent.
                    if (url.startsWith("https://mobile.yangkeduo") || url.startsWith("pinduoduo://")) {
                        if (isPackageInstalled(InfoLinkWebActivity.this, "com.xunmeng.pinduoduo")) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        }
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) {
                    // If handling throws, e.g. no app accepts a custom scheme, non-web links
                    // return true and are dropped, while http or https links return false so the
                    // WebView loads them itself.
                    return !(url.startsWith("http:") || url.startsWith("https:"));
                }
            }
        });
    }

    public final void loadUrl() {
        // Loads the url from EXTRA_URL, for the first load and for reload.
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
            // Showing the bar resets it to 0 so it does not begin at an old value.
            mProgressBar.setProgress(0);
        }
        mProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the one-key share panel with the Intent's title, detail and image.
     */
    public final void share() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(detail);
        oks.setImageUrl(shareImageUrl);
        // SHARE_URL is used when set and non-empty; otherwise the loaded page url is shared.
        if (shareUrl != null && !TextUtils.isEmpty(shareUrl)) {
            oks.setTitleUrl(shareUrl);
            oks.setUrl(shareUrl);
        } else {
            oks.setTitleUrl(url);
            oks.setUrl(url);
        }

        // 启动分享GUI
        oks.show(this);
    }
}

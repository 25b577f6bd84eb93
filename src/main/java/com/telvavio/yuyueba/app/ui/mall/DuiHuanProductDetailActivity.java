/*
 * Shows one product's detail page for the productId intent extra and lets the user collect it, buy
 * it through a spec-selection popup, share it three ways, or report it. onCreate binds views, lays
 * the top bars out under a transparent status bar, builds the report and share popups, starts the
 * detail request and wires the listeners. A successful response fills productDetail, which
 * renderProductDetail draws and fillShareFields copies into the share strings and prices that the
 * share popups read later. The buy popup hands its selection maps, SKU and spec text back into
 * fields, so reopening it starts from the last choice. A Map event posted on EventBus can close
 * the page.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.ProductCardPopup;
import app.dialog.ProductSpecPopup;
import app.dialog.ReportPopup;
import app.dialog.ShareProductPopup;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import app.util.ViewScreenshotSaver;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */

public class DuiHuanProductDetailActivity extends AppCompatActivity {


    @BindView(R.id.rlBaseLayout)
    public RelativeLayout rlBaseLayout;
    @BindView(R.id.rlTopBarLayout)
    public RelativeLayout rlTopBarLayout;
    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tvBannerIndex)
    public TextView tvBannerIndex;
    @BindView(R.id.tvXianXianBei)
    public TextView tvXianXianBei;
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.llImageItemLayout)
    public LinearLayout llImageItemLayout;
    @BindView(R.id.llImagesLayout)
    public LinearLayout llImagesLayout;
    @BindView(R.id.rlBottomLayout)
    public RelativeLayout rlBottomLayout;
    @BindView(R.id.llCollectLayout)
    public LinearLayout llCollectLayout;
    @BindView(R.id.btnBuy)
    public Button btnBuy;
    /**
     * ivBack and ivBackCopy both just finish the page. ivMore and ivMoreCopy open the same option
     * dialog, each with its own vertical offset.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.ivMoreCopy)
    public ImageView ivMoreCopy;
    @BindView(R.id.ivShare)
    public ImageView ivShare;
    @BindView(R.id.ivCollect)
    public ImageView ivCollect;
    @BindView(R.id.tvImageInfo)
    public TextView tvImageInfo;
    @BindView(R.id.tvCollectText)
    public TextView tvCollectText;

    /**
     * Null until the detail request succeeds. The collect and buy handlers check it, so taps made
     * before the data arrives change nothing.
     */
    public ProductDetail productDetail;
    /**
     * Built once in onCreate. It is shown both from ivShare and from the share option in the
     * more-options dialog.
     */
    public ShareProductPopup morePopup;    //分享
    /**
     * Rebuilt on every card tap in initMorePopup, so it always gets the share fields and prices
     * that are current at that moment.
     */
    public ProductCardPopup sharePopup;    //分享卡片
    public ReportPopup reportPopup;    //举报
    /**
     * Recreated on each buy tap when the detail and its specification list exist. Otherwise the
     * popup from an earlier tap, if there was one, is shown again.
     */
    public ProductSpecPopup skuPopup;  //规格选择

    /**
     * Read again from rlTopLayout on every scroll event and used as the scroll distance over which
     * that layout fades in.
     */
    public int topLayoutHeight = 0;
    /**
     * Records whether onCreate applied the layout-fullscreen flags and the transparent status bar,
     * which it does only on API 21 and above.
     */
    public boolean immersiveStatusBar;

    /**
     * Both maps go into ProductSpecPopup and are replaced by the maps it returns in onSpecChosen,
     * so the next popup opens with the previous attribute choices.
     */
    public Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specificationAttributeMap = new HashMap<>();
    public Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributeMap = new HashMap<>();

    public long productId;
    /**
     * These keep their initial values until fillShareFields copies them from a loaded
     * productDetail. The share actions read them when tapped, not when the popups are built.
     */
    public String shareIconUrl = "", shareTitle = "", shareUrl = "", shareContent = "", shareAppletCodeUrl = "", shareAppletIconUrl = "", shareAppletPath = "";

    //当前用户
    public UserBean currentUser;

    /**
     * The last spec text and SKU id chosen in the buy popup, passed back into the next
     * ProductSpecPopup.
     */
    public String selectedSpecification = "";
    public int selectedSkuId = 0;
    /**
     * Copied from productDetail in fillShareFields and passed to ProductCardPopup when the share
     * card is built.
     */
    public float currentPrice = 0;
    public float originalPrice = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuan_product_detail);
        ButterKnife.bind(this);

        // Registration is paired with unregister in onDestroy. It lets buyOrderSuccessBackHome
        // receive events and close this page.
        EventBus.getDefault().register(this);
        // On API 21 and above the content is drawn under a transparent status bar.
        // adjustTopBarMargin then moves the top controls below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = this.getWindow().getDecorView();
            //全屏，显示状态栏，但状态栏字体为白色
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //设置状态栏背景色为透明
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            immersiveStatusBar = true;
        } else {
            immersiveStatusBar = false;
        }

        // Requires rlTopBarLayout to sit in a FrameLayout, because the method casts its layout
        // params to FrameLayout.LayoutParams.
        adjustTopBarMargin();

        // If the extra is missing, the request is sent with productId "0".
        productId = getIntent().getLongExtra("productId", 0);

        //举报
        initReportPopup();

        //分享
        initMorePopup();

        // The request is asynchronous. The page has no product text, images or working buy and
        // collect actions until onSuccess parses a response.
        loadProductDetail();


        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Mirrors the register call in onCreate, so this Activity is no longer reachable by
        // EventBus after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    public final void loadProductDetail() {
        // Always sends productId. userId is added only when the stored login flag is true, and in
        // that case currentUser is also cached for the share callbacks and other handlers.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("productId", String.valueOf(productId));
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            currentUser = AppDatabase.getUser(this);
            params.put("userId", currentUser.getUserId());
        }
        apiClient.get2(params, ApiUrls.PRODUCT_DETAIL, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed first as a generic Result. Its data is then written back
                // to JSON and parsed again as ProductDetail, which turns whatever Gson produced
                // for data into the typed model.
                Result result = new Gson().fromJson(response, Result.class);
                // A null result or any status other than 200 is dropped with no message to the
                // user. Only transport errors reach onError.
                if (result != null && result.getStatus() == 200) {
                    Gson gson = new Gson();
                    productDetail = gson.fromJson(gson.toJson(result.getData()), new TypeToken<ProductDetail>() {
                    }.getType());
                    if (productDetail != null) {
                        // Rendering comes before fillShareFields. Both read the same
                        // productDetail, so the share fields and prices match what is on screen.
                        renderProductDetail();  //渲染商品数据

                        fillShareFields();  //赋值分享字段
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Errors from the request are shown as a toast with the message from the client.
                CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, msg);
            }
        });
    }


    /**
     * Sets up the scroll-driven fading of rlTopLayout and the handlers for back, more, share,
     * collect and buy. Each handler reads shared fields such as productDetail at tap time, not at
     * bind time.
     */
    public final void bindListeners() {
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView customScrollView, int x, int y, int oldx, int oldy) {
                // The top layout is hidden at scroll 0, its alpha is y/height while y is within
                // its height, and it is fully opaque beyond that. For example, with a height of
                // 200 px and y = 50, alpha is 0.25.
                topLayoutHeight = rlTopLayout.getHeight();
                // At the very top the transparent layout stops being clickable. The status bar
                // flags go back to layout-fullscreen plus stable on API 23 and above, with no
                // light-status-bar flag.
                if (y <= 0) {
                    rlTopLayout.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        //活动的布局会显示在状态栏上
                        View decorView = getWindow().getDecorView();
                        int option;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //设置让应用的主体内容占据状态栏的空间
                            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                            decorView.setSystemUiVisibility(option);
                        }
                    }
                    rlTopLayout.setAlpha(0f);
                } else if (y > 0 && y <= topLayoutHeight) {
                    rlTopLayout.setClickable(true);
                    // Float division gives a fraction between 0 exclusive and 1 inclusive. For
                    // example, y = 150 with a height of 300 gives 0.5.
                    float scale = (float) y / topLayoutHeight;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        int option;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //状态栏字体为深色
                            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                            decorView.setSystemUiVisibility(option);
                        }
                    }
                    rlTopLayout.setAlpha(scale);
                } else {
                    // Past the layout's height the bar stays fully opaque and clickable, with dark
                    // status bar icons on API 23 and above.
                    rlTopLayout.setClickable(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        int option;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //状态栏字体为深色
                            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                            decorView.setSystemUiVisibility(option);
                        }
                    }
                    rlTopLayout.setAlpha(1f);
                }
            }
        });

        //后退
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //更多
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On KitKat and above the offset is status bar height + 10dp + the measured top
                // bar height, the same top margin that adjustTopBarMargin gives the bar. For
                // example, 72 + 30 + 150 px gives 252, and showMoreOptionDialog halves that to a
                // 126 px margin.
                int offsetY = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    offsetY = ScreenUtils.getStatusBarHeight(DuiHuanProductDetailActivity.this) + DensityUtils.dpToPx(10) + rlTopBarLayout.getMeasuredHeight();
                } else {
                    offsetY = DensityUtils.dpToPx(10) + rlTopBarLayout.getMeasuredHeight();
                }
                showMoreOptionDialog(DuiHuanProductDetailActivity.this, offsetY);
            }
        });

        ivMoreCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int offsetY = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The copy uses rlTopLayout's measured height, which already includes the
                    // status-bar padding set in adjustTopBarMargin, and adds the status bar height
                    // on top of it.
                    offsetY = ScreenUtils.getStatusBarHeight(DuiHuanProductDetailActivity.this) + rlTopLayout.getMeasuredHeight();
                } else {
                    offsetY = rlTopLayout.getMeasuredHeight();
                }
                showMoreOptionDialog(DuiHuanProductDetailActivity.this, offsetY);
            }
        });

        //分享
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dimmed to 0.4 alpha before the share popup is shown at the bottom.
                // The isShowing check stops a second tap from showing it twice.
                if (morePopup != null && !morePopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    morePopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        //收藏
        llCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to the login screen. For logged-in users, haveCollection 0
                // sends an add request and any other value sends a cancel request. Nothing happens
                // while productDetail is still null.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    currentUser = AppDatabase.getUser(DuiHuanProductDetailActivity.this);
                    if (productDetail != null) {
                        if (productDetail.getHaveCollection() == 0) {
                            addCollection(currentUser.getUserId());
                        } else {
                            cancelCollection(currentUser.getUserId());
                        }
                    }
                } else {
                    Intent intent = new Intent(DuiHuanProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //立即购买
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login. Logged-in users get a fresh ProductSpecPopup
                // built from the detail and the remembered selection, and "立即购买" is the popup's
                // button label.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // If the specification list is null, no new popup is built. If none was ever
                    // built, the tap does nothing at all.
                    if (productDetail != null && productDetail.getProductSpecificationList() != null) {
                        skuPopup = new ProductSpecPopup(DuiHuanProductDetailActivity.this,
                                productDetail.getProductUnit(),
                                productDetail.getProductSpecificationList(),
                                productDetail.getProductSkuList(),
                                specificationAttributeMap,
                                productDetail.getImageUrl(),
                                productDetail.getProductCurrentPrice(),
                                productDetail.getProductInventory(),
                                selectedSpecification,
                                selectedSkuId,
                                selectedAttributeMap,
                                "立即购买",
                                productDetail.getIntegralExchangeCount(),
                                new ProductSpecPopup.OnSpecChosenListener() {
                                    @Override
                                    public void onSpecChosen(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> mSpecificationAttributeMap, Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> mSelectedAttributeMap, final int number, int skuId, String specification, String imageUrl, final float currentPrice) {
                                        // The returned maps, SKU and spec text are kept so the
                                        // next popup starts from this choice. Number and price go
                                        // straight into the intent.
                                        specificationAttributeMap = mSpecificationAttributeMap;
                                        selectedAttributeMap = mSelectedAttributeMap;
                                        selectedSkuId = skuId;
                                        selectedSpecification = specification;

                                        // The confirm page gets the SKU-specific image and price
                                        // from the popup rather than the page's headline price,
                                        // together with the buy count and the exchange count.
                                        Intent intent = new Intent(DuiHuanProductDetailActivity.this, DuiHuanOrderConfirmActivity.class);
                                        intent.putExtra("productId", productDetail.getProductId());
                                        intent.putExtra("productName", productDetail.getProductName());
                                        intent.putExtra("productImage", imageUrl);
                                        intent.putExtra("productPrice", currentPrice);
                                        intent.putExtra("productXianXianBei", productDetail.getIntegralExchangeCount());
                                        intent.putExtra("shopName", productDetail.getProductUserName());
                                        intent.putExtra("productSpecification", selectedSpecification);
                                        intent.putExtra("buyCount", number);
                                        intent.putExtra("skuId", selectedSkuId);
                                        startActivity(intent);
                                    }
                                });
                    }

                    // The popup is shown only if one exists and is not already visible, after
                    // dimming the window to 0.4 alpha.
                    if (skuPopup != null && !skuPopup.isShowing()) {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        skuPopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    Intent intent = new Intent(DuiHuanProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    public final void initReportPopup() {
        // The popup's item position is sent as reportType, so the order of items in ReportPopup
        // defines the report codes.
        reportPopup = new ReportPopup(this, new ReportPopup.ItemListener() {
            @Override
            public void onItemClick(int position) {
                sendReport(position);
            }
        });
    }

    /**
     * 分享商品卡片
     */
    public final void initSharePopup(String productImageUrl, String productTitle, String productPath, String codeUrl) {
        // Builds the product card with the prices copied in fillShareFields. Each WeChat button
        // saves the card view as a PNG and shares that file, and a failed save asks for storage
        // permission under request code 27 instead.
        sharePopup = new ProductCardPopup(this, productImageUrl, productTitle, productPath, codeUrl, currentPrice, originalPrice, new ProductCardPopup.ProductCardListener() {
            @Override
            public void onWeChatFriendsClick(View contentView) {
                final ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(DuiHuanProductDetailActivity.this);
                screenshotSaver.saveViewAsPng(DuiHuanProductDetailActivity.this, contentView, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveFailed() {
                        // Only the permission request happens here. After the user grants it, the
                        // share is not retried, so the user has to tap again.
                        PermissionUtils.requestPermission(DuiHuanProductDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }

                    @Override
                    public void onSaveSucceeded(String filepath) {
                        // The saved file path is shared to WeChat friends as a local image.
                        shareImageToPlatform(filepath, Wechat.NAME);

                    }
                });
            }

            @Override
            public void onWeChatCircleClick(View contentView) {
                final ViewScreenshotSaver screenshotSaver = new ViewScreenshotSaver(DuiHuanProductDetailActivity.this);
                screenshotSaver.saveViewAsPng(DuiHuanProductDetailActivity.this, contentView, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(DuiHuanProductDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }

                    @Override
                    public void onSaveSucceeded(String filepath) {
                        shareImageToPlatform(filepath, WechatMoments.NAME);

                    }
                });
            }
        });
    }

    /**
     * 分享
     */
    public final void initMorePopup() {
        // Friends share the page as a mini-program through shareWebPage, Moments gets a web link
        // with an image URL, and the card option builds and shows ProductCardPopup.
        morePopup = new ShareProductPopup(this, new ShareProductPopup.ShareProductListener() {
            @Override
            public void onWeChatFriendsClick() {
                shareWebPage(shareUrl, shareTitle, shareContent);
            }

            @Override
            public void onWeChatCircleClick() {
                shareImageUrlToPlatform(shareIconUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);

            }

            @Override
            public void onCardClick() {
                // The card popup is rebuilt here on every tap, so it uses the share fields and
                // prices present at that moment.
                initSharePopup(shareIconUrl, shareTitle, shareUrl, shareAppletCodeUrl);

                if (sharePopup != null && !sharePopup.isShowing()) {
                    // The popup appears right away, but the window dim to 0.4 alpha is posted 200
                    // ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                        }
                    }, 200);
                    sharePopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * 调整顶部控件位置
     */
    public final void adjustTopBarMargin() {
        // The cast requires a FrameLayout parent. On KitKat and above both controls are pushed
        // down by the status bar height so they clear a status bar drawn over the content.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTopBarLayout.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The top bar gets a top margin of status bar height + 10dp. rlTopLayout gets padding
            // of status bar height + 11dp on top and 11dp at the bottom.
            layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(10), 0, 0);
            rlTopLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(11), 0, DensityUtils.dpToPx(11));
        } else {
            // Below KitKat only the fixed 10dp margin and 11dp paddings apply.
            layoutParams.setMargins(0, DensityUtils.dpToPx(10), 0, 0);
            rlTopLayout.setPadding(0, DensityUtils.dpToPx(11), 0, DensityUtils.dpToPx(11));
        }
    }


    /**
     * Requires a non-null productDetail, which the collect handler checks. On status 200 the flag
     * is set to 0 and the icon is redrawn. Other statuses show the server's error message, and a
     * null Result gives no feedback.
     */
    public final void cancelCollection(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("productId", String.valueOf(productDetail.getProductId()));
        ApiClient apiClient = new ApiClient(DuiHuanProductDetailActivity.this);
        apiClient.post2(map, ApiUrls.CANCEL_COLLECTION, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        productDetail.setHaveCollection(0);
                        // The icon is derived from the flag that was just set, so after a cancel
                        // it is always icon_collection_nor.
                        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));

                        // The success toast is skipped if the Activity has already been destroyed
                        // by the time the reply arrives.
                        if (!NetworkUtils.isActivityDestroyed(DuiHuanProductDetailActivity.this)) {
                            CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, "取消收藏成功");
                        }
                    } else {
                        CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, msg);
            }
        });
    }

    /**
     * Mirror of cancelCollection. On status 200 the flag becomes 1, so the icon switches to
     * icon_collection_pre, and the success toast is skipped once the Activity is destroyed.
     */
    public final void addCollection(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("productId", String.valueOf(productDetail.getProductId()));
        ApiClient apiClient = new ApiClient(DuiHuanProductDetailActivity.this);
        apiClient.post2(map, ApiUrls.ADD_COLLECTION, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        productDetail.setHaveCollection(1);
                        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));
                        if (!NetworkUtils.isActivityDestroyed(DuiHuanProductDetailActivity.this)) {
                            CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, "收藏成功");
                        }
                    } else {
                        CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast(DuiHuanProductDetailActivity.this, msg);
            }
        });
    }


    /**
     * Posts userId and reportType with a new OkHttpClient instead of ApiClient. It reads the
     * stored user directly, which is why the report option checks the login flag before showing
     * the popup.
     */
    public final void sendReport(int reportType) {
        String url = ApiUrls.REPORT;
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("userId", AppDatabase.getUser(this).getUserId()).add("reportType", String.valueOf(reportType)).build();
        Request request = new Request.Builder().url(url).post(formBody).build();
        // OkHttp runs enqueue callbacks off the main thread, so every toast and dismiss below is
        // wrapped in runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DuiHuanProductDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(DuiHuanProductDetailActivity.this, "举报失败");
                        if (reportPopup != null && reportPopup.isShowing()) {
                            reportPopup.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // status is compared as the string "200". A body without a status key gives no
                    // feedback and leaves the popup open, and a JSON parse error is only printed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("200")) {
                            DuiHuanProductDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(DuiHuanProductDetailActivity.this, "举报成功");
                                    if (reportPopup != null && reportPopup.isShowing()) {
                                        reportPopup.dismiss();
                                    }
                                }
                            });
                        } else {
                            DuiHuanProductDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(DuiHuanProductDetailActivity.this, "举报失败");
                                    if (reportPopup != null && reportPopup.isShowing()) {
                                        reportPopup.dismiss();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects a non-empty list, which renderProductDetail guarantees. The index label starts at
     * "1/n", the banner autoplays every 3000 ms with no indicator, and tapping a page opens the
     * photo viewer at that page.
     */
    public final void bindBanner(final List<ProductDetail.ProductBannerImageListEntity> imageUrls) {
        tvBannerIndex.setText("1/" + imageUrls.size());
        tvBannerIndex.setVisibility(View.VISIBLE);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new BannerImageLoader());
        banner.setImages(imageUrls);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        // ViewPager positions start at 0, so the label adds 1. For example, the third of 3 pages
        // shows "3/3".
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvBannerIndex.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(DuiHuanProductDetailActivity.this, PrePhotoActivity.class);
                ArrayList<String> photos = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    // URLs that do not start with "http" are treated as relative and prefixed with
                    // ApiUrls.imageBaseUrl. For example, "a.jpg" becomes imageBaseUrl + "a.jpg".
                    photos.add(imageUrls.get(i).getImageUrl().startsWith("http") ? imageUrls.get(i).getImageUrl() : ApiUrls.imageBaseUrl + imageUrls.get(i).getImageUrl());
                }
                intent.putStringArrayListExtra("photos", photos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        // start() comes after all configuration, so the loader, images and listeners are in place
        // when the first page is drawn.
        banner.start();
    }

    /**
     * Called only with a non-null productDetail. It fills the banner, exchange count, price, title
     * and collection icon, appends one ImageView per usable detail image, and enables buying only
     * when inventory is positive.
     */
    public final void renderProductDetail() {
        if (productDetail.getProductBannerImageList() != null && !productDetail.getProductBannerImageList().isEmpty()) {
            bindBanner(productDetail.getProductBannerImageList());
        } else {
            tvBannerIndex.setVisibility(View.GONE);
        }
        tvXianXianBei.setText(String.valueOf(productDetail.getIntegralExchangeCount()));
        tvCurrentPrice.setText(String.valueOf(productDetail.getProductCurrentPrice()));
        tvTitle.setText(productDetail.getProductName());
        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));

        if (productDetail.getProductDetailImageList() != null && !productDetail.getProductDetailImageList().isEmpty()) {
            llImagesLayout.setVisibility(View.VISIBLE);
            // Each pass appends to llImageItemLayout without clearing it first, so calling this
            // method again would add the images a second time.
            for (int i = 0; i < productDetail.getProductDetailImageList().size(); i++) {
                final ProductDetail.ProductDetailImageListEntity productDetailImageListEntity = productDetail.getProductDetailImageList().get(i);
                // Null entries and entries with a width or height of 0 are skipped, which also
                // keeps the division by width below from dividing by zero.
                if (productDetailImageListEntity != null && productDetailImageListEntity.getImageWidth() != 0 && productDetailImageListEntity.getImageHeight() != 0) {
                    //先add
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    final int position = i;
                    // The view is added before its layout params are read. addView gives it
                    // default LinearLayout.LayoutParams, and without them getLayoutParams would
                    // return null.
                    llImageItemLayout.addView(imageView);

                    int width = productDetailImageListEntity.getImageWidth();
                    int height = productDetailImageListEntity.getImageHeight();

                    int viewWidth = ScreenUtils.getScreenWidth(this);
                    //按屏幕宽度等比计算显示高度
                    int viewHeight = height * viewWidth / width;

                    // The params object the parent assigned is changed in place, so the new size
                    // applies at the next layout pass.
                    LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    linearLayoutParams.width = viewWidth;
                    linearLayoutParams.height = viewHeight;

                    if (!NetworkUtils.isActivityDestroyed(DuiHuanProductDetailActivity.this)) {
                        Glide.with(this).load(productDetailImageListEntity.getImageUrl().startsWith("http") ? productDetailImageListEntity.getImageUrl() : ApiUrls.imageBaseUrl + productDetailImageListEntity.getImageUrl()).into(imageView);
                    }
                    //监听

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DuiHuanProductDetailActivity.this, PrePhotoActivity.class);
                            ArrayList<String> photos = new ArrayList<>();
                            for (int j = 0; j < productDetail.getProductDetailImageList().size(); j++) {
                                photos.add(productDetail.getProductDetailImageList().get(j).getImageUrl().startsWith("http") ? productDetail.getProductDetailImageList().get(j).getImageUrl() : ApiUrls.imageBaseUrl + productDetail.getProductDetailImageList().get(j).getImageUrl());
                            }
                            intent.putStringArrayListExtra("photos", photos);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }


            }
        } else {
            llImagesLayout.setVisibility(View.GONE);
        }
        // Buying is possible only with positive inventory. With an inventory of 0 or less the
        // button is disabled.
        btnBuy.setEnabled(productDetail.getProductInventory() > 0 ? true : false);
    }

    /**
     * shareIconUrl and shareAppletIconUrl are both taken from getShareAppletIconImageUrl. The
     * prices copied here are the ones the share card shows.
     */
    public final void fillShareFields() {
        if (productDetail != null) {
            shareIconUrl = productDetail.getShareAppletIconImageUrl();
            shareTitle = productDetail.getShareTitle();
            shareUrl = productDetail.getShareUrl();
            shareContent = productDetail.getShareContent();
            shareAppletPath = productDetail.getShareAppletPath();
            shareAppletCodeUrl = productDetail.getShareAppletCodeUrl();
            shareAppletIconUrl = productDetail.getShareAppletIconImageUrl();
            currentPrice = productDetail.getProductCurrentPrice();
            originalPrice = productDetail.getProductOriginalPrice();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "ProductDetailActivity");

        if(banner!=null){
            // Autoplay resumes here and is stopped in onPause, so the banner only pages while the
            // screen is in front.
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ProductDetailActivity");

        if(banner!=null){
            banner.stopAutoPlay();
        }
    }


    //分享图片
    public final void shareImageToPlatform(String imagePath, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(null);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(null);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(null);
        oks.setImagePath(imagePath);//确保SDcard下面存在此张图片
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(null);
        oks.setPlatform(platform);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                // When sharing completes with a logged-in user, this block runs but does nothing.
                if (currentUser != null && currentUser.getUserId() != null) {
                    if (!TextUtils.isEmpty(currentUser.getUserId())) {

                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 分享网络图片
     */
    public final void shareImageUrlToPlatform(String imageUrl, String shareTitle, String shareUrl, String shareText, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(shareTitle);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareText);
        //分享网络图片
        oks.setImageUrl(imageUrl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(shareUrl);
        oks.setPlatform(platform);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 分享网页
     */
    public final void shareWebPage(String shareUrl, String shareTitle, String shareText) {
        final OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(shareTitle);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareText);
        //分享网络图片
        oks.setImageUrl(shareAppletIconUrl);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl(shareUrl);
        oks.setPlatform(Wechat.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The mini-program settings apply only when the target platform is WeChat.
                if (platform.getName().equals(Wechat.NAME)) {

                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);//分享为小程序
                    paramsToShare.setWxUserName("YOUR_MINI_PROGRAM_ID");//这个是小程序原始id,在小程序后台获取
                    paramsToShare.setWxPath(shareAppletPath);//小程序页面 path
                    paramsToShare.setImageUrl(shareAppletIconUrl);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                if (currentUser != null && currentUser.getUserId() != null) {
                    if (!TextUtils.isEmpty(currentUser.getUserId())) {

                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(this);
    }

    public final void showMoreOptionDialog(Activity activity, int offsetY) {
        // Builds a full-screen dialog. The option panel is placed offsetY/2 from the top and 15dp
        // from the right, and tapping the background outside the options closes it.
        final Dialog popupDialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_product_more_option, null);
        RelativeLayout rlPopupLayout = view.findViewById(R.id.rlPopupLayout);
        LinearLayout llOptionsLayout = view.findViewById(R.id.llOptionsLayout);
        LinearLayout llOptionShare = view.findViewById(R.id.llOptionShare);
        LinearLayout llOptionReport = view.findViewById(R.id.llOptionReport);

        RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) llOptionsLayout.getLayoutParams();
        // Halving matters for callers. For example, an offsetY of 252 px gives a 126 px top
        // margin.
        rlParams.setMargins(0, offsetY / 2, DensityUtils.dpToPx(15), 0);
        popupDialog.setContentView(view);
        popupDialog.setCancelable(true);
        popupDialog.setCanceledOnTouchOutside(true);

        rlPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        });
        llOptionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }

                // The share popup opens 500 ms after the dialog is dismissed, and only if it
                // exists and is not already showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (morePopup != null && !morePopup.isShowing()) {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            morePopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }, 500);
            }
        });
        llOptionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The login flag is checked when the delayed runnable runs, not when the
                        // option is tapped. Logged-out users go to login instead of seeing the
                        // report popup.
                        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                            if (reportPopup != null && !reportPopup.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.4f;
                                getWindow().setAttributes(lp);
                                reportPopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            Intent intent = new Intent(DuiHuanProductDetailActivity.this, WeChatLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 500);
            }
        });
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing resets the dim amount to 1, undoing the 0.7 applied after show.
                DialogUtil.setDimAmount(popupDialog, 1);
            }
        });
        // The window attributes and dim are changed after show(), resizing the dialog window to
        // the full display width and height.
        popupDialog.show();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = popupDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight();
        dialogWindow.setAttributes(lp);
        DialogUtil.setDimAmount(popupDialog, 0.7f);
    }

    /**
     * Called on the main thread for any posted Map<String, String>. Only a map whose "event" value
     * is "BuyOrderSuccessBackHome" closes the page, and all other maps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyOrderSuccessBackHome(Map<String, String> event) {
        if (event.containsKey("event")) {
            String eventName = event.get("event");
            if (eventName.equals("BuyOrderSuccessBackHome")) {
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 27 is the request code used when saving the share card fails. A denied first result
        // shows a tip that points the user to the app's permission settings, and a grant does
        // nothing more.
        if (requestCode == 27) { //读写权限
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //提示用户到设置中开启权限
                PermissionUtils.showPermissionTip(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * The banner passes each item from setImages as path, so the cast requires that the list given
     * to bindBanner holds ProductBannerImageListEntity objects. Relative URLs are prefixed with
     * imageBaseUrl, animation is turned off, and loading is skipped once the Activity is
     * destroyed.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            String imageUrl = ((ProductDetail.ProductBannerImageListEntity) path).getImageUrl();
            if (!NetworkUtils.isActivityDestroyed(DuiHuanProductDetailActivity.this)) {
                Glide.with(imageView.getContext()).load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl).dontAnimate().into(imageView);
            }
        }
    }
}

/*
 * Shows one mall product, identified by the "productId" intent extra, and lets the user act on it.
 * After the views are bound and the popups are built, one detail request fills productDetail;
 * renderProductDetail then draws the banner, prices, coupons, gifts, detail images, purchase limit
 * and countdown, and updateShareInfo copies the share fields. Nearly every click handler reads
 * productDetail and checks that it is non-null, so actions do nothing until the request has
 * succeeded. The SKU choice, the gift SKU choices and the coupon lists are kept between popups and
 * sent with the cart request or the order-confirm screen. A background CountDownThread ticks the
 * countdown, and the EventBus subscriber, the ShareSDK share paths and direct OkHttp report calls
 * run alongside.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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
import com.telvavio.yuyueba.app.model.GiftProduct;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.telvavio.yuyueba.app.model.ProductSku;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.UserHomeActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ui.ChatRoomActivity;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.api.ApiUrls;
import app.dialog.CouponPopup2;
import app.dialog.GiftPopup;
import app.dialog.HtmlImageGetter;
import app.dialog.ProductCardPopup;
import app.dialog.ProductSpecificationPopup;
import app.dialog.ReportPopup;
import app.dialog.ShareProductPopup;
import app.dialog.ShopCouponPopup;
import app.banner.util.DensityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.ViewScreenshotSaver;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.Serializable;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the whole product page. It registers with EventBus in onCreate and unregisters
 * in onDestroy, so the subscriber below gets events only while the activity exists. The countdown
 * thread also stops through the countingDown flag cleared in onDestroy.
 */
public class ProductDetailActivity extends AppCompatActivity {

    /**
     * Every view field below is filled by ButterKnife.bind in onCreate, and ButterKnife cannot
     * bind private fields. None of them may be used before that call.
     */
    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    @BindView(R.id.rlBottomLayout)
    public RelativeLayout rlBottomLayout;
    @BindView(R.id.ivShare)
    public ImageView ivShare;
    @BindView(R.id.tvShareCount)
    public TextView tvShareCount;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.rlTopBarLayout)
    public RelativeLayout rlTopBarLayout;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.tvBannerIndex)
    public TextView tvBannerIndex;
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.tvShareMoneyTipCount)
    public TextView tvShareMoneyTipCount;
    @BindView(R.id.llShareMoneyTipLayout)
    public LinearLayout llShareMoneyTipLayout;
    @BindView(R.id.quanRecyclerView)
    public RecyclerView quanRecyclerView;
    @BindView(R.id.tvXRZXInfo)
    public TextView tvXRZXInfo;
    @BindView(R.id.llXRZXQuanLayout)
    public LinearLayout llXRZXQuanLayout;
    @BindView(R.id.tvDPInfo)
    public TextView tvDPInfo;
    @BindView(R.id.llDPQuanLayout)
    public LinearLayout llDPQuanLayout;
    @BindView(R.id.tvSPInfo)
    public TextView tvSPInfo;
    @BindView(R.id.llSPQuanLayout)
    public LinearLayout llSPQuanLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivMoreCopy)
    public ImageView ivMoreCopy;
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.rlNewAllQuanLayout)
    public RelativeLayout rlNewAllQuanLayout;
    @BindView(R.id.rlGiftLayout)
    public RelativeLayout rlGiftLayout;
    @BindView(R.id.giftRecyclerView)
    public RecyclerView giftRecyclerView;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    @BindView(R.id.tvProductPriceAfterQuan)
    public TextView tvProductPriceAfterQuan;
    @BindView(R.id.btnAddCar)
    public Button btnAddCar;
    @BindView(R.id.btnBuy)
    public Button btnBuy;
    @BindView(R.id.ivCollect)
    public ImageView ivCollect;
    @BindView(R.id.llCollectLayout)
    public LinearLayout llCollectLayout;
    @BindView(R.id.tvImageInfo)
    public TextView tvImageInfo;
    @BindView(R.id.tvImageTextInfoTitle)
    public TextView tvImageTextInfoTitle;
    @BindView(R.id.llImageItemLayout)
    public LinearLayout llImageItemLayout;
    @BindView(R.id.llGetQuanLayout)
    public LinearLayout llGetQuanLayout;
    @BindView(R.id.llShopLayout)
    public LinearLayout llShopLayout;
    @BindView(R.id.llChatLayout)
    public LinearLayout llChatLayout;
    @BindView(R.id.ivProductCar)
    public ImageView ivProductCar;
    @BindView(R.id.llProductQuanLayout)
    public LinearLayout llProductQuanLayout;
    @BindView(R.id.rlProductQuanLeft)
    public RelativeLayout rlProductQuanLeft;
    @BindView(R.id.tvProductQuanMoeny)
    public TextView tvProductQuanMoeny;
    @BindView(R.id.tvProductQuanTitle)
    public TextView tvProductQuanTitle;
    @BindView(R.id.tvProductQuanTime)
    public TextView tvProductQuanTime;
    @BindView(R.id.tvProductQuanGet)
    public TextView tvProductQuanGet;
    @BindView(R.id.llProductQuanMoneyLayout)
    public LinearLayout llProductQuanMoneyLayout;
    @BindView(R.id.tvQuanPoint)
    public TextView tvQuanPoint;
    @BindView(R.id.rlProductQuanRight)
    public RelativeLayout rlProductQuanRight;
    @BindView(R.id.llXianGouLayout)
    public LinearLayout llXianGouLayout;
    @BindView(R.id.tvXianGouCount)
    public TextView tvXianGouCount;
    @BindView(R.id.llCountDownTimeLayout)
    public LinearLayout llCountDownTimeLayout;
    @BindView(R.id.tvHours)
    public TextView tvHours;
    @BindView(R.id.tvMinutes)
    public TextView tvMinutes;
    @BindView(R.id.tvSeconds)
    public TextView tvSeconds;
    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    @BindView(R.id.llQuanLayout)
    public LinearLayout llQuanLayout;
    @BindView(R.id.llImagesLayout)
    public LinearLayout llImagesLayout;
    @BindView(R.id.tvCollectText)
    public TextView tvCollectText;
    @BindView(R.id.ivGiftRightIcon)
    public ImageView ivGiftRightIcon;
    @BindView(R.id.tvGiftLeftTitle)
    public TextView tvGiftLeftTitle;
    @BindView(R.id.ivNewAllQuanRightIcon)
    public ImageView ivNewAllQuanRightIcon;
    @BindView(R.id.tvNewAllQuanTitle)
    public TextView tvNewAllQuanTitle;

    /**
     * Read from the "productId" intent extra, with 0 when the extra is missing, and sent as the
     * only required parameter of the detail request.
     */
    public long productId;
    /**
     * Stays null until fetchProductDetail parses a 200 response. Click handlers and popups test it
     * for null; the countdown thread and collection callbacks change its fields in place.
     */
    public ProductDetail productDetail;

    /**
     * Read again from rlTopLayout on every scroll event, so the fade range follows the laid-out
     * height rather than a value cached before layout.
     */
    public int topLayoutHeight = 0;
    public CouponPopup2 couponDialog;
    public ShopCouponPopup allCouponDialog;
    /**
     * True when the status bar was made transparent and content laid out behind it, which only
     * happens on Lollipop and later.
     */
    public boolean statusBarTranslucent;

    /**
     * Loaded from AppDatabase each time a logged-in action needs it, so it holds whatever user was
     * stored at the most recent lookup. It stays null if the user never acted while logged in.
     */
    public UserBean currentUser;
    /**
     * Attribute choices keyed by specification, passed into each new ProductSpecificationPopup and
     * replaced in onConfirm. Reopening the popup therefore starts from the last confirmed
     * selection.
     */
    public Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedAttributeLists
            = new HashMap<>();
    public Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes = new HashMap<>();
    public ProductSpecificationPopup skuDialog;
    /**
     * Share fields start empty and are overwritten by updateShareInfo once the detail loads. The
     * share popups read them when clicked, not when built, so they see later values.
     */
    public String shareImageUrl = "";
    public String shareTitle = "";
    public String shareUrl = "";
    public String shareContent = "";
    public String shareAppletCodeUrl = "";
    public String shareAppletImageUrl = "";
    public String shareAppletPath = "";
    /**
     * Last confirmed specification text and SKU id. The empty string and 0 are what the first
     * popup receives before any confirm.
     */
    public String selectedSpecification = "";
    public int selectedSkuId = 0;
    public GiftPopup giftDialog;
    public GiftRecyclerViewAdapter giftAdapter;

    /**
     * Prices copied in updateShareInfo and passed into ProductCardPopup when the card share dialog
     * is rebuilt.
     */
    public float unitPrice = 0f;
    public float originalPrice = 0;
    /**
     * Starts empty and is replaced by the product's gift list in renderProductDetail. Each gift
     * carries its currently chosen SKU, which addToCart and the buy flow send along.
     */
    public List<GiftProduct> giftProducts = new ArrayList<>();
    public CountDownThread countDownThread;
    /**
     * Volatile because the UI thread writes it (render, onDestroy, the final tick) while
     * CountDownThread reads it in its loop condition.
     */
    public volatile boolean countingDown = false;

    public ReportPopup reportDialog;
    public ShareProductPopup moreShareDialog;
    public ProductCardPopup shareDialog;

    /**
     * Coupon lists taken from productDetail in renderProductDetail. activityCoupons and
     * newUserCoupons can later be replaced by ShopCouponPopup callbacks, and the buy flow reads
     * their receive status.
     */
    public List<ProductActivityCoupon> activityCoupons;
    public List<ProductActivityCoupon> newUserCoupons;
    public List<ProductDetail.ProductCouponListEntity> productCoupons;
    /**
     * First activity coupon, backing the single coupon card and its receive button. newUserCoupon
     * is the first new-user coupon, shown in the auto-popup dialog.
     */
    public ProductActivityCoupon specifiedCoupon;
    public ProductActivityCoupon newUserCoupon;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before anything touches the view fields, so these three
        // lines have to stay first.
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // On Lollipop and later the content is drawn under a transparent status bar.
        // adjustTopBarLayout then adds the status bar height to the bars so they are not covered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            statusBarTranslucent = true;
        } else {
            statusBarTranslucent = false;
        }

        adjustTopBarLayout();
        initRecyclerViews();
        // The id must be read before fetchProductDetail, which puts it into the request.
        productId = getIntent().getLongExtra("productId", 0);
        // Both popups are built once, before data arrives. Their listeners read productDetail and
        // the share fields at click time, so they see the loaded values later.
        initReportDialog();
        initMoreShareDialog();
        fetchProductDetail();

        // Listeners are attached after the fetch is started. That is harmless because the request
        // completes asynchronously on the main thread callback.
        initListeners();
    }

    /**
     * EventBus subscriber delivered on the main thread for any posted Map<String,String>. Maps
     * without an "event" key are ignored, and only the value "BuyOrderSuccessBackHome" closes this
     * page.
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

    /**
     * Loads the product detail. userId is added only when the stored login flag is true, so guests
     * get the anonymous view. On success it renders and fills the share fields; a non-200 status
     * is ignored silently and a transport error shows a toast.
     */
    public final void fetchProductDetail() {
        ApiClient httpClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("productId", String.valueOf(productId));

        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            currentUser = AppDatabase.getUser(this);
            params.put("userId", currentUser.getUserId());
        }

        httpClient.get2(params, ApiUrls.PRODUCT_DETAIL, new MainThreadCallback() {

            @Override
            public void onSuccess(String result) {
                // The payload is parsed twice: first into the generic Result, then its data is
                // turned back into JSON and parsed with a TypeToken into ProductDetail, because
                // the generic data field carries no concrete type.
                Result productRes = new Gson().fromJson(result, Result.class);
                if (productRes != null) {
                    if (productRes.getStatus() == 200) {
                        String data = new Gson().toJson(productRes.getData());
                        productDetail = new Gson().fromJson(data, new TypeToken<ProductDetail>() {
                        }.getType());
                        if (productDetail != null) {
                            // Rendering only runs for a parsed, non-null detail. A null or non-200
                            // result leaves the page showing its layout defaults.
                            renderProductDetail();
                            updateShareInfo();
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(ProductDetailActivity.this, error);
            }
        });

    }

    public final void initListeners() {
        // Fades the overlay top bar with scroll position in three bands: at or above the top it is
        // transparent, not clickable and the status bar returns to default icons; within one bar
        // height the alpha is scrollY divided by height; beyond that it is fully opaque. Example:
        // height 200, scrollY 50 gives alpha 0.25.
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // If the bar has not been laid out yet this is 0, so any positive scroll skips the
                // middle band and goes straight to full opacity.
                topLayoutHeight = rlTopLayout.getHeight();
                if (scrollY <= 0) {
                    rlTopLayout.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The system UI flag calls are made only on Marshmallow and later,
                            // which are the versions where these branches set them.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    // At alpha 0 the bar also stops being clickable, so it takes no clicks while
                    // invisible.
                    rlTopLayout.setAlpha(0f);
                } else if (scrollY > 0 && scrollY <= topLayoutHeight) {
                    rlTopLayout.setClickable(true);
                    float progress = scrollY / (float) topLayoutHeight;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The light status bar flag makes the status icons dark, matching the
                            // now visible light top bar. It is only set on Marshmallow and later.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    rlTopLayout.setAlpha(progress);
                } else {
                    rlTopLayout.setClickable(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    rlTopLayout.setAlpha(1f);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Works out how far below the screen top the more-options menu should sit: 10dp plus the
        // status bar height, when content is under it, plus the floating top bar height.
        // showMoreOptionsDialog uses half of this value as its top margin.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    height = DensityUtils.dpToPx(10) + ScreenUtils.getStatusBarHeight(ProductDetailActivity.this) + rlTopBarLayout.getMeasuredHeight();
                } else {
                    height = DensityUtils.dpToPx(10) + rlTopBarLayout.getMeasuredHeight();
                }
                showMoreOptionsDialog(ProductDetailActivity.this, height);
            }
        });
        // Same menu opened from the overlay top bar. Here the offset uses the overlay height plus
        // the status bar, without the extra 10dp.
        ivMoreCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    height = ScreenUtils.getStatusBarHeight(ProductDetailActivity.this) + rlTopLayout.getMeasuredHeight();
                } else {
                    height = rlTopLayout.getMeasuredHeight();
                }
                showMoreOptionsDialog(ProductDetailActivity.this, height);
            }
        });
        // Dims the activity window to alpha 0.4 before showing the share sheet. The check keeps it
        // from being shown twice.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreShareDialog != null && !moreShareDialog.isShowing()) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    moreShareDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        // Toggles the favorite: haveCollection 0 sends an add request, anything else sends a
        // cancel. Guests are sent to WeChat login, and nothing happens before the detail has
        // loaded.
        llCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    currentUser = AppDatabase.getUser(ProductDetailActivity.this);
                    if (productDetail != null) {
                        if (productDetail.getHaveCollection() == 0) {
                            addCollectionRequest(currentUser.getUserId());
                        } else {
                            cancelCollection(currentUser.getUserId());
                        }
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Builds a new coupon popup on each tap, with the product's coupon list or with null and
        // an empty name before the detail loads. The window is dimmed before showing.
        llGetQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {

                    if (productDetail != null && productDetail.getProductCouponList() != null) {
                        couponDialog = new CouponPopup2(ProductDetailActivity.this, productDetail.getProductCouponList(),
                                productDetail.getProductName(), new CouponPopup2.OnCouponSelectListener() {
                            @Override
                            public void onCouponSelected(List<ProductDetail.ProductCouponListEntity> selectedCoupons) {

                            }
                        });
                    } else {
                        couponDialog = new CouponPopup2(ProductDetailActivity.this, null, "", new CouponPopup2.OnCouponSelectListener() {
                            @Override
                            public void onCouponSelected(List<ProductDetail.ProductCouponListEntity> selectedCoupons) {

                            }
                        });
                    }
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    if (couponDialog != null && !couponDialog.isShowing()) {
                        couponDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Opens the seller's home page, passing the product's owner id as a string. Guests go to
        // login.
        llShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (productDetail != null) {
                        Intent intent = new Intent(ProductDetailActivity.this, UserHomeActivity.class);
                        intent.putExtra("userId", String.valueOf(productDetail.getUserId()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Starts an IM chat with the seller. The user ids are compared as strings so the seller
        // cannot chat with themself. Both the seller's and the current user's IM ids must be
        // non-empty, otherwise the tap does nothing. The product name and prices go along as
        // extras.
        llChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    currentUser = AppDatabase.getUser(ProductDetailActivity.this);
                    if (productDetail == null) {
                        return;
                    }
                    if (!currentUser.getUserId().equals(String.valueOf(productDetail.getUserId()))) {
                        if (productDetail.getProductUserIMUserId() != null && !TextUtils.isEmpty(productDetail.getProductUserIMUserId())) {
                            if (currentUser.getImUserId() != null && !TextUtils.isEmpty(currentUser.getImUserId())) {
                                Intent intent = new Intent(ProductDetailActivity.this, ChatRoomActivity.class);
                                intent.putExtra("user_Id", productDetail.getProductUserIMUserId());
                                intent.putExtra("user_name", productDetail.getProductUserName());
                                intent.putExtra("user_heading", "");
                                intent.putExtra("my_Id", currentUser.getImUserId());
                                intent.putExtra("my_name", currentUser.getUserName());
                                intent.putExtra("my_heading", currentUser.getUserHeadimg());
                                intent.putExtra("product_name", productDetail.getProductName());
                                intent.putExtra("product_current_price", productDetail.getProductCurrentPrice());
                                intent.putExtra("product_old_price", productDetail.getProductOriginalPrice());
                                startActivity(intent);
                            }
                        }
                    } else {
                        CommonDialogs.showMessageToast(ProductDetailActivity.this, "不能和自己聊一聊哦~");
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Cart page, behind the same login check as the other actions.
        ivProductCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(ProductDetailActivity.this, ProductCarActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Opens the SKU popup labelled for adding to the cart, seeded with the previous selection.
        // If the detail or its specification list is missing, no new popup is built and only an
        // existing skuDialog, if any, is shown.
        btnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (productDetail != null && productDetail.getProductSpecificationList() != null) {
                        skuDialog = new ProductSpecificationPopup(ProductDetailActivity.this, productDetail.getProductUnit(), productDetail.getProductSpecificationList(),
                                productDetail.getProductSkuList(), selectedAttributeLists, productDetail.getImageUrl(), productDetail.getProductCurrentPrice(),
                                productDetail.getProductInventory(),
                                selectedSpecification, selectedSkuId, selectedAttributes, "确认加入", new ProductSpecificationPopup.SpecificationConfirmListener() {
                            @Override
                            public void onConfirm(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedAttributeLists,
                                                  Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributeList,
                                                  int productCount, int skuId, String specification, String specificationImage, float specificationPrice) {
                                // The confirmed selection is saved first, so it survives even when
                                // the purchase limit check below rejects the request.
                                ProductDetailActivity.this.selectedAttributeLists = selectedAttributeLists;
                                ProductDetailActivity.this.selectedAttributes = selectedAttributeList;
                                selectedSkuId = skuId;
                                selectedSpecification = specification;
                                // A limit of 0 or less means no limit. Example: limit 2 and count
                                // 3 shows the per-person limit toast instead of calling addToCart.
                                if (productDetail.getProductPurchaseCount() > 0 && productCount > productDetail.getProductPurchaseCount()) {
                                    ToastUtil.showShortToast(ProductDetailActivity.this, "当前商品每人限购" + productDetail.getProductPurchaseCount() + "份");
                                } else {
                                    addToCart(productDetail.getProductId(), productCount, AppDatabase.getUser(ProductDetailActivity.this).getUserId(), selectedSkuId);
                                }

                            }
                        });
                    }
                    if (skuDialog != null && !skuDialog.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);
                        skuDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Same SKU popup, labelled for buying now. Confirming opens the order confirm screen with
        // the chosen SKU's image and price, the count, the gifts and the received coupons.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (productDetail != null && productDetail.getProductSpecificationList() != null) {
                        skuDialog = new ProductSpecificationPopup(ProductDetailActivity.this, productDetail.getProductUnit(), productDetail.getProductSpecificationList(),
                                productDetail.getProductSkuList(), selectedAttributeLists, productDetail.getImageUrl(),
                                productDetail.getProductCurrentPrice(), productDetail.getProductInventory(), selectedSpecification,
                                selectedSkuId, selectedAttributes, "立即购买", new ProductSpecificationPopup.SpecificationConfirmListener() {
                            @Override
                            public void onConfirm(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedAttributeLists,
                                                  Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributeList,
                                                  int productCount, int skuId, String specification, String specificationImage, float specificationPrice) {
                                ProductDetailActivity.this.selectedAttributeLists = selectedAttributeLists;
                                ProductDetailActivity.this.selectedAttributes = selectedAttributeList;
                                selectedSkuId = skuId;
                                selectedSpecification = specification;
                                // Same purchase limit rule as add-to-cart: it applies only when
                                // the limit is positive and the count exceeds it.
                                if (productDetail.getProductPurchaseCount() > 0 && productCount > productDetail.getProductPurchaseCount()) {
                                    ToastUtil.showShortToast(ProductDetailActivity.this, "当前商品每人限购" + productDetail.getProductPurchaseCount() + "份");
                                } else {
                                    Intent intent = new Intent(ProductDetailActivity.this, MallOrderConfirmActivity.class);
                                    intent.putExtra("shopUserId", productDetail.getUserId());
                                    intent.putExtra("productId", productDetail.getProductId());
                                    intent.putExtra("productName", productDetail.getProductName());
                                    intent.putExtra("productImage", specificationImage);
                                    intent.putExtra("productPrice", specificationPrice);
                                    intent.putExtra("productXianXianBei", productDetail.getIntegralExchangeCount());
                                    intent.putExtra("shopName", productDetail.getProductUserName());
                                    intent.putExtra("productSpecification", selectedSpecification);
                                    intent.putExtra("buyCount", productCount);
                                    intent.putExtra("skuId", selectedSkuId);
                                    intent.putExtra("giftList", (Serializable) giftProducts);
                                    // Only the first activity coupon whose receive status is 1 is
                                    // passed. Example: statuses [0,1,1] give a list holding just
                                    // the second coupon.
                                    ArrayList<ProductActivityCoupon> cs1 = new ArrayList<ProductActivityCoupon>();
                                    if (activityCoupons != null && !activityCoupons.isEmpty()) {
                                        for (int i = 0; i < activityCoupons.size(); i++) {
                                            if (activityCoupons.get(i).getCouponyUserReceiveStatus() == 1) {
                                                cs1.add(activityCoupons.get(i));
                                                break;
                                            }
                                        }
                                    }
                                    intent.putExtra("productQuan", cs1);
                                    // Unlike the activity coupons, every new-user coupon with
                                    // receive status 1 is passed, not just the first.
                                    ArrayList<ProductActivityCoupon> cs2 = new ArrayList<ProductActivityCoupon>();
                                    if (newUserCoupons != null && !newUserCoupons.isEmpty()) {
                                        for (int i = 0; i < newUserCoupons.size(); i++) {
                                            if (newUserCoupons.get(i).getCouponyUserReceiveStatus() == 1) {
                                                cs2.add(newUserCoupons.get(i));
                                            }
                                        }
                                    }
                                    intent.putExtra("newUserQuan", cs2);
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                    if (skuDialog != null && !skuDialog.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);
                        skuDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The receive button does nothing for a coupon already marked received (status 1).
        // Otherwise it needs login and posts the request for specifiedCoupon.
        tvProductQuanGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specifiedCoupon.getCouponyUserReceiveStatus() != 1) {
                    if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                        currentUser = AppDatabase.getUser(ProductDetailActivity.this);
                        receiveCouponRequest(currentUser.getUserId(), specifiedCoupon.getCouponId());
                    } else {
                        Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
        // Lists the gifts. Picking one opens its detail for result with request code 28, which
        // onActivityResult matches to store the chosen gift SKU, and then closes the popup.
        rlGiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog = new GiftPopup(ProductDetailActivity.this, giftProducts, new GiftPopup.GiftSelectListener() {
                    @Override
                    public void onGiftSelected(long giftProductId) {
                        Intent intent = new Intent(ProductDetailActivity.this, GiftProductDetailActivity.class);
                        intent.putExtra("productId", giftProductId);
                        startActivityForResult(intent, 28);
                        if (giftDialog != null && giftDialog.isShowing()) {
                            giftDialog.dismiss();
                        }
                    }
                });
                if (giftDialog != null && !giftDialog.isShowing()) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    giftDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        // A finger lifted on the gift list is forwarded as a click on the whole gift row.
        // Returning false lets the RecyclerView still handle the touch itself, for example to
        // scroll.
        giftRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    rlGiftLayout.performClick();
                }
                return false;
            }
        });
        // The combined coupon popup gets all three lists. Its change callbacks replace the
        // activity's lists, so the buy flow later sees updated receive statuses. Before the detail
        // loads, the callbacks discard changes.
        rlNewAllQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (productDetail != null) {
                        allCouponDialog = new ShopCouponPopup(ProductDetailActivity.this, newUserCoupons, productCoupons, activityCoupons,
                                productDetail.getProductName(), new ShopCouponPopup.CouponChangeListener() {
                            @Override
                            public void onProductCouponsChanged(List<ProductActivityCoupon> result) {
                                activityCoupons = result;
                            }

                            @Override
                            public void onActivityCouponsChanged(List<ProductActivityCoupon> result) {
                                newUserCoupons = result;
                            }
                        });
                    } else {
                        allCouponDialog = new ShopCouponPopup(ProductDetailActivity.this, newUserCoupons, productCoupons, activityCoupons, "", new ShopCouponPopup.CouponChangeListener() {
                            @Override
                            public void onProductCouponsChanged(List<ProductActivityCoupon> result) {

                            }

                            @Override
                            public void onActivityCouponsChanged(List<ProductActivityCoupon> result) {

                            }
                        });
                    }
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    if (allCouponDialog != null && !allCouponDialog.isShowing()) {
                        allCouponDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Both the coupon list and the gift list scroll horizontally. The gift spacing decoration
     * reads giftProducts.size() at layout time to detect the last item.
     */
    public final void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        quanRecyclerView.setLayoutManager(linearLayoutManager1);
        giftRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(10)));
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        giftRecyclerView.setLayoutManager(linearLayoutManager2);
    }

    /**
     * The report popup's clicked position is sent directly as the reportType value.
     */
    public final void initReportDialog() {
        reportDialog = new ReportPopup(this, new ReportPopup.ItemListener() {
            @Override
            public void onItemClick(int position) {
                reportProduct(position);
            }
        });
    }

    /**
     * Builds the product card popup with the current prices. For either WeChat target the card's
     * content view is saved as a PNG and that file is shared. If saving fails, write-storage
     * permission is requested with code 27, which onRequestPermissionsResult handles.
     */
    public final void initShareDialog(String productImage, String productName, String productUrl, String qrCodeUrl) {
        shareDialog = new ProductCardPopup(this, productImage, productName, productUrl, qrCodeUrl,
                unitPrice, originalPrice, new ProductCardPopup.ProductCardListener() {
            @Override
            public void onWeChatFriendsClick(View contentView) {
                ViewScreenshotSaver viewScreenshotSaver = new ViewScreenshotSaver(ProductDetailActivity.this);
                viewScreenshotSaver.saveViewAsPng(ProductDetailActivity.this, contentView, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String savedPath) {
                        shareViaPlatformImpl(savedPath, Wechat.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(ProductDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }
                });

            }

            @Override
            public void onWeChatCircleClick(View contentView) {
                ViewScreenshotSaver viewScreenshotSaver = new ViewScreenshotSaver(ProductDetailActivity.this);
                viewScreenshotSaver.saveViewAsPng(ProductDetailActivity.this, contentView, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String savedPath) {
                        shareViaPlatformImpl(savedPath, WechatMoments.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(ProductDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }
                });

            }
        });
    }

    /**
     * Share sheet with three actions. WeChat friends gets a mini program card, Moments gets a web
     * link with the share image, and the card action builds a poster popup. Each reads the share
     * fields at tap time.
     */
    public final void initMoreShareDialog() {
        moreShareDialog = new ShareProductPopup(this, new ShareProductPopup.ShareProductListener() {
            @Override
            public void onWeChatFriendsClick() {
                shareToWechatImpl(shareUrl, shareTitle, shareContent);
            }

            @Override
            public void onWeChatCircleClick() {
                shareToPlatformImpl(shareImageUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);
            }

            @Override
            public void onCardClick() {
                if (productDetail == null) {
                    return;
                }
                // The poster uses the first banner image when there is one, otherwise the
                // product's main image.
                String cardImage = productDetail.getProductBannerImageList() != null && !productDetail.getProductBannerImageList().isEmpty()
                        ? productDetail.getProductBannerImageList().get(0).getImageUrl() : productDetail.getImageUrl();
                initShareDialog(cardImage, productDetail.getProductName(), shareUrl, shareAppletCodeUrl);
                if (shareDialog != null && !shareDialog.isShowing()) {
                    // The window dim is applied 200 ms later, while the popup is shown right away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 0.4f;
                            getWindow().setAttributes(params);
                        }
                    }, 200);
                    shareDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * On KitKat and later the status bar height is added, because content is drawn underneath it.
     * The floating bar gets a top margin of 10dp plus that height; the overlay bar gets 11dp above
     * plus that height and 11dp below.
     */
    public final void adjustTopBarLayout() {
        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) rlTopBarLayout.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            topParams.setMargins(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(10), 0, 0);
            rlTopLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(11), 0, DensityUtils.dpToPx(11));
        } else {
            topParams.setMargins(0, DensityUtils.dpToPx(10), 0, 0);
            rlTopLayout.setPadding(0, DensityUtils.dpToPx(11), 0, DensityUtils.dpToPx(11));
        }
    }

    /**
     * Posts an add-to-cart request. The sent parameters are sorted keys carrying the product,
     * count, SKU, user, nonce, timestamp and any gift selections, plus a signature. Success shows
     * a short toast; a non-200 status shows the server's error message.
     */
    public final void addToCart(long productId, int productCount, String userId, int skuId) {
        ApiClient httpClient = new ApiClient(this);
        // Unix time in seconds. The same timestamp and nonce go into both the signed map and the
        // sent map, so the server can recompute the signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // the sign only covers these fields, not the sku or gift fields
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("productId", String.valueOf(productId));
        signParams.put("productCount", String.valueOf(productCount));
        signParams.put("userId", userId);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("productId", String.valueOf(productId));
        params.put("productCount", String.valueOf(productCount));
        params.put("productSkuId", String.valueOf(skuId));
        params.put("userId", userId);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        // Gifts are sent as indexed form keys. Example: two gifts produce
        // giftProductList[0].giftProductId, giftProductList[0].giftProductSkuId,
        // giftProductList[1].giftProductId and giftProductList[1].giftProductSkuId.
        if (giftProducts != null && !giftProducts.isEmpty()) {
            for (int i = 0; i < giftProducts.size(); i++) {
                params.put("giftProductList[" + i + "].giftProductId", String.valueOf(giftProducts.get(i).getProductId()));
                params.put("giftProductList[" + i + "].giftProductSkuId", String.valueOf(giftProducts.get(i).getCurrentSkuId()));
            }
        }
        // The signature is computed from signParams only and added last, so "sign" never feeds
        // into its own value.
        params.put("sign", SignUtils.sign("UTF-8", signParams));
        httpClient.post2(params, ApiUrls.ADD_TO_CART, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(ProductDetailActivity.this, error);
            }

            @Override
            public void onSuccess(String result) {
                Result addCartRes = new Gson().fromJson(result, Result.class);
                if (addCartRes != null) {
                    if (addCartRes.getStatus() == 200) {
                        ToastUtil.showShortToast(ProductDetailActivity.this, "已添加到购物车");
                    } else {
                        CommonDialogs.showMessageToast(ProductDetailActivity.this, addCartRes.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Requires productDetail to be non-null, which the collect click checks first. On success the
     * local flag is set to 1 and the icon is redrawn from it; the toast is skipped if the activity
     * is already destroyed.
     */
    public final void addCollectionRequest(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("productId", String.valueOf(productDetail.getProductId()));

        ApiClient httpClient = new ApiClient(this);
        httpClient.post2(params, ApiUrls.ADD_COLLECTION, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result addCollectionRes = new Gson().fromJson(result, Result.class);
                if (addCollectionRes != null) {
                    if (addCollectionRes.getStatus() == 200) {
                        productDetail.setHaveCollection(1);
                        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ?
                                R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));
                        if (!NetworkUtils.isActivityDestroyed(ProductDetailActivity.this)) {
                            CommonDialogs.showMessageToast(ProductDetailActivity.this, "收藏成功");
                        }
                    } else {
                        CommonDialogs.showMessageToast(ProductDetailActivity.this, addCollectionRes.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(ProductDetailActivity.this, error);
            }
        });
    }

    /**
     * Mirror of addCollectionRequest: on success the flag becomes 0 and the icon switches back to
     * the unfilled drawable.
     */
    public final void cancelCollection(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("productId", String.valueOf(productDetail.getProductId()));

        ApiClient httpClient = new ApiClient(this);
        httpClient.post2(params, ApiUrls.CANCEL_COLLECTION, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result cancelCollectionRes = new Gson().fromJson(result, Result.class);
                if (cancelCollectionRes != null) {
                    if (cancelCollectionRes.getStatus() == 200) {
                        productDetail.setHaveCollection(0);
                        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ?
                                R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));
                        if (!NetworkUtils.isActivityDestroyed(ProductDetailActivity.this)) {
                            CommonDialogs.showMessageToast(ProductDetailActivity.this, "取消收藏成功");
                        }
                    } else {
                        CommonDialogs.showMessageToast(ProductDetailActivity.this, cancelCollectionRes.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(ProductDetailActivity.this, error);
            }
        });
    }

    /**
     * Formats a float with exactly two decimals, rounding half up. Example: 0.125f, which is exact
     * in binary, gives "0.13", and 5f gives "5.00".
     */
    public static String decimalOrderFormatFloat(float value) {
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        String money = df.format(value);//返回的是String类型的
        return money;
    }

    /**
     * Full-screen new-user coupon dialog that the back key cannot dismiss. Tapping receive posts
     * the coupon request and closes the dialog only on success; the close icon dismisses it at any
     * time. The dim is set to 0.7 after showing and reset to 1 on dismiss.
     */
    public final void showNewUserCouponDialog(Activity activity, final ProductActivityCoupon coupon) {
        final Dialog couponDialog = new Dialog(activity, R.style.commonDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user_quan, null);
        ImageView ivClose = dialogView.findViewById(R.id.ivClose);
        TextView tvMoney = dialogView.findViewById(R.id.tvMoney);
        TextView tvTime = dialogView.findViewById(R.id.tvTime);
        ImageView ivReceive = dialogView.findViewById(R.id.ivReceive);
        couponDialog.setContentView(dialogView);
        couponDialog.setCancelable(false);
        // Shows the reduction amount and the validity range as the coupon's start and end times
        // joined by a dash.
        tvMoney.setText("" + coupon.getCouponReductionAmount());
        tvTime.setText(coupon.getCouponEffectiveTime() + "-" + coupon.getCouponFailureTime());
        ivReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentUser = AppDatabase.getUser(ProductDetailActivity.this);
                Map<String, String> params = new HashMap<>();
                params.put("userId", currentUser.getUserId());
                params.put("couponId", String.valueOf(coupon.getCouponId()));
                ApiClient httpClient = new ApiClient(ProductDetailActivity.this);
                httpClient.post2(params, ApiUrls.RECEIVE_COUPON, new MainThreadCallback() {

                    @Override
                    public void onSuccess(String result) {
                        Result receiveRes = new Gson().fromJson(result, Result.class);
                        if (receiveRes != null) {
                            if (receiveRes.getStatus() == 200) {
                                ToastUtil.showShortToast(ProductDetailActivity.this, "成功领取新人专享优惠券");
                                couponDialog.dismiss();
                            } else {
                                CommonDialogs.showMessageToast(ProductDetailActivity.this, receiveRes.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        CommonDialogs.showMessageToast(ProductDetailActivity.this, error);
                    }
                });
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.dismiss();
            }
        });
        couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(couponDialog, 1f);
            }
        });
        couponDialog.show();

        // The window is resized to the full display after show(), so these attributes apply to the
        // window that is already created.
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params1 = couponDialog.getWindow().getAttributes();
        params1.width = defaultDisplay.getWidth();
        params1.height = defaultDisplay.getHeight();
        couponDialog.getWindow().setAttributes(params1);
        DialogUtil.setDimAmount(couponDialog, 0.7f);
    }

    /**
     * Sends a report through a plain OkHttpClient with userId and the report type as a form body.
     * OkHttp callbacks run off the main thread, so every toast and dialog dismissal is posted with
     * runOnUiThread.
     */
    public final void reportProduct(int statusType) {
        OkHttpClient httpClient = new OkHttpClient();
        String userId = AppDatabase.getUser(ProductDetailActivity.this).getUserId();
        FormBody post = new FormBody.Builder()
                .add("userId", userId)
                .add("reportType", String.valueOf(statusType))
                .build();
        Request request = new Request.Builder().url(ApiUrls.REPORT).post(post).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(ProductDetailActivity.this, "举报失败");
                        if (reportDialog != null && reportDialog.isShowing()) {
                            reportDialog.dismiss();
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The response body can be read only once. A body without a "status" key falls
                    // through with no toast and leaves the report dialog open.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // Status is compared as the string "200", so it matches whether the JSON
                        // holds a number or a string.
                        if (jsonObject.getString("status").equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(ProductDetailActivity.this, "举报成功");
                                    if (reportDialog != null && reportDialog.isShowing()) {
                                        reportDialog.dismiss();
                                    }

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(ProductDetailActivity.this, "举报失败");
                                    if (reportDialog != null && reportDialog.isShowing()) {
                                        reportDialog.dismiss();
                                    }

                                }
                            });
                        }
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(ProductDetailActivity.this, "举报失败");
                            if (reportDialog != null && reportDialog.isShowing()) {
                                reportDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Expects a non-empty list; renderProductDetail only calls it in that case. It sets up a
     * banner without indicator, with autoplay every 3 seconds and a depth-page transition, and
     * keeps a "current/total" counter in sync.
     */
    public final void initBanner(final List<ProductDetail.ProductBannerImageListEntity> images) {
        // The counter starts at the first page. Example: 4 images show "1/4".
        tvBannerIndex.setText("1/" + images.size());
        tvBannerIndex.setVisibility(View.VISIBLE);
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(images);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes are zero-based, so page 2 of 4 arrives as i = 1 and shows "2/4".
                tvBannerIndex.setText((i + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(ProductDetailActivity.this, PrePhotoActivity.class);
                ArrayList<String> photos = new ArrayList<>();
                // Builds absolute URLs for the photo viewer: paths not starting with "http" are
                // prefixed with ApiUrls.imageBaseUrl. The tapped position opens first.
                for (int i = 0; i < images.size(); i++) {
                    photos.add(images.get(i).getImageUrl().startsWith("http") ? images.get(i).getImageUrl()
                            : ApiUrls.imageBaseUrl + images.get(i).getImageUrl());
                }
                intent.putStringArrayListExtra("photos", photos);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        banner.start();
    }

    /**
     * Receives specifiedCoupon for the user. On success its status is set to 1 so the receive
     * button stops sending, and the card is restyled: grey backgrounds, dark text, and the button
     * text set to received in red.
     */
    public final void receiveCouponRequest(String userId, int couponId) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("couponId", String.valueOf(couponId));
        ApiClient httpClient = new ApiClient(this);
        httpClient.post2(params, ApiUrls.RECEIVE_COUPON, new MainThreadCallback() {

            @Override
            public void onSuccess(String result) {
                Result receiveRes = new Gson().fromJson(result, Result.class);
                if (receiveRes != null) {
                    if (receiveRes.getStatus() == 200) {
                        specifiedCoupon.setCouponyUserReceiveStatus(1);
                        rlProductQuanLeft.setBackground(getResources().getDrawable(R.drawable.bg_product_detail_coupon_left_g));
                        rlProductQuanRight.setBackground(getResources().getDrawable(R.drawable.bg_product_detail_coupon_right_g));
                        tvQuanPoint.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanMoeny.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanTitle.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanTime.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanGet.setText("已领取");
                        tvProductQuanGet.setTextColor(Color.parseColor("#fa290a"));
                    } else {
                        CommonDialogs.showMessageToast(ProductDetailActivity.this, receiveRes.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(ProductDetailActivity.this, error);
            }
        });
    }

    /**
     * Handles only request code 28 from the gift detail screen. Every gift whose id matches gets
     * the returned SKU id, specification and image, then the gift list is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 28) {
            long currentGiftProductId = data.getLongExtra("productId", 0);
            int skuId = data.getIntExtra("skuId", 0);
            String spe = data.getStringExtra("productSpecification");
            String imageUrl = data.getStringExtra("imageUrl");
            for (int i = 0; i < giftProducts.size(); i++) {
                if (currentGiftProductId == giftProducts.get(i).getProductId()) {
                    giftProducts.get(i).setCurrentSkuId(skuId);
                    giftProducts.get(i).setCurrentSpe(spe);
                    giftProducts.get(i).setImageUrl(imageUrl);
                }
            }
            if (giftAdapter != null) {
                giftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends the analytics page and stops banner autoplay. onResume starts both again.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ProductDetailActivity");
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * For request code 27, a first result other than 0, which is PERMISSION_GRANTED, shows a tip
     * to enable storage permission in settings. The share itself is not retried here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 27) {
            if (grantResults.length > 0 && grantResults[0] != 0) {
                PermissionUtils.showPermissionTipDialog(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Starts the analytics page and restarts banner autoplay, the counterpart of onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ProductDetailActivity");
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * Fills the page from productDetail, which must be non-null. It sets the banner, prices, share
     * reward, title and favorite icon, the HTML or image detail, buy availability, discount,
     * gifts, coupon rows, new-user dialog, purchase limit and countdown, in that order.
     */
    public final void renderProductDetail() {

        if (productDetail.getProductBannerImageList() != null && !productDetail.getProductBannerImageList().isEmpty()) {
            initBanner(productDetail.getProductBannerImageList());
        } else {
            tvBannerIndex.setVisibility(View.GONE);
        }
        tvCurrentPrice.setText(String.valueOf(productDetail.getProductCurrentPrice()));
        // The original price is shown struck through only when it is positive; otherwise it is
        // hidden.
        if (Float.valueOf(productDetail.getProductOriginalPrice()) > 0) {
            tvOldPrice.setText("¥" + String.valueOf(productDetail.getProductOriginalPrice()));
            tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOldPrice.setVisibility(View.VISIBLE);
        } else {
            tvOldPrice.setVisibility(View.GONE);
        }
        // A positive share reward switches to the coin share icon, shows the reward count with a
        // scale animation and the reward tip row. Otherwise the plain share icon is used and the
        // tip row hidden.
        if (productDetail.getShareRewardScore() > 0) {
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.btn_product_detail_share_coin));
            tvShareMoneyTipCount.setText("好友购买后可得" + productDetail.getShareRewardScore() + "先先贝，可提现哦！");
            tvShareCount.setText("" + productDetail.getShareRewardScore());
            tvShareCount.setVisibility(View.VISIBLE);
            llShareMoneyTipLayout.setVisibility(View.VISIBLE);
            ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(this, R.anim.scalebig);
            tvShareCount.startAnimation(anim);
        } else {
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.btn_product_detail_share_red));
            llShareMoneyTipLayout.setVisibility(View.GONE);
        }
        tvTitle.setText(productDetail.getProductName());

        ivCollect.setImageDrawable(getResources().getDrawable(
                productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));
        // A non-empty HTML description takes precedence over the detail image list. Images inside
        // the HTML are loaded through HtmlImageGetter into the same TextView.
        if (productDetail.getDescription() != null && !TextUtils.isEmpty(productDetail.getDescription())) {
            llImageItemLayout.setVisibility(View.GONE);
            tvImageInfo.setVisibility(View.VISIBLE);
            tvImageInfo.setText(Html.fromHtml(productDetail.getDescription(), new HtmlImageGetter(tvImageInfo, this), null));
        } else if (productDetail.getProductDetailImageList() != null && !productDetail.getProductDetailImageList().isEmpty()) {
            tvImageInfo.setVisibility(View.GONE);
            llImageItemLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < productDetail.getProductDetailImageList().size(); i++) {
                final ProductDetail.ProductDetailImageListEntity entity = productDetail.getProductDetailImageList().get(i);
                // Entries with zero width or height are skipped. They would make the height
                // calculation below divide by zero.
                if (entity != null && entity.getImageWidth() != 0 && entity.getImageHeight() != 0) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The view is added first because the parent LinearLayout gives it default
                    // LayoutParams, which getLayoutParams then returns for resizing.
                    llImageItemLayout.addView(imageView);

                    int imageWidth = entity.getImageWidth();
                    int imageHeight = entity.getImageHeight();
                    int width = ScreenUtils.getScreenWidth(this);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params.width = width;
                    // Keeps the image's aspect ratio at full screen width. Example: a 750x1500
                    // image on a 1080 px wide screen gets height 1500 * 1080 / 750 = 2160.
                    params.height = imageHeight * width / imageWidth;
                    if (!NetworkUtils.isActivityDestroyed(this)) {
                        Glide.with(this)
                                .load(entity.getImageUrl().startsWith("http") ? entity.getImageUrl() : ApiUrls.imageBaseUrl + entity.getImageUrl())
                                .into(imageView);
                    }

                    // The loop index is copied into a final local so each image's click opens the
                    // viewer at its own position.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ProductDetailActivity.this, PrePhotoActivity.class);
                            ArrayList<String> photos = new ArrayList<>();
                            for (int i = 0; i < productDetail.getProductDetailImageList().size(); i++) {
                                photos.add(productDetail.getProductDetailImageList().get(i).getImageUrl().startsWith("http") ? productDetail.getProductDetailImageList().get(i).getImageUrl()
                                        : ApiUrls.imageBaseUrl + productDetail.getProductDetailImageList().get(i).getImageUrl());
                            }
                            intent.putStringArrayListExtra("photos", photos);
                            intent.putExtra("position", index);
                            startActivity(intent);
                        }
                    });
                }
            }
        } else {
            llImagesLayout.setVisibility(View.GONE);
        }
        // With inventory 0 or less both purchase buttons are disabled.
        btnAddCar.setEnabled(productDetail.getProductInventory() > 0);
        btnBuy.setEnabled(productDetail.getProductInventory() > 0);
        //商品活动和礼品
        if (productDetail != null) {

            // Shows the discount in tenths, rounded half up to one decimal. Example: current 68
            // and original 100 give 6.8. It is hidden when the current price is not lower.
            if (productDetail.getProductCurrentPrice() < productDetail.getProductOriginalPrice()) {
                float discount = (productDetail.getProductCurrentPrice() / productDetail.getProductOriginalPrice()) * 10;
                DecimalFormat df = new DecimalFormat("#0.0");
                df.setRoundingMode(RoundingMode.HALF_UP);
                String money = df.format(discount);
                tvProductPriceAfterQuan.setText(money + "折 优惠");
                tvProductPriceAfterQuan.setVisibility(View.VISIBLE);
            } else {
                tvProductPriceAfterQuan.setVisibility(View.GONE);
            }
            // Each gift defaults to its first SKU, so every gift needs at least one SKU. The
            // adapter shares the same list object, so later changes made in onActivityResult show
            // after notifyDataSetChanged.
            if (productDetail.getGiftProductList() != null && !productDetail.getGiftProductList().isEmpty()) {
                giftProducts = productDetail.getGiftProductList();
                for (int i = 0; i < giftProducts.size(); i++) {
                    ProductSku sku = giftProducts.get(i).getProductSkuList().get(0);
                    giftProducts.get(i).setCurrentSkuId(sku.getSkuId());
                    giftProducts.get(i).setCurrentSpe(sku.getSkuAttributeDetail());
                    giftProducts.get(i).setImageUrl(sku.getImageUrl());
                }
                giftAdapter = new GiftRecyclerViewAdapter(this, giftProducts);
                giftRecyclerView.setAdapter(giftAdapter);
                rlGiftLayout.setVisibility(View.VISIBLE);
            } else {
                rlGiftLayout.setVisibility(View.GONE);
            }
            // The coupon section shows if any of the three lists is non-empty. Each row inside is
            // then shown or hidden on its own list.
            if ((productDetail.getProductCouponList() != null && !productDetail.getProductCouponList().isEmpty()) ||
                    (productDetail.getProductActivityCouponList() != null && !productDetail.getProductActivityCouponList().isEmpty()) ||
                    (productDetail.getProductNewUserCouponList() != null && !productDetail.getProductNewUserCouponList().isEmpty())) {
                activityCoupons = productDetail.getProductActivityCouponList();
                newUserCoupons = productDetail.getProductNewUserCouponList();
                productCoupons = productDetail.getProductCouponList();
                if (newUserCoupons != null && !newUserCoupons.isEmpty()) {
                    newUserCoupon = newUserCoupons.get(0);
                    tvXRZXInfo.setText(newUserCoupon.getCouponReductionAmount() + "元无门槛券");
                    llXRZXQuanLayout.setVisibility(View.VISIBLE);
                } else {
                    llXRZXQuanLayout.setVisibility(View.GONE);
                }
                // Joins product coupons into one line by type: 1 is spend-and-reduce, 2 is
                // spend-and-discount, 4 is a plain discount. Example: a type 1 coupon with meet
                // 100 and reduce 10 and a type 4 coupon with discount 9 give 满100减10,打9折. Other
                // types add only the separator.
                if (productCoupons != null && !productCoupons.isEmpty()) {
                    String dpQuans = "";
                    for (int i = 0; i < productCoupons.size(); i++) {
                        ProductDetail.ProductCouponListEntity coupon = productCoupons.get(i);
                        if (coupon != null) {
                            if (coupon.getCouponType() == 1) {
                                dpQuans += "满" + coupon.getCouponMeetAmount() + "减" + coupon.getCouponReductionAmount();
                            } else if (coupon.getCouponType() == 2) {
                                dpQuans += "满" + coupon.getCouponMeetAmount() + "打" + coupon.getCouponDiscount() + "折";
                            } else if (coupon.getCouponType() == 4) {
                                dpQuans += "打" + coupon.getCouponDiscount() + "折";
                            }
                            if (i != productCoupons.size() - 1) {
                                dpQuans += ",";
                            }
                        }
                    }
                    tvDPInfo.setText(dpQuans);
                    llDPQuanLayout.setVisibility(View.VISIBLE);
                } else {
                    llDPQuanLayout.setVisibility(View.GONE);
                }
                if (activityCoupons != null && !activityCoupons.isEmpty()) {
                    specifiedCoupon = activityCoupons.get(0);
                    tvSPInfo.setText("指定商品优惠" + specifiedCoupon.getCouponReductionAmount() + "元");
                    llSPQuanLayout.setVisibility(View.VISIBLE);
                } else {
                    llSPQuanLayout.setVisibility(View.GONE);
                }
                rlNewAllQuanLayout.setVisibility(View.VISIBLE);
            } else {
                rlNewAllQuanLayout.setVisibility(View.GONE);
            }
            // New shop users get the new-user coupon dialog automatically, but only while that
            // coupon's receive status is 0.
            if (productDetail.getIsNewShopUser() == 1) {
                if (newUserCoupon != null && newUserCoupon.getCouponyUserReceiveStatus() == 0) {
                    showNewUserCouponDialog(this, newUserCoupon);
                }
            }
        }
        // A positive purchase limit shows the per-person limit row; 0 or less hides it.
        if (productDetail.getProductPurchaseCount() > 0) {
            llXianGouLayout.setVisibility(View.VISIBLE);
            tvXianGouCount.setText("每人限购" + productDetail.getProductPurchaseCount() + "份");
        } else {
            llXianGouLayout.setVisibility(View.GONE);
        }
        // Splits the remaining seconds into hours, minutes and seconds, folding whole days into
        // the hours, and pads each to two digits. Example: 90061 s gives d = 1, h = 1 + 24 = 25, m
        // = 1, s = 1, shown 25:01:01.
        if (productDetail.getCountDownSeconds() > 0) {
            int d = productDetail.getCountDownSeconds() / 86400;
            int h = (productDetail.getCountDownSeconds() % 86400) / 3600 + d * 24;
            int m = (productDetail.getCountDownSeconds() % 3600) / 60;
            int s = productDetail.getCountDownSeconds() % 60;
            if (h >= 10) {
                tvHours.setText("" + h);
            } else {
                tvHours.setText("0" + h);
            }
            if (m >= 10) {
                tvMinutes.setText("" + m);
            } else {
                tvMinutes.setText("0" + m);
            }
            if (s >= 10) {
                tvSeconds.setText("" + s);
            } else {
                tvSeconds.setText("0" + s);
            }
            llCountDownTimeLayout.setVisibility(View.VISIBLE);
            countingDown = true;
            // Only one thread is created per activity. A second render only sets countingDown back
            // to true for the existing thread.
            if (countDownThread == null) {
                countDownThread = new CountDownThread();
                countDownThread.start();
            }
        } else {
            llCountDownTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing countingDown lets CountDownThread leave its loop after its current sleep, at most
     * about one second later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        countingDown = false;
    }

    /**
     * The banner passes each entity from the images list as path, so the cast must match the list
     * given to setImages. Relative URLs are prefixed with ApiUrls.imageBaseUrl, and loading is
     * skipped once the activity is destroyed.
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String imageUrl = ((ProductDetail.ProductBannerImageListEntity) path).getImageUrl();
            if (!NetworkUtils.isActivityDestroyed(ProductDetailActivity.this)) {
                Glide.with(imageView.getContext())
                        .load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl)
                        .dontAnimate()
                        .into(imageView);
            }
        }
    }

    /**
     * Gives every gift item a left gap and the last item a right gap as well. Example: with 3
     * gifts, positions 0 and 1 get only the left spacing, and position 2 gets both.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == giftProducts.size() - 1) {
                outRect.right = outRect.left = spacing;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Ticks once per second while countingDown is true. It decrements productDetail's seconds on
     * this thread and posts the new hh:mm:ss to the UI. When the count reaches 0 it hides the
     * countdown row and clears the flag on the UI thread, which ends the loop.
     */
    public class CountDownThread extends Thread {

        public CountDownThread() {
        }

        @Override
        public void run() {
            while (countingDown) {
                try {
                    // Before the detail loads the loop just sleeps and checks again.
                    if (productDetail != null) {
                        if (productDetail.getCountDownSeconds() >= 1) {
                            int currentCountDownSeconds = productDetail.getCountDownSeconds() - 1;
                            productDetail.setCountDownSeconds(currentCountDownSeconds);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same day-into-hours split and two-digit padding as the first
                                    // draw in renderProductDetail.
                                    int d = productDetail.getCountDownSeconds() / 86400;
                                    int h = (productDetail.getCountDownSeconds() % 86400) / 3600 + d * 24;
                                    int m = (productDetail.getCountDownSeconds() % 3600) / 60;
                                    int s = productDetail.getCountDownSeconds() % 60;
                                    if (h >= 10) {
                                        tvHours.setText("" + h);
                                    } else {
                                        tvHours.setText("0" + h);
                                    }
                                    if (m >= 10) {
                                        tvMinutes.setText("" + m);
                                    } else {
                                        tvMinutes.setText("0" + m);
                                    }
                                    if (s >= 10) {
                                        tvSeconds.setText("" + s);
                                    } else {
                                        tvSeconds.setText("0" + s);
                                    }
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llCountDownTimeLayout.setVisibility(View.GONE);
                                    countingDown = false;
                                }
                            });

                        }
                    }
                    // The sleep comes after each tick. An interrupt is only logged and the loop
                    // continues while countingDown is true.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Full-screen transparent dialog holding a small options menu. Tapping outside the menu closes
     * it. Share and report first close the dialog and open their popup 500 ms later. The dim is
     * 0.7 while open and reset to 1 on dismiss.
     */
    public final void showMoreOptionsDialog(Activity activity, int offsetY) {
        final Dialog moreDialog = new Dialog(activity, R.style.commonDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_product_more_option, null);
        RelativeLayout rlPopupLayout = dialogView.findViewById(R.id.rlPopupLayout);
        LinearLayout llOptionsLayout = dialogView.findViewById(R.id.llOptionsLayout);
        LinearLayout llOptionShare = dialogView.findViewById(R.id.llOptionShare);
        LinearLayout llOptionReport = dialogView.findViewById(R.id.llOptionReport);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) llOptionsLayout.getLayoutParams();
        // The menu's top margin is half the offset given. Example: offsetY 200 puts it 100 px from
        // the top, 15dp from the right edge.
        params1.setMargins(0, offsetY / 2, DensityUtils.dpToPx(15), 0);
        moreDialog.setContentView(dialogView);
        moreDialog.setCancelable(true);
        moreDialog.setCanceledOnTouchOutside(true);
        rlPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
            }
        });
        llOptionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreShareDialog != null && !moreShareDialog.isShowing()) {
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 0.4f;
                            getWindow().setAttributes(params);
                            moreShareDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }, 500);
            }
        });
        llOptionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreDialog != null) {
                    moreDialog.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reporting needs login: guests are sent to WeChat login instead of seeing
                        // the report popup.
                        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                            if (reportDialog != null && !reportDialog.isShowing()) {
                                WindowManager.LayoutParams params = getWindow().getAttributes();
                                params.alpha = 0.4f;
                                getWindow().setAttributes(params);
                                reportDialog.showAtLocation(flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            Intent intent = new Intent(ProductDetailActivity.this, WeChatLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 500);
            }
        });
        moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(moreDialog, 1f);
            }
        });
        moreDialog.show();

        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = moreDialog.getWindow().getAttributes();
        params.width = defaultDisplay.getWidth();
        params.height = defaultDisplay.getHeight();
        moreDialog.getWindow().setAttributes(params);
        DialogUtil.setDimAmount(moreDialog, 0.7f);
    }

    /**
     * Copies share and price fields from the loaded detail. shareImageUrl and shareAppletImageUrl
     * both come from the applet icon URL, and it does nothing while productDetail is null.
     */
    public final void updateShareInfo() {
        if (productDetail != null) {
            shareImageUrl = productDetail.getShareAppletIconImageUrl();
            shareTitle = productDetail.getShareTitle();
            shareUrl = productDetail.getShareUrl();
            shareContent = productDetail.getShareContent();
            shareAppletPath = productDetail.getShareAppletPath();
            shareAppletCodeUrl = productDetail.getShareAppletCodeUrl();
            shareAppletImageUrl = productDetail.getShareAppletIconImageUrl();
            unitPrice = productDetail.getProductCurrentPrice();
            originalPrice = productDetail.getProductOriginalPrice();
        }
    }

    /**
     * Shares only a local image file to the given platform: title, title URL, text and link are
     * cleared, so the post is just the saved card picture.
     */
    public final void shareViaPlatformImpl(String imagePath, String platformName) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(null);
        oks.setTitleUrl(null);
        oks.setText(null);
        oks.setImagePath(imagePath);
        oks.setUrl(null);
        oks.setPlatform(platformName);

        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (currentUser != null && currentUser.getUserId() != null) {
                    if (!TextUtils.isEmpty(currentUser.getUserId())) {
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    /**
     * Shares a web link with title, text and a remote image to the named platform, here used for
     * WeChat Moments.
     */
    public final void shareToPlatformImpl(String imageUrl, String title, String shareUrl, String content, String platformName) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(shareUrl);
        oks.setText(content);
        oks.setImageUrl(imageUrl);
        oks.setUrl(shareUrl);
        oks.setPlatform(platformName);

        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

    /**
     * Shares to WeChat friends. The customize callback changes the WeChat share into a mini
     * program card pointing at shareAppletPath with the applet image. The title, text and link set
     * above are the content passed into that callback.
     */
    public final void shareToWechatImpl(String shareUrl, String shareTitle, String shareContent) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setImageUrl(shareAppletImageUrl);
        oks.setUrl(shareUrl);
        oks.setPlatform(Wechat.NAME);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equals(Wechat.NAME)) {
                    // share as a WeChat mini program card
                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    paramsToShare.setWxUserName("YOUR_MINI_PROGRAM_USERNAME");
                    paramsToShare.setWxPath(shareAppletPath);
                    paramsToShare.setImageUrl(shareAppletImageUrl);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (currentUser != null && currentUser.getUserId() != null) {
                    if (!TextUtils.isEmpty(currentUser.getUserId())) {

                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        oks.show(this);
    }

}

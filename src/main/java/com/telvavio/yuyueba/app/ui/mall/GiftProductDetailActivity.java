/*
 * Shows one product's detail page. onCreate reads the productId extra, builds the report and share
 * popups, requests the product from the server and wires every click and scroll listener. When the
 * detail arrives, bindProductDetail fills the banner, prices, collection icon and description, and
 * updateShareInfo copies the share fields into activity fields that the share popups read when
 * tapped. Most actions first check the "current_login_status" flag in PreferenceHelper and open
 * WeChatLoginActivity when it is false. Confirming a specification returns the chosen sku, spec
 * title, product id and image through setResult and finishes, and an EventBus
 * "BuyOrderSuccessBackHome" event also closes the page.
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
import android.graphics.Paint;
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
import android.view.View;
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
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;
import com.telvavio.yuyueba.app.model.ProductDetail;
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
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import app.util.ViewScreenshotSaver;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.CouponPopup2;
import app.dialog.HtmlImageGetter;
import app.dialog.ProductCardPopup;
import app.dialog.ReportPopup;
import app.dialog.ShareProductPopup;
import app.dialog.SpecificationPopup;
import app.banner.util.DensityUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity - 礼品/产品详情页面
 */
public class GiftProductDetailActivity extends AppCompatActivity {
    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.rlTopBarLayout)
    public RelativeLayout rlTopBarLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    @BindView(R.id.ivShare)
    public ImageView ivShare;
    /**
     * Its scroll callback, installed in bindListeners, fades rlTopLayout in and out and switches
     * the status bar icon style as the content scrolls.
     */
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    /**
     * Configured and started in initBanner only when the product has banner images; onPause and
     * onResume stop and restart its auto-play.
     */
    @BindView(R.id.banner)
    public Banner banner;
    /**
     * Shows "current/total" for the banner, starting at "1/N" and updated on each page change; it
     * is hidden when there are no banner images.
     */
    @BindView(R.id.tvBannerIndex)
    public TextView tvBannerIndex;
    @BindView(R.id.tvCurrentPrice)
    public TextView tvCurrentPrice;
    @BindView(R.id.tvOldPrice)
    public TextView tvOldPrice;
    @BindView(R.id.llShareMoneyTipLayout)
    public LinearLayout llShareMoneyTipLayout;
    @BindView(R.id.tvShareMoneyTipCount)
    public TextView tvShareMoneyTipCount;
    @BindView(R.id.llCollectLayout)
    public LinearLayout llCollectLayout;
    @BindView(R.id.ivCollect)
    public ImageView ivCollect;
    @BindView(R.id.tvCollectText)
    public TextView tvCollectText;
    @BindView(R.id.llImagesLayout)
    public LinearLayout llImagesLayout;
    /**
     * Receives one ImageView per usable detail image in bindProductDetail; used only when the
     * product has no HTML description.
     */
    @BindView(R.id.llImageItemLayout)
    public LinearLayout llImageItemLayout;
    /**
     * Renders the product's HTML description through HtmlImageGetter; when it is visible,
     * llImageItemLayout is hidden, and the reverse.
     */
    @BindView(R.id.tvImageInfo)
    public TextView tvImageInfo;
    @BindView(R.id.rlBottomLayout)
    public RelativeLayout rlBottomLayout;
    @BindView(R.id.llShopLayout)
    public LinearLayout llShopLayout;
    @BindView(R.id.llChatLayout)
    public LinearLayout llChatLayout;
    @BindView(R.id.llProductCarLayout)
    public LinearLayout llProductCarLayout;
    @BindView(R.id.btnSelectSpe)
    public Button btnSelectSpe;
    /**
     * Anchor view for every bottom popup in this page (share, report, coupon, specification and
     * poster), shown at BOTTOM | CENTER_HORIZONTAL.
     */
    @BindView(R.id.rlBaseLayout)
    public RelativeLayout rlBaseLayout;
    @BindView(R.id.llQuanLayout)
    public LinearLayout llQuanLayout;
    @BindView(R.id.llGetQuanLayout)
    public LinearLayout llGetQuanLayout;
    @BindView(R.id.llProductQuanLayout)
    public LinearLayout llProductQuanLayout;
    /**
     * Given a horizontal LinearLayoutManager in initQuanRecycler, which onCreate calls right after
     * the views are bound.
     */
    @BindView(R.id.quanRecyclerView)
    public RecyclerView quanRecyclerView;
    @BindView(R.id.llProductQuanMoneyLayout)
    public LinearLayout llProductQuanMoneyLayout;
    @BindView(R.id.tvQuanPoint)
    public TextView tvQuanPoint;
    @BindView(R.id.tvProductQuanMoeny)
    public TextView tvProductQuanMoeny;
    @BindView(R.id.rlProductQuanLeft)
    public RelativeLayout rlProductQuanLeft;
    @BindView(R.id.tvProductQuanTitle)
    public TextView tvProductQuanTitle;
    @BindView(R.id.tvProductQuanTime)
    public TextView tvProductQuanTime;
    /**
     * Tapping it claims the single product coupon through requestCouponReceive; its text and color
     * change once the claim succeeds.
     */
    @BindView(R.id.tvProductQuanGet)
    public TextView tvProductQuanGet;
    @BindView(R.id.rlProductQuanRight)
    public RelativeLayout rlProductQuanRight;
    @BindView(R.id.tvProductPriceAfterQuan)
    public TextView tvProductPriceAfterQuan;
    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    /**
     * ivBackCopy and ivMoreCopy repeat the back and more actions; the more button passes a
     * different vertical offset to showMoreOptionDialog.
     */
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.ivMoreCopy)
    public ImageView ivMoreCopy;

    /**
     * Refreshed from rlTopLayout.getHeight() on every scroll callback, because the height is only
     * known after layout; it stays 0 until the first scroll.
     */
    public int topLayoutHeight = 0;
    /**
     * Reloaded from AppDatabase just before each logged-in action, so it reflects the stored user
     * at that moment; it stays null when the user never logged in.
     */
    public UserBean currentUser;
    /**
     * Null until loadProductDetail succeeds; the click handlers that need product data check for
     * null and do nothing until it is set.
     */
    public ProductDetail productDetail;
    /**
     * Rebuilt on each specification tap when product data is present, so the popup always receives
     * the current selection maps, sku and title.
     */
    public SpecificationPopup specDialog;
    /**
     * Handed to each new SpecificationPopup and replaced by the map passed back in onConfirm,
     * which carries the selection from one popup to the next.
     */
    public Map<Integer,List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedSpecMap = new HashMap<>();
    /**
     * Chosen sku attributes, keyed by Integer; passed into and returned from SpecificationPopup in
     * the same way as selectedSpecMap.
     */
    public Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedSkuMap = new HashMap<>();
    /**
     * Created once in onCreate by initReportDialog; the more dialog shows it only for logged-in
     * users, and submitReport dismisses it after every outcome.
     */
    public ReportPopup reportDialog;
    /**
     * Created once in initShareDialog; its buttons read the share fields below at tap time rather
     * than when the popup is built.
     */
    public ShareProductPopup shareDialog;
    public CouponPopup2 couponDialog;
    /**
     * The product coupon shown in the coupon strip; the claim handler returns at once while it is
     * null or its receive status is already 1.
     */
    public ProductActivityCoupon coupon;
    /**
     * The share strings default to "" and are overwritten by updateShareInfo with whatever the
     * product getters return, which may include null.
     */
    public String shareImageUrl = "";
    public String shareTitle = "";
    public String shareUrl = "";
    public String shareContent = "";
    public String shareAppletCodeUrl = "";
    public String shareAppletIconUrl = "";
    public String shareAppletPath = "";
    /**
     * True when onCreate switched to a transparent, full-screen-layout status bar (API 21 and
     * above), false otherwise.
     */
    public boolean immersive;
    /**
     * Rebuilt on each poster tap by initSharePopup, so it always uses the latest share image,
     * title, link, code image and prices.
     */
    public ProductCardPopup sharePopup;
    /**
     * Current specification title and sku id; both start empty or 0, go into SpecificationPopup as
     * the preselection and are set again in onConfirm.
     */
    public String productSpecification = "";
    public int skuId = 0;
    /**
     * Read from the "productId" intent extra in onCreate, defaulting to 0 when the extra is
     * missing; loadProductDetail sends it as a string.
     */
    public long productId;
    /**
     * Current and original price for the share poster, copied from the detail in updateShareInfo;
     * both stay 0 until the detail has loaded.
     */
    public float productPrice = 0;
    public float productOriginalPrice = 0;

    /**
     * Builds a full-screen dialog holding the share and report options each time it is called.
     * topHeight places the options box below the title bar: its top margin is half of topHeight
     * and its right margin is 15 dp, so a topHeight of 240 px gives a 120 px top margin. Both
     * options dismiss the dialog first and open their popup 500 ms later.
     */
    public final void showMoreOptionDialog(Activity mContext, int topHeight) {
        final Dialog optionDialog = new Dialog(mContext, R.style.commonDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_product_more_option, null);
        RelativeLayout rlPopupLayout = inflate.findViewById(R.id.rlPopupLayout);

        final LinearLayout llOptionsLayout = inflate.findViewById(R.id.llOptionsLayout);

        LinearLayout llOptionShare = inflate.findViewById(R.id.llOptionShare);
        LinearLayout llOptionReport = inflate.findViewById(R.id.llOptionReport);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llOptionsLayout.getLayoutParams();
        // The margin is applied to the inflated box's own layout params before setContentView, so
        // it takes effect on the first layout pass.
        layoutParams.setMargins(0, topHeight / 2, DensityUtils.dpToPx(15.0F), 0);

        optionDialog.setContentView(inflate);
        optionDialog.setCancelable(true);
        optionDialog.setCanceledOnTouchOutside(true);

        // The dialog is sized to the whole display, so the outer layout covers the screen and a
        // tap anywhere outside the options box dismisses it.
        rlPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionDialog != null) {
                    optionDialog.dismiss();
                }
            }
        });

        llOptionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionDialog != null) {
                    optionDialog.dismiss();
                }

                // 延时显示窗口
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (shareDialog != null && !shareDialog.isShowing()) {
                            // 设置窗口透明度
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            // Lowers the whole activity window to 40% opacity behind the bottom
                            // popup; the same value is used for every popup in this page.
                            lp.alpha = 0.4F;
                            getWindow().setAttributes(lp);
                            shareDialog.showAtLocation(rlBaseLayout,
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }, 500L);
            }
        });

        llOptionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionDialog != null) {
                    optionDialog.dismiss();
                }

                // 延时显示窗口
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The login flag is read inside the delayed runnable, so it reflects the
                        // state 500 ms after the tap; logged-out users are sent to
                        // WeChatLoginActivity instead of seeing the report popup.
                        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                            if (reportDialog != null && !reportDialog.isShowing()) {
                                // 设置窗口透明度
                                WindowManager.LayoutParams lp = GiftProductDetailActivity.this.getWindow().getAttributes();
                                lp.alpha = 0.4F;
                                GiftProductDetailActivity.this.getWindow().setAttributes(lp);
                                reportDialog.showAtLocation(rlBaseLayout,
                                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        }else {
                            // 跳转到登录页
                            Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 500L);
            }
        });

        // Dismissing by any route (outside tap, back key or an option) resets the dim amount to
        // 1.0, undoing the 0.7 set after show.
        optionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(optionDialog, 1.0F);
            }
        });

        // The size and dim are applied after show(), which is where the dialog's window attributes
        // are set and then used for this showing.
        optionDialog.show();

        //设置dialog弹框的宽度和高度
        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = optionDialog.getWindow().getAttributes();
        // Width and height come from the default display, so the dialog spans the full screen
        // regardless of the content's own size.
        params.width = display.getWidth();
        params.height = display.getHeight();
        optionDialog.getWindow().setAttributes(params);

        //设置弹框之后背景变暗
        DialogUtil.setDimAmount(optionDialog, 0.7F);
    }

    /**
     * The order matters: views must be bound before the status-bar setup and listeners touch them,
     * productId must be read before loadProductDetail uses it, and the popups are created before
     * any listener can show them. EventBus registration here is paired with the unregister in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_product_detail);
        ButterKnife.bind(this);

        //注册EventBus
        EventBus.getDefault().register(this);

        // On API 21 and above the content is laid out behind a transparent status bar, which is
        // why initImmerseStatusBar adds the status bar height to the top bar's margin and padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            this.immersive = true;
        }else{
            this.immersive = false;
        }

        // 初始化沉浸式状态栏
        initImmerseStatusBar();
        initQuanRecycler();

        //获取主页面传入的参数
        productId = getIntent().getLongExtra("productId", 0);

        // 初始化举报面板
        this.initReportDialog();
        // 初始化分享组件
        this.initShareDialog();

        // 加载产品详情
        this.loadProductDetail();
        // 初始化事件绑定监听器
        this.bindListeners();
    }

    /**
     * Request code 27 is the one passed to PermissionUtils.requestPermission when saving the
     * poster image fails. A denial of the first permission shows the permission dialog; an empty
     * grantResults array shows nothing, and other request codes just reach the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 27:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //没有获得权限
                    PermissionUtils.showPermissionDeniedDialog(GiftProductDetailActivity.this,"需要权限", "缺少读写权限，请到应用权限设置中打开");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 调整标题栏的边距
     */
    public final void initImmerseStatusBar(){
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlTopBarLayout.getLayoutParams();

        final int topExtraMargin = 10;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.setMargins(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(topExtraMargin), 0, 0);
            rlTopLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(topExtraMargin + 1), 0, DensityUtils.dpToPx(topExtraMargin + 1));
        }else {
            // Below KitKat the status bar height is left out, leaving only the 10 dp margin and 11
            // dp padding.
            layoutParams.setMargins(0, DensityUtils.dpToPx(topExtraMargin), 0, 0);
            rlTopLayout.setPadding(0, DensityUtils.dpToPx(topExtraMargin + 1), 0, DensityUtils.dpToPx(topExtraMargin + 1));
        }
    }

    /**
     * 初始化举报面板
     */
    public final void initReportDialog(){
        reportDialog = new ReportPopup(GiftProductDetailActivity.this, new ReportPopup.ItemListener() {
            @Override
            public void onItemClick(int itemIndex) {
                submitReport(itemIndex);
            }
        });
    }

    /**
     * 初始化分享产品组件
     */
    public final void initShareDialog(){
        shareDialog = new ShareProductPopup(GiftProductDetailActivity.this, new ShareProductPopup.ShareProductListener() {
            @Override
            public void onWeChatFriendsClick() {
                shareToWechatMini(shareUrl, shareTitle, shareContent);
            }

            @Override
            public void onWeChatCircleClick() {
                shareWebToPlatform(shareImageUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);
            }

            @Override
            public void onCardClick() {
                // The poster popup is built before the check, so the check always finds a fresh,
                // non-showing popup; the popup appears at once while the window dim is applied 200
                // ms later.
                initSharePopup(shareImageUrl, shareTitle, shareUrl, shareAppletCodeUrl);
                if (sharePopup != null && !sharePopup.isShowing()) {
                    // 延时显示窗口
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // 设置窗口透明度
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4F;
                            getWindow().setAttributes(lp);
                        }
                    }, 200L);

                    // 显示窗口
                    sharePopup.showAtLocation(rlBaseLayout,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * 初始化优惠券Recycle View
     */
    public final void initQuanRecycler(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        quanRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 初始化产品海报组件
     */
    public final void initSharePopup(String url, String title, String linkUrl, String codeUrl) {
        sharePopup = new ProductCardPopup(GiftProductDetailActivity.this, url, title, linkUrl, codeUrl,
                this.productPrice, this.productOriginalPrice, new ProductCardPopup.ProductCardListener() {
            @Override
            public void onWeChatFriendsClick(View bitmapView) {
                new ViewScreenshotSaver(GiftProductDetailActivity.this).saveViewAsPng(GiftProductDetailActivity.this,bitmapView, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(GiftProductDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }

                    @Override
                    public void onSaveSucceeded(String imgPath) {
                        // The saved PNG path is shared as a local image to WeChat friends; the
                        // Moments button does the same with WechatMoments.NAME.
                        shareImageToPlatform(imgPath, Wechat.NAME);
                    }
                });
            }

            @Override
            public void onWeChatCircleClick(View bitmapView) {
                new ViewScreenshotSaver(GiftProductDetailActivity.this).saveViewAsPng(GiftProductDetailActivity.this, bitmapView,new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(GiftProductDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }

                    @Override
                    public void onSaveSucceeded(String imgPath) {
                        shareImageToPlatform(imgPath, WechatMoments.NAME);
                    }
                });
            }
        });
    }

    /**
     * 初始化点击事件
     */
    public final void bindListeners(){
        // Fades the top bar in three ranges of the scroll offset y: at or above the top (y <= 0)
        // it is fully transparent; between 1 and topLayoutHeight its alpha is y / topLayoutHeight;
        // past that it is opaque. With a 200 px bar, y = 50 gives alpha 0.25 and y = 300 gives 1.
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                topLayoutHeight = rlTopLayout.getHeight();

                if (y <= 0){
                    // While fully transparent the bar itself stops claiming taps, and
                    // setClickable(true) in the other two branches turns that back on.
                    rlTopLayout.setClickable(false);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Only API 23 and above change the flags here, restoring the layout
                            // flags from onCreate without the light-status-bar flag; older
                            // versions keep whatever flags they have.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                    rlTopLayout.setAlpha(0);
                }else if (y > 0 && y <= topLayoutHeight){
                    // 大于0，小于等于标题栏高度
                    rlTopLayout.setClickable(true);

                    // 根据滑动距离动态设置topBar的透明度
                    float scale = (float) y / topLayoutHeight;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Light-status-bar mode gives dark status icons over the bar as it
                            // becomes visible; this flag set leaves out LAYOUT_STABLE.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }

                    rlTopLayout.setAlpha(scale);
                }else{
                    rlTopLayout.setClickable(true);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }

                    rlTopLayout.setAlpha(1);
                }
            }
        });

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

        // The offset is the status bar height (KitKat and above) plus 10 dp plus the measured bar
        // height. With a 72 px status bar, 30 px for 10 dp and a 150 px bar that is 252 px, which
        // showMoreOptionDialog halves to a 126 px top margin.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int otherHeight = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    otherHeight = ScreenUtils.getStatusBarHeight(GiftProductDetailActivity.this) + DensityUtils.dpToPx(10) + rlTopBarLayout.getMeasuredHeight();
                }else{
                    otherHeight = DensityUtils.dpToPx(10) + rlTopBarLayout.getMeasuredHeight();
                }

                showMoreOptionDialog(GiftProductDetailActivity.this, otherHeight);
            }
        });

        // This copy uses rlTopLayout's measured height, which already contains the status-bar
        // padding from initImmerseStatusBar, and on KitKat and above adds the status bar height
        // once more.
        ivMoreCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int otherHeight = 0;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    otherHeight = ScreenUtils.getStatusBarHeight(GiftProductDetailActivity.this) + rlTopLayout.getMeasuredHeight();
                }else{
                    otherHeight = rlTopLayout.getMeasuredHeight();
                }

                showMoreOptionDialog(GiftProductDetailActivity.this, otherHeight);
            }
        });

        // 分享
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims and shows the share popup only when it exists and is not already showing,
                // so repeated taps do nothing while it is open.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    // 设置窗口透明度
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4F;
                    getWindow().setAttributes(lp);

                    shareDialog.showAtLocation(rlBaseLayout,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        // 添加收藏
        llCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    currentUser = AppDatabase.getUser(GiftProductDetailActivity.this);

                    if (productDetail != null){
                        if (productDetail.getHaveCollection() == 0){
                            addCollection(currentUser.getUserId());
                        }else{
                            removeCollection(currentUser.getUserId());
                        }
                    }
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 获取优惠券
        llGetQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    if (productDetail != null && productDetail.getProductCouponList() != null){
                        couponDialog = new CouponPopup2(GiftProductDetailActivity.this, productDetail.getProductCouponList(), productDetail.getProductName(), new CouponPopup2.OnCouponSelectListener() {
                            @Override
                            public void onCouponSelected(List<ProductDetail.ProductCouponListEntity> productCouponListEntities) {
                            }
                        });
                    }else{
                        couponDialog = new CouponPopup2(GiftProductDetailActivity.this, null, "", new CouponPopup2.OnCouponSelectListener() {
                            @Override
                            public void onCouponSelected(List<ProductDetail.ProductCouponListEntity> productCouponListEntities) {
                            }
                        });
                    }

                    // 设置窗口透明度
                    WindowManager.LayoutParams lp = GiftProductDetailActivity.this.getWindow().getAttributes();
                    lp.alpha = 0.4F;
                    GiftProductDetailActivity.this.getWindow().setAttributes(lp);

                    if (couponDialog != null && !couponDialog.isShowing()) {
                        couponDialog.showAtLocation(rlBaseLayout,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 进入礼品商店
        llShopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    if (productDetail != null){
                        Intent intent = new Intent(GiftProductDetailActivity.this, UserHomeActivity.class);
                        intent.putExtra("userId", String.valueOf(productDetail.getUserId()));
                        startActivity(intent);
                    }
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 联系客服
        llChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    currentUser = AppDatabase.getUser(GiftProductDetailActivity.this);

                    if (productDetail == null){
                        return;
                    }

                    if (!currentUser.getUserId().equals(String.valueOf(productDetail.getUserId()))){
                        if (productDetail.getProductUserIMUserId() != null
                                && !TextUtils.isEmpty(productDetail.getProductUserIMUserId())
                                && currentUser.getImUserId() != null
                                && !TextUtils.isEmpty(currentUser.getImUserId()))
                        {
                            Intent intent = new Intent(GiftProductDetailActivity.this, ChatRoomActivity.class);
                            intent.putExtra("user_Id", productDetail.getProductUserIMUserId()); // 对方用户ID
                            intent.putExtra("user_name", productDetail.getProductUserName()); // 对方用户Name
                            intent.putExtra("user_heading", ""); // 对方用户头像
                            intent.putExtra("my_Id", currentUser.getImUserId()); // 当前登录用户ID
                            intent.putExtra("my_name", currentUser.getUserName()); // 当前登录Name
                            intent.putExtra("my_heading", currentUser.getUserHeadimg()); // 当前登录用户头像

                            // Product name and both prices travel with the chat intent alongside
                            // the two users' ids, names and avatars.
                            intent.putExtra("product_name", productDetail.getProductName());
                            intent.putExtra("product_current_price", productDetail.getProductCurrentPrice());
                            intent.putExtra("product_old_price", productDetail.getProductOriginalPrice());

                            startActivity(intent);
                        }
                    }else{
                        CommonDialogs.showMessageToast(GiftProductDetailActivity.this, "不能和自己聊一聊哦~");
                    }
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this,WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 商品购物车
        llProductCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    Intent intent = new Intent(GiftProductDetailActivity.this, ProductCarActivity.class);
                    startActivity(intent);
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 选择规格
        btnSelectSpe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    if (productDetail != null && productDetail.getProductSpecificationList() != null){
                        specDialog = new SpecificationPopup(GiftProductDetailActivity.this,
                                productDetail.getProductUnit(),
                                productDetail.getProductSpecificationList(),
                                productDetail.getProductSkuList(),
                                selectedSpecMap,
                                productDetail.getImageUrl(),
                                productDetail.getProductCurrentPrice(),
                                productDetail.getProductInventory(),
                                productSpecification,
                                skuId,
                                selectedSkuMap,
                                "确定",
                                new SpecificationPopup.OnSpecificationConfirmListener() {
                                    @Override
                                    public void onConfirm(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedSpecMap, Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedSkuMap, int selectedInventory, int selectSkuId, String specTitle, String specImageUrl, float specificationPrice) {
                                        // The returned maps, sku id and title replace the
                                        // activity's copies before the result intent is built from
                                        // them.
                                        GiftProductDetailActivity.this.selectedSpecMap = selectedSpecMap;
                                        GiftProductDetailActivity.this.selectedSkuMap = selectedSkuMap;
                                        skuId = selectSkuId;
                                        productSpecification = specTitle;

                                        // The caller receives productSpecification, skuId,
                                        // productId and the spec image URL with RESULT_OK, and
                                        // this page finishes right after.
                                        Intent intent = new Intent();
                                        intent.putExtra("productSpecification", productSpecification);
                                        intent.putExtra("skuId", skuId);
                                        intent.putExtra("productId", productId);
                                        intent.putExtra("imageUrl", specImageUrl);

                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                });
                    }

                    // 设置窗口透明度
                    WindowManager.LayoutParams lp = GiftProductDetailActivity.this.getWindow().getAttributes();
                    lp.alpha = 0.4F;
                    GiftProductDetailActivity.this.getWindow().setAttributes(lp);

                    if (specDialog != null && !specDialog.isShowing()) {
                        specDialog.showAtLocation(rlBaseLayout,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 优惠券领取
        tvProductQuanGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A received status of 1 marks the coupon as already claimed; requestCouponReceive
                // sets it after a successful claim, so a second tap returns here.
                if (coupon == null || coupon.getCouponyUserReceiveStatus() == 1){
                    return;
                }

                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)){
                    currentUser = AppDatabase.getUser(GiftProductDetailActivity.this);

                    requestCouponReceive(currentUser.getUserId(), coupon.getCouponId());
                }else{
                    // 跳转到登录页
                    Intent intent = new Intent(GiftProductDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 添加收藏
     * @param userId
     */
    public final void addCollection(String userId){
        Map<String, String> params =  new HashMap<>();
        params.put("userId", userId);
        params.put("productId", String.valueOf(productDetail.getProductId()));

        new ApiClient(GiftProductDetailActivity.this).post2(params, ApiUrls.ADD_COLLECTION, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(GiftProductDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                Result r = gson.fromJson(message, Result.class);

                if (r != null){
                    if (r.getStatus() == 200) {
                        // Updating the model first keeps the next tap on llCollectLayout choosing
                        // removeCollection.
                        productDetail.setHaveCollection(1);
                        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));

                        if (!NetworkUtils.isActivityDestroyed(GiftProductDetailActivity.this)){
                            CommonDialogs.showMessageToast(GiftProductDetailActivity.this, "收藏成功");
                        }
                    }else{
                        CommonDialogs.showMessageToast(GiftProductDetailActivity.this, r.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 移除收藏
     * @param userId
     */
    public final void removeCollection(String userId){
        Map<String, String> params =  new HashMap<>();
        params.put("userId", userId);
        params.put("productId", String.valueOf(productDetail.getProductId()));

        new ApiClient(GiftProductDetailActivity.this).post2(params, ApiUrls.CANCEL_COLLECTION, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(GiftProductDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                Result r = gson.fromJson(message, Result.class);

                if (r != null){
                    if (r.getStatus() == 200){
                        productDetail.setHaveCollection(0);
                        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));

                        if (!NetworkUtils.isActivityDestroyed(GiftProductDetailActivity.this)){
                            CommonDialogs.showMessageToast(GiftProductDetailActivity.this, "取消收藏成功");
                        }
                    }else{
                        CommonDialogs.showMessageToast(GiftProductDetailActivity.this, r.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 请求详情数据
     */
    public final void loadProductDetail(){
        ApiClient apiClient = new ApiClient(this);

        // 请求产品数据
        Map<String, String> params = new HashMap<>();
        params.put("productId", String.valueOf(productId));

        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
            currentUser = AppDatabase.getUser(this);
            params.put("userId", currentUser.getUserId());
        }

        apiClient.get2(params, ApiUrls.PRODUCT_DETAIL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                Result r = gson.fromJson(message, Result.class);

                if (r != null){
                    if (r.getStatus() == 200){
                        // The generic data payload is written back to JSON and parsed again with a
                        // TypeToken, turning it into a ProductDetail.
                        productDetail = new Gson().fromJson(new Gson().toJson(r.getData()), new TypeToken<ProductDetail>(){}.getType());
                        if (productDetail != null){
                            bindProductDetail();

                            // 初始化分享数据
                            updateShareInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * Expects a non-empty list, which bindProductDetail checks before calling. Sets up a banner
     * without indicator that auto-plays every 3000 ms with a depth-page transition and keeps
     * tvBannerIndex in sync as "page/total", 1-based. A tap opens PrePhotoActivity with every
     * banner image and the tapped position.
     */
    public final void initBanner(final List<ProductDetail.ProductBannerImageListEntity> productBannerImageListEntities){
        tvBannerIndex.setText("1/" + productBannerImageListEntities.size());
        tvBannerIndex.setVisibility(View.VISIBLE);

        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(productBannerImageListEntities);

        banner.setBannerAnimation(Transformer.DepthPage);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int index) {
                // onPageSelected gives a 0-based index, so index 2 of 5 images shows "3/5".
                tvBannerIndex.setText((index + 1) + "/" + productBannerImageListEntities.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(GiftProductDetailActivity.this, PrePhotoActivity.class);

                ArrayList<String> photoList = new ArrayList<>();

                for (int i = 0; i < productBannerImageListEntities.size(); i++) {
                    // URLs starting with "http" are kept; any other value gets
                    // ApiUrls.imageBaseUrl in front, so "/img/a.jpg" becomes the base followed by
                    // "/img/a.jpg".
                    photoList.add(productBannerImageListEntities.get(i).getImageUrl().startsWith("http") ? productBannerImageListEntities.get(i).getImageUrl() : ApiUrls.imageBaseUrl + productBannerImageListEntities.get(i).getImageUrl());
                }

                intent.putStringArrayListExtra("photos", photoList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        //开始轮播
        banner.start();
    }

    /**
     * 绑定页面数据
     */
    public final void bindProductDetail(){
        if (productDetail.getProductBannerImageList() != null && !productDetail.getProductBannerImageList().isEmpty()){
            initBanner(productDetail.getProductBannerImageList());
        }else{
            tvBannerIndex.setVisibility(View.GONE);
        }

        tvCurrentPrice.setText(String.valueOf(productDetail.getProductCurrentPrice()));

        // The original price is shown, struck through and prefixed with "¥", only when it is above
        // 0; 0 or a negative value hides it.
        if (Float.valueOf(productDetail.getProductOriginalPrice()) > 0){
            tvOldPrice.setText("¥" + String.valueOf(productDetail.getProductOriginalPrice()));
            tvOldPrice.getPaint().setAntiAlias(true);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOldPrice.setVisibility(View.VISIBLE);
        }else{
            tvOldPrice.setVisibility(View.GONE);
        }

        // A positive share reward switches the share icon to its reward variant and shows the
        // reward amount in the tip; otherwise the normal icon is used and the tip is hidden.
        if (productDetail.getShareRewardScore() > 0){
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.btn_product_share_money));
            tvShareMoneyTipCount.setText("好友购买后可得" + productDetail.getShareRewardScore() + "先先贝，可提现哦！");
            llShareMoneyTipLayout.setVisibility(View.VISIBLE);
        }else{
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.btn_product_share_normal));
            llShareMoneyTipLayout.setVisibility(View.GONE);
        }

        tvTitle.setText(productDetail.getProductName());
        ivCollect.setImageDrawable(getResources().getDrawable(productDetail.getHaveCollection() == 1 ? R.drawable.icon_collection_pre : R.drawable.icon_collection_nor));

        // A non-empty HTML description wins over the detail image list; when neither exists the
        // whole image section llImagesLayout is hidden.
        if (productDetail.getDescription() != null && !TextUtils.isEmpty(productDetail.getDescription())){
            llImageItemLayout.setVisibility(View.GONE);
            tvImageInfo.setVisibility(View.VISIBLE);

            HtmlImageGetter imageGetter = new HtmlImageGetter(tvImageInfo, this);
            tvImageInfo.setText(Html.fromHtml(productDetail.getDescription(), imageGetter, null));
        }else if (productDetail.getProductDetailImageList() != null && !productDetail.getProductDetailImageList().isEmpty()){
            tvImageInfo.setVisibility(View.GONE);
            llImageItemLayout.setVisibility(View.VISIBLE);

            // 产品详情
            for (int i = 0; i < productDetail.getProductDetailImageList().size(); i++) {
                final ProductDetail.ProductDetailImageListEntity childEntity = productDetail.getProductDetailImageList().get(i);
                // Entries that are null or have zero width or height are skipped, which also keeps
                // the aspect-ratio division below from dividing by zero.
                if (childEntity != null && childEntity.getImageWidth() != 0 && childEntity.getImageHeight() != 0){
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Adding the view first gives it default LinearLayout.LayoutParams, which is
                    // why getLayoutParams below can be cast and changed.
                    llImageItemLayout.addView(imageView);

                    int imageWidth = childEntity.getImageWidth();
                    int imageHeight = childEntity.getImageHeight();
                    int screenWidth = ScreenUtils.getScreenWidth(this);
                    // Scales each image to the screen width while keeping its aspect ratio,
                    // multiplying before dividing so integer division loses as little as possible:
                    // a 750 x 1500 image on a 1080 px screen gets 1500 * 1080 / 750 = 2160 px
                    // height.
                    int screenHeight = imageHeight * screenWidth / imageWidth;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;

                    if (!NetworkUtils.isActivityDestroyed(GiftProductDetailActivity.this)){
                        Glide.with(this).load(childEntity.getImageUrl().startsWith("http") ? childEntity.getImageUrl() : ApiUrls.imageBaseUrl + childEntity.getImageUrl()).into(imageView);
                    }

                    // The position is the index in the full detail image list, skipped entries
                    // included, and the preview list below is built from that same full list, so
                    // the two indexes line up.
                    final int position = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GiftProductDetailActivity.this, PrePhotoActivity.class);

                            ArrayList<String> photoList = new ArrayList<>();

                            for (int i = 0; i < productDetail.getProductDetailImageList().size(); i++) {
                                photoList.add(productDetail.getProductDetailImageList().get(i).getImageUrl().startsWith("http") ? productDetail.getProductDetailImageList().get(i).getImageUrl() : ApiUrls.imageBaseUrl + productDetail.getProductDetailImageList().get(i).getImageUrl());
                            }

                            intent.putStringArrayListExtra("photos", photoList);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }
            }
        }else{
            llImagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新产品分享信息
     */
    public final void updateShareInfo(){
        if (productDetail != null){
            shareImageUrl = productDetail.getShareAppletIconImageUrl();
            shareTitle = productDetail.getShareTitle();
            shareUrl = productDetail.getShareUrl();
            shareContent = productDetail.getShareContent();
            shareAppletPath = productDetail.getShareAppletPath();
            shareAppletCodeUrl = productDetail.getShareAppletCodeUrl();
            shareAppletIconUrl = productDetail.getShareAppletIconImageUrl();

            // 产品的海报需要显示的当前价和原价
            productPrice = productDetail.getProductCurrentPrice();
            productOriginalPrice = productDetail.getProductOriginalPrice();
        }
    }

    /**
     * 分享本地图片到平台
     * @param url
     */
    public final void shareImageToPlatform(String url, String platformName){
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(null);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(null);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(null);
        // imagePath是图片的本地路径
        oks.setImagePath(url);
        // url在微信、Facebook等平台中使用
        oks.setUrl(null);
        oks.setPlatform(platformName);
        // 分享操作的回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (currentUser != null && currentUser.getUserId() != null && !TextUtils.isEmpty(currentUser.getUserId())){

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
     * 分享URL类型到平台
     * @param imageUrl
     * @param title
     * @param url
     * @param content
     * @param platformName
     */
    public final void shareWebToPlatform(String imageUrl, String title, String url, String content, String platformName){
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        oks.setImageUrl(imageUrl);
        // url在微信、Facebook等平台中使用
        oks.setUrl(url);

        oks.setPlatform(platformName);
        // 分享操作的回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
     * 分享小程序
     * @param url
     * @param title
     * @param content
     */
    public final void shareToWechatMini(final String url, final String title, final String content) {
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        oks.setImageUrl(shareAppletIconUrl);
        // url在微信、Facebook等平台中使用
        oks.setUrl(url);

        oks.setPlatform(Wechat.NAME);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only the Wechat platform is rewritten; a share sent to any other platform keeps
                // the plain fields set above.
                if (platform.getName().equals(Wechat.NAME)) {
                    paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    paramsToShare.setWxUserName("YOUR_WX_MINI_PROGRAM_ID");
                    paramsToShare.setWxPath(shareAppletPath);
                    paramsToShare.setImageUrl(shareAppletIconUrl);
                }
            }
        });

        // 分享操作的回调
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (currentUser != null && currentUser.getUserId() != null && !TextUtils.isEmpty(currentUser.getUserId())){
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
     * 提交举报
     * @param reportType
     */
    public final void submitReport(int reportType){
        OkHttpClient client = new OkHttpClient();

        String token = AppDatabase.getUser(this).getUserId();

        //定义表单提交
        RequestBody requestBody = new FormBody.Builder()
                .add("userId",token)
                .add("reportType", String.valueOf(reportType))
                .build();

        Request request = new Request.Builder().url(ApiUrls.REPORT).post(requestBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLongToast(GiftProductDetailActivity.this, "举报失败");

                        if (reportDialog != null && reportDialog.isShowing()){
                            reportDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (jsonObject.has("status")){
                        // The status is read as a string, so both a numeric 200 and the text "200"
                        // count as success; any other value reports failure.
                        if (jsonObject.getString("status").equals("200")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(GiftProductDetailActivity.this, "举报成功");

                                    if (reportDialog != null && reportDialog.isShowing()){
                                        reportDialog.dismiss();
                                    }
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showLongToast(GiftProductDetailActivity.this, "举报失败");

                                    if (reportDialog != null && reportDialog.isShowing()){
                                        reportDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLongToast(GiftProductDetailActivity.this, "举报失败");

                            if (reportDialog != null && reportDialog.isShowing()){
                                reportDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts userId and couponId to RECEIVE_COUPON. On status 200 it marks the coupon's receive
     * status as 1, which the claim handler's guard checks, and restyles the coupon strip with the
     * alternate backgrounds, fixed text colors and the "已领取" label; other statuses show the
     * server's message.
     */
    public final void requestCouponReceive(String userId, int couponId){
        Map<String, String> params =  new HashMap<>();
        params.put("userId", userId);
        params.put("couponId", String.valueOf(couponId));

        new ApiClient(GiftProductDetailActivity.this).post2(params, ApiUrls.RECEIVE_COUPON, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(GiftProductDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String message) {
                Gson gson = new Gson();
                Result r = gson.fromJson(message, Result.class);

                if (r != null){
                    if (r.getStatus() == 200){
                        coupon.setCouponyUserReceiveStatus(1);
                        rlProductQuanLeft.setBackground(getResources().getDrawable(R.drawable.bg_product_detail_coupon_left_g));
                        rlProductQuanRight.setBackground(getResources().getDrawable(R.drawable.bg_product_detail_coupon_right_g));
                        tvQuanPoint.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanMoeny.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanTitle.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanTime.setTextColor(Color.parseColor("#333333"));
                        tvProductQuanGet.setText("已领取");
                        tvProductQuanGet.setTextColor(Color.parseColor("#fa290a"));
                    }else{
                        CommonDialogs.showMessageToast(GiftProductDetailActivity.this, r.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * EventBus delivers every posted Map<String, String> here on the main thread; only a map whose
     * "event" key equals "BuyOrderSuccessBackHome" closes the page, and other maps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyOrderSuccessBackHome(Map<String, String> event){
        if (event.containsKey("event")){
            if (event.get("event").equals("BuyOrderSuccessBackHome")){
                finish();
            }
        }
    }

    /**
     * The StatService page end here pairs with the page start in onResume under the same page
     * name, and the banner stops auto-playing while the page is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "ProductDetailActivity");

        if (banner != null){
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ProductDetailActivity");

        // Auto-play restarts only for a non-null banner view; onPause stops it with the same
        // check.
        if (banner != null){
            banner.startAutoPlay();
        }
    }

    /**
     * Unregisters the subscriber registered in onCreate, so events posted after destruction no
     * longer reach this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    //自定义的图片加载器
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ProductDetail.ProductBannerImageListEntity imageBean = (ProductDetail.ProductBannerImageListEntity) path;
            // Loading is skipped once the activity is destroyed, so no Glide request starts for a
            // page that is going away.
            String imageUrl = imageBean.getImageUrl().startsWith("http") ? imageBean.getImageUrl() : ApiUrls.imageBaseUrl + imageBean.getImageUrl();

            if (!NetworkUtils.isActivityDestroyed(GiftProductDetailActivity.this)){
                // Relative paths are prefixed with IMAGE_HOST the same way as in the preview list
                // at 948.
                Glide.with(imageView.getContext()).load(imageUrl).dontAnimate().into(imageView);
            }
        }
    }
}

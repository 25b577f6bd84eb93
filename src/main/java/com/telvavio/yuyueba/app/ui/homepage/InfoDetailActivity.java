/*
 * Shows one published listing, fetched by id from the server, as a scrolling page: a RecyclerView
 * of content, a publisher header with a follow button, a bottom bar for chat, buy, WeChat, phone,
 * navigation and share, and a browsing-reward red packet. onCreate reads the intent extras, builds
 * the list, the report popup and the share popup, then calls loadPublishDetail, whose success
 * calls bindDetail to fill every view and start RewardCountdownThread when the listing shows a
 * reward. That thread and the UI thread share countdownSeconds, progressCount, rewardVisible and
 * timerRunning, and the scroll listener flips rewardVisible so the countdown advances only while
 * the reader is scrolling. Sharing goes through shareOneKey and, once a share completes,
 * submitShareRecord; claiming goes through showRewardAdDialog and then submitReward; both build a
 * signed parameter map and post it encrypted. EventBus login and follow events re-read the user
 * and reload the detail.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.base.BaseApplication;
import com.telvavio.yuyueba.app.model.EduBean;
import com.telvavio.yuyueba.app.model.LingQuJiangLiBean;
import com.telvavio.yuyueba.app.model.PublishDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.message.ChatRoomActivity;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewBusinessHomeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewUserHomeActivity;
import com.telvavio.yuyueba.app.widget.AnimationNestedScrollView;
import com.telvavio.yuyueba.app.widget.CircularProgressView;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.telvavio.yuyueba.app.widget.HomePageTagTextView;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.ViewScreenshotSaver;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.RandomUtils;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;
import app.dialog.ErrorDialog;
import app.dialog.FullScreenDialog;
import app.dialog.PublishCountDialog;
import app.dialog.ReportPopup;
import app.dialog.ShareCardPopup;
import app.dialog.ShareChannelPopup;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetailActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate. Nothing may touch these fields before that
     * call.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ivRedPacket)
    public ImageView ivRedPacket;
    @BindView(R.id.btnLingJiang)
    public Button btnLingJiang;
    @BindView(R.id.circleProgress)
    public CircularProgressView circleProgress;
    @BindView(R.id.tvLingCount)
    public TextView tvLingCount;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.ivHeadImg)
    public IdentityImageView ivHeadImg;
    @BindView(R.id.btnFollow)
    public Button btnFollow;
    @BindView(R.id.llJiangLiLayout)
    public LinearLayout llJiangLiLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivMore)
    public ImageView ivMore;
    @BindView(R.id.rlTopBarLayout)
    public RelativeLayout rlTopBarLayout;
    @BindView(R.id.rlTalkLayout)
    public RelativeLayout rlTalkLayout;
    @BindView(R.id.rlBaseLayout)
    public RelativeLayout rlBaseLayout;
    @BindView(R.id.scrollView)
    public AnimationNestedScrollView scrollView;
    @BindView(R.id.llGoHomeLayout)
    public LinearLayout llGoHomeLayout;
    @BindView(R.id.rlShareLayout)
    public RelativeLayout rlShareLayout;
    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.ivTipPopup)
    public ImageView ivTipPopup;
    @BindView(R.id.rlTopLayout)
    public RelativeLayout rlTopLayout;
    @BindView(R.id.llBuyOnlineLayout)
    public LinearLayout llBuyOnlineLayout;
    @BindView(R.id.rlWeChatLayout)
    public RelativeLayout rlWeChatLayout;
    @BindView(R.id.rlTelephoneLayout)
    public RelativeLayout rlTelephoneLayout;
    @BindView(R.id.rlCompassLayout)
    public RelativeLayout rlCompassLayout;

    /**
     * Null until the first successful loadPublishDetail, and replaced by each later successful
     * load. Click handlers read it at click time, so they see the latest copy.
     */
    public PublishDetail publishDetail;
    /**
     * Taken from the "publishId" intent extra, 0 when the extra is absent. It is sent with the
     * detail, collect, reward and share-record requests.
     */
    public int publishId;
    /**
     * Holds llGoHomeLayout's own layout params. The scroll listener toggles its right margin
     * between 0 and -64dp to slide the go-home button in and out.
     */
    public ViewGroup.MarginLayoutParams scrollMargin;
    /**
     * Re-read from AppDatabase in onCreate, onRestart and on the login and follow events, so it
     * follows login changes made on other screens.
     */
    public UserBean currentUser;
    /**
     * The share fields are filled by bindDetail from the loaded detail. Until then they hold these
     * defaults.
     */
    public String shareImageUrl = "";
    public String shareTitle = "";
    public String shareUrl = "";
    public String shareContent = "";
    public String shareAppletCodeUrl = "";
    public String shareAppletIconUrl = "http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg";
    public String shareAppletPath = "pages/appointment/indexshare/indexshare";
    /**
     * Set only while it is still -1, so it keeps the first follow relation seen on this screen
     * across reloads. The follow click uses it to choose between 1 and 2 after following again.
     */
    public int followState = -1;//0 添加关注 1 已关注 2 相互关注
    /**
     * The scroll listener treats a scroll state equal to this value as the stopped case.
     */
    public int scrollTrigger = 0;
    /**
     * The last percentage reported by onSettling. A repeat of the same value is taken to mean the
     * scroll has settled.
     */
    public float scrollThreshold = 0;
    /**
     * Raised by one on the UI thread for each countdown tick and fed to both progress views.
     */
    public int progressCount = 0;
    /**
     * Decremented only by RewardCountdownThread. Starting at 8, the first eight visible ticks
     * advance the progress, and every later visible tick enables the claim button.
     */
    public int countdownSeconds = 8;
    /**
     * Volatile because the countdown thread reads it while the UI thread clears it, in onDestroy
     * and after a successful claim. Clearing it ends the thread's loop.
     */
    public volatile boolean timerRunning = true;
    /**
     * Gates the countdown: the thread counts only while this is true. Scrolling sets it and the
     * idle tip check clears it.
     */
    public boolean rewardVisible = false;
    /**
     * Set to true by scrolling and to false when scrolling stops. A pending 3-second tip check
     * does nothing if it has become true meanwhile.
     */
    public boolean tipDismissed = false;
    /**
     * Set after a successful claim, after which the claim button no longer opens the reward
     * dialog.
     */
    public boolean rewardClaimed = false;
    /**
     * Stops the scroll listener from queueing a second 3-second tip check while one is pending.
     */
    public boolean rewardTipEnabled = true;
    /**
     * Keeps the tip image from being shown more than once on this screen.
     */
    public boolean tipPopupShown = false;
    /**
     * Set together in onCreate, and only when all three saved location names are non-empty.
     * submitShareRecord joins them into shareLocation.
     */
    public String locationProvince;
    public String locationCity;
    public String locationArea;
    /**
     * Path of the JPEG share card captured for WeChat friends. shareOneKey uses it as a local
     * image and deletes the file after a completed share.
     */
    public String sharePicPath;
    /**
     * Taken from the "position" intent extra. The default -1 means there is no list row to notify
     * after a claim.
     */
    public int listPosition = -1;
    /**
     * Created at most once per activity by bindDetail, even though bindDetail runs again on every
     * reload.
     */
    public RewardCountdownThread rewardThread;
    public boolean videoAdPending;

    /**
     * Built anew on each double-reward click, and read back in onADLoad to check and show the ad.
     */
    public RewardVideoAD rewardVideoAd;

    /**
     * Replaced by setupAdapter on every bindDetail.
     */
    public InfoDetailPageRecyclerAdapter pageAdapter;
    public ReportPopup reportPopup;
    public ShareCardPopup shareCardDialog;

    public ShareChannelPopup sharePopup;
    /**
     * Creates the share channel popup once, in onCreate. Each callback sends the current share
     * fields to one platform through shareOneKey. WeChat friends first renders a share card
     * off-screen, captures it to a file, and only then shares. Card clicks open a separate
     * ShareCardPopup instead.
     */
    public final void initSharePopup() {
        sharePopup = new ShareChannelPopup(InfoDetailActivity.this, new ShareChannelPopup.ShareChannelListener() {
            @Override
            public void onWeChatFriendsClick() {
                // The plain card is used when the listing offers neither a per-share merchant
                // reward nor a per-"宣" amount. Any positive value selects the larger money card,
                // which lists the reward lines.
                if (publishDetail.getGiveLikeAmount() == 0 && publishDetail.getMerchantRewardScore() == 0){
                    View bitmapView = LayoutInflater.from(InfoDetailActivity.this).inflate(R.layout.share_small_app_free_style, null);
                    int width = DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_216));
                    int height = DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_173));
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
                    // The inflated card is never attached to a window, so it is measured and laid
                    // out by hand. Without this its size would be zero and the captured image
                    // empty.
                    bitmapView.measure(widthSpec, heightSpec);
                    bitmapView.layout(0, 0, bitmapView.getMeasuredWidth(), bitmapView.getMeasuredHeight());
                    final RelativeLayout rlShareCardLayout = bitmapView.findViewById(R.id.rlShareCardLayout);
                    final ImageView ivSharePic = bitmapView.findViewById(R.id.ivSharePic);
                    // Relative image paths are prefixed with ApiUrls.imageBaseUrl; a path that
                    // already starts with "http" is used as it stands. The same rule is applied to
                    // every image URL on this screen.
                    Glide.with(InfoDetailActivity.this).asBitmap().load(publishDetail.getImageUrl().startsWith("http")?publishDetail.getImageUrl():ApiUrls.imageBaseUrl+publishDetail.getImageUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The cover is set before capture so the saved JPEG contains
                                    // it. Capturing happens only once Glide delivers the bitmap,
                                    // so a failed load produces no share.
                                    ivSharePic.setImageBitmap(resource);
                                    ViewScreenshotSaver saver=new ViewScreenshotSaver(InfoDetailActivity.this);
                                    saver.saveViewAsJpeg(InfoDetailActivity.this,rlShareCardLayout ,new ViewScreenshotSaver.SaveCallback() {
                                        @Override
                                        public void onSaveSucceeded(String path) {
                                            // Storing the path is what makes shareOneKey use
                                            // setImagePath instead of the network thumbnail for
                                            // Wechat.NAME.
                                            sharePicPath = path;
                                            shareOneKey(shareImageUrl, shareTitle, shareUrl, shareContent, Wechat.NAME);
                                        }
                                        @Override
                                        public void onSaveFailed() {
                                            // 申请SD卡写入权限
                                            PermissionUtils.requestPermission(InfoDetailActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    27);
                                        }
                                    });

                                }
                            });
                }
                else{
                    View bitmapView = LayoutInflater.from(InfoDetailActivity.this).inflate(R.layout.share_small_app_money_style, null);
                    int width = DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_300));
                    int height = DensityUtils.dpToPx(getResources().getDimension(R.dimen.dp_240));
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
                    final int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED);
                    bitmapView.measure(widthSpec, heightSpec);
                    bitmapView.layout(0, 0, bitmapView.getMeasuredWidth(), bitmapView.getMeasuredHeight());
                    final RelativeLayout rlShareCardLayout = bitmapView.findViewById(R.id.rlShareCardLayout);
                    final ImageView ivSharePic = bitmapView.findViewById(R.id.ivSharePic);
                    final HomePageTagTextView tvShareTitle = bitmapView.findViewById(R.id.tvShareTitle);
                    final TextView tvOnceShareCount = bitmapView.findViewById(R.id.tvOnceShareCount);
                    final TextView tvOnceXuanCount = bitmapView.findViewById(R.id.tvOnceXuanCount);
                    // The single "推广奖励" tag is drawn beside the listing name by
                    // HomePageTagTextView.
                    List<String> tags = new ArrayList<>();
                    tags.add("推广奖励");
                    tvShareTitle.setTags(publishDetail.getPublishName(), tags);
                    // Each reward line is shown only for a positive amount. For example, a
                    // merchant reward score of 5 gives the text "5先先贝/分享".
                    if(publishDetail.getMerchantRewardScore() > 0) {
                        tvOnceShareCount.setText(publishDetail.getMerchantRewardScore() + "先先贝/分享");
                        tvOnceShareCount.setVisibility(View.VISIBLE);
                        int left = 0;
                        int top = DensityUtils.dpToPx(10f);
                        int widthSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        tvOnceShareCount.measure(widthSpec2, heightSpec2);
                        // The line is laid out by hand at 10dp from the top, for the same reason
                        // the whole card is: it is never attached to a window.
                        tvOnceShareCount.layout(left, top, left + tvOnceShareCount.getMeasuredWidth(), top + tvOnceShareCount.getMeasuredHeight());
                    }else {
                        tvOnceShareCount.setVisibility(View.GONE);
                    }
                    if(publishDetail.getGiveLikeAmount() > 0) {
                        tvOnceXuanCount.setText(publishDetail.getGiveLikeAmount() + "先先贝/宣");
                        tvOnceXuanCount.setVisibility(View.VISIBLE);
                        int left2 = 0;
                        int top2 = DensityUtils.dpToPx(10f);
                        // The lines stack. With both amounts positive, the share line sits at 10dp
                        // and the "宣" line at 45dp. With only the "宣" amount positive, that line
                        // moves up to 10dp.
                        if(tvOnceShareCount.getVisibility() == View.VISIBLE) {
                            top2 = DensityUtils.dpToPx(45f);
                        }
                        int widthSpec3 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int heightSpec3 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        tvOnceXuanCount.measure(widthSpec3, heightSpec3);
                        tvOnceXuanCount.layout(left2, top2, left2 + tvOnceXuanCount.getMeasuredWidth(), top2 + tvOnceXuanCount.getMeasuredHeight());
                    }else {
                        tvOnceXuanCount.setVisibility(View.GONE);
                    }
                    // This is the same capture and share flow as the plain card, applied to the
                    // money card.
                    Glide.with(InfoDetailActivity.this).asBitmap().load(publishDetail.getImageUrl().startsWith("http")?publishDetail.getImageUrl():ApiUrls.imageBaseUrl+publishDetail.getImageUrl())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    ivSharePic.setImageBitmap(resource);
                                    ViewScreenshotSaver saver=new ViewScreenshotSaver(InfoDetailActivity.this);
                                    saver.saveViewAsJpeg(InfoDetailActivity.this,rlShareCardLayout ,new ViewScreenshotSaver.SaveCallback() {
                                        @Override
                                        public void onSaveSucceeded(String path) {
                                            sharePicPath = path;
                                            shareOneKey(shareImageUrl, shareTitle, shareUrl, shareContent, Wechat.NAME);
                                        }
                                        @Override
                                        public void onSaveFailed() {
                                            // 申请SD卡写入权限
                                            PermissionUtils.requestPermission(InfoDetailActivity.this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    27);
                                        }
                                    });
                                }
                            });
                }

            }

            @Override
            public void onWeChatCircleClick() {
                // Moments shares the network thumbnail and shareUrl directly, without rendering a
                // card.
                shareOneKey(shareImageUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);
            }

            @Override
            public void onCardClick() {
                // showShareCard builds a fresh ShareCardPopup on every click, so the isShowing
                // check is made against the new instance.
                showShareCard(publishDetail.getImageUrl(), shareTitle, shareUrl, shareAppletCodeUrl);
                if(shareCardDialog != null && !shareCardDialog.isShowing()) {
                    // The window is dimmed 200 ms later, after the card popup has already been
                    // shown below.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                        }
                    }, 200);
                    shareCardDialog.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }

            @Override
            public void onWeiboClick() {
                // Weibo, Alipay, Qzone and QQ each use their own platform URL from the detail
                // instead of shareUrl. QQ and Qzone share the same URL.
                shareOneKey(shareImageUrl, shareTitle, publishDetail.getShareSinaUrl(), shareContent, SinaWeibo.NAME);
            }

            @Override
            public void onAlipayClick() {
                shareOneKey(shareImageUrl, shareTitle, publishDetail.getShareAlipayUrl(), shareContent, AlipayMoments.NAME);
            }

            @Override
            public void onQzoneClick() {
                shareOneKey(shareImageUrl, shareTitle, publishDetail.getShareQQUrl(), shareContent, QZone.NAME);
            }

            @Override
            public void onQqFriendsClick() {
                shareOneKey(shareImageUrl, shareTitle, publishDetail.getShareQQUrl(), shareContent, QQ.NAME);
            }
        });
    }

    /**
     * Claims the browsing reward, double when doubleReward is true. The same five fields go into
     * the signature map and the request map; the signature is added only to the request map. The
     * request map is then turned into JSON, encrypted with TripleDesCipher, and posted as the
     * single form field "h7". On status "200" the red packet switches to its claimed state and the
     * timer stops.
     */
    public final void submitReward(boolean doubleReward) {
        // A 16-character nonce plus a timestamp in whole seconds. For example, 12345678 ms becomes
        // "12345".
        String nonce = RandomUtils.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 参与签名的参数，不含sign本身
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", currentUser.getUserId());
        signParams.put("publishId", publishId + "");
        signParams.put("isDoubleReward", doubleReward ? "1" : "0");
        signParams.put("timestamp", timestamp);
        signParams.put("nonceStr", nonce);
        // A separate map is used so that "sign" is not part of its own signature input.
        SortedMap<String, String> encryptMap = new TreeMap<>();
        encryptMap.put("userId", currentUser.getUserId());
        encryptMap.put("publishId", publishId + "");
        encryptMap.put("isDoubleReward", doubleReward ? "1" : "0");
        encryptMap.put("timestamp", timestamp);
        encryptMap.put("nonceStr", nonce);
        // The signature must be computed from exactly the values sent. Changing a value in only
        // one of the two maps would send a mismatched signature.
        String sign = SignUtils.sign("UTF-8", signParams);
        encryptMap.put("sign", sign);
        try {
            String json = new Gson().toJson(encryptMap);
            String enc = TripleDesCipher.encrypt(json);
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("h7", enc);
            FormBody body = builder.build();
            Request request = new Request.Builder()
                    .url(ApiUrls.RECEIVE_REWARD_URL)
                    .post(body)
                    .build();
            // OkHttp runs these callbacks on a background thread, so every view change below goes
            // through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ToastUtil.showShortToast(InfoDetailActivity.this, "领取失败，请重试");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // A response with no "status" key produces no UI feedback at all.
                        if (object.has("status")) {
                            String code = object.getString("status");
                            String msg = "";
                            if (object.has("errorMessage")) {
                                msg = object.getString("errorMessage");
                            }
                            if (code.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Clearing timerRunning ends the countdown thread's loop
                                        // within one tick. rewardVisible is cleared as well, so a
                                        // last pass before the loop ends does nothing.
                                        timerRunning = false;
                                        rewardVisible = false;
                                        rewardClaimed = true;
                                        btnLingJiang.setText("领取成功");
                                        circleProgress.setVisibility(View.GONE);
                                        ivRedPacket.setImageDrawable(getResources().getDrawable(R.drawable.icon_info_detail_red_packet_ling));
                                        // "data" is read as a string and parsed into
                                        // LingQuJiangLiBean. If reading it throws, the bean stays
                                        // null and the amount text and toast are skipped, though
                                        // the claimed state is still shown.
                                        LingQuJiangLiBean lingQuJiangLiBean = null;
                                        try {
                                            Gson gson = new Gson();
                                            lingQuJiangLiBean = gson.fromJson(object.getString("data"), LingQuJiangLiBean.class);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (lingQuJiangLiBean != null) {
                                            tvLingCount.setText("+" + lingQuJiangLiBean.getBrowseRewardCount());
                                            tvLingCount.setVisibility(View.VISIBLE);
                                            CommonDialogs.showSuccessToast(InfoDetailActivity.this, lingQuJiangLiBean.getBrowseRewardCount() + "先先贝已到账");
                                            // When getBrowseRewardBroughtOut is 1, a "come back
                                            // tomorrow" dialog follows the toast after one second.
                                            if (lingQuJiangLiBean.getBrowseRewardBroughtOut() == 1) {
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        CommonDialogs.showComeBackTomorrowDialog(InfoDetailActivity.this);
                                                    }
                                                }, 1000);
                                            }
                                        }
                                        // Posts an "updateJiangLi" event carrying the list
                                        // position. This is skipped when the screen was opened
                                        // without a position.
                                        if (listPosition != -1) {
                                            Map<String, Object> map = new HashMap();
                                            map.put("event", "updateJiangLi");
                                            map.put("position", listPosition);
                                            EventBus.getDefault().post(map);
                                        }
                                    }
                                });
                            } else {
                                // A non-200 status toasts the server's errorMessage, or an empty
                                // string when the response has none.
                                final String finalMsg = msg;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        ToastUtil.showShortToast(InfoDetailActivity.this, finalMsg);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the report type with the user id as plain form fields, unsigned and unencrypted.
     * Success, a non-200 status and a network failure each toast and close the report popup; a
     * body that is not valid JSON is only logged.
     */
    public final void sendReport(int reportType) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("userId", AppDatabase.getUser(InfoDetailActivity.this).getUserId())
                .add("reportType", String.valueOf(reportType))
                .build();
        Request request = new Request.Builder()
                .url(ApiUrls.REPORT)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ToastUtil.showShortToast(InfoDetailActivity.this, "举报失败");
                        if (reportPopup != null && reportPopup.isShowing()) {
                            reportPopup.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (object.has("status")) {
                        String code = object.getString("status");
                        if (code.equals("200")) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.showShortToast(InfoDetailActivity.this, "举报成功");
                                    if (reportPopup != null && reportPopup.isShowing()) {
                                        reportPopup.dismiss();
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastUtil.showShortToast(InfoDetailActivity.this, "举报失败");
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
     * Fills the whole page from publishDetail after each successful load: the list adapter, the
     * share fields, the bottom-bar entries, the publisher header, the follow button and the reward
     * widgets.
     */
    public final void bindDetail() {
        setupAdapter(publishDetail);
        // Builds the thumbnail URL by adding the resize suffix "?imageView2/0/w/80/h/80" to the
        // full image URL. For example, a relative path "a/b.jpg" becomes imageBaseUrl + "a/b.jpg"
        // followed by that suffix.
        shareImageUrl = new StringBuilder().append(publishDetail.getImageUrl().startsWith("http") ? "" : ApiUrls.imageBaseUrl).append(publishDetail.getImageUrl()).append("?imageView2/0/w/80/h/80").toString();
        shareTitle = publishDetail.getShareTitle();
        shareUrl = publishDetail.getShareUrl();
        shareContent = publishDetail.getShareContent();
        shareAppletCodeUrl = publishDetail.getShareAppletCodeUrl();
        shareAppletPath = publishDetail.getShareAppletPath();
        shareAppletIconUrl = publishDetail.getShareAppletIconImageUrl();
        // The buy-online entry appears only when isBuy is exactly 1.
        if (publishDetail == null || publishDetail.getIsBuy() != 1) {
            llBuyOnlineLayout.setVisibility(View.GONE);
        } else {
            llBuyOnlineLayout.setVisibility(View.VISIBLE);
        }
        // The WeChat and phone entries are hidden when the value is null or empty, and the click
        // handlers apply the same test.
        if (publishDetail.getMerchantWechatId() == null || TextUtils.isEmpty(publishDetail.getMerchantWechatId())) {
            rlWeChatLayout.setVisibility(View.GONE);
        } else {
            rlWeChatLayout.setVisibility(View.VISIBLE);
        }
        if (publishDetail.getMerchantPhoneNumber() == null || TextUtils.isEmpty(publishDetail.getMerchantPhoneNumber())) {
            rlTelephoneLayout.setVisibility(View.GONE);
        } else {
            rlTelephoneLayout.setVisibility(View.VISIBLE);
        }
        // A positionType of 2 hides the navigation entry; every other value shows it.
        if (publishDetail.getPositionType() == 2) {
            rlCompassLayout.setVisibility(View.GONE);
        } else {
            rlCompassLayout.setVisibility(View.VISIBLE);
        }
        llBottomLayout.setVisibility(View.VISIBLE);
        // VIP publishers get the VIP border colour and a red name, everyone else a white border
        // and a dark grey name. The border width is 6 either way.
        if (publishDetail.getIsVip() == 1) {
            ivHeadImg.setBorderColor(R.color.vip_border_color);
            ivHeadImg.setBorderWidth(6);
            tvNickName.setTextColor(Color.parseColor("#ff0000"));
        } else {
            ivHeadImg.setBorderColor(R.color.white);
            ivHeadImg.setBorderWidth(6);
            tvNickName.setTextColor(Color.parseColor("#333333"));
        }
        // Glide is skipped once the activity is destroyed, because a late load callback can arrive
        // after the screen has finished.
        if (!NetworkUtils.isActivityDestroyed(InfoDetailActivity.this)) {
            Glide.with(InfoDetailActivity.this).load(publishDetail.getPublishUserHeadImage().startsWith("http") ? publishDetail.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + publishDetail.getPublishUserHeadImage())
                    .error(R.drawable.img_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivHeadImg.getBigCircleImageView());
        }
        if (publishDetail.getIsVip() == 1&& !NetworkUtils.isActivityDestroyed(InfoDetailActivity.this)) {
            Glide.with(InfoDetailActivity.this).load(R.drawable.icon_head_vip_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .dontAnimate()
                    .into(ivHeadImg.getSmallCircleImageView());
            // The radius scale is set only in the VIP branch, alongside the badge drawn into the
            // small circle.
            ivHeadImg.setRadiusScale(0.48f);
        }

        tvNickName.setText(publishDetail.getPublishUserName());

        // Logged in and viewing one's own listing hides the follow button. Otherwise mutualFans
        // picks the background: 0 follow, 1 followed, 2 mutual; any other value leaves the
        // background as it was. A logged-out user always sees the follow style, and followState is
        // left untouched.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            if (currentUser.getUserId().equals(String.valueOf(publishDetail.getUserId()))) {
                btnFollow.setVisibility(View.GONE);
            } else {
                btnFollow.setVisibility(View.VISIBLE);
                int mutualFans = publishDetail.getMutualFans();
                if (mutualFans != 0) {
                    if (mutualFans != 1) {
                        if (mutualFans == 2) {
                            btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_eachother));
                            // followState is filled only on the first bind, so later reloads do
                            // not overwrite the relation seen when the screen opened.
                            if (followState == -1) {
                                followState = 2;
                            }
                        }
                    } else {
                        btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_followed));
                        if (followState == -1) {
                            followState = 1;
                        }
                    }
                } else {
                    btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_attention));
                    if (followState == -1) {
                        followState = 0;
                    }
                }
            }
        } else {
            btnFollow.setVisibility(View.VISIBLE);
            btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_attention));
        }

        // For reward listings, the countdown thread is started once and counting begins
        // immediately. After 3 seconds, if no scroll has happened and the button is still
        // disabled, counting pauses and the tip image is shown, at most once.
        if (publishDetail.getShowReward() == 1) {
            llJiangLiLayout.setVisibility(View.VISIBLE);
            if (rewardThread == null) {
                rewardThread = new RewardCountdownThread();
                rewardThread.start();
            }
            rewardVisible = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!tipDismissed && !btnLingJiang.isEnabled()) {
                        rewardVisible = false;
                        if (!tipPopupShown) {
                            ivTipPopup.setVisibility(View.VISIBLE);
                            tipPopupShown = true;
                        }
                    }
                }
            }, 3000);
        } else {
            llJiangLiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter with one bound to the given detail. Its reward click opens the share
     * popup under the same checks as the share bar. A logged-out user goes to login; audit status
     * 1 or 3 only toasts, using the in-review and rejected messages.
     */
    public final void setupAdapter(PublishDetail publishDetail2) {
        pageAdapter = new InfoDetailPageRecyclerAdapter(this, publishDetail2, new InfoDetailPageRecyclerAdapter.RewardClickListener() {
            @Override
            public void onRewardClick() {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (publishDetail2 != null) {
                        if (publishDetail2.getAuditStatus() == 1) {
                            ToastUtil.showShortToast(InfoDetailActivity.this, "审核中，不能进行分享哦~");
                        } else if (publishDetail2.getAuditStatus() == 3) {
                            ToastUtil.showShortToast(InfoDetailActivity.this, "审核未通过，不能进行分享哦~");
                        } else if (sharePopup != null && !sharePopup.isShowing()) {
                            // The window is dimmed to 40% before the popup shows. Nothing in this
                            // method restores it.
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            sharePopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(pageAdapter);
    }

    /**
     * Shares to exactly one platform through OnekeyShare, with SSO disabled during authorization.
     * Title, text and url are passed through as given. Only a completed share with a logged-in
     * user id deletes the card file and records the share; errors and cancels do nothing.
     */
    public final void shareOneKey(String shareImage, String title, String url, String description, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(description);
        // A local card image is used only for WeChat friends and only when a card path exists.
        // Every other platform gets the thumbnail URL.
        if (Wechat.NAME.equals(platform) && sharePicPath != null && !TextUtils.isEmpty(sharePicPath)) {
            oks.setImagePath(sharePicPath);
        } else {
            oks.setImageUrl(shareImage);
        }
        oks.setUrl(url);
        oks.setSite(title);
        oks.setSiteUrl(url);
        oks.setPlatform(platform);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (currentUser != null && currentUser.getUserId() != null && !TextUtils.isEmpty(currentUser.getUserId())) {
                    // The captured card file is removed once it has been shared, and only then.
                    if (sharePicPath != null && !TextUtils.isEmpty(sharePicPath)) {
                        File file = new File(sharePicPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    submitShareRecord();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(InfoDetailActivity.this);
    }

    /**
     * Records a completed share on the server. The signature input includes the token but not
     * platform or shareLocation. The request body includes platform and shareLocation but not the
     * token. The body is encrypted and posted as form field "h3". The status decides the
     * follow-up: 200 nothing; 204 to 208 an error dialog; 209 the limit check; 210 the
     * publish-count dialog; 200001 a local logout.
     */
    public final void submitShareRecord() {
        ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
        String identifier = apiClient.getDeviceIdentifier();
        String nonceStr = RandomUtils.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("token", PreferenceHelper.getInstance().getString("current_token"));
        params.put("deviceIdentifier", identifier);
        params.put("nonceStr", nonceStr);
        params.put("userId", currentUser.getUserId());
        params.put("publishId", publishId + "");
        params.put("timestamp", timestamp);
        SortedMap<String, String> apiParams = new TreeMap<>();
        apiParams.put("deviceIdentifier", identifier);
        apiParams.put("nonceStr", nonceStr);
        apiParams.put("userId", currentUser.getUserId());
        apiParams.put("publishId", publishId + "");
        apiParams.put("timestamp", timestamp);
        apiParams.put("platform", "android");
        // shareLocation is sent empty unless all three parts are known. Otherwise the parts are
        // joined with hyphens, for example "P-C-A".
        if (TextUtils.isEmpty(locationProvince) || TextUtils.isEmpty(locationCity) || TextUtils.isEmpty(locationArea)) {
            apiParams.put("shareLocation", "");
        } else {
            String shareLoc = locationProvince + "-" + locationCity + "-" + locationArea;
            apiParams.put("shareLocation", shareLoc);
        }
        String sign = SignUtils.sign("UTF-8", params);
        apiParams.put("sign", sign);
        try {
            String json = new Gson().toJson(apiParams);
            String enc = TripleDesCipher.encrypt(json);
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("h3", enc);
            FormBody body = builder.build();
            Request request = new Request.Builder()
                    .url(ApiUrls.SHARE_RECORD)
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        if (object.has("status")) {
                            String code = object.getString("status");
                            String msg = "";
                            if (object.has("errorMessage")) {
                                msg = object.getString("errorMessage");
                            }
                            if (code.equals("200")) {
                            } else if (code.equals("204") || code.equals("205") || code.equals("206")
                                    || code.equals("207") || code.equals("208")) {
                                final String finalMsg = msg;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Dialog errorDialog = new ErrorDialog(InfoDetailActivity.this, finalMsg);
                                        DialogUtil.setDimAmount(errorDialog, 0.5f);
                                        errorDialog.show();
                                    }
                                });
                            } else if (code.equals("209")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Status 209 does not show a dialog directly. It triggers
                                        // the account-limit request, which decides whether the
                                        // full-screen dialog appears.
                                        showEduDialogIfNeeded();
                                    }
                                });
                            } else if (code.equals("210")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Dialog dialog = new PublishCountDialog(InfoDetailActivity.this);
                                        DialogUtil.setDimAmount(dialog, 0.5f);
                                        dialog.show();
                                    }
                                });
                            } else if (code.equals("200001")) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            if (object.getString("errorMessage") != null) {
                                                object.getString("errorMessage");
                                            }
                                            // Status 200001 clears the push alias, keyed by the
                                            // user id parsed as an int, then marks the user logged
                                            // out and posts an "exit" event on the bus.
                                            JPushInterface.deleteAlias(InfoDetailActivity.this, Integer.parseInt(currentUser.getUserId()));
                                            PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                            Map<String, Object> map = new HashMap();
                                            map.put("event", "exit");
                                            EventBus.getDefault().post(map);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen dialog with report, collect and share options. height is the vertical
     * pixel offset computed by the more-button click, and the option column gets half of it as its
     * top margin plus a 15dp right margin. For example, 252 px gives a top margin of 126 px.
     */
    public final void showMoreMenu(int height) {
        final Dialog dialog = new Dialog(InfoDetailActivity.this, R.style.commonDialog);
        View rootView = LayoutInflater.from(InfoDetailActivity.this).inflate(R.layout.popup_publish_more, null);
        RelativeLayout rlPopupLayout = rootView.findViewById(R.id.rlPopupLayout);
        LinearLayout llOptionsLayout = rootView.findViewById(R.id.llOptionsLayout);
        LinearLayout llOptionReport = rootView.findViewById(R.id.llOptionReport);
        LinearLayout llOptionCollect = rootView.findViewById(R.id.llOptionCollect);
        LinearLayout llOptionShare = rootView.findViewById(R.id.llOptionShare);
        ImageView ivCollect = rootView.findViewById(R.id.ivCollect);
        RelativeLayout.LayoutParams optionsLayoutParams = (RelativeLayout.LayoutParams) llOptionsLayout.getLayoutParams();
        optionsLayoutParams.setMargins(0, height / 2, DensityUtils.dpToPx(15f), 0);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Which icon is shown depends on whether haveCollection is positive. The collect handler
        // below uses the same test to choose between cancelling and adding.
        if (publishDetail.getHaveCollection() > 0) {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_white));
        } else {
            ivCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_red));
        }

        // Tapping the dialog background outside the options closes the menu.
        rlPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Collecting requires login. A logged-out tap opens the WeChat login screen instead of
        // sending a request.
        llOptionCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (publishDetail.getHaveCollection() > 0) {
                        requestCancelCollect(publishId);
                    } else {
                        requestCollect(publishId);
                    }
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llOptionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The 500 ms delay lets the menu dialog close before the share popup opens over
                // the same window.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //弹出分享的dialog
                        if (sharePopup != null && !sharePopup.isShowing()) {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            sharePopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                }, 500);
            }
        });
        llOptionReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        //弹出举报的dialog
                        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                            if (reportPopup != null && !reportPopup.isShowing()) {
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 0.4f;
                                getWindow().setAttributes(lp);
                                reportPopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            }
                        } else {
                            Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                            startActivity(intent);
                        }
                    }
                }, 500);
            }
        });
        // The dim amount is reset to 1 when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1f);
            }
        });
        // The window size is set after show() to fill the whole display, and the 0.7 dim is
        // applied last.
        dialog.show();
        Display defaultDisplay = InfoDetailActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth();
        layoutParams.height = defaultDisplay.getHeight();
        dialog.getWindow().setAttributes(layoutParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Shows a dialog that cannot be cancelled, offering a double reward for watching a rewarded
     * video or a normal claim. Give up and close each claim the normal reward immediately. The
     * double path claims only from onVideoComplete. If the ad fails or closes early, no claim is
     * sent and rewardClaimed stays false, so the button can open this dialog again.
     */
    public final void showRewardAdDialog() {
        final Dialog dialog = new Dialog(InfoDetailActivity.this, R.style.commonDialog);
        View rootView = LayoutInflater.from(InfoDetailActivity.this).inflate(R.layout.dialog_video_ads_tip3, null);
        Button btnGiveUp = rootView.findViewById(R.id.btnGiveUp);
        Button btnDouble = rootView.findViewById(R.id.btnDouble);
        ImageView ivClose = rootView.findViewById(R.id.ivClose);

        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        btnDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //领取双倍奖励的时候，请求广点通广告
                rewardVideoAd = new RewardVideoAD(InfoDetailActivity.this, "YOUR_REWARD_VIDEO_POS_ID", new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        if (rewardVideoAd != null) {
                            // A loaded ad that is already expired or already shown is not
                            // displayed, and only a toast explains why. Any other validity state
                            // goes on to showAD.
                            switch (rewardVideoAd.checkValidity()) {
                                case OVERDUE:
                                    Toast.makeText(InfoDetailActivity.this,
                                            "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                                    return;
                                case SHOWED:
                                    Toast.makeText(InfoDetailActivity.this,
                                            "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();

                                    return;
                            }
                            rewardVideoAd.showAD();
                        } else {
                            Toast.makeText(InfoDetailActivity.this, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {

                    }

                    @Override
                    public void onADClick() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // The double claim is tied to the video finishing. onReward and onADClose
                        // do nothing.
                        submitReward(true);
                    }

                    @Override
                    public void onADClose() {


                    }

                    @Override
                    public void onError(AdError adError) {

                    }
                }, false);

                // Server-side verification is set up with the fixed custom-data and user-id
                // strings given here.
                ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                        .setCustomData("APP's custom data")
                        .setUserId("APP's user id for server verify")
                        .build();

                rewardVideoAd.setServerSideVerificationOptions(options);
                videoAdPending = false;
                rewardVideoAd.loadAD();

                // The dialog closes right after loading starts. The ad appears later through
                // onADLoad, independent of this dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btnGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不领取双倍奖励的时候不用请求广告
                submitReward(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不领取双倍奖励的时候不用请求广告
                submitReward(false);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        dialog.show();
        Display defaultDisplay = InfoDetailActivity.this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = defaultDisplay.getWidth();
        layoutParams.height = defaultDisplay.getHeight();
        dialog.getWindow().setAttributes(layoutParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Order matters. Views are bound first. The bus is registered and currentUser read before
     * loadPublishDetail uses them. The layout manager is in place before bindDetail sets the
     * adapter. The popups exist before the click handlers can show them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        ButterKnife.bind(this);
        //注册事件
        EventBus.getDefault().register(this);
        currentUser = AppDatabase.getUser(this);
        publishId = getIntent().getIntExtra("publishId", 0);
        // A missing "position" extra leaves -1, which turns off the list update after a claim.
        listPosition = getIntent().getIntExtra("position", -1);
        // Location is copied only when all three saved names are present, so a partial location
        // counts as no location.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationProvinceName")) &&
                !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationCityName")) &&
                !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
            locationProvince = PreferenceHelper.getInstance().getString("locationProvinceName");
            locationCity = PreferenceHelper.getInstance().getString("locationCityName");
            locationArea = PreferenceHelper.getInstance().getString("locationAreaName");
        }
        setupRecyclerView();
        setupReportPopup();
        initSharePopup();
        loadPublishDetail();
        bindClicks();
        setupScrollListener();
    }

    /**
     * Unregisters from the bus and clears timerRunning, which ends the countdown thread's loop at
     * its next check, within about a second.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        timerRunning = false;
    }

    /**
     * Any Map posted on the bus reaches both subscribers, including the "updateJiangLi" and "exit"
     * maps this class posts itself. Only an "event" value of FollowStatusChange or LoginSuccess
     * reloads the detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowStatusChange(Map<String, String> params) {
        if (params.containsKey("event") && params.get("event").equals("FollowStatusChange")) {
            currentUser = AppDatabase.getUser(InfoDetailActivity.this);
            // The user is re-read before the reload, so the new request carries the current user
            // id.
            loadPublishDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Map<String, String> params) {
        if (params.containsKey("event") && params.get("event").equals("LoginSuccess")) {
            currentUser = AppDatabase.getUser(InfoDetailActivity.this);
            loadPublishDetail();
        }
    }

    /**
     * onPause and onResume bracket the page-view timing reported to the stats service under the
     * name "InfoDetailActivity".
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(InfoDetailActivity.this, "InfoDetailActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 27, from the share-card save, is checked. A denial shows a dialog that
        // points to the app's permission settings.
        if (requestCode == 27 && grantResults.length > 0 &&
                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.showPermissionDeniedDialog(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The user is refreshed when the activity restarts, but the detail is not reloaded here.
        currentUser = AppDatabase.getUser(InfoDetailActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(InfoDetailActivity.this, "InfoDetailActivity");
    }

    /**
     * Adds the listing to the user's collection. On status 200 it sets haveCollection to 1
     * locally, so the next menu shows the other icon and the next tap cancels.
     */
    public final void requestCollect(int publishId) {
        ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUser.getUserId());
        params.put("publishId", String.valueOf(publishId));
        apiClient.post2(params, ApiUrls.COLLECT_URL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", message, "确定");
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    publishDetail.setHaveCollection(1);
                    ToastUtil.showShortToast(InfoDetailActivity.this, "收藏成功");
                } else {
                    CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * Mirror of requestCollect: on status 200 it sets haveCollection back to 0. Errors show the
     * server's message in a tip dialog.
     */
    public final void requestCancelCollect(int publishId) {
        ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUser.getUserId());
        params.put("publishId", String.valueOf(publishId));
        apiClient.post2(params, ApiUrls.CANCEL_INFO_COLLECT, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", message, "确定");
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    publishDetail.setHaveCollection(0);
                    ToastUtil.showShortToast(InfoDetailActivity.this, "已取消收藏");
                } else {
                    CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * Returns true when PackageManager finds the package. An empty name returns false at once; an
     * unknown package is logged and returns false.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For a logged-in user, fetches the account limit. If accountIntegralMaxLimit is 0 and the
     * application-wide flag still allows it, shows a full-screen dialog once and clears that flag,
     * so later 209 responses in the same app session show nothing.
     */
    public final void showEduDialogIfNeeded() {
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("userId", AppDatabase.getUser(InfoDetailActivity.this).getUserId());
            apiClient.get2(params, ApiUrls.ACCOUNT_LIMIT_URL, new MainThreadCallback() {
                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(String response) {
                    Result result = new Gson().fromJson(response, Result.class);
                    if (result != null && result.getStatus() == 200) {
                        // result.getData() is serialized back to JSON and parsed again to turn the
                        // generic data into a typed EduBean.
                        EduBean eduBean = new Gson().fromJson(new Gson().toJson(result.getData())
                                , new TypeToken<EduBean>() {
                                }.getType());
                        if (eduBean.getAccountIntegralMaxLimit() == 0 && BaseApplication.getInstance().isCanShowEduDialog()) {
                            Dialog dialog = new FullScreenDialog(InfoDetailActivity.this, new FullScreenDialog.OnConfirmListener() {

                                @Override
                                public void onClick() {
                                    // The confirm button checks login again at tap time. Logged-in
                                    // users go to EduGuanLiActivity with the limit value; others
                                    // go to login.
                                    if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                        Intent intent = new Intent(InfoDetailActivity.this, EduGuanLiActivity.class);
                                        if (eduBean != null) {
                                            intent.putExtra("accountIntegralMaxLimit", eduBean.getAccountIntegralMaxLimit());
                                        }
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            DialogUtil.setDimAmount(dialog, 0.5f);
                            dialog.show();
                            BaseApplication.getInstance().setCanShowEduDialog(false);
                        }

                    }

                }
            });
        }

    }

    /**
     * Fetches the listing by publishId, with userId added only when logged in. Status 200 with
     * data parses PublishDetail and calls bindDetail. Any other status shows the server message. A
     * null parse result is ignored.
     */
    public final void loadPublishDetail() {
        ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        // This uses getBoolean, while the rest of the class reads the same key with
        // getBooleanOrDefault(..., false).
        if (PreferenceHelper.getInstance().getBoolean("current_login_status")) {
            params.put("userId", currentUser.getUserId());
        }
        apiClient.get2(params, ApiUrls.GET_PUBLISH_DETAIL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", message, "确定");
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        publishDetail = new Gson().fromJson(new Gson().toJson(result.getData())
                                , new TypeToken<PublishDetail>() {
                                }.getType());
                        if (publishDetail != null) {
                            bindDetail();
                        }
                    } else {
                        CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                    }
                }
            }
        });
    }

    /**
     * Wires every button once, in onCreate. Most handlers read publishDetail when tapped, so they
     * rely on a detail having loaded by then.
     */
    public final void bindClicks() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The menu offset is the top bar height plus 10dp, plus the status bar height on
                // KitKat and later. For example, a 72 px status bar, 30 px for 10dp and a 150 px
                // bar give 252.
                int screenY = 0;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    screenY = ScreenUtils.getStatusBarHeight(InfoDetailActivity.this) + DensityUtils.dpToPx(10f) + rlTopBarLayout.getMeasuredHeight();
                } else {
                    screenY = DensityUtils.dpToPx(10f) + rlTopBarLayout.getMeasuredHeight();
                }
                showMoreMenu(screenY);
            }
        });
        rlTalkLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // Chat is refused for one's own listing. It opens only when both sides have a
                    // non-empty IM user id; otherwise the tap does nothing.
                    if (currentUser.getUserId().equals(String.valueOf(publishDetail.getUserId()))) {
                        CommonDialogs.showMessageToast(InfoDetailActivity.this, "不能和自己聊一聊哦~");
                    } else if (publishDetail.getPublishUserIMUserId() != null && !TextUtils.isEmpty(publishDetail.getPublishUserIMUserId())
                            && currentUser.getImUserId() != null && !TextUtils.isEmpty(currentUser.getImUserId())) {
                        Intent intent = new Intent(InfoDetailActivity.this, ChatRoomActivity.class);
                        intent.putExtra("user_Id", publishDetail.getPublishUserIMUserId());
                        intent.putExtra("user_name", publishDetail.getPublishUserName());
                        intent.putExtra("user_heading", publishDetail.getPublishUserHeadImage());
                        intent.putExtra("my_Id", currentUser.getImUserId());
                        intent.putExtra("my_name", currentUser.getUserName());
                        intent.putExtra("my_heading", currentUser.getUserHeadimg());
                        intent.putExtra("info_title", publishDetail.getPublishName());
                        intent.putExtra("info_image", publishDetail.getImageUrl());
                        intent.putExtra("info_id", publishDetail.getPublishId());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llBuyOnlineLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // The buy screen receives image, name, promotion price and id from the loaded
                    // detail.
                    Intent intent = new Intent(InfoDetailActivity.this, BuyOnLineOrderPayActivity.class);
                    intent.putExtra("imageUrl", publishDetail.getImageUrl());
                    intent.putExtra("publishName", publishDetail.getPublishName());
                    intent.putExtra("publishPrice", publishDetail.getPromotionPrice());
                    intent.putExtra("publishId", publishDetail.getPublishId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlWeChatLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String wechatId = "";
                if (publishDetail.getMerchantWechatId() != null && !TextUtils.isEmpty(publishDetail.getMerchantWechatId())) {
                    wechatId = publishDetail.getMerchantWechatId();
                }
                // After the user copies the id, it is placed on the clipboard and WeChat's
                // launcher activity is started as a new task. A toast covers the case where WeChat
                // is not installed.
                CommonDialogs.CopyListener listener = new CommonDialogs.CopyListener() {
                    @Override
                    public void onCopy(String info) {
                        ClipboardManager clipDt = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipDt.setText(info);
                        CommonDialogs.showMessageToast(InfoDetailActivity.this, "复制成功");
                        if (isPackageInstalled(InfoDetailActivity.this, "com.tencent.mm")) {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } else {
                            CommonDialogs.showMessageToast(InfoDetailActivity.this, "未检测到安装微信");
                        }
                    }
                };
                CommonDialogs.showCopyWechatDialog(InfoDetailActivity.this, wechatId, listener);
            }
        });

        rlTelephoneLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String phoneNumber = "";
                if (publishDetail.getMerchantPhoneNumber() != null && !TextUtils.isEmpty(publishDetail.getMerchantPhoneNumber())) {
                    phoneNumber = publishDetail.getMerchantPhoneNumber();
                }
                // The dialog button shows the listing's own tip text when it has one, otherwise
                // "拨打电话".
                String buttonTipText = "拨打电话";
                if (publishDetail.getButtonTipText() != null && !TextUtils.isEmpty(publishDetail.getButtonTipText())) {
                    buttonTipText = publishDetail.getButtonTipText();
                }
                CommonDialogs.CallListener listener = new CommonDialogs.CallListener() {
                    @Override
                    public void onCall(String phoneNumber) {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                };
                CommonDialogs.showPhoneCallDialog(InfoDetailActivity.this, phoneNumber, buttonTipText, listener);
            }
        });
        rlCompassLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The destination is built from the listing address and its latitude and
                // longitude, which arrive as strings and are parsed to doubles here.
                Poi end = new Poi(publishDetail.getAddress(), new LatLng(Double.parseDouble(publishDetail.getLatitude()),
                        Double.parseDouble(publishDetail.getLongitude())), "");
                // The route page is opened with only an end point, in driving mode. Every
                // navigation callback is empty, and the custom-view methods return null.
                AmapNaviPage.getInstance().showRouteActivity(InfoDetailActivity.this, new AmapNaviParams(null, null, end, AmapNaviType.DRIVER),
                        new INaviInfoCallback() {
                            public void onInitNaviFailure() {
                            }

                            public void onGetNavigationText(String s) {
                            }

                            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
                            }

                            public void onArriveDestination(boolean b) {
                            }

                            public void onStartNavi(int i) {
                            }

                            public void onCalculateRouteSuccess(int[] ints) {
                            }

                            public void onCalculateRouteFailure(int i) {
                            }

                            public void onStopSpeaking() {
                            }

                            public void onReCalculateRoute(int i) {
                            }

                            public void onExitPage(int i) {
                            }

                            public void onStrategyChanged(int i) {
                            }

                            public View getCustomNaviView() {
                                return null;
                            }

                            public View getCustomNaviBottomView() {
                                return null;
                            }

                            public void onArrivedWayPoint(int i) {
                            }

                            public void onMapTypeChanged(int i) {
                            }

                            public void onNaviDirectionChanged(int i) {
                            }

                            public void onDayAndNightModeChanged(int i) {
                            }

                            public void onBroadcastModeChanged(int i) {
                            }

                            public void onScaleAutoChanged(boolean b) {
                            }

                            public View getCustomMiddleView() {
                                return null;
                            }
                        });
            }
        });

        // The share bar uses the same login and audit checks as the adapter's reward click: logged
        // out opens login, audit status 1 or 3 only toasts.
        rlShareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (publishDetail != null) {
                        if (publishDetail.getAuditStatus() == 1) {
                            ToastUtil.showShortToast(InfoDetailActivity.this, "审核中，不能进行分享哦~");
                        } else if (publishDetail.getAuditStatus() == 3) {
                            ToastUtil.showShortToast(InfoDetailActivity.this, "审核未通过，不能进行分享哦~");
                        } else if (sharePopup != null && !sharePopup.isShowing()) {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 0.4f;
                            getWindow().setAttributes(lp);
                            sharePopup.showAtLocation(rlBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        btnFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // mutualFans 0 means not following, so the tap follows at once. Any other
                    // value asks for confirmation and then unfollows.
                    if (publishDetail.getMutualFans() == 0) {
                        ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
                        Map<String, String> params = new HashMap<>();
                        params.put("concernUserId", currentUser.getUserId());
                        params.put("beConcernUserId", String.valueOf(publishDetail.getUserId()));
                        apiClient.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
                            @Override
                            public void onError(String message) {
                                CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", message, "确定");
                            }

                            @Override
                            public void onSuccess(String response) {
                                Result result = new Gson().fromJson(response, Result.class);
                                if (result.getStatus() == 200) {
                                    // After following, the relation becomes mutual only if the
                                    // screen first saw this publisher as mutual. For example, open
                                    // at 2, unfollow to 0, follow again and it returns to 2; open
                                    // at 0 and following gives 1.
                                    if (followState == 2) {
                                        publishDetail.setMutualFans(2);
                                    } else {
                                        publishDetail.setMutualFans(1);
                                    }
                                    // This repeats bindDetail's background mapping. followState is
                                    // already set by now, so the inner assignments leave it
                                    // unchanged.
                                    int mutualFans = publishDetail.getMutualFans();
                                    if (mutualFans != 0) {
                                        if (mutualFans != 1) {
                                            if (mutualFans == 2) {
                                                btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_eachother));
                                                if (followState == -1) {
                                                    followState = 2;
                                                }
                                            }
                                        } else {
                                            btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_followed));
                                            if (followState == -1) {
                                                followState = 1;
                                            }
                                        }
                                    } else {
                                        btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_attention));
                                        if (followState == -1) {
                                            followState = 0;
                                        }
                                    }
                                } else {
                                    CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                                }
                            }
                        });
                    } else {
                        CommonDialogs.showConfirmDialog(InfoDetailActivity.this, "确定不再关注此人？", "取消", "确定"
                                , new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        ApiClient apiClient = new ApiClient(InfoDetailActivity.this);
                                        Map<String, String> params = new HashMap<>();
                                        params.put("concernUserId", currentUser.getUserId());
                                        params.put("beConcernUserId", String.valueOf(publishDetail.getUserId()));
                                        apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                            @Override
                                            public void onError(String message) {
                                                CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", message, "确定");
                                            }

                                            @Override
                                            public void onSuccess(String response) {
                                                Result result = new Gson().fromJson(response, Result.class);
                                                if (result.getStatus() == 200) {
                                                    // Unfollowing sets mutualFans to 0, which selects
                                                    // the follow style. followState keeps its first
                                                    // value.
                                                    publishDetail.setMutualFans(0);
                                                    int mutualFans = publishDetail.getMutualFans();
                                                    if (mutualFans != 0) {
                                                        if (mutualFans != 1) {
                                                            if (mutualFans == 2) {
                                                                btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_eachother));
                                                                if (followState == -1) {
                                                                    followState = 2;
                                                                }
                                                            }
                                                        } else {
                                                            btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_followed));
                                                            if (followState == -1) {
                                                                followState = 1;
                                                            }
                                                        }
                                                    } else {
                                                        btnFollow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_info_attention));
                                                        if (followState == -1) {
                                                            followState = 0;
                                                        }
                                                    }
                                                } else {
                                                    CommonDialogs.showTipDialog(InfoDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        ivHeadImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // Merchants open the business home page and everyone else the user home page,
                    // both keyed by the publisher's user id.
                    if (publishDetail.getIsMerchants() == 1) {
                        Intent intent = new Intent(InfoDetailActivity.this, NewBusinessHomeActivity.class);
                        intent.putExtra("userId", String.valueOf(publishDetail.getUserId()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(InfoDetailActivity.this, NewUserHomeActivity.class);
                        intent.putExtra("userId", String.valueOf(publishDetail.getUserId()));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(InfoDetailActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llGoHomeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(InfoDetailActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and drops
                // the screens above it. This screen then finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });
        btnLingJiang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The button becomes enabled only when the countdown ends. Once a claim succeeds,
                // taps do nothing.
                if (!rewardClaimed) {
                    showRewardAdDialog();
                }
            }
        });

    }

    /**
     * The RecyclerView sits inside a scroll view, so nested scrolling is turned off and the outer
     * view does all the scrolling. Item animations are disabled.
     */
    public final void setupRecyclerView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void setupReportPopup() {
        reportPopup = new ReportPopup(InfoDetailActivity.this, new ReportPopup.ItemListener() {
            @Override
            public void onItemClick(int reportType) {
                // Each report choice is sent straight to sendReport with its type.
                sendReport(reportType);
            }
        });
    }

    /**
     * Links scrolling to the reward timer. While scrolling, the go-home button slides out, the tip
     * is marked dismissed and counting runs. When scrolling stops, the button slides back and a
     * 3-second check may pause counting and show the tip.
     */
    public final void setupScrollListener() {
        scrollView.setOnAnimationScrollListener(new AnimationNestedScrollView.OnAnimationScrollListener() {
            @Override
            public void onScrollStateChanged(int state) {
                if (state == scrollTrigger) {
                    scrollMargin = (ViewGroup.MarginLayoutParams) llGoHomeLayout.getLayoutParams();
                    // The margin is reset only when it is negative, which avoids a layout pass on
                    // every stop.
                    if (scrollMargin.rightMargin < 0) {
                        scrollMargin.rightMargin = 0;
                        llGoHomeLayout.setLayoutParams(scrollMargin);
                    }
                    tipDismissed = false;
                    // rewardTipEnabled is set back to true only when the delayed check passes. If
                    // the user scrolls within the 3 seconds, no further checks are queued from
                    // this listener.
                    if (publishDetail != null && publishDetail.getShowReward() == 1 && rewardTipEnabled) {
                        rewardTipEnabled = false;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!tipDismissed && !btnLingJiang.isEnabled()) {
                                    rewardVisible = false;
                                    if (!tipPopupShown) {
                                        ivTipPopup.setVisibility(View.VISIBLE);
                                        tipPopupShown = true;
                                    }
                                    rewardTipEnabled = true;
                                }
                            }
                        }, 3000);
                    }
                } else {
                    scrollMargin = (ViewGroup.MarginLayoutParams) llGoHomeLayout.getLayoutParams();
                    if (scrollMargin.rightMargin == 0) {
                        // A -64dp right margin pushes the go-home entry partly off the right edge
                        // while scrolling.
                        scrollMargin.rightMargin = DensityUtils.dpToPx(-64f);
                        llGoHomeLayout.setLayoutParams(scrollMargin);
                    }
                    tipDismissed = true;
                    rewardVisible = true;
                }
            }

            @Override
            public void onScrolled(float scrollPercent) {
                // Any scroll movement hides the tip, resumes counting and recomputes follow-button
                // visibility, hiding it only on one's own listing when logged in.
                tipDismissed = true;
                rewardVisible = true;
                ivTipPopup.setVisibility(View.GONE);

                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    if (publishDetail != null && currentUser.getUserId().equals(String.valueOf(publishDetail.getUserId()))) {
                        btnFollow.setVisibility(View.GONE);
                    } else {
                        btnFollow.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnFollow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSettling(float scrollPercent) {
                // The same percentage reported twice in a row is treated as settled and runs the
                // same tip check as the stopped state. A new value is recorded and keeps counting
                // going.
                if (scrollPercent == scrollThreshold) {
                    tipDismissed = false;
                    if (publishDetail != null && publishDetail.getShowReward() == 1 && rewardTipEnabled) {
                        rewardTipEnabled = false;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!tipDismissed && !btnLingJiang.isEnabled()) {
                                    rewardVisible = false;
                                    if (!tipPopupShown) {
                                        ivTipPopup.setVisibility(View.VISIBLE);
                                        tipPopupShown = true;
                                    }
                                    rewardTipEnabled = true;
                                }
                            }
                        }, 3000);
                    }
                } else {
                    scrollThreshold = scrollPercent;
                    tipDismissed = true;
                    rewardVisible = true;
                }
            }
        });

    }

    /**
     * Builds a new card popup each time. Note that desc receives the share URL from onCardClick,
     * and the listener gets the same title and desc.
     */
    public final void showShareCard(String picUrl, String title, String desc, String imgUrl) {
        shareCardDialog = new ShareCardPopup(InfoDetailActivity.this, picUrl, title, desc, imgUrl, new ShareMenuListener(this, title, desc));
    }

    // 浏览计时：计数期间每秒推进进度，计满后可领取红包
    public class RewardCountdownThread extends Thread {
        public RewardCountdownThread() {
        }

        @Override
        public void run() {
            while (timerRunning) {
                try {
                    if (rewardVisible) {
                        if (countdownSeconds > 0) {
                            countdownSeconds--;
                            // progressCount is changed only on the UI thread, while
                            // countdownSeconds is changed only on this thread. With the initial 8,
                            // progress reaches 8 after eight visible ticks.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    progressCount++;
                                    circleProgress.setProgress(progressCount);
                                    progressBar.setProgress(progressCount);
                                }
                            });
                        } else {
                            // After the countdown, every visible tick sets the text and enables
                            // the button again until a claim clears rewardVisible or timerRunning.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    btnLingJiang.setText("领红包");
                                    btnLingJiang.setEnabled(true);
                                }
                            });
                        }
                    }
                    // The sleep runs whether or not the reward is visible, so a paused timer still
                    // wakes every second to check the flags.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The loop continues, and only timerRunning ends
                    // it.
                    e.printStackTrace();
                }
            }
        }
    }

}

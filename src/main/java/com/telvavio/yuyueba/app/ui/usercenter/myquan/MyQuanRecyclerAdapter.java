/*
 * Binds a list of MyQuan coupons to RecyclerView rows: each row's icon, value block, background
 * and text colours follow the coupon's type and status, and the row's look, use and share buttons
 * are wired up. A share tap copies that coupon's share fields into adapter fields, and the
 * ShareChannelPopup callbacks read those fields later, so the dialog shares the coupon tapped
 * last. After a share completes, requestForceLogout posts a signed record of the share. A 200001
 * status from that call clears the login flag and posts an exit event on EventBus.
 * onCreateViewHolder must run before any share, because it loads the user, builds the dialog and
 * reads the stored location.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.google.gson.Gson;
import com.sharesdk.onekeyshare.OnekeyShare;
import com.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import app.api.ApiUrls;
import app.dialog.ShareChannelPopup;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row uses one CouponViewHolder layout. Share state lives in adapter fields rather than in
 * rows, so only one share can be prepared at a time. The context is cast to Activity in several
 * places, so it must be an Activity.
 */
public class MyQuanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    /**
     * The list is read live in getItemCount and onBindViewHolder, so callers that change it must
     * notify the adapter themselves.
     */
    private List<MyQuan> couponList;
    private LayoutInflater inflater;

    /**
     * Anchor view that the share popup is shown against, at the bottom centre.
     */
    private FrameLayout parentLayout;

    /**
     * The popup is rebuilt on every onCreateViewHolder call, so only the one created last is used
     * by later share taps.
     */
    private ShareChannelPopup shareDialog; //分享

    /**
     * These hold the share data of the coupon tapped last. The preset applet icon and path apply
     * only until the first tap, which overwrites them with the coupon's own values, even null
     * ones.
     */
    private String shareImageUrl = "", shareTitle = "", shareUrl = "", shareContent = "", shareAppletCodeUrl = "",
            shareQQUrl, shareAlipayUrl, shareSinaUrl, shareAppletIconImageUrl = "http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg",
            shareAppletPath = "pages/appointment/indexshare/indexshare";
    /**
     * Publish id of the coupon tapped last. It is sent both to the card listener and in the share
     * record request.
     */
    private int publishId = 0;

    /**
     * Loaded from AppDatabase in onCreateViewHolder. Its user id decides whether a completed share
     * is reported.
     */
    private UserBean user;

    /**
     * These stay null until all three stored location names are non-empty. requestForceLogout then
     * sends an empty shareLocation.
     */
    private String locationProvince, locationCity, locationArea;

    /**
     * Receives onCardClick requests, so it must be non-null before the card option is tapped.
     */
    private ShareRequestListener shareListener;

    /**
     * Lets the host screen handle the card share option with the current share fields, instead of
     * going through OnekeyShare.
     */
    public interface ShareRequestListener {
        void onShareRequest(String shareImageUrl, String shareTitle, String shareUrl, String shareAppletCodeUrl, int publishId);
    }

    /**
     * The listener is stored as given. Only onCardClick uses it.
     */
    public MyQuanRecyclerAdapter(Context context, List<MyQuan> couponList,
                                 FrameLayout parentLayout, ShareRequestListener listener) {
        this.context = context;
        this.couponList = couponList;
        this.parentLayout = parentLayout;
        shareListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields zero rows rather than throwing.
        if (couponList != null && !couponList.isEmpty()) {
            return couponList.size();
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View itemView = inflater.inflate(R.layout.my_quan_item, parent, false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(itemView);

        // The user, the dialog and the location are refreshed on every new holder, not on every
        // bind, so a recycled row keeps the values from the last holder created.
        user = AppDatabase.getUser(context);

        // Replaces any earlier popup with a fresh one whose callbacks read this adapter's share
        // fields.
        initShareDialog();

        // The three names are copied only when all of them are non-empty. If any one is missing,
        // earlier values are kept.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationProvinceName"))
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationCityName"))
                && !TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
            locationProvince = PreferenceHelper.getInstance().getString("locationProvinceName");
            locationCity = PreferenceHelper.getInstance().getString("locationCityName");
            locationArea = PreferenceHelper.getInstance().getString("locationAreaName");
        }

        return couponViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are recycled, so every view whose visibility or colour depends on the coupon is
        // reset before the type and status branches. Otherwise a row could still show the previous
        // coupon's value block or grey text.
        final MyQuan coupon = couponList.get(position);
        // Coupon types 1 to 5 each pick an icon, a title and one value block to show. Statuses 1
        // and 2 get the coloured icon and any other status gets the grey one. Any other type
        // leaves the icon and title as they were.
        ((CouponViewHolder) holder).manJianLayout.setVisibility(View.GONE);
        ((CouponViewHolder) holder).manZheLayout.setVisibility(View.GONE);
        ((CouponViewHolder) holder).manZengLayout.setVisibility(View.GONE);
        ((CouponViewHolder) holder).zheKouLayout.setVisibility(View.GONE);
        ((CouponViewHolder) holder).duiHuanLayout.setVisibility(View.GONE);
        if (coupon.getCouponType() == 1) {
            CouponViewHolder vh = (CouponViewHolder) holder;
            if (coupon.getCouponStatus() == 1 || coupon.getCouponStatus() == 2) {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_manjian));
            } else {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_manjian_gary));
            }
            // For example, a meet amount of 100 and a reduction of 20 give "送满100减20元", and the
            // money view shows "20".
            vh.zengSongTitleView.setText("送满" + coupon.getCouponMeetAmount() + "减" + coupon.getCouponReductionAmount() + "元");
            vh.manJianMoneyView.setText(coupon.getCouponReductionAmount() + "");

            vh.manJianLayout.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponType() == 2) {
            CouponViewHolder vh = (CouponViewHolder) holder;
            if (coupon.getCouponStatus() == 1 || coupon.getCouponStatus() == 2) {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_manzhe));
            } else {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_manzhe_gray));
            }
            // A meet amount of 100 and a discount of 8 give "送满100打8折", and the value block shows
            // "8".
            vh.zengSongTitleView.setText("送满" + coupon.getCouponMeetAmount() + "打" + coupon.getCouponDiscount() + "折");
            vh.manZheView.setText(coupon.getCouponDiscount() + "");

            vh.manZheLayout.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponType() == 3) {
            CouponViewHolder vh = (CouponViewHolder) holder;
            if (coupon.getCouponStatus() == 1 || coupon.getCouponStatus() == 2) {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_manzeng));
            } else {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_manzeng_gary));
            }
            // The gift name appears both in the title and in the value block.
            vh.zengSongTitleView.setText("送满" + coupon.getCouponMeetAmount() + "赠" + coupon.getCouponGiftName());
            vh.manZengView.setText(coupon.getCouponGiftName());

            vh.manZengLayout.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponType() == 4) {
            CouponViewHolder vh = (CouponViewHolder) holder;
            if (coupon.getCouponStatus() == 1 || coupon.getCouponStatus() == 2) {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_zhekou));
            } else {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_zhekou_gray));
            }
            // A discount of 8 gives "送8折券" with "8" in the value block.
            vh.zengSongTitleView.setText("送" + coupon.getCouponDiscount() + "折券");
            vh.zheKouView.setText(coupon.getCouponDiscount() + "");

            vh.zheKouLayout.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponType() == 5) {
            CouponViewHolder vh = (CouponViewHolder) holder;
            if (coupon.getCouponStatus() == 1 || coupon.getCouponStatus() == 2) {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_duihuan));
            } else {
                vh.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_duihuan_gray));
            }
            vh.zengSongTitleView.setText("兑换" + coupon.getCouponGiftName());
            vh.duiHuanView.setText(coupon.getCouponGiftName());

            vh.duiHuanLayout.setVisibility(View.VISIBLE);
        }

        // These three texts are set for every coupon type, including types outside 1 to 5.
        CouponViewHolder vh = (CouponViewHolder) holder;
        // The effective and failure times are joined with a dash, e.g. "A-B", exactly as the model
        // returns them.
        vh.timeView.setText(coupon.getCouponEffectiveTime() + "-" + coupon.getCouponFailureTime());
        vh.shareTitleView.setText("分享点宣满" + coupon.getCouponNeedCount() +"人");
        vh.titleView.setText(coupon.getCouponPublishName());

        // Restores the ten text colours captured when the holder was built, which undoes the
        // greying that statuses 3 and 4 apply below.
        for (int i = 0; i < vh.colorViews.length; i++) {
            vh.colorViews[i].setTextColor(vh.defaultColors[i]);
        }
        // Both status panels start hidden, so at most one of them becomes visible below.
        vh.missionLayout.setVisibility(View.GONE);
        vh.unUseLayout.setVisibility(View.GONE);
        // For status 1, the mission panel shows progress split over two views, e.g. 3 completed of
        // 10 needed shows "3/" and "10".
        if (coupon.getCouponStatus() == 1) {
            vh.bgLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_fullandreducedcoupon));
            vh.lookView.setVisibility(View.VISIBLE);
            vh.missionLayout.setVisibility(View.VISIBLE);

            vh.sharedCountView.setText(coupon.getCouponCompletedCount() + "/");
            vh.allShareCountView.setText(coupon.getCouponNeedCount() + "");
        } else if (coupon.getCouponStatus() == 2) {
            vh.bgLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_fullandreducedcoupon));
            vh.lookView.setVisibility(View.VISIBLE);
            vh.unUseLayout.setVisibility(View.VISIBLE);
        } else if (coupon.getCouponStatus() == 3) {
            vh.bgLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_alreadyused));
            // INVISIBLE keeps the look button's space in the layout, so the row does not shift
            // when it is hidden.
            vh.lookView.setVisibility(View.INVISIBLE);
            vh.titleView.setTextColor(Color.parseColor("#9f9f9f"));
            vh.text1View.setTextColor(Color.parseColor("#979797"));
            vh.manJianMoneyView.setTextColor(Color.parseColor("#979797"));
            vh.shareTitleView.setTextColor(Color.parseColor("#d0d0d0"));
            vh.zengSongTitleView.setTextColor(Color.parseColor("#d0d0d0"));
            vh.timeView.setTextColor(Color.parseColor("#bbbbbb"));
            vh.manZheView.setTextColor(Color.parseColor("#979797"));
            vh.manZengView.setTextColor(Color.parseColor("#979797"));
            vh.zheKouView.setTextColor(Color.parseColor("#979797"));
            vh.duiHuanView.setTextColor(Color.parseColor("#979797"));
        } else if (coupon.getCouponStatus() == 4) {
            vh.bgLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_failure));
            vh.lookView.setVisibility(View.INVISIBLE);
            vh.titleView.setTextColor(Color.parseColor("#9f9f9f"));
            vh.text1View.setTextColor(Color.parseColor("#979797"));
            vh.manJianMoneyView.setTextColor(Color.parseColor("#979797"));
            vh.shareTitleView.setTextColor(Color.parseColor("#d0d0d0"));
            vh.zengSongTitleView.setTextColor(Color.parseColor("#d0d0d0"));
            vh.timeView.setTextColor(Color.parseColor("#bbbbbb"));
            vh.manZheView.setTextColor(Color.parseColor("#979797"));
            vh.manZengView.setTextColor(Color.parseColor("#979797"));
            vh.zheKouView.setTextColor(Color.parseColor("#979797"));
            vh.duiHuanView.setTextColor(Color.parseColor("#979797"));
        }

        // The listeners are replaced on every bind, and each one captures the coupon for this
        // position.
        vh.lookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoDetailActivity.class);
                // The detail screen receives the coupon's publish id under the "publishId" key.
                intent.putExtra("publishId", coupon.getCouponPublishId());
                context.startActivity(intent);
            }
        });

        vh.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share fields are copied only while the popup is closed, so a tap on another
                // row cannot change the data of a share in progress. Nothing happens if the popup
                // has not been built.
                if (shareDialog != null && !shareDialog.isShowing()) {
                    shareTitle = coupon.getShareTitle();
                    shareImageUrl = coupon.getShareImageUrl();
                    shareUrl = coupon.getShareUrl();
                    shareContent = coupon.getShareContent();
                    shareAppletCodeUrl = coupon.getShareAppletCodeUrl();
                    shareAppletPath = coupon.getShareAppletPath();
                    shareAppletIconImageUrl = coupon.getShareAppletIconImageUrl();
                    publishId = coupon.getCouponPublishId();
                    shareQQUrl = coupon.getShareQQUrl();
                    shareAlipayUrl = coupon.getShareAlipayUrl();
                    shareSinaUrl = coupon.getShareSinaUrl();
                    // Sets the window alpha to 0.4 to dim the activity behind the popup.
                    WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    ((Activity) context).getWindow().setAttributes(lp);
                    shareDialog.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        vh.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole coupon object to MyElectronicActivity under the "coupon" key.
                Intent intent = new Intent(context, MyElectronicActivity.class);
                intent.putExtra("coupon", coupon);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 初始化分享弹窗
     */
    private void initShareDialog() {
        // Each callback reads the adapter fields only when it is clicked, so it uses the coupon
        // tapped last, not the one current when the popup was built.
        shareDialog = new ShareChannelPopup((Activity) context, new ShareChannelPopup.ShareChannelListener() {
            @Override
            public void onWeChatFriendsClick() {
                // The Wechat.NAME option goes through shareToWechat, which adds the applet
                // parameters. The WechatMoments.NAME option uses the plain path.
                shareToWechat(shareUrl, shareTitle, shareContent);
            }

            @Override
            public void onWeChatCircleClick() {
                shareToPlatform(shareImageUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);
            }

            @Override
            public void onCardClick() {
                // Hands the current fields to the host listener instead of sharing directly.
                shareListener.onShareRequest(shareImageUrl, shareTitle, shareUrl, shareAppletCodeUrl, publishId);
            }

            @Override
            public void onWeiboClick() {
                // Each platform receives its own URL field: SinaWeibo gets shareSinaUrl,
                // AlipayMoments gets shareAlipayUrl, and QZone and QQ both get shareQQUrl.
                shareToPlatform(shareImageUrl, shareTitle, shareSinaUrl, shareContent, SinaWeibo.NAME);
            }

            @Override
            public void onAlipayClick() {
                shareToPlatform(shareImageUrl, shareTitle, shareAlipayUrl, shareContent, AlipayMoments.NAME);
            }

            @Override
            public void onQzoneClick() {
                shareToPlatform(shareImageUrl, shareTitle, shareQQUrl, shareContent, QZone.NAME);
            }

            @Override
            public void onQqFriendsClick() {
                shareToPlatform(shareImageUrl, shareTitle, shareQQUrl, shareContent, QQ.NAME);
            }

        });
    }

    /**
     * Shares to Wechat.NAME using the applet icon as the image. The customize callback below then
     * replaces the link fields with the applet parameters.
     */
    private void shareToWechat(String url, String title, String content) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(content);
        oks.setImageUrl(shareAppletIconImageUrl);
        oks.setUrl(url);
        oks.setPlatform(Wechat.NAME);

        // The callback runs just before the content is sent. It checks for Wechat.NAME, which is
        // the platform fixed above, and sets the applet path and icon from the adapter fields
        // current at that moment.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //微信
                if (platform.getName().equals(Wechat.NAME)) {
                    //分享小程序
                    paramsToShare.setShareType(11);
                    //微信小程序的原始id
                    paramsToShare.setWxUserName("gh_placeholder");
                    //微信小程序的页面路径
                    paramsToShare.setWxPath(shareAppletPath);
                    //微信小程序的icon封面
                    paramsToShare.setImageUrl(shareAppletIconImageUrl);
                }
            }
        });

        // Only a completed share is reported. Errors and cancels do nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The record is sent only for a logged-in user, because requestForceLogout reads
                // user.getUserId() without a null check.
                if (user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getUserId())) {
                    requestForceLogout();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
    }

    /**
     * General share for the platform named by platformName. The parameters shadow the adapter
     * fields, so the values the caller passes are the ones used.
     */
    private void shareToPlatform(String shareImageUrl, String shareTitle, String shareUrl, String shareContent, String platformName) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(shareContent);
        oks.setImageUrl(shareImageUrl);
        oks.setUrl(shareUrl);
        // setSite是分享此内容的网站名称
        oks.setSite(shareTitle);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

        oks.setPlatform(platformName);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Same rule as in shareToWechat: a successful share by a user with a non-empty id
                // is reported to the server.
                if (user != null && user.getUserId() != null && !TextUtils.isEmpty(user.getUserId())) {
                    requestForceLogout();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(context);
    }

    /**
     * 分享完成后提交分享记录
     */
    private void requestForceLogout() {
        // Builds two sorted maps. pmap, which holds the token, is used only to compute the
        // signature. map is the payload that is sent, and it adds platform, shareLocation and the
        // sign but leaves out the token.
        ApiClient client = new ApiClient(context);
        String deviceIdentifier = client.getDeviceIdentifier();
        // Whole seconds since the epoch, e.g. 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // TreeMap keeps the keys in ascending order (deviceIdentifier, nonceStr, publishId,
        // timestamp, token, userId), which SignUtils.sign receives as-is.
        SortedMap<Object, Object> pmap = new TreeMap<Object, Object>();
        pmap.put("token", PreferenceHelper.getInstance().getString("current_token"));
        pmap.put("deviceIdentifier", deviceIdentifier);
        pmap.put("nonceStr", nonceStr);
        pmap.put("userId", user.getUserId());
        // The publish id is the one from the coupon tapped last, sent as a string.
        pmap.put("publishId", publishId+"");
        pmap.put("timestamp", timestamp);
        //排序规则：升序（字段按照字典序排序）
        SortedMap<Object, Object> map = new TreeMap<Object, Object>();
        map.put("deviceIdentifier", deviceIdentifier);
        map.put("nonceStr", nonceStr);
        map.put("userId", user.getUserId());
        map.put("publishId", publishId+"");
        map.put("timestamp", timestamp);
        // These two keys are sent but are not part of the signature.
        map.put("platform", "android");
        //优惠券宣传地区：   省 + "-" + 市 + "-" + 区县
        if (!TextUtils.isEmpty(locationProvince) && !TextUtils.isEmpty(locationCity) && !TextUtils.isEmpty(locationArea)) {
            // For example, the names A, B and C give "A-B-C". If any one name is empty, an empty
            // string is sent.
            map.put("shareLocation", locationProvince + "-" + locationCity + "-" + locationArea);
        } else {
            map.put("shareLocation", "");
        }
        //签名
        map.put("sign", SignUtils.sign("UTF-8", pmap));

        try {
            // The whole payload, sign included, is turned into JSON by Gson and passed through
            // TripleDesCipher.encrypt. The result is posted as the single form field "h3".
            final String json = new Gson().toJson(map);
            final String h3 = TripleDesCipher.encrypt(json);

            // A new OkHttpClient is built for each record.
            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("h3", h3);
            FormBody formBody = bodyBuilder.build();
            //创建一个请求对象
            Request httpRequest = new Request.Builder()
                    .url(ApiUrls.COUPON_SHARE_SUBMIT)
                    .post(formBody)
                    .build();
            //发送请求获取响应
            Call httpCall = httpClient.newCall(httpRequest);
            // enqueue runs the call off the main thread. A network failure is ignored, so the
            // share itself is never affected.
            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {

                }

                @Override
                public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                    try {
                        // An unreadable body or a missing status leaves the login state unchanged.
                        final JSONObject json = new JSONObject(httpResponse.body().string());
                        if (json.has("status")) {
                            String status = json.getString("status");
                            // Only "200001" leads to any action. "200" and every other status are
                            // ignored.
                            if (!status.equals("200")) {
                                if (status.equals("200001")) {
                                    //token无效或过期，退出登录
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                String msg;
                                                if (json.has("errorMessage")) {
                                                    msg = json.getString("errorMessage");
                                                }
                                                //退出并解除绑定
                                                JPushInterface.deleteAlias(context, Integer.parseInt(user.getUserId()));
                                                // Clears the stored login flag and posts a map with
                                                // event "exit" on EventBus for subscribers to react
                                                // to.
                                                PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                                Map<String, String> map = new HashMap<>();
                                                map.put("event", "exit");
                                                EventBus.getDefault().post(map);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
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
     * Looks up every view of the row layout once, and captures the default text colours that
     * onBindViewHolder restores on each bind.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, lookView, manJianMoneyView, manZheView, manZengView, zheKouView, duiHuanView, shareTitleView,
                zengSongTitleView, timeView, sharedCountView, allShareCountView, text1View, text2View, text3View;
        public FrameLayout bgLayout;
        public LinearLayout unUseLayout, missionLayout, manJianLayout, manZheLayout, manZengLayout, zheKouLayout, duiHuanLayout;
        public ImageView typeImage, shareButton, useButton;
        /**
         * The views that statuses 3 and 4 grey out. defaultColors holds the colour list of each
         * one at the same index.
         */
        private final TextView[] colorViews;
        private final ColorStateList[] defaultColors;

        public CouponViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            lookView = itemView.findViewById(R.id.tvLook);
            manJianMoneyView = itemView.findViewById(R.id.tvManJianMoney);
            manZheView = itemView.findViewById(R.id.tvManZhe);
            manZengView = itemView.findViewById(R.id.tvManZeng);
            zheKouView = itemView.findViewById(R.id.tvZheKou);
            duiHuanView = itemView.findViewById(R.id.tvDuiHuan);
            shareTitleView = itemView.findViewById(R.id.tvShareTitle);
            zengSongTitleView = itemView.findViewById(R.id.tvZengSongTitle);
            timeView = itemView.findViewById(R.id.tvTime);
            sharedCountView = itemView.findViewById(R.id.tvSharedCount);
            allShareCountView = itemView.findViewById(R.id.tvAllShareCount);
            text1View = itemView.findViewById(R.id.tvText1);
            text2View = itemView.findViewById(R.id.tvText2);
            text3View = itemView.findViewById(R.id.tvText3);

            bgLayout = itemView.findViewById(R.id.flQuanBgLayout);
            unUseLayout = itemView.findViewById(R.id.llUnUseLayout);
            missionLayout = itemView.findViewById(R.id.llMissionLayout);
            manJianLayout = itemView.findViewById(R.id.llManJianLayout);
            manZheLayout = itemView.findViewById(R.id.llManZheLayout);
            manZengLayout = itemView.findViewById(R.id.llManZengLayout);
            zheKouLayout = itemView.findViewById(R.id.llZheKouLayout);
            duiHuanLayout = itemView.findViewById(R.id.llDuiHuanLayout);

            typeImage = itemView.findViewById(R.id.ivQuanType);
            shareButton = itemView.findViewById(R.id.ivShareButton);
            useButton = itemView.findViewById(R.id.ivUseButton);

            // The order here only has to match defaultColors by index. The two arrays are filled
            // in the same loop, so they stay aligned.
            colorViews = new TextView[]{titleView, text1View, manJianMoneyView, shareTitleView, zengSongTitleView,
                    timeView, manZheView, manZengView, zheKouView, duiHuanView};
            defaultColors = new ColorStateList[colorViews.length];
            for (int i = 0; i < colorViews.length; i++) {
                // getTextColors returns the whole ColorStateList, so restoring it brings back
                // colours for every view state, not just one colour.
                defaultColors[i] = colorViews[i].getTextColors();
            }
        }
    }
}

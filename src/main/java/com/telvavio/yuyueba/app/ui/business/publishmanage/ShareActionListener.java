/*
 * Acts on the channel the user picks in ShareChannelPopup for one list item, detail. For WeChat
 * friends it renders an off-screen share card: the free layout when both the like amount and the
 * merchant reward score are 0, the reward layout otherwise. Glide then loads the item image into a
 * poster target, which saves the card and shares it. The card choice opens ShareCardPopup, whose
 * buttons save the card the same way through PopupShareListener. Every other channel calls the
 * fragment's share method directly with that channel's URL.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.widget.HomePageTagTextView;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.ShareCardPopup;
import app.dialog.ShareChannelPopup;

import java.util.ArrayList;
import java.util.List;

public class ShareActionListener implements ShareChannelPopup.ShareChannelListener {

    /**
     * Route back to the fragment, used for its activity, resources, share method and flBaseLayout.
     */
    public final ShareItemListener itemListener;
    /**
     * The item being shared, read by every channel and by the poster targets and callbacks built
     * from this listener.
     */
    public final BusinessRecommendDetail detail;

    public ShareActionListener(ShareItemListener itemListener, BusinessRecommendDetail detail) {
        this.itemListener = itemListener;
        this.detail = detail;
    }

    @Override
    public void onWeChatFriendsClick() {
        // 小程序分享
        if (detail.getGiveLikeAmount() == 0 && detail.getMerchantRewardScore() == 0) {
            // 免费风格
            View view = LayoutInflater.from(itemListener.fragment.getActivity()).inflate(R.layout.share_small_app_free_style, null);
            // 计算分享卡片的宽高
            int width = itemListener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_216);
            int height = itemListener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_173);
            // The inflated card is never attached to a window, so it is measured and laid out by
            // hand at the origin before it can be drawn into an image.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
            // 按测量结果布局
            view.layout(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight());
            RelativeLayout rlShareCardLayout = view.findViewById(R.id.rlShareCardLayout);
            ImageView sharePic = view.findViewById(R.id.ivSharePic);
            // The full-size image, without the thumbnail suffix, is loaded as a bitmap;
            // FreeStyleSharePosterTarget puts it into ivSharePic and saves rlShareCardLayout.
            Glide.with(itemListener.fragment.getActivity()).asBitmap()
                    .load(detail.getImageUrl().startsWith("http") ? detail.getImageUrl() : (ApiUrls.imageBaseUrl + detail.getImageUrl()))
                    .into(new FreeStyleSharePosterTarget(this, sharePic, rlShareCardLayout));
        } else {
            // 有推广奖励
            View view = LayoutInflater.from(itemListener.fragment.getActivity()).inflate(R.layout.share_small_app_money_style, null);
            // 计算分享卡片的宽高
            int width = itemListener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_300);
            // The reward card uses the dp_300 and dp_240 dimensions and is laid out the same way
            // as the free card.
            int height = itemListener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_240);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
            // 按测量结果布局
            view.layout(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight());
            RelativeLayout rlShareCardLayout = view.findViewById(R.id.rlShareCardLayout);
            ImageView sharePic = view.findViewById(R.id.ivSharePic);
            HomePageTagTextView tvShareTitle = view.findViewById(R.id.tvShareTitle);
            TextView tvOnceShareCount = view.findViewById(R.id.tvOnceShareCount);
            TextView tvOnceXuanCount = view.findViewById(R.id.tvOnceXuanCount);
            List<String> tagList = new ArrayList<>();
            tagList.add("推广奖励");
            // The title shows the publish name with one fixed tag.
            tvShareTitle.setTags(detail.getPublishName(), tagList);
            // Each reward line is shown only for a positive amount. The card was laid out before
            // these texts were set, so each shown line is measured and placed again by hand.
            if (detail.getMerchantRewardScore() > 0) {
                tvOnceShareCount.setText(detail.getMerchantRewardScore() + "先先贝/分享");
                tvOnceShareCount.setVisibility(View.VISIBLE);
                tvOnceShareCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                // The share line sits 10dp from the top of its parent.
                tvOnceShareCount.layout(0, DensityUtils.dpToPx(10),
                        tvOnceShareCount.getMeasuredWidth(),
                        tvOnceShareCount.getMeasuredHeight() + DensityUtils.dpToPx(10));
            } else {
                tvOnceShareCount.setVisibility(View.GONE);
            }
            if (detail.getGiveLikeAmount() > 0) {
                tvOnceXuanCount.setText(detail.getGiveLikeAmount() + "先先贝/宣");
                tvOnceXuanCount.setVisibility(View.VISIBLE);
                // The second line sits at 10dp when it is alone, or at 45dp when the share line is
                // shown; for example, two positive amounts put the lines at 10dp and 45dp.
                int topMargin = DensityUtils.dpToPx(10);
                if (tvOnceShareCount.getVisibility() == View.VISIBLE) {
                    topMargin = DensityUtils.dpToPx(45);
                }
                tvOnceXuanCount.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                tvOnceXuanCount.layout(0, topMargin,
                        tvOnceXuanCount.getMeasuredWidth(),
                        tvOnceXuanCount.getMeasuredHeight() + topMargin);
            } else {
                tvOnceXuanCount.setVisibility(View.GONE);
            }
            // As in the free branch, the full image goes to MoneyStyleSharePosterTarget, which
            // saves and shares the card.
            Glide.with(itemListener.fragment.getActivity()).asBitmap()
                    .load(detail.getImageUrl().startsWith("http") ? detail.getImageUrl() : (ApiUrls.imageBaseUrl + detail.getImageUrl()))
                    .into(new MoneyStyleSharePosterTarget(this, sharePic, rlShareCardLayout));
        }
    }

    @Override
    public void onWeChatCircleClick() {
        // Thumbnail URL rule used by the channels: an imageUrl starting with http is kept,
        // anything else is prefixed with ApiUrls.imageBaseUrl, and the query suffix is appended.
        // For example, "p/1.jpg" becomes imageBaseUrl + "p/1.jpg?imageView2/0/w/80/h/80". imageUrl
        // must not be null.
        itemListener.fragment.share(detail.getPublishId(), detail.getImageUrl().startsWith("http")
                        ? (detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                detail.getShareTitle(), detail.getShareUrl(),
                detail.getShareContent(), WechatMoments.NAME);
    }

    @Override
    public void onCardClick() {
        FragmentActivity activity = itemListener.fragment.getActivity();
        // The card popup gets the thumbnail, the title, the share URL and the applet code URL.
        String shareImageUrl = detail.getImageUrl().startsWith("http") ? (detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + detail.getImageUrl() + "?imageView2/0/w/80/h/80");
        String shareTitle = detail.getShareTitle();
        String shareUrl = detail.getShareUrl();
        String qrCodeUrl = detail.getShareAppletCodeUrl();
        PopupWindow popupWindow = new ShareCardPopup(activity, shareImageUrl, shareTitle, shareUrl, qrCodeUrl, new PopupShareListener(this));
        if (!popupWindow.isShowing()) {
            // The Handler is bound to the calling thread's looper, so the delayed runnable runs on
            // the thread that shows the popup.
            Handler handler = new Handler();
            // The window is dimmed 200 ms after the card popup is shown, by ShareDimBackgroundRunnable.
            handler.postDelayed(new ShareDimBackgroundRunnable(this), 200);
            // Shown at the bottom centre of the fragment's flBaseLayout.
            popupWindow.showAtLocation(itemListener.fragment.flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onWeiboClick() {
        // Weibo uses its own share URL from getShareSinaUrl.
        itemListener.fragment.share(detail.getPublishId(), detail.getImageUrl().startsWith("http")
                        ? (detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                detail.getShareTitle(), detail.getShareSinaUrl(),
                detail.getShareContent(), SinaWeibo.NAME);
    }

    @Override
    public void onAlipayClick() {
        // Alipay uses its own share URL from getShareAlipayUrl.
        itemListener.fragment.share(detail.getPublishId(), detail.getImageUrl().startsWith("http")
                        ? (detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                detail.getShareTitle(), detail.getShareAlipayUrl(),
                detail.getShareContent(), AlipayMoments.NAME);
    }

    @Override
    public void onQzoneClick() {
        // QZone here and QQ below both use getShareQQUrl.
        itemListener.fragment.share(detail.getPublishId(), detail.getImageUrl().startsWith("http")
                        ? (detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                detail.getShareTitle(), detail.getShareQQUrl(),
                detail.getShareContent(), QZone.NAME);
    }

    @Override
    public void onQqFriendsClick() {
        itemListener.fragment.share(detail.getPublishId(), detail.getImageUrl().startsWith("http")
                        ? (detail.getImageUrl() + "?imageView2/0/w/80/h/80") : (ApiUrls.imageBaseUrl + detail.getImageUrl() + "?imageView2/0/w/80/h/80"),
                detail.getShareTitle(), detail.getShareQQUrl(),
                detail.getShareContent(), QQ.NAME);
    }
}

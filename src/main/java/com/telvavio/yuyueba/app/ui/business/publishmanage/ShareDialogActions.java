/*
 * Acts on the channel picked in the share-channel popup for one published item, bean. Most
 * channels call fragment.shareToPlatform directly with the item's share title and content and a
 * channel-specific URL. The image URL is made absolute with ApiUrls.imageBaseUrl when it lacks
 * "http" and is given a fixed query suffix. The friends channel instead builds an off-screen card,
 * fills it, and loads the picture through Glide. The chosen image target then saves the card and
 * shares it. The card option opens ShareCardPopup, whose poster buttons are handled by
 * SharePosterMenuListener.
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
import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.ShareCardPopup;
import app.dialog.ShareChannelPopup;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.widget.HomePageTagTextView;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogActions implements ShareChannelPopup.ShareChannelListener {
    public final PublishItemListener listener;
    public final BusinessRecommendDetail bean;

    public ShareDialogActions(PublishItemListener publishItemListener, BusinessRecommendDetail bean) {
        this.listener = publishItemListener;
        this.bean = bean;
    }

    @Override
    public void onWeChatFriendsClick() {
        // The free-style card is used only when both reward values are exactly 0. With
        // giveLikeAmount 0 and merchantRewardScore 5, the reward-style card is built instead.
        if (bean.getGiveLikeAmount() == 0 && bean.getMerchantRewardScore() == 0) {
            View contentView = LayoutInflater.from(listener.fragment.getActivity()).inflate(R.layout.share_small_app_free_style, null);
            //view的宽高
            int desiredWidth = listener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_216);
            int desiredHeight = listener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_173);
            //确定View的具体大小
            contentView.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.UNSPECIFIED));
            // The card is inflated with no parent, so it is measured and laid out by hand to get a
            // size before it can be captured. With UNSPECIFIED mode the given sizes are only
            // hints.
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            RelativeLayout rlShareCardLayout = contentView.findViewById(R.id.rlShareCardLayout);
            ImageView ivSharePic = contentView.findViewById(R.id.ivSharePic);
            // The load is asynchronous. The card is captured in the target's onResourceReady,
            // after the bitmap has been placed.
            Glide.with(listener.fragment.getActivity()).asBitmap().load(bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()).into(new FreeCardImageTarget(this, ivSharePic, rlShareCardLayout));
        } else {

            // Reward-style card with larger dimensions, filled with the title and reward lines
            // before capture.
            View contentView = LayoutInflater.from(listener.fragment.getActivity()).inflate(R.layout.share_small_app_money_style, null);
            //view的宽高
            int desiredWidth = listener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_300);
            int desiredHeight = listener.fragment.getResources().getDimensionPixelSize(R.dimen.dp_240);
            //确定View的具体大小
            contentView.measure(View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.UNSPECIFIED));
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            RelativeLayout rlShareCardLayout = contentView.findViewById(R.id.rlShareCardLayout);
            ImageView ivSharePic = contentView.findViewById(R.id.ivSharePic);
            HomePageTagTextView tvShareTitle = contentView.findViewById(R.id.tvShareTitle);
            TextView tvOnceShareCount = contentView.findViewById(R.id.tvOnceShareCount);
            TextView tvOnceXuanCount = contentView.findViewById(R.id.tvOnceXuanCount);
            List<String> strings = new ArrayList<>();
            strings.add("推广奖励");
            // The item name is shown with one fixed tag.
            tvShareTitle.setTags(bean.getPublishName(), strings);
            // The share reward line is shown only when the score is positive.
            if (bean.getMerchantRewardScore() > 0) {
                tvOnceShareCount.setText(bean.getMerchantRewardScore() + "先先贝/分享");
                tvOnceShareCount.setVisibility(View.VISIBLE);
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tvOnceShareCount.measure(widthMeasureSpec, heightMeasureSpec);
                // The text changed after the card was laid out, so this line is measured again and
                // placed by hand 10 dp from the top.
                tvOnceShareCount.layout(0, DensityUtils.dpToPx(10), tvOnceShareCount.getMeasuredWidth(), tvOnceShareCount.getMeasuredHeight() + DensityUtils.dpToPx(10));
            } else {
                tvOnceShareCount.setVisibility(View.GONE);
            }
            if (bean.getGiveLikeAmount() > 0) {
                tvOnceXuanCount.setText(bean.getGiveLikeAmount() + "先先贝/宣");
                tvOnceXuanCount.setVisibility(View.VISIBLE);
                int topVal = DensityUtils.dpToPx(10);
                if (tvOnceShareCount.getVisibility() == View.VISIBLE) {
                    // The second line goes 10 dp from the top when it stands alone. It goes 45 dp
                    // from the top when the share reward line is visible above it.
                    topVal = DensityUtils.dpToPx(45);
                }
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                tvOnceXuanCount.measure(widthMeasureSpec, heightMeasureSpec);
                tvOnceXuanCount.layout(0, topVal, tvOnceXuanCount.getMeasuredWidth(), tvOnceXuanCount.getMeasuredHeight() + topVal);
            } else {
                tvOnceXuanCount.setVisibility(View.GONE);
            }
            // The reward card goes to MoneyCardImageTarget, which captures it once the image has
            // loaded.
            Glide.with(listener.fragment.getActivity()).asBitmap().load(bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()).into(new MoneyCardImageTarget(this, ivSharePic, rlShareCardLayout));
        }
    }

    @Override
    public void onWeChatCircleClick() {
        // Moments shares directly with getShareUrl, without building a card.
        listener.fragment.shareToPlatform(bean.getPublishId(), (bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()) + "?imageView2/0/w/80/h/80", bean.getShareTitle(), bean.getShareUrl(), bean.getShareContent(), WechatMoments.NAME);
    }

    @Override
    public void onCardClick() {
        FragmentActivity activity = listener.fragment.getActivity();
        // The suffixed image URL, the share title, the share URL and the code image URL are handed
        // to the poster popup.
        String imageUrl = (bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()) + "?imageView2/0/w/80/h/80";
        String shareTitle = bean.getShareTitle();
        String shareUrl = bean.getShareUrl();
        String shareAppletCodeUrl = bean.getShareAppletCodeUrl();
        PopupWindow pw = new ShareCardPopup(activity, imageUrl, shareTitle, shareUrl, shareAppletCodeUrl, new SharePosterMenuListener(this));
        if (!pw.isShowing()) {
            Handler handler = new Handler();
            // The dim is posted 200 ms later on a Handler bound to the calling thread's looper,
            // while the popup is shown at once.
            handler.postDelayed(new DimBackgroundRunnable(this), 200);
            pw.showAtLocation(listener.fragment.flBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    @Override
    public void onWeiboClick() {
        // Weibo uses its own getShareSinaUrl link.
        listener.fragment.shareToPlatform(bean.getPublishId(), (bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()) + "?imageView2/0/w/80/h/80", bean.getShareTitle(), bean.getShareSinaUrl(), bean.getShareContent(), SinaWeibo.NAME);
    }

    @Override
    public void onAlipayClick() {
        // Alipay uses its own getShareAlipayUrl link.
        listener.fragment.shareToPlatform(bean.getPublishId(), (bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()) + "?imageView2/0/w/80/h/80", bean.getShareTitle(), bean.getShareAlipayUrl(), bean.getShareContent(), AlipayMoments.NAME);
    }

    @Override
    public void onQzoneClick() {
        // QZone and QQ friends share the same getShareQQUrl link.
        listener.fragment.shareToPlatform(bean.getPublishId(), (bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()) + "?imageView2/0/w/80/h/80", bean.getShareTitle(), bean.getShareQQUrl(), bean.getShareContent(), QZone.NAME);
    }

    @Override
    public void onQqFriendsClick() {
        listener.fragment.shareToPlatform(bean.getPublishId(), (bean.getImageUrl().startsWith("http") ? bean.getImageUrl() : ApiUrls.imageBaseUrl + bean.getImageUrl()) + "?imageView2/0/w/80/h/80", bean.getShareTitle(), bean.getShareQQUrl(), bean.getShareContent(), QQ.NAME);
    }
}

/*
 * Fills a RecyclerView with a mixed list in which each entry is either a ready-made View, shown as
 * an ad row, or a HomeData.PromotePublishListEntity, and picks a row layout for each entry.
 * getItemViewType maps every entry to a numeric type from its information type and image count,
 * onCreateViewHolder inflates the matching layout into one of the inner holder classes, and
 * onBindViewHolder fills that holder from the entity and loads pictures with Glide. Most row
 * clicks store a read status in AppDatabase, rebind the rows from the clicked one onward so the
 * title colour follows that status, and then report to the ItemActionListener. onViewRecycled
 * wipes the per-view URL tags that bind uses to skip repeated loads, so a recycled picture view
 * loads again. The context must be an Activity, and setListener must be called before any row can
 * be clicked.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.InfoReadStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.InfoLinkWebActivity;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import com.telvavio.yuyueba.app.widget.HomePageTagTextView;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.telvavio.yuyueba.app.widget.WordWrapView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state that every bind shares: the context, the entry list, the click listener and the
 * signed-in user read at construction. Every holder class is an inner class, and onBindViewHolder
 * tells them apart with instanceof checks, not by view type.
 */
public class CommonChildRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate layouts, start Glide requests, read and write read statuses, and start
     * activities. Bind casts it to Activity before checking whether that Activity is destroyed, so
     * anything else throws ClassCastException there.
     */
    public Context context;
    /**
     * Each element must be a View or a HomeData.PromotePublishListEntity, because getItemViewType
     * and bind cast to one of the two. Any other class throws ClassCastException. getItemCount
     * calls size() on it, so it must not be null.
     */
    public List<Object> items;
    /**
     * Stays null until setListener is called. Every click handler that reports an action calls it
     * with no null check, so a tap before setListener throws NullPointerException.
     */
    public ItemActionListener listener;

    /**
     * Read once in the constructor and not refreshed by this class. Product and VIP video rows
     * compare its user id with the entry's user id to hide the follow button on the viewer's own
     * posts. A null user leaves that button visible on every such row.
     */
    public UserBean user;

    /**
     * Loads the current user immediately, so constructing the adapter costs one AppDatabase
     * lookup. The list reference is kept as given, not copied, so later changes to it by the
     * caller show up here.
     */
    public CommonChildRecyclerViewAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        user = AppDatabase.getUser(context);
    }

    /**
     * Only swaps the reference and makes no notify call, so the caller must notify the
     * RecyclerView afterwards, or the view keeps using the old count and positions.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Shared by every row. Setting a new listener affects rows bound earlier too, because the
     * click handlers read this field when the click happens, not when the row is bound.
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Equals the number of entries, ads included. Ads take a position like any other entry.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ad entries are recognised by class alone. Any View in the list gets type 10, whatever
        // its content, and the check runs before the entity cast, so the cast never meets a View.
        if (items.get(position) instanceof View) {
            return 10;
        } else {
            // The codes returned here are the keys onCreateViewHolder switches on: 0 to 3 for
            // promotion posts with no, one, two or three or more images, 5 for goods and unknown
            // types, 9 for video, 10 for ads and 11 for VIP video.
            HomeData.PromotePublishListEntity entity = (HomeData.PromotePublishListEntity) items.get(position);
//        1：图文推广信息  2：商品  3：视频信息 4：VIP视频
            if (entity.getInformationType() == 1) {
                // A null image list is handled the same as an empty one, so a picture-less
                // promotion gets the layout with no image slot instead of throwing.
                if (entity.getImageDetailList() == null || entity.getImageDetailList().isEmpty()) {
                    return 0;
                } else if (entity.getImageDetailList().size() == 1) {
                    // One image picks the single-image layout. Its bind loads getImageUrl rather
                    // than the first element of the detail list.
                    return 1;
                } else if (entity.getImageDetailList().size() == 2) {
                    // Two images pick the two-image layout. Its bind also loads only getImageUrl
                    // into one ImageView and does not read the detail list.
                    return 2;
                } else if (entity.getImageDetailList().size() >= 3) {
                    // Three or more images all share type 3, so a post with five images shows only
                    // the first three. Bind reads indices 0, 1 and 2, which this threshold
                    // guarantees exist.
                    return 3;
                } else {
                    return 0;
                }
            } else if (entity.getInformationType() == 2) {
                // Goods entries always use the product layout, whatever their image count.
                return 5;
            } else if (entity.getInformationType() == 3) {
                // Video entries use the video layout, with a cover image and a row of chips.
                return 9;
            } else if (entity.getInformationType() == 4) {
                // VIP video entries use their own layout, with avatar, follow button and cover.
                return 11;
            } else {
                // Any information type other than 1 to 4 falls back to the product layout. For
                // example, an entry with type 7 returns 5 and is bound as a goods row.
                return 5;
            }
        }
    }

    /**
     * Fills the holder at position with its entry. Click handlers built here capture position and
     * the entry as final values from this bind. Every branch writes both outcomes of each
     * visibility or colour choice, because a recycled holder still shows whatever the previous
     * entry left there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Single-image promotion row. The two-image, three-image and no-image branches below
        // follow the same steps: read-status colour, avatar, name and time, price, link, rewards,
        // counts, title, pictures, reward flag and clicks.
        if (holder instanceof PublishMoneyOneViewHolder) {
            // Safe cast, because only type 1 entries are bound into this holder class.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            // Read statuses are looked up by the publish id as a string. The click handlers below
            // save a status under the same key.
            List<InfoReadStatus> statuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Any stored status turns the title to #666666, and none keeps it at #141414. Both
            // colours are set so a recycled row does not keep the last entry's colour.
            if (statuses != null && !statuses.isEmpty()) {
                ((PublishMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((PublishMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            //用户头像
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                //用户已开通vip
                if (item.getIsVip() == 1) {
                    ((PublishMoneyOneViewHolder) holder).headImg.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyOneViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyOneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                    //用户未开通vip
                } else {
                    ((PublishMoneyOneViewHolder) holder).headImg.setBorderColor(R.color.white);
                    ((PublishMoneyOneViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyOneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                    // Non-VIP rows cancel any Glide request on the small badge circle and use a
                    // 0.3 radius scale. Without this, a holder reused from a VIP row would keep
                    // showing the VIP badge.
                    Glide.with(context).clear(((PublishMoneyOneViewHolder) holder).headImg.getSmallCircleImageView());
                    ((PublishMoneyOneViewHolder) holder).headImg.setRadiusScale(0.3f);
                }
                // The outer check only rules out null. An empty head image string lands in the
                // else branch below, which shows the bundled default head. Non-empty values are
                // loaded as a URL.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // Paths that do not start with "http" are treated as relative and get
                    // ApiUrls.imageBaseUrl in front, so "/upload/a.jpg" becomes baseUrl +
                    // "/upload/a.jpg". An "https" address also starts with "http" and is left
                    // unchanged. thumbnail(0.2F) shows a picture at a fifth of the target size
                    // while the full one loads. On failure the default head drawable is shown.
                    Glide.with(context)
                            .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyOneViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // The VIP badge goes into the small circle of the identity view, and the
                        // radius scale is set only for VIP users. Non-VIP rows clear both above.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyOneViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyOneViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                } else {
                    // Loads the bundled default head into the big circle. It is a local drawable,
                    // so no disk cache strategy is set and no URL prefix is needed.
                    Glide.with(context)
                            .load(R.drawable.img_default_user_head)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyOneViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // The VIP badge is shown even when the user has no head image, so the
                        // identity view still marks VIP publishers.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyOneViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyOneViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyOneViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyOneViewHolder) holder).publishTime.setText(item.getAddTime());
            //购买按钮
            if (item.getIsBuy() == 1) {
                ((PublishMoneyOneViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyOneViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                ((PublishMoneyOneViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyOneViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ((PublishMoneyOneViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            //链接内容
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyOneViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                // The null check is already covered by TextUtils.isEmpty, which treats null as
                // empty. Both an absent and an empty title fall back to the fixed link caption in
                // the else branch.
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyOneViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyOneViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyOneViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyOneViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    // Bound only when a visit URL exists. The link area stays GONE otherwise, so
                    // it cannot be tapped on entries without a link.
                    @Override
                    public void onClick(View view) {
                        // Opens the link in InfoLinkWebActivity with an empty title and sharing
                        // turned off. The URL is read from the entry captured at bind time.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        // Started from the Activity context, so no FLAG_ACTIVITY_NEW_TASK is
                        // needed.
                        context.startActivity(intent);
                    }
                });
            }
            // The reward area appears when either reward is positive. If both are zero or
            // negative, zhuanLayout is hidden, and the share and like parts inside it are not
            // touched.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                // A share reward fills the share text and the earnings text and shows rightLayout.
                // With only a like reward, the earnings text shows no amount, but rightLayout
                // stays visible and tappable.
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyOneViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyOneViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);

                    // The pattern "0.00" always prints two decimals. Built on each bind, so its
                    // formatting follows the current default locale.
                    DecimalFormat format = new DecimalFormat("0.00");
                    // The score is divided by 1000 for the earnings amount. For example, 1500
                    // gives 1.5f, formatted "1.50", so the text reads 赚1.50元, and 50 gives "0.05".
                    float money = ((float) item.getMerchantRewardScore()) / 1000f;
                    ((PublishMoneyOneViewHolder) holder).zhuanMoney.setText("赚" + format.format(money) + "元");
                    ((PublishMoneyOneViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyOneViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyOneViewHolder) holder).zhuanMoney.setText("赚先先贝");
                    ((PublishMoneyOneViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // Shown separately from the share reward, so an entry can show the like chip, the
                // share chip, or both inside the visible reward area.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyOneViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyOneViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyOneViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyOneViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyOneViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyOneViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyOneViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyOneViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));
            // Glide.with on a destroyed Activity throws IllegalArgumentException, so the whole
            // picture step is skipped once the Activity is gone. Texts and visibilities above are
            // still set.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // getImageUrl must not be null here, since equals is called on it below.
                String url = item.getImageUrl();
                ((PublishMoneyOneViewHolder) holder).imageH.setVisibility(View.VISIBLE);
                ((PublishMoneyOneViewHolder) holder).imageV.setVisibility(View.GONE);
                // A new transformation is built on each bind with a 4 dp radius converted to
                // pixels by DensityUtils. setCorners then receives false for all four arguments.
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4));
                // In the two-image and three-image rows, the same construction happens before the
                // destroyed-Activity check instead of inside it.
                transformation.setCorners(false, false, false, false);
                // The URL last requested for this ImageView is kept under the R.id.imageid tag.
                // When a click rebinds the row with the same URL, no new request starts.
                // onViewRecycled resets the tag to an empty string, so a recycled view always
                // loads again.
                if (!url.equals(((PublishMoneyOneViewHolder) holder).imageH.getTag(R.id.imageid))) {
                    ((PublishMoneyOneViewHolder) holder).imageH.setTag(R.id.imageid, url);
                    // Relative paths get ApiUrls.imageBaseUrl in front. RESOURCE caches the
                    // transformed picture on disk, and thumbnail(0.2F) shows a fifth-size version
                    // first. No error drawable is set, so a failed load leaves the view without an
                    // image.
                    Glide.with(context)
                            .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .transform(transformation)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyOneViewHolder) holder).imageH);
                }
            }
            //显示奖励标志
            if (item.getShowReward() == 1) {
                ((PublishMoneyOneViewHolder) holder).flag.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).flag.setVisibility(View.GONE);
            }
            ((PublishMoneyOneViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Tapping anywhere on the row records the read, rebinds and reports. rightLayout
                // below does the same.
                @Override
                public void onClick(View view) {
                    // Saved before the rebind, so onBindViewHolder for this row already finds the
                    // status and paints the title #666666.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Marks items.size() rows from position onward as changed. For example,
                    // tapping row 3 of 10 requests rows 3 onward to rebind. The tag check in the
                    // picture step keeps unchanged pictures from reloading.
                    notifyItemRangeChanged(position, items.size());
                    // Passes the information type so the host can tell a promotion (1) from goods
                    // (2) and open the right detail screen.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
            ((PublishMoneyOneViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // rightLayout carries the earnings amount. A tap on it behaves exactly like a tap
                // on the row.
                @Override
                public void onClick(View view) {
                    // Same key as the item click, so either target marks the entry read.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Same rebind as the row click, so the title colour changes whichever area was
                    // tapped.
                    notifyItemRangeChanged(position, items.size());
                    // Reports the same information type and publish id as the row click.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
        } else if (holder instanceof PublishMoneyNoneViewHolder) {
            // No-image promotion row: the same fields as the single-image row, but no picture step
            // at all.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            // Same read-status lookup by publish id as in the other promotion rows.
            List<InfoReadStatus> statuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Same grey or dark title choice as the other promotion rows.
            if (statuses != null && !statuses.isEmpty()) {
                ((PublishMoneyNoneViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((PublishMoneyNoneViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            //用户头像
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                //用户已开通vip
                if (item.getIsVip() == 1) {
                    ((PublishMoneyNoneViewHolder) holder).headImg.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyNoneViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyNoneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                    //用户未开通vip
                } else {
                    ((PublishMoneyNoneViewHolder) holder).headImg.setBorderColor(R.color.white);
                    ((PublishMoneyNoneViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyNoneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                    // Clears the badge circle for non-VIP publishers, as in the single-image row.
                    Glide.with(context).clear(((PublishMoneyNoneViewHolder) holder).headImg.getSmallCircleImageView());
                    ((PublishMoneyNoneViewHolder) holder).headImg.setRadiusScale(0.3f);
                }
                // An empty string shows the default head, and a non-empty one is loaded from the
                // network with the base URL prefix when relative.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // Same avatar request as the single-image row. A failed load shows the default
                    // head.
                    Glide.with(context)
                            .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyNoneViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // The badge drawable is local, and the request caches the decoded
                        // resource.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyNoneViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyNoneViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                } else {
                    // Default head for publishers without a head image string.
                    Glide.with(context)
                            .load(R.drawable.img_default_user_head)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyNoneViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge without a head image, as in the other rows.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyNoneViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyNoneViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyNoneViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyNoneViewHolder) holder).publishTime.setText(item.getAddTime());
            //购买按钮
            if (item.getIsBuy() == 1) {
                ((PublishMoneyNoneViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyNoneViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                ((PublishMoneyNoneViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyNoneViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ((PublishMoneyNoneViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyNoneViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            //链接内容
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyNoneViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                // Falls back to the fixed caption when no link title is given.
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyNoneViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyNoneViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyNoneViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyNoneViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    // Same link handler as the single-image row.
                    @Override
                    public void onClick(View view) {
                        // The web activity receives an empty title, the visit URL and sharing off.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        // Activity context, so no new-task flag is needed.
                        context.startActivity(intent);
                    }
                });
            }
            // Same entry condition for the reward area as the other promotion rows.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                // Differs from the image layouts: with only a like reward, this row shows 赚0元 and
                // hides rightLayout, so that tap target is gone for such entries.
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyNoneViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyNoneViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);

                    // Two-decimal amount, as in the other rows.
                    DecimalFormat format = new DecimalFormat("0.00");
                    // Score divided by 1000, for example 2000 gives "2.00".
                    float money = ((float) item.getMerchantRewardScore()) / 1000f;
                    ((PublishMoneyNoneViewHolder) holder).zhuanMoney.setText("赚" + format.format(money) + "元");
                    ((PublishMoneyNoneViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyNoneViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyNoneViewHolder) holder).zhuanMoney.setText("赚0元");
                    ((PublishMoneyNoneViewHolder) holder).rightLayout.setVisibility(View.GONE);
                }
                // Like reward chip, shown only for a positive amount.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyNoneViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyNoneViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyNoneViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyNoneViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyNoneViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyNoneViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyNoneViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyNoneViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyNoneViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));
            //显示奖励标志
            if (item.getShowReward() == 1) {
                ((PublishMoneyNoneViewHolder) holder).flag.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyNoneViewHolder) holder).flag.setVisibility(View.GONE);
            }
            ((PublishMoneyNoneViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Row click: save status, rebind, report.
                @Override
                public void onClick(View view) {
                    // Marks this publish id as read.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward so the title turns #666666.
                    notifyItemRangeChanged(position, items.size());
                    // Reports the information type and publish id to the host.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
            ((PublishMoneyNoneViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // rightLayout click, the same as the row click. While rightLayout is GONE it
                // cannot fire.
                @Override
                public void onClick(View view) {
                    // Same read-status key as the row click.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Same rebind range as the row click.
                    notifyItemRangeChanged(position, items.size());
                    // Same report as the row click.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
        } else if (holder instanceof PublishMoneyTwoViewHolder) {
            // Two-image promotion row. Only one ImageView, image, is filled, from getImageUrl.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            // Read-status lookup for the title colour.
            List<InfoReadStatus> statuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Grey title when a status exists, dark title otherwise.
            if (statuses != null && !statuses.isEmpty()) {
                ((PublishMoneyTwoViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((PublishMoneyTwoViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            //用户头像
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                //用户已开通vip
                if (item.getIsVip() == 1) {
                    ((PublishMoneyTwoViewHolder) holder).headImg.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyTwoViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyTwoViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                    //用户未开通vip
                } else {
                    ((PublishMoneyTwoViewHolder) holder).headImg.setBorderColor(R.color.white);
                    ((PublishMoneyTwoViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyTwoViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                    // Cancels a leftover badge request on reuse for non-VIP publishers.
                    Glide.with(context).clear(((PublishMoneyTwoViewHolder) holder).headImg.getSmallCircleImageView());
                    ((PublishMoneyTwoViewHolder) holder).headImg.setRadiusScale(0.3f);
                }
                // Avatar loading matches the other promotion layouts. A relative path is prefixed
                // with ApiUrls.imageBaseUrl.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // Avatar request with error fallback and a fifth-size thumbnail.
                    Glide.with(context)
                            .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyTwoViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge drawn into the small circle, with radius scale 0.48.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyTwoViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyTwoViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                } else {
                    // Bundled default head when the head image string is empty.
                    Glide.with(context)
                            .load(R.drawable.img_default_user_head)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyTwoViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge next to the default head.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyTwoViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyTwoViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyTwoViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyTwoViewHolder) holder).publishTime.setText(item.getAddTime());
            //购买按钮
            if (item.getIsBuy() == 1) {
                ((PublishMoneyTwoViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyTwoViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                ((PublishMoneyTwoViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyTwoViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ((PublishMoneyTwoViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyTwoViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            //链接内容
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyTwoViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                // Link caption, or the fixed fallback caption.
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyTwoViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyTwoViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyTwoViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyTwoViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    // Link click handler.
                    @Override
                    public void onClick(View view) {
                        // Opens InfoLinkWebActivity for the entry's visit URL.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        // Started from the Activity context.
                        context.startActivity(intent);
                    }
                });
            }
            // Reward area condition, the same as the single-image row.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                // A share reward shows the share chip and the earnings amount.
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyTwoViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyTwoViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);

                    // Two-decimal format for the amount.
                    DecimalFormat format = new DecimalFormat("0.00");
                    // Score divided by 1000, for example 750 gives "0.75".
                    float money = ((float) item.getMerchantRewardScore()) / 1000f;
                    ((PublishMoneyTwoViewHolder) holder).zhuanMoney.setText("赚" + format.format(money) + "元");
                    ((PublishMoneyTwoViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyTwoViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyTwoViewHolder) holder).zhuanMoney.setText("赚先先贝");
                    ((PublishMoneyTwoViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // Like reward chip.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyTwoViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyTwoViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyTwoViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyTwoViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyTwoViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyTwoViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyTwoViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyTwoViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyTwoViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));

            // Built here, before the destroyed-Activity check, so it is created even when no load
            // follows.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4));
            // All four setCorners arguments are false, as in the single-image row.
            transformation.setCorners(false, false, false, false);
            // Skips Glide once the Activity is destroyed.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Must not be null, because equals is called on it next.
                String url = item.getImageUrl();
                // Reloads only when the tag holds a different URL, for example after
                // onViewRecycled reset it to an empty string.
                if (!url.equals(((PublishMoneyTwoViewHolder) holder).image.getTag(R.id.imageid))) {
                    ((PublishMoneyTwoViewHolder) holder).image.setTag(R.id.imageid, url);
                    // Rounded-corner transformation, RESOURCE disk cache and a fifth-size
                    // thumbnail.
                    Glide.with(context)
                            .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .transform(transformation)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyTwoViewHolder) holder).image);
                }
            }
            //显示奖励标志
            if (item.getShowReward() == 1) {
                ((PublishMoneyTwoViewHolder) holder).flag.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyTwoViewHolder) holder).flag.setVisibility(View.GONE);
            }
            ((PublishMoneyTwoViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Row click handler.
                @Override
                public void onClick(View view) {
                    // Records the read status.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward.
                    notifyItemRangeChanged(position, items.size());
                    // Reports the information type and publish id.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
            ((PublishMoneyTwoViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // rightLayout click handler, identical to the row click.
                @Override
                public void onClick(View view) {
                    // Records the read status.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward.
                    notifyItemRangeChanged(position, items.size());
                    // Reports to the host.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
        } else if (holder instanceof PublishMoneyThreeViewHolder) {
            // Three-image promotion row. Its entry is guaranteed at least three detail images by
            // getItemViewType.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            // Read-status lookup for the title colour.
            List<InfoReadStatus> statuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Grey or dark title.
            if (statuses != null && !statuses.isEmpty()) {
                ((PublishMoneyThreeViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((PublishMoneyThreeViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            //用户头像
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                //用户已开通vip
                if (item.getIsVip() == 1) {
                    ((PublishMoneyThreeViewHolder) holder).headImg.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyThreeViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyThreeViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                    //用户未开通vip
                } else {
                    ((PublishMoneyThreeViewHolder) holder).headImg.setBorderColor(R.color.white);
                    ((PublishMoneyThreeViewHolder) holder).headImg.setBorderWidth(6);
                    ((PublishMoneyThreeViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                    // Cancels a badge request left by a previous VIP row.
                    Glide.with(context).clear(((PublishMoneyThreeViewHolder) holder).headImg.getSmallCircleImageView());
                    ((PublishMoneyThreeViewHolder) holder).headImg.setRadiusScale(0.3f);
                }
                // Empty head image strings fall through to the default head.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // Avatar from the network, prefixed when relative.
                    Glide.with(context)
                            .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyThreeViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge into the small circle.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyThreeViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyThreeViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                } else {
                    // Default head drawable.
                    Glide.with(context)
                            .load(R.drawable.img_default_user_head)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyThreeViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge next to the default head.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .dontTransform()
                                .dontAnimate()
                                .thumbnail(0.2F)
                                .into(((PublishMoneyThreeViewHolder) holder).headImg.getSmallCircleImageView());
                        ((PublishMoneyThreeViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyThreeViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyThreeViewHolder) holder).publishTime.setText(item.getAddTime());
            //购买按钮
            if (item.getIsBuy() == 1) {
                ((PublishMoneyThreeViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyThreeViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                ((PublishMoneyThreeViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyThreeViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                ((PublishMoneyThreeViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyThreeViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            //链接内容
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyThreeViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                // Link caption or fallback.
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyThreeViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyThreeViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyThreeViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyThreeViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    // Link click handler.
                    @Override
                    public void onClick(View view) {
                        // Opens the visit URL in InfoLinkWebActivity.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        // Activity context start.
                        context.startActivity(intent);
                    }
                });
            }
            // Reward area condition.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                // Share reward shows both the share chip and the earnings amount.
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyThreeViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyThreeViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);

                    // Two-decimal format.
                    DecimalFormat format = new DecimalFormat("0.00");
                    // Score divided by 1000, for example 3000 gives "3.00".
                    float money = ((float) item.getMerchantRewardScore()) / 1000f;
                    ((PublishMoneyThreeViewHolder) holder).zhuanMoney.setText("赚" + format.format(money) + "元");
                    ((PublishMoneyThreeViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyThreeViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyThreeViewHolder) holder).zhuanMoney.setText("赚先先贝");
                    ((PublishMoneyThreeViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // Like reward chip.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyThreeViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyThreeViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyThreeViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyThreeViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyThreeViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyThreeViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyThreeViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyThreeViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyThreeViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));

            // One transformation instance is shared by the three requests below.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4));
            // All four setCorners arguments are false.
            transformation.setCorners(false, false, false, false);
            // Skips all three loads once the Activity is destroyed.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // The three URLs come from the detail list, not from getImageUrl. Indices 0 to 2
                // exist because type 3 requires three or more images.
                String url1 = item.getImageDetailList().get(0).getImageUrl();
                // Second picture.
                String url2 = item.getImageDetailList().get(1).getImageUrl();
                // Third picture. Images after index 2 are never shown.
                String url3 = item.getImageDetailList().get(2).getImageUrl();
                // Each ImageView keeps its own URL tag, so one changed picture reloads without
                // restarting the other two.
                if (!url1.equals(((PublishMoneyThreeViewHolder) holder).image1.getTag(R.id.imageid))) {
                    ((PublishMoneyThreeViewHolder) holder).image1.setTag(R.id.imageid, url1);
                    // First picture, with the same request options as the single-image row.
                    Glide.with(context)
                            .load(url1.startsWith("http") ? url1 : ApiUrls.imageBaseUrl + url1)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .transform(transformation)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyThreeViewHolder) holder).image1);
                }
                // Second picture, checked against its own tag.
                if (!url2.equals(((PublishMoneyThreeViewHolder) holder).image2.getTag(R.id.imageid))) {
                    ((PublishMoneyThreeViewHolder) holder).image2.setTag(R.id.imageid, url2);
                    // Second picture request.
                    Glide.with(context)
                            .load(url2.startsWith("http") ? url2 : ApiUrls.imageBaseUrl + url2)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .transform(transformation)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyThreeViewHolder) holder).image2);
                }
                // Third picture, checked against its own tag.
                if (!url3.equals(((PublishMoneyThreeViewHolder) holder).image3.getTag(R.id.imageid))) {
                    ((PublishMoneyThreeViewHolder) holder).image3.setTag(R.id.imageid, url3);
                    // Third picture request.
                    Glide.with(context)
                            .load(url3.startsWith("http") ? url3 : ApiUrls.imageBaseUrl + url3)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .transform(transformation)
                            .dontAnimate()
                            .thumbnail(0.2F)
                            .into(((PublishMoneyThreeViewHolder) holder).image3);
                }
            }
            //显示奖励标志
            if (item.getShowReward() == 1) {
                ((PublishMoneyThreeViewHolder) holder).flag.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyThreeViewHolder) holder).flag.setVisibility(View.GONE);
            }
            ((PublishMoneyThreeViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Row click handler.
                @Override
                public void onClick(View view) {
                    // Records the read status.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward.
                    notifyItemRangeChanged(position, items.size());
                    // Reports to the host.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
            ((PublishMoneyThreeViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // rightLayout click handler.
                @Override
                public void onClick(View view) {
                    // Records the read status.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward.
                    notifyItemRangeChanged(position, items.size());
                    // Reports to the host.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
        } else if (holder instanceof ProductMoneyOneViewHolder) {
            // Goods row, also used for unknown information types. Unlike the promotion rows it has
            // a follow button and tag title, and its prices come from the product fields.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            // Read-status lookup, the same as in the promotion rows.
            List<InfoReadStatus> statuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Grey or dark title colour.
            if (statuses != null && !statuses.isEmpty()) {
                ((ProductMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((ProductMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            //用户头像
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                //用户已开通vip
                if (item.getIsVip() == 1) {
                    ((ProductMoneyOneViewHolder) holder).headImg.setBorderColor(R.color.vip_border_color);
                    ((ProductMoneyOneViewHolder) holder).headImg.setBorderWidth(6);
                    ((ProductMoneyOneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                    //用户未开通vip
                } else {
                    ((ProductMoneyOneViewHolder) holder).headImg.setBorderColor(R.color.white);
                    ((ProductMoneyOneViewHolder) holder).headImg.setBorderWidth(6);
                    ((ProductMoneyOneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                    // Non-VIP publishers lose any leftover badge.
                    Glide.with(context).clear(((ProductMoneyOneViewHolder) holder).headImg.getSmallCircleImageView());
                    ((ProductMoneyOneViewHolder) holder).headImg.setRadiusScale(0.3f);
                }
                // A non-empty head image string loads from the network.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // ALL keeps both the original download and the decoded result on disk. No
                    // thumbnail is requested here, unlike the promotion rows.
                    Glide.with(context)
                            .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(((ProductMoneyOneViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge, also cached with ALL.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontTransform()
                                .dontAnimate()
                                .into(((ProductMoneyOneViewHolder) holder).headImg.getSmallCircleImageView());
                        ((ProductMoneyOneViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                } else {
                    // Default head drawable.
                    Glide.with(context)
                            .load(R.drawable.img_default_user_head)
                            .dontAnimate()
                            .into(((ProductMoneyOneViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge next to the default head.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .dontTransform()
                                .dontAnimate()
                                .into(((ProductMoneyOneViewHolder) holder).headImg.getSmallCircleImageView());
                        ((ProductMoneyOneViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                }
            }
            ((ProductMoneyOneViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((ProductMoneyOneViewHolder) holder).publishTime.setText(item.getAddTime());
            // The user id string is compared with the entry's numeric id turned into a string. For
            // example, a user id "42" and an entry user id 42 match, so the button is hidden on
            // the viewer's own post.
            if (user != null && user.getUserId() != null && user.getUserId().equals(String.valueOf(item.getUserId()))) {
                ((ProductMoneyOneViewHolder) holder).followButton.setVisibility(View.GONE);
            } else {
                ((ProductMoneyOneViewHolder) holder).followButton.setVisibility(View.VISIBLE);
                // 0 shows the follow background, and 1 and 2 both show the followed background.
                // Any other value sets no background, so a recycled button keeps the previous
                // row's drawable.
                if (item.getMutualFans() == 0) {
                    ((ProductMoneyOneViewHolder) holder).followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_home_page_follow));
                } else if (item.getMutualFans() == 1) {
                    ((ProductMoneyOneViewHolder) holder).followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_home_page_followed));
                } else if (item.getMutualFans() == 2) {
                    ((ProductMoneyOneViewHolder) holder).followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_home_page_followed));
                }
            }
            // A fresh list per bind. At most one tag is added.
            List<String> tags = new ArrayList<>();
            // The reward tag appears when either the like reward or the share reward is positive.
            if (item.getGiveLikeAmount() > 0 || item.getMerchantRewardScore() > 0) {
                // The single tag text shown in front of the title.
                tags.add("推广奖励");
            } else {
                // Clearing the new list changes nothing, so an entry without rewards passes an
                // empty tag list.
                tags.clear();
            }
            ((ProductMoneyOneViewHolder) holder).title.setTags(item.getPublishName(), tags);
            // Skips the picture once the Activity is destroyed.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Must not be null, because equals is called on it.
                String url = item.getImageUrl();
                // Same URL-tag check as the promotion rows. onViewRecycled does not reset this
                // view's tag, so a recycled goods holder skips reloading when the same URL
                // returns.
                if (!url.equals(((ProductMoneyOneViewHolder) holder).image.getTag(R.id.imageid))) {
                    ((ProductMoneyOneViewHolder) holder).image.setTag(R.id.imageid, url);
                    // dontTransform drops every transformation, including the ImageView scale-type
                    // crop, so the picture is decoded as is. There is no rounded-corner
                    // transformation here.
                    Glide.with(context)
                            .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .thumbnail(0.2F)
                            .into(((ProductMoneyOneViewHolder) holder).image);
                }
            }
            ((ProductMoneyOneViewHolder) holder).currentPrice.setText(item.getProductCurrentPrice() + "");
            ((ProductMoneyOneViewHolder) holder).oldPrice.setText("￥" + item.getProductOriginalPrice() + "");
            ((ProductMoneyOneViewHolder) holder).buyerCount.setText(item.getBuyersNumber() + "人购买");
            ((ProductMoneyOneViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Row click handler.
                @Override
                public void onClick(View view) {
                    // Records the read status for the title colour.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward.
                    notifyItemRangeChanged(position, items.size());
                    // Reports the information type, which is 2 or an unknown type that fell back
                    // to this layout.
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
            ((ProductMoneyOneViewHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
                // Follow button click. The adapter changes no state itself. The host receives the
                // position and current mutualFans value, and must update the entry and notify for
                // the button to change.
                @Override
                public void onClick(View view) {
                    //关注发布者
                    listener.onFollowClick(position, item.getMutualFans());
                }
            });
        } else if (holder instanceof ProductMoneyThreeViewHolder) {
        } else if (holder instanceof ProductNormalOneViewHolder) {
        } else if (holder instanceof ProductNormalThreeViewHolder) {
        } else if (holder instanceof InfoVideoViewHolder) {
            // Video row: read-status colour, tag title, cover, chip row and a click that reports
            // full video details.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            // Read-status lookup by publish id.
            List<InfoReadStatus> statuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Title colour from the read status.
            if (statuses != null && !statuses.isEmpty()) {
                ((InfoVideoViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((InfoVideoViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            // Fresh tag list per bind.
            List<String> tags = new ArrayList<>();
            // Reward tag when either reward is positive.
            if (item.getGiveLikeAmount() > 0 || item.getMerchantRewardScore() > 0) {
                // The single reward tag.
                tags.add("推广奖励");
            } else {
                // Leaves the list empty for entries without rewards.
                tags.clear();
            }
            ((InfoVideoViewHolder) holder).title.setTags(item.getPublishName(), tags);
            // Skips the cover once the Activity is destroyed.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Cover URL. It must not be null, because equals is called on it.
                String url = item.getImageUrl();
                // Loads only when the tag differs. onViewRecycled resets it for this holder class.
                if (!url.equals(((InfoVideoViewHolder) holder).coverImage.getTag(R.id.imageid))) {
                    ((InfoVideoViewHolder) holder).coverImage.setTag(R.id.imageid, url);
                    // Cover request with no transformation and a fifth-size thumbnail.
                    Glide.with(context)
                            .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .thumbnail(0.2F)
                            .into(((InfoVideoViewHolder) holder).coverImage);
                }
            }
            ((InfoVideoViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Video click handler.
                @Override
                public void onClick(View view) {
                    // Records the read status before the rebind.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Rebinds from this position onward.
                    notifyItemRangeChanged(position, items.size());
                    // Passes the publish id, cover URL, title, details and share reward score. The
                    // interface names the details argument videoUrl.
                    listener.onVideoClick(item.getPublishId(), item.getImageUrl(), item.getPublishName(), item.getPublishDetails(), item.getMerchantRewardScore());
                }
            });
            // Chips left from an earlier bind are removed first. Chips are added to topFlag only
            // while the view carries no tag. They go in the order visit count, city, each publish
            // label, then the reward per view.
            ((InfoVideoViewHolder) holder).topFlag.removeAllViews();
            // Chips are built only while topFlag carries no tag. Otherwise it stays empty after
            // the removeAllViews call above.
            if (((InfoVideoViewHolder) holder).topFlag.getTag() == null) {
                // First chip: visit count.
                TextView visitCount = new TextView(context);
                // Grey chip text.
                visitCount.setTextColor(Color.parseColor("#666666"));
                // 12 sp text size.
                visitCount.setTextSize(12);
                // Count followed by the fixed suffix, for example 35 gives 35浏览.
                visitCount.setText(item.getVisitCount() + "浏览");
                // Wrap-content size for the chip.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so each chip has a 10 px right gap on every screen
                // density.
                params.setMargins(0, 0, 10, 0);
                // Layout params set before adding.
                visitCount.setLayoutParams(params);
                ((InfoVideoViewHolder) holder).topFlag.addView(visitCount);

                // Second chip: city name.
                TextView city = new TextView(context);
                // Grey text.
                city.setTextColor(Color.parseColor("#666666"));
                // 12 sp text.
                city.setTextSize(12);
                // A null city name gives an empty chip, which still takes its margin.
                city.setText(item.getShowAreaCityName());
                // Wrap-content params.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 10 px right gap.
                params2.setMargins(0, 0, 10, 0);
                // Params set before adding.
                city.setLayoutParams(params2);
                ((InfoVideoViewHolder) holder).topFlag.addView(city);

                // Label chips are added only when the label list is not null. An empty list adds
                // none.
                if (item.getPublishLabels() != null) {
                    // One chip per label, in list order.
                    for (int i = 0; i < item.getPublishLabels().size(); i++) {
                        // A new TextView per label.
                        TextView label = new TextView(context);
                        // Grey text.
                        label.setTextColor(Color.parseColor("#666666"));
                        // Grey bordered background.
                        label.setBackground(context.getResources().getDrawable(R.drawable.shape_edit_border_8f8f8f_2));
                        // 11 sp, smaller than the other chips.
                        label.setTextSize(11);
                        // Label text from each label's content.
                        label.setText(item.getPublishLabels().get(i).getLabelContent());
                        // Wrap-content params.
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // 10 px right gap.
                        params3.setMargins(0, 0, 10, 0);
                        // Params set before adding.
                        label.setLayoutParams(params3);
                        ((InfoVideoViewHolder) holder).topFlag.addView(label);
                    }
                }
                // Reward chip last, only for a positive share score.
                if (item.getMerchantRewardScore() > 0) {
                    // New chip for the reward.
                    TextView rewardScore = new TextView(context);
                    // Red text, matching the red bordered background.
                    rewardScore.setTextColor(Color.parseColor("#ff4f54"));
                    // Red bordered background.
                    rewardScore.setBackground(context.getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                    // 12 sp text.
                    rewardScore.setTextSize(12);
                    // Score with a fixed suffix. Unlike the promotion rows, the raw score is shown
                    // here, not divided by 1000.
                    rewardScore.setText(item.getMerchantRewardScore() + "先先贝/观看");
                    // Wrap-content params.
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // 10 px right gap.
                    params3.setMargins(0, 0, 10, 0);
                    // Params set before adding.
                    rewardScore.setLayoutParams(params3);
                    ((InfoVideoViewHolder) holder).topFlag.addView(rewardScore);
                }
            }
        } else if (holder instanceof InfoAdViewHolder) {
            // Ad entries are the View to show. Type 10 guarantees this cast.
            View view = (View) items.get(position);
            // If the container already shows this exact View first, nothing changes. A rebind then
            // does not detach and re-add the ad.
            if (((InfoAdViewHolder) holder).adContainer.getChildCount() > 0 && ((InfoAdViewHolder) holder).adContainer.getChildAt(0) == view) {
                // Early return, so nothing below runs.
                return;
            }
            // Drops whatever ad this recycled holder showed before.
            if (((InfoAdViewHolder) holder).adContainer.getChildCount() > 0) {
                ((InfoAdViewHolder) holder).adContainer.removeAllViews();
            }
            // addView throws IllegalStateException for a child that already has a parent, so the
            // ad is detached from any earlier container first, for example another holder that
            // showed it.
            if (view.getParent() != null) {
                ((ViewGroup) (view.getParent())).removeView(view);
            }
            ((InfoAdViewHolder) holder).adContainer.addView(view);
        } else if (holder instanceof VipVideoViewHolder) {
            // VIP video row. There is no read-status colour, and its click neither saves a status
            // nor rebinds.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity) items.get(position);
            //用户头像
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                //用户已开通vip
                if (item.getIsVip() == 1) {
                    ((VipVideoViewHolder) holder).headImg.setBorderColor(R.color.vip_border_color);
                    ((VipVideoViewHolder) holder).headImg.setBorderWidth(6);
                    ((VipVideoViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                    //用户未开通vip
                } else {
                    ((VipVideoViewHolder) holder).headImg.setBorderColor(R.color.white);
                    ((VipVideoViewHolder) holder).headImg.setBorderWidth(6);
                    ((VipVideoViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                    // Cancels a leftover badge request for non-VIP publishers.
                    Glide.with(context).clear(((VipVideoViewHolder) holder).headImg.getSmallCircleImageView());
                    ((VipVideoViewHolder) holder).headImg.setRadiusScale(0.3f);
                }
                // Avatar loading matches the other layouts. A relative path is prefixed with
                // ApiUrls.imageBaseUrl, and a failed load shows the default head.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // Avatar cached with ALL and no thumbnail, as in the goods row.
                    Glide.with(context)
                            .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(((VipVideoViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge into the small circle.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontTransform()
                                .dontAnimate()
                                .into(((VipVideoViewHolder) holder).headImg.getSmallCircleImageView());
                        ((VipVideoViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                } else {
                    // Default head drawable.
                    Glide.with(context)
                            .load(R.drawable.img_default_user_head)
                            .dontAnimate()
                            .into(((VipVideoViewHolder) holder).headImg.getBigCircleImageView());
                    //会员图标
                    if (item.getIsVip() == 1) {
                        // VIP badge next to the default head.
                        Glide.with(context)
                                .load(R.drawable.icon_head_vip_logo)
                                .dontTransform()
                                .dontAnimate()
                                .into(((VipVideoViewHolder) holder).headImg.getSmallCircleImageView());
                        ((VipVideoViewHolder) holder).headImg.setRadiusScale(0.48f);
                    }
                }
            }
            ((VipVideoViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((VipVideoViewHolder) holder).publishTime.setText(item.getAddTime());
            // Hides the follow button on the viewer's own post, with the same string comparison as
            // the goods row.
            if (user != null && user.getUserId() != null && user.getUserId().equals(String.valueOf(item.getUserId()))) {
                ((VipVideoViewHolder) holder).followButton.setVisibility(View.GONE);
            } else {
                ((VipVideoViewHolder) holder).followButton.setVisibility(View.VISIBLE);
                // 0 shows follow, and 1 or 2 show followed. Other values keep the previous
                // background.
                if (item.getMutualFans() == 0) {
                    ((VipVideoViewHolder) holder).followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_home_page_follow));
                } else if (item.getMutualFans() == 1) {
                    ((VipVideoViewHolder) holder).followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_home_page_followed));
                } else if (item.getMutualFans() == 2) {
                    ((VipVideoViewHolder) holder).followButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_home_page_followed));
                }
            }
            // Skips the cover once the Activity is destroyed.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Must not be null, because equals is called on it.
                String url = item.getImageUrl();
                // Loads only when the tag differs.
                if (!url.equals(((VipVideoViewHolder) holder).coverImage.getTag(R.id.imageid))) {
                    ((VipVideoViewHolder) holder).coverImage.setTag(R.id.imageid, url);
                    // Cover without transformation, with a fifth-size thumbnail.
                    Glide.with(context)
                            .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate()
                            .dontTransform()
                            .thumbnail(0.2F)
                            .into(((VipVideoViewHolder) holder).coverImage);
                }
            }
            ((VipVideoViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // VIP video click handler.
                @Override
                public void onClick(View view) {
                    // Reports only the cover URL and details. The interface names the second
                    // argument videoUrl.
                    listener.onVipVideoClick(item.getImageUrl(), item.getPublishDetails());
                }
            });
        }
    }

    /**
     * Called by RecyclerView for each type code that getItemViewType returned. Each branch
     * inflates one layout and wraps it in the holder class that onBindViewHolder expects for that
     * code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
//        0：无图推广信息  1：单图推广信息 2：双图推广信息 3：三图推广信息 5：商品 9：视频信息 10：广告信息 11：VIP视频
        if (viewType == 1) {
            // Inflating with the parent and attachToRoot false gives the row the parent's layout
            // params. RecyclerView attaches it itself.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_one_item, viewGroup, false);
            // Type 1 pairs with the single-image bind branch.
            return new PublishMoneyOneViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_two_item, viewGroup, false);
            // Type 2 pairs with the two-image branch.
            return new PublishMoneyTwoViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_three_item, viewGroup, false);
            // Type 3 pairs with the three-image branch, which reads three detail images.
            return new PublishMoneyThreeViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_none_item, viewGroup, false);
            // Type 0, the promotion without images.
            return new PublishMoneyNoneViewHolder(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_money_one_item, viewGroup, false);
            // Type 5, goods and unknown information types.
            return new ProductMoneyOneViewHolder(view);
        } else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_money_three_item, viewGroup, false);
            // Type 6 layout with a holder that looks up no views.
            return new ProductMoneyThreeViewHolder(view);
        } else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_normal_one_item, viewGroup, false);
            // Type 7 layout with a holder that looks up no views.
            return new ProductNormalOneViewHolder(view);
        } else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_normal_three_item, viewGroup, false);
            // Type 8 layout with a holder that looks up no views.
            return new ProductNormalThreeViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_info_video_item, viewGroup, false);
            // Type 9, the video row with a chip container.
            return new InfoVideoViewHolder(view);
        } else if (viewType == 10) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_info_ad_item, viewGroup, false);
            // Type 10. The inflated layout only supplies adContainer, and bind adds the ad View
            // into it.
            return new InfoAdViewHolder(view);
        } else if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_vip_video_item, viewGroup, false);
            // Type 11, the VIP video row.
            return new VipVideoViewHolder(view);
        } else {
            // Codes not listed above give null.
            return null;
        }
    }

    /**
     * Runs when a holder leaves the screen and enters the pool. It undoes the URL tags set in bind
     * so the next bind cannot skip a load, and cancels pending Glide requests so a late result
     * cannot land in a reused view.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Base behaviour first, then the per-type cleanup.
        super.onViewRecycled(holder);
        // Single-image row: only imageH is reset. Avatars are not cleared here and are reloaded on
        // every bind anyway.
        if (holder instanceof PublishMoneyOneViewHolder) {
            // imageH is the view bind loads into. imageV is only hidden.
            ImageView iv1 = ((PublishMoneyOneViewHolder) holder).imageH;
            // The null check covers a layout without this id.
            if (iv1 != null) {
                // An empty string never equals a real URL in bind, so the next bind always
                // reloads.
                iv1.setTag(R.id.imageid, "");
                // Cancels the request and frees its resources for this view.
                Glide.with(context).clear(iv1);
            }
        } else if (holder instanceof PublishMoneyTwoViewHolder) {
            // Two-image row: its single image view.
            ImageView iv1 = ((PublishMoneyTwoViewHolder) holder).image;
            // Null-safe for a layout without this id.
            if (iv1 != null) {
                // Resets the tag so the next bind reloads.
                iv1.setTag(R.id.imageid, "");
                // Cancels any pending load.
                Glide.with(context).clear(iv1);
            }
        } else if (holder instanceof PublishMoneyThreeViewHolder) {
            // Three-image row: all three picture views are reset.
            ImageView iv1 = ((PublishMoneyThreeViewHolder) holder).image1;
            // Second picture view.
            ImageView iv2 = ((PublishMoneyThreeViewHolder) holder).image2;
            // Third picture view.
            ImageView iv3 = ((PublishMoneyThreeViewHolder) holder).image3;
            // Each view is checked and reset on its own.
            if (iv1 != null) {
                // Resets the first tag.
                iv1.setTag(R.id.imageid, "");
                // Cancels the first load.
                Glide.with(context).clear(iv1);
            }
            // Second view, null-safe.
            if (iv2 != null) {
                // Resets the second tag.
                iv2.setTag(R.id.imageid, "");
                // Cancels the second load.
                Glide.with(context).clear(iv2);
            }
            // Third view, null-safe.
            if (iv3 != null) {
                // Resets the third tag.
                iv3.setTag(R.id.imageid, "");
                // Cancels the third load.
                Glide.with(context).clear(iv3);
            }
        } else if (holder instanceof InfoVideoViewHolder) {
            // Video row cover.
            ImageView iv1 = ((InfoVideoViewHolder) holder).coverImage;
            // Null-safe.
            if (iv1 != null) {
                // Resets the cover tag.
                iv1.setTag(R.id.imageid, "");
                // Cancels the cover load.
                Glide.with(context).clear(iv1);
            }
        } else if (holder instanceof VipVideoViewHolder) {
            // VIP video cover. Goods rows and ad rows get no cleanup here.
            ImageView iv1 = ((VipVideoViewHolder) holder).coverImage;
            // Null-safe.
            if (iv1 != null) {
                // Resets the cover tag.
                iv1.setTag(R.id.imageid, "");
                // Cancels the cover load.
                Glide.with(context).clear(iv1);
            }
        }
    }

    /**
     * Views of the single-image promotion layout, looked up once when the holder is created so
     * each bind avoids findViewById.
     */
    public class PublishMoneyOneViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up but not used by bind.
         */
        public RelativeLayout headFollowLayout;
        /**
         * Two-circle avatar. Bind loads the head into the big circle and the VIP badge into the
         * small one.
         */
        public IdentityImageView headImg;
        /**
         * Target of the picture load and of the R.id.imageid URL tag.
         */
        public ImageView imageH;
        /**
         * Always set to GONE by bind, so only imageH shows.
         */
        public ImageView imageV;
        /**
         * Title, coloured by read status and stripped of newlines.
         */
        public TextView title;
        /**
         * Share reward text, for example 1500 followed by the share suffix.
         */
        public TextView shareMoney;
        /**
         * Earnings text, the score divided by 1000 with two decimals.
         */
        public TextView zhuanMoney;
        /**
         * Like reward text.
         */
        public TextView dianXuanMoney;
        /**
         * Holds the share reward. Hidden when the share score is not positive.
         */
        public RelativeLayout fenXiangLayout;
        /**
         * Tappable earnings area with the same click action as the whole row.
         */
        public LinearLayout rightLayout;
        /**
         * Outer reward area. Hidden when both rewards are zero or negative.
         */
        public RelativeLayout zhuanLayout;
        /**
         * Holds the like reward. Hidden when the like amount is not positive.
         */
        public RelativeLayout dianXuanLayout;
        /**
         * Visit count with suffix.
         */
        public TextView visitCount;
        /**
         * Like count with suffix.
         */
        public TextView dianXuanCount;
        /**
         * Share count with suffix.
         */
        public TextView pyqCount;
        /**
         * Publisher name, red for VIP and #333333 otherwise.
         */
        public TextView publisherName;
        /**
         * Reward flag, shown only when showReward is 1.
         */
        public ImageView flag;
        /**
         * Whole-row click target.
         */
        public RelativeLayout itemLayout;
        /**
         * Publish time text, taken unchanged from getAddTime.
         */
        public TextView publishTime;
        /**
         * Promotion price, shown when isBuy is 1.
         */
        public TextView currentPrice;
        /**
         * Original price with a strike-through. setFlags in bind replaces all paint flags with
         * strike-through plus anti-alias.
         */
        public TextView oldPrice;
        /**
         * Price area, hidden unless isBuy is 1.
         */
        public LinearLayout priceLayout;
        /**
         * Link area, visible only with a visit URL.
         */
        public RelativeLayout thirdUrlLayout;
        /**
         * Link caption.
         */
        public TextView smallTitle;
        /**
         * Looked up but not set by bind.
         */
        public ImageView urlSmallPic;

        /**
         * Every id is looked up in the inflated row. Each id missing from the layout leaves its
         * field null.
         */
        public PublishMoneyOneViewHolder(View itemView) {
            // Registers the row view with RecyclerView.
            super(itemView);
            // Head and follow area.
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            // Avatar view.
            headImg = itemView.findViewById(R.id.ivHeadImg);
            // Bound picture view.
            imageH = itemView.findViewById(R.id.ivImageH);
            // Hidden picture view.
            imageV = itemView.findViewById(R.id.ivImageV);
            // Title view.
            title = itemView.findViewById(R.id.tvTitle);
            // Share reward text.
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            // Earnings text, found under the id exactly as spelled.
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            // Like reward text.
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            // Share reward area.
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            // Earnings tap area.
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            // Outer reward area.
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            // Like reward area.
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            // Visit count.
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            // Like count.
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            // Share count.
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            // Publisher name.
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            // Reward flag.
            flag = itemView.findViewById(R.id.ivFlag);
            // Whole-row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Publish time.
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            // Promotion price.
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            // Original price.
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            // Price area.
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            // Link area.
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            // Link caption.
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            // Link picture view.
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Views of the two-image promotion layout. It matches the single-image holder except for a
     * single image field loaded from getImageUrl.
     */
    public class PublishMoneyTwoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not read by bind.
         */
        public RelativeLayout headFollowLayout;
        /**
         * Two-circle avatar view.
         */
        public IdentityImageView headImg;
        /**
         * Only picture filled in this row, tagged with its URL.
         */
        public ImageView image;
        /**
         * Title coloured by read status.
         */
        public TextView title;
        /**
         * Share reward text.
         */
        public TextView shareMoney;
        /**
         * Earnings amount text.
         */
        public TextView zhuanMoney;
        /**
         * Like reward text.
         */
        public TextView dianXuanMoney;
        /**
         * Share reward area.
         */
        public RelativeLayout fenXiangLayout;
        /**
         * Earnings tap area.
         */
        public LinearLayout rightLayout;
        /**
         * Outer reward area.
         */
        public RelativeLayout zhuanLayout;
        /**
         * Like reward area.
         */
        public RelativeLayout dianXuanLayout;
        /**
         * Visit count.
         */
        public TextView visitCount;
        /**
         * Like count.
         */
        public TextView dianXuanCount;
        /**
         * Share count.
         */
        public TextView pyqCount;
        /**
         * Publisher name.
         */
        public TextView publisherName;
        /**
         * Reward flag.
         */
        public ImageView flag;
        /**
         * Row click target.
         */
        public RelativeLayout itemLayout;
        /**
         * Publish time.
         */
        public TextView publishTime;
        /**
         * Promotion price.
         */
        public TextView currentPrice;
        /**
         * Struck-through original price.
         */
        public TextView oldPrice;
        /**
         * Price area.
         */
        public LinearLayout priceLayout;
        /**
         * Link area.
         */
        public RelativeLayout thirdUrlLayout;
        /**
         * Link caption.
         */
        public TextView smallTitle;
        /**
         * Not set by bind.
         */
        public ImageView urlSmallPic;

        /**
         * Looks up every view once.
         */
        public PublishMoneyTwoViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Head area.
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            // Avatar.
            headImg = itemView.findViewById(R.id.ivHeadImg);
            // Picture view, found under ivImage.
            image = itemView.findViewById(R.id.ivImage);
            // Title.
            title = itemView.findViewById(R.id.tvTitle);
            // Share reward text.
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            // Earnings text.
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            // Like reward text.
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            // Share area.
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            // Earnings tap area.
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            // Outer reward area.
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            // Like area.
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            // Visit count.
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            // Like count.
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            // Share count.
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            // Publisher name.
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            // Reward flag.
            flag = itemView.findViewById(R.id.ivFlag);
            // Row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Publish time.
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            // Promotion price.
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            // Original price.
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            // Price area.
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            // Link area.
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            // Link caption.
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            // Link picture.
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Views of the three-image promotion layout, with three picture views filled from detail list
     * indices 0 to 2.
     */
    public class PublishMoneyThreeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not read by bind.
         */
        public RelativeLayout headFollowLayout;
        /**
         * Avatar view.
         */
        public IdentityImageView headImg;
        /**
         * First detail image.
         */
        public ImageView image1;
        /**
         * Second detail image.
         */
        public ImageView image2;
        /**
         * Third detail image.
         */
        public ImageView image3;
        /**
         * Title.
         */
        public TextView title;
        /**
         * Share reward text.
         */
        public TextView shareMoney;
        /**
         * Earnings text.
         */
        public TextView zhuanMoney;
        /**
         * Like reward text.
         */
        public TextView dianXuanMoney;
        /**
         * Share area.
         */
        public RelativeLayout fenXiangLayout;
        /**
         * Earnings tap area.
         */
        public LinearLayout rightLayout;
        /**
         * Outer reward area.
         */
        public RelativeLayout zhuanLayout;
        /**
         * Like area.
         */
        public RelativeLayout dianXuanLayout;
        /**
         * Visit count.
         */
        public TextView visitCount;
        /**
         * Like count.
         */
        public TextView dianXuanCount;
        /**
         * Share count.
         */
        public TextView pyqCount;
        /**
         * Publisher name.
         */
        public TextView publisherName;
        /**
         * Reward flag.
         */
        public ImageView flag;
        /**
         * Row layout.
         */
        public RelativeLayout itemLayout;
        /**
         * Publish time.
         */
        public TextView publishTime;
        /**
         * Promotion price.
         */
        public TextView currentPrice;
        /**
         * Original price.
         */
        public TextView oldPrice;
        /**
         * Price area.
         */
        public LinearLayout priceLayout;
        /**
         * Link area.
         */
        public RelativeLayout thirdUrlLayout;
        /**
         * Link caption.
         */
        public TextView smallTitle;
        /**
         * Not set by bind.
         */
        public ImageView urlSmallPic;

        /**
         * Looks up every view once.
         */
        public PublishMoneyThreeViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Head area.
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            // Avatar.
            headImg = itemView.findViewById(R.id.ivHeadImg);
            // First picture id.
            image1 = itemView.findViewById(R.id.ivImage1);
            // Second picture id.
            image2 = itemView.findViewById(R.id.ivImage2);
            // Third picture id.
            image3 = itemView.findViewById(R.id.ivImage3);
            // Title.
            title = itemView.findViewById(R.id.tvTitle);
            // Share reward text.
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            // Earnings text.
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            // Like reward text.
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            // Share area.
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            // Earnings tap area.
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            // Outer reward area.
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            // Like area.
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            // Visit count.
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            // Like count.
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            // Share count.
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            // Publisher name.
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            // Reward flag.
            flag = itemView.findViewById(R.id.ivFlag);
            // Row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Publish time.
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            // Promotion price.
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            // Original price.
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            // Price area.
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            // Link area.
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            // Link caption.
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            // Link picture.
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Views of the promotion layout without pictures. It has no picture field, so onViewRecycled
     * has nothing to reset for it.
     */
    public class PublishMoneyNoneViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not read by bind.
         */
        public RelativeLayout headFollowLayout;
        /**
         * Avatar view.
         */
        public IdentityImageView headImg;
        /**
         * Title.
         */
        public TextView title;
        /**
         * Share reward text.
         */
        public TextView shareMoney;
        /**
         * Earnings text, which can read 赚0元 in this row.
         */
        public TextView zhuanMoney;
        /**
         * Like reward text.
         */
        public TextView dianXuanMoney;
        /**
         * Share area.
         */
        public RelativeLayout fenXiangLayout;
        /**
         * Earnings tap area. Hidden here when there is only a like reward.
         */
        public LinearLayout rightLayout;
        /**
         * Outer reward area.
         */
        public RelativeLayout zhuanLayout;
        /**
         * Like area.
         */
        public RelativeLayout dianXuanLayout;
        /**
         * Visit count.
         */
        public TextView visitCount;
        /**
         * Like count.
         */
        public TextView dianXuanCount;
        /**
         * Share count.
         */
        public TextView pyqCount;
        /**
         * Publisher name.
         */
        public TextView publisherName;
        /**
         * Reward flag.
         */
        public ImageView flag;
        /**
         * Row click target.
         */
        public RelativeLayout itemLayout;
        /**
         * Publish time.
         */
        public TextView publishTime;
        /**
         * Promotion price.
         */
        public TextView currentPrice;
        /**
         * Original price.
         */
        public TextView oldPrice;
        /**
         * Price area.
         */
        public LinearLayout priceLayout;
        /**
         * Link area.
         */
        public RelativeLayout thirdUrlLayout;
        /**
         * Link caption.
         */
        public TextView smallTitle;
        /**
         * Not set by bind.
         */
        public ImageView urlSmallPic;

        /**
         * Looks up every view once.
         */
        public PublishMoneyNoneViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Head area.
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            // Avatar.
            headImg = itemView.findViewById(R.id.ivHeadImg);
            // Title.
            title = itemView.findViewById(R.id.tvTitle);
            // Share reward text.
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            // Earnings text.
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            // Like reward text.
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            // Share area.
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            // Earnings tap area.
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            // Outer reward area.
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            // Like area.
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            // Visit count.
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            // Like count.
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            // Share count.
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            // Publisher name.
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            // Reward flag.
            flag = itemView.findViewById(R.id.ivFlag);
            // Row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Publish time.
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            // Promotion price.
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            // Original price.
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            // Price area.
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            // Link area.
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            // Link caption.
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            // Link picture.
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Holder for the product row. title is a tag-capable text view filled with setTags.
     */
    public class ProductMoneyOneViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row click target.
         */
        public RelativeLayout itemLayout;
        /**
         * Not read by bind.
         */
        public RelativeLayout headFollowLayout;
        /**
         * Avatar view with badge circle.
         */
        public IdentityImageView headImg;
        /**
         * Publisher name.
         */
        public TextView publisherName;
        /**
         * Publish time.
         */
        public TextView publishTime;
        /**
         * Hidden on the viewer's own posts. Its background follows mutualFans.
         */
        public Button followButton;
        /**
         * Product picture, tagged with its URL and never reset on recycle.
         */
        public ImageView image;
        /**
         * Receives the title together with the reward tag list.
         */
        public HomePageTagTextView title;
        /**
         * Current product price.
         */
        public TextView currentPrice;
        /**
         * Original product price with a ¥ prefix, without strike-through here.
         */
        public TextView oldPrice;
        /**
         * Buyer count with a suffix.
         */
        public TextView buyerCount;

        /**
         * Looks up every view once.
         */
        public ProductMoneyOneViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Head area.
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            // Avatar.
            headImg = itemView.findViewById(R.id.ivHeadImg);
            // Publisher name.
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            // Publish time.
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            // Follow button.
            followButton = itemView.findViewById(R.id.btnFollow);
            // Product picture.
            image = itemView.findViewById(R.id.ivImage);
            // Tag title.
            title = itemView.findViewById(R.id.tvTitle);
            // Current price.
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            // Original price.
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            // Buyer count.
            buyerCount = itemView.findViewById(R.id.tvBuyerCount);
        }
    }

    /**
     * Holder for type 6. It looks up no views, and bind leaves it as inflated.
     */
    public class ProductMoneyThreeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only registers the row view.
         */
        public ProductMoneyThreeViewHolder(View itemView) {
            // Base registration.
            super(itemView);
        }
    }

    /**
     * Holder for type 7. It looks up no views.
     */
    public class ProductNormalOneViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only registers the row view.
         */
        public ProductNormalOneViewHolder(View itemView) {
            // Base registration.
            super(itemView);
        }
    }

    /**
     * Holder for type 8. It looks up no views.
     */
    public class ProductNormalThreeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only registers the row view.
         */
        public ProductNormalThreeViewHolder(View itemView) {
            // Base registration.
            super(itemView);
        }
    }

    /**
     * Views of the video row: the tag title, the cover and the chip container.
     */
    public class InfoVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row click target.
         */
        public RelativeLayout itemLayout;
        /**
         * Not read by bind.
         */
        public LinearLayout titleImageLayout;
        /**
         * Receives the title together with the reward tag list.
         */
        public HomePageTagTextView title;
        /**
         * Not read by bind.
         */
        public FrameLayout videoCoverLayout;
        /**
         * Cover picture, tagged with its URL and reset on recycle.
         */
        public ImageView coverImage;
        /**
         * Not read by bind.
         */
        public LinearLayout tagLayout;
        /**
         * Wrapping chip container. It is emptied on every bind and refilled only while it has no
         * tag.
         */
        public WordWrapView topFlag;

        /**
         * Looks up every view once.
         */
        public InfoVideoViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Title and image area.
            titleImageLayout = itemView.findViewById(R.id.llTitleImageLayout);
            // Tag title.
            title = itemView.findViewById(R.id.tvTitle);
            // Cover frame.
            videoCoverLayout = itemView.findViewById(R.id.flVideoCoverLayout);
            // Cover picture.
            coverImage = itemView.findViewById(R.id.ivCoverImage);
            // Tag area.
            tagLayout = itemView.findViewById(R.id.llTagLayout);
            // Chip container, found under the id exactly as spelled.
            topFlag = itemView.findViewById(R.id.tvTopFlag5);
        }
    }

    /**
     * Holder for ad rows. Its only view is the container that receives the ad View from the list.
     */
    public class InfoAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds at most one ad, because bind removes old children before adding.
         */
        public ViewGroup adContainer;

        /**
         * Looks up the container once.
         */
        public InfoAdViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Container found under adContainer.
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    /**
     * Views of the VIP video row: avatar, name, time, follow button and cover.
     */
    public class VipVideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row click target.
         */
        public RelativeLayout itemLayout;
        /**
         * Avatar view with badge circle.
         */
        public IdentityImageView headImg;
        /**
         * Publisher name.
         */
        public TextView publisherName;
        /**
         * Publish time.
         */
        public TextView publishTime;
        /**
         * Follow button. This row binds no click listener to it.
         */
        public Button followButton;
        /**
         * Cover picture, reset on recycle.
         */
        public ImageView coverImage;

        /**
         * Looks up every view once.
         */
        public VipVideoViewHolder(View itemView) {
            // Registers the row view.
            super(itemView);
            // Row layout.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            // Avatar.
            headImg = itemView.findViewById(R.id.ivHeadImg);
            // Publisher name.
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            // Publish time.
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            // Follow button.
            followButton = itemView.findViewById(R.id.btnFollow);
            // Cover picture.
            coverImage = itemView.findViewById(R.id.ivCoverImage);
        }
    }

    /**
     * Implemented by the host to act on row taps. The adapter only records read statuses and
     * rebinds rows. Opening screens and changing follow state happen in the implementation.
     */
    public interface ItemActionListener {
        /**
         * Called from VIP video rows with the cover URL and the entry's details string.
         */
        void onVipVideoClick(String coverImage, String videoUrl);

        /**
         * Called from video rows after the read status is saved, with the publish id, cover,
         * title, details string and share reward score.
         */
        void onVideoClick(int id, String coverImage, String publishTitle, String videoUrl, int merchantRewardScore);

        /**
         * Called from goods rows with the adapter position and the current mutualFans value.
         */
        void onFollowClick(int position, int type);

        /**
         * Called from promotion and goods rows with the information type and publish id, after the
         * read status is saved.
         */
        void onInfoClick(int infoType, int id);
    }
}

/*
 * Feeds a home-page RecyclerView from one mixed list whose elements are either ready-made ad Views
 * or HomeData.PromotePublishListEntity posts. getItemViewType picks a row type from a post's image
 * count, or the ad type for a View, and onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder fills in the title read state, the VIP avatar, prices, the outbound
 * link, reward figures, counters and Glide images. A row click stores a read status in AppDatabase
 * and then reports the post to the OnPublishClickListener. Each image view's R.id.imageid tag
 * remembers its loaded URL, and onViewRecycled clears those tags, Glide loads and ad containers.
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
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The adapter keeps the caller's list by reference, and every callback indexes it directly. Any
 * change to that list must be followed by a notify call on the adapter so RecyclerView re-queries
 * counts, types and bindings.
 */
public class NewHomePageRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating layouts, for Glide requests and for starting activities. The bind code
     * casts it to Activity, so it must be an Activity instance.
     */
    public Context context;
    /**
     * Each element must be either a View, which becomes an ad row, or a
     * HomeData.PromotePublishListEntity. getItemViewType casts anything that is not a View to the
     * entity type.
     */
    public List<Object> items;
    /**
     * Must be set through setListener before a row can be clicked, since every row click handler
     * calls it directly.
     */
    public OnPublishClickListener listener;
    /**
     * Read once from AppDatabase when the adapter is built. Nothing in this class assigns it
     * again.
     */
    public UserBean user;
    /**
     * Stores the given list as is, with no copy, and loads the saved user for this context from
     * AppDatabase.
     */
    public NewHomePageRecyclerViewAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
        // The user lookup runs on the constructing thread as part of adapter creation.
        this.user = AppDatabase.getUser(context);
    }

    /**
     * Only swaps the backing list reference and does not notify RecyclerView. The caller has to
     * call notifyDataSetChanged, or a narrower notify method, afterwards.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Replaces the single click listener. The row click handlers read this field when a click
     * happens, so a new listener also takes effect for rows that are already bound.
     */
    public void setListener(OnPublishClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the mixed list, ads included, so items must be non-null
        // whenever RecyclerView asks.
        return items.size();
    }

    /**
     * Maps each element to one of the five row types that onCreateViewHolder handles. An ad View
     * gives 4. A post gives 0 when its image detail list is null or empty, 1 for one image, 2 for
     * two and 3 for three or more. For example, a post with five image details yields 3, and the
     * three-image binder then shows only the first three.
     */
    @Override
    public int getItemViewType(int position) {
         if (items.get(position) instanceof View) {
            // The View check comes first because an ad element has no image list and cannot be
            // cast to the entity type.
            return 4;
        } else {
            // The null test runs before isEmpty, so a post without image details falls to type 0
            // instead of failing on the call.
            if (((HomeData.PromotePublishListEntity) items.get(position)).getImageDetailList() == null || ((HomeData.PromotePublishListEntity) items.get(position)).getImageDetailList().isEmpty()) {
                // 没有图片
                return 0;
            } else {
                // 1张图
                if (((HomeData.PromotePublishListEntity) items.get(position)).getImageDetailList().size() == 1) {
                    return 1;
                    // 2张图
                } else if (((HomeData.PromotePublishListEntity) items.get(position)).getImageDetailList().size() == 2) {
                    // Exactly two entries selects the two-image layout.
                    return 2;
                } else if (((HomeData.PromotePublishListEntity) items.get(position)).getImageDetailList().size() >= 3) {
                    // Type 3 guarantees at least three entries in the image detail list, which the
                    // three-image binder relies on when it reads indexes 0, 1 and 2.
                    return 3;
                }
                return 1;
            }
        }
    }

    /**
     * Dispatches on the concrete holder class rather than on the view type, and casts the element
     * at position to what that holder needs. Each optional view is set explicitly to visible or
     * gone on every path, because holders are reused. Otherwise a value left over from a previous
     * row would stay on screen. The position captured by the click listeners is the one passed to
     * this bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // One-image row. onCreateViewHolder builds this holder only for view type 1, which
        // getItemViewType gives only to posts with exactly one image detail, so the element here
        // is always a post.
        if (holder instanceof PublishMoneyOneViewHolder) {//1图
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity)items.get(position);
            //显示已读信息
            List<InfoReadStatus> readStatuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // A post counts as read when AppDatabase returns at least one status stored under its
            // publish id in string form. Null and an empty list both mean unread and give the
            // darker title color, and any stored status gives the grey one. The click handlers
            // below write that status, so the grey appears the next time the row is bound.
            if (readStatuses == null || readStatuses.isEmpty()) {
                ((PublishMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            } else {
                ((PublishMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            }
            // Glide.with throws for an Activity that is already destroyed, so all avatar work is
            // skipped in that case. The text fields further down are still bound either way.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Only the value 1 marks a VIP, and any other value gets the plain styling. Both
                // paths set the border color, the border width of 6 and the name color, so a
                // reused holder loses the previous row's styling.
                if (item.getIsVip() == 1) {
                    ((PublishMoneyOneViewHolder) holder).headImage.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyOneViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyOneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ((PublishMoneyOneViewHolder) holder).headImage.setBorderColor(R.color.white);
                    ((PublishMoneyOneViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyOneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                }
                // A non-empty head image is loaded over the network. A null or empty one falls
                // back to the bundled default avatar, and in that case no disk-cache options
                // are set.
                Glide.with(context).clear(((PublishMoneyOneViewHolder) holder).headImage.getSmallCircleImageView());
                // The small circle view was cleared just before this test, so a VIP badge left by
                // a recycled row disappears unless this post is itself a VIP and loads the badge
                // again.
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    // Paths that do not start with "http" are treated as relative and prefixed
                    // with ApiUrls.imageBaseUrl. The "http" test also matches "https". If
                    // the load fails, the default avatar is shown.
                    Glide.with(context).load(item.getPublishUserHeadImage().startsWith("http")?item.getPublishUserHeadImage():ApiUrls.imageBaseUrl + item.getPublishUserHeadImage()).dontAnimate().error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).thumbnail(0.2f).into(((PublishMoneyOneViewHolder) holder).headImage.getBigCircleImageView());
                    // The VIP badge goes into the small circle view, paired with
                    // setRadiusScale(0.48f). dontTransform keeps the badge drawable free of any
                    // transformation.
                    if (item.getIsVip() == 1) {
                        // The badge is a bundled drawable, but it still uses the same resource
                        // disk-cache setting as the avatar request above.
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).dontTransform().thumbnail(0.2f).into(((PublishMoneyOneViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyOneViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                } else {
                    // The default avatar is bundled with the app, so this request carries no error
                    // fallback.
                    Glide.with(context).load(R.drawable.img_default_user_head).dontAnimate().thumbnail(0.2f).into(((PublishMoneyOneViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        // This is the same badge request as in the non-empty branch, only without
                        // the cache options.
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().dontTransform().thumbnail(0.2f).into(((PublishMoneyOneViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyOneViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyOneViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyOneViewHolder) holder).publishTime.setText(item.getAddTime());
            // Only an isBuy value of 1 shows the price block, with the promotion price as bare
            // text and the original price after a fixed label. Any other value hides the whole
            // block. setFlags replaces all paint flags of the old-price view with anti-aliasing
            // plus strike-through.
            if (item.getIsBuy() == 1) {
                ((PublishMoneyOneViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyOneViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                //加中横线
                ((PublishMoneyOneViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyOneViewHolder) holder).oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                ((PublishMoneyOneViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            // An empty or null visit URL hides the link row. Otherwise the row shows the link
            // title, or a fixed fallback caption when the title is null or empty, and opens the
            // URL on click.
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyOneViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                // TextUtils.isEmpty already treats null as empty, so either check alone selects
                // the fallback caption for a missing title.
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyOneViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyOneViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyOneViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyOneViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The web screen gets the URL under EXTRA_URL, an empty EXTRA_TITLE and
                        // EXTRA_SHARE set to false. Starting it from the adapter's context needs
                        // no new-task flag because that context is an Activity.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        context.startActivity(intent);
                    }
                });
            }
            // The reward area appears when either the merchant reward score or the like amount is
            // positive. When neither is, it is hidden. Inside it, the share line and the like line
            // each show only for their own positive value.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                //有赚或者点宣
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyOneViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyOneViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);
                    // The reward score is shown as a yuan figure by dividing it by 1000 and
                    // formatting it to two decimals. A score of 1234 gives 1.234, printed as 1.23,
                    // so the caption reads as earning 1.23.
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    // Casting before dividing keeps the fraction for a whole-number score. Without
                    // the cast, 1234 / 1000 would give 1.
                    float coin = (float) item.getMerchantRewardScore() / 1000;
                    // The pattern 0.00 always prints two decimals and at least one integer digit,
                    // so a score of 500 shows as 0.50.
                    String user_money = df.format(coin);//返回的是String类型
                    ((PublishMoneyOneViewHolder) holder).zhuanMoney.setText("赚" + user_money + "元");
                    ((PublishMoneyOneViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyOneViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyOneViewHolder) holder).zhuanMoney.setText("赚先先贝");
                    ((PublishMoneyOneViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // The like line is decided independently of the reward score. A post with a zero
                // score and a positive like amount shows only the like line, next to the generic
                // earn caption set above.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyOneViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyOneViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyOneViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyOneViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                //没有赚点宣
                ((PublishMoneyOneViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyOneViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyOneViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyOneViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyOneViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));
            // The one-image row uses only the horizontal image view, and the vertical one is
            // hidden on every bind.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // The image comes from the post's own image URL field, not from its image detail
                // list. It must be non-null because equals is called on it next.
                String imageUrl = item.getImageUrl();
                ((PublishMoneyOneViewHolder) holder).imageH.setVisibility(View.VISIBLE);
                ((PublishMoneyOneViewHolder) holder).imageV.setVisibility(View.GONE);
                // The corner radius is 4 dp converted to device pixels, and all four corner flags
                // are passed as false.
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
                transformation.setCorners(false, false, false, false);
                // The URL stored under R.id.imageid records what this view last loaded. When it
                // matches, Glide is skipped entirely, so scrolling the same row back into view
                // does not refetch or flash. A null tag never equals a URL, so a newly created
                // view always loads.
                if (!imageUrl.equals((String) ((PublishMoneyOneViewHolder) holder).imageH.getTag(R.id.imageid))) {
                    ((PublishMoneyOneViewHolder) holder).imageH.setTag(R.id.imageid, imageUrl);
                    // override(108, 75) asks Glide for a 108 by 75 pixel result, to which the
                    // rounded-corner transformation is then applied. Relative paths get
                    // ApiUrls.imageBaseUrl in front, as the avatar does.
                    Glide.with(context).load(imageUrl.startsWith("http")?imageUrl:ApiUrls.imageBaseUrl + imageUrl).override(108, 75).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(transformation).thumbnail(0.2f).into(((PublishMoneyOneViewHolder) holder).imageH);
                }
            }
            ((PublishMoneyOneViewHolder) holder).flag.setVisibility(item.getShowReward()==1?View.VISIBLE:View.GONE);
            ((PublishMoneyOneViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Stores the read status before calling the listener, so whatever the listener
                // opens already finds this post marked as read. The id is saved in string form,
                // matching the lookup at the top of this branch.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    // Reports the post's information type, its publish id and the position this
                    // row was bound at.
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
            ((PublishMoneyOneViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // The right-hand reward area repeats the row click, so tapping it opens the same
                // post and marks it read the same way.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
        } else if (holder instanceof PublishMoneyNoneViewHolder) {
            // Text-only row for posts whose image detail list is null or empty. It follows the
            // one-image steps except that there is no content image, and the zero-score reward
            // case is handled differently.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity)items.get(position);
            //显示已读信息
            List<InfoReadStatus> readStatuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // The read-state coloring works as in the one-image row: a null or empty status list
            // counts as unread.
            if (readStatuses == null || readStatuses.isEmpty()) {
                ((PublishMoneyNoneViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            } else {
                ((PublishMoneyNoneViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            }
            // This is the same destroyed-Activity guard, since every Glide.with call in this block
            // would throw once the Activity is gone.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // The VIP styling is reset on both paths here too, so recycling a VIP row into a
                // plain one restores the white border and darker name color.
                if (item.getIsVip() == 1) {
                    ((PublishMoneyNoneViewHolder) holder).headImage.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyNoneViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyNoneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ((PublishMoneyNoneViewHolder) holder).headImage.setBorderColor(R.color.white);
                    ((PublishMoneyNoneViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyNoneViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                }
                // The badge view is cleared before any load, so a non-VIP post bound into a holder
                // that last showed a VIP does not keep the badge.
                Glide.with(context).clear(((PublishMoneyNoneViewHolder) holder).headImage.getSmallCircleImageView());
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    Glide.with(context).load(item.getPublishUserHeadImage().startsWith("http")?item.getPublishUserHeadImage():ApiUrls.imageBaseUrl + item.getPublishUserHeadImage()).dontAnimate().error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).thumbnail(0.2f).into(((PublishMoneyNoneViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        // The badge and the radius scale are applied only when isVip is 1, after
                        // the avatar request has been issued.
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).dontTransform().thumbnail(0.2f).into(((PublishMoneyNoneViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyNoneViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                } else {
                    // A missing avatar path loads the bundled default directly, with no network
                    // request.
                    Glide.with(context).load(R.drawable.img_default_user_head).dontAnimate().thumbnail(0.2f).into(((PublishMoneyNoneViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().dontTransform().thumbnail(0.2f).into(((PublishMoneyNoneViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyNoneViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyNoneViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyNoneViewHolder) holder).publishTime.setText(item.getAddTime());
            // The price block is shown only when isBuy is exactly 1, and is hidden for every other
            // value so a recycled holder does not keep an old price.
            if (item.getIsBuy() == 1) {
                ((PublishMoneyNoneViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyNoneViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                //加中横线
                ((PublishMoneyNoneViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyNoneViewHolder) holder).oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                ((PublishMoneyNoneViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyNoneViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            // The link row is hidden for an empty or null visit URL and otherwise gets a caption
            // and a click handler.
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyNoneViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyNoneViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyNoneViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyNoneViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyNoneViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    // The handler reads the URL from the post captured at bind time. Each later
                    // bind of this holder installs a new handler with its own post.
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        context.startActivity(intent);
                    }
                });
            }
            // The reward rules match the image rows except when the reward score is not positive.
            // Here the caption then reads as zero yuan and the right-hand area is hidden, so its
            // click handler cannot be reached in that case.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                //有赚或者点宣
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyNoneViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyNoneViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    // This is the same conversion as in the other rows: a score of 20000 gives
                    // 20.0, printed as 20.00.
                    float coin = (float) item.getMerchantRewardScore() / 1000;
                    String user_money = df.format(coin);//返回的是String类型
                    ((PublishMoneyNoneViewHolder) holder).zhuanMoney.setText("赚" + user_money + "元");
                    ((PublishMoneyNoneViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyNoneViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyNoneViewHolder) holder).zhuanMoney.setText("赚0元");
                    ((PublishMoneyNoneViewHolder) holder).rightLayout.setVisibility(View.GONE);
                }
                // The like line shows only for a positive like amount, regardless of the reward
                // score.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyNoneViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyNoneViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyNoneViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyNoneViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                //没有赚点宣
                ((PublishMoneyNoneViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyNoneViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyNoneViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyNoneViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyNoneViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));
            ((PublishMoneyNoneViewHolder) holder).flag.setVisibility(item.getShowReward()==1?View.VISIBLE:View.GONE);
            ((PublishMoneyNoneViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Stores the read status first, then notifies the listener with the bind-time
                // position.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
            ((PublishMoneyNoneViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // Reachable only while the right-hand area is visible, which in this row requires
                // a positive reward score.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
        } else if (holder instanceof PublishMoneyTwoViewHolder) {//2图
            // Two-image row. It binds the same header, price, link, reward and counter fields as
            // the one-image row, followed by a single image view.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity)items.get(position);
            //显示已读信息
            List<InfoReadStatus> readStatuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            if (readStatuses == null || readStatuses.isEmpty()) {
                ((PublishMoneyTwoViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            } else {
                ((PublishMoneyTwoViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            }
            // The avatar block is skipped when the Activity is destroyed, for the same Glide
            // reason as above.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                if (item.getIsVip() == 1) {
                    ((PublishMoneyTwoViewHolder) holder).headImage.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyTwoViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyTwoViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ((PublishMoneyTwoViewHolder) holder).headImage.setBorderColor(R.color.white);
                    ((PublishMoneyTwoViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyTwoViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                }
                // Clearing the badge first lets the following VIP test decide alone whether a
                // badge is shown.
                Glide.with(context).clear(((PublishMoneyTwoViewHolder) holder).headImage.getSmallCircleImageView());
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    Glide.with(context).load(item.getPublishUserHeadImage().startsWith("http")?item.getPublishUserHeadImage():ApiUrls.imageBaseUrl + item.getPublishUserHeadImage()).dontAnimate().error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).thumbnail(0.2f).into(((PublishMoneyTwoViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).dontTransform().thumbnail(0.2f).into(((PublishMoneyTwoViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyTwoViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                } else {
                    Glide.with(context).load(R.drawable.img_default_user_head).dontAnimate().thumbnail(0.2f).into(((PublishMoneyTwoViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().dontTransform().thumbnail(0.2f).into(((PublishMoneyTwoViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyTwoViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyTwoViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyTwoViewHolder) holder).publishTime.setText(item.getAddTime());
            // The price block follows the same isBuy equal to 1 rule, and the old price gets the
            // same strike-through flags.
            if (item.getIsBuy() == 1) {
                ((PublishMoneyTwoViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyTwoViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                //加中横线
                ((PublishMoneyTwoViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyTwoViewHolder) holder).oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                ((PublishMoneyTwoViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyTwoViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            // The link row is shown only for a non-empty visit URL.
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyTwoViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyTwoViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyTwoViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyTwoViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyTwoViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The web screen receives the same three extras as in the other rows.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        context.startActivity(intent);
                    }
                });
            }
            // Reward area: shown when the score or the like amount is positive. When the score is
            // not positive, the right-hand area stays visible here with the generic caption.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                //有赚或者点宣
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyTwoViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyTwoViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    // This is the same division by 1000: a score of 999 gives 0.999, which
                    // two-decimal formatting rounds to 1.00.
                    float coin = (float) item.getMerchantRewardScore() / 1000;
                    String user_money = df.format(coin);//返回的是String类型
                    ((PublishMoneyTwoViewHolder) holder).zhuanMoney.setText("赚" + user_money + "元");
                    ((PublishMoneyTwoViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyTwoViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyTwoViewHolder) holder).zhuanMoney.setText("赚先先贝");
                    ((PublishMoneyTwoViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // The like line is controlled separately, by the like amount alone.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyTwoViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyTwoViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyTwoViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyTwoViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                //没有赚点宣
                ((PublishMoneyTwoViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyTwoViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyTwoViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyTwoViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyTwoViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));
            // The transformation is created on every bind, before the destroyed-Activity check,
            // and used by the single image request below.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
            transformation.setCorners(false, false, false, false);
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Only the post's main image URL is shown, although this row type is chosen
                // because the image detail list has exactly two entries.
                String imageUrl1 = item.getImageUrl();
                // The tag comparison skips reloading when this view already shows the same URL.
                // onViewRecycled resets the tag to an empty string, so a recycled view loads
                // again.
                if (!imageUrl1.equals((String) ((PublishMoneyTwoViewHolder) holder).image.getTag(R.id.imageid))) {
                    ((PublishMoneyTwoViewHolder) holder).image.setTag(R.id.imageid, imageUrl1);
                    // This uses the same size, cache and thumbnail options as the one-image row,
                    // with the rounded-corner transformation applied.
                    Glide.with(context).load(imageUrl1.startsWith("http")?imageUrl1:ApiUrls.imageBaseUrl + imageUrl1).override(108, 75).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(transformation).thumbnail(0.2f).into(((PublishMoneyTwoViewHolder) holder).image);
                }
            }
            ((PublishMoneyTwoViewHolder) holder).flag.setVisibility(item.getShowReward() == 1 ? View.VISIBLE : View.GONE);
            ((PublishMoneyTwoViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Stores the read status, then reports the post to the listener.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
            ((PublishMoneyTwoViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // The right-hand reward area behaves exactly like a tap on the row body.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
        } else if (holder instanceof PublishMoneyThreeViewHolder) {//3图
            // Three-image row for posts whose image detail list has three or more entries. Only
            // the first three entries are shown.
            final HomeData.PromotePublishListEntity item = (HomeData.PromotePublishListEntity)items.get(position);
            //显示已读信息
            List<InfoReadStatus> readStatuses = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            // Read posts get the grey title, and unread ones the darker color.
            if (readStatuses == null || readStatuses.isEmpty()) {
                ((PublishMoneyThreeViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            } else {
                ((PublishMoneyThreeViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            }
            // The avatar and VIP styling are skipped entirely for a destroyed Activity.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                if (item.getIsVip() == 1) {
                    ((PublishMoneyThreeViewHolder) holder).headImage.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyThreeViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyThreeViewHolder) holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ((PublishMoneyThreeViewHolder) holder).headImage.setBorderColor(R.color.white);
                    ((PublishMoneyThreeViewHolder) holder).headImage.setBorderWidth(6);
                    ((PublishMoneyThreeViewHolder) holder).publisherName.setTextColor(Color.parseColor("#333333"));
                }
                // The badge view is emptied before the VIP test, so only VIP posts end up with a
                // badge.
                Glide.with(context).clear(((PublishMoneyThreeViewHolder) holder).headImage.getSmallCircleImageView());
                if (!TextUtils.isEmpty(item.getPublishUserHeadImage())) {
                    Glide.with(context).load(item.getPublishUserHeadImage().startsWith("http")?item.getPublishUserHeadImage():ApiUrls.imageBaseUrl + item.getPublishUserHeadImage()).dontAnimate().error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).dontTransform().thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyThreeViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                } else {
                    Glide.with(context).load(R.drawable.img_default_user_head).dontAnimate().thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).headImage.getBigCircleImageView());
                    if (item.getIsVip() == 1) {
                        Glide.with(context).load(R.drawable.icon_head_vip_logo).dontAnimate().dontTransform().thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).headImage.getSmallCircleImageView());
                        ((PublishMoneyThreeViewHolder) holder).headImage.setRadiusScale(0.48f);
                    }
                }
            }
            ((PublishMoneyThreeViewHolder) holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyThreeViewHolder) holder).publishTime.setText(item.getAddTime());
            // The price block is shown only for isBuy equal to 1.
            if (item.getIsBuy() == 1) {
                ((PublishMoneyThreeViewHolder) holder).currentPrice.setText("" + item.getPromotionPrice());
                ((PublishMoneyThreeViewHolder) holder).oldPrice.setText("原价￥" + item.getOriginalPrice());
                //加中横线
                ((PublishMoneyThreeViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
                ((PublishMoneyThreeViewHolder) holder).oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                ((PublishMoneyThreeViewHolder) holder).priceLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyThreeViewHolder) holder).priceLayout.setVisibility(View.GONE);
            }
            // The link row follows the same visit URL rules as the other rows.
            if (TextUtils.isEmpty(item.getVisitUrl())) {
                ((PublishMoneyThreeViewHolder) holder).thirdUrlLayout.setVisibility(View.GONE);
            } else {
                if (item.getVisitUrlTitle() != null && !TextUtils.isEmpty(item.getVisitUrlTitle())) {
                    ((PublishMoneyThreeViewHolder) holder).smallTitle.setText(item.getVisitUrlTitle());
                } else {
                    ((PublishMoneyThreeViewHolder) holder).smallTitle.setText("查看详细链接内容");
                }
                ((PublishMoneyThreeViewHolder) holder).thirdUrlLayout.setVisibility(View.VISIBLE);
                ((PublishMoneyThreeViewHolder) holder).thirdUrlLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the web screen for the URL of the post bound to this holder.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_URL", item.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE", false);
                        context.startActivity(intent);
                    }
                });
            }
            // The reward area is shown when the score or the like amount is positive, with the
            // same generic caption as the one-image row when the score is not.
            if (item.getMerchantRewardScore() > 0 || item.getGiveLikeAmount() > 0) {
                //有赚或者点宣
                if (item.getMerchantRewardScore() > 0) {
                    ((PublishMoneyThreeViewHolder) holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                    ((PublishMoneyThreeViewHolder) holder).fenXiangLayout.setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                    // The same conversion applies: a score of 50 gives 0.05, printed as 0.05.
                    float coin = (float) item.getMerchantRewardScore() / 1000;
                    String user_money = df.format(coin);//返回的是String类型
                    ((PublishMoneyThreeViewHolder) holder).zhuanMoney.setText("赚" + user_money + "元");
                    ((PublishMoneyThreeViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyThreeViewHolder) holder).fenXiangLayout.setVisibility(View.GONE);
                    ((PublishMoneyThreeViewHolder) holder).zhuanMoney.setText("赚先先贝");
                    ((PublishMoneyThreeViewHolder) holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // The like line shows only for a positive like amount.
                if (item.getGiveLikeAmount() > 0) {
                    ((PublishMoneyThreeViewHolder) holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                    ((PublishMoneyThreeViewHolder) holder).dianXuanLayout.setVisibility(View.VISIBLE);
                } else {
                    ((PublishMoneyThreeViewHolder) holder).dianXuanLayout.setVisibility(View.GONE);
                }
                ((PublishMoneyThreeViewHolder) holder).zhuanLayout.setVisibility(View.VISIBLE);
            } else {
                //没有赚点宣
                ((PublishMoneyThreeViewHolder) holder).zhuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyThreeViewHolder) holder).visitCount.setText(item.getVisitCount() + " 浏览");
            ((PublishMoneyThreeViewHolder) holder).dianXuanCount.setText(item.getGiveLikeCount() + " 点宣");
            ((PublishMoneyThreeViewHolder) holder).pyqCount.setText(item.getShareCount() + " 分享");
            ((PublishMoneyThreeViewHolder) holder).title.setText(item.getPublishName().replace("\n", ""));
            // One transformation object is shared by the three image requests of this row.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
            transformation.setCorners(false, false, false, false);
            // All three image loads sit behind the destroyed-Activity guard, because each one
            // calls Glide.with.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                // Indexes 0 to 2 exist because getItemViewType returns type 3 only for lists of
                // size three or more, and this holder is created only for type 3.
                String imageUrl1 = item.getImageDetailList().get(0).getImageUrl();
                String imageUrl2 = item.getImageDetailList().get(1).getImageUrl();
                String imageUrl3 = item.getImageDetailList().get(2).getImageUrl();
                // Each view is checked against its own tag, so only images whose URL changed are
                // requested again. If one of the three URLs differs from the last bind, one
                // request is made.
                if (!imageUrl1.equals((String) ((PublishMoneyThreeViewHolder) holder).image1.getTag(R.id.imageid))) {
                    ((PublishMoneyThreeViewHolder) holder).image1.setTag(R.id.imageid, imageUrl1);
                    // Each view's tag is updated before its request, so a rebind while the load is
                    // still running sees the new URL and does not start it twice.
                    Glide.with(context).load(imageUrl1.startsWith("http")?imageUrl1:ApiUrls.imageBaseUrl + imageUrl1).override(108, 75).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(transformation).thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).image1);
                }
                if (!imageUrl2.equals((String) ((PublishMoneyThreeViewHolder) holder).image2.getTag(R.id.imageid))) {
                    ((PublishMoneyThreeViewHolder) holder).image2.setTag(R.id.imageid, imageUrl2);
                    // The second image uses the same options as the first and its own tag.
                    Glide.with(context).load(imageUrl2.startsWith("http")?imageUrl2:ApiUrls.imageBaseUrl + imageUrl2).override(108, 75).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(transformation).thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).image2);
                }
                if (!imageUrl3.equals((String) ((PublishMoneyThreeViewHolder) holder).image3.getTag(R.id.imageid))) {
                    ((PublishMoneyThreeViewHolder) holder).image3.setTag(R.id.imageid, imageUrl3);
                    // The third image completes the row. Entries beyond the third are ignored.
                    Glide.with(context).load(imageUrl3.startsWith("http")?imageUrl3:ApiUrls.imageBaseUrl + imageUrl3).override(108, 75).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).transform(transformation).thumbnail(0.2f).into(((PublishMoneyThreeViewHolder) holder).image3);
                }
            }
            ((PublishMoneyThreeViewHolder) holder).flag.setVisibility(item.getShowReward()==1?View.VISIBLE:View.GONE);
            ((PublishMoneyThreeViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                // Stores the read status for this post and reports it to the listener.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
            ((PublishMoneyThreeViewHolder) holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // Tapping the reward area opens the post just as a tap on the row does.
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    listener.onPublishClick(item.getInformationType(), item.getPublishId(), position);
                }
            });
        } else if (holder instanceof InfoAdViewHolder) {
            // 先判断当前 container 里面是不是已经是当前这个 adView
            final View adView = (View) items.get(position);
            // Returning early when this exact View, compared by reference, is already the
            // container's first child keeps the ad attached without a remove-and-add cycle.
            if (((InfoAdViewHolder) holder).getAdContainer().getChildCount() > 0 &&
                    ((InfoAdViewHolder) holder).getAdContainer().getChildAt(0) == adView) {
                return;
            }
            // add to container
            if (((InfoAdViewHolder) holder).getAdContainer().getChildCount() > 0) {
                ((InfoAdViewHolder) holder).getAdContainer().removeAllViews();
            }
            // A View can have only one parent, and addView throws if it already has one. The ad is
            // therefore detached from wherever it was last shown, which can be another holder's
            // container.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            ((InfoAdViewHolder) holder).getAdContainer().addView(adView);
        }
    }

    /**
     * Inflates one layout per view type from getItemViewType, with attachToRoot false because
     * RecyclerView adds the row itself. getItemViewType produces only 0 to 4, so the final null is
     * never reached through it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the one-image layout, bound by the PublishMoneyOneViewHolder branch.
        if (viewType == 1) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_one_item, parent, false);
            return new PublishMoneyOneViewHolder(rootView);
        } else if (viewType == 2) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_two_item, parent, false);
            return new PublishMoneyTwoViewHolder(rootView);
        } else if (viewType == 3) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_three_item, parent, false);
            return new PublishMoneyThreeViewHolder(rootView);
        } else if (viewType == 0) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_none_item, parent, false);
            return new PublishMoneyNoneViewHolder(rootView);
        } else if (viewType == 4) {
            // Type 4 gets an empty container layout, and the ad View itself is inserted later at
            // bind time.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_info_ad_item, parent, false);
            return new InfoAdViewHolder(view);
        }
        return null;
    }

    /**
     * Runs when a holder goes back to the pool. For image rows it blanks the R.id.imageid tag,
     * removes the drawable and cancels any Glide request, so the next bind loads afresh and a late
     * result cannot land in the reused view. For ad rows it empties the container so the ad View
     * is free to be added to another holder.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof PublishMoneyOneViewHolder) {
            ImageView imageH = ((PublishMoneyOneViewHolder) holder).imageH;
            // findViewById returns null when the inflated layout lacks the id, and the check keeps
            // the reset from running on a missing view.
            if (imageH!=null){
                // An empty string instead of null still makes the next bind's equals check fail
                // for any non-empty URL, which forces a reload.
                imageH.setTag(R.id.imageid,"");
                imageH.setImageDrawable(null);
                // Cancelling the request also frees the resources Glide holds for this view.
                Glide.with(context).clear(imageH);
            }
        }else if (holder instanceof PublishMoneyTwoViewHolder) {
            // The two-image holder has a single content image view to reset.
            ImageView image = ((PublishMoneyTwoViewHolder) holder).image;
            if (image!=null){
                image.setTag(R.id.imageid,"");
                image.setImageDrawable(null);
                Glide.with(context).clear(image);
            }
        }else if (holder instanceof PublishMoneyThreeViewHolder) {
            // Each of the three views is reset separately, with the same null guard.
            ImageView image1 = ((PublishMoneyThreeViewHolder) holder).image1;
            ImageView image2 = ((PublishMoneyThreeViewHolder) holder).image2;
            ImageView image3 = ((PublishMoneyThreeViewHolder) holder).image3;
            if (image1!=null){
                image1.setTag(R.id.imageid,"");
                image1.setImageDrawable(null);
                Glide.with(context).clear(image1);
            }
            if (image2!=null){
                image2.setTag(R.id.imageid,"");
                image2.setImageDrawable(null);
                Glide.with(context).clear(image2);
            }
            if (image3!=null){
                image3.setTag(R.id.imageid,"");
                image3.setImageDrawable(null);
                Glide.with(context).clear(image3);
            }
        }else if (holder instanceof InfoAdViewHolder) {
            ((InfoAdViewHolder) holder).getAdContainer().removeAllViews();
        }
    }

    /**
     * Holder for the one-image layout. It looks every child view up once at creation, so binding
     * does not search the view tree again. It holds both a horizontal and a vertical image view,
     * and the bind code uses only the horizontal one.
     */
    public class PublishMoneyOneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout headFollowLayout, fenXiangLayout, dianXuanLayout, itemLayout, zhuanLayout, thirdUrlLayout;
        public IdentityImageView headImage;
        public TextView publisherName, publishTime, title, zhuanMoney, shareMoney, dianXuanMoney, visitCount, dianXuanCount, pyqCount, currentPrice, oldPrice, smallTitle;
        public ImageView urlSmallPic, imageH, imageV, flag;
        public LinearLayout rightLayout, priceLayout;

        public PublishMoneyOneViewHolder(View itemView) {
            super(itemView);
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            title = itemView.findViewById(R.id.tvTitle);
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            // imageH is the view the bind code loads and shows, while imageV is hidden on every
            // bind.
            imageH = itemView.findViewById(R.id.ivImageH);
            imageV = itemView.findViewById(R.id.ivImageV);
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            flag = itemView.findViewById(R.id.ivFlag);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Holder for the two-image layout. It looks up the same child ids as the one-image holder,
     * plus a single image view under ivImage.
     */
    public class PublishMoneyTwoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout headFollowLayout, fenXiangLayout, dianXuanLayout, itemLayout, zhuanLayout, thirdUrlLayout;
        public IdentityImageView headImage;
        public TextView publisherName, publishTime, title, zhuanMoney, shareMoney, dianXuanMoney, visitCount, dianXuanCount, pyqCount, currentPrice, oldPrice, smallTitle;
        public ImageView urlSmallPic;
        public LinearLayout rightLayout, priceLayout;
        public ImageView image, flag;

        public PublishMoneyTwoViewHolder(View itemView) {
            super(itemView);
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            title = itemView.findViewById(R.id.tvTitle);
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            // This is the only content image view of this holder, tagged and cleared under
            // R.id.imageid.
            image = itemView.findViewById(R.id.ivImage);
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            flag = itemView.findViewById(R.id.ivFlag);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Holder for the three-image layout. It has three image views under ivImage1 to ivImage3, and
     * the bind and recycle code tag each one separately.
     */
    public class PublishMoneyThreeViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout headFollowLayout, itemLayout, zhuanLayout, fenXiangLayout, dianXuanLayout, thirdUrlLayout;
        public IdentityImageView headImage;
        public TextView publisherName, publishTime, title, zhuanMoney, shareMoney, dianXuanMoney, visitCount, dianXuanCount, pyqCount, currentPrice, oldPrice, smallTitle;
        public ImageView image1, image2, image3, flag;
        public LinearLayout rightLayout, priceLayout;
        public ImageView urlSmallPic;

        public PublishMoneyThreeViewHolder(View itemView) {
            super(itemView);
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            title = itemView.findViewById(R.id.tvTitle);
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            image1 = itemView.findViewById(R.id.ivImage1);
            image2 = itemView.findViewById(R.id.ivImage2);
            image3 = itemView.findViewById(R.id.ivImage3);
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            flag = itemView.findViewById(R.id.ivFlag);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Holder for the text-only layout. It has no content image view, so onViewRecycled has nothing
     * to reset for it.
     */
    public class PublishMoneyNoneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout headFollowLayout, fenXiangLayout, dianXuanLayout, itemLayout, zhuanLayout, thirdUrlLayout;
        public IdentityImageView headImage;
        public TextView publisherName, publishTime, title, zhuanMoney, dianXuanMoney, visitCount, dianXuanCount, shareMoney, pyqCount, currentPrice, oldPrice, smallTitle;
        public LinearLayout rightLayout, priceLayout;
        public ImageView flag;
        public ImageView urlSmallPic;

        public PublishMoneyNoneViewHolder(View itemView) {
            super(itemView);
            headFollowLayout = itemView.findViewById(R.id.rlHeadFollowLayout);
            fenXiangLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            dianXuanLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            zhuanLayout = itemView.findViewById(R.id.rlZhuanLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            publisherName = itemView.findViewById(R.id.tvPublisherName);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            title = itemView.findViewById(R.id.tvTitle);
            zhuanMoney = itemView.findViewById(R.id.tvZhaunMoney);
            dianXuanMoney = itemView.findViewById(R.id.tvDianXuanMoney);
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            dianXuanCount = itemView.findViewById(R.id.tvDianXuanCount);
            shareMoney = itemView.findViewById(R.id.tvShareMoney);
            pyqCount = itemView.findViewById(R.id.tvPyqCount);
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            flag = itemView.findViewById(R.id.ivFlag);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            priceLayout = itemView.findViewById(R.id.llPriceLayout);
            thirdUrlLayout = itemView.findViewById(R.id.rlThirdUrlLayout);
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);
            urlSmallPic = itemView.findViewById(R.id.ivUrlSmallPic);
        }
    }

    /**
     * Holder for ad rows. Its layout provides a ViewGroup with id adContainer, and the bind code
     * moves the element's ad View into that container.
     */
    public class InfoAdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds at most the one ad View that onBindViewHolder adds, and onViewRecycled empties it.
         */
        public ViewGroup adContainer;

        public InfoAdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }

        public ViewGroup getAdContainer() {
            return adContainer;
        }
    }

    /**
     * Callback for row taps. It receives the post's information type, its publish id and the
     * adapter position from bind time, and by the time it fires the adapter has already stored the
     * read status.
     */
    public interface OnPublishClickListener {
        void onPublishClick(int informationType, int publishId, int position);
    }
}

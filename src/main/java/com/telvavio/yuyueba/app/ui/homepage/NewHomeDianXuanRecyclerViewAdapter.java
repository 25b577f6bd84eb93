/*
 * Binds a list of promoted publish entries into home-page cards that all share one view type.
 * onCreateViewHolder inflates one layout into PublishMoneyOneViewHolder, and onBindViewHolder
 * fills it from the entry at that position, reading the per-publish read status kept in
 * AppDatabase. A tap on the card, or on its right-hand panel, marks the entry read and redraws the
 * whole list so the title colour updates. A card tap then hands type and id to the
 * InfoClickListener set through setListener, while a right-panel tap opens a detail activity
 * itself. The context must be an Activity, because binding casts it to one.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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
import com.telvavio.yuyueba.app.model.DianXuanData;
import com.telvavio.yuyueba.app.model.InfoReadStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NetworkUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NewHomeDianXuanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Backing list, indexed by adapter position; the adapter reads it but never changes it, so its
     * size is the item count.
     */
    public List<DianXuanData.PromotePublishListEntity> items;
    public UserBean user;
    /**
     * Receives card taps; it must be set through setListener before a card is tapped, since the
     * click handler calls it without a check.
     */
    public InfoClickListener listener;

    public NewHomeDianXuanRecyclerViewAdapter(Context context, List<DianXuanData.PromotePublishListEntity> items) {
        this.context = context;
        this.items = items;
        user = AppDatabase.getUser(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses view type 1, the only type onCreateViewHolder inflates.
        return 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(InfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 1, which getItemViewType never produces.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_one_item, parent, false);
            viewHolder = new PublishMoneyOneViewHolder(v);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Marks the holder non-recyclable, so its views are not handed back for reuse by another
        // position after this bind.
        holder.setIsRecyclable(false);
        if (holder instanceof PublishMoneyOneViewHolder) {
            final DianXuanData.PromotePublishListEntity item = items.get(position);
            // Read status is stored under the publish id as a string; any stored record means the
            // entry was opened, which greys the title, otherwise it is drawn dark.
            List<InfoReadStatus> list = AppDatabase.getReadStatuses(context, String.valueOf(item.getPublishId()));
            if (list != null && !list.isEmpty()) {
                ((PublishMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#666666"));
            } else {
                ((PublishMoneyOneViewHolder) holder).title.setTextColor(Color.parseColor("#141414"));
            }
            // The avatar and its VIP styling are only applied when there is an avatar URL and the
            // hosting Activity is still alive, so Glide is not started for a destroyed Activity.
            if (item.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {
                // VIP entries (isVip == 1) get the VIP border colour and a red publisher name; all
                // others get a white border and grey name, both six units wide.
                if (item.getIsVip() == 1) {
                    ((PublishMoneyOneViewHolder)holder).headImage.setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyOneViewHolder)holder).headImage.setBorderWidth(6);
                    ((PublishMoneyOneViewHolder)holder).publisherName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ((PublishMoneyOneViewHolder)holder).headImage.setBorderColor(R.color.white);
                    ((PublishMoneyOneViewHolder)holder).headImage.setBorderWidth(6);
                    ((PublishMoneyOneViewHolder)holder).publisherName.setTextColor(Color.parseColor("#333333"));
                }
                // A URL that does not start with "http" is taken as a relative path and prefixed
                // with ApiUrls.imageBaseUrl; a failed load falls back to the default head
                // drawable.
                Glide.with(context)
                        .load(item.getPublishUserHeadImage().startsWith("http") ? item.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + item.getPublishUserHeadImage())
                        .error(R.drawable.img_default_user_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(((PublishMoneyOneViewHolder)holder).headImage.getBigCircleImageView());
                // VIP entries also get a badge drawn in the small circle, with the radius scale
                // set to 0.48.
                if (item.getIsVip() == 1) {
                    Glide.with(context)
                            .load(R.drawable.icon_head_vip_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform()
                            .dontAnimate()
                            .into(((PublishMoneyOneViewHolder)holder).headImage.getSmallCircleImageView());
                    ((PublishMoneyOneViewHolder)holder).headImage.setRadiusScale(0.48f);
                }
            }
            ((PublishMoneyOneViewHolder)holder).publisherName.setText(item.getPublishUserName());
            ((PublishMoneyOneViewHolder)holder).publishTime.setText(item.getAddTime());
            // A positive reward shows the share row and the right panel with the cash value; zero
            // or less hides both and leaves the text at 0.
            if (item.getMerchantRewardScore() > 0) {
                ((PublishMoneyOneViewHolder)holder).shareMoney.setText(item.getMerchantRewardScore() + "先先贝/分享");
                ((PublishMoneyOneViewHolder)holder).shareLayout.setVisibility(View.VISIBLE);
                // The "0.00" pattern always prints two decimals: a reward of 2500 gives 2500 /
                // 1000 = 2.5, shown as "赚2.50元".
                DecimalFormat format = new DecimalFormat("0.00");
                // 1000 reward points make one yuan
                float money = item.getMerchantRewardScore() / 1000.0f;
                ((PublishMoneyOneViewHolder)holder).zhuanMoney.setText("赚"+format.format(money) +"元");
                ((PublishMoneyOneViewHolder)holder).rightLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder)holder).shareLayout.setVisibility(View.GONE);
                ((PublishMoneyOneViewHolder)holder).zhuanMoney.setText("赚0元");
                ((PublishMoneyOneViewHolder)holder).rightLayout.setVisibility(View.GONE);
            }
            // The like-amount row is shown only for a positive amount.
            if (item.getGiveLikeAmount() > 0) {
                ((PublishMoneyOneViewHolder)holder).dianXuanMoney.setText(item.getGiveLikeAmount() + "先先贝/宣");
                ((PublishMoneyOneViewHolder)holder).dianXuanLayout.setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder)holder).dianXuanLayout.setVisibility(View.GONE);
            }
            ((PublishMoneyOneViewHolder)holder).visitCount.setText(item.getVisitCount() + "浏览");
            ((PublishMoneyOneViewHolder)holder).dianXuanCount.setText(item.getGiveLikeCount() + "点宣");
            ((PublishMoneyOneViewHolder)holder).pyqCount.setText("该信息已被分享转发朋友圈共" + item.getShareCount() + "次");
            ((PublishMoneyOneViewHolder)holder).title.setText(item.getPublishName());
            // The main image is skipped once the Activity is destroyed; relative URLs get the same
            // base-URL prefix as the avatar.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                String url = item.getImageUrl();
                Glide.with(context)
                        .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                        .dontAnimate()
                        .dontTransform()
                        .into(((PublishMoneyOneViewHolder)holder).image);
            }
            ((PublishMoneyOneViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the read status first and then calling notifyDataSetChanged rebinds
                    // every row, so this card's title turns grey before the listener runs.
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    NewHomeDianXuanRecyclerViewAdapter.this.notifyDataSetChanged();
                    listener.onInfoClick(item.getInformationType(), item.getPublishId());
                }
            });
            ((PublishMoneyOneViewHolder)holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDatabase.saveReadStatus(context, String.valueOf(item.getPublishId()));
                    NewHomeDianXuanRecyclerViewAdapter.this.notifyDataSetChanged();
                    // Type 1 opens InfoDetailActivity with sharing shown, type 2 opens
                    // ProductDetailActivity with the id widened to long under "productId"; any
                    // other type only records the read status.
                    if (item.getInformationType() == 1) {
                        Intent intent = new Intent(context, InfoDetailActivity.class);
                        intent.putExtra("publishId", item.getPublishId());
                        intent.putExtra("showShare", true);
                        context.startActivity(intent);
                    } else if (item.getInformationType() == 2) {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("productId", (long)item.getPublishId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host to handle a card tap, given the entry's information type and publish
     * id.
     */
    public interface InfoClickListener {
        void onInfoClick(int type, int publishId);
    }

    /**
     * Holds the card's views, looked up once by id when the holder is created.
     */
    public class PublishMoneyOneViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public RelativeLayout headFollowLayout;
        public IdentityImageView headImage;
        public TextView publisherName, publishTime;
        public LinearLayout rightLayout;
        public ImageView image;
        public TextView title;
        public TextView zhuanMoney;
        public RelativeLayout shareLayout;
        public TextView shareMoney;
        public RelativeLayout dianXuanLayout;
        public TextView dianXuanMoney;
        public TextView visitCount, dianXuanCount, pyqCount;
        /**
         * Each field is found by id in the inflated card layout; a missing id leaves that field
         * null.
         */
        public PublishMoneyOneViewHolder(View v) {
            super(v);
            itemLayout = v.findViewById(R.id.rlItemLayout);
            headFollowLayout = v.findViewById(R.id.rlHeadFollowLayout);
            headImage = v.findViewById(R.id.ivHeadImg);
            publisherName = v.findViewById(R.id.tvPublisherName);
            publishTime = v.findViewById(R.id.tvPublishTime);
            rightLayout = v.findViewById(R.id.llRightLayout);
            image = v.findViewById(R.id.ivImage);
            title = v.findViewById(R.id.tvTitle);
            zhuanMoney = v.findViewById(R.id.tvZhaunMoney);
            shareLayout = v.findViewById(R.id.rlFenXiangLayout);
            shareMoney = v.findViewById(R.id.tvShareMoney);
            dianXuanLayout = v.findViewById(R.id.rlDianXuanLayout);
            dianXuanMoney = v.findViewById(R.id.tvDianXuanMoney);
            visitCount = v.findViewById(R.id.tvVisitCount);
            dianXuanCount = v.findViewById(R.id.tvDianXuanCount);
            pyqCount = v.findViewById(R.id.tvPyqCount);
            // Set here as well as on every bind, so a holder is never recyclable from the start.
            setIsRecyclable(false);
        }
    }
}

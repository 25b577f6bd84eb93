/*
 * Binds promoted publish entries into top-of-home cards of one layout, showing share and like
 * rewards, view, like and share counts, the title and a cover image with rounded corners. Each
 * card-body click is forwarded, with the entry's information type and publish id, to the
 * TopItemClickListener set through setListener. Unlike the share adapter, it keeps no read status
 * and has no right-side panel click. The context must be an Activity because binding casts it.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.HomeData;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class NewHomeTopRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<HomeData.PromotePublishListEntity> items;
    public Context context;
    public TopItemClickListener listener;

    /**
     * The list is kept as given and read by position, so it must not be null and must stay in step
     * with the RecyclerView's notifications.
     */
    public NewHomeTopRecyclerViewAdapter(Context context, List<HomeData.PromotePublishListEntity> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(TopItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_new_home_top_item, parent, false);
                return new PublishMoneyOneViewHolder(view);

        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        int type = 1;
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Each bound holder is kept out of recycling, in addition to the same call in the holder's
        // constructor.
        holder.setIsRecyclable(false);


        if (holder instanceof PublishMoneyOneViewHolder) {
            final HomeData.PromotePublishListEntity entity = items.get(position);

            // A positive merchant reward shows the per-share text and its layout; zero or negative
            // hides the layout. No earn-money amount is computed in this adapter.
            if (entity.getMerchantRewardScore() > 0) {
                ((PublishMoneyOneViewHolder) holder).getShareMoney().setText(entity.getMerchantRewardScore() + "先先贝/分享");
                ((PublishMoneyOneViewHolder) holder).getShareLayout().setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).getShareLayout().setVisibility(View.GONE);
            }

            // The like reward block appears only for a positive amount; otherwise it is hidden and
            // its text is left unchanged.
            if (entity.getGiveLikeAmount() > 0) {
                ((PublishMoneyOneViewHolder) holder).getLikeMoney().setText(entity.getGiveLikeAmount() + "先先贝/宣");
                ((PublishMoneyOneViewHolder) holder).getLikeLayout().setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).getLikeLayout().setVisibility(View.GONE);
            }
            ((PublishMoneyOneViewHolder) holder).getVisitCount().setText(entity.getVisitCount() + "浏览");
            ((PublishMoneyOneViewHolder) holder).getLikeCount().setText(entity.getGiveLikeCount() + "点宣");
            ((PublishMoneyOneViewHolder) holder).getPyqCount().setText("该信息已被分享转发朋友圈共" + entity.getShareCount() + "次");
            ((PublishMoneyOneViewHolder) holder).getTitle().setText(entity.getPublishName());

            // The corner radius is 4 dp converted to pixels for this context's screen density, so
            // it looks the same size on different screens.
            RoundedCornersTransformation transformation =
                    new RoundedCornersTransformation(context, DensityUtils.dip2px(context, 4.0F));
            transformation.setCorners(false, false, false, false);

            // The cover image is skipped when the Activity is destroyed, and getImageUrl must be
            // non-null because startsWith is called on it directly.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                String imageUrl = entity.getImageUrl();
                // A URL starting with "http" is used as given, otherwise it is appended to
                // ApiUrls.imageBaseUrl. The result is disk-cached, and the corner transformation
                // is applied when it is drawn.
                Glide.with(context)
                        .load((imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(transformation)
                        .dontAnimate()
                        .into(((PublishMoneyOneViewHolder) holder).getImage());
            }
            ((PublishMoneyOneViewHolder) holder).getItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setListener must have been called
                    // before the first tap.
                    getListener().onItemClick(entity.getInformationType(), entity.getPublishId());
                }
            });
        }
    }

    private TopItemClickListener getListener(){
        return this.listener;
    }

    /**
     * Implemented by the owner of this adapter to receive the clicked entry's information type and
     * publish id.
     */
    public interface TopItemClickListener {
        void onItemClick(int type, int id);


    }

    /**
     * Holds the views of one top card, found once by id in the inflated layout so binding does not
     * search the view tree again.
     */
    public class PublishMoneyOneViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }

        public RelativeLayout itemLayout;

        public RelativeLayout getShareLayout() {
            return shareLayout;
        }

        public RelativeLayout shareLayout;

        public TextView getShareMoney() {
            return shareMoney;
        }

        public TextView shareMoney;



        public RelativeLayout getLikeLayout() {
            return likeLayout;
        }

        public RelativeLayout likeLayout;

        public TextView getLikeMoney() {
            return likeMoney;
        }

        public TextView likeMoney;



        public ImageView getImage() {
            return image;
        }

        public ImageView image;

        public TextView getTitle() {
            return title;
        }

        public TextView title;

        public TextView getVisitCount() {
            return visitCount;
        }

        public TextView visitCount;

        public TextView getLikeCount() {
            return likeCount;
        }

        public TextView likeCount;

        public TextView getPyqCount() {
            return pyqCount;
        }

        public TextView pyqCount;

        public TextView getEarnMoney() {
            return earnMoney;
        }

        public TextView earnMoney;

        public PublishMoneyOneViewHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(R.id.rlItemLayout);
            this.image = view.findViewById(R.id.ivImage);
            this.title = view.findViewById(R.id.tvTitle);
            this.shareLayout = view.findViewById(R.id.rlFenXiangLayout);
            this.shareMoney = view.findViewById(R.id.tvShareMoney);
            this.likeLayout = view.findViewById(R.id.rlDianXuanLayout);
            this.likeMoney = view.findViewById(R.id.tvDianXuanMoney);
            this.visitCount = view.findViewById(R.id.tvVisitCount);
            this.likeCount = view.findViewById(R.id.tvDianXuanCount);
            this.pyqCount = view.findViewById(R.id.tvPyqCount);
            this.earnMoney = view.findViewById(R.id.tvZhaunMoney);
            // Marks the holder non-recyclable from creation, matching the call in
            // onBindViewHolder.
            setIsRecyclable(false);
        }
    }
}

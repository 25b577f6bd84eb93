/*
 * Shows each failed-audit publication as a row with an image, title, publish time, the audit
 * failure detail, and either prices and sales or a view count. The row has a data button and a
 * preview button, each opening a screen for that publication's id. A tap on the row itself goes to
 * the listener supplied by the owner, which gets the bound position.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;

import java.util.List;

public class AuditFailedPublishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onBindViewHolder casts this context to Activity, so the adapter must be created with an
     * Activity.
     */
    public Context context;
    /**
     * Stored by reference. The owner changes this list and then calls the matching notify method.
     */
    public List<BusinessRecommendDetail> items;
    public OnItemClickListener itemClickListener;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AuditFailedPublishRecyclerAdapter(Context context, List<BusinessRecommendDetail> items,
                                             OnItemClickListener onItemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_audit_failed_item,
                parent, false);
        PublishViewHolder holder = new PublishViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BusinessRecommendDetail detail = items.get(position);
        // When the activity is destroyed, the image load is skipped, but the text fields are still
        // bound.
        if (!ActivityUtils.isDestroyed((Activity) context)) {
            // An image URL that begins with "http" is used as it is, which also covers https. Any
            // other URL is appended to ApiUrls.imageBaseUrl.
            Glide.with(context).load(detail.getImageUrl().startsWith("http") ?
                    detail.getImageUrl() : ApiUrls.imageBaseUrl + detail.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((PublishViewHolder) holder).image);
        }
        ((PublishViewHolder) holder).title.setText(detail.getPublishName());
        ((PublishViewHolder) holder).publishTime.setText("发布时间：" + detail.getAddTime());
        ((PublishViewHolder) holder).auditMessage.setText("审核失败：" + detail.getContentViolationDetail());

        // An isBuy value of 1 shows the promotion and original prices with the buyer count. Any
        // other value hides both prices and shows the visit count. Both branches set every field,
        // so a recycled holder keeps no text from its previous row.
        if (detail.getIsBuy() == 1) {
            ((PublishViewHolder) holder).currentPrice.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).oldPrice.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).currentPrice.setText("¥" + detail.getPromotionPrice());
            ((PublishViewHolder) holder).oldPrice.setText("¥" + detail.getOriginalPrice());
            ((PublishViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
            ((PublishViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((PublishViewHolder) holder).viewCount.setText("销量" + detail.getBuyersNumber());
        } else {
            ((PublishViewHolder) holder).currentPrice.setVisibility(View.GONE);
            ((PublishViewHolder) holder).oldPrice.setVisibility(View.GONE);
            ((PublishViewHolder) holder).currentPrice.setText("");
            ((PublishViewHolder) holder).oldPrice.setText("");
            ((PublishViewHolder) holder).viewCount.setText("浏览" + detail.getVisitCount());
        }

        ((PublishViewHolder) holder).dataButton.setOnClickListener(new View.OnClickListener() {
            // Opens BusinessRecommendDetailActivity for this publication, passing only its
            // publishId.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BusinessRecommendDetailActivity.class);
                intent.putExtra("publishId", detail.getPublishId());
                context.startActivity(intent);
            }
        });

        ((PublishViewHolder) holder).previewButton.setOnClickListener(new View.OnClickListener() {
            // Opens InfoDetailActivity for the same publishId.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, InfoDetailActivity.class);
                intent.putExtra("publishId", detail.getPublishId());
                context.startActivity(intent);
            }
        });

        ((PublishViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            // Passes the position this holder was bound at. The fragment's listener uses it to
            // index its shared list.
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values on those
     * views.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public LinearLayout centerLayout;
        public TextView currentPrice;
        public TextView oldPrice;
        public TextView viewCount;
        public TextView publishTime;
        public Button previewButton;
        public Button dataButton;
        public TextView auditMessage;
        public RelativeLayout itemLayout;

        public PublishViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivPublishImage);
            title = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            viewCount = itemView.findViewById(R.id.tvNumberOfViews);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            auditMessage = itemView.findViewById(R.id.tvShenHeMessage);
            dataButton = itemView.findViewById(R.id.btnShuJu);
            previewButton = itemView.findViewById(R.id.btnYuLan);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
        }
    }
}

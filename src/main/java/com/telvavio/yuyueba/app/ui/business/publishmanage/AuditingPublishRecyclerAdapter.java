/*
 * Renders the fragment's under-review publications as rows showing a cover image, title, publish
 * time, and either prices with sales or a view count. The adapter reads the list object it is
 * given, so the owner changes that list in place and then notifies the adapter. Each row's three
 * buttons open other activities with that row's data. A tap on the row itself goes back to the
 * owner through ItemClickListener with the row's position.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.annotation.SuppressLint;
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.ui.business.BusinessYxtgActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import app.util.NetworkUtils;

import java.util.List;

/**
 * 商家审核中的信息
 */
public class AuditingPublishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity: onBindViewHolder casts it to check whether the activity is destroyed,
     * and it is also used to inflate rows and start activities.
     */
    public Context context;
    public List<BusinessRecommendDetail> publishList;
    public ItemClickListener itemClickListener;

    /**
     * Keeps the given list reference rather than a copy, so rows the caller adds or clears show up
     * after a notify call.
     */
    public AuditingPublishRecyclerAdapter(Context context, List<BusinessRecommendDetail> publishList, ItemClickListener itemClickListener) {
        this.context = context;
        this.publishList = publishList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_auditing_item, parent, false);
        return new PublishViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (publishList != null && !publishList.isEmpty()) {
            return publishList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final BusinessRecommendDetail publish = publishList.get(position);
        String imgSrc = publish.getImageUrl();
        // Image loading is skipped for a destroyed activity, and getImageUrl must be non-null
        // because startsWith is called on it. A relative path is prefixed with imageBaseUrl, e.g.
        // "a/b.jpg" becomes imageBaseUrl + "a/b.jpg", while anything starting with "http" is
        // loaded as is.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context).load(imgSrc.startsWith("http") ? imgSrc : ApiUrls.imageBaseUrl + imgSrc).diskCacheStrategy(DiskCacheStrategy.ALL).into(((PublishViewHolder) holder).coverImage);
        }
        ((PublishViewHolder) holder).titleText.setText(publish.getPublishName());
        ((PublishViewHolder) holder).timeText.setText("发布时间：" + publish.getAddTime());
        // Rows are recycled, so both branches set the visibility and text of every price view.
        // isBuy 1 shows the promotion price, the struck-through original price and the sales
        // count; any other value hides and clears the prices and shows the visit count.
        if (publish.getIsBuy() == 1) {
            ((PublishViewHolder) holder).currentPriceText.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).oldPriceText.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).currentPriceText.setText("¥" + publish.getPromotionPrice());
            ((PublishViewHolder) holder).oldPriceText.setText("¥" + publish.getOriginalPrice());
            ((PublishViewHolder) holder).oldPriceText.getPaint().setAntiAlias(true);//抗锯齿
            ((PublishViewHolder) holder).oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((PublishViewHolder) holder).viewsText.setText("销量" + publish.getBuyersNumber());
        } else {
            ((PublishViewHolder) holder).currentPriceText.setVisibility(View.GONE);
            ((PublishViewHolder) holder).oldPriceText.setVisibility(View.GONE);
            ((PublishViewHolder) holder).currentPriceText.setText("");
            ((PublishViewHolder) holder).oldPriceText.setText("");
            ((PublishViewHolder) holder).viewsText.setText("浏览" + publish.getVisitCount());
        }

        ((PublishViewHolder) holder).dataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dataButton opens BusinessRecommendDetailActivity and previewButton opens
                // InfoDetailActivity, each given the row's publishId.
                Intent intent = new Intent(context, BusinessRecommendDetailActivity.class);
                intent.putExtra("publishId", publish.getPublishId());
                context.startActivity(intent);
            }
        });

        ((PublishViewHolder) holder).previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoDetailActivity.class);
                intent.putExtra("publishId", publish.getPublishId());
                context.startActivity(intent);
            }
        });

        ((PublishViewHolder) holder).promoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BusinessYxtgActivity.class);
                // The row's getIsMerchants value is passed under the key isBusiness.
                intent.putExtra("isBusiness", publish.getIsMerchants());
                context.startActivity(intent);
            }
        });

        ((PublishViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which can differ from the current
                // adapter position after rows are inserted or removed above this one.
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up each row view once by id in my_publish_auditing_item, so binding does not search
     * the layout again.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public LinearLayout centerLayout;
        public TextView currentPriceText;
        public TextView oldPriceText;
        public TextView viewsText;
        public TextView timeText;
        public Button dataButton;
        public Button previewButton;
        public Button promoteButton;
        public RelativeLayout itemLayout;

        public PublishViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivPublishImage);
            titleText = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPriceText = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceText = itemView.findViewById(R.id.tvOldPrice);
            viewsText = itemView.findViewById(R.id.tvNumberOfViews);
            timeText = itemView.findViewById(R.id.tvPublishTime);
            dataButton = itemView.findViewById(R.id.btnShuJu);
            previewButton = itemView.findViewById(R.id.btnYuLan);
            promoteButton = itemView.findViewById(R.id.btnTuiGuang);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
        }
    }

    /**
     * Called for a tap on a row's item layout, with the row position taken in onBindViewHolder.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

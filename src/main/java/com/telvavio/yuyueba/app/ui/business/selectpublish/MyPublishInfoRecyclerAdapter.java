/*
 * Binds a list of BusinessRecommendDetail records to rows of one layout and forwards button taps
 * to a listener by position. Each bind sets the image, title, publish time, audit state and either
 * the sales figures or the visit count. listType picks which buttons a row shows. Every visibility
 * and text is set in both branches, because RecyclerView reuses holders and a row would otherwise
 * keep the previous item's state.
 */
package com.telvavio.yuyueba.app.ui.business.selectpublish;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;

import app.api.ApiUrls;
import app.util.NetworkUtils;

import java.util.List;

/**
 * All rows use one view type, so onCreateViewHolder ignores viewType.
 */
public class MyPublishInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Must be an Activity: onBindViewHolder casts it to Activity before loading images.
     */
    public Context context;

    public List<BusinessRecommendDetail> items;
    public LayoutInflater inflater;
    /**
     * 0 means rows show the promote button. Any other value shows the layout with the recharge and
     * view-data buttons.
     */
    public int listType;
    public OnPublishItemClickListener listener;

    public MyPublishInfoRecyclerAdapter(Context context, List<BusinessRecommendDetail> items,int listType,OnPublishItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listType = listType;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. Passing
        // parent still applies its layout params.
        View view   = inflater.inflate(R.layout.my_publish_select_item,parent,false);
        PublishViewHolder viewHolder = new PublishViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BusinessRecommendDetail detail = items.get(position);
        // Skips the image load once the activity is destroyed, since Glide.with refuses a
        // destroyed activity. A path not starting with "http" gets the base URL in front:
        // "/img/a.jpg" becomes ApiUrls.imageBaseUrl + "/img/a.jpg". An "https" URL is used as it is.
        if(!NetworkUtils.isActivityDestroyed((Activity)context)){
            Glide.with(context)
                    .load(detail.getImageUrl().startsWith("http") ? detail.getImageUrl():ApiUrls.imageBaseUrl+detail.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((PublishViewHolder)holder).image);
        }
        ((PublishViewHolder) holder).title.setText(detail.getPublishName());
        ((PublishViewHolder) holder).publishTime.setText("发布时间："+detail.getAddTime());
        // An auditStatus of 1 hides the centre block and shows the audit tip. Any other value,
        // such as 0 or 2, does the reverse.
        if(detail.getAuditStatus() == 1){
            //状态为正在审核中
            ((PublishViewHolder) holder).auditTip.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).centerLayout.setVisibility(View.GONE);
        }else{
            ((PublishViewHolder) holder).auditTip.setVisibility(View.GONE);
            ((PublishViewHolder) holder).centerLayout.setVisibility(View.VISIBLE);
        }
        // With isBuy 1, a promotion price of 9.9 and an original price of 19.9, the row shows
        // "¥9.9" and a struck-through "¥19.9", and the counter reads "销量" followed by the buyer
        // count. setFlags replaces the whole paint flag set with strike-through plus anti-alias.
        if(detail.getIsBuy() == 1){
            //已购买服务 显示销量
            ((PublishViewHolder) holder).currentPrice.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).oldPrice.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).currentPrice.setText("¥"+detail.getPromotionPrice());
            ((PublishViewHolder) holder).oldPrice.setText("¥"+detail.getOriginalPrice());
            ((PublishViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
            ((PublishViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
            ((PublishViewHolder) holder).viewCount.setText("销量"+detail.getBuyersNumber());
        }else{
            //未购买服务 浏览量 价格不显示
            ((PublishViewHolder) holder).currentPrice.setVisibility(View.GONE);
            ((PublishViewHolder) holder).oldPrice.setVisibility(View.GONE);
            ((PublishViewHolder) holder).currentPrice.setText("");
            ((PublishViewHolder) holder).oldPrice.setText("");
            ((PublishViewHolder) holder).viewCount.setText("浏览"+detail.getVisitCount());
        }

        // Each listener captures the position this row had when it was bound. The listener is
        // called as passed to the constructor.
        if(listType == 0){
            ((PublishViewHolder)holder).tuiGuangButton.setVisibility(View.VISIBLE);
            ((PublishViewHolder)holder).tuiGuangingLayout.setVisibility(View.GONE);

            ((PublishViewHolder) holder).tuiGuangButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTuiGuangClick(position);
                }
            });
        }else{
            ((PublishViewHolder)holder).tuiGuangButton.setVisibility(View.GONE);
            ((PublishViewHolder)holder).tuiGuangingLayout.setVisibility(View.VISIBLE);

            ((PublishViewHolder) holder).rechargeRewardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRechargeRewardClick(position);
                }
            });

            ((PublishViewHolder) holder).viewDataButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewDataClick(position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never reads items for those
        // cases.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder{
        public ImageView image;
        public TextView title;
        public LinearLayout centerLayout;
        public TextView currentPrice;
        public TextView oldPrice;
        public TextView viewCount;
        public TextView auditTip;
        public TextView publishTime;
        public Button tuiGuangButton;
        public LinearLayout tuiGuangingLayout;
        public Button rechargeRewardButton;
        public Button viewDataButton;

        public PublishViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivPublishImage);
            title = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            viewCount = itemView.findViewById(R.id.tvNumberOfViews);
            auditTip = itemView.findViewById(R.id.tvShenHe);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            tuiGuangButton = itemView.findViewById(R.id.btnTuiGuang);
            tuiGuangingLayout = itemView.findViewById(R.id.llTuiGuangZhongLayout);
            rechargeRewardButton = itemView.findViewById(R.id.btnChongZhiJiangLi);
            viewDataButton = itemView.findViewById(R.id.btnChaKanShuJu);
        }
    }

    /**
     * Each callback gets the adapter position of the tapped row, for indexing the caller's own
     * list.
     */
    public interface OnPublishItemClickListener {
        void onTuiGuangClick(int position);
        void onRechargeRewardClick(int position);
        void onViewDataClick(int position);
    }


}

/*
 * Binds each YuYueServer to a card. The card shows a cover image loaded by Glide with a
 * rounded-corner transform, the title, the discount price, the original price struck through, and
 * an audit line chosen by auditStatus. Clicks report only the adapter position, so the caller
 * looks the item up in its own list. The list is held by reference, so changes the caller makes
 * appear after a notify call.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.YuYueServer;

import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class YuYueServerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    public List<YuYueServer> servers;
    public OnItemClickListener listener;

    public YuYueServerRecyclerAdapter(Context context, List<YuYueServer> servers, OnItemClickListener listener) {
        this.context = context;
        this.servers = servers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_yuyue_server_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows.
        return (servers == null || servers.isEmpty()) ? 0 : servers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Entries are dereferenced without a check, so the list must not contain null.
        YuYueServer server = servers.get(position);

        //设置图片圆角角度
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 6.0F));

        roundedCornersTransformation.setCorners(false, false, false, false);

        // URLs starting with "http" (which also covers "https") are loaded as they are; anything
        // else is treated as a path and prefixed with ApiUrls.imageBaseUrl. A null URL throws here.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap()
                .load(server.getSubscribeImageUrl().startsWith("http") ? server.getSubscribeImageUrl() : ApiUrls.imageBaseUrl + server.getSubscribeImageUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(roundedCornersTransformation)
                .dontAnimate();

        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide's into cancels any earlier load for the same ImageView, so a recycled row does not
        // later show the previous item's cover.
        requestBuilder.into(viewHolder.pictureView);

        viewHolder.serverNameView.setText(server.getSubscribeTitle());

        // Concatenating with an empty string turns the price into text; an int passed directly to
        // setText would instead be read as a string resource ID.
        viewHolder.currentPriceView.setText(server.getSubscribeDiscountPrice() + "");
        viewHolder.oldPriceView.setText("￥" + server.getSubscribeOriginalPrice());
        viewHolder.oldPriceView.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces all paint flags, so ANTI_ALIAS_FLAG is combined with the
        // strike-through here to keep smoothing. The flags are set on every bind.
        viewHolder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线


        // Any status other than 1 or 2 falls to the last branch, which hides both the failure mark
        // and the audit line.
        if (server.getAuditStatus() == 1) {//审核中
            viewHolder.failedStatusView.setVisibility(View.GONE);//未通过标志
            viewHolder.auditTextView.setText("审核中：请耐心等待");
            viewHolder.auditTextView.setTextColor(Color.parseColor("#FFA44C"));
            viewHolder.auditTextView.setVisibility(View.VISIBLE);
        } else if (server.getAuditStatus() == 2) {//未通过
            viewHolder.failedStatusView.setVisibility(View.VISIBLE);//未通过标志
            // String concatenation turns a null failure remark into the text "null".
            viewHolder.auditTextView.setText("审核未通过：" + server.getFailRemark());
            viewHolder.auditTextView.setTextColor(Color.parseColor("#FF4F54"));
            viewHolder.auditTextView.setVisibility(View.VISIBLE);
        } else {
            // Every branch sets both views, because a recycled holder may still show a previous
            // item's status.
            viewHolder.failedStatusView.setVisibility(View.GONE);//未通过标志
            viewHolder.auditTextView.setText("");
            viewHolder.auditTextView.setVisibility(View.GONE);
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the position; the listener must be non-null.
                listener.onItemClick(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;//整个条目
        public ImageView pictureView;//封面图片
        public ImageView failedStatusView;//审核未通过标志
        public TextView serverNameView;//预约服务标题
        public TextView oldPriceView;//服务原价
        public TextView currentPriceView;//服务现价
        public TextView auditTextView;//审核文本

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            pictureView = itemView.findViewById(R.id.ivPic);
            failedStatusView = itemView.findViewById(R.id.ivFailedStatus);
            serverNameView = itemView.findViewById(R.id.tvServerName);
            currentPriceView = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceView = itemView.findViewById(R.id.tvOldPrice);
            auditTextView = itemView.findViewById(R.id.tvAuditText);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

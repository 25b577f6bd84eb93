/*
 * Recycler adapter that draws one row per BuyOrder from a list the caller owns. onCreateViewHolder
 * inflates the item layout into a BusinessCashWHXViewHolder, and onBindViewHolder loads the
 * buyer's head image with Glide and fills the text fields. The list is read by position on every
 * bind, so the caller's changes show once it calls a notify method.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BuyOrder;

import app.api.ApiUrls;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class BusinessCashWHXListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<BuyOrder> orders;


    public BusinessCashWHXListRecyclerAdapter(Context context, List<BuyOrder> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        int size = 0;
        if (null != this.orders && !this.orders.isEmpty()) {
            size = this.orders.size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BuyOrder order = orders.get(position);
        String headImg = order.getUserHeadImg();
        // Relative image paths are prefixed with the image base URL, so a.png becomes imageBaseUrl
        // + a.png; values that already start with http are used unchanged.
        if (!headImg.startsWith("http")){
            headImg = ApiUrls.imageBaseUrl + headImg;
        }
        // A failed load shows the default head drawable. The decoded resource is cached on disk,
        // and no animation is applied.
        RequestBuilder<Drawable> builder = Glide
                .with(context)
                .load(headImg)
                .error(R.drawable.img_default_user_head)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate();
        // The cast holds because onCreateViewHolder only creates this holder type.
        BusinessCashWHXViewHolder viewHolder = (BusinessCashWHXViewHolder) holder;
        builder.into(viewHolder.headImage);
        viewHolder.titleText.setText(order.getBuyerName());
        viewHolder.infoText.setText(order.getOrderNote());
        // Concatenating an empty string turns the amount into its default text form, with no
        // currency formatting.
        viewHolder.moneyText.setText((order.getPayMoney()) + "");
        viewHolder.timeText.setText("下单时间:" + order.getPlaceCreateTime());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.business_whx_list_item, parent, false);
        return new BusinessCashWHXViewHolder(itemView);
    }

    public class BusinessCashWHXViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout itemLayout;
        public CircleImageView headImage;
        public TextView titleText;
        public TextView moneyText;
        public TextView infoText;
        public TextView timeText;

        /**
         * Looks up the row's views once per holder, so binding does not search the view tree again
         * for each row.
         */
        public BusinessCashWHXViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImage);
            titleText = itemView.findViewById(R.id.tvTitle);
            moneyText = itemView.findViewById(R.id.tvMoney);
            infoText = itemView.findViewById(R.id.tvInfo);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }



}

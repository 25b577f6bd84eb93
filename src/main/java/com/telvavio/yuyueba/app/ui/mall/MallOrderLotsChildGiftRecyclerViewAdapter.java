/*
 * Lists the ShopCartGift items attached to one cart entry, using the same row layout as the
 * GiftProduct adapter. Each bind fills in the name, the labelled specification and the image, then
 * sets the row's look from the gift's product status. MallOrderLotsChildRecyclerViewAdapter
 * creates a new instance for each cart entry that has gifts, handing over that entry's list by
 * reference.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ShopCartGift;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class MallOrderLotsChildGiftRecyclerViewAdapter extends RecyclerView.Adapter<MallOrderLotsChildGiftRecyclerViewAdapter.ViewHolder> {

    /**
     * Null yields zero rows; the list is read on every bind, so changes to it need an adapter
     * notification.
     */
    public List<ShopCartGift> gifts;
    /**
     * Must be an Activity, because onBindViewHolder casts it for the destroyed check; any other
     * Context type throws ClassCastException.
     */
    public Context context;

    public MallOrderLotsChildGiftRecyclerViewAdapter(Context context, List<ShopCartGift> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public MallOrderLotsChildGiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_order_lots_child_gift_item, parent, false);
        return new MallOrderLotsChildGiftRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MallOrderLotsChildGiftRecyclerViewAdapter.ViewHolder holder, int position) {
        // The same element is fetched again from the list below for the status check, so both
        // reads must see the same list contents.
        ShopCartGift gift = gifts.get(position);
        holder.productName.setText(gift.getProductName());
        holder.specification.setText("已选: " + gift.getProductSkuDetail());

        // When the activity is destroyed, Glide is not called, but the status styling below still
        // runs.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
            roundedCornersTransformation.setCorners(false, false, false, false);

            // Relative image paths are resolved against the server base URL
            String imgUrl;
            // A value such as "/img/2.png" is prefixed with ApiUrls.imageBaseUrl; one beginning
            // with "http" or a null is handed to Glide unchanged.
            if(gift.getProductImageUrl() == null || gift.getProductImageUrl().startsWith("http")){
                imgUrl =  gift.getProductImageUrl();
            }else{
                imgUrl = ApiUrls.imageBaseUrl + gift.getProductImageUrl();
            }
            Glide.with(context).asBitmap().load(imgUrl).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).transform(roundedCornersTransformation).dontAnimate().into(holder.productImage);
        }

        // Status 1 means the gift is still valid; otherwise it is dimmed and marked as expired
        if (gifts.get(position).getProductStatus() == 1) {
            // Both branches set alpha and icon visibility, so a recycled row that was dimmed is
            // restored when it is rebound to a status-1 gift; for example, status 0 or 2 gives
            // alpha 0.5 with shiXiaoIcon visible.
            holder.itemLayout.setAlpha(1f);
            holder.shiXiaoIcon.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setAlpha(0.5f);
            holder.shiXiaoIcon.setVisibility(View.VISIBLE);
        }
        // giftText stays visible for every status, including dimmed rows.
        holder.giftText.setVisibility(View.VISIBLE);


    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Default single view type; all rows share one layout and holder.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView productPrice;
        public TextView buyCount;
        public TextView giftText;
        public ImageView shiXiaoIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            giftText = itemView.findViewById(R.id.tvGift);
            shiXiaoIcon = itemView.findViewById(R.id.ivShiXiao);
        }
    }

}

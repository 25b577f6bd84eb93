/*
 * Shows the gift items of an after-sale order as RecyclerView rows. onCreateViewHolder inflates
 * one row layout and caches its child views in a ViewHolder. onBindViewHolder fills those views
 * from the OrderListGiftProduct at the same position in the list passed to the constructor. The
 * context is used for inflation, density conversion and image loading, and it must be an Activity
 * because binding casts it to one. Every row is drawn in the same gift state.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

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
import com.telvavio.yuyueba.app.model.OrderListGiftProduct;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class AfterSaleChildGiftRecyclerViewAdapter extends RecyclerView.Adapter<AfterSaleChildGiftRecyclerViewAdapter.ViewHolder> {

    /**
     * Must be an Activity, since onBindViewHolder casts it.
     */
    public Context context;
    /**
     * Kept by reference; getItemCount treats null as an empty list.
     */
    public List<OrderListGiftProduct> products;

    public AfterSaleChildGiftRecyclerViewAdapter(Context context, List<OrderListGiftProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderListGiftProduct qgCollectProduct = products.get(position);
        holder.productName.setText(qgCollectProduct.getProductName());
        // Concatenating with "" turns a null detail into the text "null" instead of passing null
        // to setText.
        holder.specification.setText(qgCollectProduct.getProductSkuDetail()+"");
        // Image loading is skipped for a destroyed activity, because Glide cannot start a load for
        // one; the text above is still set.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            // The radius is 4 dp converted to pixels for this device's density.
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0F));
            roundedCornersTransformation.setCorners(false, false, false, false);
            // A URL starting with "http" is loaded as is; anything else is treated as a path and
            // prefixed, so "/p/1.jpg" becomes ApiUrls.imageBaseUrl + "/p/1.jpg". The bitmap is
            // cached in memory and on disk and is shown without a fade.
            Glide.with(context)
                    .asBitmap()
                    .load(qgCollectProduct.getProductImageUrl().startsWith("http") ? qgCollectProduct.getProductImageUrl() : ApiUrls.imageBaseUrl + qgCollectProduct.getProductImageUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(roundedCornersTransformation)
                    .dontAnimate()
                    .into(holder.productImage);
        }
            // These three settings run for every row without a condition, so a recycled row always
            // ends up opaque, with shiXiaoImage hidden and the gift label shown.
            holder.itemLayout.setAlpha(1);
            holder.shiXiaoImage.setVisibility(View.GONE);
            holder.giftLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are read.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_child_gift_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Deferring to the base class gives every position type 0, so one layout serves all rows.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView productPrice;
        public TextView buyCount;
        public TextView giftLabel;
        public ImageView shiXiaoImage;

        /**
         * Looks up each child once, when the row is created, so binding a row does no view
         * searches.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            giftLabel = itemView.findViewById(R.id.tvGift);
            shiXiaoImage = itemView.findViewById(R.id.ivShiXiao);
        }
    }
}

/*
 * Shows a list of GiftProduct items as rows of the adapter_mall_order_lots_child_gift_item layout.
 * Each row gets the product name, a labelled specification and, while the hosting activity is
 * alive, an image loaded through Glide. Unlike the ShopCartGift adapter that uses the same layout,
 * every row is drawn in its active state with no status check. The list is held by reference and
 * read on every bind and count, so a caller that changes it must notify the adapter.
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
import com.telvavio.yuyueba.app.model.GiftProduct;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class MallOrderGiftRecyclerViewAdapter extends RecyclerView.Adapter<MallOrderGiftRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is not called.
     */
    public List<GiftProduct> products;
    /**
     * Must be an Activity: onBindViewHolder casts it to check whether the activity is destroyed,
     * and a plain Context throws ClassCastException there.
     */
    public Context context;

    public MallOrderGiftRecyclerViewAdapter(Context context, List<GiftProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public MallOrderGiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_order_lots_child_gift_item, parent, false);
        return new MallOrderGiftRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MallOrderGiftRecyclerViewAdapter.ViewHolder holder, int position) {
        GiftProduct p = products.get(position);
        holder.productName.setText(p.getProductName());
        holder.specification.setText("已选: " + p.getCurrentSpe());

        // Skips only the image load when the activity is destroyed, because Glide rejects loads
        // for a destroyed activity; the text set above is still applied.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
            roundedCornersTransformation.setCorners(false, false, false, false);

            // Relative image paths are resolved against the server base URL
            String imgUrl;
            // For example, "/pic/1.jpg" becomes ApiUrls.imageBaseUrl followed by "/pic/1.jpg",
            // while a value that starts with "https" is used as is. Any value starting with "http"
            // counts as absolute, and null is passed to Glide unchanged.
            if(p.getImageUrl() == null || p.getImageUrl().startsWith("http")){
                imgUrl =  p.getImageUrl();
            }else{
                imgUrl = ApiUrls.imageBaseUrl + p.getImageUrl();
            }

            // Keeps the memory cache on and caches both source and transformed data on disk;
            // dontAnimate shows the bitmap without a transition.
            Glide.with(context).asBitmap().load(imgUrl).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).transform(roundedCornersTransformation).dontAnimate().into(holder.productImage);
        }

        // Holders are recycled, so each bind sets alpha and icon visibility explicitly instead of
        // relying on the layout's defaults.
        holder.itemLayout.setAlpha(1f);
        holder.shiXiaoIcon.setVisibility(View.GONE);
        holder.giftText.setVisibility(View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default single type, so every row uses the same holder kind.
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

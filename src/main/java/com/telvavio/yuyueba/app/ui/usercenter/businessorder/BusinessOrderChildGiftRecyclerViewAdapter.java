/*
 * Shows the gift items attached to one ordered product, one row per OrderListGiftProduct, using
 * the adapteruser_order_child_gift_item layout. ViewHolder looks up the row's views once when the
 * row is inflated. onBindViewHolder then fills in the name, the specification and an image loaded
 * through Glide, and sets the row's fixed gift look.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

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
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import app.util.NetworkUtils;

import java.util.List;

public class BusinessOrderChildGiftRecyclerViewAdapter extends RecyclerView.Adapter<BusinessOrderChildGiftRecyclerViewAdapter.ViewHolder> {

    public Context context;
    /**
     * The list is read on every bind and count; a null list makes the adapter report zero rows.
     */
    public List<OrderListGiftProduct> products;

    public BusinessOrderChildGiftRecyclerViewAdapter(Context context,List<OrderListGiftProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public BusinessOrderChildGiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapteruser_order_child_gift_item, parent, false);
        return new BusinessOrderChildGiftRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BusinessOrderChildGiftRecyclerViewAdapter.ViewHolder holder, int position) {
        OrderListGiftProduct product = products.get(position);
        holder.productName.setText(product.getProductName());
        // Concatenating with an empty string turns the detail value into a String before it is
        // set.
        holder.specification.setText(product.getProductSkuDetail() + "");
        // Glide cannot start a load for a destroyed Activity, so the image is skipped then. The
        // context is cast to Activity, so it must be one.
        if(!NetworkUtils.isActivityDestroyed((Activity) context)) {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context,4.0f));
            transformation.setCorners(false,false,false,false);
            // An image URL that starts with http is used as it is. Any other value is appended to
            // ApiUrls.imageBaseUrl, so a.png loads imageBaseUrl followed by a.png. Memory and disk
            // caching both stay on, and no fade is animated.
            Glide.with(context)
                    .asBitmap()
                    .load(product.getProductImageUrl().startsWith("http") ? product.getProductImageUrl() : ApiUrls.imageBaseUrl + product.getProductImageUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(transformation)
                    .dontAnimate()
                    .into(holder.productImage);
        }
        // These are set on every bind, so each gift row is fully opaque, shows the gift tag and
        // hides the invalid icon, whatever a recycled holder or the layout default had.
        holder.itemLayout.setAlpha(1.0f);
        holder.invalidIcon.setVisibility(View.GONE);
        holder.gift.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, which returns 0 for every position, so all rows share one view
        // type.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView productPrice;
        public TextView buyCount;
        public TextView gift;
        public ImageView invalidIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            gift = itemView.findViewById(R.id.tvGift);
            invalidIcon = itemView.findViewById(R.id.ivShiXiao);
        }
    }
}

/*
 * Shows the gift products attached to one order product, one row per gift, inside the nested list
 * that UserOrderChildRecyclerAdapter builds for each product that has gifts. Each bind sets the
 * name and SKU detail text, loads the image as a bitmap through Glide with a
 * RoundedCornersTransformation, and then puts the row's look back to a fixed state. The context
 * passed in must be an Activity, because binding casts it to one.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.OrderListGiftProduct;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class UserOrderChildGiftRecyclerViewAdapter extends RecyclerView.Adapter<UserOrderChildGiftRecyclerViewAdapter.ViewHolder>
{
    public Context context;
    public List<OrderListGiftProduct> products;

    /**
     * Keeps the list passed in, not a copy, so changes the caller makes to it show up on the next
     * bind.
     */
    public UserOrderChildGiftRecyclerViewAdapter(Context context, List<OrderListGiftProduct> products)
    {
        super();
        this.context = context;
        this.products = products;
    }

    @Override
    public UserOrderChildGiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.adapteruser_order_child_gift_item, viewGroup, false);
        UserOrderChildGiftRecyclerViewAdapter.ViewHolder viewHolder = new UserOrderChildGiftRecyclerViewAdapter.ViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UserOrderChildGiftRecyclerViewAdapter.ViewHolder viewHolder, int position)
    {
        // Expects position to be below products.size(), which getItemCount reports.
        final OrderListGiftProduct product = products.get(position);
        viewHolder.productName.setText(product.getProductName());
        // String concatenation turns a null SKU detail into the text "null" and a non-String value
        // into its string form.
        viewHolder.specification.setText("" + product.getProductSkuDetail());
        // Skips the image request when the Activity is already destroyed, since Glide refuses to
        // start a load for a destroyed Activity.
        if (!NetworkUtils.isActivityDestroyed((Activity) context))
        {
            // The corner radius is 4 dp, converted to pixels for this device by DensityUtils.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4.0F));
            transformation.setCorners(false, false, false, false);
            // Paths that don't start with "http" (which also covers "https") are prefixed with
            // ApiUrls.imageBaseUrl. A null image URL throws here.
            RequestBuilder requestBuilder = Glide.with(context)
                    .asBitmap()
                    .load(product.getProductImageUrl().startsWith("http") ? product.getProductImageUrl() : ApiUrls.imageBaseUrl + product.getProductImageUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(transformation)
                    .dontAnimate();
            // Loading into the view replaces any earlier Glide request on that recycled ImageView.
            requestBuilder.into(viewHolder.productImage);
        }
        // These three are set on every bind, so a recycled row always ends up fully opaque, with
        // the effect image hidden and the gift label shown.
        viewHolder.itemLayout.setAlpha(1f);
        viewHolder.effectImage.setVisibility(View.GONE);
        viewHolder.giftLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount()
    {
        // A null list gives zero rows, so the RecyclerView never calls onBindViewHolder.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns the default type, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    /**
     * Inner class that holds the row's views, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout itemLayout;

        /**
         * goods_image
         */
        public ImageView productImage;
        /**
         * 商品名称
         */
        public TextView productName;
        /**
         * 商品介绍
         */
        public TextView specification;
        /**
         * 商品价格
         */
        public TextView productPrice;
        /**
         * 购买次数
         */
        public TextView buyCount;
        public TextView giftLabel;

        public ImageView effectImage;

        /**
         * Finds each view once here, so rebinding a recycled row only sets values.
         */
        public ViewHolder(View itemView)
        {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            giftLabel = itemView.findViewById(R.id.tvGift);
            effectImage = itemView.findViewById(R.id.ivShiXiao);
        }
    }
}

/*
 * Renders promoted products as cards in a two-column grid. onBindViewHolder turns one list entry
 * into image, sold-out overlay, coupon tags, prices, buyer count, share reward and recommend icon,
 * and sets each optional part back to visible or gone so recycled holders show no stale data.
 * ViewHolder sizes the image from the screen width and gives the nested tag list a horizontal
 * manager once per holder. A tap passes the product id to the listener registered through
 * setOnProductClickListener, which must be set before any card is clicked.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductPromoteTypeData;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVLinearLayoutManager;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ActivityProductStaggeredRecyclerViewAdapter
        extends RecyclerView.Adapter<ActivityProductStaggeredRecyclerViewAdapter.ViewHolder> {

    public List<ProductPromoteTypeData.ProductListEntity> productList;
    public OnProductClickListener clickListener;
    public Context context;
    /**
     * Refers only to the tag adapter from the most recent bind, because each bind with coupons
     * creates a new one.
     */
    public ProductTagRecyclerViewAdapter tagAdapter;

    public ActivityProductStaggeredRecyclerViewAdapter(Context context, List<ProductPromoteTypeData.ProductListEntity> productss) {
        this.context = context;
        this.productList = productss;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_product_activity_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductPromoteTypeData.ProductListEntity product = productList.get(position);

        // A new transformation is built per bind, and only the last two of the four corner flags
        // are turned on, so just those corners are rounded.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4));
        roundedCornersTransformation.setCorners(false, false, true, true);

        // The path stays empty when the product has no image URL.
        String path = "";
        if (product.getImageUrl() != null) {
            // Any value starting with "http", including https, is used as is. A relative value
            // such as "/img/a.jpg" becomes ApiUrls.imageBaseUrl + "/img/a.jpg".
            if (product.getImageUrl().startsWith("http")) {
                path = product.getImageUrl();
            } else {
                path = ApiUrls.imageBaseUrl + product.getImageUrl();
            }
        }
        Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(roundedCornersTransformation)
                .dontAnimate()
                .into(holder.productImage);
        // The overlay shows when inventory is zero or negative and is hidden when stock remains.
        holder.glowImage.setVisibility(product.getProductInventory() > 0 ? View.GONE : View.VISIBLE);


        holder.titleText.setText(product.getProductName());

        if (product.getProductCouponList() != null && !product.getProductCouponList().isEmpty()) {
            holder.tagRecyclerView.setVisibility(View.VISIBLE);
            // A fresh tag adapter over this product's coupon list replaces the one left on a
            // recycled holder.
            tagAdapter = new ProductTagRecyclerViewAdapter(context, product.getProductCouponList());
            holder.tagRecyclerView.setAdapter(tagAdapter);
        } else {
            // Hiding the tag list for products without coupons stops the previous product's tags
            // from showing through.
            holder.tagRecyclerView.setVisibility(View.GONE);
        }

        holder.currentPriceText.setText(String.valueOf(product.getProductCurrentPrice()));

        // The original price is converted to a float. The struck-through old price shows only when
        // it is above zero.
        if (Float.valueOf(product.getProductOriginalPrice()) > 0) {
            holder.oldPriceText.setText("¥" + String.valueOf(product.getProductOriginalPrice()));
            holder.oldPriceText.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so the anti-alias flag is set again here next to
            // the strike-through.
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.oldPriceText.setVisibility(View.VISIBLE);
        } else {
            holder.oldPriceText.setVisibility(View.GONE);
        }

        holder.buyerCountText.setText(String.valueOf(product.getBuyersNumber()));

        // Zero or negative rewards hide the whole promote block.
        if (product.getShareRewardScore() > 0) {
            holder.promoteLayout.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            // The score is divided by 1000 and formatted with one decimal: 2500 gives "2.5" and
            // 12345 gives "12.3".
            holder.promoteMoneyText.setText("" + decimalFormat.format(product.getShareRewardScore() / 1000f));
        } else {
            holder.promoteLayout.setVisibility(View.GONE);
        }

        // Only the exact value 1 shows the icon. Any other value hides it.
        holder.recommendIcon.setVisibility(product.getIsTrafficRecommend() == 1 ? View.VISIBLE : View.GONE);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the product captured for this bind, so the id matches the card that was
                // tapped.
                clickListener.onProductClick(product.getProductId());
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only reused for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public void setOnProductClickListener(OnProductClickListener productClickListener) {
        clickListener = productClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public ImageView glowImage;
        public LinearLayout itemLayout;
        public TextView currentPriceText;
        public TextView oldPriceText;
        public TextView titleText;
        public FrameLayout promoteLayout;
        public TextView promoteMoneyText;
        public ImageView recommendIcon;
        public RecyclerView tagRecyclerView;
        public TextView buyerCountText;

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivPic);
            glowImage = itemView.findViewById(R.id.ivGuang);
            titleText = itemView.findViewById(R.id.tvTitle);
            tagRecyclerView = itemView.findViewById(R.id.recyclerTagView);
            buyerCountText = itemView.findViewById(R.id.tvBuyerCount);
            currentPriceText = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceText = itemView.findViewById(R.id.tvOldPrice);
            promoteLayout = itemView.findViewById(R.id.flTuiGuangZhuanLayout);
            promoteMoneyText = itemView.findViewById(R.id.tvTuiGuangZhuanMoney);
            recommendIcon = itemView.findViewById(R.id.ivRecommendIcon);

            // Two columns: half of the screen width minus the margins
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) productImage.getLayoutParams();
            // If dp2px(context, 40) returns 120 on a 1080-pixel-wide screen, the height is (1080 -
            // 120) / 2 = 480 pixels, which makes the image square against its column width.
            params.height = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 40)) / 2;
            productImage.setLayoutParams(params);

            // The manager is created once per holder and stays attached while tag adapters are
            // swapped on each bind.
            FullyCantScrollVLinearLayoutManager manager = new FullyCantScrollVLinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            tagRecyclerView.setLayoutManager(manager);
        }
    }

    /**
     * Implemented by the screen that hosts the grid to open the tapped product by its id.
     */
    public interface OnProductClickListener {
        void onProductClick(long productId);
    }
}

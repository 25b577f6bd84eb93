/*
 * Binds a list of Product objects to the cells of a product grid. Each cell gets a rounded picture
 * loaded with Glide, the title, the current price, a struck-through original price, the buyer
 * count, a sold-out overlay, a recommend icon, an optional share-reward badge and a horizontal
 * strip of coupon tags. The strip is filled by a new ProductTagRecyclerViewAdapter built from that
 * product's coupon list. A tap on a cell reports only the product id to the listener stored by
 * setItemClickListener.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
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
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVLinearLayoutManager;
import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 商品item布局(瀑布流形式显示)
 */
public class ProductStaggeredRecyclerViewAdapter extends RecyclerView.Adapter<ProductStaggeredRecyclerViewAdapter.ViewHolder> {

    /**
     * Used to inflate cells, start Glide loads, build the coupon tag adapters and measure the
     * screen when sizing the picture.
     */
    public Context context;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount. The constructor stores the
     * caller's list itself, so the caller's later edits show after a notify call.
     */
    public List<Product> products;

    public ProductStaggeredRecyclerViewAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Called from every cell's click handler with the id of the product that cell currently shows.
     */
    public ProductStaggeredRecyclerViewAdapter.OnProductClickListener itemClickListener;

    /**
     * Replaced on each bind of a product that has coupons, so it always refers to the tag adapter
     * of the most recently bound such cell, not to any fixed row.
     */
    public ProductTagRecyclerViewAdapter couponAdapter;

    @Override
    public ProductStaggeredRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_item_layout, parent, false);
        return new ProductStaggeredRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductStaggeredRecyclerViewAdapter.ViewHolder holder, int position) {
        Product product = products.get(position);
        // A new transformation is built on every bind, with the radius DensityUtils.dp2px returns
        // for 4 and the corner flags given to setCorners.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
        transformation.setCorners(false, false, true, true);
        // Picks the URL: a null path leaves the empty string, a value starting with "http" (which
        // includes "https") is used as is, and any other value is appended to
        // ApiUrls.imageBaseUrl, e.g. "goods/1.png" becomes imageBaseUrl + "goods/1.png".
        String imgUrl = "";
        if (product.getImageUrl() != null) {
            if (product.getImageUrl().startsWith("http")) {
                imgUrl = product.getImageUrl();
            } else {
                imgUrl = ApiUrls.imageBaseUrl + product.getImageUrl();
            }
        }
        // DiskCacheStrategy.ALL keeps both the source and the transformed bitmap on disk, memory
        // caching stays on, and dontAnimate stops a reused cell from fading in its new image.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(transformation)
                .dontAnimate()
                .into(holder.picImage);
        // The overlay shows only when inventory is zero or below and is hidden again for stocked
        // products, so reused holders don't keep it.
        holder.glowImage.setVisibility(product.getProductInventory() > 0 ? View.GONE : View.VISIBLE);
        holder.titleText.setText(product.getProductName());
        // The tag strip shows only for a non-null, non-empty coupon list. A fresh adapter is set
        // each time because the holder may have shown another product's coupons before.
        if (product.getProductCouponList() != null && !product.getProductCouponList().isEmpty()) {
            holder.tagRecyclerView.setVisibility(View.VISIBLE);
            couponAdapter = new ProductTagRecyclerViewAdapter(context, product.getProductCouponList());
            holder.tagRecyclerView.setAdapter(couponAdapter);
        } else {
            holder.tagRecyclerView.setVisibility(View.GONE);
        }
        holder.currentPriceText.setText(String.valueOf(product.getProductCurrentPrice()));
        // The old price shows only when it is above 0. setFlags replaces all of the paint's flags
        // with strike-through plus anti-alias.
        if (Float.valueOf(product.getProductOriginalPrice()) > 0) {
            holder.oldPriceText.setText("¥" + String.valueOf(product.getProductOriginalPrice()));
            holder.oldPriceText.getPaint().setAntiAlias(true);
            holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.oldPriceText.setVisibility(View.VISIBLE);
        } else {
            holder.oldPriceText.setVisibility(View.GONE);
        }
        holder.buyerCountText.setText(String.valueOf(product.getBuyersNumber()));
        // The badge shows the score divided by 1000 with one decimal, e.g. 2500 gives 2.5 and
        // "2.5", and 1234 gives 1.234 and "1.2". Scores of 0 or less hide it.
        if (product.getShareRewardScore() > 0) {
            holder.tuiGuangZhuanLayout.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            float reward = product.getShareRewardScore()/1000f;
            holder.tuiGuangZhuanMoneyText.setText("" + decimalFormat.format(reward));
        } else {
            holder.tuiGuangZhuanLayout.setVisibility(View.GONE);
        }
        // The icon shows only when the flag equals exactly 1.
        holder.recommendIcon.setVisibility(product.getIsTrafficRecommend() == 1 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind and closes over this bind's product, so a reused
        // holder reports the product it now displays.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onProductClick(product.getProductId());
            }
        });
    }

    public void setItemClickListener(ProductStaggeredRecyclerViewAdapter.OnProductClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Receives the id of the tapped product.
     */
    public interface OnProductClickListener {
        void onProductClick(long productId);
    }

    /**
     * Non-static so the constructor can read the adapter's context for screen width and the tag
     * layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picImage;
        public ImageView glowImage;
        public LinearLayout itemLayout;
        public TextView titleText;
        public RecyclerView tagRecyclerView;
        public TextView currentPriceText;
        public TextView oldPriceText;
        public TextView buyerCountText;
        public FrameLayout tuiGuangZhuanLayout;
        public TextView tuiGuangZhuanMoneyText;
        public ImageView recommendIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            picImage = itemView.findViewById(R.id.ivPic);
            glowImage = itemView.findViewById(R.id.ivGuang);
            titleText = itemView.findViewById(R.id.tvTitle);
            tagRecyclerView = itemView.findViewById(R.id.recyclerTagView);
            buyerCountText = itemView.findViewById(R.id.tvBuyerCount);
            currentPriceText = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceText = itemView.findViewById(R.id.tvOldPrice);
            tuiGuangZhuanLayout = itemView.findViewById(R.id.flTuiGuangZhuanLayout);
            tuiGuangZhuanMoneyText = itemView.findViewById(R.id.tvTuiGuangZhuanMoney);
            recommendIcon = itemView.findViewById(R.id.ivRecommendIcon);
            // The picture height is set to (screen width minus dp2px of 40) divided by 2, e.g.
            // 1080 and 120 give 480. The cast requires picImage's layout params to be
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) picImage.getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            int paddings = DensityUtils.dp2px(context, 40);
            vlp.height = (screenWidth - paddings) / 2;
            picImage.setLayoutParams(vlp);
            // The horizontal layout manager is set once per holder; only the tag adapter changes
            // on each bind.
            FullyCantScrollVLinearLayoutManager linearLayoutManager = new FullyCantScrollVLinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}

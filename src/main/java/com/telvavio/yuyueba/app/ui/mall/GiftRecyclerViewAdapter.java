/*
 * Shows gift products as image-only rows. Each row inflates one layout, and Glide fills its image
 * view with a center-cropped picture built from the product's image URL.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GiftProduct;

import app.api.ApiUrls;

import java.util.List;

/**
 * Keeps the caller's list object itself, so later changes to that list appear only after the
 * caller notifies this adapter.
 */
public class GiftRecyclerViewAdapter extends RecyclerView.Adapter<GiftRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<GiftProduct> products;

    public GiftRecyclerViewAdapter(Context context, List<GiftProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemViewType(int position) {
        // The default type is used, so every row shares one view type and any holder can be reused
        // for any position.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_gift_item_layout,viewGroup,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // URLs starting with "http" (which includes "https") load as given. Any other value is a
        // path appended to ApiUrls.imageBaseUrl. A null URL loads nothing.
        Glide.with(context).load(products.get(i).getImageUrl() == null ? null : products.get(i).getImageUrl().startsWith("http") ? products.get(i).getImageUrl() : ApiUrls.imageBaseUrl+products.get(i).getImageUrl()).centerCrop().into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return products == null ? 0 : products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView productImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
        }
    }

}

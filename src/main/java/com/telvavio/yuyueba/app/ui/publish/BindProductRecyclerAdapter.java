/*
 * Shows products as selectable rows for BindProductActivity and reports taps through
 * OnProductClickListener. It holds the caller's list rather than a copy, so the caller changes
 * rows by mutating that list and then notifying. The checked row is whichever product id was last
 * passed to setSelectedProductId, and the check is drawn during binding.
 */
package com.telvavio.yuyueba.app.ui.publish;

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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Product;

import java.util.List;

public class BindProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The same list object the activity keeps; it is assigned only in the constructor.
     */
    public List<Product> products;
    public OnProductClickListener listener;
    public LayoutInflater inflater;
    /**
     * Compared with each row's product id during binding; it stays 0 until setSelectedProductId is
     * called.
     */
    public long selectedProductId = 0L;

    public BindProductRecyclerAdapter(Context context, List<Product> products, OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the id; the caller must notify the adapter for the check icons to change.
     */
    public void setSelectedProductId(long selectedProductId) {
        this.selectedProductId = selectedProductId;
    }

    @Override
    public int getItemCount() {
        if (products == null || products.isEmpty()) {
            return 0;
        }
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every bind chooses the checked or the normal drawable by comparing this row's id with
        // selectedProductId, so a reused view never keeps an old check state.
        if (selectedProductId == products.get(position).getProductId()) {
            ((ProductViewHolder) holder).selectIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_cb_checked_quan));
        } else {
            ((ProductViewHolder) holder).selectIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_cb_normal_quan));
        }
        ((ProductViewHolder) holder).nameText.setText(products.get(position).getProductName());
        ((ProductViewHolder) holder).priceText.setText(products.get(position).getProductCurrentPrice()+"");
        // Addresses that start with http are loaded as they are, and any other path is prefixed
        // with ApiUrls.imageBaseUrl. DiskCacheStrategy.ALL keeps both the source image and the
        // decoded result on disk.
        Glide.with(context)
                .asBitmap()
                .load(products.get(position).getImageUrl().startsWith("http") ? products.get(position).getImageUrl() : ApiUrls.imageBaseUrl + products.get(position).getImageUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(((ProductViewHolder) holder).productImage);
        ((ProductViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the product at the position this row was bound with; the listener
                // decides what selecting it means.
                listener.onProductClick(products.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_select_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Keeps the lookups for one row, so binding does not repeat findViewById for each view.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView selectIcon;
        public ImageView productImage;
        public ImageView effectIcon;
        public TextView nameText;
        public TextView priceText;

        public ProductViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItemLayout);
            selectIcon = view.findViewById(R.id.cbProductSelect);
            productImage = view.findViewById(R.id.ivProductImage);
            effectIcon = view.findViewById(R.id.ivShiXiao);
            nameText = view.findViewById(R.id.tvProductName);
            priceText = view.findViewById(R.id.tvProductPrice);
        }
    }

    public interface OnProductClickListener {
        void onProductClick(Product product);
    }
}

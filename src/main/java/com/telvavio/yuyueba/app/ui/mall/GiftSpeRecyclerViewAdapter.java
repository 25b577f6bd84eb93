/*
 * Lists gift products with an image, a name and the current specification, and reports taps back
 * to its owner. The owner passes the product list and an OnProductClickListener at construction.
 * Binding a row loads the image through Glide, fills the two text views, and makes a tap on the
 * row layout hand that product's id to the listener.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GiftProduct;

import app.api.ApiUrls;

import java.util.List;

public class GiftSpeRecyclerViewAdapter extends RecyclerView.Adapter<GiftSpeRecyclerViewAdapter.ViewHolder>{

    public Context context;
    public List<GiftProduct> products;
    public OnProductClickListener listener;

    public GiftSpeRecyclerViewAdapter(Context context, List<GiftProduct> products, OnProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public GiftSpeRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without attaching, so RecyclerView adds the row itself while still applying the
        // parent's layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_gift_spe_item_layout,viewGroup,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GiftSpeRecyclerViewAdapter.ViewHolder holder, int i) {
        // The index is copied into a final local so the anonymous click handler can read it. The
        // list is read again when the tap happens, so the handler reports whichever product sits
        // at that index at that moment.
        final int position = i;
        // Same URL rule as the plain gift adapter: values starting with "http" load directly, and
        // anything else gets ApiUrls.imageBaseUrl in front.
        Glide.with(context).load(products.get(i).getImageUrl() == null ? null : products.get(i).getImageUrl().startsWith("http") ? products.get(i).getImageUrl() : ApiUrls.imageBaseUrl+products.get(i).getImageUrl()).centerCrop().into(holder.productImage);
        holder.titleView.setText(products.get(i).getProductName());
        holder.specView.setText(products.get(i).getCurrentSpe());
        // Each bind puts a new listener on the row layout in place of the old one, so a recycled
        // holder reports the position it was last bound to.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductClick(products.get(position).getProductId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return products == null ? 0 : products.size();
    }

    /**
     * Receives the tapped product's id as a long, taken from GiftProduct.getProductId.
     */
    public interface OnProductClickListener {
        void onProductClick(long productId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView productImage;
        public TextView titleView;
        public TextView specView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            titleView = itemView.findViewById(R.id.tvProductTitle);
            specView = itemView.findViewById(R.id.tvSpecification);
        }
    }
}

/*
 * Lists product coupons as read-only rows that show the reduction text and the product name.
 * onCreateViewHolder inflates a row, the ViewHolder caches its text views, and onBindViewHolder
 * fills them from the coupon at the position. There is no click handling and no listener.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;

import java.util.List;

public class ProductActivityQuanRecyclerViewAdapter extends RecyclerView.Adapter<ProductActivityQuanRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor. A null list counts as zero rows.
     */
    public List<ProductActivityCoupon> coupons;
    public Context context;

    public ProductActivityQuanRecyclerViewAdapter(Context context, List<ProductActivityCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView infoText;
        public TextView productNameText;

        /**
         * Finds the row's views once so rebinding a recycled holder is cheap. itemLayout is looked
         * up here, but binding never touches it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            infoText = itemView.findViewById(R.id.tvQuanInfo);
            productNameText = itemView.findViewById(R.id.tvProductName);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProductActivityCoupon coupon = coupons.get(position);
        // The amount is wrapped in a fixed prefix and a currency suffix, for example an amount of
        // 5 gives "商品优惠减5元".
        holder.infoText.setText("商品优惠减"+String.valueOf(coupon.getCouponReductionAmount())+"元");
        // The product name is copied from the coupon itself rather than passed into the adapter.
        holder.productNameText.setText(coupon.getProductName());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_quan_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return coupons==null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default type, so a single row layout serves every position.
        return super.getItemViewType(position);
    }
}

/*
 * Renders a product's coupon list as a row of text tags, one per ProductCoupon, picking the
 * background drawable and the label wording by coupon type. Types 1, 2 and 4 are the only ones
 * handled, and every tag uses the same view type.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductCoupon;

import java.util.List;

public class ProductTagRecyclerViewAdapter extends RecyclerView.Adapter<ProductTagRecyclerViewAdapter.ViewHolder> {
    /**
     * Used to inflate tags and to fetch the background drawables.
     */
    public Context context;
    /**
     * Indexed by position on each bind; its size is the tag count.
     */
    public List<ProductCoupon> coupons;

    public ProductTagRecyclerViewAdapter(Context context, List<ProductCoupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public ProductTagRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Inflated without attaching, so the horizontal RecyclerView places each tag itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_tag_item_layout, parent, false);
        return new ProductTagRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductTagRecyclerViewAdapter.ViewHolder holder, int position) {

        // Type 1 joins the threshold and the reduction amount exactly as their getters return
        // them.
        if (coupons.get(position).getCouponType() == 1) {
            holder.tagNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_manjian));
            //满3000减500
            holder.tagNameText.setText("满"+ coupons.get(position).getCouponMeetAmount() + "减"+coupons.get(position).getCouponReductionAmount());
        } else if (coupons.get(position).getCouponType() == 2) {
            // Type 2 joins the threshold and the discount value.
            holder.tagNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_manzhe));
            //满2000打8.5折
            holder.tagNameText.setText("满"+coupons.get(position).getCouponMeetAmount() + "打"+coupons.get(position).getCouponDiscount() + "折");
        }  else if (coupons.get(position).getCouponType() == 4) {
            // Type 4 shows only the discount followed by "折券", e.g. a discount of 8.5 gives
            // "8.5折券". Any type other than 1, 2 or 4 sets neither background nor text.
            holder.tagNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_zhekou));
            holder.tagNameText.setText(coupons.get(position).getCouponDiscount() + "折券");
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every position, so every tag holder can be reused for any
        // coupon.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The single label whose background and text change with the coupon type.
         */
        public TextView tagNameText;

        public ViewHolder(View itemView) {
            super(itemView);
            tagNameText = itemView.findViewById(R.id.tvTagName);
        }
    }
}

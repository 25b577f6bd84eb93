/*
 * Shows a single-choice list of new-user coupons, with each row's checkbox mirroring the coupon's
 * selected flag. Tapping a row rewrites the selected flag on every coupon in the list so only the
 * tapped one is true. It then hands that same list to the listener and redraws all rows. A coupon
 * id of -1 marks the "no coupon" row, which gets its own label instead of an amount.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;

import java.util.List;

public class ShopNewUserQuanRecyclerViewAdapter extends RecyclerView.Adapter<ShopNewUserQuanRecyclerViewAdapter.ViewHolder> {

    public Context context;
    /**
     * The caller's list is kept by reference, so selection flags written here are visible to
     * whoever passed it in.
     */
    public List<ProductActivityCoupon> coupons;
    public CouponSelectionListener listener;

    public ShopNewUserQuanRecyclerViewAdapter(Context context, List<ProductActivityCoupon> coupons, CouponSelectionListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
    }

    /**
     * Receives the whole list after a tap, with exactly the tapped coupon flagged as selected; the
     * receiver reads the flags to learn the choice.
     */
    public interface CouponSelectionListener {
        void onCouponSelected(List<ProductActivityCoupon> coupons);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_use_quan_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Normal coupons are labelled from their reduction amount, e.g. an amount of 10 shows
        // "新人专享减10元".
        ProductActivityCoupon assets = coupons.get(position);
        //优惠券id为-1视作用户选择了不使用优惠券
        if (assets.getCouponId() == -1) {
            holder.quanInfo.setText("不使用优惠");
        } else {
            holder.quanInfo.setText("新人专享减" + assets.getCouponReductionAmount() + "元");
        }

        // Set on every bind because a recycled holder still shows the previous row's check state.
        holder.checkBox.setChecked(assets.isSelected());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the choice exclusive: with three coupons and a tap on position 1, the
                // flags become false, true, false.
                for (int i = 0; i < coupons.size(); i++) {
                    ProductActivityCoupon coupon = coupons.get(i);
                    coupon.setSelected(i == position);
                    coupons.set(i, coupon);
                }
                // The listener runs before the refresh, and notifyDataSetChanged rebinds every row
                // so the previously checked box clears.
                listener.onCouponSelected(coupons);
                // 刷新状态
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default, so every row shares one view type and the one inflated layout.
        return super.getItemViewType(position);
    }

    /**
     * Holds the row's container, label and checkbox, looked up once by id when the row is
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView quanInfo;
        public RelativeLayout itemLayout;

        public ViewHolder(View v) {
            super(v);

            itemLayout = v.findViewById(R.id.rlItemLayout);
            quanInfo = v.findViewById(R.id.tvQuanInfo);
            checkBox = v.findViewById(R.id.cbCheck);
        }
    }
}

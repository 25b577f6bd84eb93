/*
 * Shows a product's coupons as rows, each with the reduction amount, the shop name, a fixed label,
 * the validity range and an icon for whether the user has already received the coupon.
 * RecyclerView calls onCreateViewHolder to inflate a row, the ViewHolder finds its child views
 * once, and onBindViewHolder fills them from the coupon at the given position. A tap on the
 * receive icon goes out through ProductQuanClickListener with the row position. The caller decides
 * what receiving means, and must refresh the list for the icons to change.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;

import java.util.List;

public class NewProductQuanRecyclerViewAdapter extends RecyclerView.Adapter<NewProductQuanRecyclerViewAdapter.ViewHolder> {


    /**
     * Held by reference, so the caller and the adapter share one list. A null list shows as zero
     * rows through getItemCount.
     */
    public List<ProductActivityCoupon> coupons;
    /**
     * The same shop name is written into every row.
     */
    public String shopName;
    public Context context;
    /**
     * Called on every receive-icon tap with no null check, so it must be set before rows can be
     * tapped.
     */
    public ProductQuanClickListener listener;

    public NewProductQuanRecyclerViewAdapter(Context context, List<ProductActivityCoupon> coupons, String shopName,ProductQuanClickListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.shopName = shopName;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout zheKouLayout;
        public TextView zheKouText;
        public TextView nameText;
        public TextView useInfoText;
        public TextView daysText;
        public ImageView receiveIcon;
        public ImageView receivedIcon;

        /**
         * Looks up each child view once per inflated row, so later binds of a recycled holder
         * reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            zheKouLayout = itemView.findViewById(R.id.llZheKouLayout);
            zheKouText = itemView.findViewById(R.id.tvZheKouZhe);
            nameText = itemView.findViewById(R.id.tvName);
            useInfoText = itemView.findViewById(R.id.tvUseInfo);
            daysText = itemView.findViewById(R.id.tvDays);
            receiveIcon = itemView.findViewById(R.id.ivReceive);
            receivedIcon = itemView.findViewById(R.id.ivReceived);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ProductActivityCoupon coupon = coupons.get(position);
        // Null entries are skipped, so such a row keeps whatever its previous binding left in it.
        if(coupon != null){
            holder.zheKouText.setText(String.valueOf(coupons.get(position).getCouponReductionAmount()));
            holder.nameText.setText(shopName);
            holder.useInfoText.setText("本商品使用");
            // The two coupon times are joined by a hyphen, for example start "A" and end "B" give
            // "A-B".
            holder.daysText.setText(coupon.getCouponEffectiveTime() + "-" + coupon.getCouponFailureTime());
            // A status of 0 shows the receive icon. Any other value shows the received icon.
            // Exactly one of the two is visible after each bind, which matters because holders are
            // reused.
            if(coupon.getCouponyUserReceiveStatus() == 0){
                holder.receivedIcon.setVisibility(View.GONE);
                holder.receiveIcon.setVisibility(View.VISIBLE);
            }else{
                holder.receivedIcon.setVisibility(View.VISIBLE);
                holder.receiveIcon.setVisibility(View.GONE);
            }
            // The listener is set again on every bind because holders are recycled. It reports the
            // position captured at bind time.
            holder.receiveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponClick(position);
                }
            });
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_new_product_quan_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than throwing.
        return coupons==null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the one layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    /**
     * Implemented by the host to act when the receive icon of the row at a position is tapped.
     */
    public interface ProductQuanClickListener {

        void onCouponClick(int position);
    }
}

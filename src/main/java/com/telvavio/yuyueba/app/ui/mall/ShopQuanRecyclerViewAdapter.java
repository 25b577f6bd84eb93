/*
 * Lists a product's store coupons, each drawn as one of three panels chosen by coupon type, with
 * the store name, usage note and validity range. A per-coupon receive status picks between a
 * "receive" and a "received" icon. Tapping the receive icon only reports the row position to the
 * listener. The adapter never changes the status itself, so the caller has to update the data and
 * refresh for the icon to change.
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
import com.telvavio.yuyueba.app.model.ProductDetail;

import java.util.List;

public class ShopQuanRecyclerViewAdapter extends RecyclerView.Adapter<ShopQuanRecyclerViewAdapter.ViewHolder> {
    public Context context;
    /**
     * Coupons are read both through the local variable and by index from this list during binding,
     * so the list must not change under a bind.
     */
    public List<ProductDetail.ProductCouponListEntity> entities;
    public String storeName;
    public CouponReceiveListener listener;

    public ShopQuanRecyclerViewAdapter(Context context, List<ProductDetail.ProductCouponListEntity> entities, String storeName, CouponReceiveListener listener) {
        this.context = context;
        this.entities = entities;
        this.listener = listener;
        this.storeName = storeName;
    }

    /**
     * Gets the adapter position of the tapped coupon, which the receiver uses to index into the
     * same coupon list.
     */
    public interface CouponReceiveListener {
        void onReceiveClick(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_shop_quan_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductDetail.ProductCouponListEntity entitie = entities.get(position);
        // A null entry is skipped entirely, leaving the holder as it was last bound.
        if (entitie != null) {
            // Type 1 shows the reduction panel and hides the others, e.g. reduction 20 with meet
            // amount 100 shows "20" and "满100可用".
            if (entitie.getCouponType() == 1) {
                holder.manJianLayout.setVisibility(View.VISIBLE);
                holder.manZheLayout.setVisibility(View.GONE);
                holder.zheKouLayout.setVisibility(View.GONE);
                holder.manJianMoney.setText(String.valueOf(entities.get(position).getCouponReductionAmount()));
                holder.manJianMan.setText("满" + entities.get(position).getCouponMeetAmount() + "可用");
            } else if (entitie.getCouponType() == 2) {
                holder.manJianLayout.setVisibility(View.GONE);
                holder.manZheLayout.setVisibility(View.VISIBLE);
                holder.zheKouLayout.setVisibility(View.GONE);
                holder.manZheZhe.setText(String.valueOf(entities.get(position).getCouponDiscount()));
                holder.manZheMan.setText("满" + entities.get(position).getCouponMeetAmount() + "可用");
            } else if (entitie.getCouponType() == 4) {
                holder.manJianLayout.setVisibility(View.GONE);
                holder.manZheLayout.setVisibility(View.GONE);
                holder.zheKouLayout.setVisibility(View.VISIBLE);
                holder.zheKouZhe.setText(String.valueOf(entities.get(position).getCouponDiscount()));
            }

            // Shared by every row; the store name comes from the constructor, not from the coupon.
            holder.storeNameView.setText(storeName);
            holder.useInfo.setText("店铺内所有商品使用");
            // The validity range is the effective and failure times joined with a hyphen, exactly
            // as the model returns them.
            holder.days.setText(entitie.getCouponEffectiveTime() + "-" + entitie.getCouponFailureTime());

            //0用户没有领取优惠券
            if (entitie.getCouponyUserReceiveStatus() == 0) {
                holder.receivedIcon.setVisibility(View.GONE);
                holder.receiveIcon.setVisibility(View.VISIBLE);
                //用户已领取优惠券
            } else {
                holder.receivedIcon.setVisibility(View.VISIBLE);
                holder.receiveIcon.setVisibility(View.GONE);
            }

            // The listener is attached even when that icon is hidden, but it can only fire while
            // the receive icon is visible.
            holder.receiveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, which stays right because rows are
                    // only reordered through a rebind.
                    listener.onReceiveClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type, so one layout holds all three type panels and visibility picks between
        // them.
        return super.getItemViewType(position);
    }

    /**
     * Looks up every panel, label and icon by id once per inflated row so binding is only setText
     * and visibility changes.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout manJianLayout;
        public LinearLayout manZheLayout;
        public LinearLayout zheKouLayout;
        public TextView manJianMoney;
        public TextView manJianMan;
        public TextView manZheZhe;
        public TextView manZheMan;
        public TextView zheKouZhe;
        public TextView storeNameView;
        public TextView useInfo;
        public TextView days;
        public ImageView receiveIcon;
        public ImageView receivedIcon;

        public ViewHolder(View v) {
            super(v);

            manJianLayout = v.findViewById(R.id.llManJianLayout);
            manJianMoney = v.findViewById(R.id.tvManJianMoney);
            manJianMan = v.findViewById(R.id.tvManJianMan);
            manZheLayout = v.findViewById(R.id.llManZheLayout);
            manZheZhe = v.findViewById(R.id.tvManZheZhe);
            manZheMan = v.findViewById(R.id.tvManZheMan);
            zheKouLayout = v.findViewById(R.id.llZheKouLayout);
            zheKouZhe = v.findViewById(R.id.tvZheKouZhe);
            storeNameView = v.findViewById(R.id.tvName);
            useInfo = v.findViewById(R.id.tvUseInfo);
            days = v.findViewById(R.id.tvDays);
            receiveIcon = v.findViewById(R.id.ivReceive);
            receivedIcon = v.findViewById(R.id.ivReceived);
        }
    }

}

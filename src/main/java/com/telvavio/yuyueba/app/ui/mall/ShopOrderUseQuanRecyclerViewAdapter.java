/*
 * Shows a single-choice list of coupons usable on an order, with each row's checkbox mirroring the
 * coupon's selected flag. The label text is built from the coupon type, and a coupon id of -1 is
 * the "no coupon" row. Tapping a row sets the selected flag to true on that coupon and false on
 * every other one. The same shared list then goes to the listener, and all rows are redrawn so the
 * checkboxes match.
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
import com.telvavio.yuyueba.app.model.ProductCanUseQuan;

import java.util.List;

public class ShopOrderUseQuanRecyclerViewAdapter extends RecyclerView.Adapter<ShopOrderUseQuanRecyclerViewAdapter.ViewHolder> {

    public Context context;
    /**
     * Stored by reference, so the selection flags changed on tap are the caller's own objects.
     */
    public List<ProductCanUseQuan> coupons;
    public CouponSelectionListener listener;

    public ShopOrderUseQuanRecyclerViewAdapter(Context context, List<ProductCanUseQuan> coupons, CouponSelectionListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
    }

    /**
     * Called with the full list after a tap; exactly one entry then has its selected flag set.
     */
    public interface CouponSelectionListener {
        void onCouponSelected(List<ProductCanUseQuan> coupons);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_use_quan_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the row's coupon by adapter position; the -1 id check below must run first so the
        // "no coupon" row never reaches the type branches.
        ProductCanUseQuan assets = coupons.get(position);
        //优惠券id为-1视作用户选择了不使用优惠券
        if (assets.getCouponId() == -1) {
            holder.quanInfo.setText("不使用优惠");
        } else {
            //优惠券类型为1满减优惠券
            if (assets.getCouponType() == 1) {
                // Threshold-reduction coupon: a meet amount of 100 and a reduction of 20 give
                // "满100减20元".
                holder.quanInfo.setText("满" + assets.getCouponMeetAmount() + "减" + assets.getCouponReductionAmount() + "元");
                //优惠券类型为2折扣券
            } else if (assets.getCouponType() == 2) {
                // Threshold-discount coupon: a meet amount of 200 and a discount of 8 give
                // "满200打8折".
                holder.quanInfo.setText("满" + assets.getCouponMeetAmount() + "打" + assets.getCouponDiscount() + "折");
            //优惠券类型为4折扣券
            } else if (assets.getCouponType() == 4) {
                // Discount with no threshold: a discount of 9 gives "打9折".
                holder.quanInfo.setText("打" + assets.getCouponDiscount() + "折");
            }
        }

        // Reapplied on each bind since recycled holders keep the last row's check state.
        holder.checkBox.setChecked(assets.isSelected());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag except the tapped position; with four rows and a tap on
                // position 3, only the last coupon ends up selected.
                for (int i = 0; i < coupons.size(); i++) {
                    ProductCanUseQuan coupon = coupons.get(i);
                    coupon.setSelected(i == position);
                    coupons.set(i, coupon);
                }
                // The refresh after the callback rebinds every row, which unchecks the old choice
                // and checks the new one.
                listener.onCouponSelected(coupons);
                // 刷新状态
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Default type, so all rows use the same item layout.
        return super.getItemViewType(position);
    }

    /**
     * Caches the same three views as the new-user coupon list, since both adapters inflate the
     * same item layout.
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

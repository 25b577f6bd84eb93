/*
 * Shows the coupons that can be applied to an order as rows of text with a checkbox, and lets the
 * user pick one. The caller provides couponSelections through setCouponSelections. The map goes
 * from coupon id to whether the coupon is chosen. onBindViewHolder reads the map to check the
 * boxes, and a row tap rewrites the map in place. The tap then reports the shared map and the
 * position through UseQuanSelectionListener. The adapter never notifies itself, so the checkboxes
 * change only when the caller rebinds the rows.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUseQuanRecyclerViewAdapter extends RecyclerView.Adapter<OrderUseQuanRecyclerViewAdapter.ViewHolder> {

    public List<ProductCanUseQuan> coupons;
    public Context context;
    public UseQuanSelectionListener listener;

    /**
     * Keyed by coupon id, and true marks the chosen coupon. It starts empty, so every box is
     * unchecked and taps change nothing until setCouponSelections supplies keys.
     */
    public Map<Integer,Boolean> couponSelections = new HashMap<>();

    public OrderUseQuanRecyclerViewAdapter(Context context, List<ProductCanUseQuan> coupons, UseQuanSelectionListener listener) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView infoText;
        public CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            infoText = itemView.findViewById(R.id.tvQuanInfo);
            checkBox = itemView.findViewById(R.id.cbCheck);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final ProductCanUseQuan coupon = coupons.get(position);

        // The id -1 marks the row for using no coupon. It is tested first, so that row's type is
        // never looked at.
        if(coupon.getCouponId() == -1){
            holder.infoText.setText("不使用优惠");
        }else if(coupon.getCouponType() == 1){
            // Type 1 is a spend threshold with a fixed reduction. For example, threshold 100 and
            // reduction 20 give "满100减20元".
            holder.infoText.setText("满"+String.valueOf(coupon.getCouponMeetAmount())+"减"+String.valueOf(coupon.getCouponReductionAmount())+"元");
        }else if(coupon.getCouponType() == 2){
            // Type 2 is a spend threshold with a discount. For example, 200 and 8 give "满200打8折".
            holder.infoText.setText("满"+String.valueOf(coupon.getCouponMeetAmount())+"打"+String.valueOf(coupon.getCouponDiscount())+"折");
        }else if(coupon.getCouponType() == 4){
            // Type 4 is a discount with no threshold. Types other than 1, 2 and 4 set no text
            // here.
            holder.infoText.setText("打"+String.valueOf(coupon.getCouponDiscount())+"折");
        }

        // An id missing from the map, or mapped to false, shows as unchecked.
        if(couponSelections.containsKey(coupon.getCouponId()) && couponSelections.get(coupon.getCouponId())){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only keys already in the map are rewritten: the key matching the tapped coupon's
                // id becomes true and all others false. For example, {5:true, 7:false} with coupon
                // 7 tapped becomes {5:false, 7:true}. If the tapped id is not a key, every entry
                // ends up false.
                for(Integer key : couponSelections.keySet()){
                    if(key == coupon.getCouponId()){
                        couponSelections.put(key,true);
                    }else{
                        couponSelections.put(key,false);
                    }
                }
                // The listener receives the map itself, which the adapter still holds, together
                // with the tapped row's position.
                listener.onSelectionChanged(position,couponSelections);
            }
        });
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_use_quan_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return coupons==null ? 0 : coupons.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public interface UseQuanSelectionListener {

        /**
         * Called after each row tap with the updated map. The checkboxes redraw only when the host
         * rebinds the rows.
         */
        void onSelectionChanged(int position,Map<Integer,Boolean> selections);
    }

    /**
     * Replaces the reference rather than copying, so later taps mutate the caller's map directly.
     */
    public void setCouponSelections(Map<Integer, Boolean> couponSelections) {
        this.couponSelections = couponSelections;
    }
}

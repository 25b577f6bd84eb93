/*
 * Shows a list of VIP purchase plans, each with its duration in days, its price and a
 * struck-through original price, and keeps exactly one plan highlighted. Selection lives in
 * checkedMap, keyed by each plan's template id. The constructor marks the plan at the given index
 * as selected. Tapping a row resets every entry to false, sets the tapped one, redraws all rows
 * and then reports the position to the ItemClickListener.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.VipMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyVipModeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;

    public List<VipMode> vipModes;

    public LayoutInflater layoutInflater;

    /**
     * Template id to selected flag; plans sharing a template id share one entry, so they highlight
     * together.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    public ItemClickListener itemClickListener;

    /**
     * index must be a valid position in vipModes, because it is looked up directly to pick the row
     * that starts highlighted.
     */
    public BuyVipModeRecyclerAdapter(Context context, List<VipMode> vipModes, int index, ItemClickListener itemClickListener) {

        this.context = context;

        this.vipModes = vipModes;

        this.itemClickListener = itemClickListener;

        layoutInflater = LayoutInflater.from(context);

        for (int i = 0; i < vipModes.size(); i++) {
            checkedMap.put(vipModes.get(i).getTemplateId(), false);
        }

        checkedMap.put(vipModes.get(index).getTemplateId(), true);
    }

    @Override
    public int getItemCount() {

        if (vipModes == null || vipModes.isEmpty()) return 0;

        return vipModes.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VipModeViewHolder vipModeViewHolder = (VipModeViewHolder) holder;

        vipModeViewHolder.timeLongText.setText(vipModes.get(position).getExchangeDays() + "天");

        // "##0.00" always prints two decimals and at least one integer digit, so 12.5 becomes
        // "12.50" and 0.5 becomes "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");

        vipModeViewHolder.priceText.setText("¥" + decimalFormat.format(vipModes.get(position).getExchangeIntegral()));
        vipModeViewHolder.oldPriceText.setText("¥" + decimalFormat.format(vipModes.get(position).getExchangeOriginalIntegral()));

        vipModeViewHolder.oldPriceText.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's flags, so anti-aliasing is set again here alongside the
        // strike-through.
        vipModeViewHolder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The unboxed lookup needs an entry for this row's template id, which the constructor
        // creates for every plan present at that time.
        if (checkedMap.get(vipModes.get(position).getTemplateId())) {
            vipModeViewHolder.layoutItem.setBackground(context.getResources().getDrawable(R.drawable.shape_vip_item_bg_red));
        } else {
            vipModeViewHolder.layoutItem.setBackground(context.getResources().getDrawable(R.drawable.shape_vip_item_bg_white));
        }

        // position is captured when the row is bound, so the click reports the row this binding
        // was made for.
        vipModeViewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < vipModes.size(); i++) {
                    checkedMap.put(vipModes.get(i).getTemplateId(), false);
                }

                checkedMap.put(vipModes.get(position).getTemplateId(), true);

                // A full refresh is needed because the row that was red before must be redrawn
                // white, not just the tapped one.
                notifyDataSetChanged();

                // The listener runs after checkedMap is updated, so it sees the new selection.
                itemClickListener.onItemClick(position);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = layoutInflater.inflate(R.layout.vip_mode_item, viewGroup, false);

        return new BuyVipModeRecyclerAdapter.VipModeViewHolder(view);
    }

    public class VipModeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layoutItem;
        public ImageView freeIcon;
        public TextView timeLongText;
        public TextView priceText;
        public TextView oldPriceText;

        public VipModeViewHolder(View itemView) {
            super(itemView);

            layoutItem = itemView.findViewById(R.id.rlItemLayout);
            freeIcon = itemView.findViewById(R.id.ivFreeIcon);
            timeLongText = itemView.findViewById(R.id.tvTimeLong);
            priceText = itemView.findViewById(R.id.tvPrice);
            oldPriceText = itemView.findViewById(R.id.tvOldPrice);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

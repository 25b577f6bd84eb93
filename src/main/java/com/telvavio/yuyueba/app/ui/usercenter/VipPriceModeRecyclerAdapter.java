/*
 * Shows a list of VIP templates as tappable price cards, with one card marked as selected.
 * Selection lives in selectionMap, keyed by template id rather than position. The constructor
 * marks the item at defaultIndex. Each click clears every entry, marks the clicked template,
 * redraws the whole list and only then reports the position to the listener. onBindViewHolder
 * reads the map to pick the text colour, background and flag visibility, so every bound template's
 * id needs an entry.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.VipTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipPriceModeRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Receives the adapter position of the tapped card, after the selection state has already been
     * updated.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public Context context;
    public OnItemClickListener listener;

    public List<VipTemplate> templates;
    // template id -> whether that template is the selected one
    public Map<Integer, Boolean> selectionMap = new HashMap<>();

    /**
     * A null list fails on the size call, and an empty list or an out-of-range defaultIndex fails
     * at the final get. Two templates sharing an id share one map entry, so both show as selected
     * together.
     */
    public VipPriceModeRecyclerAdapter(Context context, List<VipTemplate> templates, int defaultIndex, OnItemClickListener listener) {
        this.context = context;
        this.templates = templates;
        this.listener = listener;

        // Every id is set to false first so the map covers the whole list. For example, three
        // templates with defaultIndex 1 give {id0:false, id1:true, id2:false}.
        for (int i = 0; i < templates.size(); i++) {
            selectionMap.put(templates.get(i).getTemplateId(), false);
        }
        selectionMap.put(templates.get(defaultIndex).getTemplateId(), true);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        return templates != null && !templates.isEmpty() ? templates.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PriceViewHolder priceHolder = (PriceViewHolder) holder;

        // Concatenating "" converts the exchange integral into its text form.
        priceHolder.priceText.setText(templates.get(position).getExchangeIntegral() + "");
        priceHolder.dayText.setText(templates.get(position).getTemplateName());

        // The Boolean is unboxed here, so a template id missing from the map, such as one from a
        // list replaced after construction, throws a NullPointerException.
        if (selectionMap.get(templates.get(position).getTemplateId())) {
            // Both branches set every colour, the background and the flag. Holders are recycled,
            // so a reused card would otherwise keep the previous row's look.
            priceHolder.tagText.setTextColor(Color.parseColor("#F6E3B2"));
            priceHolder.priceText.setTextColor(Color.parseColor("#F6E3B2"));
            priceHolder.dayText.setTextColor(Color.parseColor("#F6E3B2"));
            priceHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_vip_nianka));
            priceHolder.selectFlag.setVisibility(View.VISIBLE);
        } else {
            priceHolder.tagText.setTextColor(Color.parseColor("#393621"));
            priceHolder.priceText.setTextColor(Color.parseColor("#393621"));
            priceHolder.dayText.setTextColor(Color.parseColor("#393621"));
            priceHolder.bgLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_vip_jika));
            priceHolder.selectFlag.setVisibility(View.GONE);
        }

        // The click handler captures the position from bind time. That stays correct only because
        // every click calls notifyDataSetChanged, which rebinds all rows.
        priceHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < templates.size(); i++) {
                    selectionMap.put(templates.get(i).getTemplateId(), false);
                }
                selectionMap.put(templates.get(position).getTemplateId(), true);
                // The whole list is redrawn because the previously selected card could be at any
                // position.
                notifyDataSetChanged();

                // The listener is called after the map update, so the callback sees the new
                // selection. A null listener throws here.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.vip_mode_price_item, parent, false);
        return new PriceViewHolder(view);
    }

    /**
     * Looks up each child view once per created row, so binding does not repeat findViewById. As
     * an inner class, it holds a reference to the adapter.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout itemLayout;
        public LinearLayout bgLayout;
        public TextView tagText;
        public TextView priceText;
        public TextView dayText;
        public ImageView selectFlag;

        public PriceViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.flItemLayout);
            bgLayout = itemView.findViewById(R.id.llBgLayout);
            tagText = itemView.findViewById(R.id.tvFu);
            priceText = itemView.findViewById(R.id.tvCurrentPrice);
            dayText = itemView.findViewById(R.id.tvDay);
            selectFlag = itemView.findViewById(R.id.ivSelectFlag);
        }
    }
}

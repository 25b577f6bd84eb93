/*
 * Lists LocationBean results, showing each item's AOI name and address, and reports a tapped row
 * to an OnPoiSelectListener. The list can be swapped with setLocations, which rebinds every row.
 * Each position is given its own view type, and the row layout inflates with three views found by
 * id in PoiViewHolder.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LocationBean;

import java.util.List;

public class PoiByLocationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<LocationBean> locations;
    public OnPoiSelectListener listener;

    public PoiByLocationRecyclerAdapter(Context context, List<LocationBean> locations, OnPoiSelectListener listener) {
        this.context = context;
        this.locations = locations;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so every row is rebound with fresh
     * click positions.
     */
    public void setLocations(List<LocationBean> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    public interface OnPoiSelectListener {
        void onPoiSelected(LocationBean locationBean);
    }

    @Override
    public int getItemViewType(final int position) {
        // Using the position as the view type means holders are pooled per position, so a holder
        // is not reused for a different row.
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so a null locations never reaches get.
        return locations != null && !locations.isEmpty() ? locations.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.layout_poi_result_item, parent, false);
        return new PoiViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PoiViewHolder viewHolder = (PoiViewHolder) holder;
        viewHolder.nameView.setText(locations.get(position).getAoiName());
        viewHolder.addressView.setText(locations.get(position).getAddress());
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; listener must be non-null by
                // the time a row is tapped.
                listener.onPoiSelected(locations.get(position));
            }
        });
    }

    public class PoiViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView nameView;
        public TextView addressView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.llItemLayout);
            this.nameView = itemView.findViewById(R.id.tvPoiName);
            this.addressView = itemView.findViewById(R.id.tvAddress);
        }
    }
}

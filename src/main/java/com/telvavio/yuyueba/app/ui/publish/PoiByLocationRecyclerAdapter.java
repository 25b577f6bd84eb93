/*
 * Lists places found near a location and lets the user pick one or choose not to show a location.
 * Row 0 is always a fixed "don't show" entry and every later row shows one LocationBean, so list
 * indexes are row positions minus one. Clicks are passed to the PoiSelectListener given at
 * construction, either with the chosen LocationBean or as a "don't show" event.
 */
package com.telvavio.yuyueba.app.ui.publish;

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

    /**
     * Created once from the constructor's context and reused for every row inflated.
     */
    public LayoutInflater inflater;

    public Context context;

    /**
     * The list passed in is kept by reference, not copied; it may be null, which counts as empty.
     */
    public List<LocationBean> locations;

    public PoiSelectListener listener;

    public PoiByLocationRecyclerAdapter(Context context, List<LocationBean> locations, PoiSelectListener listener){
        this.context = context;
        this.locations = locations;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces the list reference and rebinds all rows. The rebind matters because click handlers
     * capture row positions at bind time and would otherwise point into the old list.
     */
    public void setLocations(List<LocationBean> locations) {
        this.locations = locations;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // the first row is always the "don't show location" entry
        if(locations == null || locations.isEmpty()){
            // With no results only the "don't show" row remains; with 3 locations the count is 4,
            // rows 1 to 3 showing locations 0 to 2.
            return 1;
        }
        return locations.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the fixed first row and type 1 every result row; onCreateViewHolder picks
        // the layout from these two values.
        if(position == 0){
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:{
                View view = inflater.inflate(R.layout.layout_poi_dont_show,parent,false);
                return new DontShowViewHolder(view);
            }
            case 1:{
                View view = inflater.inflate(R.layout.layout_poi_result_item, parent,false);
                return new PoiResultViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, set by onCreateViewHolder from the view type, decides how the row is
        // filled. The "don't show" row needs no data and only gets a click handler.
        if(holder instanceof DontShowViewHolder){
            ((DontShowViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDontShowClicked();
                }
            });
        }else if(holder instanceof PoiResultViewHolder) {
            ((PoiResultViewHolder) holder).poiNameView.setText(locations.get(position - 1).getAoiName());
            ((PoiResultViewHolder) holder).addressView.setText(locations.get(position - 1).getAddress());
            ((PoiResultViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same position minus one offset as the text above; for row 2 this
                    // hands locations.get(1) to the listener.
                    listener.onPoiSelected(locations.get(position - 1));
                }
            });
        }
    }

    /**
     * Holds the views of one result row: the clickable container, the place name and the address.
     */
    public class PoiResultViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;

        public TextView poiNameView,addressView;

        public PoiResultViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            poiNameView = itemView.findViewById(R.id.tvPoiName);
            addressView = itemView.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Holds the fixed first row; only itemLayout gets a handler in onBindViewHolder.
     */
    public class DontShowViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;

        public TextView poiNameView;

        public DontShowViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            poiNameView = itemView.findViewById(R.id.tvPoiName);
        }
    }

    /**
     * Receives the user's choice from either row type; it is called on the main thread from a view
     * click.
     */
    public interface PoiSelectListener{

        void onPoiSelected(LocationBean location);

        void onDontShowClicked();
    }
}

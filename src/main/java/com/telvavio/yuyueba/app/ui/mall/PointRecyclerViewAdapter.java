/*
 * Draws one indicator dot per picture and colours the dot at selectedIndex differently from the
 * rest. onCreateViewHolder inflates a dot, and onBindViewHolder picks its background by comparing
 * the row position with selectedIndex. Changing the index through setSelectedIndex does not redraw
 * anything, so the caller must rebind the rows to move the highlight.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LoopingPicture;

import java.util.List;

public class PointRecyclerViewAdapter extends RecyclerView.Adapter<PointRecyclerViewAdapter.ViewHolder> {

    /**
     * Starts at 0, so the first dot is highlighted. A value outside 0 to size-1 highlights no dot.
     */
    public int selectedIndex = 0;

    public List<LoopingPicture> pictures;
    public Context context;

    public PointRecyclerViewAdapter(Context context, List<LoopingPicture> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View pointView;

        public ViewHolder(View itemView) {
            super(itemView);
            pointView = itemView.findViewById(R.id.vPoint);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Both branches set a background, so a recycled dot never keeps the colour from its
        // previous position.
        if(selectedIndex == position){
            holder.pointView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_round_point_ff4f54));
        }else{
            holder.pointView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_round_point_d5d5d5));
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_point_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One dot per picture, and none when the list is null.
        return pictures==null ? 0 : pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Only stores the index. The dots change once the rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}

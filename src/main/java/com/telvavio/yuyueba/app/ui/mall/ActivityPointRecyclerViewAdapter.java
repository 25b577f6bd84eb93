/*
 * Draws a row of indicator dots, one for each banner in the list. The dot at selectedPosition gets
 * the ff4f54 round shape and every other dot gets the d5d5d5 one. setSelectedPosition only stores
 * the index, so the dots change colour only when the caller rebinds them.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MallActivityBanner;

import java.util.List;

public class ActivityPointRecyclerViewAdapter extends RecyclerView.Adapter<ActivityPointRecyclerViewAdapter.ViewHolder> {

    public List<MallActivityBanner> bannerList;
    public Context context;
    public int selectedPosition = 0;

    public ActivityPointRecyclerViewAdapter(Context context, List<MallActivityBanner> bannerList) {
        this.context = context;
        this.bannerList = bannerList;
    }

    @Override
    public ActivityPointRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_point_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ActivityPointRecyclerViewAdapter.ViewHolder holder, int position) {
        // The colour is picked again on every bind, so a recycled holder never keeps the colour of
        // the position it showed before.
        if (selectedPosition == position) {
            holder.pointView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_round_point_ff4f54));
        } else {
            holder.pointView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_round_point_d5d5d5));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero dots instead of an exception.
        return bannerList == null ? 0 : bannerList.size();
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter to repaint the old and
     * new dots.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View pointView;

        public ViewHolder(View itemView) {
            super(itemView);
            pointView = itemView.findViewById(R.id.vPoint);
        }
    }
}

/*
 * Renders classification names as grid cells sized to a third of the usable screen width, and
 * highlights the cell whose id equals selectedId. The activity sets selectedId and the click
 * listener after construction and before attaching the adapter. Clicks pass the cell's Classify
 * object back through the listener.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Classify;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import app.util.ScreenUtils;

import java.util.List;

public class VideoThrowTypeGridRecyclerViewAdapter extends RecyclerView.Adapter<VideoThrowTypeGridRecyclerViewAdapter.ViewHolder> {

    /**
     * Compared against each Classify's id while binding. It is an int, so 0 highlights any
     * classification whose id is 0.
     */
    public int selectedId;
    /**
     * Must be set through setListener before any cell is tapped, because the click handler calls
     * it without a null check.
     */
    public OnClassifyClickListener clickListener;
    public Context context;
    /**
     * Must be non-null, since getItemCount and binding index into it directly.
     */
    public List<Classify> classifies;

    public interface OnClassifyClickListener {
        void onClassifyClick(Classify classify);
    }

    public VideoThrowTypeGridRecyclerViewAdapter(Context context, List<Classify> classifies) {
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public VideoThrowTypeGridRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_throw_type_item_layout, parent, false);
        VideoThrowTypeGridRecyclerViewAdapter.ViewHolder viewHolder = new VideoThrowTypeGridRecyclerViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Each cell gets one third of the screen width after subtracting DensityUtil.dp2px(30f), and integer
        // division drops the remainder. For example, a 1080 screen with 90 subtracted gives 330
        // per cell.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(30f)) / 3;
        holder.itemLayout.getLayoutParams().width = width;
        final Classify classify = classifies.get(i);
        holder.label.setText(classify.getClassifyName());
        // The selected cell gets the orange rounded background with white text, and every other
        // cell gets the light grey one with black text. Both branches set both properties, so a
        // recycled view never keeps the previous cell's style.
        if (selectedId == classify.getClassifyId()) {
            holder.label.setBackground(context.getResources().getDrawable(R.drawable.shape_roundlayout_ff8805_10dp));
            holder.label.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.label.setBackground(context.getResources().getDrawable(R.drawable.shape_roundlayout_f7f7f7_10dp));
            holder.label.setTextColor(Color.parseColor("#000000"));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClassifyClick(classify);
            }
        });
    }

    /**
     * Only affects cells bound after the call. It triggers no notify, so visible cells are not
     * restyled.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(OnClassifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }


    /**
     * Returning the position makes every position its own view type, so RecyclerView never
     * recycles one position's holder for another.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            label = itemView.findViewById(R.id.tvChildType);
        }
    }
}

/*
 * Shows top-level categories in a four-column grid and reports a tapped Classify to
 * ClassifySelectListener. It has no constructor, so the caller must assign context, classifies and
 * listener directly before the adapter is attached. It uses the same cell layout and width rule as
 * the child-type adapter but marks no selection.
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
import com.telvavio.yuyueba.app.model.Classify;

import app.util.ScreenUtils;
import app.banner.util.DensityUtils;

import java.util.List;

public class PublishFirstTypeGridRecyclerAdapter extends RecyclerView.Adapter<PublishFirstTypeGridRecyclerAdapter.ViewHolder>{

    /**
     * Needed by onCreateViewHolder to inflate cells and by onBindViewHolder to read the screen
     * width.
     */
    public Context context;

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be set before the
     * RecyclerView asks for its count.
     */
    public List<Classify> classifies;

    public ClassifySelectListener listener;

    @Override
    public PublishFirstTypeGridRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_child_type_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PublishFirstTypeGridRecyclerAdapter.ViewHolder holder, int position) {
        // Same sizing as the child grid: for a 720px screen at 2x density, (720 - 60) / 4 = 165px
        // per cell.
        int px = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(15 * 2)) / 4;
        holder.itemLayout.getLayoutParams().width = px;
        final Classify classify = classifies.get(position);
        holder.typeNameView.setText(classify.getClassifyName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClassifySelected(classify);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only at the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public TextView typeNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            typeNameView = itemView.findViewById(R.id.tvChildType);
        }
    }

    public interface ClassifySelectListener{

        void onClassifySelected(Classify classify);
    }
}

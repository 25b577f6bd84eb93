/*
 * Shows ClassifyChild entries as fixed-width grid cells labelled with each child's classify name
 * and passes the tapped child to OnChildTypeClickListener. context, children and listener are
 * public fields with no constructor to set them, so the caller assigns them before the grid uses
 * the adapter. onBindViewHolder sizes each cell from the screen width every time it binds.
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
import com.telvavio.yuyueba.app.model.ClassifyChild;

import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class PublishSecondTypeGridRecyclerAdapter extends RecyclerView.Adapter<PublishSecondTypeGridRecyclerAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView childTypeView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            childTypeView = itemView.findViewById(R.id.tvChildType);
        }
    }

    public Context context;
    /**
     * Must be non-null once the adapter is attached, because getItemCount calls size() on it with
     * no check.
     */
    public List<ClassifyChild> children;

    /**
     * Must be set before a cell can be tapped; it receives the ClassifyChild object itself rather
     * than a position.
     */
    public OnChildTypeClickListener listener;

    public interface OnChildTypeClickListener {
        void onChildTypeClick(ClassifyChild child);
    }

    @Override
    public PublishSecondTypeGridRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_child_type_item_layout, parent, false);
        PublishSecondTypeGridRecyclerAdapter.ViewHolder holder = new PublishSecondTypeGridRecyclerAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PublishSecondTypeGridRecyclerAdapter.ViewHolder holder, final int position) {
        // Reading the screen width at bind time sizes every cell from the current screen rather
        // than a stored value.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Splits the screen width four ways after reserving DensityUtil.dp2px(30.0F). For example, a 1080
        // screen with a reserve of 90 gives (1080 - 90) / 4 = 247, with integer division dropping
        // the remainder.
        int itemWidth = (screenWidth - DensityUtil.dp2px(30.0F)) / 4;
        ViewGroup.LayoutParams itemParams = holder.itemLayout.getLayoutParams();
        // The holder's existing LayoutParams is changed in place rather than replaced, so its
        // other values, such as height, keep what the layout inflated.
        itemParams.width = itemWidth;

        // final so the click listener below captures the child bound at this position.
        final ClassifyChild classifyChild = children.get(position);

        holder.childTypeView.setText(classifyChild.getClassifyName());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChildTypeClick(classifyChild);
            }
        });

    }

    /**
     * One view type per position, so a holder, with the width set on it, is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return children.size();
    }
}

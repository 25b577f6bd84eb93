/*
 * Feeds a RecyclerView with one row per string in times plus a trailing add footer, and forwards
 * taps to listener. getItemCount and getItemViewType decide which position is the footer.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in the text and
 * click handlers. context, times and listener are public fields that must be set before the list
 * binds, since inflation and clicks use them directly.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import java.util.List;

public class YuYueTimeRecyclerAdapter extends RecyclerView.Adapter<YuYueTimeRecyclerAdapter.ViewHolder> {

    public Context context;
    public List<String> times;

    public static interface OnTimeItemListener {
        public void onAddClick();

        public void onItemClick(int position);

    }

    /**
     * Receives footer taps through onAddClick and row taps through onItemClick with the adapter
     * position.
     */
    public OnTimeItemListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // View type 0 is the footer and gets holder type 1, so only addImage is looked up; any
        // other view type gets holder type 2 for the row views.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_yuyue_server_time_footer, null);
            holder = new ViewHolder(view, 1);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_yuyue_server_time_layout, null);
            holder = new ViewHolder(view, 2);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            holder.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddClick();
                }
            });
        } else {
            // position indexes times directly, which holds because the footer is always the last
            // position and the rows fill every position before it.
            holder.timeText.setText(times.get(position));
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is reported, not one looked up again at
                    // click time.
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // one extra item for the footer
        int count = 1;
        // With times null or empty only the footer remains, so the count is 1; three times give 4.
        if (times != null && !times.isEmpty()) {
            count = 1 + times.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        // The last position is the footer: for a count of 4, position 3 gets type 0 and positions
        // 0 to 2 get type 1.
        if (position == getItemCount() - 1) {
            type = 0;
        }

        return type;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView addImage;
        public TextView timeText;
        public LinearLayout itemLayout;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            // Only the views of the given layout are looked up and the other fields stay null, so
            // footer holders have no timeText or itemLayout.
            if (type == 1) {
                addImage = itemView.findViewById(R.id.ivAddTime);
            } else {
                itemLayout = itemView.findViewById(R.id.llItemLayout);
                timeText = itemView.findViewById(R.id.tvTime);
            }
        }
    }

}

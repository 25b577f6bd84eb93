/*
 * Shows bookable time slots as text rows in a RecyclerView and reports taps on a slot's text to an
 * OnRvItemClickListener. The row whose position equals the value given to setSelectItem is painted
 * timeBackground, and every other row gets statusBarColor.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.ResourcesOrderTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.List;

public class ResourcesOrderTimeAdapter extends RecyclerView.Adapter<ResourcesOrderTimeAdapter.ViewHolder> {
    private Context context;
    private List<ResourcesOrderTimeBean> timeBeanList;
    /**
     * Position of the highlighted row. -1 matches no position, so at first every row gets the
     * default color.
     */
    private int selectItem = -1;

    public ResourcesOrderTimeAdapter(Context context, List<ResourcesOrderTimeBean> timeBeanList) {
        this.context = context;
        this.timeBeanList = timeBeanList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;
        private RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            super(view);

            tvTime = view.findViewById(R.id.tv_time);
            relativeLayout=view.findViewById(R.id.time_rela);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.time_order_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        holder.tvTime.setText(timeBeanList.get(i).getResource_time());

        // The listener sits on the TextView, not on the surrounding RelativeLayout that carries
        // the highlight color.
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.OnItemClick(view, holder, i);
                }
            }
        });

        // Both branches set a color because holders are recycled. Without the else branch, a row
        // scrolled into view could keep the highlight left from a previously selected position.
        if (i == selectItem) {
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.timeBackground));
        } else {
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.statusBarColor));
        }
    }

    @Override
    public int getItemCount() {
        return timeBeanList.size();
    }

    OnRvItemClickListener onRvItemClickListener;

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * Only stores the index. The caller must notify the adapter, for example with
     * notifyDataSetChanged, before the highlight moves on screen.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}

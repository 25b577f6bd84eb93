/*
 * Binds a list of time slots into RecyclerView rows that show "start-end", highlights at most one
 * row chosen by index, and forwards taps on a row's time text to an optional listener. The caller
 * sets the highlighted index through setSelectItem and must trigger a rebind for the color to
 * change, because the adapter does not notify itself.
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
import com.telvavio.yuyueba.bean.TimeOrderTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.List;

public class TimerOrderTimeAdapter extends RecyclerView.Adapter<TimerOrderTimeAdapter.ViewHolder>{
    private Context context;
    private List<TimeOrderTimeBean> timeBeanList;
    OnRvItemClickListener onRvItemClickListener;
    /**
     * Index of the highlighted row; -1 matches no position, so at first no row is highlighted.
     */
    private int selectItem = -1;
    public TimerOrderTimeAdapter(Context context, List<TimeOrderTimeBean> timeBeanList){
        this.context = context;
        this.timeBeanList = timeBeanList;
    }
    @Override
    public TimerOrderTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.time_order_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TimerOrderTimeAdapter.ViewHolder holder, final int position) {
        holder.tvTime.setText(timeBeanList.get(position).getTime_start()+ "-" +timeBeanList.get(position).getTime_end());
        holder.tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.OnItemClick(view,holder,position);
                }
            }
        });
        // Both branches set a background so that a recycled row that was highlighted before is
        // reset to the normal color.
        if (position == selectItem){
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.timeBackground));
        }else {
            holder.relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.statusBarColor));
        }

    }


    @Override
    public int getItemCount() {
        return timeBeanList.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTime;
        private RelativeLayout relativeLayout;
        public ViewHolder(View view){
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            relativeLayout = view.findViewById(R.id.time_rela);
        }
    }
    public void setOnRvItemClickListener(OnRvItemClickListener listener){
        this.onRvItemClickListener = listener;
    }

    /**
     * Only stores the index; the highlight moves when rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}

/*
 * Shows one month's day strings, one per grid cell, with any leading zero dropped. When the
 * displayed month key equals the current month, today's cell turns #046738 and the others turn
 * black; for any other month the text colour is left unchanged.
 */
package com.telvavio.yuyueba.release.timemodel;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.LinkedList;

public class DayRecyclerAdapter extends RecyclerView.Adapter<DayRecyclerAdapter.ViewHolder> {

    Context context;
    LinkedList<String> arrayList;
    String currentYearAndDay; //所显示的年月
    String currentYear;//当前年月
    String currentDay;//当前天

    public DayRecyclerAdapter(Context context,LinkedList<String> arrayList,String currentYearAndDay,String currentYear,String currentDay) {
        this.context = context;
        this.arrayList = arrayList;
        this.currentYearAndDay = currentYearAndDay;
        this.currentYear = currentYear;
        this.currentDay = currentDay;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recy_day_time_count,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String day = arrayList.get(position);
        // The match is exact string equality, so the month key must have the same form as the
        // current-month string the caller built. When they differ, the colour stays as the layout
        // or a reused holder left it.
        if(currentYearAndDay.equals(currentYear)){ //仅在当前年月中高亮当天
            // The comparison runs before the zero is stripped, so days must be two-digit strings
            // like 05 to match today's value.
            if(day.equals(currentDay)){
                holder.tvDay.setTextColor(Color.parseColor("#046738"));
            }else{
                holder.tvDay.setTextColor(Color.parseColor("#000000"));
            }
        }
        String mDay = "";
        // 05 becomes 5, while 10 and 25 keep both digits, since only a leading zero is removed.
        if(day.startsWith("0")){
            mDay = day.replaceFirst("0","");
        }else{
            mDay = day;
        }
        holder.tvDay.setText(mDay);
    }

    @Override
    public int getItemCount() {
        // The day list passed to the constructor must not be null.
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvDay;

        public ViewHolder(View itemView) {
            super(itemView);

            AutoUtils.autoSize(itemView);

            tvDay = itemView.findViewById(R.id.tvDay);

        }

    }


}

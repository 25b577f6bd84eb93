/*
 * Shows one row per month key in yearList and labels it with a year and month taken from fixed
 * character positions of the key. Inside each row it sets up a seven-column grid, fed by a
 * DayRecyclerAdapter with that key's day list from dateMap. Each bind reads the system clock and
 * passes the current yyyy-MM string and day of month down, so the inner adapter can tell whether
 * its month is the current one.
 */
package com.telvavio.yuyueba.release.timemodel;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DateRecyclerAdapter extends RecyclerView.Adapter< DateRecyclerAdapter.ViewHolder> {

    Context context;
    List<String> yearList;
    Map<String, LinkedList<String>> dateMap;

    /**
     * Replaced on every bind, so it refers only to the adapter of the most recently bound row.
     */
    DayRecyclerAdapter dayRecyclerAdapter;

    public DateRecyclerAdapter(Context context, List<String> yearList, Map<String, LinkedList<String>> dateMap) {
        this.context = context;
        this.yearList = yearList;
        this.dateMap = dateMap;
    }

    @Override
    public DateRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recy_date_time_count,parent,false);
        return new DateRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateRecyclerAdapter.ViewHolder holder, int position) {
        // Keys need at least seven characters: the year comes from indexes 0-3 and the month from
        // 5-6. A key whose month digits are 05 shows 5月 once the zero is dropped below, while 12
        // stays 12月.
        String year = yearList.get(position).substring(0, 4) + "年";
        String month = yearList.get(position).substring(5, 7) + "月";
        String mMonth = "";
        if(month.startsWith("0")){
            mMonth = month.replaceFirst("0","");
        }else{
            mMonth = month;
        }
        holder.tvMonth.setText(mMonth);
        holder.tvYear.setText(year);

        // dateMap must hold an entry for every key in yearList, because the inner adapter sizes
        // itself from that list.
        dayRecyclerAdapter = new DayRecyclerAdapter(context,dateMap.get(yearList.get(position)),yearList.get(position),getCurrentYear(),getCurrentDay());
        holder.recyclerDay.setAdapter(dayRecyclerAdapter);

    }

    @Override
    public int getItemCount() {
        return yearList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvYear;
        private TextView tvMonth;
        private RecyclerView recyclerDay;

        public ViewHolder(View itemView) {
            super(itemView);

            AutoUtils.autoSize(itemView);

            tvMonth = itemView.findViewById(R.id.tvMonth);
            tvYear = itemView.findViewById(R.id.tvYear);
            recyclerDay = itemView.findViewById(R.id.recyclerDay);

            // Seven columns put a week on each grid line; with nested scrolling off, the outer
            // list does the scrolling.
            recyclerDay.setLayoutManager(new GridLayoutManager(itemView.getContext(), 7));
            recyclerDay.setHasFixedSize(true);
            recyclerDay.setNestedScrollingEnabled(false);
        }

    }
    /**
     * 获取当前年月
     * @return
     */
    private String getCurrentYear(){//可根据需要自行截取数据显示
        // Formats the current time as yyyy-MM-dd in the default time zone and keeps the first
        // seven characters, the yyyy-MM part, so a month key in that same form compares equal to
        // it in DayRecyclerAdapter.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format_d = new SimpleDateFormat("yyyy-MM-dd");
        Date sysDate_d = new Date(currentTime);
        String dataStr = format_d.format(sysDate_d);
        return dataStr.substring(0,7);
    }

    /**
     * 获取当前天
     * @return
     */
    private String getCurrentDay(){//可根据需要自行截取数据显示
        // Keeps characters 8-9 of yyyy-MM-dd, the two-digit day with any leading zero.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format_d = new SimpleDateFormat("yyyy-MM-dd");
        Date sysDate_d = new Date(currentTime);
        String dataStr = format_d.format(sysDate_d);
        return dataStr.substring(8,10);
    }
}

/*
 * Renders tab titles in a RecyclerView. The row at selectedPosition is drawn at 16sp, bold, in a
 * darker colour and with a visible marker; every other row is drawn at 15sp, plain and lighter. A
 * click stores the new index, rebinds all rows and then calls the listener. setSelectedPosition,
 * called from outside, only stores the index and leaves the refresh to the caller.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import java.util.List;

/**
 * 预约模块、我发布的预约顶部tab控件适配器
 */
public class YuYueServerListTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An index into titles with no range check. A value outside the list simply highlights no row.
     */
    public int selectedPosition = 0;//当前选中的位置

    public Context context;
    public List<String> titles;
    public OnTabSelectListener listener;

    public YuYueServerListTabRecyclerAdapter(Context context, List<String> titles, OnTabSelectListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Does not refresh the rows; the caller must call notifyDataSetChanged, as the activity's page
     * listener does.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Null and empty both give zero rows.
        return (titles == null || titles.isEmpty()) ? 0 : titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TabViewHolder tabViewHolder = (TabViewHolder) holder;

        tabViewHolder.titleView.setText(titles.get(position));
        // Both branches set every styled property, because a recycled holder keeps whatever look
        // it had at its last bind.
        if (selectedPosition == position) {//选中
            tabViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabViewHolder.titleView.setTextColor(Color.parseColor("#333333"));

            tabViewHolder.flagView.setVisibility(View.VISIBLE);
        } else {//未选中
            tabViewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
            tabViewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tabViewHolder.titleView.setTextColor(Color.parseColor("#999999"));

            // INVISIBLE rather than GONE keeps the marker's space in the layout, so the row's size
            // does not change with selection.
            tabViewHolder.flagView.setVisibility(View.INVISIBLE);
        }

        tabViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. It stays correct because every selection
                // change rebinds all rows.
                selectedPosition = position;
                notifyDataSetChanged();

                // The listener must be non-null; the constructor does not check it.
                listener.onTabSelected(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_tab_item, parent, false);

        return new TabViewHolder(view);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleView;
        public View flagView;

        public TabViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            flagView = itemView.findViewById(R.id.flagView);

        }
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}

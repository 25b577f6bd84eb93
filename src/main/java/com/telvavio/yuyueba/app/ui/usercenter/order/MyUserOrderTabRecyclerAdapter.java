/*
 * Renders a row of tab titles, one item per string in tabs, each sized to a quarter of the screen
 * width. The item at selectedIndex gets larger, bold, dark text and a visible flag view; the other
 * items get smaller, normal, grey text with the flag hidden. A tap stores the tapped position in
 * selectedIndex, rebinds every item so the old and new tabs restyle together, and then reports the
 * position to the OnTabClickListener. setSelected only stores the index, so the caller has to
 * trigger a rebind before the change shows.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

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

import app.util.ScreenUtils;
import app.banner.util.DensityUtils;

import java.util.List;

/**
 * 我的订单 - Tab列表
 */
public class MyUserOrderTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> tabs;
    // 当前选择的Index
    public int selectedIndex = 0;
    public OnTabClickListener listener;

    public MyUserOrderTabRecyclerAdapter(Context context, List<String> tabs, OnTabClickListener listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * Stores the index without any notify call, so items keep their old style until they are next
     * bound.
     */
    public void setSelected(int position) {
        selectedIndex = position;
    }

    @Override
    public int getItemCount() {
        // A null or empty tab list gives zero items, so onBindViewHolder is never asked to index
        // into tabs in that case.
        if(tabs != null && !tabs.isEmpty()) {
            return tabs.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TabViewHolder viewHolder = (TabViewHolder) holder;
        ViewGroup.LayoutParams params = viewHolder.layout.getLayoutParams();
        // Each tab gets a quarter of the screen width in dp, converted to pixels. For example, a
        // 360 dp screen gives 90 dp per tab, so four tabs fill the row.
        params.width = DensityUtils.dpToPx(ScreenUtils.getScreenWidthDp(context) / 4.0F);
        viewHolder.layout.setLayoutParams(params);

        viewHolder.titleView.setText(tabs.get(position));
        if(selectedIndex == position) {
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.titleView.setTextColor(Color.parseColor("#333333"));
            // On the selected tab the flag is VISIBLE. Other tabs use INVISIBLE rather than GONE,
            // so every item keeps the same height whichever tab is selected.
            viewHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.titleView.setTextColor(Color.parseColor("#999999"));
            viewHolder.flagView.setVisibility(View.INVISIBLE);
        }

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is set before notifyDataSetChanged, so every rebound item compares
                // against the new selection. The listener is told last, after the restyle is
                // queued.
                MyUserOrderTabRecyclerAdapter.this.selectedIndex = position;
                MyUserOrderTabRecyclerAdapter.this.notifyDataSetChanged();
                listener.onTabSelected(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View itemView = layoutInflater.inflate(R.layout.my_user_order_tab_item, parent, false);
        return new TabViewHolder(itemView);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView titleView;
        public View flagView;

        public TabViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            flagView = itemView.findViewById(R.id.flagView);
        }
    }

    /**
     * The host implements this to learn which tab position was tapped.
     */
    public interface OnTabClickListener {
        void onTabSelected(int position);
    }
}

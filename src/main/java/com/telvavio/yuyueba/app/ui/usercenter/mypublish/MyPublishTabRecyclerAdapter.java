/*
 * Renders a row of tab labels and keeps one of them highlighted by index. selectedIndex is the
 * only state. onBindViewHolder styles the tab at that position as selected, with larger bold dark
 * text and a visible flag view, and styles every other tab as plain. A tap updates the index,
 * rebinds all tabs and only then tells the OnTabClickListener.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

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

public class MyPublishTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> tabs;
    public OnTabClickListener listener;

    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    public int selectedIndex = 0;

    public MyPublishTabRecyclerAdapter(Context context, List<String> tabs, OnTabClickListener listener) {
        this.context = context;
        this.tabs = tabs;
        this.listener = listener;
    }

    /**
     * Only stores the index. It neither redraws nor calls the listener, so a caller must notify
     * the adapter for the highlight to move on screen.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        return tabs != null && !tabs.isEmpty() ? tabs.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TabViewHolder)holder).title.setText(tabs.get(position));
        // Both branches set size, typeface, colour and flag visibility because holders are
        // recycled, and a formerly selected tab must have all four reset. The flag is made
        // INVISIBLE rather than GONE, so it keeps its space and the label does not shift when the
        // selection moves.
        if (selectedIndex == position) {
            ((TabViewHolder)holder).title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            ((TabViewHolder)holder).title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ((TabViewHolder)holder).title.setTextColor(Color.parseColor("#333333"));
            ((TabViewHolder)holder).flag.setVisibility(View.VISIBLE);
        } else {
            ((TabViewHolder)holder).title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
            ((TabViewHolder)holder).title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ((TabViewHolder)holder).title.setTextColor(Color.parseColor("#999999"));
            ((TabViewHolder)holder).flag.setVisibility(View.INVISIBLE);
        }

        ((TabViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Rebinding every tab restyles both the old and the new selection before the
                // listener runs. For example, a tap on tab 2 while tab 0 is selected un-highlights
                // 0 and highlights 2.
                notifyDataSetChanged();
                listener.onTabSelected(selectedIndex);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TabViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_tab_item, parent, false);
        holder = new TabViewHolder(view);
        return holder;
    }

    public interface OnTabClickListener {
        void onTabSelected(int index);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;

        public TextView title;

        public View flag;

        public TabViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            title = itemView.findViewById(R.id.tvTitle);
            flag = itemView.findViewById(R.id.flagView);
        }
    }
}

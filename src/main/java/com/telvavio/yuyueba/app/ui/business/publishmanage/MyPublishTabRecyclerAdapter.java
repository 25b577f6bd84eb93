/*
 * Draws the horizontal tab strip above the publish pager and reports tab taps to a listener. The
 * only state is selectedPosition: each bind styles the tab at that index as selected and every
 * other tab as unselected. A tap updates that index, rebinds all tabs, and tells the listener,
 * which the activity uses to change the pager page. A null or empty title list yields no tabs.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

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
    public List<String> titles;
    /**
     * Index of the highlighted tab; it starts at 0 and is changed by selectPosition or a tap.
     */
    private int selectedPosition = 0;
    private OnTabClickListener listener;

    public MyPublishTabRecyclerAdapter(Context context, List<String> titles, OnTabClickListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Only stores the index; the caller must notify the adapter for the visible tabs to change
     * style.
     */
    public void selectPosition(int position){
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return titles!=null && !titles.isEmpty() ? titles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TabViewHolder viewHolder = (TabViewHolder) holder;
        viewHolder.titleView.setText(titles.get(position));
        // For example, with four titles and selectedPosition 2, tab 2 is drawn bold at 16sp in
        // dark grey with its flag shown, and tabs 0, 1 and 3 at 15sp in light grey with their
        // flags hidden.
        if (selectedPosition == position){
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.titleView.setTextColor(Color.parseColor("#333333"));
            viewHolder.flagView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.titleView.setTextColor(Color.parseColor("#999999"));
            // INVISIBLE keeps the flag's space in the layout, so switching tabs does not change
            // item height.
            viewHolder.flagView.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the listener is called without a null
                // check, so it must be supplied in the constructor.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onTabClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_tab_item, parent, false);
        TabViewHolder viewHolder = new TabViewHolder(view);
        return viewHolder;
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

    public interface OnTabClickListener{
        void onTabClick(int position);
    }

}

/*
 * Renders one tab per title string and styles exactly one tab as selected, tracked by
 * selectedPosition. A tap on a tab moves the selection, rebinds all rows so the old tab loses its
 * styling and the new one gains it, then reports the position to the OnTabClickListener.
 * setSelectedPosition only stores the index; the caller must refresh the adapter for the change to
 * show.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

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

public class UserHomeTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> titles;
    public OnTabClickListener listener;
    /**
     * Defaults to the first tab. No range check is made, so an index outside the titles matches no
     * row and leaves every tab unselected.
     */
    public int selectedPosition = 0;

    public UserHomeTabRecyclerAdapter(Context context,List<String> titles, OnTabClickListener listener){
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * 设置选中项
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    /**
     * get item count
     */
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (titles!=null && !titles.isEmpty()) ? titles.size() : 0;
    }

    /**
     * bindData
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final TabViewHolder tabHolder = (TabViewHolder)holder;
        tabHolder.titleView.setText(titles.get(position));
        // Both branches set size, typeface, color and flag visibility, because a recycled holder
        // keeps whatever styling its previous row gave it.
        if(selectedPosition == position){
            tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);//单位：sp
            tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//粗体
            tabHolder.titleView.setTextColor(Color.parseColor("#333333"));
            tabHolder.flagView.setVisibility(View.VISIBLE);
        } else {
            tabHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);//单位：sp
            tabHolder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//常规
            tabHolder.titleView.setTextColor(Color.parseColor("#999999"));
            tabHolder.flagView.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind and captures this row's position. For a tap on the
        // third tab, position 2 becomes selectedPosition before the full refresh and is then
        // passed to the listener.
        tabHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                notifyDataSetChanged();
                // The listener is used without a null check, so a non-null listener must be given
                // to the constructor.
                listener.onTabClick(position);
            }
        });
    }

    /**
     * onCreateViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.user_publish_tab_item, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * holder
     */
    public class TabViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public TextView titleView;
        public View flagView;

        public TabViewHolder(View itemView) {
            super(itemView);

            // The inflated layout must contain these three ids; a missing one leaves its field
            // null and fails when the row is bound.
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            flagView = itemView.findViewById(R.id.flagView);
        }

    }

    /**
     * tab listener
     */
    public interface OnTabClickListener{
        void onTabClick(int position);
    }
}

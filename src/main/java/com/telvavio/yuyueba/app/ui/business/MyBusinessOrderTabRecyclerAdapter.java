/*
 * Draws the order-page tabs as equal-width cells and marks the one at selectedIndex with a larger,
 * bold, dark title and a visible flag view. A tab click selects that tab locally and reports its
 * position through TabSelectListener. The owner can also move the mark with setSelectedIndex,
 * which needs a following notifyDataSetChanged before it shows.
 */
package com.telvavio.yuyueba.app.ui.business;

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

import app.banner.util.DensityUtils;
import app.util.ScreenUtils;

import java.util.List;

public class MyBusinessOrderTabRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<String> titles;
    public TabSelectListener listener;
    public int selectedIndex = 0;

    public MyBusinessOrderTabRecyclerAdapter(Context context, List<String> titles, TabSelectListener listener) {
        this.context = context;
        this.titles = titles;
        this.listener = listener;
    }

    /**
     * Only stores the index; callers must call notifyDataSetChanged to redraw the highlight.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        return titles == null || titles.isEmpty() ? 0 : titles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TabViewHolder viewHolder = (TabViewHolder)holder;

        ViewGroup.LayoutParams params = viewHolder.itemLayout.getLayoutParams();
        // Width comes from one quarter of the value ScreenUtils reports, passed through dpToPx, so
        // every tab cell gets the same width.
        params.width = DensityUtils.dpToPx(ScreenUtils.getScreenWidth(context) / 4.0f);
        viewHolder.itemLayout.setLayoutParams(params);
        viewHolder.title.setText(titles.get(position));

        // Size, weight, colour and flag are set in both branches because holders are reused;
        // without this, a holder last drawn as selected would keep its bold text.
        if(selectedIndex == position) {
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  //设置加粗
            viewHolder.title.setTextColor(Color.parseColor("#333333"));
            viewHolder.flag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //取消加粗
            viewHolder.title.setTextColor(Color.parseColor("#999999"));
            viewHolder.flag.setVisibility(View.INVISIBLE);
        }

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Updates the highlight before notifying the listener. The listener is called
                // without a null check, so the constructor needs a non-null one. In the activity
                // this leads to a page change whose onPageSelected sets the same index again.
                selectedIndex = position;
                notifyDataSetChanged();
                listener.onTabSelected(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_user_order_tab_item, parent, false);
        return new TabViewHolder(view);
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView title;
        public View flag;

        public TabViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(R.id.llItemLayout);
            title = view.findViewById(R.id.tvTitle);
            flag = view.findViewById(R.id.flagView);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }
}

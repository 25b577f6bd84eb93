/*
 * Shows a list of booking dates and highlights at most one of them. The selection is kept as one
 * boolean flag per date; a tap or a call to setDate clears every flag, sets one, and redraws the
 * whole list. Only taps also notify the item-click listener.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TimeYuYueHeadRecyclerViewAdapter extends RecyclerView.Adapter<TimeYuYueHeadRecyclerViewAdapter.ViewHolder> {
    OnRvItemClickListener onRvItemClickListener;
    Context context;
    /**
     * The empty list set here is replaced by the caller's list in the constructor.
     */
    List<YuYueTimeBean> arrayList = new ArrayList<>();
    /**
     * Layout position of the most recently tapped date, written by the click handler.
     */
    private int layoutPosition;
    /**
     * One flag per date, with at most one true after any tap or setDate. onBindViewHolder and
     * setDate index into it by position, so they rely on the date list keeping the size it had at
     * construction.
     */
    private List<Boolean> isClicks;

    public TimeYuYueHeadRecyclerViewAdapter(Context context, List<YuYueTimeBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        isClicks = new ArrayList<>();
        for (int i = 0; i < this.arrayList.size(); i++) {
            isClicks.add(false);
        }
    }


    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public TimeYuYueHeadRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_timeyuyuehead, parent, false);

        TimeYuYueHeadRecyclerViewAdapter.ViewHolder holder = new TimeYuYueHeadRecyclerViewAdapter.ViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TimeYuYueHeadRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Each slash in the date becomes a hyphen, so a value of the form a/b/c is shown as a-b-c.
        String time = arrayList.get(position).getTimeDate().replace("/", "-");
        holder.time_text.setText(time);
        // A new listener is set on every bind and replaces the holder's old one, so the captured
        // position always belongs to the date now shown in the holder.
        holder.time_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set using the holder's current layout position, while the listener
                // is given the position captured at bind time. Both values are printed so they can
                // be compared.
                layoutPosition = holder.getLayoutPosition();
                System.out.println("当前点击位置" + layoutPosition + "-----------" + position);
                // All flags are cleared before the tapped one is set, which keeps at most one date
                // highlighted.
                for (int i = 0; i < isClicks.size(); i++) {
                    isClicks.set(i, false);
                }
                isClicks.set(layoutPosition, true);
                // The whole list is redrawn so that the previously highlighted date loses its red
                // background.
                notifyDataSetChanged();
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.OnItemClick(v, holder, position);

                }
            }
        });
        // Both branches set the background and the text colour, because recycled holders would
        // otherwise keep the previous date's highlight. "#00000000" has zero alpha, which gives a
        // transparent background, and "#000000" is black text.
        if (isClicks.get(position) == true) {
            holder.ll_text.setBackgroundResource(R.drawable.pic_time_today_red);
            holder.time_text.setTextColor(Color.WHITE);
        } else {
            holder.ll_text.setBackgroundColor(Color.parseColor("#00000000"));
            holder.time_text.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Selects a date by index without calling the listener. An index outside 0 to size-1 throws
     * IndexOutOfBoundsException after every flag has already been cleared, so the list is not
     * redrawn.
     */
    public void setDate(int i) {
        for (int j = 0; j < isClicks.size(); j++) {
            isClicks.set(j, false);
        }
        isClicks.set(i, true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView time_text;
        private LinearLayout ll_text;

        public ViewHolder(View itemView) {
            super(itemView);
            time_text = itemView.findViewById(R.id.time_text);
            ll_text = itemView.findViewById(R.id.ll_text);


        }
    }

}

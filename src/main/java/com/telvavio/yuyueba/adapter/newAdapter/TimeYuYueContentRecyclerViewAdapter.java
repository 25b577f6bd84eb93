/*
 * Renders a list of time slots as cards and styles each card from its slot's time type and from
 * one selected index. The caller passes the slot list and sets an item-click listener. Tapping a
 * card stores its adapter position in currentPosition, redraws the whole list so that only that
 * card shows the enlarged selected style, and then passes the tap to the listener. Every slot uses
 * the same layout and holder type, so position alone decides how a card looks.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.HomeItemBean;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TimeYuYueContentRecyclerViewAdapter extends RecyclerView.Adapter<TimeYuYueContentRecyclerViewAdapter.ViewHolder> {
    OnRvItemClickListener onRvItemClickListener;
    Context context;
    /**
     * The adapter keeps the list that was passed in, not a copy, so getItemCount and binding
     * always read the caller's current contents.
     */
    List<YuYueTimeBean.Times> arrayList;
    private int layoutPosition;
    private List<Boolean> isClicks;
    List<HomeItemBean> beanList;
    /**
     * Index of the selected slot. The value -1 matches no position, so every type 1 slot starts in
     * the unselected green style; only the card click handler changes it.
     */
    private int currentPosition = -1;
    private static final int MORE = 0;
    private static final int TOPIC = 1;
    private String status = "";

    /**
     * The list must not be null, because its size is read right away to build one false flag per
     * slot.
     */
    public TimeYuYueContentRecyclerViewAdapter(Context context, List<YuYueTimeBean.Times> arrayList) {
        this.arrayList = new ArrayList<>();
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
    public TimeYuYueContentRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; attaching
        // here as well would add it twice.
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_yuyuecontent, parent, false);
        TimeYuYueContentRecyclerViewAdapter.ViewHolder holder = new TimeYuYueContentRecyclerViewAdapter.ViewHolder(itemView, 2);
        return holder;
    }


    @Override
    public void onBindViewHolder(TimeYuYueContentRecyclerViewAdapter.ViewHolder holder, int position) {
        // The slot number goes into tv_bianhao as it comes from the bean.
        holder.tv_bianhao.setText(arrayList.get(position).getTimeNumber());
        // Only the first five characters of the start time are kept, so "09:30:00" shows as
        // "09:30". A start string shorter than five characters throws
        // StringIndexOutOfBoundsException.
        holder.tv_yuyue_time.setText(arrayList.get(position).getTimeStart().substring(0, 5));
        holder.ll_back.setBackgroundResource(R.drawable.bg_white);
        // Every branch sets the scale, texts, backgrounds and text colour, because holders are
        // recycled; a property left unset would carry the previous slot's look into this row. Type
        // 5 gets the gray not-bookable style with the "不可选" label.
        if (arrayList.get(position).getTimeType() == 5) {
            holder.ll_back.setScaleY(1.0f);
            holder.tv_status.setText("不可预约");
            holder.ll_headback.setBackgroundResource(R.drawable.bg_top_gray);
            holder.img_status.setBackgroundResource(R.drawable.pic_yuye_no);
            holder.ll_see_detail.setBackgroundResource(R.drawable.bg_gray_text);
            holder.tv_text.setText("不可选");
            holder.tv_text.setTextColor(context.getResources().getColor(R.color.default_text_color1));
        } else {
            // Type 1 is the only type that gets the bookable "可预约" style. Such a card is green
            // unless its position equals currentPosition.
            if (arrayList.get(position).getTimeType() == 1) {
                if (currentPosition != position) {
                    holder.ll_back.setScaleY(1.0f);
                    holder.tv_status.setText("可预约");
                    holder.ll_headback.setBackgroundResource(R.drawable.bg_top_green);
                    holder.img_status.setBackgroundResource(R.drawable.pic_darkgreen);
                    holder.ll_see_detail.setBackgroundResource(R.drawable.bg_green_text1);
                    holder.tv_text.setText("选我吧");
                    holder.tv_text.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    // The selected slot is stretched to 108% of its height and turns dark red with
                    // white "已选中" text. The other branches reset the scale to 1.0, so the
                    // enlargement leaves a card once it is no longer selected.
                    holder.ll_back.setScaleY(1.08f);
                    holder.tv_status.setText("可预约");
                    holder.ll_headback.setBackgroundResource(R.drawable.bg_top_dark_red);
                    holder.img_status.setBackgroundResource(R.drawable.pic_darkred);
                    holder.ll_see_detail.setBackgroundResource(R.drawable.bg_red_text);
                    holder.tv_text.setText("已选中");
                    holder.tv_text.setTextColor(context.getResources().getColor(R.color.white));
                }
            } else {
                // Any type other than 5 or 1 falls here and shows the red "已预约" style, which is
                // also marked not selectable.
                holder.ll_back.setScaleY(1.0f);
                holder.tv_status.setText("已预约");
                holder.ll_headback.setBackgroundResource(R.drawable.bg_top_red);
                holder.img_status.setBackgroundResource(R.drawable.pic_red);
                holder.ll_see_detail.setBackgroundResource(R.drawable.bg_gray_text);
                holder.tv_text.setText("不可选");
                holder.tv_text.setTextColor(context.getResources().getColor(R.color.default_text_color1));
            }

        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list's current size, so items added or removed by the caller
        // appear after the next notify call.
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, which returns 0 for every position, so all rows share the
        // one holder built in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_headback;
        private LinearLayout ll_back;
        private LinearLayout ll_see_detail;
        private TextView tv_bianhao;
        private TextView tv_yuyue_time;
        private TextView tv_status;
        private TextView tv_text;
        private ImageView img_status;

        /**
         * Looks up the card's views once per holder and attaches the tap handler to ll_back, so
         * binding only changes content and style.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            ll_headback = itemView.findViewById(R.id.ll_headback);
            ll_back = itemView.findViewById(R.id.ll_back);
            img_status = itemView.findViewById(R.id.img_status);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_bianhao = itemView.findViewById(R.id.tv_bianhao);
            tv_yuyue_time = itemView.findViewById(R.id.tv_yuyue_time);
            ll_see_detail = itemView.findViewById(R.id.ll_see_detail);
            ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener has been set, the tap is ignored completely and the
                    // selection does not move.
                    if (onRvItemClickListener != null) {
                        // The position is stored before notifyDataSetChanged so that the rebind
                        // already sees the new selection; the previously selected card then
                        // rebinds into the green style. The listener receives this same position.
                        currentPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        onRvItemClickListener.OnItemClick(v, TimeYuYueContentRecyclerViewAdapter.ViewHolder.this, currentPosition);
                    }
                }
            });


        }
    }
}

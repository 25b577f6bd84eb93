/*
 * Shows one date's service time slots as a grid of cards, plus one extra add-button card after the
 * last slot. The list, date string and appointment id are fixed when the adapter is built.
 * getItemCount and getItemViewType reserve the final position for the add card, and
 * onCreateViewHolder and onBindViewHolder use that view type to pick a layout and bind it. Slot
 * cards are styled by the slot's timeType. Their detail button hands the click to the registered
 * OnRvItemClickListener. The add card opens AddServiceTimeActivity, passing the appointment id,
 * the date and the last slot.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.HomeItemBean;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.New.AddServiceTimeActivity;

import java.util.ArrayList;
import java.util.List;

public class MyServiceDetailAdapter extends RecyclerView.Adapter<MyServiceDetailAdapter.ViewHolder> {
    /**
     * Time slots, one per card. The constructor replaces this initial list with the caller's list,
     * so later changes the caller makes to that list are seen here.
     */
    List<YuYueTimeBean.Times> arrayList = new ArrayList<>();
    /**
     * View type returned only for the trailing add-button position; every other position gets
     * TOPIC.
     */
    private static final int MORE = 0;
    private static final int TOPIC = 1;
    Context context;
    private int layoutPosition;
    private String timedates;
    private String appointmentId;
    OnRvItemClickListener onRvItemClickListener;
    private List<Boolean> isClicks;
    private String status="";

    List<HomeItemBean> beanList;

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }
    //    数据源的传入
    public MyServiceDetailAdapter(Context context, List<YuYueTimeBean.Times> arrayList, String timedates,String appointmentId) {
        // Stores the date and appointment id that are later passed to AddServiceTimeActivity.
        this.context = context;
        this.arrayList = arrayList;
        isClicks = new ArrayList<>();
        this.timedates=timedates;
        this.appointmentId=appointmentId;
        // isClicks gets one false flag per slot present at construction time, so its size matches
        // the list only until the list changes.
        for (int i = 0; i < arrayList.size(); i++) {
            isClicks.add(false);
        }
    }






//    创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
       ViewHolder viewHolder;
        // The add card and the slot cards use different layouts, and the holder is told which
        // views to look up.
        if(viewType==MORE){
           view = LayoutInflater.from(context).inflate(R.layout.adapter_add_yuyuecontent, parent, false);
           // A type 1 holder finds only rl_add, so only the MORE branch of onBindViewHolder may
           // touch its fields.
           viewHolder=new ViewHolder(view,1);
       }else{
           view = LayoutInflater.from(context).inflate(R.layout.adapter_yuyuecontent, parent, false);
           viewHolder=new ViewHolder(view,2);
       }
        return viewHolder;
    }

//    将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The MORE row is always at position arrayList.size(), so position-1 in the click handler
        // is the last slot. For example, with 3 slots the add card is at position 3 and item 2 is
        // sent.
        if(getItemViewType(position)==MORE){
            holder.rl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, AddServiceTimeActivity.class);
                    intent.putExtra("appointmentId",appointmentId);
                    intent.putExtra("timedates",timedates);
                    if(null!=arrayList){
                        // With no slots, the add card sits at position 0, so this size check
                        // prevents get(-1). The activity is then started without a "times" extra.
                        if(arrayList.size()>0){
                            YuYueTimeBean.Times item=arrayList.get(position-1);
                            intent.putExtra("times",item);
                        }
                    }


                    context.startActivity(intent);
                }
            });
        }else{
            // Every slot card gets the same button text ("view details"); only the slot number,
            // start time and status vary.
            holder.tv_text.setText("查看详情");
            holder.tv_bianhao.setText(arrayList.get(position).getTimeNumber());
            // Keeps the first five characters of the start time, e.g. "09:30:00" becomes "09:30".
            // A start string shorter than five characters throws here.
            holder.tv_yuyue_time.setText(arrayList.get(position).getTimeStart().substring(0,5));

            // Each timeType in 1 to 6 selects its own card background, header colour, status icon
            // and status label, and shows the detail button. Types 1, 2, 3, 4 and 6 also hide
            // ll_button.
            if(arrayList.get(position).getTimeType()==2){
                holder.ll_back.setBackgroundResource(R.drawable.bg_ll5);
                holder.ll_headback.setBackgroundColor(Color.parseColor("#c55054"));
                holder.img_status.setBackgroundResource(R.drawable.pic_red);
                holder.tv_status.setText("已被预约");
                holder.ll_see_detail.setVisibility(View.VISIBLE);
                holder.ll_button.setVisibility(View.GONE);
            }else if(arrayList.get(position).getTimeType()==5){
                holder.ll_back.setBackgroundResource(R.drawable.bg_ll);
                holder.ll_headback.setBackgroundColor(Color.parseColor("#999999"));
                holder.img_status.setBackgroundResource(R.drawable.pic_gray);
                holder.tv_status.setText("暂停预约");
                holder.ll_see_detail.setVisibility(View.VISIBLE);

            }else if(arrayList.get(position).getTimeType()==1){
                holder.ll_back.setBackgroundResource(R.drawable.bg_ll4);
                holder.ll_headback.setBackgroundColor(Color.parseColor("#ffb30e"));
                holder.img_status.setBackgroundResource(R.drawable.pic_yellow);
                holder.tv_status.setText("暂无预约");
                holder.ll_button.setVisibility(View.GONE);
                holder.ll_see_detail.setVisibility(View.VISIBLE);
            }else if(arrayList.get(position).getTimeType()==3){
                holder.ll_back.setBackgroundResource(R.drawable.bg_ll3);
                holder.ll_headback.setBackgroundColor(Color.parseColor("#70bb2b"));
                holder.img_status.setBackgroundResource(R.drawable.pic_qing);
                holder.tv_status.setText("进行中 ");
                holder.ll_button.setVisibility(View.GONE);
                holder.ll_see_detail.setVisibility(View.VISIBLE);
            }else if(arrayList.get(position).getTimeType()==4){
                holder.ll_back.setBackgroundResource(R.drawable.bg_ll2);
                holder.ll_headback.setBackgroundColor(Color.parseColor("#f29c9f"));
                holder.img_status.setBackgroundResource(R.drawable.pic_right);
                holder.tv_status.setText("已完成 ");
                holder.ll_button.setVisibility(View.GONE);
                holder.ll_see_detail.setVisibility(View.VISIBLE);
            }else if(arrayList.get(position).getTimeType()==6){
                holder.ll_back.setBackgroundResource(R.drawable.bg_ll6);
                holder.ll_headback.setBackgroundColor(Color.parseColor("#71c69c"));
                holder.img_status.setBackgroundResource(R.drawable.pic_management_evl);
                holder.tv_status.setText("待评价 ");
                holder.ll_button.setVisibility(View.GONE);
                holder.ll_see_detail.setVisibility(View.VISIBLE);
            }

            // The listener receives the holder and the position captured at bind time. Nothing
            // happens if no listener has been set.
            holder.ll_see_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRvItemClickListener!=null){
                        onRvItemClickListener.OnItemClick(v,holder,position);
                    }
                }
            });
        }

    }



    //    末尾多出一项用作添加按钮
    @Override
    public int getItemCount() {
        // One extra row beyond the slots holds the add button, e.g. 3 slots give 4 rows and an
        // empty list gives 1.
        return arrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is MORE, which keeps the add card after every slot card.
        if (position == getItemCount() - 1)
            return MORE;
        else
            return TOPIC;
    }





    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_text;
        private TextView time_text;
        private LinearLayout ll_back;
        private TextView tv_text;
        private ImageView img_status;
        private TextView tv_bianhao;
        private TextView tv_status;
        private TextView tv_yuyue_time;
        private LinearLayout ll_see_detail;
        private LinearLayout ll_headback;
        private RelativeLayout rl_add;
        private LinearLayout ll_button;
        public ViewHolder(View itemView, int type) {
            super(itemView);
            // Type 1 matches the add layout; any other value looks up the slot card views.
            if(type==1){
                rl_add=itemView.findViewById(R.id.rl_add);
            }else{
                tv_text=itemView.findViewById(R.id.tv_text);
                ll_see_detail=itemView.findViewById(R.id.ll_see_detail);
                ll_headback=itemView.findViewById(R.id.ll_headback);
                ll_back=itemView.findViewById(R.id.ll_back);
                img_status=itemView.findViewById(R.id.img_status);
                tv_status=itemView.findViewById(R.id.tv_status);
                ll_button=itemView.findViewById(R.id.ll_button);
                tv_bianhao=itemView.findViewById(R.id.tv_bianhao);
                tv_yuyue_time=itemView.findViewById(R.id.tv_yuyue_time);
            }

        }
    }



}

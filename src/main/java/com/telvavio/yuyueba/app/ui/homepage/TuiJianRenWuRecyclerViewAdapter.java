/*
 * Shows recommended bounty tasks as RecyclerView rows with the task name, normal and VIP price,
 * total amount paid and completion time. No constructor is declared, so callers use the default
 * one and must assign the public fields context, bounties and itemClickListener before the
 * RecyclerView queries the adapter. Tapping the whole row or its earn button reports the position
 * to the same TuiJianItemClickListener. Every holder is marked non-recyclable, and every position
 * gets its own view type.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BountyBean;

import java.util.List;

/**
 * 推荐任务适配器
 */
public class TuiJianRenWuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<BountyBean> bounties;
    public TuiJianItemClickListener itemClickListener;//条目中控件的点击监听

    @Override
    public int getItemCount() {
        // Unlike a null-checked count, this throws if bounties was never assigned.
        return bounties.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A non-recyclable holder is dropped once it scrolls off instead of being reused for
        // another position. The holder's constructor already sets this flag.
        holder.setIsRecyclable(false);
        // onCreateViewHolder only creates ViewHolder instances, so this test passes for every
        // holder it produced.
        if(holder instanceof ViewHolder) {
            BountyBean bountyBean = bounties.get(position);
            ((ViewHolder) holder).title.setText(bountyBean.getMissionName());
            ((ViewHolder) holder).normalOnceMoney.setText(bountyBean.getMissionPrice() + "");
            ((ViewHolder) holder).vipOnceMoney.setText(bountyBean.getMissionVipPrice() + "");
            ((ViewHolder) holder).allMoney.setText("已付工资" + bountyBean.getMissionMerchantAmount() + "元");
            ((ViewHolder) holder).time.setText(bountyBean.getMissionCompletionTime() + "分钟完成");

            ((ViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(position);
                }
            });

            ((ViewHolder) holder).earnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This uses the same callback and argument as a row tap, so the listener
                    // cannot tell which of the two was tapped.
                    itemClickListener.onItemClick(position);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /** 创建视图 */
        View itemView;
        /** 创建视图 */
        itemView = LayoutInflater.from(context).inflate(R.layout.adapter_tuijian_renwu_item, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is never given to
        // a different position. onCreateViewHolder ignores viewType and inflates the same layout
        // every time.
        return position;
    }

    public interface TuiJianItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;//item布局
        public TextView title;//标题
        public LinearLayout normalLayout;//普通用户布局
        public TextView normalOnceMoney;//普通用户一次赚钱
        public LinearLayout vipLayout;//会员用户布局
        public TextView vipOnceMoney;//vip用户一次赚钱
        public TextView allMoney;//提供所有赚钱
        public TextView time;//任务完成时间
        public Button earnButton;//赚钱按钮

        public ViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlItemLayout);
            title = view.findViewById(R.id.tvTitle);
            normalLayout = view.findViewById(R.id.llNormalLayout);
            normalOnceMoney = view.findViewById(R.id.tvNormalOnceMoney);
            vipLayout = view.findViewById(R.id.llVipLayout);
            vipOnceMoney = view.findViewById(R.id.tvVipOnceMoney);
            allMoney = view.findViewById(R.id.tvAllMoney);
            time = view.findViewById(R.id.tvTime);
            earnButton = view.findViewById(R.id.btnZhuanQian);

            this.setIsRecyclable(false);
        }
    }
}

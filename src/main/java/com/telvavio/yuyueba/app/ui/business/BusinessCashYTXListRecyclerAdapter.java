/*
 * Binds WithdrawLog entries to rows that show a payment icon and label, a receiving account, the
 * amount, the time and a status tag; tapping a row opens BusinessTiXianDetailActivity with that
 * log. The adapter keeps the list it is given rather than a copy, so the owning fragment changes
 * that list and then calls the notify methods. onCreateViewHolder always makes a
 * WithdrawLogViewHolder, which is why onBindViewHolder can cast every holder to it.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.WithdrawLog;

import java.util.List;

/**
 * @description: 商家已提现列表适配器
 */

public class BusinessCashYTXListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself. It may be null, which getItemCount treats as empty.
     */
    public List<WithdrawLog> withdrawLogs;
    public Context context;
    public LayoutInflater inflater;

    public BusinessCashYTXListRecyclerAdapter(Context context, List<WithdrawLog> withdrawLogs) {
        this.context = context;
        this.withdrawLogs = withdrawLogs;
        // Made once from the context rather than once per row.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return (withdrawLogs != null && !withdrawLogs.isEmpty()) ? withdrawLogs.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 每一列的显示逻辑
        final WithdrawLog log = withdrawLogs.get(position);

        // payType 1 is shown as WeChat, and every other value takes the Alipay branch. An Alipay
        // account of at least 11 characters shows its first 3 and characters 8 to 11:
        // "12345678901" becomes "123****8901". A shorter or missing account shows "****".
        if (log.getPayType() == 1){
            ((WithdrawLogViewHolder)holder).payIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_business_ytx_wechat));
            ((WithdrawLogViewHolder)holder).payWayText.setText("微信提现");
            ((WithdrawLogViewHolder)holder).phoneText.setText(log.getWechatReceiptName());
        }else {
            ((WithdrawLogViewHolder)holder).payIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_business_ytx_alipay));
            ((WithdrawLogViewHolder)holder).payWayText.setText("支付宝提现");
            String account = log.getAlipayReceiptAccount();
            ((WithdrawLogViewHolder)holder).phoneText.setText(account != null && account.length() >= 11 ? account.substring(0,3)+"****"+account.substring(7,11) : "****");
        }

        ((WithdrawLogViewHolder)holder).moneyText.setText(log.getRecordCount()+"");
        ((WithdrawLogViewHolder)holder).timeText.setText(log.getSponsorTime());

        // 状态标签只在 schedule 为 1 时显示
        ((WithdrawLogViewHolder)holder).statusText.setVisibility(log.getSchedule() == 1 ? View.VISIBLE:View.GONE);

        ((WithdrawLogViewHolder)holder).layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The log is passed as an extra under the key "withdrawLog".
                Intent intent = new Intent(context, BusinessTiXianDetailActivity.class);
                intent.putExtra("withdrawLog",log);
                ((Activity)context).startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but with attachToRoot false, so the row gets the parent's
        // layout params while RecyclerView adds it itself.
        View rootView = inflater.inflate(R.layout.business_ytx_list_item, parent, false);
        return new WithdrawLogViewHolder(rootView);
    }

    public class WithdrawLogViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        // 提现状态
        public TextView statusText;
        // 提现时间
        public TextView timeText;
        // 提现方式
        public TextView payWayText;
        // 支付类型图标
        public ImageView payIcon;
        // 提现金额
        public TextView moneyText;
        // 提现帐户
        public TextView phoneText;

        /**
         * The views are looked up once for each created row and reused on every bind.
         */
        public WithdrawLogViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.rlItemLayout);
            this.payIcon = itemView.findViewById(R.id.ivPayIcon);
            this.statusText = itemView.findViewById(R.id.tvStatus);
            this.moneyText = itemView.findViewById(R.id.tvMoney);
            this.payWayText = itemView.findViewById(R.id.tvPayWay);
            this.phoneText = itemView.findViewById(R.id.tvPhoneNumber);
            this.timeText = itemView.findViewById(R.id.tvTime);
        }
    }
}

/*
 * Adapts the fragment's list of withdrawal records to rows of my_cash_detail_item. Each row shows
 * the payout channel, the amount as a negative figure in yuan, and the time. Tapping a row opens
 * CashListDetailActivity with that record's amount and mode. The list is held by reference, so the
 * owning fragment changes it in place and then notifies the adapter.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.CashDetail;

import java.util.List;

public class CashDetailListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<CashDetail> cashDetails;
    public LayoutInflater inflater;

    public CashDetailListRecyclerAdapter(Context context, List<CashDetail> cashDetails, FrameLayout flBaseLayout) {
        this.context = context;
        // Only the reference is stored, so rows added to or cleared from the caller's list show up
        // here once the adapter is notified.
        this.cashDetails = cashDetails;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cashDetails != null && !cashDetails.isEmpty() ?  cashDetails.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row shows its amount as a withdrawal; a cashMoney of 20 is displayed as "-20元".
        final CashDetail cashDetail = cashDetails.get(position);

        // Mode 1 is Alipay and mode 3 is WeChat, the same codes CashListDetailActivity uses. Any
        // other mode clears the title.
        if(cashDetail.getCashMode() == 1) {
            ((CashDetailViewHolder) holder).titleView.setText("提现到支付宝");
        }
        else if(cashDetail.getCashMode() == 3) {
            ((CashDetailViewHolder) holder).titleView.setText("提现到微信");
        }
        else {
            ((CashDetailViewHolder) holder).titleView.setText("");
        }

        ((CashDetailViewHolder) holder).moneyView.setText("-"+cashDetail.getCashMoney()+"元");

        ((CashDetailViewHolder) holder).timeView.setText(cashDetail.getCashTime());

        ((CashDetailViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras use the keys CashListDetailActivity reads. Because the click casts
                // context to Activity to start it, context must be an Activity.
                Intent intent = new Intent(context, CashListDetailActivity.class);
                intent.putExtra("cashMoney", cashDetail.getCashMoney());
                intent.putExtra("cashMode", cashDetail.getCashMode());
                ((Activity)context).startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes the parent's layout params without attaching the row,
        // since RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.my_cash_detail_item, parent, false);
        // This is the only holder type created, which is why onBindViewHolder can cast every
        // holder to CashDetailViewHolder.
        return new CashDetailViewHolder(view);
    }

    /**
     * Caches the row's views, found once by id, so that binding a row does not search the view
     * tree again.
     */
    public class CashDetailViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleView;
        public TextView moneyView;
        public TextView timeView;
        public TextView statusView;

        public CashDetailViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            moneyView = itemView.findViewById(R.id.tvMoney);
            statusView = itemView.findViewById(R.id.tvStatus);
            timeView = itemView.findViewById(R.id.tvTime);
        }
    }
}

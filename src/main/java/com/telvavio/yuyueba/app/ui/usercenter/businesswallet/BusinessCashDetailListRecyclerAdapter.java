/*
 * Shows withdrawal records as a RecyclerView list and opens a detail screen when a row is tapped.
 * The constructor stores the list and context; onCreateViewHolder inflates one row layout per
 * holder, and onBindViewHolder fills it from the record at that position. It also attaches a click
 * listener that passes the amount and a fixed mode of 1 to BusinessCashListDetailActivity. The
 * list reference is shared, not copied here, so changes to it show only after the adapter is
 * notified.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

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
import com.telvavio.yuyueba.app.model.BusinessCashDetail;

import java.util.List;

public class BusinessCashDetailListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * May be null; getItemCount then reports 0, so binding is never reached.
     */
    private List<BusinessCashDetail> details;
    private LayoutInflater inflater;
    private Context context;

    public BusinessCashDetailListRecyclerAdapter(Context context, List<BusinessCashDetail> details, FrameLayout frame) {
        this.context = context;
        this.details = details;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params
        // without being added twice.
        View view = inflater.inflate(R.layout.business_cash_detail_item, parent, false);
        return new CashDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The record is final so the click listener created below can capture it.
        final BusinessCashDetail detail = this.details.get(position);
        ((CashDetailViewHolder) holder).titleView.setText("提现到支付宝");
        ((CashDetailViewHolder) holder).moneyView.setText("-" + detail.getRecordCount() + "元");
        ((CashDetailViewHolder) holder).timeView.setText(detail.getRecordTime());
        ((CashDetailViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BusinessCashListDetailActivity.class);
                // The detail screen reads this with getFloatExtra, which falls back to 0 unless
                // the extra was stored as a float.
                intent.putExtra("cashMoney",  detail.getRecordCount());
                // Mode 1 selects the first of the two receipt messages the detail screen chooses
                // between.
                intent.putExtra("cashMode",  1);
                ((Activity) context).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0, so the RecyclerView draws no rows.
        return (details != null && !details.isEmpty()) ? details.size() : 0;
    }

    public class CashDetailViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView moneyView;
        TextView statusView;
        TextView timeView;
        LinearLayout itemLayout;

        CashDetailViewHolder(View itemView) {
            super(itemView);
            // Row views are looked up once per holder and reused each time the holder is rebound.
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            moneyView = itemView.findViewById(R.id.tvMoney);
            statusView = itemView.findViewById(R.id.tvStatus);
            timeView = itemView.findViewById(R.id.tvTime);
        }
    }
}

/*
 * Each CashDetail in the given list becomes one row with a title, a "+amount" line, a status line
 * and a time. onBindViewHolder picks the title and status source by the record's type code. Only
 * rows of type 36 react to a tap, by opening IntegralListDetailActivity with the record's fields
 * as extras. The list is the fragment's own object, so the fragment changes it and then calls the
 * notify methods.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.CashDetail;

import java.util.List;

public class IntegralDetailListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * This is the same object the fragment fills; the adapter only reads it.
     */
    public List<CashDetail> items;

    public IntegralDetailListRecyclerAdapter(Context context, List<CashDetail> data) {
        this.context = context;
        this.items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses this one layout and holder, which is why onBindViewHolder can cast any
        // holder to IntegralDetailItemHolder.
        View convertView = inflater.inflate(R.layout.my_integral_detail_item, parent, false);
        IntegralDetailItemHolder itemHolder = new IntegralDetailItemHolder(convertView);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CashDetail cashDetail = items.get(position);
        // Types 36 and 47 take the title from the linked publish title, while 15, 56, 57 and all
        // other types use the record remark. The status line shows the liking user's name for type
        // 36, the publish title for type 15, and a fixed label otherwise. The amount always
        // carries a plus sign, so a count of 5 reads "+5先先贝".
        if (cashDetail.getRecordType() == 36) {
            IntegralDetailItemHolder itemHolder = (IntegralDetailItemHolder) viewHolder;
            itemHolder.titleView.setText(cashDetail.getAssociatedPublishTitle());
            itemHolder.moneyView.setText("+"+cashDetail.getRecordCount()+"先先贝");
            itemHolder.statusView.setText(cashDetail.getGiveLikeUserName());
            itemHolder.timeView.setText(cashDetail.getRecordTime());
        } else if (cashDetail.getRecordType() == 15) {
            IntegralDetailItemHolder itemHolder = (IntegralDetailItemHolder) viewHolder;
            itemHolder.titleView.setText(cashDetail.getRecordRemark());
            itemHolder.moneyView.setText("+"+cashDetail.getRecordCount()+"先先贝");
            itemHolder.statusView.setText(cashDetail.getAssociatedPublishTitle());
            itemHolder.timeView.setText(cashDetail.getRecordTime());
        } else if (cashDetail.getRecordType() == 47) {
            IntegralDetailItemHolder itemHolder = (IntegralDetailItemHolder) viewHolder;
            itemHolder.titleView.setText(cashDetail.getAssociatedPublishTitle());
            itemHolder.moneyView.setText("+"+cashDetail.getRecordCount()+"先先贝");
            itemHolder.statusView.setText("分享奖励");
            itemHolder.timeView.setText(cashDetail.getRecordTime());
        } else if (cashDetail.getRecordType() == 56) {
            IntegralDetailItemHolder itemHolder = (IntegralDetailItemHolder) viewHolder;
            itemHolder.titleView.setText(cashDetail.getRecordRemark());
            itemHolder.moneyView.setText("+"+cashDetail.getRecordCount()+"先先贝");
            itemHolder.statusView.setText("购买会员奖励");
            itemHolder.timeView.setText(cashDetail.getRecordTime());
        } else if (cashDetail.getRecordType() == 57) {
            IntegralDetailItemHolder itemHolder = (IntegralDetailItemHolder) viewHolder;
            itemHolder.titleView.setText(cashDetail.getRecordRemark());
            itemHolder.moneyView.setText("+"+cashDetail.getRecordCount()+"先先贝");
            itemHolder.statusView.setText("购买会员奖励");
            itemHolder.timeView.setText(cashDetail.getRecordTime());
        } else {
            IntegralDetailItemHolder itemHolder = (IntegralDetailItemHolder) viewHolder;
            itemHolder.titleView.setText(cashDetail.getRecordRemark());
            itemHolder.moneyView.setText("+"+cashDetail.getRecordCount()+"先先贝");
            itemHolder.statusView.setText("任务奖励");
            itemHolder.timeView.setText(cashDetail.getRecordTime());
        }

        final IntegralDetailItemHolder integralDetailItemHolder = (IntegralDetailItemHolder) viewHolder;
        // A new listener is set on every bind, so a recycled holder always acts on the record it
        // now shows rather than one bound earlier.
        integralDetailItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only like rewards open the detail page
                if (cashDetail.getRecordType() == 36) {
                    // The extra keys and value types must match what IntegralListDetailActivity
                    // reads with getIntExtra and getStringExtra; a key that doesn't match falls
                    // back to 0 or null there. context is cast to Activity, so the adapter must be
                    // built with an Activity, as the fragment does with getActivity().
                    Intent intent = new Intent(context, IntegralListDetailActivity.class);
                    intent.putExtra("integralMoney", cashDetail.getRecordCount());
                    intent.putExtra("weChatHeadImg", cashDetail.getGiveLikeUserHeadImage());
                    intent.putExtra("integralTime", cashDetail.getRecordTime());
                    intent.putExtra("publishTitle", cashDetail.getAssociatedPublishTitle());
                    intent.putExtra("publishId", cashDetail.getAssociatedId());
                    ((Activity)context).startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter reports no rows when it has no data.
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    public class IntegralDetailItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView moneyView;
        public TextView statusView;
        public TextView timeView;
        public LinearLayout itemLayout;

        public IntegralDetailItemHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused each time the holder is bound.
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
            moneyView = itemView.findViewById(R.id.tvMoney);
            statusView = itemView.findViewById(R.id.tvStatus);
            timeView = itemView.findViewById(R.id.tvTime);
        }
    }
}

/*
 * Feeds a RecyclerView with publish purchase-history records, one row per record showing its
 * title, count and time. Rows are inflated from a single layout in onCreateViewHolder and filled
 * in onBindViewHolder. Binding also attaches a click handler that opens a detail screen chosen by
 * the record's type, passing the record id under the key recordId.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishBuyHistory;

import java.util.List;

public class BuyHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PublishBuyHistory> records;
    public Context context;
    public LayoutInflater inflater;

    public BuyHistoryRecyclerAdapter(Context context, List<PublishBuyHistory> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing before any
        // data is supplied.
        return (records != null && !records.isEmpty()) ? records.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PublishBuyHistory record = records.get(position);
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.titleText.setText(record.getAssociatedPublishTitle());
        // Appending an empty string makes the count a String, so setText always receives text.
        itemHolder.recordCountText.setText(record.getRecordCount()+"");
        itemHolder.timeText.setText(record.getRecordTime());

        // The listener captures this row's record, and each bind sets a new one, so a recycled row
        // never opens the record it showed before.
        itemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only types -11, -9 and -12 open a screen; for any other type a tap does nothing.
                // For example, type -9 opens DianXuanDetailActivity, which reads recordId with
                // getIntExtra.
                if(record.getRecordType() == -11){
                    Intent intent = new Intent(context, ShareDetailActivity.class);
                    intent.putExtra("recordId",record.getRecordId());
                    context.startActivity(intent);
                }
                else if(record.getRecordType() == -9){
                    Intent intent = new Intent(context, DianXuanDetailActivity.class);
                    intent.putExtra("recordId",record.getRecordId());
                    context.startActivity(intent);
                }
                else if(record.getRecordType() == -12){//-12推荐
                    Intent intent = new Intent(context, TuiJianDetailActivity.class);
                    intent.putExtra("recordId",record.getRecordId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.publish_buy_history_item,parent,false);
        return new BuyHistoryRecyclerAdapter.ItemViewHolder(view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public TextView titleText, recordCountText, timeText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            recordCountText = itemView.findViewById(R.id.tvMXxb);
            titleText = itemView.findViewById(R.id.tvTitle);
            timeText = itemView.findViewById(R.id.tvTime);
        }
    }
}

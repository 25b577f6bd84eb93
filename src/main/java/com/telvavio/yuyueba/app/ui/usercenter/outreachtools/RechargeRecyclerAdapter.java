/*
 * Shows balance records in a RecyclerView, one row per record, using a single row layout and view
 * type. Each row shows the remark, the time, a signed amount and a title chosen by record type.
 * The adapter reads the caller's list directly, so the owner changes that list and then calls the
 * notify methods.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.RechargeDetail;

import java.util.List;

public class RechargeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<RechargeDetail> details;
    public LayoutInflater inflater;

    public RechargeItemListener listener;

    /**
     * Declares no methods, and this adapter stores the listener but never calls it.
     */
    public interface RechargeItemListener {
    }

    public RechargeRecyclerAdapter(Context context, List<RechargeDetail> details, RechargeItemListener listener) {
        this.context = context;
        this.details = details;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return (details != null && !details.isEmpty()) ? details.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final RechargeDetail detail = details.get(position);
        // The cast holds because onCreateViewHolder builds only DetailViewHolder instances.
        DetailViewHolder viewHolder = (DetailViewHolder) holder;

        viewHolder.remarkView.setText(detail.getRecordRemark());
        viewHolder.timeView.setText(detail.getRecordTime());

        // The sign comes from recordType, not from the count. With a count of 50, type 21 shows
        // "+50先先贝", type -7 shows "-50先先贝", and type 0 also takes the minus branch.
        if (detail.getRecordType() > 0) {
            viewHolder.countView.setText("+" + detail.getRecordCount() + "先先贝");
        } else {
            viewHolder.countView.setText("-" + detail.getRecordCount() + "先先贝");
        }

        // Only types 21, -7, -8 and -9 set the title. Any other type clears it.
        if (detail.getRecordType() == 21) {
            viewHolder.titleView.setText("充值成功");
        } else if (detail.getRecordType() == -7 || detail.getRecordType() == -8) {
            viewHolder.titleView.setText("购买成功");
        } else if (detail.getRecordType() == -9) {
            // For this type the title comes from the record itself instead of a fixed text.
            viewHolder.titleView.setText(detail.getAssociatedPublishTitle());
        } else {
            viewHolder.titleView.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets the right layout params.
        View view = inflater.inflate(R.layout.recharge_detail_item, parent, false);
        DetailViewHolder viewHolder = new DetailViewHolder(view);
        return viewHolder;
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        public TextView remarkView;
        public TextView countView;
        public TextView titleView;
        public TextView timeView;

        public DetailViewHolder(View view) {
            super(view);
            // The ids must exist in recharge_detail_item. A missing id leaves its field null, and
            // the error shows only when a row is bound.
            remarkView = view.findViewById(R.id.tvRecordRemark);
            countView = view.findViewById(R.id.tvRecordCount);
            titleView = view.findViewById(R.id.tvAssociatedPublishTitle);
            timeView = view.findViewById(R.id.tvRecordTime);
        }
    }
}

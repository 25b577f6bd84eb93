/*
 * Binds a list of MyPublish records into rows of my_publish_item, each showing an image, a title,
 * the add time and one of three audit-state panels. onCreateViewHolder inflates a row, and
 * PublishViewHolder looks its child views up once. onBindViewHolder then fills them from publishes
 * at the bound position. A tap on a row reports that position to the OnItemClickListener given at
 * construction. The list is stored by reference, so a caller that changes it must notify the
 * adapter itself.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyPublish;

import app.api.ApiUrls;

import java.util.List;

public class MyPublishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Shared with the caller rather than copied; getItemCount reads its size on every call.
     */
    public List<MyPublish> publishes;
    /**
     * Called directly from every row tap, so it must be non-null by the time a row can be tapped.
     */
    public OnItemClickListener itemClickListener;

    public MyPublishRecyclerAdapter(Context context, List<MyPublish> publishes, OnItemClickListener itemClickListener) {
        this.context = context;
        this.publishes = publishes;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every row uses the same layout, so viewType is ignored. Inflating against the parent with
     * attachToRoot false gives the row the parent's layout params and leaves attaching it to
     * RecyclerView.
     */
    public PublishViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PublishViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_item, viewGroup, false);
        holder = new PublishViewHolder(view);
        return holder;
    }

    public int getItemCount() {
        // A null list and an empty list both give 0 rows, so an adapter built before data arrives
        // shows nothing instead of throwing.
        return publishes != null && !publishes.isEmpty() ? publishes.size() : 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position lies in 0..getItemCount()-1, so publishes is non-null and non-empty whenever
        // this runs.
        MyPublish publish = publishes.get(position);
        // A URL that already starts with "http" is used as is. Anything else is treated as a
        // relative path and appended to ApiUrls.imageBaseUrl, so "a/b.jpg" loads IMAGE_BASE_URL
        // + "a/b.jpg". A null image URL throws here.
        Glide.with(context)
                .load(publish.getImageUrl().startsWith("http") ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl())
                .into(((PublishViewHolder) holder).image);
        ((PublishViewHolder) holder).title.setText(publish.getPublishName());
        ((PublishViewHolder) holder).time.setText(publish.getAddTime());
        // Each branch shows one status icon with its matching panel and hides the other two pairs.
        // The hiding matters because holders are recycled, and a row last bound as status 2 would
        // otherwise keep its visit-count panel. Status 2 also fills the visit count, so 12 visits
        // shows as "12浏览". Status 3 puts the violation detail after the "原因：" prefix.
        switch (publish.getAuditStatus()) {
            //待审核
            case 1:
                ((PublishViewHolder) holder).auditingStatus.setVisibility(View.VISIBLE);
                ((PublishViewHolder) holder).auditingLayout.setVisibility(View.VISIBLE);

                ((PublishViewHolder) holder).auditedStatus.setVisibility(View.GONE);
                ((PublishViewHolder) holder).auditedLayout.setVisibility(View.GONE);

                ((PublishViewHolder) holder).failedStatus.setVisibility(View.GONE);
                ((PublishViewHolder) holder).auditFailedLayout.setVisibility(View.GONE);
                break;
            //已通过
            case 2:
                ((PublishViewHolder) holder).auditedStatus.setVisibility(View.VISIBLE);
                ((PublishViewHolder) holder).auditedLayout.setVisibility(View.VISIBLE);
                ((PublishViewHolder) holder).visitCount.setText(publish.getVisitCount() + "浏览");

                ((PublishViewHolder) holder).auditingStatus.setVisibility(View.GONE);
                ((PublishViewHolder) holder).auditingLayout.setVisibility(View.GONE);

                ((PublishViewHolder) holder).failedStatus.setVisibility(View.GONE);
                ((PublishViewHolder) holder).auditFailedLayout.setVisibility(View.GONE);
                break;
            //未通过
            case 3:
                ((PublishViewHolder) holder).failedStatus.setVisibility(View.VISIBLE);
                ((PublishViewHolder) holder).auditFailedLayout.setVisibility(View.VISIBLE);
                ((PublishViewHolder) holder).violation.setText("原因：" + publish.getContentViolationDetail());
                ((PublishViewHolder) holder).auditingStatus.setVisibility(View.GONE);
                ((PublishViewHolder) holder).auditingLayout.setVisibility(View.GONE);

                ((PublishViewHolder) holder).auditedStatus.setVisibility(View.GONE);
                ((PublishViewHolder) holder).auditedLayout.setVisibility(View.GONE);
                break;
        }
        ((PublishViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when the row was bound, so the listener receives
                // the index this row had at its last bind.
                itemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Implemented by the screen that owns the list, which receives the adapter position of the
     * tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Keeps references to the row's child views so each bind reuses them instead of searching the
     * view tree again.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;

        public FrameLayout leftImageLayout;

        public ImageView image;

        public ImageView failedStatus;

        public ImageView auditingStatus;

        public ImageView auditedStatus;

        public TextView title;

        public TextView time;

        public LinearLayout auditedLayout;

        public TextView visitCount;

        public LinearLayout auditingLayout;

        public LinearLayout auditFailedLayout;

        public TextView violation;

        /**
         * Each ID must exist in my_publish_item. findViewById returns null for a missing ID, and
         * the first bind that touches that field would then throw.
         */
        public PublishViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            leftImageLayout = itemView.findViewById(R.id.flLeftImageLayout);
            image = itemView.findViewById(R.id.ivImage);
            failedStatus = itemView.findViewById(R.id.ivFailedStatus);
            auditingStatus = itemView.findViewById(R.id.ivAuditingStatus);
            auditedStatus = itemView.findViewById(R.id.ivAuditedStatus);
            title = itemView.findViewById(R.id.tvTitle);
            time = itemView.findViewById(R.id.tvTime);
            auditedLayout = itemView.findViewById(R.id.llAuditedLayout);
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            auditingLayout = itemView.findViewById(R.id.llAuditingLayout);
            auditFailedLayout = itemView.findViewById(R.id.llAuditFailedLayout);
            violation = itemView.findViewById(R.id.tvViolation);
        }
    }
}

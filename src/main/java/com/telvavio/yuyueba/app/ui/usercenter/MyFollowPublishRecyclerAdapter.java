/*
 * RecyclerView adapter that shows publish entries as rows with image, title, time and visit count,
 * and reports row taps by position to an OnItemClickListener. The list is held by reference, so
 * whoever changes it must notify the adapter. Each row is inflated from one layout, and
 * PublishViewHolder looks up its subviews once.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyFollow;

import app.api.ApiUrls;

import java.util.List;

/**
 * 关注发布列表
 */
public class MyFollowPublishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public OnItemClickListener itemClickListener;
    public LayoutInflater inflater;
    public List<MyFollow.PublishListEntity> publishes;

    public MyFollowPublishRecyclerAdapter(Context context, List<MyFollow.PublishListEntity> publishes, OnItemClickListener listener) {
        this.context = context;
        this.publishes = publishes;
        this.itemClickListener = listener;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data exists.
        return (publishes != null && !publishes.isEmpty()) ? publishes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyFollow.PublishListEntity publish = publishes.get(position);

        // Paths not starting with "http" (a prefix that https also matches) get
        // ApiUrls.imageBaseUrl in front, e.g. "/a.jpg" becomes imageBaseUrl + "/a.jpg".
        String imageUrl = publish.getImageUrl().startsWith("http") ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl();
        Glide.with(context)
                .load(imageUrl)
                .into(((PublishViewHolder) viewHolder).image);
        ((PublishViewHolder) viewHolder).title.setText(publish.getPublishName());
        ((PublishViewHolder) viewHolder).time.setText(publish.getAddTime());

        ((PublishViewHolder) viewHolder).auditedLayout.setVisibility(View.VISIBLE);
        ((PublishViewHolder) viewHolder).visitCount.setText(publish.getVisitCount() + "浏览");
        ((PublishViewHolder) viewHolder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; the listener looks up the entry
                // itself.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_follow_publish_item, parent, false);

        return new PublishViewHolder(view);
    }

    /**
     * Holds the row's subviews so that each bind sets text and images without searching the view
     * tree again.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView image;
        public TextView title;
        public TextView time;
        public LinearLayout auditedLayout;
        public TextView visitCount;
        public TextView violation;


        public PublishViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            time = itemView.findViewById(R.id.tvTime);
            auditedLayout = itemView.findViewById(R.id.llAuditedLayout);
            visitCount = itemView.findViewById(R.id.tvVisitCount);
            violation = itemView.findViewById(R.id.tvViolation);
        }
    }

    public static OnItemClickListener getItemClickListener(MyFollowPublishRecyclerAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

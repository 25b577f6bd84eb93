/*
 * Binding reads one PublishTopHistory per row, loads its image with Glide and forwards row taps to
 * the listener as a bare position, leaving the lookup of the item to the caller.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishTopHistory;

import app.api.ApiUrls;

import java.util.List;

/**
 * One row per past top request: the post's image, title and top time. The list is shared with
 * AdRecommendHistoryActivity, which mutates it and sends the notify calls.
 */
public class AdRecommendHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PublishTopHistory> items;
    public OnItemClickListener clickListener;
    public LayoutInflater inflater;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public AdRecommendHistoryAdapter(Context context, List<PublishTopHistory> items, OnItemClickListener l) {
        this.context = context;
        this.items = items;
        this.clickListener = l;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PublishTopHistory history = items.get(position);
        HistoryViewHolder h = (HistoryViewHolder) holder;
        String image = history.getPublishImageUrl();
        if (!TextUtils.isEmpty(image)) {
            // Addresses starting with "http" (so also "https") are loaded as given; any other
            // value is taken as a server path and prefixed with ApiUrls.imageBaseUrl, e.g.
            // "/a.jpg" becomes imageBaseUrl + "/a.jpg".
            Glide.with(context).load(image.startsWith("http") ? image : ApiUrls.imageBaseUrl + image).into(h.image);
        } else {
            // Loading null into a recycled holder clears the previous row's picture instead of
            // leaving it in place.
            Glide.with(context).load((String) null).into(h.image);
        }
        h.titleText.setText(history.getPublishTitle());
        h.timeText.setText(history.getTopTime());
        // The listener is set on every bind and reports the position captured at bind time, so
        // after the list changes the activity must send the matching notify calls for taps to
        // report the right index.
        h.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new HistoryViewHolder(inflater.inflate(R.layout.ad_recommend_history_item, parent, false));
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView image;
        public TextView titleText;
        public TextView timeText;

        public HistoryViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItemLayout);
            image = view.findViewById(R.id.ivImage);
            titleText = view.findViewById(R.id.tvTitle);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}

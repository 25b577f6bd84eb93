/*
 * Adapts a list of video placement history entries to rows that show a cover image and the time
 * each entry was added. The activity owns the list and shares it with the adapter, so appends or
 * clears must be followed by the right notify call. Row clicks are forwarded to the listener with
 * the bound position.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ThrowVideoHistory;

import app.api.ApiUrls;

import java.util.List;

public class VideoThrowHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ThrowVideoHistory> items;
    public OnItemClickListener clickListener;
    public LayoutInflater inflater;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VideoThrowHistoryAdapter(Context context, List<ThrowVideoHistory> items, OnItemClickListener l) {
        this.context = context;
        this.items = items;
        this.clickListener = l;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list is reported as zero rows, so the adapter can be built before any data
     * exists.
     */
    @Override
    public int getItemCount() {
        if ((this.items == null) || (this.items.isEmpty())) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ThrowVideoHistory throwVideoHistory = this.items.get(position);
        // Cover URLs that already start with "http" are loaded as they are, and any other value is
        // treated as a relative path and prefixed with ApiUrls.imageBaseUrl. For example, "/a.jpg"
        // becomes imageBaseUrl + "/a.jpg".
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(throwVideoHistory.getVideoCoverImageUrl().startsWith("http") ? throwVideoHistory.getVideoCoverImageUrl() : ApiUrls.imageBaseUrl + throwVideoHistory.getVideoCoverImageUrl());
        // The casts hold because onCreateViewHolder only ever creates HistoryViewHolder.
        drawableRequestBuilder.into(((VideoThrowHistoryAdapter.HistoryViewHolder) holder).coverImage);
        ((VideoThrowHistoryAdapter.HistoryViewHolder) holder).timeText.setText(throwVideoHistory.getAddTime());
        ((VideoThrowHistoryAdapter.HistoryViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, so it can be stale after inserts
                // unless the row is re-bound.
                clickListener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.video_throw_history_item, parent, false);
        return new VideoThrowHistoryAdapter.HistoryViewHolder(view);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView coverImage;
        public TextView timeText;

        public HistoryViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItemLayout);
            coverImage = view.findViewById(R.id.ivImage);
            timeText = view.findViewById(R.id.tvTime);
        }
    }
}

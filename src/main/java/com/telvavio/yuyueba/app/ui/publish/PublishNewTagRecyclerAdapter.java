/*
 * Shows PublishInfoTag entries from the context and list given to the constructor, one item per
 * tag with the tag's text. A tap reports the item's position through the OnItemClickListener
 * installed by setOnItemClickListener.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishInfoTag;

import java.util.List;

public class PublishNewTagRecyclerAdapter extends RecyclerView.Adapter<PublishNewTagRecyclerAdapter.ViewHolder> {

    /**
     * Null until setOnItemClickListener is called, so it must be set before any item can be
     * tapped.
     */
    public OnItemClickListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView tagView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            tagView = itemView.findViewById(R.id.tvTag);
        }
    }

    public Context context;
    public List<PublishInfoTag> tags;

    public interface OnItemClickListener {
        /**
         * Receives the index in tags at which the tapped item was bound.
         */
        void onItemClick(int position);
    }

    public PublishNewTagRecyclerAdapter(Context context, List<PublishInfoTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public PublishNewTagRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_tag_item_hor_layout, parent, false);
        PublishNewTagRecyclerAdapter.ViewHolder holder = new PublishNewTagRecyclerAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PublishNewTagRecyclerAdapter.ViewHolder holder, int position) {
        PublishInfoTag tag = tags.get(position);

        holder.tagView.setText(tag.getTag());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value from this bind; a holder bound again gets a new listener,
                // so the reported index matches the text the item shows.
                listener.onItemClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Null or empty tags give zero items.
        if (tags != null && !tags.isEmpty()) {
            return tags.size();
        }
        return 0;
    }
}

/*
 * Lists publish tags as rows showing each tag's text and reports a row tap through
 * OnTagClickListener. There is no constructor, so the caller assigns inflater, tags and listener
 * directly before the list uses the adapter.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishInfoTag;

import java.util.List;

public class PublishInfoTagsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by onCreateViewHolder, so it must be assigned before the first row is created.
     */
    public LayoutInflater inflater;
    public List<PublishInfoTag> tags;

    public OnTagClickListener listener;

    public interface OnTagClickListener {
        /**
         * Takes no argument: a tap on any row makes the same call.
         */
        void onTagClick();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.publish_info_tag_item, parent, false);
        TagViewHolder holder = new TagViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TagViewHolder) holder).tagName.setText(tags.get(position).getTag());
        ((TagViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTagClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so the adapter can be attached before tags is
        // assigned.
        if (tags != null && !tags.isEmpty()) {
            return tags.size();
        }
        return 0;
    }

    /**
     * Looks its three views up once per inflated row so binding does not search the view tree
     * again.
     */
    public class TagViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ImageView leftIcon;
        public TextView tagName;

        public TagViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rlItemLayout);
            leftIcon = itemView.findViewById(R.id.ivTagLeftIcon);
            tagName = itemView.findViewById(R.id.tvTagName);
        }
    }
}

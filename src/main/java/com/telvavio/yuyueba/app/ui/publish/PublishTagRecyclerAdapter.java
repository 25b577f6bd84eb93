/*
 * Shows a list of tag rows for a publish screen, or a single placeholder row when there are no
 * tags, and forwards clicks to a TagActionListener. getItemCount and getItemViewType run the same
 * null-or-empty test, so they always agree. With no tags there is one row of type 0; otherwise
 * each tag gets one row of type 2. onCreateViewHolder turns each type into the matching holder,
 * and onBindViewHolder wires that holder's click to the listener.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishInfoTag;

import java.util.List;

/**
 * 添加标签Adapter
 */
public class PublishTagRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public LayoutInflater inflater;
    public Context context;
    public TagActionListener listener;
    /**
     * Held by reference only. setTagList does not notify the RecyclerView, so the caller must
     * notify the adapter after setting or changing the list.
     */
    public List<PublishInfoTag> tagList;

    public PublishTagRecyclerAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public static TagActionListener getListener(PublishTagRecyclerAdapter adapter) {
        return adapter.listener;
    }

    public void setTagList(List<PublishInfoTag> tagList) {
        this.tagList = tagList;
    }

    public void setTagActionListener(TagActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns 1 rather than 0 so the placeholder row still appears. For example, a null or
        // empty list gives one item of view type 0.
        if (tagList == null || tagList.isEmpty()) return 1;
        return tagList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (tagList == null || tagList.isEmpty()) return 0;

        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof EmptyTagViewHolder){
            ((EmptyTagViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after binding. It must
                    // be set before the first click, because the result is called without a null
                    // check.
                    getListener(PublishTagRecyclerAdapter.this).onAddClick();
                }
            });
        }else if (holder instanceof TagViewHolder){
            ((TagViewHolder) holder).tagName.setText(tagList.get(position).getTag());

            ((TagViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when the row was bound, which is an index into
                    // tagList.
                    getListener(PublishTagRecyclerAdapter.this).onItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 0:
                View emptyView = inflater.inflate(R.layout.layout_publish_tag_empty_view, parent, false);

                return new EmptyTagViewHolder(emptyView);
            case 2:
                View view = inflater.inflate(R.layout.layout_publish_tag_info_view, parent, false);

                return new TagViewHolder(view);
        }

        // getItemViewType produces only types 0 and 2; any other value yields null here.
        return null;
    }

    public class TagViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout itemLayout;
        public TextView tagName;

        public TagViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            tagName = itemView.findViewById(R.id.tvTagName);
        }
    }

    public class EmptyTagViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout itemLayout;

        public EmptyTagViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
        }
    }

    public interface TagActionListener{
        void onAddClick();
        void onItemClick(int position);
    }
}

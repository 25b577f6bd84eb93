/*
 * Feeds the row of label chips inside each staggered card: it inflates one tag item per label and
 * sets its text to the label's content. The item count follows the label list passed to the
 * constructor, which is stored without copying.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishLabel;

import java.util.List;

public class CommonTagRecyclerViewAdapter extends RecyclerView.Adapter<CommonTagRecyclerViewAdapter.ViewHolder> {
    public Context context;
    public List<PublishLabel> labels;

    public CommonTagRecyclerViewAdapter(Context context, List<PublishLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    /**
     * Delegates to the default, so every label shares one view type and tag holders can be reused
     * across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public CommonTagRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_tag_item_layout, parent, false);
        return new CommonTagRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonTagRecyclerViewAdapter.ViewHolder holder, int position) {
        // Reads the label at this position on every bind, so the text always matches the current
        // list entry.
        holder.getTagName().setText(labels.get(position).getLabelContent());
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tagName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tagName = itemView.findViewById(R.id.tvTagName);
        }

        public TextView getTagName() {
            return tagName;
        }
    }
}

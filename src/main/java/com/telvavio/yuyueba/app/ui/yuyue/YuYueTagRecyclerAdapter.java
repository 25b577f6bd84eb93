/*
 * Lists text tags followed by one trailing add button. View type 0 is the add button in the last
 * slot and 1 is a tag. getItemCount always reserves that extra slot, so null or empty tags show
 * only the button. Tag clicks report onItemClick(position), and that position indexes tags
 * directly because the button comes after them; the button reports onAddClick.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import java.util.List;

public class YuYueTagRecyclerAdapter extends RecyclerView.Adapter<YuYueTagRecyclerAdapter.ViewHolder> {
    /**
     * No constructor sets context, tags or listener, so the caller must assign these public fields
     * before the adapter is attached.
     */
    public Context context;
    public List<String> tags;

    public OnTagActionListener listener;

    @Override
    public int getItemViewType(int position) {
        // 最后一项为添加按钮
        return (position == getItemCount() - 1) ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // This parameter receives the view type from getItemViewType; type 0 builds a holder of
        // kind 1 (the add button) and type 1 builds kind 2 (a tag).
        if (position == 0) {//添加
            // Inflating with a null parent means the item root's layout parameters from the XML
            // are not applied here; RecyclerView supplies default ones.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_tag_item_footer, null);
            return new ViewHolder(view, 1);
        } else {
            View resultView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_tag_item_layout, null);
            return new ViewHolder(resultView, 2);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 tags give 4 items: positions 0 to 2 are tags and 3 is the add button.
        return (tags == null || tags.isEmpty()) ? 1 : tags.size() + 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {//添加
            holder.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAddClick();
                }
            });
        } else {
            // Here position is always below tags.size(), because the last slot goes to the button
            // branch.
            holder.tagView.setText(tags.get(position));

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView addView;
        public LinearLayout itemLayout;
        public TextView tagView;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            // Only the fields for this kind are looked up and the others stay null, so
            // onBindViewHolder must branch on the same view type.
            if (type == 1) {
                addView = itemView.findViewById(R.id.ivAddTag);
            } else {
                itemLayout = itemView.findViewById(R.id.llItemLayout);
                tagView = itemView.findViewById(R.id.tvTag);
            }
        }
    }

    public interface OnTagActionListener {
        void onItemClick(int position);
        void onAddClick();
    }
}

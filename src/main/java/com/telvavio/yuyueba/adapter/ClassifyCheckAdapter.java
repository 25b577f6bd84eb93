/*
 * Binds ChannelEntity rows showing the classify name and a tick whose visibility follows
 * isSelected. The adapter never changes the selection itself. A tap passes the view, holder and
 * current adapter position to the OnRvItemClickListener. Whoever flips isSelected must notify the
 * adapter, because the tick is only updated on bind.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.ChannelEntity;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.List;

/**
 * The classifies to choose from, each with a tick shown while it is selected; a tap goes to the
 * listener with the row's holder.
 */
public class ClassifyCheckAdapter extends RecyclerView.Adapter<ClassifyCheckAdapter.ViewHolder> {
    private final Context context;
    private final List<ChannelEntity> list;
    private OnRvItemClickListener onRvItemClickListener;

    public ClassifyCheckAdapter(Context context, List<ChannelEntity> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_classify_check, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ChannelEntity entity = list.get(position);
        holder.classifyName.setText(entity.getClassifyName());
        // Set in both states on every bind, so a reused row never keeps the tick of the entity it
        // showed before.
        holder.checkedImage.setVisibility(entity.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener != null) {
                    // The position is read at tap time so it stays right after rows are inserted
                    // or removed. It is NO_POSITION (-1) while the holder is being removed.
                    onRvItemClickListener.OnItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView classifyName;
        public final ImageView checkedImage;

        ViewHolder(View itemView) {
            super(itemView);
            classifyName = itemView.findViewById(R.id.tv_classify_name);
            checkedImage = itemView.findViewById(R.id.iv_classify_checked);
        }
    }
}

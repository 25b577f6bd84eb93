/*
 * Binds the caller's list of plain strings into the tag row layout, one per row. The list is held
 * by reference, so after changing it the caller must notify the adapter.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import java.util.List;

/**
 * The classify names chosen for a publish, one tag each.
 */
public class PublishTypeListAdapter extends RecyclerView.Adapter<PublishTypeListAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> mList;

    public PublishTypeListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_publish_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvType.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The text view is looked up once when the row is created, so binding only sets its text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvType;

        ViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_publish_type);
        }
    }
}

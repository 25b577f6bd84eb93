/*
 * Lists category names as rows and passes a tapped category to its listener. No constructor sets
 * the list, context or listener, so callers assign the public fields; context must be set before
 * the first row is created because inflation uses it.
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
import com.telvavio.yuyueba.app.model.Classify;

import java.util.List;

public class PublishTypeRecyclerAdapter extends RecyclerView.Adapter<PublishTypeRecyclerAdapter.ViewHolder> {
    public List<Classify> classifies;
    public Context context;
    public OnClassifySelectListener listener;

    @Override
    public PublishTypeRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_type_item_hor_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PublishTypeRecyclerAdapter.ViewHolder holder, int position) {
        final Classify classify = classifies.get(position);
        holder.childTypeText.setText(classify.getClassifyName());
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the row is tapped, not when it is bound.
                listener.onClassifySelected(classify);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be attached before
        // the list is assigned.
        if (classifies != null && !classifies.isEmpty()) {
            return classifies.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layoutItem;
        public TextView childTypeText;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.llItemLayout);
            childTypeText = itemView.findViewById(R.id.tvChildType);
        }
    }

    public interface OnClassifySelectListener {
        void onClassifySelected(Classify classify);
    }
}

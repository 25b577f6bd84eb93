/*
 * Shows reservation types as selectable chips. The selected chip is found by comparing typeId with
 * selectedType rather than by position, so a separately created object with the same id still
 * matches. A click stores that type, rebinds all rows and then calls the listener given through
 * setListener, which must be set before the first click. setSelectedType only stores the value and
 * leaves the redraw to the caller.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.YuYueType;

import java.util.List;

public class YuYueServerTagRecyclerAdapter extends RecyclerView.Adapter<YuYueServerTagRecyclerAdapter.ViewHolder> {
    public Context context;

    public List<YuYueType> types;//所有预约类型

    public YuYueType selectedType;//选中的类型

    public OnTypeSelectListener listener;

    public interface OnTypeSelectListener {
        void onTypeSelected(YuYueType type);
    }

    public YuYueServerTagRecyclerAdapter(Context context, List<YuYueType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder created for one
        // position is never reused for another. onCreateViewHolder still inflates the same layout
        // for every type.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_yuyue_server_type_item_hor_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return (types == null || types.isEmpty()) ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.typeView.setText(types.get(position).getTypeName());

        // With no selection, every chip is drawn in the unselected style.
        if (selectedType != null) {
            // A match is decided by typeId, not by object identity.
            if (selectedType.getTypeId() == types.get(position).getTypeId()) {
                holder.typeView.setTextColor(Color.parseColor("#ffffff"));
                holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_border_outside_3493ff_2dp));
            } else {
                holder.typeView.setTextColor(Color.parseColor("#000000"));
                holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_border_outside_d8d8d8_2dp));
            }
        } else {
            holder.typeView.setTextColor(Color.parseColor("#000000"));
            holder.itemLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_layout_border_outside_d8d8d8_2dp));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read from the list at click time using the position captured at
                // bind.
                selectedType = types.get(position);
                notifyDataSetChanged();

                // Throws NullPointerException if setListener was never called.
                listener.onTypeSelected(selectedType);
            }
        });
    }

    public void setListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; call notifyDataSetChanged afterwards to redraw the chips.
     */
    public void setSelectedType(YuYueType selectedType) {
        this.selectedType = selectedType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;//整个条目
        public TextView typeView;//预约类型

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            typeView = itemView.findViewById(R.id.tvType);
        }
    }
}

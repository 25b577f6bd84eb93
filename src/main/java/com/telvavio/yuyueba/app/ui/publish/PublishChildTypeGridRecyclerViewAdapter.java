/*
 * Shows child categories as a grid of equal-width cells and marks the one whose id equals
 * selectedTypeId. Each bind sizes the cell to a quarter of the screen width less a side margin,
 * fills the name, and chooses the selected or plain style. A tap sends the cell's ClassifyChild to
 * the listener set through setListener.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ClassifyChild;

import app.util.ScreenUtils;
import app.banner.util.DensityUtils;

import java.util.List;

public class PublishChildTypeGridRecyclerViewAdapter extends RecyclerView.Adapter<PublishChildTypeGridRecyclerViewAdapter.ViewHolder> {

    public Context context;

    /**
     * Kept by reference from the constructor; getItemCount reads its size, so it must not be null.
     */
    public List<ClassifyChild> types;

    /**
     * Compared against each child's id during bind; it starts at 0 until setSelectedTypeId is
     * called.
     */
    public int selectedTypeId;

    public ChildTypeSelectListener listener;

    public PublishChildTypeGridRecyclerViewAdapter(Context context,List<ClassifyChild> types){
        this.context = context;
        this.types = types;
    }

    /**
     * Only stores the id and does not rebind, so rows already drawn keep their old style until the
     * caller triggers a refresh such as notifyDataSetChanged.
     */
    public void setSelectedTypeId(int selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }

    public void setListener(ChildTypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.adapter_publish_child_type_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Screen width minus 30dp, 15dp for each side, split four ways with integer division. At
        // 1080px width and 3x density: (1080 - 90) / 4 = 247px per cell.
        int px = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(15 * 2)) / 4;
        holder.itemLayout.getLayoutParams().width = px;
        final ClassifyChild classifyChild = types.get(position);
        holder.typeNameView.setText(classifyChild.getClassifyName());
        // Exactly one style is applied on every bind, which clears the style left by the previous
        // row this holder showed.
        if(selectedTypeId == classifyChild.getClassifyId()){
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.shape_roundlayout_ffedef_10dp));
            holder.typeNameView.setTextColor(Color.parseColor("#ff4f54"));
        }else{
            holder.typeNameView.setBackground(context.getResources().getDrawable(R.drawable.shape_roundlayout_f7f7f7_10dp));
            holder.typeNameView.setTextColor(Color.parseColor("#000000"));
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // classifyChild is final so the handler keeps the item bound for this row, not
                // whatever item the holder shows later.
                listener.onChildTypeSelected(classifyChild);
            }
        });
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public TextView typeNameView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            typeNameView = itemView.findViewById(R.id.tvChildType);
        }
    }

    public interface ChildTypeSelectListener{

        void onChildTypeSelected(ClassifyChild classifyChild);
    }
}

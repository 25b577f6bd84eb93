/*
 * Renders booking categories as list rows, each with a name, a delete button and a row that opens
 * edit when tapped, and passes these actions back through OnItemActionListener. It keeps a
 * reference to the caller's list rather than its own copy, so reorders and removals made by the
 * activity appear once notify is called. updateCategories swaps the reference and redraws
 * everything.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.YuYueCategory;

import java.util.List;

public class YuYueCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<YuYueCategory> categories;
    public OnItemActionListener listener;

    /**
     * Redraws all rows, not just the changed ones; the activity calls it after a drag ends and
     * after a delete.
     */
    public void updateCategories(List<YuYueCategory> categories){
        this.categories=categories;
        notifyDataSetChanged();
    }

    public YuYueCategoryRecyclerAdapter(Context context,List<YuYueCategory> categories){
        this.context=context;
        this.categories=categories;
    }

    public void setListener(OnItemActionListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so binding never indexes into a null list.
        if (categories==null||categories.isEmpty()){
            return 0;
        }
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder. Listeners are
        // set again on each bind and report the position this row was bound at; with a null
        // listener, taps do nothing.
        CategoryViewHolder mHolder= (CategoryViewHolder) holder;
        mHolder.categoryName.setText(categories.get(position).getCategoryName());
        mHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onDelete(position);
                }
            }
        });
        mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onEdit(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView= LayoutInflater.from(context).inflate(R.layout.yuyue_category_list_item,parent,false);
        CategoryViewHolder mHolder=new CategoryViewHolder(rootView);
        return mHolder;
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree.
     */
    public class CategoryViewHolder extends  RecyclerView.ViewHolder{
        public RelativeLayout itemLayout;
        public TextView categoryName;
        public ImageView deleteButton;
        public ImageView swapButton;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemLayout= itemView.findViewById(R.id.rlItemLayout);
            categoryName= itemView.findViewById(R.id.tvCategoryName);
            deleteButton= itemView.findViewById(R.id.ivDelete);
            swapButton= itemView.findViewById(R.id.ivSwap);
        }
    }

    public interface OnItemActionListener{

        void onDelete(int position);

        void onEdit(int position);
    }
}

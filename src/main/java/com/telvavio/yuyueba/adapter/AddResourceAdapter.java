/*
 * RecyclerView adapter that lists resources held as maps, each shown by its "resource_name" value
 * with a delete icon, followed by one trailing add row. The count is the list size plus one, and
 * the index equal to the size gets TYPE_ADD and its own layout. Taps on a row's delete icon or on
 * the add row go to the single OnRvItemClickListener. setContactCodeBean replaces the map list and
 * redraws every row.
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
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this list with the caller's own list, which must be non-null. Later
     * changes to that list show only after a notify call such as the one in setContactCodeBean.
     */
    private List<Map<Object,Object>> resourceMapList = new ArrayList<>();
    private Context context;
    OnRvItemClickListener onRvItemClickListener;

    public AddResourceAdapter(Context context,List<Map<Object,Object>>resourceMapList) {
        this.context = context;
        this.resourceMapList = resourceMapList;
    }

    public void setContactCodeBean(List<Map<Object,Object>> resourceMapList) {
        this.resourceMapList=resourceMapList;
        notifyDataSetChanged();
    }


    //最后一项是添加
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DEL = 1;

    @Override
    public int getItemViewType(int position) {
        // With two maps, positions 0 and 1 give TYPE_DEL and position 2 gives TYPE_ADD. An empty
        // list shows only the add row.
        if (position == resourceMapList.size()){
            return TYPE_ADD;
        }
        return TYPE_DEL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants; getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder holder = null;
        View view ;
        switch (viewType){
            case TYPE_ADD:
                view = LayoutInflater.from(context).inflate(R.layout.add_resource_add,parent,false);
                holder = new ViewHolderAdd(view);
                break;
            case TYPE_DEL:
                view = LayoutInflater.from(context).inflate(R.layout.add_resource_item,parent,false);
                holder = new ViewHolderDel(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The add row reports position + 1, so with two resources a tap there reports 3. Delete
        // taps report the row's own index.
        if (getItemViewType(position)==TYPE_ADD){
            //通知监听者
            ((ViewHolderAdd)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRvItemClickListener!=null){
                        onRvItemClickListener.OnItemClick(v,holder,position+1);
                    }
                }
            });
        }

        if (getItemViewType(position)==TYPE_DEL){
            ViewHolderDel viewHolderDel = (ViewHolderDel)holder;
            // The value under "resource_name" must be present and non-null; otherwise toString
            // throws a NullPointerException while the row binds.
            viewHolderDel.tvTitle.setText(resourceMapList.get(position).get("resource_name").toString());

            //通知监听者
            viewHolderDel.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRvItemClickListener!=null){
                        onRvItemClickListener.OnItemClick(v,holder,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return resourceMapList.size()+1;
    }

    /**
     * Looks up the delete icon, title and title image once, when the row is created. Binding sets
     * only the title text and the delete listener.
     */
    class ViewHolderDel extends RecyclerView.ViewHolder {
        private ImageView ivDel;
        private ImageView titleImage;
        private TextView tvTitle;

        public ViewHolderDel(View view) {
            super(view);
            ivDel = view.findViewById(R.id.add_resource_delete);
            tvTitle = view.findViewById(R.id.add_resource_title);
            titleImage = view.findViewById(R.id.add_resource_image);

        }
    }

    /**
     * The add row's click listener is set on itemView during binding, so the whole row is the tap
     * target.
     */
    class ViewHolderAdd extends RecyclerView.ViewHolder {
        private ImageView ivAdd;

        public ViewHolderAdd(View view) {
            super(view);
            ivAdd = view.findViewById(R.id.add_resource_delete);
        }
    }


    /**
     * Only one listener is kept, and a new one replaces the old. Null makes taps do nothing,
     * because each onClick checks for it.
     */
    public void setOnRvItemClickListener(OnRvItemClickListener listener){
        this.onRvItemClickListener = listener;
    }

}

/*
 * RecyclerView adapter that shows one row per ContactCodeBean followed by one trailing add row.
 * getItemCount reports the list size plus one, getItemViewType marks the index equal to the size
 * as TYPE_ADD, and onCreateViewHolder inflates the matching holder. onBindViewHolder fills contact
 * rows with a Glide-loaded head image and the user name. It forwards delete-button and add-row
 * taps to the single OnRvItemClickListener. The list is held by reference, and setContactCodeBean
 * swaps it and redraws.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.ContactCodeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AccountContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The constructor replaces this empty list with its argument, which must be non-null:
     * getItemCount and getItemViewType call size on it.
     */
    private List<ContactCodeBean> codeBeanList = new ArrayList<>();
    private Context context;
    OnRvItemClickListener onRvItemClickListener;

    public AccountContactAdapter(Context context, List<ContactCodeBean> codeBeanList) {
        this.context = context;
        this.codeBeanList = codeBeanList;
    }

    /**
     * notifyDataSetChanged rebinds every row, the add row included, so the positions captured in
     * click listeners match the new list.
     */
    public void setContactCodeBean(List<ContactCodeBean> codeBean) {
        this.codeBeanList = codeBean;
        notifyDataSetChanged();
    }


    //最后一项是添加
    public static final int TYPE_ADD = 0;
    public static final int TYPE_DEL = 1;

    /**
     * With three contacts, positions 0 to 2 give TYPE_DEL and position 3, equal to the size, gives
     * TYPE_ADD. An empty list yields only the add row at position 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == codeBeanList.size()) {
            return TYPE_ADD;
        }
        return TYPE_DEL;
    }

    /**
     * Returns null for any view type other than the two constants; getItemViewType produces only
     * those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ADD:
                view = LayoutInflater.from(context).inflate(R.layout.account_add_item, parent, false);
                holder = new ViewHolderAdd(view);
                break;
            case TYPE_DEL:
                view = LayoutInflater.from(context).inflate(R.layout.account_del_item, parent, false);
                holder = new ViewHolderDel(view);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The add row reports position + 1 to the listener, so with three contacts a tap there
        // reports 4. A delete tap reports the row's own index. Both values are captured when the
        // row is bound.
        if (getItemViewType(position) == TYPE_ADD) {
            //通知监听者
            ((ViewHolderAdd) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRvItemClickListener != null) {
                        onRvItemClickListener.OnItemClick(v, holder, position + 1);
                    }
                }
            });
        }

        if (getItemViewType(position) == TYPE_DEL) {
            // Glide loads the bean's head image value into the row's ImageView. Glide.with ties
            // the request to the lifecycle of the given context.
            RequestBuilder<Drawable> stringDrawableTypeRequest = Glide.with(context).load(codeBeanList.get(position).getUser_headImg());
            ViewHolderDel viewHolderDel = (ViewHolderDel) holder;
            stringDrawableTypeRequest.into(viewHolderDel.ivDel);
            viewHolderDel.tvName.setText(codeBeanList.get(position).getUser_name());

            //通知监听者
            viewHolderDel.btnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRvItemClickListener != null) {
                        onRvItemClickListener.OnItemClick(v, holder, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the add row, so the count is at least 1 even for an empty list.
        return codeBeanList.size() + 1;
    }

    /**
     * Looks up the avatar, name and delete button once, when the row is created, so binding does
     * not repeat findViewById.
     */
    class ViewHolderDel extends RecyclerView.ViewHolder {

        private ImageView ivDel;
        private TextView tvName;
        private Button btnDel;

        public ViewHolderDel(View view) {
            super(view);
            ivDel = view.findViewById(R.id.iv_del);
            tvName = view.findViewById(R.id.tv_username);
            btnDel = view.findViewById(R.id.btn_del);
        }
    }


    /**
     * ivAdd is looked up here, but binding sets the click listener on itemView, so the whole add
     * row responds to taps.
     */
    class ViewHolderAdd extends RecyclerView.ViewHolder {
        private ImageView ivAdd;

        public ViewHolderAdd(View view) {
            super(view);
            ivAdd = view.findViewById(R.id.iv_add);
        }
    }


    /**
     * Only one listener is kept, and setting another replaces it. Passing null turns taps into
     * no-ops, because each onClick checks for null.
     */
    public void setOnRvItemClickListener(OnRvItemClickListener listener) {
        this.onRvItemClickListener = listener;
    }

}

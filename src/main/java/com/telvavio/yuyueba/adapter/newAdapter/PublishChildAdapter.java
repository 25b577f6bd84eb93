/*
 * Shows a list of image paths as center-cropped images, prefixing UrlPath.IMAGE_HOST_NAME to any
 * path not starting with "http". Taps and long presses are forwarded, with the image view and
 * bound position, to optional listeners set after construction.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;

import java.util.ArrayList;
import java.util.List;

public class PublishChildAdapter extends RecyclerView.Adapter<PublishChildAdapter.GoodsChildViewHolder> {
    private Context context;
    private List<String> lists = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Optional; a long press is consumed even when it is unset.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public PublishChildAdapter(Context context, List<String> list) {
        this.context = context;
        // Kept by reference, so edits to the caller's list need a notify call to show.
        lists = list;
    }

    //回调接口
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    //长按回调接口
    public interface OnItemLongClickListener{
        /**
         * Receives the long-pressed ImageView and its adapter position.
         */
        void onItemLongClick(View v, int position);
    }


    //设置回调
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //设置长按回调
    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.onItemLongClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public GoodsChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's XML layout params take
        // effect.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_child2, parent,false);
        GoodsChildViewHolder holder = new GoodsChildViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoodsChildViewHolder holder, final int position) {
            // Failed loads show the gray button drawable; "http" paths load as given, others get
            // the host prefix.
            Glide.with(context).load(lists.get(position).startsWith("http") ? lists.get(position) : UrlPath.IMAGE_HOST_NAME + lists.get(position)).centerCrop().error(R.drawable.bg_gray_button).into(holder.imageView);
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true regardless stops the click handler from also firing after a
                    // long press.
                    if(onItemLongClickListener!=null){
                        onItemLongClickListener.onItemLongClick(holder.imageView, position);
                    }
                    return true;
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips quietly when no listener has been set.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.imageView, position);
                    }
                }
            });

    }

    @Override
    public int getItemCount() {
        // One item per path in the constructor's list.
        return lists.size();
    }

    /**
     * Holds the single ImageView looked up once when the row is created.
     */
    protected static class GoodsChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public GoodsChildViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
        }
    }
}

/*
 * Shows ImageDetail images in a RecyclerView with Glide, one item_goods_child2 cell per image. A
 * URL starting with "http" is loaded unchanged, and any other URL is treated as a path under
 * IMAGE_HOST_NAME. A long press on an image reports the image view and its position to the
 * listener set through setOnItemLongClickListener. The constructor keeps the caller's list by
 * reference.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.ImageDetail;

import java.util.ArrayList;
import java.util.List;

public class EditResourceBottomImgAdapter extends RecyclerView.Adapter<EditResourceBottomImgAdapter.GoodsChildViewHolder> {


    private Context context;

    private List<ImageDetail> lists = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;

    /**
     * Read when a long press happens, so it has to be set before the user long-presses an image.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public EditResourceBottomImgAdapter(Context context, List<ImageDetail> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Keeps the default single view type, so onCreateViewHolder can ignore viewType and always
     * inflate the same cell.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public GoodsChildViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_child2, parent, false);
        return new GoodsChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GoodsChildViewHolder holder, final int position) {

        // For example, "uploads/a.jpg" becomes IMAGE_HOST_NAME + "uploads/a.jpg", while a URL
        // starting with "https" also matches "http" and is used as is. get_photo shows while the
        // image loads and if it fails, and the image cross-fades in.
        Glide.with(context).load(lists.get(position).getImageUrl().startsWith("http") ?
                lists.get(position).getImageUrl() : UrlPath.IMAGE_HOST_NAME + lists.get(position).getImageUrl())
                .centerCrop().placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);

        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so no ordinary click is
                // delivered after it.
                onItemLongClickListener.onItemLongClick(holder.imageView, position);
                return true;
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Static holder for the cell's single ImageView, looked up once when the cell is created.
     */
    protected static class GoodsChildViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public GoodsChildViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageview);
        }
    }
}

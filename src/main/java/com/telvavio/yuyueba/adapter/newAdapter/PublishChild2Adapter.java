/*
 * Shows a horizontal or grid list of image paths as center-cropped images with rounded corners.
 * Paths not starting with "http" are prefixed with UrlPath.IMAGE_HOST_NAME before Glide loads
 * them. A tap reports the view and position to an OnItemClickListener; long presses are consumed
 * with no action.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.ui.customView.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class PublishChild2Adapter extends RecyclerView.Adapter<PublishChild2Adapter.GoodsChildViewHolder> {
    private Context context;
    private List<String> lists = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int type = 1;

    public PublishChild2Adapter(Context context, List<String> list, int type) {
        this.context = context;
        // The caller's list is kept by reference; changes to it show after the caller notifies the
        // adapter.
        lists = list;
        this.type = type;
    }

    //回调接口
    public interface OnItemClickListener {
        /**
         * Receives the tapped ImageView and its adapter position.
         */
        void onItemClick(View v, int position);
    }

    //设置回调
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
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
        // Passing the parent with attach false lets the row's XML layout params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_child3, parent,false);
        GoodsChildViewHolder holder = new GoodsChildViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoodsChildViewHolder holder, final int position) {
            if (type == 1) {
                // CenterCrop runs before GlideRoundTransform, so the rounding is applied to the
                // already cropped bitmap; a path like "p/1.jpg" becomes IMAGE_HOST_NAME +
                // "p/1.jpg".
                Glide.with(context)
                        .load(lists.get(position).startsWith("http") ? lists.get(position) : UrlPath.IMAGE_HOST_NAME + lists.get(position))
                        .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundTransform(context, 8)})
                        .error(R.drawable.bg_gray_button)
                        .into(holder.imageView);
            }else  {
                Glide.with(context)
                        .load(lists.get(position).startsWith("http") ? lists.get(position) : UrlPath.IMAGE_HOST_NAME + lists.get(position))
                        .transform(new BitmapTransformation[]{new CenterCrop(), new GlideRoundTransform(context, 8)})
                        .error(R.drawable.bg_gray_button)
                        .into(holder.imageView);
            }
            // Returning true consumes the long press, which also stops the normal click from
            // firing after it.
            holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // The handler calls the listener directly, so setOnItemClickListener must be called
            // before any item can be tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reported position is the one captured at bind time, so it matches the
                    // data only while the list is rebound after each change.
                    mOnItemClickListener.onItemClick(holder.imageView, position);
                }
            });

    }

    @Override
    public int getItemCount() {
        // One item per path in the list passed to the constructor.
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

/*
 * Builds mall icon cells with a title under each, sizing every icon as a square derived from the
 * screen width and loading its image resource through Glide. The owner gives the icon list at
 * construction and sets an OnIconClickListener afterwards through setListener. A tap sends the
 * icon's id to whatever listener is in the field when the tap happens, not when the row was bound.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MallIcon;

import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class IconsGridRecyclerViewAdapter extends RecyclerView.Adapter<IconsGridRecyclerViewAdapter.ViewHolder> {

    public List<MallIcon> icons;
    public Context context;

    public IconsGridRecyclerViewAdapter(Context context, List<MallIcon> icons) {
        this.context = context;
        this.icons = icons;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own view type, so RecyclerView never
        // reuses one position's holder for another.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_icons_item_layout,viewGroup,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Five icons share the width left after 52dp and 120dp are taken off. For example, on a
        // 1080px-wide screen at 3px per dp: (1080 - 156 - 360) / 5 = 112px, where integer division
        // drops the .8.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(52.0F) - DensityUtil.dp2px(120.0F))/5;
        holder.iconImage.getLayoutParams().width = width;
        holder.iconImage.getLayoutParams().height = width;

        final MallIcon icon = icons.get(i);
        // getIconUrl returns an int here, and Glide's load(int) treats it as a drawable resource
        // id.
        int iconResId = icon.getIconUrl();

        // 加载bitmap
        Glide.with(context)
                .asBitmap()
                .load(iconResId)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.iconImage);

        holder.titleView.setText(icon.getIconTitle());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so setListener must have been called
                // before the first tap.
                listener.onItemClick(icon.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the gift adapters, this one needs a non-null icon list.
        return  icons.size();
    }

    /**
     * Set after construction through setListener.
     */
    public OnIconClickListener listener;

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }

    public interface OnIconClickListener {
        void onItemClick(int id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView iconImage;
        public TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            iconImage = itemView.findViewById(R.id.ivIconImage);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }
}

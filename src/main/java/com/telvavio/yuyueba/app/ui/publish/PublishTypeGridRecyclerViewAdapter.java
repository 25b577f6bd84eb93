/*
 * Shows categories as a grid of fixed-width tiles, each with an icon loaded through Glide and a
 * name, and reports a tapped category to the listener given to setListener. The list and context
 * come from the constructor, and the list is read on every bind and count, so it must not be null.
 */
package com.telvavio.yuyueba.app.ui.publish;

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
import com.telvavio.yuyueba.app.model.Classify;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.banner.util.DensityUtils;

import java.util.List;

public class PublishTypeGridRecyclerViewAdapter extends RecyclerView.Adapter<PublishTypeGridRecyclerViewAdapter.ViewHolder> {

    public List<Classify> classifies;
    public Context context;
    /**
     * Read when a tile is tapped, not when it is bound, so it can be set after the adapter is
     * attached.
     */
    public OnClassifySelectListener listener;

    public PublishTypeGridRecyclerViewAdapter(Context context, List<Classify> classifies) {
        this.context = context;
        this.classifies = classifies;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_type_item_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // four items per row, minus 30dp of horizontal spacing
        int itemWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(30.0F)) / 4;
        holder.layoutItem.getLayoutParams().width = itemWidth;
        final Classify classify = classifies.get(position);
        // With no picture the icon is left as the layout or an earlier bind set it.
        if (classify.getClassifyPic() != null) {
            String url = classify.getClassifyPic();
            // Relative paths get the image base URL put in front; values starting with http, which
            // also covers https, are used as they are.
            if (!url.startsWith("http")) {
                url = ApiUrls.imageBaseUrl + url;
            }
            // Loads as a bitmap with no fade animation and caches it both in memory and on disk.
            Glide.with(context).asBitmap().load(url).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(holder.icon);
        }
        holder.title.setText(classify.getClassifyName());
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClassifySelected(classify);
            }
        });
    }

    public void setListener(OnClassifySelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is only reused for
        // the same position and never shows another category's data.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinearLayout layoutItem;

        public ViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.llItemLayout);
            icon = itemView.findViewById(R.id.ivIconImage);
            title = itemView.findViewById(R.id.tvTitle);
        }
    }

    public interface OnClassifySelectListener {
        void onClassifySelected(Classify classify);
    }
}

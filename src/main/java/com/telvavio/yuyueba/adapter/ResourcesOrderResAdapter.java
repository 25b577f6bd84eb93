/*
 * Lists bookable resources in a RecyclerView, each row showing a description and an image loaded
 * with Glide. A tap on a row goes to the shared OnRvItemClickListener with the clicked view, the
 * holder and the position. Rows read directly from the list passed to the constructor, so a caller
 * that changes that list must notify the adapter itself.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.ResourcesOrderResBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.List;

public class ResourcesOrderResAdapter extends RecyclerView.Adapter<ResourcesOrderResAdapter.ViewHolder> {
    private Context context;
    private List<ResourcesOrderResBean> resOrderResBeanList;
    private int selectItem = -1;

    public ResourcesOrderResAdapter(Context context, List<ResourcesOrderResBean> resOrderResBeanList) {
        this.context = context;
        this.resOrderResBeanList = resOrderResBeanList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDescribe;
        private ImageView ivRes,ivSelect;
        private LinearLayout resLinear;

        public ViewHolder(View view) {
            super(view);
            tvDescribe=view.findViewById(R.id.res_describe);
            ivSelect=view.findViewById(R.id.res_selector_res);
            ivRes=view.findViewById(R.id.res_img);
            resLinear=view.findViewById(R.id.res_linear);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.res_order_res_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {

        holder.tvDescribe.setText(resOrderResBeanList.get(i).getResource_describe());
        String url=resOrderResBeanList.get(i).getResource_imgURL();
        // The string "0" is treated as having no image and is swapped for a fixed external logo
        // address. Any other value is loaded as given, so it has to be a full URL. A null value
        // throws here, because equals is called on it.
        if (url.equals("0")){
            url="https://www.baidu.com/img/bd_logo1.png";
        }

        // Unlike the photo adapter, no placeholder or error drawable is given, so nothing is shown
        // in its place while loading or after a failed load.
        Glide.with(context).load(url)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivRes);

        // The whole row container is the click target. The position passed on is the one captured
        // at this bind.
        holder.resLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRvItemClickListener != null) {
                    onRvItemClickListener.OnItemClick(view, holder, i);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return resOrderResBeanList.size();
    }

    /**
     * Package-visible and null until set; clicks are ignored while it is null.
     */
    OnRvItemClickListener onRvItemClickListener;

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem=selectItem;
    }
}

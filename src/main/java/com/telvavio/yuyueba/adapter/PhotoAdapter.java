/*
 * Shows service detail photos in a RecyclerView, one ImageView per ImageDetailList entry. Each
 * image is loaded with Glide from UrlPath.IMAGE_HOST_NAME joined to the entry's relative image
 * URL. Every bind also rebuilds mUrlList from all entries. A tap on a photo hands that list, the
 * tapped position and the holder to the registered OnRvItemClickListener. The listener is
 * optional, and taps do nothing until setOnRvItemClickListener is called.
 */
package com.telvavio.yuyueba.adapter;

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
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private Context mContext;
    private OnRvItemClickListener mOnRvItemClickListener;
    private List<ServiceDetailBean.ImageDetailList> mImgDetailList;

    /**
     * Holds the unprefixed image URL of every entry. The same instance is cleared and refilled on
     * each bind and passed to the click listener, so a listener that keeps a reference sees later
     * rebuilds.
     */
    private List<String> mUrlList = new ArrayList<>();

    public PhotoAdapter(Context context, List<ServiceDetailBean.ImageDetailList> imgDetailList) {
        mContext = context;
        mImgDetailList = imgDetailList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String imageUrl = mImgDetailList.get(position).getImageUrl();

        // Rebuilt from the whole list, not just this row. With three entries it holds three URLs,
        // whichever position is being bound, in adapter order. These URLs lack the host prefix
        // added for loading below.
        mUrlList.clear();
        for (ServiceDetailBean.ImageDetailList imgDetail : mImgDetailList) {
            mUrlList.add(imgDetail.getImageUrl());
        }

        Glide.with(mContext).load(UrlPath.IMAGE_HOST_NAME + imageUrl) // 图片地址
                .placeholder(R.drawable.get_photo) // 正在加载的时候显示的资源图片id
                .error(R.drawable.get_photo) // 加载失败时显示的资源图片id
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivPhoto);// 传入ImageView

        // A fresh listener replaces the previous one on every bind, so a recycled holder reports
        // the position it was most recently bound to.
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnRvItemClickListener != null) {

                    mOnRvItemClickListener.OnItemClick(holder.ivPhoto, holder, position, mUrlList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImgDetailList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;

        public ViewHolder(View itemView) {
            super(itemView);

            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {

        mOnRvItemClickListener = onRvItemClickListener;
    }


    public interface OnRvItemClickListener {
        /**
         * urlList is in adapter order, so pos indexes the tapped image inside it.
         */
        void OnItemClick(View v, RecyclerView.ViewHolder holder, int pos, List<String> urlList);

    }
}

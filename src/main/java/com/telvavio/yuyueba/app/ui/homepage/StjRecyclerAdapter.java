/*
 * Shows a list of promoted publish entries as RecyclerView rows, each with a Glide-loaded image, a
 * title and two optional reward labels. onCreateViewHolder inflates the row layout and wraps it in
 * an ItemViewHolder, which looks up the child views once. onBindViewHolder then fills those views
 * from the entry at that position. Taps on the share icon go to the StjItemClickListener given to
 * the constructor, along with the bound position. The constructor stores the caller's list
 * reference, so a caller that changes the list must notify the adapter.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.HomeData;

import app.api.ApiUrls;

import java.util.List;

public class StjRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<HomeData.PromotePublishListEntity> promotePublishList;
    public StjItemClickListener itemClickListener;//条目中控件的点击监听


    public StjRecyclerAdapter(Context context, List<HomeData.PromotePublishListEntity> promotePublishList,
                              StjItemClickListener itemClickListener) {
        this.context = context;
        this.promotePublishList = promotePublishList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        /** 创建视图 */
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.stj_home_page_recycler_item, parent, false);

        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows, so onBindViewHolder is never called when
        // no list was supplied.
        if (promotePublishList != null && !promotePublishList.isEmpty()) {
            return promotePublishList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView only binds positions 0 to getItemCount() - 1, so this get stays within the
        // list.
        HomeData.PromotePublishListEntity data = promotePublishList.get(position);

        // A URL starting with "http" is used as is; anything else is treated as relative and
        // prefixed, e.g. "/a.jpg" becomes ApiUrls.imageBaseUrl + "/a.jpg". getImageUrl() must not
        // return null, or startsWith throws.
        RequestBuilder<Drawable> load = Glide.with(context).load(data.getImageUrl().startsWith("http") ? data.getImageUrl() : ApiUrls.imageBaseUrl + data.getImageUrl());
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder and there
        // is a single view type.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        load.into(viewHolder.image);
        viewHolder.title.setText(data.getPublishName());
        // A score of 5 shows "5先先贝/分享", while zero or a negative score hides the label. Both
        // branches set the visibility so that a reused row does not keep the previous entry's
        // state.
        if (data.getMerchantRewardScore() > 0) {
            viewHolder.onceShareCount.setText(data.getMerchantRewardScore() + "先先贝/分享");
            viewHolder.onceShareCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.onceShareCount.setVisibility(View.GONE);
        }
        if (data.getGiveLikeAmount() > 0) {
            viewHolder.onceXuanCount.setText(data.getGiveLikeAmount() + "先先贝/宣");
            viewHolder.onceXuanCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.onceXuanCount.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, replacing the one from the row's earlier binding, so a
        // tap reports the position this row was last bound to.
        viewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener from the constructor is called without a null check, so it must be
                // non-null.
                itemClickListener.onItemClick(position);
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;//item布局
        public ImageView image;//图片
        public ImageView shareImage;//分享图标
        public TextView title;//标题
        public TextView onceShareCount;//一次分享需要花费
        public TextView onceXuanCount;//一次宣传花费

        public ItemViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlItemLayout);
            image = view.findViewById(R.id.ivImage);
            shareImage = view.findViewById(R.id.ivShare);
            title = view.findViewById(R.id.tvTitle);
            onceShareCount = view.findViewById(R.id.tvOnceShareCount);
            onceXuanCount = view.findViewById(R.id.tvOnceXuanCount);
        }
    }

    /**
     * Receives the adapter position of the row whose share icon was tapped.
     */
    public interface StjItemClickListener {
        public void onItemClick(int position);
    }
}

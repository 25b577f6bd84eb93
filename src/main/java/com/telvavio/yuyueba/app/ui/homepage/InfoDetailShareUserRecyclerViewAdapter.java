/*
 * Shows share users' avatars as circular images and reports taps through OnItemClickListener.
 * context, shareUsers and listener are public fields the caller assigns before the adapter is
 * used. View creation and binding read context, and each tap calls listener.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.ShareUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class InfoDetailShareUserRecyclerViewAdapter extends RecyclerView.Adapter<InfoDetailShareUserRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<ShareUser> shareUsers;
    public OnItemClickListener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A path starting with http is loaded directly; any other path is prefixed with
        // ApiUrls.imageBaseUrl.
        Glide.with(context).load(shareUsers.get(position).getUserHeadImage().startsWith("http") ? shareUsers.get(position).getUserHeadImage() : ApiUrls.imageBaseUrl +shareUsers.get(position).getUserHeadImage()).into(holder.headImage);
        //为ImageView设置点击监听，通过接口回调实现（重点）
        holder.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_info_detail_share_user, null);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView headImage;

        public ViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.ivHeadImg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so nothing is bound before shareUsers is set.
        return shareUsers == null ? 0 : shareUsers.size();
    }

    //创建一个回调接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped avatar.
         */
        void onItemClick(int position);
    }
}

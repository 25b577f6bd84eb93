/*
 * Shows a list of strings in the same homepage_item layout as the home list, with each string
 * written into the title view of its row. The constructor swaps the initial empty list for the
 * caller's list and prints it, and getItemCount and onBindViewHolder both index that list
 * directly, so it must not be null.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.HomeItemBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.customView.HomepageRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCollectItemRecyclerViewAdapter extends RecyclerView.Adapter<MyCollectItemRecyclerViewAdapter.ViewHolder> {

    /**
     * This empty list is replaced by the constructor's argument.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    List<HomeItemBean> beanList;

    Context context;
    OnRvItemClickListener onRvItemClickListener;

    public MyCollectItemRecyclerViewAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        System.out.println("集合"+ this.arrayList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the title is filled in, so every other view in the shared layout keeps what the
        // layout itself defines.
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        System.out.println("集合的数据"+arrayList.get(position));
        // Position indexes the string list directly, one row per string.
        holder.homePageTitle.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike HomeItemRecyclerViewAdapter, so a null list throws
        // when the RecyclerView asks for the count.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private HomepageRoundImageView homePageImage;
        private ImageView starLight1, starLight2, starLight3, starLight4, starLight5, starGray1, starGray2, starGray3, starGray4, starGray5;
        private TextView homePageTitle, homePageTime, homePageDistance, homePageCost, homePageAttention;

        /**
         * Unlike the home adapter's holder, this one does not call AutoUtils.autoSize, so sizes
         * stay as inflated.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            homePageImage = itemView.findViewById(R.id.homepage_image);

            starLight1 = itemView.findViewById(R.id.star_light_1);
            starLight2 = itemView.findViewById(R.id.star_light_2);
            starLight3 = itemView.findViewById(R.id.star_light_3);
            starLight4 = itemView.findViewById(R.id.star_light_4);
            starLight5 = itemView.findViewById(R.id.star_light_5);

            starGray1 = itemView.findViewById(R.id.star_gray_1);
            starGray2 = itemView.findViewById(R.id.star_gray_2);
            starGray3 = itemView.findViewById(R.id.star_gray_3);
            starGray4 = itemView.findViewById(R.id.star_gray_4);
            starGray5 = itemView.findViewById(R.id.star_gray_5);

            homePageTitle = itemView.findViewById(R.id.homepage_title);
            homePageTime = itemView.findViewById(R.id.homepage_time);
            homePageDistance = itemView.findViewById(R.id.homepage_distance);
            homePageCost = itemView.findViewById(R.id.homepage_cost);
            homePageAttention = itemView.findViewById(R.id.homepage_attention);

        }
    }
}

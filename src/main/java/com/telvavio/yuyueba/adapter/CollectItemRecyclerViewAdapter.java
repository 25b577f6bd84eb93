/*
 * Shows a list of CollectBean records as cards, each with a title, time, per-person cost,
 * attention count, distance and a Glide-loaded image. RecyclerView calls onCreateViewHolder to
 * inflate a card and cache its child views in a ViewHolder, then onBindViewHolder to fill that
 * card from beanList. Tapping a card opens DetailActivity with the record's publish_id. Tapping
 * the delete icon hands the card's collecting_id to the registered delete listener. The state
 * given at construction decides whether that delete icon is shown at all.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.CollectBean;
import com.telvavio.yuyueba.listener.OnDeleteItemClickListener;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.DetailActivity;
import com.telvavio.yuyueba.ui.customView.HomepageRoundImageView;

import java.util.List;

public class CollectItemRecyclerViewAdapter extends RecyclerView.Adapter<CollectItemRecyclerViewAdapter.ViewHolder> {
    /**
     * The same context inflates every card, scopes each Glide load and launches DetailActivity on
     * a card tap.
     */
    Context context;
    List<CollectBean> beanList;
    OnDeleteItemClickListener onDeleteItemClickListener;
    OnRvItemClickListener onRvItemClickListener;
    /**
     * Read on every bind: 1 hides the delete icon on all cards, and any other value shows it; only
     * the constructor sets it.
     */
    private int state; //1时隐藏删除按钮

    public CollectItemRecyclerViewAdapter(Context context, List<CollectBean> beanList, int state) {
        this.context = context;
        this.beanList = beanList;
        this.state = state;
        System.out.println("收藏"+beanList);
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * The delete listener may stay null, in which case tapping the delete icon does nothing.
     */
    public void setOnDeleteItemClickListener(OnDeleteItemClickListener onDeleteItemClickListener) {
        this.onDeleteItemClickListener = onDeleteItemClickListener;
    }

    @Override
    public CollectItemRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView, not the inflater, adds the card to the list,
        // while parent still supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_item, parent, false);
        CollectItemRecyclerViewAdapter.ViewHolder viewHolder = new CollectItemRecyclerViewAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CollectItemRecyclerViewAdapter.ViewHolder holder, int position) {
        // position indexes beanList directly, so getItemCount must report this same list's size.
        final CollectBean bean = beanList.get(position);

        // Visibility is set explicitly on every bind, so the icon follows state whatever the
        // layout's default is.
        if(state==1){
            holder.delete_item_image.setVisibility(View.GONE);

        }
        else {
            holder.delete_item_image.setVisibility(View.VISIBLE);
        }

        holder.homePageTitle.setText(bean.getPublish_name());
        holder.homePageTime.setText(bean.getAddTime());

        // The amount is appended to a fixed prefix; for example, a money value of 50 shows as
        // 人均:¥50.
        holder.homePageCost.setText("人均:¥" + bean.getMoney());
        holder.homePageAttention.setText(bean.getConcernCount());
        holder.homePageDistance.setText(bean.getDistance());


        //使用Glide加载图片
        Glide.with(context)
                .load(bean.getImageURL())
                .placeholder(R.drawable.get_photo) //占位图片(默认图片)
                .error(R.drawable.get_photo)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())//渐现
                .into(holder.homePageImage);

        // Click listeners are set again on every bind, so each one captures the bean of the
        // current position rather than one from an earlier use of this recycled holder.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                // publish_id is the only extra sent to the detail screen.
                intent.putExtra("publish_id", bean.getPublish_id());
                context.startActivity(intent);
            }
        });

        holder.delete_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteItemClickListener != null) {
                    // The listener gets the record's collecting_id rather than the position, so
                    // the caller can identify the collected record by its id.
                    onDeleteItemClickListener.OnDeleteItemClick(v, holder, bean.getCollecting_id());
                }
            }
        });



    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so no card is ever bound and beanList.get is never reached.
        return beanList != null ? beanList.size() : 0;
    }

    /**
     * Looks up each child view once per inflated card, so later binds reuse these references
     * instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView starLight1;
        private ImageView starLight2;
        private ImageView starLight3;
        private ImageView starLight4;
        private ImageView starLight5;

        private ImageView starGray1;
        private ImageView starGray2;
        private ImageView starGray3;
        private ImageView starGray4;
        private ImageView starGray5;
        private TextView homePageTitle;
        private TextView homePageTime;
        private TextView homePageDistance;
        private TextView homePageCost;
        private TextView homePageAttention;
        private HomepageRoundImageView homePageImage;
        private ImageView delete_item_image;
        private RelativeLayout rl_item;
        public ViewHolder(View view) {
            super(view);

            homePageImage = view.findViewById(R.id.homepage_image);

            starLight1 = view.findViewById(R.id.star_light_1);
            starLight2 = view.findViewById(R.id.star_light_2);
            starLight3 = view.findViewById(R.id.star_light_3);
            starLight4 = view.findViewById(R.id.star_light_4);
            starLight5 = view.findViewById(R.id.star_light_5);

            starGray1 = view.findViewById(R.id.star_gray_1);
            starGray2 = view.findViewById(R.id.star_gray_2);
            starGray3 = view.findViewById(R.id.star_gray_3);
            starGray4 = view.findViewById(R.id.star_gray_4);
            starGray5 = view.findViewById(R.id.star_gray_5);


            homePageTitle = view.findViewById(R.id.homepage_title);

            homePageTime = view.findViewById(R.id.homepage_time);
            homePageDistance = view.findViewById(R.id.homepage_distance);
            homePageCost = view.findViewById(R.id.homepage_cost);
            homePageAttention = view.findViewById(R.id.homepage_attention);
            delete_item_image = view.findViewById(R.id.delete_item_image);

            rl_item = view.findViewById(R.id.rl_item);
        }
    }
}

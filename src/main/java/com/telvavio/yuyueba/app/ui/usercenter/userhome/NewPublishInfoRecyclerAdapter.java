/*
 * Shows UserHomePublish entries as cards in a RecyclerView. Each card has a picture, a title and
 * either a price and sales count or a view count. The constructor keeps a reference to the list,
 * which every bind reads. onCreateViewHolder inflates one layout, and ItemViewHolder looks up its
 * views once. onBindViewHolder fills those views and routes a tap on a card to the listener with
 * its position.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.UserHomePublish;

import java.util.List;

public class NewPublishInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context context;
    public OnItemClickListener itemClickListener;
    public List<UserHomePublish> publishes;

    public NewPublishInfoRecyclerAdapter(Context context, List<UserHomePublish> publishes, OnItemClickListener itemClickListener) {
        this.context = context;
        this.publishes = publishes;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows, so no row is bound.
        return publishes != null && !publishes.isEmpty() ? publishes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // rounded corners only at the bottom of the picture
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0F));
        transformation.setCorners(false, false, true, true);

        // The 4 dp radius above is converted to device pixels before the transformation is built.
        String imageUrl = publishes.get(position).getImageUrl();
        if (!imageUrl.startsWith("http")) {
            imageUrl = ApiUrls.imageBaseUrl + imageUrl;
        }

        // The holder cast is to ItemViewHolder, the only type onCreateViewHolder returns.
        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(false)
                .transform(transformation)
                .dontAnimate()
                .into(((ItemViewHolder) holder).picView);

        ((ItemViewHolder) holder).titleView.setText(publishes.get(position).getPublishName());
        // Only isBuy equal to 1 shows the price and sales block; any other value shows the view
        // count. Each branch sets both visibilities because a recycled holder may still carry the
        // other state.
        if (publishes.get(position).getIsBuy() == 1) {
            ((ItemViewHolder) holder).canBuyLayout.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).browseCountView.setVisibility(View.GONE);

            ((ItemViewHolder) holder).priceView.setText("" + publishes.get(position).getPromotionPrice());
            ((ItemViewHolder) holder).salesCountView.setText("销量 " + publishes.get(position).getBuyersNumber());

        } else {
            ((ItemViewHolder) holder).canBuyLayout.setVisibility(View.GONE);
            ((ItemViewHolder) holder).browseCountView.setVisibility(View.VISIBLE);

            ((ItemViewHolder) holder).browseCountView.setText("浏览量 " + publishes.get(position).getVisitCount());

        }


        ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            // position is the value captured when this row was bound, and it is passed to the
            // listener as is.
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position);

            }
        });


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout parameters apply.
        View view = inflater.inflate(R.layout.new_user_publish_info_item, parent, false);
        return new ItemViewHolder(view);

    }

    /**
     * Finds the card's views once per inflated row, so binding only sets their content.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView picView;
        public TextView titleView;
        public TextView browseCountView;

        public RelativeLayout canBuyLayout;
        public TextView priceView;
        public TextView salesCountView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            picView = itemView.findViewById(R.id.ivPic);
            titleView = itemView.findViewById(R.id.tvTitle);

            canBuyLayout = itemView.findViewById(R.id.rlCanBuyLayout);
            priceView = itemView.findViewById(R.id.tvPrice);
            salesCountView = itemView.findViewById(R.id.tvXiaoShouCount);

            browseCountView = itemView.findViewById(R.id.tvLiuLanCount);
        }
    }

    /**
     * Receives the adapter position of a tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}

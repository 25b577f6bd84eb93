/*
 * Draws flash-sale products as rows with an image, an image shown when stock runs out, current and
 * struck-through original prices and an hours/minutes/seconds countdown. The adapter reads
 * directly from the list it is given, so changes the owner makes to that list appear after a
 * notify call. The activity's countdown thread lowers countDownSeconds and requests a redraw each
 * second, which runs onBindViewHolder again and reformats the timer. Taps go to an
 * OnItemClickListener, which must be set with setItemClickListener before any row is tapped.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Paint;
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
import com.telvavio.yuyueba.app.model.Product;

import app.api.ApiUrls;

import java.util.List;

public class XianShiQiangGouGridRecyclerViewAdapter extends RecyclerView.Adapter<XianShiQiangGouGridRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<Product> products;
    private OnItemClickListener itemClickListener;

    public XianShiQiangGouGridRecyclerViewAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.adapter_xsqg_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final Product product = products.get(position);

        String picUrl;
        // A relative path gets ApiUrls.imageBaseUrl in front, a URL starting with "http" is used
        // as it is, and a null URL becomes an empty string, so Glide never gets null.
        if (product.getImageUrl() != null) {
            picUrl = product.getImageUrl().startsWith("http") ? product.getImageUrl() : ApiUrls.imageBaseUrl + product.getImageUrl();
        } else {
            picUrl = "";
        }

        // The image is loaded as a bitmap with memory and full disk caching and no fade, so the
        // once-a-second rebinding does not replay an animation.
        Glide.with(context).asBitmap()
                .load(picUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.picImage);


        // Shown only when inventory is zero or negative.
        holder.glowImage.setVisibility(products.get(position).getProductInventory() > 0 ? View.GONE : View.VISIBLE);

        holder.titleText.setText(products.get(position).getProductName());
        holder.currentPriceText.setText(String.valueOf(products.get(position).getProductCurrentPrice()));
        holder.oldPriceText.setText("¥" + products.get(position).getProductOriginalPrice());
        holder.oldPriceText.getPaint().setAntiAlias(true);
        // setFlags sets the paint flags to exactly anti-aliasing plus strike-through.
        holder.oldPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // Whole days are added back into hours, so hours can go past 24. For example, 90061 s
        // gives 1 day, hours 24 + 1 = 25, minutes (90061 % 3600) / 60 = 1 and seconds 1, shown as
        // 25:01:01.
        int diffDays = (products.get(position).getCountDownSeconds() / (3600 * 24));
        int hours = diffDays * 24 + ((products.get(position).getCountDownSeconds() % (3600 * 24)) / 3600);
        int minutes = ((products.get(position).getCountDownSeconds() % 3600) / 60);
        int seconds = products.get(position).getCountDownSeconds() % 60;
        // Values below 10 get a leading zero so each field shows at least two digits; hours of 100
        // or more show three.
        if (hours >= 10) {
            holder.hoursText.setText(hours + "");
        } else {
            holder.hoursText.setText("0" + hours);
        }

        if (minutes >= 10) {
            holder.minutesText.setText(minutes + "");
        } else {
            holder.minutesText.setText("0" + minutes);
        }

        if (seconds >= 10) {
            holder.secondsText.setText(seconds + "");
        } else {
            holder.secondsText.setText("0" + seconds);
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time and must be non-null by then; the activity sets
                // it right after creating the adapter.
                itemClickListener.onItemClick(product.getProductId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Expects a non-null list.
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }


    /**
     * Finds nine views once per inflated row, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout itemLayout;
        private ImageView picImage;
        private ImageView glowImage;
        private TextView titleText;
        private TextView currentPriceText;
        private TextView oldPriceText;
        private TextView hoursText;
        private TextView minutesText;
        private TextView secondsText;

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            picImage = itemView.findViewById(R.id.ivPic);
            glowImage = itemView.findViewById(R.id.ivGuang);
            titleText = itemView.findViewById(R.id.tvTitle);
            currentPriceText = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceText = itemView.findViewById(R.id.tvOldPrice);
            hoursText = itemView.findViewById(R.id.tvHours);
            minutesText = itemView.findViewById(R.id.tvMinutes);
            secondsText = itemView.findViewById(R.id.tvSeconds);
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(long productId);
    }
}

/*
 * Shows exchangeable products as cards in a RecyclerView. Each card has an image with rounded
 * corners, the name, points cost, cash price, exchanged count and an out-of-stock overlay, and a
 * tap reports the product id to the listener. The list is held by reference, so the caller changes
 * it and notifies the adapter itself. setListener must be called before any card can be tapped.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Product;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class DuiHuanProductStaggeredRecyclerViewAdapter extends RecyclerView.Adapter<DuiHuanProductStaggeredRecyclerViewAdapter.ViewHolder>{

    public Context context;
    public List<Product> products;
    /**
     * Receives the product id of a tapped card. It must be set before the first tap, because the
     * click handler calls it directly.
     */
    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(long productId);
    }

    public DuiHuanProductStaggeredRecyclerViewAdapter(Context context, List<Product> products){
        this.context=context;
        this.products=products;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returning the position makes every row its own view type. A holder is then reused only for
     * the same position, and onCreateViewHolder runs once for each position not seen before.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public DuiHuanProductStaggeredRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_duihuan_item_layout, parent, false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Product product=products.get(position);
        // A new transformation with a 4dp radius is built on every bind; the four flags choose
        // which corners are rounded.
        RoundedCornersTransformation transformation=new RoundedCornersTransformation(context, DensityUtils.dp2px(context,4.0F));
        transformation.setCorners(false,false,true,true);
        // Paths already starting with "http" are used as they are, and other paths get the API
        // image base prefixed. A null path leaves the initial empty string.
        String imageUrl="";
        if(product.getImageUrl()!=null){
            if(product.getImageUrl().startsWith("http")){
                imageUrl=product.getImageUrl();
            }else{
                imageUrl= ApiUrls.imageBaseUrl +product.getImageUrl();
            }
        }

        // Loads the image as a bitmap with memory caching and full disk caching, applies the
        // corner transformation and shows it without animation.
        Glide.with(context).asBitmap().load(imageUrl).skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(holder.picture);

        // The overlay shows only when inventory is zero or below; any stock hides it.
        if(product.getProductInventory()>0){
            holder.glowImage.setVisibility(View.GONE);
        }else{
            holder.glowImage.setVisibility(View.VISIBLE);
        }

        holder.titleView.setText(product.getProductName());
        holder.integralView.setText(String.valueOf(product.getIntegralExchangeCount()));
        holder.priceView.setText(String.valueOf(product.getProductCurrentPrice()));
        holder.buyerCountView.setText("已兑换"+String.valueOf(product.getBuyersNumber())+"件");

        // The product is captured at bind time, so a tap reports the id of the item this holder
        // last showed.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(product.getProductId());
            }
        });
    }

    /**
     * Finds the card's subviews once per holder and fixes the image height from the screen width.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout itemLayout;
        public ImageView picture;
        public ImageView glowImage;//光
        public TextView titleView;
        public TextView buyerCountView;//买家数量
        public TextView integralView;//仙仙贝
        public TextView priceView;//现金
        public ViewHolder(View view){
            super(view);

            itemLayout=view.findViewById(R.id.llItemLayout);
            picture = view.findViewById(R.id.ivPic);
            glowImage=view.findViewById(R.id.ivGuang);
            titleView=view.findViewById(R.id.tvTitle);
            buyerCountView=view.findViewById(R.id.tvBuyerCount);
            integralView=view.findViewById(R.id.tvXianXianBei);
            priceView=view.findViewById(R.id.tvCurrentPrice);
            //设置图片宽高
            FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)picture.getLayoutParams();
            // Image height is half of the screen width minus 40dp. For example, at 1080px wide and
            // density 3 it is (1080 - 120) / 2 = 480px. The cast above requires ivPic's parent to
            // be a FrameLayout.
            layoutParams.height=(ScreenUtils.getScreenWidth(context)-DensityUtils.dp2px(context,40.0F))/2;
            picture.setLayoutParams(layoutParams);
        }
    }
}

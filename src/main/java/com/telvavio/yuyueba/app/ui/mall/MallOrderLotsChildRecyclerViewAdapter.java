/*
 * Lists ShoppingCartListEntity rows. Each row shows the name, the labelled specification, the
 * current price, "x" plus the count and a Glide-loaded image, and it nests a vertical RecyclerView
 * of that entry's gifts. onBindViewHolder hides the nested list when the entry has no gifts.
 * Otherwise it gives the nested list a new MallOrderLotsChildGiftRecyclerViewAdapter built from
 * the entry's gift list. The nested layout manager is set once per holder in the ViewHolder
 * constructor, so a bind only swaps adapters.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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
import com.telvavio.yuyueba.app.model.ShopCarBusinessBean;
import com.telvavio.yuyueba.app.model.ShopCartGift;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class MallOrderLotsChildRecyclerViewAdapter extends RecyclerView.Adapter<MallOrderLotsChildRecyclerViewAdapter.ViewHolder> {

    /**
     * Null yields zero rows; the list is read on every bind and count.
     */
    public List<ShopCarBusinessBean.ShoppingCartListEntity> entities;
    /**
     * Must be an Activity: it is cast for the destroyed check and is also passed to each nested
     * gift adapter, which casts it the same way.
     */
    public Context context;
    /**
     * Overwritten on each bind of a row that has gifts, so it refers to the adapter of the most
     * recently bound such row, not to any particular position.
     */
    public MallOrderLotsChildGiftRecyclerViewAdapter giftAdapter;

    public MallOrderLotsChildRecyclerViewAdapter(Context context, List<ShopCarBusinessBean.ShoppingCartListEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public MallOrderLotsChildRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_order_lots_child_item, parent, false);
        return new MallOrderLotsChildRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MallOrderLotsChildRecyclerViewAdapter.ViewHolder holder, int position) {
        ShopCarBusinessBean.ShoppingCartListEntity entity = entities.get(position);

        holder.productName.setText(entity.getProductName());
        holder.specification.setText("已选: " + entity.getProductSkuDetail());
        // Appending "" turns the value into text for the CharSequence overload of setText; an int
        // passed directly would be read as a string resource id.
        holder.productPrice.setText(entity.getProductCurrentPrice() + "");
        // A count of 3, for example, is shown as x3.
        holder.buyCount.setText("x" + entity.getProductCount());

        // When the activity is destroyed, only the image load is skipped; the text and the gift
        // list are still bound.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4.0f));
            roundedCornersTransformation.setCorners(false, false, false, false);

            // Relative image paths are resolved against the server base URL
            String imgUrl;
            // Relative paths such as "/p/3.jpg" are prefixed with ApiUrls.imageBaseUrl; values
            // starting with "http", and null, go to Glide as they are.
            if(entity.getProductImageUrl() == null || entity.getProductImageUrl().startsWith("http")){
                imgUrl = entity.getProductImageUrl();
            }else{
                imgUrl = ApiUrls.imageBaseUrl + entity.getProductImageUrl();
            }

            Glide.with(context).asBitmap().load(imgUrl).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).transform(roundedCornersTransformation).dontAnimate().into(holder.productImage);
        }

        List<ShopCartGift> gifts = entity.getShopCartGiftProductList();
        // Null and empty are treated alike. Both paths set visibility explicitly because a
        // recycled holder may still show the previous entry's nested list.
        if (gifts == null || gifts.isEmpty()) {
            holder.giftRecycler.setVisibility(View.GONE);
        } else {
            holder.giftRecycler.setVisibility(View.VISIBLE);
            // A new adapter is built on each bind, so the nested list shows this entry's gifts
            // rather than those of the row the holder last showed.
            giftAdapter = new MallOrderLotsChildGiftRecyclerViewAdapter(context, gifts);
            holder.giftRecycler.setAdapter(giftAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Default single view type; each entry uses the same row layout.
        return super.getItemViewType(position);
    }

    /**
     * Looks up the row's views once per inflated row and prepares the nested gift list, so binding
     * only fills in data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView productPrice;
        public TextView buyCount;
        public RecyclerView giftRecycler;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            giftRecycler = itemView.findViewById(R.id.recyclerGiftView);
            // Uses the outer adapter's context, which this inner class can reach; the vertical
            // orientation stacks the gift rows under the product row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecycler.setLayoutManager(layoutManager);
        }
    }

}

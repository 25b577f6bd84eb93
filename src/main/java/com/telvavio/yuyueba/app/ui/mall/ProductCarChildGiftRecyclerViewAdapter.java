/*
 * Shows the free gifts attached to one shopping-cart product as display-only rows: each gift's
 * name, chosen spec, rounded image and a gift label, dimmed with an invalid marker when its status
 * is not 1. The adapter reads the list it is handed and has no click handling or callbacks of its
 * own. The cart-item adapter builds one per bind and puts it in a nested list.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.ShopCartGift;
import app.util.NetworkUtils;

import java.util.List;

/**
 * 赠品
 */
public class ProductCarChildGiftRecyclerViewAdapter extends RecyclerView.Adapter<ProductCarChildGiftRecyclerViewAdapter.ViewHolder> {

    /**
     * Used to inflate rows, to start Glide loads and, after a cast, for the destroyed-activity
     * check, so it must be an Activity.
     */
    public Context context;
    /**
     * Held by reference; a null list is shown as zero rows.
     */
    public List<ShopCartGift> giftList;

    /**
     * Bind only sets the name, spec, image, invalid marker, row opacity and gift label; the
     * checkbox, count, price and button views keep whatever state the layout gives them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public CheckBox productSelect;
        public FrameLayout leftImageLayout;
        public ImageView productImage,invalidImage;
        public TextView productName, specification, price, giftLabel, countText;
        public LinearLayout countLayout, priceLayout;
        public Button plusButton, minusButton;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productSelect = itemView.findViewById(R.id.cbProductSelect);
            leftImageLayout = itemView.findViewById(R.id.flLeftImageLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            invalidImage = itemView.findViewById(R.id.ivShiXiao);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            priceLayout = itemView.findViewById(R.id.llProductPriceLayout);
            price = itemView.findViewById(R.id.tvProductPrice);
            giftLabel = itemView.findViewById(R.id.tvGift);
            countLayout = itemView.findViewById(R.id.llProductCountLayout);
            minusButton = itemView.findViewById(R.id.btnJian);
            countText = itemView.findViewById(R.id.tvProductCount);
            plusButton = itemView.findViewById(R.id.btnJia);
        }
    }

    public ProductCarChildGiftRecyclerViewAdapter(Context context, List<ShopCartGift> mData) {
        this.context = context;
        this.giftList = mData;
    }

    /**
     * Returns the default type, so every row uses the one gift layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public ProductCarChildGiftRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_car_child_gift_item, parent, false);
        return new ProductCarChildGiftRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductCarChildGiftRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.productName.setText(this.giftList.get(position).getProductName());
        holder.specification.setText("已选: "+this.giftList.get(position).getProductSkuDetail());


        // Skips the image load once the activity is destroyed, since Glide rejects loads for a
        // destroyed activity.
        if (!NetworkUtils.isActivityDestroyed((Activity)context)) {
            RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4f));
            roundedCorners.setCorners(false, false, false, false);
            // A URL starting with "http" is used as is, and any other path is prefixed with
            // ApiUrls.imageBaseUrl, so "/p/1.jpg" becomes imageBaseUrl + "/p/1.jpg". A null URL is
            // passed through to Glide as null.
            Glide.with(context)
                    .asBitmap()
                    .load(this.giftList.get(position).getProductImageUrl() == null ? null : this.giftList.get(position).getProductImageUrl().startsWith("http") ? this.giftList.get(position).getProductImageUrl() : ApiUrls.imageBaseUrl + this.giftList.get(position).getProductImageUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(roundedCorners)
                    .dontAnimate()
                    .into(holder.productImage);
        }

        // Status 1 gives full opacity with the invalid marker hidden; any other status halves the
        // opacity and shows the marker.
        if (this.giftList.get(position).getProductStatus() == 1) {
            holder.itemLayout.setAlpha(1f);
            holder.invalidImage.setVisibility(View.GONE);
        }else {
            holder.itemLayout.setAlpha(0.5f);
            holder.invalidImage.setVisibility(View.VISIBLE);
        }
        // The gift label is shown on every row whatever the status, because each row here is a
        // gift.
        holder.giftLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        if (giftList == null) {
            return 0;
        }
        return giftList.size();
    }



}

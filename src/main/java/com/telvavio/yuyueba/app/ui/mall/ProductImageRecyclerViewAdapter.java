/*
 * Shows a product's detail images as a list of pictures at full screen width, each scaled to keep
 * its own aspect ratio. Callers assign imageList and context directly before the adapter is used.
 * onCreateViewHolder inflates one item layout per row. onBindViewHolder sizes the image view and
 * starts a Glide load, or clears the image when the item has no dimensions.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductDetail;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

import java.util.List;

public class ProductImageRecyclerViewAdapter extends RecyclerView.Adapter<ProductImageRecyclerViewAdapter.ViewHolder> {


    /**
     * Read on every bind and count; a null list shows no rows.
     */
    public List<ProductDetail.ProductDetailImageListEntity> imageList;
    /**
     * Must be an Activity, because bind casts it to one to check whether the screen is destroyed
     * before loading.
     */
    public Context context;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the recycled holder as it was.
        ProductDetail.ProductDetailImageListEntity item = imageList.get(position);
        if (item != null) {
            // Items with a zero width or height show no image. This also keeps the division
            // below from dividing by zero.
            if (item.getImageWidth() != 0 && item.getImageHeight() != 0) {
                int imageWidth = item.getImageWidth();
                int imageHeight = item.getImageHeight();
                int width = ScreenUtils.getScreenWidth(context);
                // The cast requires ivImage's parent in the item layout to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
                params.width = width;
                // Height follows the image's ratio at screen width; for example, a 1080 px screen
                // and an 800×1200 image give 1080*1200/800 = 1620 px.
                params.height = width * imageHeight / imageWidth;
                if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                    // relative image paths are prefixed with the image base url
                    Glide.with(context).load(item.getImageUrl().startsWith("http") ? item.getImageUrl() : ApiUrls.imageBaseUrl + item.getImageUrl()).centerCrop().into(holder.imageView);
                }
            } else {
                holder.imageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                    // a null model ends any earlier load on this recycled view
                    Glide.with(context).load((String) null).into(holder.imageView);
                }
                // Clearing the drawable here also covers a destroyed activity, where the Glide
                // call above is skipped.
                holder.imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_product_iamge_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}

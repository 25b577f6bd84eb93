/*
 * Shows products in rows of an image and a name, sizing each image as a square from the screen
 * width, and opens ProductDetailActivity with the product id on click. onCreateViewHolder inflates
 * the row layout, ViewHolder looks up its views, and onBindViewHolder computes the size, loads the
 * image and sets the name from the list passed to the constructor.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Product;
import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ZengPinRecyclerViewAdapter extends RecyclerView.Adapter<ZengPinRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<Product> products;
    /**
     * 构造函数
     */
    public ZengPinRecyclerViewAdapter(Context context, List<Product> datas) {
        this.context = context;
        this.products = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate 布局，简单的操作，生成Holder
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_zpzq_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the base class value, so all rows share a single view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The image size is derived on each bind from the screen width minus fixed margins
        // converted from dp to px.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Example with screenWidth 1080 and DensityUtil.dp2px returning 90 for 30 and 30 for 10: marginCount =
        // (1080-90)/2 = 495, itemMarginCount = 120, realWidth = (495-120)/2 = 187.
        int marginCount = (screenWidth - DensityUtil.dp2px(30.0F))/2;//去除recyclerview的parent的margin areaData
        int itemMarginCount = DensityUtil.dp2px(30.0F) + DensityUtil.dp2px(10.0F);//去除itemview里面的几个margin areaData
        int realWidth = (marginCount-itemMarginCount)/2;
        // Setting both width and height to realWidth makes the image square; the layout params are
        // changed in place before Glide loads into the view.
        holder.productImage.getLayoutParams().width = realWidth;
        holder.productImage.getLayoutParams().height = realWidth;

        // Relative URLs get ApiUrls.imageBaseUrl in front. A null URL loads nothing.
        Glide.with(context)
                .load(products.get(position).getImageUrl() == null ? null : products.get(position).getImageUrl().startsWith("http") ? products.get(position).getImageUrl() : ApiUrls.imageBaseUrl +products.get(position).getImageUrl())
                .centerCrop()
                .into(holder.productImage);
        holder.productName.setText(products.get(position).getProductName());
        // When clicked, the listener looks the product up by the position captured at bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView productName;

        /**
         * Looks up the three row views once per holder, so each bind only sets data.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //super里面传一个itemView，不用自己setContentView的。
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
        }
    }
}

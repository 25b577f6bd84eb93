/*
 * Fills one-yuan-purchase product cells, each with a square image sized from the screen width and
 * a purchase-limit label. The adapter keeps the context and list it is given. onCreateViewHolder
 * inflates a cell and ViewHolder caches its three views; onBindViewHolder then sizes the image,
 * loads it, sets the label and attaches a click listener that opens ProductDetailActivity with the
 * product id.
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
import com.telvavio.yuyueba.app.model.Product;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 一元购Adapter
 */
public class YiYuanGouRecyclerViewAdapter extends RecyclerView.Adapter<YiYuanGouRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<Product> products;

    public YiYuanGouRecyclerViewAdapter(Context context, List<Product> products){
        this.context = context;
        this.products = products;
    }

    /**
     * The image is kept square by giving it the same width and height. Its URL is used unchanged
     * when it starts with "http", prefixed with ApiUrls.imageBaseUrl otherwise, and null when the
     * product has none.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Starting from the screen width, one DensityUtil.dp2px(30) term is removed and the remainder is
        // halved. Two more terms are then removed and the result is halved again, with integer
        // division at each step. For example, with 1080 and terms of 90, 90 and 30: (1080 - 90) /
        // 2 = 495, then 495 - 120 = 375, then 375 / 2 = 187.
        int spaceWidth = ((ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(30)) / 2 - DensityUtil.dp2px(30) - DensityUtil.dp2px(10)) / 2;

        holder.productImage.getLayoutParams().width = spaceWidth;
        holder.productImage.getLayoutParams().height = spaceWidth;

        //商品首图
        Glide.with(context)
                .load(products.get(position).getImageUrl() == null ? null : products.get(position).getImageUrl().startsWith("http") ? products.get(position).getImageUrl() : ApiUrls.imageBaseUrl + products.get(position).getImageUrl())
                .centerCrop()
                .into(holder.productImage);

        //限购xx件
        holder.xianGouCount.setText("限购" + products.get(position).getProductPurchaseCount() + "件");

        //点击跳转到商品详情
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The id goes under the key productId, the same key the other mall screens use
                // when they open ProductDetailActivity.
                intent.putExtra("productId", products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_yyg_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every cell uses the single adapter_mall_yyg_item layout.
        return super.getItemViewType(position);
    }

    /**
     * Finds the item layout, image and label once per inflated cell so that each later bind can
     * reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout; //item布局
        public ImageView productImage; //商品首图
        public TextView xianGouCount; //限购x件

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            xianGouCount = itemView.findViewById(R.id.tvXianGouCount);
        }
    }
}

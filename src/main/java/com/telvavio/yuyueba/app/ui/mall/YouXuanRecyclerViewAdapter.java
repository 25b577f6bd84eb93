/*
 * Shows a list of products, each row with an image, the current price and a click that opens
 * ProductDetailActivity for that product. onCreateViewHolder inflates one row layout and
 * ViewHolder looks up its three views once. onBindViewHolder then fills them from the product at
 * the given position of the list passed to the constructor, which the adapter holds as given.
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

import java.util.List;

public class YouXuanRecyclerViewAdapter extends RecyclerView.Adapter<YouXuanRecyclerViewAdapter.ViewHolder> {

    public Context context;
    /**
     * Read at bind, count and click time; a null list yields zero items from getItemCount.
     */
    public List<Product> products;
    /**
     * 构造函数
     */
    public YouXuanRecyclerViewAdapter(Context context, List<Product> datas) {
        this.context = context;
        this.products = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate 布局，简单的操作，生成Holder
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_you_xuan_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so all rows share one view type and any holder can be reused
        // for any position.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A URL not starting with "http" is taken as server-relative and prefixed with
        // ApiUrls.imageBaseUrl, so "/img/a.png" becomes BASE_URL + "/img/a.png". A null URL
        // loads nothing.
        Glide.with(context)
                .load(products.get(position).getImageUrl() == null ? null : products.get(position).getImageUrl().startsWith("http") ? products.get(position).getImageUrl() : ApiUrls.imageBaseUrl +products.get(position).getImageUrl())
                .centerCrop()
                .into(holder.productImage);
        // Appending an empty string turns the price value into a String for setText.
        holder.price.setText(products.get(position).getProductCurrentPrice()+"");
        // The listener captures the bound position and looks the product up again in the list when
        // the click happens.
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
        return products == null ? 0 : products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            //super里面传一个itemView，不用自己setContentView的。
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            price = itemView.findViewById(R.id.tvPrice);
        }
    }
}

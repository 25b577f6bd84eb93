/*
 * Adapter that shows products as square images with the current price and the original price
 * struck through, sized so three pictures fit across half the screen. Tapping an item opens
 * ProductDetailActivity with the product id, and a null product list shows zero items.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

public class JinRiTeJiaRecyclerViewAdapter extends RecyclerView.Adapter<JinRiTeJiaRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<Product> products;

    public JinRiTeJiaRecyclerViewAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public JinRiTeJiaRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mall_jrtj_item,parent,false);
        return new JinRiTeJiaRecyclerViewAdapter.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Half the width (after one DensityUtil.dp2px amount) holds three pictures, each reduced by two more
        // DensityUtil.dp2px amounts. With a 1080 width and every dp2px at 30: ((1080 - 30) / 2 - 30 - 30) / 3
        // = 155.
        int pic_size = ((ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(30.0F)) / 2 - DensityUtil.dp2px(30.0F) - DensityUtil.dp2px(10.0F)) / 3;
        // Only the picture is sized here; the item layout keeps the width from the inflated XML.
        holder.picture.getLayoutParams().width = pic_size;
        holder.picture.getLayoutParams().height = pic_size;
        // getImageUrl() is read several times: a missing address loads nothing, and a relative path
        // gets imageBaseUrl prefixed. The image is center-cropped into the square.
        Glide.with(context)
                .load(this.products.get(position).getImageUrl() == null ? null : (this.products.get(position).getImageUrl().startsWith("http") ? this.products.get(position).getImageUrl() : ApiUrls.imageBaseUrl + this.products.get(position).getImageUrl()))
                .centerCrop()
                .into(holder.picture);
        // The yuan sign is prepended and the price is turned into text by string concatenation.
        holder.currentPrice.setText("\u00A5" + products.get(position).getProductCurrentPrice());
        holder.oldPrice.setText("\u00A5" + products.get(position).getProductOriginalPrice());
        //画一条删除线
        holder.oldPrice.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so after this line only anti-aliasing and
        // strike-through are set.
        holder.oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG| Paint.STRIKE_THRU_TEXT_FLAG);

        // position is captured at bind time and the product is looked up again from products when
        // the item is tapped.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,ProductDetailActivity.class);
                // The product id travels under the key "productId".
                intent.putExtra("productId",products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default single view type, so any holder can be reused for any row.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return this.products == null ? 0 : this.products.size();
    }

    /**
     * Holds the four views used in binding, looked up once per holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout layout;
        public ImageView picture;
        public TextView currentPrice;
        public TextView oldPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.llItemLayout);
            this.picture = itemView.findViewById(R.id.ivProductImage);
            this.currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            this.oldPrice = itemView.findViewById(R.id.tvOldPrice);
        }
    }
}

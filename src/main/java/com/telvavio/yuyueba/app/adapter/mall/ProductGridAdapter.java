/*
 * Fills a grid from the caller's product list, which may be null; getCount then reports zero and
 * the grid asks for no cells. Each bind builds the picture URL, loads it with Glide, sets the name
 * and the price with a currency sign, and installs a tap listener. That listener opens
 * ProductDetailActivity with the product id as the "productId" extra.
 */
package com.telvavio.yuyueba.app.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductTypeData;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;

import java.util.List;

import app.api.ApiUrls;

/**
 * The products of one category in a grid: picture, name and price; a tap opens the product.
 */
public class ProductGridAdapter extends BaseAdapter {

    public Context context;
    public List<ProductTypeData.ProductListEntity> products;

    public ProductGridAdapter(Context context, List<ProductTypeData.ProductListEntity> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The product's own id is used, not the position.
        return products.get(position).getProductId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_grid_item, parent, false);
        }
        final ProductTypeData.ProductListEntity product = products.get(position);
        // A null URL becomes empty and goes to Glide as is. Relative paths get the image base URL
        // in front, so "a/b.jpg" becomes the base URL plus "a/b.jpg". Anything starting with
        // "http" (https included) is left unchanged.
        String imgUrl = product.getImageUrl() == null ? "" : product.getImageUrl();
        if (!imgUrl.isEmpty() && !imgUrl.startsWith("http")) {
            imgUrl = ApiUrls.imageBaseUrl + imgUrl;
        }
        Glide.with(context).load(imgUrl).into((ImageView) convertView.findViewById(R.id.ivPic));
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(product.getProductName());
        ((TextView) convertView.findViewById(R.id.tvCurrentPrice)).setText("¥" + product.getProductCurrentPrice());
        // Set again on every bind, so a reused cell opens the product it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", product.getProductId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}

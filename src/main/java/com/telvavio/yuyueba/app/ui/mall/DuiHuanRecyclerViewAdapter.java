/*
 * Fills the exchange-zone grid. Each cell shows a square product image sized from the screen width
 * and its points cost followed by "先先贝". Tapping a cell opens DuiHuanProductDetailActivity with
 * the product id in the "productId" extra. A null list counts as empty, and every image URL must
 * be non-null because it is checked for an "http" prefix.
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
import app.banner.util.DensityUtils;

import java.util.List;

public class DuiHuanRecyclerViewAdapter extends RecyclerView.Adapter<DuiHuanRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<Product> products;

    public DuiHuanRecyclerViewAdapter(Context context, List<Product> products) {
        this.context =context;
        this.products =products;
    }

    /**
     * Defers to the default, so all rows share one view type and holders can be reused for any
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public DuiHuanRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_dhzq_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //每个宽度
        int sideWidth = DensityUtils.dp2px(30.0F);
        // The image side is ((screen - 30dp) / 2 - 30dp - 10dp) / 2 in integer pixels. At 1080px
        // and density 3: (1080 - 90) / 2 = 495, then 495 - 90 - 30 = 375, then 375 / 2 = 187px.
        int width=(ScreenUtils.getScreenWidth(context)-sideWidth)/2-DensityUtils.dp2px(30.0F)-DensityUtils.dp2px(10.0F);
        width=width/2;
        // Width and height get the same value, making the image square; the existing params object
        // is edited in place.
        holder.getProductImage().getLayoutParams().width=width;
        holder.getProductImage().getLayoutParams().height=width;

        String url = products.get(position).getImageUrl();
        // Paths without an "http" prefix are treated as relative to the image base URL; a null
        // path fails at this check.
        if(!url.startsWith("http")) {
            url = ApiUrls.imageBaseUrl + products.get(position).getImageUrl();
        }
        Glide.with(context).load(url).centerCrop().into(holder.getProductImage());
        holder.getIntegralView().setText(products.get(position).getIntegralExchangeCount()+"先先贝");

        // The position is fixed at bind time, so a tap uses whatever product sits at that index in
        // the list when it is clicked.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, DuiHuanProductDetailActivity.class);
                intent.putExtra("productId",products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return products == null ? 0 : products.size();
    }

    /**
     * Looks up the three subviews once; the getters return them to onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout itemLayout;
        public ImageView productImage;
        public TextView integralView;//仙仙贝
        public ViewHolder(View view) {
            super(view);

            itemLayout=view.findViewById(R.id.llItemLayout);
            productImage=view.findViewById(R.id.ivProductImage);
            integralView=view.findViewById(R.id.tvXianXianBei);
        }

        public ImageView getProductImage() {
            return productImage;
        }

        public TextView getIntegralView() {
            return integralView;
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }
    }
}

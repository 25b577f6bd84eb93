/*
 * Adapter that shows a list of Product records as equal square cells sized so three fit across the
 * screen width, each with a picture, a name, the current price and an overlay shown when stock is
 * zero. Tapping a cell passes the product id to the ProductClickListener, so setClickListener has
 * to be called before the first tap.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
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
import com.telvavio.yuyueba.app.model.Product;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class JinRiTeJiaGridRecyclerViewAdapter extends RecyclerView.Adapter<JinRiTeJiaGridRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<Product> products;
    /**
     * Set only through setClickListener; the cell click handler calls it directly.
     */
    public ProductClickListener clickListener;

    public void setClickListener(ProductClickListener mClickListener){
        this.clickListener = mClickListener;
    }

    public interface ProductClickListener{
        void onProductClick(long productId);
    }

    public JinRiTeJiaGridRecyclerViewAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(this.context).inflate(R.layout.adapter_jrtj_item_layout,parent,false);
        ViewHolder holder = new ViewHolder(root);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Screen width minus three DensityUtil.dp2px amounts, split into three equal squares. Integer division
        // drops the remainder: a 1080 width with 210 subtracted gives 870 / 3 = 290.
        int pic_size = (ScreenUtils.getScreenWidth(this.context) - DensityUtil.dp2px(30.0F) - DensityUtil.dp2px(30.0F) - DensityUtil.dp2px(10.0F)) / 3;
        // The picture is forced square, and the outer layout gets the same width so each cell is
        // exactly as wide as its picture.
        holder.picture.getLayoutParams().width = pic_size;
        holder.picture.getLayoutParams().height = pic_size;
        holder.layout.getLayoutParams().width = pic_size;
        final Product product = this.products.get(position);
        //加载产品图片
        String url_str = "";
        // A null address leaves url_str empty. One starting with "http" (which also matches
        // "https") is used as is. Any other value is treated as relative and prefixed, so
        // "/p/1.jpg" becomes ApiUrls.imageBaseUrl + "/p/1.jpg".
        if(product.getImageUrl() != null){
            if(product.getImageUrl().startsWith("http")){
                url_str = product.getImageUrl();
            } else {
                url_str = ApiUrls.imageBaseUrl + product.getImageUrl();
            }
        }
        // Loaded as a bitmap with no fade-in. The memory cache stays on and DiskCacheStrategy.ALL
        // keeps both the source and the resized result on disk.
        Glide.with(this.context)
                .asBitmap()
                .load(url_str)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.picture);
        //加载产品标题
        holder.title.setText(product.getProductName());
        //加载价格
        holder.currentPrice.setText(String.valueOf(product.getProductCurrentPrice()));
         //加载卖完了或者还有库存
        holder.glow.setVisibility(product.getProductInventory() > 0 ? View.GONE : View.VISIBLE);

        // The listener is replaced on every bind and captures the final product, so a recycled
        // cell always reports the id of the row it currently shows.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onProductClick(product.getProductId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. RecyclerView pools holders by
        // type, so holders are not shared between positions and onCreateViewHolder runs once for
        // each position.
        return position;
    }

    /**
     * Looks up the five child views once, when the holder is created, so binding does no view
     * searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout layout;
        public ImageView picture;
        public ImageView glow;
        public TextView title;
        public TextView currentPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.llItemLayout);
            this.picture = itemView.findViewById(R.id.ivPic);
            this.glow = itemView.findViewById(R.id.ivGuang);
            this.title = itemView.findViewById(R.id.tvTitle);
            this.currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
        }
    }
}

/*
 * Binds products into cards showing an image, an overlay image when inventory is not positive, the
 * name, the current price, a struck-through original price and a horizontal strip of the product's
 * gifts. Each ViewHolder sets up its nested gift RecyclerView once, with a horizontal
 * LinearLayoutManager and a left-spacing SpacesItemDecoration. Each bind hands that list a fresh
 * GiftRecyclerViewAdapter over the product's gift list. Card clicks go to the
 * OnProductClickListener given through setListener, which has to be set before a card is clicked,
 * since onClick calls it directly.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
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
import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.Product;

import java.text.DecimalFormat;
import java.util.List;

public class ZengPinGridRecyclerViewAdapter extends RecyclerView.Adapter<ZengPinGridRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<Product> products;
    /**
     * Holds only the gift adapter made during the most recent bind; each bind replaces it.
     */
    public GiftRecyclerViewAdapter giftAdapter;

    public OnProductClickListener listener;

    /**
     * Callback for a card click; it receives the product id rather than the position.
     */
    public interface OnProductClickListener {
        void onProductClick(long productId);
    }

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    public ZengPinGridRecyclerViewAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_zpzq_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Product product = products.get(position);
        String imgUrl = "";

        if (product.getImageUrl() != null) {
            // Relative URLs get ApiUrls.imageBaseUrl in front; absolute "http…" URLs are used as they
            // are.
            imgUrl = product.getImageUrl().startsWith("http") ? product.getImageUrl() : ApiUrls.imageBaseUrl + product.getImageUrl();
        }

        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(holder.picture);

        // Inventory of zero or below shows the overlay; a positive count hides it with GONE so it
        // takes no space.
        if (product.getProductInventory()>0) {
            holder.glow.setVisibility(View.GONE);
        } else {
            holder.glow.setVisibility(View.VISIBLE);
        }

        holder.title.setText(product.getProductName());
        DecimalFormat df = new DecimalFormat( "0.0" );

        holder.currentPrice.setText(String.valueOf(product.getProductCurrentPrice()));

        holder.oldPrice.setText("¥"+products.get(position).getProductOriginalPrice());

        //设置中划线并加清晰
        holder.oldPrice.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces the paint's flags, so strike-through and anti-aliasing are passed
        // together here.
        holder.oldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);

        // A new gift adapter on every bind, so the strip always shows the gift list of the product
        // now bound.
        giftAdapter = new GiftRecyclerViewAdapter(context,products.get(position).getGiftList());
        holder.giftRecyclerView.setAdapter(giftAdapter);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the id of the product captured at bind time, not a fresh lookup by
                // position.
                listener.onProductClick(product.getProductId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemLayout;
        public ImageView picture;
        public ImageView glow;
        public TextView title;
        public TextView currentPrice;
        public TextView oldPrice;
        public RecyclerView giftRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            //super里面传一个itemView，不用自己setContentView的。
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            picture = itemView.findViewById(R.id.ivPic);
            glow = itemView.findViewById(R.id.ivGuang);
            title = itemView.findViewById(R.id.tvTitle);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            giftRecyclerView = itemView.findViewById(R.id.giftRecyclerView);
            // Added in the constructor rather than at bind, so each gift list gets the decoration
            // once; adding it on every bind would stack the offsets.
            giftRecyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(10.0F)));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            giftRecyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * Puts the given number of pixels to the left of each gift item and nothing on the other
     * sides; here the value comes from DensityUtils.dpToPx(10.0F).
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int space ;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}

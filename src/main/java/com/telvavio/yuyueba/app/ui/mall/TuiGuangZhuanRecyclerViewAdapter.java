/*
 * Binds a list of Product items into RecyclerView rows, each with a square product image, a reward
 * amount and a tap target. onCreateViewHolder inflates the item layout, and ViewHolder looks up
 * its three views once. onBindViewHolder sizes the image from the screen width, loads it through
 * Glide, formats the reward and sets a click that opens ProductDetailActivity with the product's
 * id. The list passed in is stored as it is, and a null list gives zero rows.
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

import java.text.DecimalFormat;
import java.util.List;

public class TuiGuangZhuanRecyclerViewAdapter extends RecyclerView.Adapter<TuiGuangZhuanRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<Product> products;

    public TuiGuangZhuanRecyclerViewAdapter(Context context, List<Product> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =LayoutInflater.from(context).inflate(R.layout.adapter_mall_tgz_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Four square images share one row. The width is the screen width minus the DensityUtil.dp2px results
        // for 30, 30 and 12+12+12, divided by 4. Integer division drops any remainder pixels.
        int w = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(30f) - DensityUtil.dp2px(30f) - DensityUtil.dp2px(12f + 12f + 12f)) / 4;

        // The layout params are changed in place, so the square size applies when the view is next
        // laid out. For example, a 1080 px screen at density 3 gives (1080 - 90 - 90 - 108) / 4 =
        // 198 px per side.
        holder.productImage.getLayoutParams().width = w;
        holder.productImage.getLayoutParams().height = w;
        // A missing URL, or one that already starts with "http", is used as given. Any other value is treated as a
        // path under ApiUrls.imageBaseUrl.
        String imageUrl = products.get(position).getImageUrl();
        Glide.with(context).load(imageUrl == null || imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl).centerCrop().into(holder.productImage);

        DecimalFormat df = new DecimalFormat("0.0");
        // The score is divided by 1000 and printed with one decimal digit, so 2500 becomes "¥2.5"
        // and 1000 becomes "¥1.0".
        holder.moneyText.setText("¥" + df.format(products.get(position).getShareRewardScore() / 1000f));

        // When tapped, the listener reads products.get(position) using the position captured at
        // bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("productId", products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data has arrived.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the default, so every row shares one view type and holders are reused freely.
        return super.getItemViewType(position);
    }

    /**
     * Finds its views once per inflated item, so onBindViewHolder does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private LinearLayout itemLayout;
        private ImageView productImage;
        private TextView moneyText;

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            moneyText = itemView.findViewById(R.id.tvMoney);

        }
    }
}

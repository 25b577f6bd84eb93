/*
 * Lists the products of one order as rows showing image, name, specification, quantity and price.
 * Each row nests a second RecyclerView that lists that product's gifts through
 * BusinessOrderChildGiftRecyclerViewAdapter. ProductViewHolder gives the nested list a vertical
 * LinearLayoutManager when the row is created. onBindViewHolder then attaches a fresh gift
 * adapter, or none, each time the row is bound.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessOrderProduct;

import app.api.ApiUrls;
import app.util.NetworkUtils;

import java.util.List;

public class BusinessOrderChildRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public int orderStatus;
    public List<BusinessOrderProduct> products;

    /**
     * Holds only the gift adapter created by the latest bind; each bound row keeps its own
     * instance through its nested RecyclerView.
     */
    public BusinessOrderChildGiftRecyclerViewAdapter giftAdapter;

    public BusinessOrderChildRecyclerAdapter(Context context, int orderStatus, List<BusinessOrderProduct> products) {
        this.context = context;
        this.orderStatus = orderStatus;
        this.products = products;
    }

    @Override
    public BusinessOrderChildRecyclerAdapter.ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.business_order_child_item, viewGroup, false);
        return new BusinessOrderChildRecyclerAdapter.ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (products == null || products.isEmpty()) return 0;
        return products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Quantity gets an x prefix, so a count of 3 reads x3. The price is the String.valueOf of
        // the buying price.
        BusinessOrderProduct product = products.get(i);
        // Skipped once the hosting Activity is destroyed, because Glide cannot load for it. Image
        // paths without an http prefix are appended to ApiUrls.imageBaseUrl.
        if(!NetworkUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context)
                    .load(product.getProductImageUrl().startsWith("http") ? product.getProductImageUrl() : ApiUrls.imageBaseUrl + product.getProductImageUrl())
                    .into(((ProductViewHolder)viewHolder).productImage);
        }
        ((ProductViewHolder)viewHolder).productName.setText(product.getProductName());
        ((ProductViewHolder)viewHolder).specification.setText(product.getProductSkuDetail());
        ((ProductViewHolder)viewHolder).buyCount.setText("x" + product.getProductCount());
        ((ProductViewHolder)viewHolder).price.setText(String.valueOf(product.getProductBuyingPrice()));
        // A new gift adapter is built from this product's gift list on every bind. When the list
        // is null or empty the adapter is cleared, so a recycled row does not keep showing the
        // gifts of the product it held before.
        if(product.getMallOrderGiftProductList() != null && !product.getMallOrderGiftProductList().isEmpty()) {
            giftAdapter = new BusinessOrderChildGiftRecyclerViewAdapter(context,product.getMallOrderGiftProductList());
            ((ProductViewHolder)viewHolder).giftRecyclerView.setAdapter(giftAdapter);
        } else {
            ((ProductViewHolder)viewHolder).giftRecyclerView.setAdapter(null);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ImageView productImage;
        public TextView productName;
        public TextView price;
        public TextView buyCount;
        public TextView specification;
        public RecyclerView giftRecyclerView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            price = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            giftRecyclerView = itemView.findViewById(R.id.giftRecyclerView);
            // The layout manager is set once per holder, because the nested RecyclerView needs one
            // before it can lay out the adapter attached later on bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(BusinessOrderChildRecyclerAdapter.this));
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Static accessor that the inner holder uses to reach the enclosing adapter's context.
     */
    public static Context getContext(BusinessOrderChildRecyclerAdapter adapter) {
        return adapter.context;
    }
}

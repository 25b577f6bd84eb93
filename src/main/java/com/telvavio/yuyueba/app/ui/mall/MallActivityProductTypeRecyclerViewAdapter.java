/*
 * Adapter for the outer category list: each row shows a category title above a nested two-column
 * staggered grid of that category's products. The ViewHolder sets up the grid's layout manager and
 * divider once per row view. onBindViewHolder gives the grid a new
 * ActivityProductStaggeredRecyclerViewAdapter for the category being bound. Tapping a product
 * opens ProductDetailActivity with the product id under the "productId" extra.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductPromoteTypeData;
import com.telvavio.yuyueba.app.widget.FullyStaggeredGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StaggeredDividerItemDecoration;

import java.util.List;

public class MallActivityProductTypeRecyclerViewAdapter extends RecyclerView.Adapter<MallActivityProductTypeRecyclerViewAdapter.ViewHolder> {

    //数据
    public List<ProductPromoteTypeData> productTypes;

    //上下文
    public Context context;

    //活动
    public ActivityProductStaggeredRecyclerViewAdapter activityAdapter;

    public MallActivityProductTypeRecyclerViewAdapter(Context context, List<ProductPromoteTypeData> productTypes) {
        this.context = context;
        this.productTypes = productTypes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_mall_activity_product_type, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.titleView.setText(productTypes.get(position).getClassifyName());
        // A new inner adapter is built on each bind, so a recycled row drops the products of its
        // previous category.
        activityAdapter = new ActivityProductStaggeredRecyclerViewAdapter(context, productTypes.get(position).getActivityClassifyProductList());
        // Stable ids have to be set before the adapter is attached to a RecyclerView, which is why
        // this comes before setAdapter.
        activityAdapter.setHasStableIds(true);
        activityAdapter.setOnProductClickListener(new ActivityProductStaggeredRecyclerViewAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(long productId) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The id is stored as a long extra, so the receiving screen has to read it with
                // getLongExtra.
                intent.putExtra("productId", productId);
                context.startActivity(intent);
            }
        });

        holder.productRecyclerView.setAdapter(activityAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the base class value, so every row uses one view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return productTypes == null ? 0 : productTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public RecyclerView productRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvTitle);
            productRecyclerView = itemView.findViewById(R.id.recyclerView);

            //初始化列表布局
            productRecyclerView.setHasFixedSize(true);
            // Two spans in vertical orientation give two columns.
            FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // GAP_HANDLING_NONE stops the layout manager from moving items between spans to close
            // gaps.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            layoutManager.setAutoMeasureEnabled(true);
            productRecyclerView.setLayoutManager(layoutManager);
            // With no item animator, changes to the grid appear at once.
            productRecyclerView.setItemAnimator(null);
            // The divider is added here, once per holder; adding it in onBindViewHolder would
            // stack another decoration on every rebind.
            productRecyclerView.addItemDecoration(new StaggeredDividerItemDecoration(context, 10));
        }
    }
}

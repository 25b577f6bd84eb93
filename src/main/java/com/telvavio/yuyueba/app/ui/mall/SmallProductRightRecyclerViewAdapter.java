/*
 * Shows one section per product category, each with the category title above a FullGridView of
 * that category's products. Every bind builds a new ProductGridAdapter from the category's product
 * list and attaches it to the holder's grid, so a recycled holder always shows the products of the
 * category it is currently bound to.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.adapter.mall.ProductGridAdapter;
import com.telvavio.yuyueba.app.model.ProductTypeData;
import com.telvavio.yuyueba.app.widget.FullGridView;

import java.util.List;

public class SmallProductRightRecyclerViewAdapter extends RecyclerView.Adapter<SmallProductRightRecyclerViewAdapter.ViewHolder> {

	/** 商品类别集合 */
	public List<ProductTypeData> productTypes;
	/** 上下文 */
	public Context context;


	/**
	 * Replaced on every onBindViewHolder call, so it holds the grid adapter of whichever section
	 * was bound last, not of any fixed section.
	 */
	public ProductGridAdapter nestedAdapter;

	public SmallProductRightRecyclerViewAdapter(Context context, List<ProductTypeData> productTypes) {
		this.context = context;
		this.productTypes = productTypes;
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		holder.titleView.setText(productTypes.get(position).getProductCategoryName());

		// A new grid adapter is made per bind instead of updating the old one, because the holder
		// may have shown a different category before.
		nestedAdapter = new ProductGridAdapter(context, productTypes.get(position).getProductList());
		holder.productGrid.setAdapter(nestedAdapter);

	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewHolder = inflater.inflate(R.layout.adapter_small_product_right_item, parent, false);
		return new ViewHolder(viewHolder);
	}


	public class ViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;

		public FullGridView productGrid;

		public ViewHolder(View view) {
			super(view);
			titleView = view.findViewById(R.id.tvTitle);
			productGrid = view.findViewById(R.id.gvProduct);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero sections instead of failing.
		return this.productTypes == null ? 0 : this.productTypes.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}


}

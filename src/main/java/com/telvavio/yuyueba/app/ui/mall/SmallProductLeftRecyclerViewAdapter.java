/*
 * Shows product categories as a list of title rows and marks the row whose index equals
 * selectedPosition with its own background and text colors. A tapped row is not selected here: it
 * only passes its bound index to the CategoryClickListener. Only setSelectedPosition changes the
 * highlighted index, and a row shows the new value only once it is bound again.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductTypeData;

import java.util.List;

public class SmallProductLeftRecyclerViewAdapter extends RecyclerView.Adapter<SmallProductLeftRecyclerViewAdapter.ViewHolder> {

	/** 商品类别集合 */
	public List<ProductTypeData> productTypes;
	/** 上下文 */
	public Context context;

	/** 当前选中项的下标 */
	public int selectedPosition=0;

	/** 监听器 */
	public CategoryClickListener itemClickListener;


	public SmallProductLeftRecyclerViewAdapter(Context context,List<ProductTypeData> productTypes,CategoryClickListener itemClickListener){
		this.context=context;
		this.productTypes=productTypes;
		this.itemClickListener=itemClickListener;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Both branches set both colors because a recycled holder keeps whatever colors its
		// previous row had; for example, a holder that showed the selected row 0 and is rebound
		// for row 3 must be reset to the unselected look.
		if (selectedPosition==position){
			holder.itemLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.titleView.setTextColor(Color.parseColor("#ff4f54"));
		}else {
			holder.itemLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
			holder.titleView.setTextColor(Color.parseColor("#333333"));
		}


		holder.titleView.setText(productTypes.get(position).getProductCategoryName());

		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports the index this row had when it was bound, not the category object
				// itself.
				itemClickListener.onItemClick(position);
			}
		});


	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewHolder = inflater.inflate(R.layout.adapter_small_product_left_item, parent, false);
		return new ViewHolder(viewHolder);
	}

	/**
	 * Only stores the index and makes no notify call, so rows on screen keep their old highlight
	 * until the caller makes them rebind, for example with notifyDataSetChanged.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public RelativeLayout itemLayout;

		public TextView titleView;

		public ViewHolder(View view) {
			super(view);
			itemLayout=view.findViewById(R.id.rlItemLayout);
			titleView=view.findViewById(R.id.tvTitle);
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows instead of failing.
		return this.productTypes==null?0:this.productTypes.size();
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * 点击监听接口
	 */
	public interface CategoryClickListener {
		void onItemClick(int pos);
	}
}

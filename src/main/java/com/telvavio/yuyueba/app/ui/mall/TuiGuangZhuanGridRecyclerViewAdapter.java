/*
 * Binds Product objects to rows that show an image, the name, a share reward line, the current
 * price and a struck-through original price, plus an overlay image that appears when inventory is
 * zero or less. A tap on a row passes the product's id to the ProductClickListener set through
 * setListener, so that listener must be set before any row can be tapped. The list is held by
 * reference, so when the caller changes it and notifies the adapter, the rows show the change.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Paint;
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
import com.telvavio.yuyueba.app.model.Product;

import java.text.DecimalFormat;
import java.util.List;

public class TuiGuangZhuanGridRecyclerViewAdapter extends RecyclerView.Adapter<TuiGuangZhuanGridRecyclerViewAdapter.ViewHolder> {

	public List<Product> products;
	public Context context;


	public TuiGuangZhuanGridRecyclerViewAdapter(Context context, List<Product> products) {
		this.context = context;
		this.products = products;
	}


	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		final Product product=products.get(position);



		// A null URL leaves an empty string to load. A URL starting with "http" (https as well) is
		// used as it is. Any other value is put after imageBaseUrl: "/a.jpg" becomes imageBaseUrl
		// + "/a.jpg".
		String productPicSrc = "";
		if (product.getImageUrl() != null) {
			if (product.getImageUrl().startsWith("http")) {
				productPicSrc = product.getImageUrl();
			} else {
				productPicSrc = ApiUrls.imageBaseUrl + product.getImageUrl();
			}
		}
		Glide.with(context).asBitmap().load(productPicSrc).skipMemoryCache(false)
				.diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
				.into(holder.picView);



		// Inventory above 0 hides the overlay and 0 or less shows it; both branches set it because
		// recycled rows keep the visibility their previous row had.
		if (product.getProductInventory()>0){
			holder.guangView.setVisibility(View.GONE);
		}else {
			holder.guangView.setVisibility(View.VISIBLE);
		}

		String productName = product.getProductName();
		holder.titleView.setText(productName);


		DecimalFormat format=new DecimalFormat("0.0");

		// The reward score is divided by 1000 and shown with one decimal: 2500 gives "2.5" and
		// 1234 gives "1.2".
		holder.shareMoneyView.setText("分享给好友购买得￥"+format.format(product.getShareRewardScore()/1000.0F));

		holder.currentPriceView.setText(String.valueOf(product.getProductCurrentPrice()));

		holder.oldPriceView.setText("¥"+products.get(position).getProductOriginalPrice());
		holder.oldPriceView.getPaint().setAntiAlias(true);
		// setFlags replaces all of the paint's flags with strike-through and anti-aliasing
		// together.
		holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);


		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The product is captured when the row is bound, so a tap reports the id of the
				// product shown at that time.
				productClickListener.onProductClick(product.getProductId());
			}
		});


	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View viewHolder = inflater.inflate(R.layout.adapter_tgz_item_layout, parent, false);
		return new ViewHolder(viewHolder);
	}


	public class ViewHolder extends RecyclerView.ViewHolder {

		/** 商品图片 */
		public ImageView picView;

		public ImageView guangView;

		/** 商品名称 */
		public TextView titleView;

		public TextView shareMoneyView;

		public TextView currentPriceView;

		public TextView oldPriceView;

		public LinearLayout itemLayout;

		public ViewHolder(View view) {
			super(view);
			itemLayout=view.findViewById(R.id.llItemLayout);
			picView=view.findViewById(R.id.ivPic);
			guangView=view.findViewById(R.id.ivGuang);
			titleView=view.findViewById(R.id.tvTitle);
			shareMoneyView=view.findViewById(R.id.tvShareMoney);
			currentPriceView=view.findViewById(R.id.tvCurrentPrice);
			oldPriceView=view.findViewById(R.id.tvOldPrice);
		}
	}

	@Override
	public int getItemCount() {
		// products must not be null; unlike the category adapters, this method has no null check.
		return this.products.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Using the position as the view type means a holder is reused only for the same position;
		// onCreateViewHolder ignores the type and always inflates the same layout.
		return position;
	}





	/**
	 * 设置商品点击监听器
	 */
	public void setListener(ProductClickListener productClickListener){
		this.productClickListener=productClickListener;
	}

	/**
	 * Stays null until setListener is called.
	 */
	public ProductClickListener productClickListener;

	/**
	 * 商品点击监听接口
	 */
	public interface ProductClickListener{
		/**
		 * 商品点击事件
		 */
		void onProductClick(long productId);
	}
}

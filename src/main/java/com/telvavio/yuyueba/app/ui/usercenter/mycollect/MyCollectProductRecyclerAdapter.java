/*
 * Shows the user's collected products in a RecyclerView. Each row has a rounded thumbnail, a name,
 * a buyer count, a current price and a status marker. Rows are inflated in onCreateViewHolder and
 * filled in onBindViewHolder from the MyCollectProduct at that position. The row's tap and
 * long-press handlers check that the row is still in the adapter, then pass its current position
 * to the listener. The products list belongs to the caller, and the adapter only sees changes to
 * it after a notify call.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mycollect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import com.telvavio.yuyueba.app.model.MyCollectProduct;

import java.util.List;

public class MyCollectProductRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public List<MyCollectProduct> products;
	public MyCollectProductItemListener listener;

	/**
	 * No inflater is stored. onCreateViewHolder gets one from the context for each new row.
	 */
	public MyCollectProductRecyclerAdapter(Context context, List<MyCollectProduct> products, MyCollectProductItemListener listener) {
		this.context = context;
		this.products = products;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both report zero rows.
		return products != null && !products.isEmpty() ? products.size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// When binding, the price is shown through String.valueOf and the buyer count gets a "人购买"
		// suffix. The status marker is hidden only when getProductStatus() is 1.
		MyCollectProduct product = products.get(position);

		// The corner transformation is rebuilt on each bind, with a radius of 2dp converted to
		// pixels.
		RoundedCornersTransformation corners = new RoundedCornersTransformation(context,
				DensityUtils.dp2px(context, 2));
		corners.setCorners(false, false, false, false);
		// 用圆角显示
		String imageUrl  = product.getImageUrl();
		// Image paths without an "http" prefix are appended to ApiUrls.imageBaseUrl. Full URLs are
		// passed through unchanged.
		if (! imageUrl.startsWith("http")) {
			imageUrl = ApiUrls.imageBaseUrl + imageUrl;
		}
		// Loads the thumbnail as a bitmap with the memory cache enabled, the corner transformation
		// applied and no animation.
		Glide.with(context).asBitmap().load(imageUrl)
				.skipMemoryCache(false).transform(corners).dontAnimate().into(((MyCollectProductViewHolder)holder).image);

		((MyCollectProductViewHolder)holder).title.setText(product.getProductName());
		((MyCollectProductViewHolder)holder).buyerCount.setText(product.getBuyersNumber()+"人购买");
		((MyCollectProductViewHolder)holder).price.setText(String.valueOf(product.getProductCurrentPrice()));

		((MyCollectProductViewHolder)holder).statusImage
				.setVisibility(product.getProductStatus() == 1 ? View.GONE : View.VISIBLE);

		((MyCollectProductViewHolder)holder).itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Uses the holder's current position, since rows below a removal are not rebound.
				// Returning true keeps onItemClick from firing on release.
				if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					listener.onItemLongClick(holder.getAdapterPosition());
				}
				return true;
			}
		});

		((MyCollectProductViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same current position as the long click.
				if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					listener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each row is inflated from my_collect_product_item without being attached to parent. The
		// RecyclerView attaches it itself.
		View view = LayoutInflater.from(context).inflate(R.layout.my_collect_product_item, parent,false);
		return new MyCollectProductViewHolder(view);
	}


	/**
	 * Caches the six views of one product row. They are found once by id when the holder is
	 * created.
	 */
	public class MyCollectProductViewHolder extends RecyclerView.ViewHolder{
		public ImageView image;
		public TextView title;
		public TextView buyerCount;
		public TextView price;
		public ImageView statusImage;
		public FrameLayout itemLayout;

		public MyCollectProductViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.ivImage);
			title = itemView.findViewById(R.id.tvTitle);
			buyerCount = itemView.findViewById(R.id.tvBuyerCount);
			price = itemView.findViewById(R.id.tvPrice);
			statusImage = itemView.findViewById(R.id.ivStatusImage);
			itemLayout = itemView.findViewById(R.id.flItemLayout);
		}
	}

	/**
	 * Receives the current adapter position of a tapped or long-pressed product row.
	 */
	public interface MyCollectProductItemListener {
		void onItemClick(int position);
		void onItemLongClick(int position);
	}
}

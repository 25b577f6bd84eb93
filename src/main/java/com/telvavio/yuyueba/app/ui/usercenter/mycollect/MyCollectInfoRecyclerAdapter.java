/*
 * Shows the user's collected info entries in a RecyclerView. Each row has a rounded thumbnail, a
 * title, a time, a visit count and a status marker. onCreateViewHolder inflates a row, and its
 * holder looks up the views once. onBindViewHolder then fills those views from the MyCollect at
 * that position and attaches tap handlers. The handlers report the row's current adapter position
 * to the listener given in the constructor. The collects list is shared with the caller, so
 * changes to it only appear after one of the adapter's notify methods is called.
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
import com.telvavio.yuyueba.app.model.MyCollect;

import java.util.List;

public class MyCollectInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public List<MyCollect> collects;
	public MyCollectInfoItemListener listener;
	/**
	 * Created once from the constructor's context and reused for every row.
	 */
	public LayoutInflater inflater;

	public MyCollectInfoRecyclerAdapter(Context context, List<MyCollect> collects, MyCollectInfoItemListener listener) {
		this.context = context;
		this.collects = collects;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// A null list and an empty list both report zero rows.
		return collects != null && !collects.isEmpty() ? collects.size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Besides the image and the text, binding sets the status marker. It is hidden when
		// getStatus() is 1 and shown for any other value.
		MyCollect collect = collects.get(position);

		// A new transformation is built on every bind. Its radius is 2dp converted to pixels for
		// the screen's density.
		RoundedCornersTransformation corners = new RoundedCornersTransformation(context,
				DensityUtils.dp2px(context, 2));
		corners.setCorners(false, false, false, false);
		// 用圆角显示
		String imageUrl = collect.getImageUrl();
		// Relative paths from the server are made absolute. For example, "upload/a.jpg" becomes
		// ApiUrls.imageBaseUrl followed by "upload/a.jpg". A value that already starts with "http"
		// is used as it is.
		if (! imageUrl.startsWith("http")) {
            imageUrl = ApiUrls.imageBaseUrl + imageUrl;
        }
		// Glide decodes the image as a bitmap, keeps the memory cache on, applies the corner
		// transformation and skips the fade-in before filling the thumbnail.
		Glide.with(context).asBitmap().load(imageUrl)
				.skipMemoryCache(false).transform(corners).dontAnimate().into(((MyCollectInfoViewHolder)holder).image);

		((MyCollectInfoViewHolder)holder).title.setText(collect.getPublishName());
		((MyCollectInfoViewHolder)holder).time.setText(collect.getAddTime());
		((MyCollectInfoViewHolder)holder).visitCount.setText(collect.getVisitCount()+"次");
		((MyCollectInfoViewHolder)holder).statusImage
				.setVisibility(collect.getStatus() == 1 ? View.GONE : View.VISIBLE);

		((MyCollectInfoViewHolder)holder).itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Uses the holder's current position, as onClick does, since rows below a removal
				// are not rebound. Returning true consumes the press, so onItemClick does not fire
				// when it is released.
				if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
					listener.onItemLongClick(holder.getAdapterPosition());
				}
				return true;
			}
		});

		((MyCollectInfoViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onItemClick(holder.getAdapterPosition());
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.my_collect_item, parent,false);
		// The holder finds its views once here, so later binds only set values on them.
		return new MyCollectInfoViewHolder(view);
	}

	/**
	 * Caches the views of one my_collect_item row. Each view is looked up by id in the
	 * constructor.
	 */
	public class MyCollectInfoViewHolder extends RecyclerView.ViewHolder{
		public ImageView image;
		public TextView title;
		public TextView time;
		public TextView visitCount;
		public ImageView statusImage;
		public FrameLayout itemLayout;

		public MyCollectInfoViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.ivImage);
			title = itemView.findViewById(R.id.tvTitle);
			time = itemView.findViewById(R.id.tvTime);
			visitCount = itemView.findViewById(R.id.tvVisitCount);
			statusImage = itemView.findViewById(R.id.ivStatusImage);
			itemLayout = itemView.findViewById(R.id.flItemLayout);
		}
	}

	/**
	 * Callbacks for row taps. Each position is the adapter position at the moment of the tap.
	 */
	public interface MyCollectInfoItemListener {
		void onItemClick(int position);
		void onItemLongClick(int position);
	}
}

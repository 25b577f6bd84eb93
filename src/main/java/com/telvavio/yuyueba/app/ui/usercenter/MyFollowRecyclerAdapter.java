/*
 * Binds a list of followed accounts to rows, each showing an avatar with optional VIP border and
 * badge, a name, a follow button and an optional nested list of that account's publications. For
 * each row, onBindViewHolder reads one MyFollow and sets the visuals and click handlers. Taps on
 * the follow button go back to the caller through FollowClickListener. Taps on the avatar, the
 * name, the more entry or a nested publication start activities directly. Each FollowViewHolder
 * owns one nested vertical RecyclerView and one SpacesItemDecoration, and every bind updates that
 * decoration's itemCount and installs a new nested adapter.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.telvavio.yuyueba.app.model.MyFollow;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewBusinessHomeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewUserHomeActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;

import java.util.List;

/**
 * 类描述：我的关注
 */
public class MyFollowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public LayoutInflater inflater;
	public Context context;
	/**
	 * The constructor stores the caller's list reference, so getItemCount and binding read
	 * whatever that list holds at the time.
	 */
	public List<MyFollow> follows;
	/**
	 * Overwritten by every bind whose publish count is above 0, so it refers to the nested adapter
	 * created most recently, not to any particular row.
	 */
	public MyFollowPublishRecyclerAdapter publishAdapter;
	public FollowClickListener clickListener;

	public MyFollowRecyclerAdapter(Context context, List<MyFollow> data, FollowClickListener clickListener) {
		this.context = context;
		this.follows = data;
		this.clickListener = clickListener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// attachToRoot is false because RecyclerView attaches the row view itself, while viewGroup
		// still supplies layout params.
		View view = inflater.inflate(R.layout.my_follow_item, viewGroup, false);
		return new FollowViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
			// The row position at bind time. The follow button reports the position at tap time.
			final MyFollow follow = follows.get(position);
			// Only the value 1 counts as VIP here and in the two later checks; any other value
			// takes the non-VIP branch. Both branches set the width to 6, so a recycled row never
			// keeps a different width.
			if (follow.getIsVip() == 1) {
				((FollowViewHolder) viewHolder).avatar.setBorderColor(R.color.vip_border_color);
				((FollowViewHolder) viewHolder).avatar.setBorderWidth(6);
			} else {
				((FollowViewHolder) viewHolder).avatar.setBorderColor(R.color.white);
				((FollowViewHolder) viewHolder).avatar.setBorderWidth(6);
			}
			// A head path starting with "http" is loaded as is; any other path is appended to
			// ApiUrls.imageBaseUrl, so "a/b.jpg" becomes imageBaseUrl + "a/b.jpg". getUserHeadImg
			// must not be null. A failed load shows the default head drawable.
			Glide.with(context)
					.load((follow.getUserHeadImg().startsWith("http") ? follow.
							getUserHeadImg() : (ApiUrls.imageBaseUrl + follow.getUserHeadImg())))
					.error(R.drawable.img_default_user_head)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontAnimate()
					.into(((FollowViewHolder) viewHolder).avatar.getBigCircleImageView());
			// Only VIP rows load the badge into the small circle and set the radius scale to 0.48.
			// Other rows clear the badge and reset the scale to 0.3.
			if (follow.getIsVip() == 1) {
				Glide.with(context)
						.load(R.drawable.icon_head_vip_logo)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.dontTransform()
						.dontAnimate()
						.into(((FollowViewHolder) viewHolder).avatar.getSmallCircleImageView());
				((FollowViewHolder) viewHolder).avatar.setRadiusScale(0.48f);
			} else {
				// Clearing the Glide request before nulling the drawable stops a badge load,
				// started while this recycled holder showed a VIP row, from landing after the
				// reset.
				Glide.with(context).clear(((FollowViewHolder) viewHolder).avatar.getSmallCircleImageView());
				((FollowViewHolder) viewHolder).avatar.getSmallCircleImageView().setImageDrawable(null);
				((FollowViewHolder) viewHolder).avatar.setRadiusScale(0.3f);
			}

			((FollowViewHolder) viewHolder).nickName.setText(follow.getUserName());
			// Name color and VIP icon follow the same flag. They are set on both branches so
			// recycled rows don't keep the previous row's look.
			if (follow.getIsVip() == 1) {
				((FollowViewHolder) viewHolder).nickName.setTextColor(Color.parseColor("#ff4f54"));
				((FollowViewHolder) viewHolder).vipIcon.setVisibility(View.VISIBLE);
			} else {
				((FollowViewHolder) viewHolder).nickName.setTextColor(Color.parseColor("#333333"));
				((FollowViewHolder) viewHolder).vipIcon.setVisibility(View.GONE);
			}
			// A mutualFans value of 0 picks one button drawable; any other value picks the other.
			if (follow.getMutualFans() == 0) {
				((FollowViewHolder) viewHolder).followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_clicking_list));
			} else {
				((FollowViewHolder) viewHolder).followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_hxfollow_list));
			}
			((FollowViewHolder) viewHolder).followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the holder's current row position, not the MyFollow, since rows below a
					// removal are not rebound. clickListener must be non-null.
					if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
						// The position passed is the adapter position at tap time; clicks during a
						// layout pass, when it is NO_POSITION, are dropped.
						clickListener.onFollowClick(viewHolder.getAdapterPosition());
					}
				}
			});
			// publishCount only selects the case: 0 hides the nested list and the more entry, 1 to
			// 3 shows the list only, and above 3 shows both; for example 5 shows the list and the
			// more entry. The nested list and the decoration use getPublishList, not publishCount.
			if (follow.getPublishCount() == 0) {
				((FollowViewHolder) viewHolder).publishRecycler.setVisibility(View.GONE);
				((FollowViewHolder) viewHolder).moreLayout.setVisibility(View.GONE);
			} else if (follow.getPublishCount() <= 3) {
				((FollowViewHolder) viewHolder).publishRecycler.setVisibility(View.VISIBLE);
				((FollowViewHolder) viewHolder).moreLayout.setVisibility(View.GONE);
				((FollowViewHolder) viewHolder).spacesDecoration.itemCount = follow.getPublishList().size();
				// A new adapter is built on each bind. Its listener captures this row's follow, so
				// the nested position indexes this row's publish list.
				publishAdapter = new MyFollowPublishRecyclerAdapter(context, follow.getPublishList(), new MyFollowPublishRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						Intent intent = new Intent(context, InfoDetailActivity.class);
						// The detail screen gets the publication's id under the "publishId" extra.
						intent.putExtra("publishId", follow.getPublishList().get(position).getPublishId());
						context.startActivity(intent);
					}
				});
				((FollowViewHolder) viewHolder).publishRecycler.setAdapter(publishAdapter);
			} else {
				((FollowViewHolder) viewHolder).publishRecycler.setVisibility(View.VISIBLE);
				((FollowViewHolder) viewHolder).moreLayout.setVisibility(View.VISIBLE);
				((FollowViewHolder) viewHolder).spacesDecoration.itemCount = follow.getPublishList().size();
				publishAdapter = new MyFollowPublishRecyclerAdapter(context, follow.getPublishList(), new MyFollowPublishRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						Intent intent = new Intent(context, InfoDetailActivity.class);
						intent.putExtra("publishId", follow.getPublishList().get(position).getPublishId());
						context.startActivity(intent);
					}
				});
				((FollowViewHolder) viewHolder).publishRecycler.setAdapter(publishAdapter);

				((FollowViewHolder) viewHolder).moreLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An isMerchants value of 1 opens the business home, any other value opens
						// the user home; the followed account's id goes as a string under
						// "userId". This listener is set only in the above-3 case; otherwise the
						// layout is GONE and can't be tapped.
						if (follow.getIsMerchants() == 1) {
							Intent intent = new Intent(context, NewBusinessHomeActivity.class);
							intent.putExtra("userId", String.valueOf(follow.getBeConcernUserId()));
							context.startActivity(intent);
						} else {
							Intent intent = new Intent(context, NewUserHomeActivity.class);
							intent.putExtra("userId", String.valueOf(follow.getBeConcernUserId()));
							context.startActivity(intent);
						}
					}
				});
			}

			((FollowViewHolder) viewHolder).avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing as the more entry, for avatar taps on every row.
					if (follow.getIsMerchants() == 1) {
						Intent intent = new Intent(context, NewBusinessHomeActivity.class);
						intent.putExtra("userId", String.valueOf(follow.getBeConcernUserId()));
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, NewUserHomeActivity.class);
						intent.putExtra("userId", String.valueOf(follow.getBeConcernUserId()));
						context.startActivity(intent);
					}
				}
			});

			((FollowViewHolder) viewHolder).nickName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same routing again for name taps.
					if (follow.getIsMerchants() == 1) {
						Intent intent = new Intent(context, NewBusinessHomeActivity.class);
						intent.putExtra("userId", String.valueOf(follow.getBeConcernUserId()));
						context.startActivity(intent);
					} else {
						Intent intent = new Intent(context, NewUserHomeActivity.class);
						intent.putExtra("userId", String.valueOf(follow.getBeConcernUserId()));
						context.startActivity(intent);
					}
				}
			});
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives 0 rows, so a null list never reaches size().
		return (follows == null || follows.isEmpty()) ? 0 : follows.size();
	}

	/**
	 * Built once per inflated row view, so the nested list's setup here runs once per holder, not
	 * per bind.
	 */
	public class FollowViewHolder extends RecyclerView.ViewHolder {
		public IdentityImageView avatar;
		public TextView nickName;
		public ImageView vipIcon;
		public RecyclerView publishRecycler;
		public LinearLayout moreLayout;
		public ImageView followButton;
		public SpacesItemDecoration spacesDecoration;

		public FollowViewHolder(View itemView) {
			super(itemView);
			avatar = itemView.findViewById(R.id.ivHeadImg);
			nickName = itemView.findViewById(R.id.tvNickName);
			vipIcon = itemView.findViewById(R.id.ivVip);
			followButton = itemView.findViewById(R.id.btnFollow);
			publishRecycler = itemView.findViewById(R.id.recyclerView);
			moreLayout = itemView.findViewById(R.id.llMoreLayout);
			// The adapter's context is used because this holder is an inner class of the adapter
			// instance.
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			publishRecycler.setLayoutManager(layoutManager);
			// itemCount starts at 0 and is set on every bind. The 10dp spacing is converted to
			// pixels once.
			spacesDecoration = new SpacesItemDecoration(0, DensityUtils.dpToPx(10.0F));
			// The decoration is added here and not in onBindViewHolder, so rebinding a recycled
			// holder never stacks extra gaps.
			publishRecycler.addItemDecoration(spacesDecoration);
		}
	}

	/**
	 * itemCount is set on each bind of the row. With itemCount 3 and spacing 10dp,
	 * positions 0 and 1 get a 10dp bottom gap and position 2 gets none.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
		public int itemCount;
		public int spacing;

		public SpacesItemDecoration(int itemCount, int spacing) {
			this.itemCount = itemCount;
			this.spacing = spacing;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			// Add bottom spacing to every item except the last one
			if (parent.getChildPosition(view) + 1 != itemCount) {
				outRect.bottom = spacing;
			}
		}
	}

	/**
	 * Receives the adapter position of the tapped row; the implementer maps it back to the list.
	 */
	public interface FollowClickListener {
		void onFollowClick(int position);
	}
}

/*
 * Shows a list of sign-in rewards, one row per SignReward, each with its required day count, its
 * name and a button whose background reflects the reward's receive status. Rows are inflated once
 * per holder and refilled on every bind. A click reaches the listener only for a reward whose
 * status is 1.
 */
package com.telvavio.yuyueba.app.ui.usercenter.sign;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.SignReward;

import java.util.List;

public class SignRewardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	// Items holder
	public List<SignReward> rewards;

	public Context context;

	// Interface that will respond to interactions with the action button
	public OnRewardClickListener clickListener;

	public LayoutInflater inflater;

	// ItemHolder Class
	public class RewardViewHolder extends RecyclerView.ViewHolder {

		public TextView daysText;
		public TextView titleText;

		public Button actionButton;

		/**
		 * Public constructor
		 *
		 * @param parentView
		 */
		public RewardViewHolder(View parentView) {
			super(parentView);

			// Views are looked up once when the holder is created, so each later bind only sets
			// their content.
			daysText = parentView.findViewById(R.id.tvSignDays);
			titleText = parentView.findViewById(R.id.tvTitle);
			actionButton = parentView.findViewById(R.id.btnRightButton);
		}
	}

	/**
	 * Public constructor
	 *
	 * @param context
	 * @param items
	 * @param clickListener
	 */
	public SignRewardRecyclerAdapter(Context context, List<SignReward> items, OnRewardClickListener clickListener) {
		super();

		this.context = context;

		// Set Recycler items
		this.rewards = items;

		// Set click listener
		this.clickListener = clickListener;

		// Built once here and reused by every onCreateViewHolder call.
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {

		// A null or empty list yields 0, so onBindViewHolder is never asked for a position in that
		// case.
		return (rewards != null && !rewards.isEmpty() ? rewards.size() : 0);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		final SignReward reward = rewards.get(position);

		// Cast Holder
		RewardViewHolder viewHolder = (RewardViewHolder) holder;

		// The day count is joined to the suffix, so a reward needing 7 days shows as 7天.
		viewHolder.daysText.setText(reward.getSignNeedDays() + "天");
		viewHolder.titleText.setText(reward.getRewardName());

		// Status 1 uses the button_sign_get background and 2 the already-received one; 0 and any
		// other value fall back to button_sign_get_hui.
		switch (reward.getRewardReceiveStatus()) {
			case 0:
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_sign_get_hui));
				break;
			case 1:
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_sign_get));
				break;
			case 2:
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_sign_alreadyreceived));
				break;
			default:
				viewHolder.actionButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_sign_get_hui));
				break;
		}

		// A new listener is set on each bind so a recycled holder never keeps the previous row's
		// reward; it captures this row's reward and position.
		viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The status is read at click time, and any value other than 1 ignores the click.
				if (reward.getRewardReceiveStatus() == 1) {
					clickListener.onRewardSelected(position);
				}
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// The parent is passed only to supply layout parameters; attachToRoot is false because
		// RecyclerView adds the row itself.
		View view = inflater.inflate(R.layout.sign_reward_item, parent, false);
		return new RewardViewHolder(view);
	}

	/**
	 * Called with the position of a reward whose button was clicked
	 * while it could be received
	 */
	public interface OnRewardClickListener {

		void onRewardSelected(int position);
	}

}

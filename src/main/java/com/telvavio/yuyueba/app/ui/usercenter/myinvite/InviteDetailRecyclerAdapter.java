/*
 * Lists a user's tasks as numbered rows, each with an icon showing whether the task is finished.
 * onCreateViewHolder inflates invite_detail_item and finds the two views once. onBindViewHolder
 * writes the numbered title and picks the icon from the task's finish status. The adapter reads
 * the caller's list directly.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserTask;

import java.util.List;

public class InviteDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public Context context;
	public List<UserTask> tasks;
	/**
	 * Built once from the constructor's context and used for every row.
	 */
	public LayoutInflater inflater;

	public InviteDetailRecyclerAdapter(Context context, List<UserTask> tasks) {
		this.context = context;
		this.tasks = tasks;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemCount() {
		// Null and empty task lists both produce zero rows.
		return tasks != null && !tasks.isEmpty() ? tasks.size() : 0;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Titles are numbered from 1. Position 0 with task name "A" shows "1.A".
		UserTask task = tasks.get(position);

		((InviteDetailViewHolder) holder).title.setText((position+1)+"."+task.getTaskName());


		// Only status 4 shows btn_done. Statuses 1, 2 and 3, and any other value, show
		// btn_incomplete. Every bind sets an icon, so a recycled row never keeps the previous
		// task's image.
		switch (task.getTaskFinishStatus()) {
			case 1:
				((InviteDetailViewHolder) holder).statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_incomplete));
				break;
			case 2:
				((InviteDetailViewHolder) holder).statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_incomplete));
				break;

			case 3:
				((InviteDetailViewHolder) holder).statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_incomplete));
				break;
			case 4:
				((InviteDetailViewHolder) holder).statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_done));
				break;
			default:
				((InviteDetailViewHolder) holder).statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_incomplete));
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.invite_detail_item, parent,false);
		return new InviteDetailViewHolder(view);
	}


	/**
	 * Holds the title text and the status icon of one row, found by id when the holder is created.
	 */
	public class InviteDetailViewHolder extends RecyclerView.ViewHolder{
		public TextView title;
		public ImageView statusImage;

		public InviteDetailViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.tvInfo);
			statusImage = itemView.findViewById(R.id.ivStatus);
		}
	}

}

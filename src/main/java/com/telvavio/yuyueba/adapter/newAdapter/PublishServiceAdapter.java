/*
 * Lists ServiceListBean entries as rows with an image and a title. Rows are recycled through a
 * ViewHolder stored as the view's tag, and every bind reloads the image and resets the title.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.ui.customView.MyListView;

import java.util.List;

public class PublishServiceAdapter extends BaseAdapter {
	final  boolean tag = false;
	private   List<ServiceListBean> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private MyListView mListView;

	/**
	 * The list is kept by reference; edits to it show after notifyDataSetChanged.
	 */
	public PublishServiceAdapter(Context context, List<ServiceListBean> list, MyListView m) {
		super();
		this.mList = list;
		this.mContext=context;
		this.mListView = m;
	}


	public int getCount() {
		return mList.size();
	}


	public Object getItem(int position) {
		return mList.get(position);
	}


	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the layout root's own layout params are not applied.
			v = View.inflate(mContext, R.layout.item_my_publish_service,null);
			holder.iv_head = v.findViewById(R.id.iv_head);
			holder.tv_title = v.findViewById(R.id.tv_title);
			v.setTag(holder);
		} else {
			holder = (ViewHolder)v.getTag();
		}

		// The host prefix is added to every path, so getAppointmentImgUrl must return a
		// host-relative path; failed loads show the get_photo drawable.
		Glide.with(mContext).load(UrlPath.IMAGE_HOST_NAME+mList.get(position).getAppointmentImgUrl()).centerCrop().error(R.drawable.get_photo).into(holder.iv_head);
		holder.tv_title.setText(mList.get(position).getAppointmentTitle());

		return v;
	}

	/**
	 * The row id is simply the position.
	 */
	public long getItemId(int i) {
		return i;
	}


	class ViewHolder
	{
		ImageView iv_head;
		TextView tv_title;
	}

}

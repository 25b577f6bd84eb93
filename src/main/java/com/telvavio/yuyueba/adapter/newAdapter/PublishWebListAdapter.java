/*
 * Lists WebUrlBean entries, reusing the webcam row layout: the page title goes in the name view
 * and the URL in the serial view. Rows are recycled through a ViewHolder held in the view's tag.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;

import java.util.List;

public class PublishWebListAdapter extends BaseAdapter {
	final  boolean tag =false;
	private   List<WebUrlBean> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private ListView mListView;

	public PublishWebListAdapter(Context   context, List<WebUrlBean> list, ListView c) {
		super();
		this.mList = list;
		this.mContext=context;
		this.inflater = LayoutInflater.from(mContext);
		this.mListView = c;
	}



	public int getCount() {

		return mList.size();
	}

	public Object getItem(int i) {
		return mList.get(i);
	}


	public View getView(int position, View convertView, final ViewGroup parent) {

		ViewHolder holder = null;
		View rowView = convertView;
		if (rowView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row root's own layout params are not applied.
			rowView = (inflater.inflate(R.layout.item_publish_my_webcams_view, null));
			holder.title = rowView.findViewById(R.id.tv_camera_name);
			holder.sn = rowView.findViewById(R.id.tv_camera_id);
			rowView.setTag(holder);
		} else {
			// A recycled row already holds its ViewHolder in its tag from the first inflation.
			holder = (ViewHolder) convertView.getTag();
		}


		//更改数据
		WebUrlBean webUrlBean  = mList.get(position);
		holder.title.setText(webUrlBean.getWebTitle());
		holder.sn.setText(webUrlBean.getWebUrl());
		// Prints each bound title to standard output, once per bind, including rebinds while
		// scrolling.
		System.out.println("集合内容名字"+webUrlBean.getWebTitle());



		return rowView;
	}

	public long getItemId(int i) {
		// The row id is simply the position.
		return i;
	}


	class ViewHolder
	{
		TextView title;
		TextView sn;
	}

}

/*
 * Shows a list of cameras, one row per CameraUrlBean, with the camera name in one text view and
 * its device serial in the other. Rows are recycled through a ViewHolder kept as the view's tag.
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
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;

import java.util.List;

public class PublishCameraListAdapter extends BaseAdapter {
	final  boolean tag =false;
	private   List<CameraUrlBean> mList;
	private Context mContext;
	private LayoutInflater inflater;
	private ListView mListView;

	public PublishCameraListAdapter(Context mContext, List<CameraUrlBean> mList, ListView mListView) {
		super();
		this.mList = mList;
		this.mContext=mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.mListView = mListView;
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
			// Inflated with no parent, so the layout root's own layout params are not applied and
			// the list supplies defaults.
			rowView = (inflater.inflate(R.layout.item_publish_my_webcams_view, null));
			holder.title = rowView.findViewById(R.id.tv_camera_name);
			holder.sn = rowView.findViewById(R.id.tv_camera_id);
			rowView.setTag(holder);
		} else {
			// A recycled row already holds its ViewHolder in its tag from the first inflation.
			holder = (ViewHolder) convertView.getTag();
		}
		// The name and serial are rewritten on every bind so recycled rows never keep old text.
		CameraUrlBean cameraNetUrl  = mList.get(position);
		holder.title.setText(cameraNetUrl.getWebcamName());
		holder.sn.setText(cameraNetUrl.getWebcamDevicesn());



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

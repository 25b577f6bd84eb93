/*
 * Lists location search results, each row showing a name with the current keyword highlighted in
 * red and an address below it. On each query a search screen calls setKeyword and setItems and
 * then refreshes the adapter, because the highlighting is computed only inside getView from
 * whatever keyword is set at that moment.
 */
package app.ui.selector;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LocationBean;

import app.util.TextHighlighter;

import java.util.List;

public class LocationAdapter extends BaseAdapter{
	public Context context;
	public List<LocationBean> items;
	/**
	 * Passed unchanged to TextHighlighter, and every row's name is highlighted against it each
	 * time the row is bound.
	 */
	public String keyword;

	public LocationAdapter(List<LocationBean> items, String keyword, Context context) {
		this.items = items;
		this.keyword = keyword;
		this.context = context;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setItems(List<LocationBean> items) {
		this.items = items;
	}

	/**
	 * A null list is shown as empty, so setItems(null) clears the list without failing.
	 */
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public LinearLayout layout;
		public TextView poiName;
		public TextView address;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_complete_list_item, null);
			holder = new ViewHolder();
			holder.layout = convertView.findViewById(R.id.llItemLayout);
			holder.poiName = convertView.findViewById(R.id.tvPoiName);
			holder.address = convertView.findViewById(R.id.tvAddress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title is the value of getAoiName; TextHighlighter.highlight receives it with the
		// color and keyword and returns the text set on the row.
		holder.poiName.setText(TextHighlighter.highlight(Color.parseColor("#FF4F54"),
				items.get(position).getAoiName(), keyword));

		holder.address.setText(items.get(position).getAddress());
		return convertView;
	}
}

/*
 * Works like ClassifyAdapter but for ClassifyChild entries, with its own row layout and a setItems
 * method that swaps in another list, such as the children of a newly chosen parent. Both setters
 * only replace state, so the caller must refresh the adapter for a change to appear.
 */
package app.ui.selector;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ClassifyChild;

import java.util.List;

public class ClassifyChildAdapter extends BaseAdapter {
	public Context context;
	public List<ClassifyChild> items;
	public int selectedId;
	public int columns;

	/**
	 * The argument order puts columns before selectedId, the reverse of ClassifyAdapter's
	 * constructor; both are ints, so swapped arguments still compile.
	 */
	public ClassifyChildAdapter(List<ClassifyChild> items, int columns, int selectedId, Context context) {
		this.items = items;
		this.columns = columns;
		this.selectedId = selectedId;
		this.context = context;
	}

	public void setItems(List<ClassifyChild> items) {
		this.items = items;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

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
		public TextView name;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_child_list_item, null);
			holder = new ViewHolder();
			holder.name = convertView.findViewById(R.id.tvClassifyName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Matching is by classify id, not by position; an id that matches no item leaves every row
		// gray.
		if (items.get(position).getClassifyId()== selectedId) {
			holder.name.setTextColor(Color.parseColor("#FF4F54"));
		} else {
			holder.name.setTextColor(Color.parseColor("#333333"));
		}

		holder.name.setText(items.get(position).getClassifyName());
		return convertView;
	}
}

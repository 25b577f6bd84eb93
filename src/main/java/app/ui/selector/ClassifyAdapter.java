/*
 * Shows a list of Classify entries as single text rows, coloring the row whose classify id equals
 * selectedId in the red highlight and every other row dark gray. Callers move the highlight by
 * calling setSelectedId and then refreshing the adapter, because the color is applied only when
 * getView runs.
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
import com.telvavio.yuyueba.app.model.Classify;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {
	public Context context;
	public List<Classify> items;
	public int selectedId;
	public int columns;

	public ClassifyAdapter(List<Classify> items, int selectedId, int columns, Context context) {
		this.items = items;
		this.selectedId = selectedId;
		this.columns = columns;
		this.context = context;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	/**
	 * A null list is shown as an empty list rather than failing.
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
		public TextView name;
	}

	/**
	 * Rows are recycled through the ViewHolder stored as the view's tag, so both branches set a
	 * text color; a recycled row would otherwise keep a previous row's highlight.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.classify_list_item, null);
			holder = new ViewHolder();
			holder.name = convertView.findViewById(R.id.tvClassifyName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(items.get(position).getClassifyId() == selectedId) {
			holder.name.setTextColor(Color.parseColor("#FF4F54"));
		} else {
			holder.name.setTextColor(Color.parseColor("#333333"));
		}

		holder.name.setText(items.get(position).getClassifyName());
		return convertView;
	}
}

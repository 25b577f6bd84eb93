/*
 * Adapter for a list of suggestion strings; each row shows its string passed through
 * TextHighlighter with the current keyword and a fixed grey. setItems and setKeyword only replace
 * fields, so the caller has to call notifyDataSetChanged before the list redraws.
 */
package app.ui.complete;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.TextHighlighter;

import java.util.List;

public class CompleteListAdapter extends BaseAdapter {
    public Context context;

    public List<String> items;

    public String keyword;

    public CompleteListAdapter(List<String> items, String keyword, Context context) {
        this.items = items;
        this.keyword = keyword;
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows store a ViewHolder in their tag and recycled rows reuse it, so findViewById
        // runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.complete_list_item, null);
            holder = new ViewHolder();
            holder.text = convertView.findViewById(R.id.tvComplete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text is rebound on every call, since a recycled row still holds another position's text.
        holder.text.setText(TextHighlighter.highlight(Color.parseColor("#9a9a9a"),items.get(position),keyword));

        return convertView;
    }

    public class ViewHolder {
        public TextView text;
    }
}

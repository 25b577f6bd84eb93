/*
 * Feeds a ListView from a list of Area results that is never null: the constructor and setData
 * both swap a null list for an empty one, so getCount returns zero instead of failing. setData
 * replaces the whole list and calls notifyDataSetChanged so the list redraws at once.
 */
package city.picker.ui.widget.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * The city picker's search results: one row per matching city.
 */
public class SearchAdapter extends BaseAdapter {

    public Context context;
    public List<Area> results;

    public SearchAdapter(Context context, List<Area> results) {
        this.context = context;
        this.results = results == null ? new ArrayList<Area>() : results;
    }

    public void setData(List<Area> results) {
        this.results = results == null ? new ArrayList<Area>() : results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Area getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_list, parent, false);
        }
        // Hidden on every bind, including reused rows, so a search result shows only the city name
        // from the shared city-list row layout.
        convertView.findViewById(R.id.tvLetter).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tvCityName)).setText(getItem(position).getCityName());
        return convertView;
    }
}

/*
 * Backs a ListView of location search results, showing each LocationBean's name and address. Rows
 * are reused through a ViewHolder kept in the row's tag. setPoiList can swap in a new result list
 * at any time and refreshes the view.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.LocationBean;

import java.util.List;

public class SearchDestinationAdapter extends BaseAdapter {

    List<LocationBean> poiList;

    private Context context;

    public SearchDestinationAdapter(List<LocationBean> list, Context context) {
        this.poiList=list;
        this.context=context;
    }

    /**
     * Keeps the given list itself. Passing null is allowed and shows zero rows, since getCount
     * checks for null.
     */
    public void setPoiList(List<LocationBean> poiList) {
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null-safe, unlike getItem and getView, which the ListView only calls for positions below
        // this count.
        return poiList != null ? poiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay tied to a location once setPoiList changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The layout is inflated and its
        // child views are cached in the tag, so later calls only rebind the text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_destination_item, null);
            holder = new ViewHolder();
            holder.addName = convertView.findViewById(R.id.destination_name);
            holder.addAddress = convertView.findViewById(R.id.destination_address);
            holder.checkImage = convertView.findViewById(R.id.add_checked_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
         LocationBean bean = poiList.get(position);
        holder.addName.setText(bean.getName());
        holder.addAddress.setText(bean.getAddress());
        
        return convertView;
    }

    class ViewHolder {
        TextView addName;
        TextView addAddress;
        ImageView checkImage;
    }
}

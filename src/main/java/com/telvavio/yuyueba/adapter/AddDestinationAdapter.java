/*
 * ListView adapter that lists LocationBean entries by name and address. It shows a check image
 * only on the row whose index equals selectItem. getView reuses recycled views through a
 * ViewHolder stored in the view's tag, and setPoiList swaps the backing list and asks the list to
 * redraw.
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

public class AddDestinationAdapter extends BaseAdapter{
    private Context context;
    private List<LocationBean>poiList;
    /**
     * Starts at 0, so the first row shows as checked until setSelectItem picks another index.
     */
    private int selectItem = 0;
    public AddDestinationAdapter(List<LocationBean> poiList, Context context){
        this.poiList = poiList;
        this.context = context;
    }

    public void setPoiList(List<LocationBean> poiList){
        this.poiList = poiList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return poiList != null ?poiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflated with a null parent, so the row root's XML layout parameters are not
            // resolved against the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.add_destination_item, null);
            holder = new ViewHolder();
            holder.addName = view.findViewById(R.id.destination_name);
            holder.addAddress = view.findViewById(R.id.destination_address);
            holder.checkImage = view.findViewById(R.id.add_checked_image);

            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }

        LocationBean bean = poiList.get(position);
        holder.addName.setText(bean.getName());
        holder.addAddress.setText(bean.getAddress());

        // Every bound row sets the check image's visibility either way, so a recycled view never
        // keeps a stale check mark.
        if (position == selectItem){
            holder.checkImage.setVisibility(View.VISIBLE);
        }else {
            holder.checkImage.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only stores the index and does not notify, so the check mark moves on the next redraw, for
     * example after setPoiList.
     */
    public void setSelectItem(int position){
        this.selectItem = position;

    }
     class ViewHolder{
        TextView addName;
        TextView addAddress;
        ImageView checkImage;
    }
}

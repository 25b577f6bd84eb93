/*
 * Supplies a list of strings as rows built from popup_report_item, setting each row's text and
 * showing the title view only on the first row. Rows are recycled: a newly inflated row gets a
 * ViewHolder stored in its tag, and a reused row gets its holder back from that tag.
 */
package com.telvavio.yuyueba.release.homepage.orderdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportPopupWindowAdapter extends BaseAdapter {

    private List<String> mGoodArray = new ArrayList<String>();
    private Context context;
    public ReportPopupWindowAdapter(Context context, List<String> goodArray) {
        this.context = context;
        this.mGoodArray = goodArray;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mGoodArray != null ? mGoodArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGoodArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;

        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.popup_report_item,null);
            holder = new ViewHolder();
            holder.tvItemContent = view.findViewById(R.id.tvItemContent);
            holder.tvTitle = view.findViewById(R.id.tvTitle);
            view.setTag(holder);
            // Scaling runs only when a row is first inflated; reused rows were already scaled at
            // that time.
            AutoUtils.autoSize(view);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // Visibility is set both ways because a reused row may come from position 0 with its title
        // still showing.
        if(position == 0){
            holder.tvTitle.setVisibility(View.VISIBLE);
        }else{
            holder.tvTitle.setVisibility(View.GONE);
        }
        holder.tvItemContent.setText(mGoodArray.get(position));
        return view;
    }

    class ViewHolder {
        TextView tvItemContent;
        TextView tvTitle;
    }
}

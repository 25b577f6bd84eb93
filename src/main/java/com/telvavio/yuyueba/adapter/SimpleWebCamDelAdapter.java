/*
 * Lists WebUrlBean entries by title and URL in a ListView, each with an icon that shows the
 * entry's is_check flag. Tapping a row's check area flips that flag in the shared list and swaps
 * the icon between the selected and default drawables. It then posts the bean on the default
 * EventBus, so subscribers receive it with its new flag. Nothing is removed, and the list keeps
 * its size.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleWebCamDelAdapter extends BaseAdapter {
    final boolean tag = false;
    private List<WebUrlBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    private ListView mListView;

    public SimpleWebCamDelAdapter(Context context, List<WebUrlBean> list,ListView listView) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);

        mListView=listView;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WebUrlBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Final so the click listener can change the icon on this same row holder.
        final ViewHolder viewHolder;
        View itemView;
        if (view == null) {
            viewHolder = new ViewHolder();

            // Inflated only when no recycled view is supplied. The holder is kept in the tag for
            // reuse.
            itemView = inflater.inflate(R.layout.item_my_offical_view, null);

            viewHolder.delete = itemView.findViewById(R.id.delete);
            viewHolder.title = itemView.findViewById(R.id.tv_camera_name);
            viewHolder.sn = itemView.findViewById(R.id.tv_camera_id);
            viewHolder.rl_check = itemView.findViewById(R.id.rl_check);
            itemView.setTag(viewHolder);

        } else {
            // 防止重复加载布局，引起内存溢出
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }
        final WebUrlBean itemBean = mList.get(position);
        viewHolder.title.setText(itemBean.getWebTitle());
        viewHolder.sn.setText(itemBean.getWebUrl());

        // The icon is set on every bind from the bean's flag, so a recycled row never keeps the
        // icon of the bean it showed before.
        if (mList.get(position).isIs_check()){
            viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_selected);
        }else{
            viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_default);
        }

        // Replaced on each bind and tied to this position. A checked bean becomes unchecked with
        // the default icon, and an unchecked bean becomes checked with the selected icon. Either
        // way the same bean is posted afterwards.
        viewHolder.rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).isIs_check()){
                    mList.get(position).setIs_check(false);
                    viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_default);
                }else{
                    mList.get(position).setIs_check(true);
                    viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_selected);
                }

                //EventBus 发一个WebUrlBean
                EventBus.getDefault().post(itemBean);

            }
        });


        return itemView;
    }


    class ViewHolder {
        ImageView delete;
        TextView title,sn;
        CheckBox is_check;
        RelativeLayout rl_check;
    }
}

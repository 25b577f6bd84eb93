/*
 * Shows the caller's NewCollectBean entries. Each bind sets the publish name and add time as text
 * and loads the picture with Glide. Rows are reused, but findViewById runs on every bind because
 * no holder is kept.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.NewCollectBean;

import java.util.List;

/**
 * The user's collected publishes: picture, name and when it was published.
 */
public class MyCollectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<NewCollectBean> mList;

    public MyCollectAdapter(Context context, List<NewCollectBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NewCollectBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_collect, parent, false);
        }
        NewCollectBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_collect_name)).setText(bean.getPublishName());
        ((TextView) convertView.findViewById(R.id.tv_collect_time)).setText(bean.getAddTime());
        // The bean holds a path relative to the image host, so the URL is the host constant
        // followed by that path. Loading into a reused ImageView replaces any Glide request still
        // pending for that view.
        Glide.with(mContext).load(UrlPath.IMAGE_HOST_NAME + bean.getImageUrl())
                .into((ImageView) convertView.findViewById(R.id.iv_collect_image));
        return convertView;
    }
}

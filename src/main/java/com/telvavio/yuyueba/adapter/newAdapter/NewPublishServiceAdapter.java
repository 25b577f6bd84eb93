/*
 * Shows services as rows with an image and a title, plus a delete button on each row when the
 * adapter is in edit mode. A delete tap changes nothing locally. Instead it posts a map on the
 * default EventBus that holds this adapter's name as a tag and the tapped row's position.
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
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.ui.customView.MyListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewPublishServiceAdapter extends BaseAdapter {

    private List<ServiceListBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    final boolean tag = false;
    /**
     * Fixed at construction, this flag decides for every row whether the delete button is shown
     * and wired.
     */
    boolean isEdit = false;
    private MyListView mListView;

    public NewPublishServiceAdapter(Context context, List<ServiceListBean> list, MyListView listView, boolean isEdit) {
        this.mList = list;
        this.mContext = context;
        this.mListView = listView;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row inflates the layout and stores its views in a ViewHolder tag, and a recycled
        // row reuses that holder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_my_publish_service_new, null);
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tvDelete = convertView.findViewById(R.id.tvDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(UrlPath.IMAGE_HOST_NAME + mList.get(position).getAppointmentImgUrl()).centerCrop().error(R.drawable.get_photo).into(holder.iv_head);
        holder.tv_title.setText(mList.get(position).getAppointmentTitle());

        // The listener is replaced on every bind, so a recycled view posts the position it now
        // shows, not the one it showed before.
        if (isEdit) {
            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Map<String, Object> map = new HashMap<String, Object>();
                    // The tag string lets Map subscribers tell this event apart from other maps.
                    // position is the index at bind time, e.g. 2 for the third row.
                    map.put("tag", "NewPublishServiceAdapter");
                    map.put("position", position);
                    EventBus.getDefault().post(map);
                }
            });
            holder.tvDelete.setVisibility(View.VISIBLE);
        }else {
            holder.tvDelete.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iv_head;
        TextView tv_title;
        TextView tvDelete;
    }
}

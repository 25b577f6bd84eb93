/*
 * Lists CameraUrlBean cameras by name and device serial and lets the user toggle a selection on
 * each one by tapping its rl_check area. The selection flag is stored on the bean itself, so it
 * survives view recycling and is read back on every bind to choose the selected or default icon.
 * Each toggle posts the bean to the default EventBus, so subscribers learn which camera changed
 * and read its new state from the flag.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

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
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewCameraAdapter extends BaseAdapter {
    private List<CameraUrlBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    final boolean tag = false;
    private ListView mListView;

    public NewCameraAdapter(Context context, List<CameraUrlBean> list, ListView listView) {
        this.mList = list;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CameraUrlBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A null parent means the layout's own root layout parameters are not applied; the
            // ListView assigns default parameters when the row is added.
            convertView = inflater.inflate(R.layout.item_my_camera_view, null);
            viewHolder.delete = convertView.findViewById(R.id.delete);
            viewHolder.title = convertView.findViewById(R.id.tv_camera_name);
            viewHolder.sn = convertView.findViewById(R.id.tv_camera_id);
            viewHolder.rl_check = convertView.findViewById(R.id.rl_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CameraUrlBean itemBean = mList.get(position);
        viewHolder.title.setText(itemBean.getWebcamName());
        viewHolder.sn.setText(itemBean.getWebcamDevicesn());
        // The icon is set in both branches because a recycled row may still show the previous
        // item's selection.
        if (mList.get(position).isIs_check()) {
            viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_selected);
        } else {
            viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_default);
        }
        viewHolder.rl_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips the bean's flag and updates this row's icon directly, without
                // notifyDataSetChanged; the next bind of the row reads the same flag.
                if (mList.get(position).isIs_check()) {
                    mList.get(position).setIs_check(false);
                    viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_default);
                } else {
                    mList.get(position).setIs_check(true);
                    viewHolder.delete.setBackgroundResource(R.drawable.icon_fabu_selected);
                }
                // The same bean object is posted after the flag changes, so a subscriber sees the
                // new value. For example, an unselected camera arrives with isIs_check() true.
                EventBus.getDefault().post(itemBean);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView delete;
        TextView title, sn;
        CheckBox is_check;
        RelativeLayout rl_check;
    }

}

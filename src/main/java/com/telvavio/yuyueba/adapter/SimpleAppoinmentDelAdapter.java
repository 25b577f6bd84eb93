/*
 * Lists appointments by title in a ListView, with a delete icon on each row. Tapping the icon
 * removes that appointment from the caller's list and posts the removed AppointmentBean on the
 * default EventBus. It then passes the ListView to CommonUtil.setListViewHeight and refreshes the
 * adapter. The list is changed in place, so the caller sees the deletion in its own list as well.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.AppointmentBean;
import com.telvavio.yuyueba.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleAppoinmentDelAdapter extends BaseAdapter {

    private List<AppointmentBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Held only to hand to CommonUtil.setListViewHeight after a deletion.
     */
    private ListView mListView;

    public SimpleAppoinmentDelAdapter(Context context, List<AppointmentBean> list,ListView listView) {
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
    public AppointmentBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        View itemView;

        if (view == null) {
            viewHolder = new ViewHolder();

            // Inflated only when no view is offered for reuse. The holder goes into the tag so
            // recycled rows skip findViewById.
            itemView = inflater.inflate(R.layout.item_my_contact_view, null);

            viewHolder.delete = itemView.findViewById(R.id.delete);
            viewHolder.title = itemView.findViewById(R.id.tv_item_contact);

            itemView.setTag(viewHolder);

        } else {
            // 防止重复加载布局，引起内存溢出
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }

        final AppointmentBean itemBean = mList.get(i);
        viewHolder.title.setText(itemBean.getAppointment_title());
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the first element equal to the bean captured at bind time, not whatever
                // now sits at index i. If the bean is already gone, the list is left unchanged.
                mList.remove(itemBean);
                //EventBus 发一个AppointmentBean
                EventBus.getDefault().post(itemBean);

                // Runs after the removal, so anything it reads from the adapter already reflects
                // the shorter list.
                CommonUtil.setListViewHeight(mListView);

                // Redraws the rows so titles and positions match the list after the deletion.
                notifyDataSetChanged();

            }
        });


        return itemView;
    }


    class ViewHolder {
        ImageView delete;
        TextView title;
    }
}

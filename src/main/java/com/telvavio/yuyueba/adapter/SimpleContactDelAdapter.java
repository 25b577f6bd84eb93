/*
 * Shows contact numbers in a ListView, each row with a delete icon. A tap on the icon deletes that
 * ContactsBean from the list shared with the caller and posts it on the default EventBus. The
 * ListView is then given to CommonUtil.setListViewHeight, and the adapter is refreshed. The
 * caller's list shrinks directly, since it is modified in place.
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
import com.telvavio.yuyueba.bean.ContactsBean;
import com.telvavio.yuyueba.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleContactDelAdapter extends BaseAdapter {

    private List<ContactsBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Kept only so a deletion can pass it to CommonUtil.setListViewHeight.
     */
    private ListView mListView;

    public SimpleContactDelAdapter(Context context, List<ContactsBean> list,ListView listView) {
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
    public ContactsBean getItem(int i) {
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

            // Inflation happens only when there is no recycled row. The holder is stored as the
            // tag so later rows reuse the found views.
            itemView = inflater.inflate(R.layout.item_my_contact_view, null);

            viewHolder.delete = itemView.findViewById(R.id.delete);
            viewHolder.title = itemView.findViewById(R.id.tv_item_contact);

            itemView.setTag(viewHolder);

        } else {
            // 防止重复加载布局，引起内存溢出
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }

        final ContactsBean itemBean = mList.get(i);
        viewHolder.title.setText(itemBean.getContact_num());
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the first element equal to the bean bound to this row, not the item
                // currently at index i. A bean that is no longer present leaves the list
                // unchanged.
                mList.remove(itemBean);
                //EventBus 发一个ContactsBean
                EventBus.getDefault().post(itemBean);

                // Called after removal, so whatever it reads from the adapter already sees one row
                // fewer.
                CommonUtil.setListViewHeight(mListView);

                // Refreshes the rows so each shows the number at its new position.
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

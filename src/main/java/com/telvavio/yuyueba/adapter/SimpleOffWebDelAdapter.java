/*
 * Lists saved web URLs in a ListView, each row with a delete icon. Tapping the icon removes that
 * OffWebUrlBean from the caller's list and posts it on the default EventBus. The ListView then
 * goes to CommonUtil.setListViewHeight, and the adapter redraws. Because the list is edited in
 * place, the caller's own list loses the entry too.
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
import com.telvavio.yuyueba.bean.OffWebUrlBean;
import com.telvavio.yuyueba.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleOffWebDelAdapter extends BaseAdapter {

    private List<OffWebUrlBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Used only as the argument to CommonUtil.setListViewHeight after a deletion.
     */
    private ListView mListView;

    public SimpleOffWebDelAdapter(Context context, List<OffWebUrlBean> list,ListView listView) {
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
    public OffWebUrlBean getItem(int i) {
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

            // Inflated only when getView has no recycled view. The tag keeps the holder so
            // findViewById runs once per row view.
            itemView = inflater.inflate(R.layout.item_my_contact_view, null);

            viewHolder.delete = itemView.findViewById(R.id.delete);
            viewHolder.title = itemView.findViewById(R.id.tv_item_contact);

            itemView.setTag(viewHolder);

        } else {
            // 防止重复加载布局，引起内存溢出
            viewHolder = (ViewHolder) view.getTag();
            itemView = view;
        }

        final OffWebUrlBean itemBean = mList.get(i);
        viewHolder.title.setText(itemBean.getWeb_url());

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the first element equal to the captured bean rather than the item now at
                // index i. If the bean was already removed, nothing changes.
                mList.remove(itemBean);

                //EventBus 发一个OffWebUrlBean
                EventBus.getDefault().post(itemBean);

                // Comes after the removal, so any measurement of the adapter's rows it makes
                // already sees the shorter list.
                CommonUtil.setListViewHeight(mListView);

                // Rebinds all rows so URLs line up with their new positions.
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

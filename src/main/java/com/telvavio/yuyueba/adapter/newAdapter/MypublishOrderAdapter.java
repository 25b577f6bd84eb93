/*
 * Renders one row per MyPublishOrderBean: the publisher's name above a nested MyListView of that
 * bean's order details. The nested list is backed by a NewPublishOrderItemAdapter built from the
 * details and the parent bean. Tapping a nested item opens a detail screen picked by that item's
 * order kind. Kind 1 opens YuYueDeatailActivty, kinds 2 and 3 open YuYueCarDeatailActivty with the
 * bean's address added, and any other kind opens nothing. Each launch passes the tapped detail and
 * the whole parent bean as Serializable extras, so both types must implement Serializable for the
 * casts to succeed.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.ui.activity.New.V2.YuYueCarDeatailActivty;
import com.telvavio.yuyueba.ui.activity.YuYueDeatailActivty;
import com.telvavio.yuyueba.ui.customView.MyListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MypublishOrderAdapter extends BaseAdapter{
    private List<MyPublishOrderBean> list;
    private Context mContext;
    private List<String> itemList = new ArrayList<>();
    /**
     * Keeps only the inner adapter created by the latest getView call; each row's MyListView holds
     * its own adapter through setAdapter.
     */
    private NewPublishOrderItemAdapter adapter;
    public MypublishOrderAdapter(List<MyPublishOrderBean> servicelist, Context mContext) {

        this.list=servicelist;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.adapter_mypublish_service, null);
            holder.tv_name=convertView.findViewById(R.id.tv_name);
            holder.lv=convertView.findViewById(R.id.lv);
            holder.ll_all=convertView.findViewById(R.id.ll_all);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        if(list!=null && !list.isEmpty()){
            if(list.get(position)!=null){
                holder.tv_name.setText(list.get(position).getPublishName());
            }
            // A new inner adapter is built on every bind, so a recycled row's nested list is
            // rebuilt for the bean now at this position.
            adapter = new NewPublishOrderItemAdapter(mContext,list.get(position).getOrderDetailList(),list.get(position));
            holder.lv.setAdapter(adapter);
            // position is captured from getView and i indexes the parent bean's order detail list,
            // the same list the inner adapter was built from; both lookups happen at click time.
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if(list.get(position).getOrderDetailList().get(i).getOrderKind()==1){
                        Intent intent=new Intent(mContext, YuYueDeatailActivty.class);
                        intent.putExtra("OrderDetailList",(Serializable)list.get(position).getOrderDetailList().get(i));
                        intent.putExtra("orderBean",(Serializable)list.get(position));
                        mContext.startActivity(intent);
                    }else if(list.get(position).getOrderDetailList().get(i).getOrderKind()==3){
                        Intent intent=new Intent(mContext,YuYueCarDeatailActivty.class);
                        intent.putExtra("OrderDetailList",(Serializable)list.get(position).getOrderDetailList().get(i));
                        intent.putExtra("orderBean",(Serializable)list.get(position));
                        // The address is sent as its own extra as well as inside the serialized
                        // orderBean.
                        intent.putExtra("address",list.get(position).getAddress());
                        mContext.startActivity(intent);
                    }else if(list.get(position).getOrderDetailList().get(i).getOrderKind()==2){
                        Intent intent=new Intent(mContext,YuYueCarDeatailActivty.class);
                        intent.putExtra("OrderDetailList",(Serializable)list.get(position).getOrderDetailList().get(i));
                        intent.putExtra("orderBean",(Serializable)list.get(position));
                        intent.putExtra("address",list.get(position).getAddress());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }
    class Holder{
        TextView tv_name;
        MyListView lv;
        LinearLayout ll_all;
    }
}

/*
 * Lists published entries, each row showing the publish name above a nested MyListView of that
 * entry's order details. Each time a row is bound, a new NewMyAppointmentItemAdapter is built from
 * the entry's detail list, publish id, address and name, plus the entry itself. Tapping a detail
 * opens a screen chosen by its order kind: kind 1 opens AppointmentDeatailActivty, kinds 2 and 3
 * open AppointmentCarDeatailActivty, and any other kind opens nothing. The started screen always
 * receives the same four extras: the tapped detail, the address, the publish id and the whole
 * entry. Both beans are cast to Serializable for the Intent.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.ui.activity.New.AppointmentDeatailActivty;
import com.telvavio.yuyueba.ui.activity.New.V2.AppointmentCarDeatailActivty;
import com.telvavio.yuyueba.ui.customView.MyListView;

import java.io.Serializable;
import java.util.List;

/**
 * 对于有多种订单类型的适配器(包含多种子条目)
 */
public class MyAppointmentAdapter extends BaseAdapter{

    private List<MyPublishOrderBean> list;
    private Context mContext;

    /**
     * Holds only the adapter made by the latest getView call. Each row's MyListView keeps its own
     * nested adapter, so this field does not belong to any particular row.
     */
    private NewMyAppointmentItemAdapter adapter;
    private ServiceDetailBean serviceDetailBean=new ServiceDetailBean();

    /**
     * The list is stored by reference without a check, so a null list makes getCount throw.
     */
    public MyAppointmentAdapter(List<MyPublishOrderBean> list,Context mContext){
        this.list=list;
        this.mContext=mContext;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        final Holder holder;
        // The inflated view and Holder are created only for a new row. A recycled row gets its
        // Holder back from the view's tag.
        if(convertView==null){
            holder=new Holder();
            view=View.inflate(mContext, R.layout.adapter_mypublish_service,null);
            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.lv = view.findViewById(R.id.lv);
            view.setTag(holder);
        }else{
            view=convertView;
            holder=(Holder)view.getTag();
        }
        // getView is only called for positions below getCount, so with a non-null list this check
        // holds whenever a row is drawn.
        if(list!=null&&!list.isEmpty()){
            holder.tv_name.setText(list.get(position).getPublishName());
            // A new nested adapter on every bind keeps a recycled row from showing another entry's
            // details, at the cost of rebuilding the inner list each time.
            adapter=new NewMyAppointmentItemAdapter(mContext, list.get(position).getOrderDetailList(),list.get(position).getPublishId(),list.get(position).getAddress(),list.get(position).getPublishName(),list.get(position));
            holder.lv.setAdapter(adapter);

            // The listener is replaced on each bind. `position` is the outer entry, and
            // `position1` is the tapped detail inside that entry's order list.
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    if(list.get(position).getOrderDetailList().get(position1).getOrderKind()==1){
                        Intent intent=new Intent(mContext, AppointmentDeatailActivty.class);
                        intent.putExtra("OrderDetailList",(Serializable)list.get(position).getOrderDetailList().get(position1));
                        intent.putExtra("address",list.get(position).getAddress());
                        intent.putExtra("publishId",list.get(position).getPublishId());
                        intent.putExtra("orderBean",(Serializable) list.get(position));
                        mContext.startActivity(intent);
                    }else if(list.get(position).getOrderDetailList().get(position1).getOrderKind()==3){
                        Intent intent=new Intent(mContext, AppointmentCarDeatailActivty.class);
                        intent.putExtra("OrderDetailList",(Serializable)list.get(position).getOrderDetailList().get(position1));
                        intent.putExtra("address",list.get(position).getAddress());
                        intent.putExtra("publishId",list.get(position).getPublishId());
                        intent.putExtra("orderBean",(Serializable) list.get(position));
                        mContext.startActivity(intent);
                    }else if(list.get(position).getOrderDetailList().get(position1).getOrderKind()==2){
                        Intent intent=new Intent(mContext, AppointmentCarDeatailActivty.class);
                        intent.putExtra("OrderDetailList",(Serializable)list.get(position).getOrderDetailList().get(position1));
                        intent.putExtra("address",list.get(position).getAddress());
                        intent.putExtra("publishId",list.get(position).getPublishId());
                        intent.putExtra("orderBean",(Serializable) list.get(position));
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        return view;
    }


    /**
     * Per-row view cache kept in the row view's tag.
     */
    class Holder{
        MyListView lv;
        TextView tv_name;
    }

}

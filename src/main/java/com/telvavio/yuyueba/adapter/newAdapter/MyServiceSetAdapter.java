/*
 * Lists published service groups, each shown as a name with a nested list of that group's
 * appointments. getView reuses row views through a Holder tag. For every row it builds a fresh
 * NewPublishServiceSetAdapter for the nested MyListView and sets an item click listener on it.
 * Tapping an appointment starts an activity chosen by its appointment type: type 1 opens the
 * service detail screen and type 3 opens the car service management screen.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.MyPublishServiceBean;
import com.telvavio.yuyueba.ui.activity.New.MyServiceDetailActivity;
import com.telvavio.yuyueba.ui.activity.New.V2.AllCarServiceManageActivity;
import com.telvavio.yuyueba.ui.customView.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MyServiceSetAdapter  extends BaseAdapter {
    private List<MyPublishServiceBean> list;
    private Context mContext;

    public MyServiceSetAdapter(List<MyPublishServiceBean> list, Context mContext) {
        this.list = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A new row inflates the layout and caches its three views in a Holder tag; a recycled row
        // reads them back from the tag.
        if(convertView==null){
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.adapter_myservice_set, null);
            holder.tv_name = convertView
                    .findViewById(R.id.tv_name);
            holder.lv = convertView.findViewById(R.id.lv);
            holder.vLine = convertView.findViewById(R.id.vLine);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        // The separator line is hidden on the first row only, so the lines fall between groups.
        // Both branches set visibility because recycled views keep their old state.
        if(position==0){
            holder.vLine.setVisibility(View.GONE);
        }else{
            holder.vLine.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(list.get(position).getPublishName());
        // A new nested adapter is built on every getView call, and the adapter field keeps only
        // the last one created.
        adapter = new NewPublishServiceSetAdapter(mContext,list.get(position).getAppointments());
        holder.lv.setAdapter(adapter);
        holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the group row and position1 is the appointment inside it; both index
                // into the same list given to the adapter.
                if(list.get(position).getAppointments().get(position1).getAppointmentType()==1)
                {
                    Intent setDetailIntent=new Intent(mContext, MyServiceDetailActivity.class);
                    // Each extra is joined to an empty string, so the detail screen receives all
                    // four values as Strings.
                    setDetailIntent.putExtra("serviceId",""+list.get(position).getAppointments().get(position1).getAppointmentId());
                    setDetailIntent.putExtra("imageurl",""+list.get(position).getAppointments().get(position1).getAppointmentImgUrl());
                    setDetailIntent.putExtra("title",""+list.get(position).getAppointments().get(position1).getAppointmentTitle());
                    setDetailIntent.putExtra("detail",""+list.get(position).getAppointments().get(position1).getAppointmentDetail());
                    mContext.startActivity(setDetailIntent);
                }else if(list.get(position).getAppointments().get(position1).getAppointmentType()==3)//车辆服务
                {
                    // Type 3 passes serviceId with the appointment id's own type, unlike the
                    // string extra used for type 1. Types other than 1 and 3 do nothing on click.
                    Intent setDetailIntent=new Intent(mContext, AllCarServiceManageActivity.class);
                    Log.e("tag","getAppointmentId"+list.get(position).getAppointments().get(position1).getAppointmentId());
                    setDetailIntent.putExtra("serviceId",list.get(position).getAppointments().get(position1).getAppointmentId());
                    mContext.startActivity(setDetailIntent);
                }

            }
        });

        return convertView;
    }
    private List<String> itemList = new ArrayList<>();

    class Holder {
        TextView tv_name;
        MyListView lv;
        View vLine;
    }private NewPublishServiceSetAdapter adapter;

}

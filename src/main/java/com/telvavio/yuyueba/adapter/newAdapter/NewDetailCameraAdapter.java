/*
 * Lists the webcams of a NewPublishDetaillBean by name. Tapping a row's rl_telephone area starts
 * ActivityGuideDeviceSNLogin, passing that webcam's device serial as "devSN" and its password as
 * "passWord".
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;
import com.example.funsdkdemo.ActivityGuideDeviceSNLogin;

import java.util.ArrayList;
import java.util.List;

public class NewDetailCameraAdapter extends BaseAdapter {
    /**
     * The empty ArrayList is replaced by the constructor with the caller's list. The adapter holds
     * that same list object, so the caller's later edits show up after a notify.
     */
    private List<NewPublishDetaillBean.Webcams> list = new ArrayList<>();
    private Context mContext;

    public NewDetailCameraAdapter(Context mContext, List<NewPublishDetaillBean.Webcams> topBanner) {
        this.mContext = mContext;
        this.list = topBanner;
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
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.adapter_detail_camera, null);
            holder.tv_contacts_title = convertView.findViewById(R.id.tv_contacts_title);
            holder.rl_telephone = convertView.findViewById(R.id.rl_telephone);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv_contacts_title.setText(list.get(position).getWebcamName());
        // position is captured per bind, and the serial and password are read from the list when
        // the tap happens, not when the row is drawn.
        holder.rl_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityGuideDeviceSNLogin.class);
                intent.putExtra("devSN", list.get(position).getWebcamDevicesn());
                intent.putExtra("passWord", list.get(position).getWebcamPassword());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class Holder {
        TextView tv_contacts_title, tv_telephone;
        RelativeLayout rl_telephone;
    }


}

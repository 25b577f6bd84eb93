/*
 * Lists the website entries of a publish detail, one row per entry showing its title. Tapping a
 * row opens the in-app web view activity with that entry's URL and a fixed page title.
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
import com.telvavio.yuyueba.ui.activity.New.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class NewDetailWecamsAdapter extends BaseAdapter{
    private Context mContext;
 private List<NewPublishDetaillBean.Webs> list = new ArrayList<>();

    /**
     * The caller's list is stored as given, so getCount reflects its current size.
     */
    public NewDetailWecamsAdapter(Context context, List<NewPublishDetaillBean.Webs> list) {
        mContext=context;
        this.list=list;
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
        Holder holder =null;
        if(convertView==null){
            holder =new Holder();
            convertView=View.inflate(mContext, R.layout.adapter_detail_wecams,null);
            holder.tv_contacts_title = convertView.findViewById(R.id.tv_contacts_title);//官网标题
            holder.rl_telephone = convertView.findViewById(R.id.rl_telephone);
            // Child views are looked up once per inflated row and found again through the tag when
            // the row is recycled.
            convertView.setTag(holder);
        }else{
            holder=(Holder)convertView.getTag();
        }
        holder.tv_contacts_title.setText(list.get(position).getWebTitle());
        // The listener is bound on each getView call, so a recycled row opens the URL at its
        // current position.
        holder.rl_telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("webUrl",list.get(position).getWebUrl());
                // The page title is the same fixed text for every row, not the entry's own web
                // title.
                intent.putExtra("title","官网");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class Holder{
        RelativeLayout rl_telephone;
        TextView tv_contacts_title,tv_telephone;

    }
}

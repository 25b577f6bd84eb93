/*
 * Binds a list of published appointments into rows that show an image, a title, an on/off switch,
 * a delete action and an in-use/total progress bar. Tapping a row flips the switch icon and the
 * row's local flag at once, then sends a GET to open or close that appointment by id through
 * OkHttp. Tapping delete leaves the list alone and posts an EventBus map with the event name, id
 * and position, so removal depends on a subscriber. The service_isOpen field is shared by all
 * getView calls: each call resets it to true and then sets it from the item's status before
 * copying it into the row's holder.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.MyPublishServiceBean;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Rows come from the caller's list reference, so getCount and getItem reflect that list's current
 * contents whenever the adapter is asked again.
 */
public class NewPublishServiceSetAdapter extends BaseAdapter {

    private Context context;
    private List<MyPublishServiceBean.Appointments> list;

    public NewPublishServiceSetAdapter(Context context, List<MyPublishServiceBean.Appointments> list){
        this.context = context;
        this.list = list;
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
        // The id is just the position, so it shifts when items before it are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // The reset means a status other than 1 or 2 (for example 0) ends up as open in
        // holder.isOpen, and neither branch below changes the icon for it.
        service_isOpen = true;
        if (convertView == null){
            holder = new Holder();
            convertView = View.inflate(context, R.layout.adapter_service_set_item,null);

            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.iv_set = convertView.findViewById(R.id.iv_set);
            holder.tv_service_name = convertView.findViewById(R.id.tv_service_name);
            holder.tvDelete = convertView.findViewById(R.id.tvDelete);
            holder.ll_reserve = convertView.findViewById(R.id.ll_reserve);
            holder.pbProgressBar = convertView.findViewById(R.id.pbProgressBar);
            holder.tvCount = convertView.findViewById(R.id.tvCount);
            // Storing the holder as the tag lets recycled views skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
            // Auto-layout scaling runs once, when the row is first inflated; recycled rows keep
            // the sizes they already have.
            AutoUtils.auto(convertView);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The URL is the image host prefix joined to the item's relative image path, and the same
        // drawable shows while loading and on error.
        Glide.with(context).load(UrlPath.IMAGE_HOST_NAME + list.get(position).getAppointmentImgUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iv_head);
        holder.tv_service_name.setText(list.get(position).getAppointmentTitle());

        //设置服务开关
        if (list.get(position).getAppointmentStatus() == 1) {//开
            service_isOpen = true;
            holder.iv_set.setBackgroundResource(R.drawable.icon_message_on);//开
        } else if (list.get(position).getAppointmentStatus() == 2) {//关
            service_isOpen = false;
            holder.iv_set.setBackgroundResource(R.drawable.icon_message_off);
        }
        // The flag is copied from the item's status on every bind, so a recycled view does not
        // carry the previous row's switch state into the click handler.
        holder.isOpen = service_isOpen;
        // The listener is created again on each bind so that it captures this position and holder.
        // A click changes only the holder flag and icon, not the item's stored status, so a later
        // rebind draws the icon from the status again.
        holder.ll_reserve.setOnClickListener(new View.OnClickListener() {//布局点击
            @Override
            public void onClick(View v) {
                if (holder.isOpen){//如果服务开启
                    holder.isOpen = false;
                    holder.iv_set.setBackgroundResource(R.drawable.icon_message_off);
                    closeService(list.get(position).getAppointmentId() + "");
                } else {//返回来是关的，点击后需要开
                    holder.isOpen = true;
                    holder.iv_set.setBackgroundResource(R.drawable.icon_message_on);
                    openService(list.get(position).getAppointmentId() + "");
                }
            }
        });
        // Delete only announces the request; the subscriber gets the event key "deleteServiceData"
        // plus the id and position as strings, and must update the list itself.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("tag","OnClickListener");
                Map map = new HashMap();
                map.put("event", "deleteServiceData");
                map.put("id", String.valueOf(list.get(position).getAppointmentId()));
                map.put("position", String.valueOf(position));
                EventBus.getDefault().post(map);
            }
        });

        //设置数量进度条
        holder.tvCount.setText(list.get(position).getInuseCount()+"/"+list.get(position).getTotalCount());
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, inuseCount 3 and totalCount 10 show "3/10" and a bar 30% full.
        holder.pbProgressBar.setMax(list.get(position).getTotalCount());
        holder.pbProgressBar.setProgress(list.get(position).getInuseCount());
        return convertView;
    }

    //服务开关状态
    private boolean service_isOpen = true;

    /**
     * Caches one row's child views; isOpen is the switch state that the icon mirrors and that the
     * row click flips.
     */
    class Holder {
        RoundImageView4 iv_head;
        TextView tv_service_name ; //服务名称
        TextView tv_service_content ;  //服务内容
        ImageView iv_set;
        AutoLinearLayout ll_reserve;
        RelativeLayout rl_content;
        TextView tvDelete;
        TextView tvCount;
        ProgressBar pbProgressBar;
        boolean isOpen = true;
    }

    /**
     * Sends GET OPEN_SERVICE?appointmentId=id with a new client per call. enqueue already runs the
     * request asynchronously, so the thread only builds and enqueues it, and the callbacks run on
     * OkHttp's threads, not the UI thread. A failure is ignored and the UI switch is not reverted.
     * The body is parsed as JSON and logged, and any parse error is caught and printed.
     */
    private void openService(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.OPEN_SERVICE + "?appointmentId=" + id)
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("开启服务"+object);
                            if (object.has("status")){
                                if (object.getString("status").equals("200")){

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }).start();
    }

    /**
     * Same flow as openService but against CLOSE_SERVICE. The switch has already been drawn as off
     * before this request is sent, whatever the server later answers.
     */
    private void closeService(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.CLOSE_SERVICE + "?appointmentId=" + id)
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("关闭服务"+object);
                            if (object.has("status")){
                                if (object.getString("status").equals("200")){

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }
        }).start();
    }

}

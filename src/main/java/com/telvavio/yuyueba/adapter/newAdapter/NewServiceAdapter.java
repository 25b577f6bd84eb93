/*
 * Shows the user's services in one of two modes chosen when the adapter is built. In view mode
 * (type 1), a tap opens the editor activity picked by appointmentType, and a long press opens a
 * confirm popup for deletion. Any other type value gives selection mode, where a tap toggles the
 * item's is_check flag and posts the item through EventBus. Deletion is optimistic: confirming
 * removes the item and refreshes at once, then deleteService posts the id to the server. On
 * network failure, a non-200 status or unparsable JSON, restoreService puts the item back on the
 * main thread.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.release.countmodel.EditCountServiceActivity;
import com.telvavio.yuyueba.release.timemodel.EditTimeServiceActivity;
import com.telvavio.yuyueba.ui.activity.New.V2.EditCarServiceActivity;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewServiceAdapter extends BaseAdapter{

    private List<ServiceListBean> mList;
    private LayoutInflater inflater;
    private Context mContext;
    final boolean tag = false;
    /**
     * Only the value 1 gives view mode; every other value falls into the selection branch in
     * getView.
     */
    private int type = 1;  ///1是查看模式  2是删除模式

    //1是查看模式  2是删除模式
    public NewServiceAdapter(Context mContext,List<ServiceListBean> mList , int type) {
        this.mList = mList;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ServiceListBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if(convertView == null)
        {
            holder = new ViewHolder();
            // Inflated with no parent, so the row layout's own root layout params are not applied
            // here.
            convertView = inflater.inflate(R.layout.item_my_service_view, null);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.rl_check=convertView.findViewById(R.id.rl_check);
            holder.iv_head=convertView.findViewById(R.id.iv_head);
            holder.tvCount=convertView.findViewById(R.id.tvCount);
            holder.llProgressLayout=convertView.findViewById(R.id.llProgressLayout);
            convertView.setTag(holder);
            // Sizes are scaled once at inflation; recycled rows are not scaled again.
            AutoUtils.autoSize(convertView);
        }else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The bean and the final position are captured by the listeners created below, so each
        // listener acts on the row as it was bound.
        final ServiceListBean itemBean = mList.get(position);
        Glide.with(mContext).load(UrlPath.IMAGE_HOST_NAME + itemBean.getAppointmentImgUrl()).centerCrop().error(R.drawable.get_photo).into(holder.iv_head);
        holder.title.setText(itemBean.getAppointmentTitle());
        // The selection icon is redrawn from the item's flag on every bind, so a recycled view
        // never shows another row's selection; in view mode the icon is hidden anyway.
        if(mList.get(position).isIs_check()){
            holder.delete.setBackgroundResource(R.drawable.icon_list_choose_selected);
        }else{
            holder.delete.setBackgroundResource(R.drawable.icon_list_choose_default);
        }

        if (type == 1) { //1是查看模式
            holder.delete.setVisibility(View.GONE);
            holder.rl_check.setOnLongClickListener(new View.OnLongClickListener() { //设置长按事件，弹出删除确认框
                @Override
                public boolean onLongClick(View v) {
                    showIsDeletePopwin(itemBean,position);
                    //消费长按事件，避免同时触发点击事件进入编辑页面
                    return true;
                }
            });
            holder.rl_check.setOnClickListener(new View.OnClickListener() {//设置点击事件跳转到编辑服务页面

                @Override
                public void onClick(View v) {
                    // Each service type gets its own editor and extras: time-limited (1) also
                    // passes start time and duration, count (2) passes the total count, and
                    // carpool (3) passes only id, image and title. Any other type does nothing on
                    // tap.
                    if (mList.get(position).getAppointmentType() == 1) { //1限时服务
                        Intent intent = new Intent(mContext, EditTimeServiceActivity.class);
                        intent.putExtra("serviceId", mList.get(position).getAppointmentId());
                        intent.putExtra("imgUrl", mList.get(position).getAppointmentImgUrl());
                        intent.putExtra("title", mList.get(position).getAppointmentTitle());
                        intent.putExtra("startTime", mList.get(position).getTimeStart());
                        intent.putExtra("timeDuration", mList.get(position).getTimeDuration());
                        mContext.startActivity(intent);
                    } else if (mList.get(position).getAppointmentType() == 3) { //3拼车服务
                        //进入拼车编辑页面
                        Log.e("tag","mList.get(i)" + mList.get(position).toString());
                        Intent intent = new Intent(mContext, EditCarServiceActivity.class);
                        intent.putExtra("serviceId", mList.get(position).getAppointmentId());
                        intent.putExtra("imgUrl", mList.get(position).getAppointmentImgUrl());
                        intent.putExtra("title", mList.get(position).getAppointmentTitle());
                        mContext.startActivity(intent);
                    } else if (mList.get(position).getAppointmentType() == 2) { //2次数服务
                        //进入次数编辑页面
                        Log.e("tag","mList.get(i)" + mList.get(position).toString());
                        Intent intent = new Intent(mContext, EditCountServiceActivity.class);
                        intent.putExtra("serviceId", mList.get(position).getAppointmentId());
                        intent.putExtra("imgUrl", mList.get(position).getAppointmentImgUrl());
                        intent.putExtra("title", mList.get(position).getAppointmentTitle());
                        intent.putExtra("count", mList.get(position).getTotalCount());
                        mContext.startActivity(intent);
                    }
                }
            });
        }else {//选择模式
            // The tap flips the item's flag and the icon directly without notifyDataSetChanged,
            // then posts the bean so a subscriber can react to the new selection state.
            holder.delete.setVisibility(View.VISIBLE);
            holder.rl_check.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (mList.get(position).isIs_check()){
                        mList.get(position).setIs_check(false);
                        holder.delete.setBackgroundResource(R.drawable.icon_list_choose_default);
                    }else{
                        mList.get(position).setIs_check(true);
                        holder.delete.setBackgroundResource(R.drawable.icon_list_choose_selected);
                    }
                    EventBus.getDefault().post(itemBean);
                }
            });
        }
        // The used part of the counter is always the literal 0, so a total of 5 shows "0/5".
        holder.tvCount.setText(0+"/"+mList.get(position).getTotalCount());
        return convertView;
    }

    //删除该项服务,参数为服务id与位置
    private void deleteService(final String appointmentId,final ServiceListBean bean,final int position) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("appointmentId", appointmentId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_SERVICE)
                        .post(formBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        restoreService(bean, position);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("删除服务返回"+object);
                            if (object.has("status")){
                                if (object.getString("status").equals("200")){
                                    // Only a "status" field equal to "200" counts as success and
                                    // skips the restore; a missing field or any other value falls
                                    // through to restoreService.
                                    return;
                                }
                            }
                            restoreService(bean, position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Only JSONException is caught here; an unparsable body restores the
                            // item just as a rejected status does.
                            restoreService(bean, position);
                        }

                    }
                });

            }
        }).start();
    }

    private void restoreService(final ServiceListBean bean, final int position) {
        // Posting to the main looper keeps the list change and notifyDataSetChanged on the UI
        // thread that the adapter uses.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The index is clamped so reinsertion cannot go past the end. For example, an item
                // removed from index 4 when the list has since shrunk to 3 goes back at index 3,
                // the end; if the list still has 4 or more items it goes back at index 4.
                mList.add(Math.min(position, mList.size()), bean);
                notifyDataSetChanged();
            }
        });
    }

    //是否删除弹框
    private void showIsDeletePopwin(final ServiceListBean itemBean, final int position) {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_delete_cache, null, false);
            // A focusable, full-screen popup anchored on the activity's decor view. If mContext is
            // not an Activity, the cast throws, the catch prints the error, and no popup is shown.
            final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popwin.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            TextView cancelView = view.findViewById(R.id.tv_canel);
            TextView saveView = view.findViewById(R.id.tv_save);
            TextView numView =view.findViewById(R.id.tv_num);
            TextView tvText = view.findViewById(R.id.tv_text);
            tvText.setText("确定删除该服务吗？");
            numView.setText("");
            cancelView.setText("取消");
            saveView.setText("确定删除");
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popwin.dismiss();
                }
            });
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is started before the local removal, but the removal runs on the
                    // UI thread first, because any restore is posted back to that same thread and
                    // runs later. The removal uses the position captured at bind time.
                    popwin.dismiss();
                    deleteService(itemBean.getAppointmentId() + "",itemBean,position);
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's child views. rl_check receives the click and long-press handlers, and
     * delete is the selection icon shown only in selection mode.
     */
    class ViewHolder {
        RoundImageView4 iv_head;
        TextView title;    //名称
        TextView tv_content; //内容
        ImageView delete;
        AutoRelativeLayout rl_check;
        TextView tvCount;
        AutoLinearLayout llProgressLayout;
    }
}

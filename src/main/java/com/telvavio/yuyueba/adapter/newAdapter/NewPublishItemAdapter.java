/*
 * Lists the user's own publish entries and offers actions that depend on each entry's status code.
 * getView shows the thumbnail, name, time and status text, then reveals only the buttons for that
 * status: 1 (showing) gets delete, share, edit and pause; 2 (paused) gets delete, reshow and edit;
 * any other value gets recover. Status changes go through updateStatus, which posts the new code
 * to the server and, on a "200" reply, broadcasts an UpdateEvent on EventBus so subscribers can
 * reload. The list itself is never changed here. Delete first asks for confirmation in a popup and
 * then sends code 3.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.ui.activity.New.NewEditPublishActivity;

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

public class NewPublishItemAdapter extends BaseAdapter{
    /**
     * Held by reference; getView reads it on every bind and on every click, so the owner must call
     * notifyDataSetChanged after changing its contents.
     */
    private List<NewHomeItemBean> list;
    private Context context;

    public NewPublishItemAdapter(Context context, List<NewHomeItemBean> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView==null) {
            holder = new Holder();
            convertView=View.inflate(context, R.layout.adapter_publish_item, null);

            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_service_name = convertView.findViewById(R.id.tv_service_name);
            holder.ll_reserve = convertView.findViewById(R.id.ll_reserve);
            holder.ll_time = convertView.findViewById(R.id.ll_time);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.tv_time = convertView.findViewById(R.id.tv_time);

            holder.ll_share = convertView.findViewById(R.id.ll_share);
            holder.ll_edit = convertView.findViewById(R.id.ll_edit);
            holder.ll_recover = convertView.findViewById(R.id.ll_recover);
            holder.ll_reshow = convertView.findViewById(R.id.ll_reshow);
            holder.ll_down = convertView.findViewById(R.id.ll_down);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        //先隐藏所有操作按钮，再按状态显示
        holder.ll_time.setVisibility(View.GONE);
        holder.ll_share.setVisibility(View.GONE);
        holder.ll_edit.setVisibility(View.GONE);
        holder.ll_recover.setVisibility(View.GONE);
        holder.ll_reshow.setVisibility(View.GONE);
        holder.ll_down.setVisibility(View.GONE);
        // The image path is always prefixed with UrlPath.IMAGE_HOST_NAME, with no check for a full
        // URL.
        Glide.with(context)
                .load(UrlPath.IMAGE_HOST_NAME + list.get(position).getImageUrl()).placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iv_head);

        holder.tv_service_name.setText(list.get(position).getPublishName());
        holder.tv_time.setText(list.get(position).getAddTime());

        // Status 3, sent by the delete popup, lands in the else branch, so a deleted entry shows
        // only the recover button, which sends status 1 again.
        if (list.get(position).getStatus()==1) {
            holder.tv_status.setText("显示中");
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.ll_share.setVisibility(View.VISIBLE);
            holder.ll_edit.setVisibility(View.VISIBLE);
            holder.ll_down.setVisibility(View.VISIBLE);
        }else if (list.get(position).getStatus()==2) {
            holder.tv_status.setText("暂停服务");
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.ll_reshow.setVisibility(View.VISIBLE);
            holder.ll_edit.setVisibility(View.VISIBLE);
        }else{
            holder.ll_recover.setVisibility(View.VISIBLE);
            holder.tv_status.setText("已删除");
        }

            // The ll_time button opens the delete confirmation instead of changing status
            // directly.
            holder.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIsOpenPopwin(position);
            }
        });

        // Reshow and recover both send status 1; pause (ll_down) sends 2.
        holder.ll_reshow.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                updateStatus(""+list.get(position).getPublishId(),"1");
        }
    });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare(list.get(position));
            }
        });
        holder.ll_recover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(""+list.get(position).getPublishId(),"1");
            }
        });
        // Edit only passes the publish id, as a string extra named "publishId", to
        // NewEditPublishActivity.
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, NewEditPublishActivity.class);
                intent.putExtra("publishId", "" + list.get(position).getPublishId());
                context.startActivity(intent);

            }
        });
        holder.ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(""+list.get(position).getPublishId(),"2");
            }
        });
        return convertView;
    }
    class Holder{
        ImageView iv_head;
        TextView tv_service_name,tv_status,tv_time;
        LinearLayout ll_reserve,ll_time,ll_share,ll_edit,ll_recover,ll_reshow,ll_down;
    }
    /**
     * Builds a one-key share whose title link and target link both carry the entry's publish id,
     * with the entry name as the text.
     */
    private void showShare(NewHomeItemBean newHomeItemBean) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("预约吧");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://www.share-host.example/web/mobile.html#/?publish_id="+newHomeItemBean.getPublishId());
        // text是分享文本
        oks.setText(newHomeItemBean.getPublishName());

        // The share image uses the same host-prefixed path as the thumbnail in getView.
        oks.setImageUrl(UrlPath.IMAGE_HOST_NAME+newHomeItemBean.getImageUrl());
        // url是分享链接
        oks.setUrl("https://www.share-host.example/web/mobile.html#/?publish_id="+newHomeItemBean.getPublishId());

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * The background thread only builds and enqueues the request; enqueue runs the call
     * asynchronously and delivers the callback off the main thread, so the callback must not touch
     * views.
     */
    private void updateStatus(String publishId, String publishStatus) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("publishId",publishId)
                        .add("publishStatus",publishStatus)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.UPDATA_PUBLISH_STATUS)
                        .post(body)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read once as a string; an unparseable body raises
                            // JSONException, which is only logged, and any status other than "200"
                            // is ignored.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("修改发布状态返回"+jsonObject);
                            if (jsonObject.has("status")) {
                                if (jsonObject.getString("status").equals("200")) {
                                    // The adapter's own list is left unchanged; only subscribers
                                    // of UpdateEvent learn of the new status.
                                    EventBus.getDefault().post(new UpdateEvent("refrush"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows a full-screen, focusable confirmation popup over the Activity's decor view. context
     * must be an Activity, or the cast throws and the outer catch only prints the trace, so
     * nothing appears.
     */
    private void showIsOpenPopwin(final int position) {
        try {
            View popwindView = LayoutInflater.from(context).inflate(R.layout.popwin_delete_cache,null,false);
            final PopupWindow popwin = new PopupWindow(popwindView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
            popwin.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER,0,0);
            TextView tv_canel = popwindView.findViewById(R.id.tv_canel);
            TextView tv_save = popwindView.findViewById(R.id.tv_save);
            TextView tv_num = popwindView.findViewById(R.id.tv_num);
            TextView tv_text = popwindView.findViewById(R.id.tv_text);

            // The popwin_delete_cache layout has all four of its texts overwritten with the delete
            // wording.
            tv_text.setText("确定删除该发布信息吗？");
            tv_num.setText("删除后，系统将清除该条发布的内容");
            tv_canel.setText("再考虑一下");
            tv_save.setText("确定删除");
            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popwin.dismiss();
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then sends status 3 for the position captured when ll_time
                    // was bound, read from list at this moment.
                    popwin.dismiss();
                    try {
                        updateStatus(""+list.get(position).getPublishId(),"3");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

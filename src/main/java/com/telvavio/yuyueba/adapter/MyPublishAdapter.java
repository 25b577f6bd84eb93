/*
 * Lists MyPublishBean entries, each with an image, a status text and a toggle button, and sends
 * status changes to a server. Binding chooses the label pair from the bean's status. A tap on the
 * button works out the new status from the current button label, then posts publish_id and status
 * with OkHttp. When the reply holds status "200", message 19 carries the tapped holder to a
 * main-thread Handler, which flips that row's labels. The fields holder and strStatus are shared
 * by every row and overwritten by each bind and tap, so getPublishStatus copies them before its
 * thread starts.
 */
package com.telvavio.yuyueba.adapter;

import app.api.ApiUrls;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.MyPublishBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This holds the status value a toggle would send; it is set on every bind and tap and flipped
     * by the handler.
     */
    private String strStatus;
    List<MyPublishBean> myPublishBeanList = new ArrayList<>();
    Context context;
    OnRvItemClickListener onRvItemClickListener;

    /**
     * Holds the holder of the last row bound or tapped; getPublishStatus reads it to know which
     * row to update.
     */
    RecyclerView.ViewHolder holder;

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    /**
     * Built without a Looper, this Handler binds to the thread that constructs the adapter, which
     * must be the main thread for the view changes below to be allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 19 is acted on; message 18 from a network failure falls through and
            // leaves the labels unchanged.
            if (msg.what == 19) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) msg.obj;
                // The current button label decides the flip: "开启" (start) becomes "暂停" (pause)
                // with status "进行中" (running), and any other label becomes "开启" with "已停用".
                if (((ViewHolder) holder).btnStatus.getText().toString().equals("开启")) {
                    ((ViewHolder) holder).btnStatus.setText("暂停");
                    ((ViewHolder) holder).status.setText("进行中");
                    Log.e("MyPublishAdapter","进来停止按钮");
                } else {
                    ((ViewHolder) holder).btnStatus.setText("开启");
                    ((ViewHolder) holder).status.setText("已停用");
                    Log.e("MyPublishAdapter","进来开启按钮");
                }

                // strStatus is never null here, because a bind sets it to "0" or "1" before any
                // button can be tapped.
                if (strStatus.equals("0")) {
                    strStatus = "1";
                } else {
                    strStatus = "0";
                }
            }

            return false;
        }
    });

    public MyPublishAdapter(Context context, List<MyPublishBean> myPublishBeanList) {
        this.context = context;
        this.myPublishBeanList = myPublishBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The shared field now points at this row until the next bind or tap.
        this.holder = holder;

        final MyPublishBean bean = myPublishBeanList.get(position);
        strStatus = bean.getStatus();
        // Status "0" shows as running with a pause button, and strStatus becomes "1", the value a
        // tap would send; any other value, including "1", shows as stopped. A null status would
        // throw here.
        if (bean.getStatus().equals("0")) {
            strStatus = "1";
            ((ViewHolder) holder).status.setText("进行中");
            ((ViewHolder) holder).btnStatus.setText("暂停");
        } else {
            strStatus = "0";

            ((ViewHolder) holder).status.setText("已停止");
            ((ViewHolder) holder).btnStatus.setText("开启");
        }

        // getImageURL is loaded as given, without the host prefix the home adapter adds.
        Glide.with(context)
                .load(bean.getImageURL())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(((ViewHolder) holder).imageView);

        ((ViewHolder) holder).btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the tapped holder makes getPublishStatus snapshot this row rather than
                // the last one bound.
                MyPublishAdapter.this.holder = holder;
                // A "开启" label sends "0" and any other label sends "1"; for example, a row bound
                // with status "0" shows "暂停", so a tap sends "1".
                strStatus = ((ViewHolder) holder).btnStatus.getText().toString().equals("开启") ? "0" : "1";
                getPublishStatus(bean.getPublish_id());

            }
        });
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener != null)
                    onRvItemClickListener.OnItemClick(v, holder, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // There is no null check, so the list given to the constructor must be non-null.
        return myPublishBeanList.size();
    }

    /**
     * status and btnStatus are public because the Handler reads and rewrites them through a cast
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView imageDel;
        public TextView status;
        public Button btnStatus;

        public ViewHolder(View itemView) {
            super(itemView);

            status = itemView.findViewById(R.id.my_publish_status);
            imageView = itemView.findViewById(R.id.my_publish_image);
            imageDel = itemView.findViewById(R.id.my_publish_del);
            btnStatus = itemView.findViewById(R.id.btn_pub_status);
        }
    }

    /**
     * 发布信息的状态改变
     *
     * @param publish_id 发布ID
     */
    private void getPublishStatus(final String publish_id) {
        // Snapshots the shared fields so later binds or taps cannot change which row or value this
        // request uses.
        final RecyclerView.ViewHolder clicked = holder;
        final String status = strStatus;

        // The callbacks run off the main thread, which is why results reach the views only through
        // the Handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("publish_id", publish_id)
                        .add("status", status)
                        .build();

                // The form-encoded body carries publish_id and status, and the endpoint is
                // resolved through ApiUrls.server.
                Request requst = new Request.Builder()
                        .url(ApiUrls.server("http://www.appointments.example/api/publish/updateStatus.php", "/api/publish/updateStatus.php"))
                        .post(body)
                        .build();

                Call call = okHttpClient.newCall(requst);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure only message 18 is sent, which the Handler ignores.
                        handler.sendEmptyMessage(18);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only a "status" key equal to "200" counts as success; org.json's
                            // getString turns a numeric 200 into "200" as well.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {

                                //改变完发布ID状态，修改界面
                                handler.obtainMessage(19, clicked).sendToTarget();

                            }
                        } catch (JSONException e) {
                            // Unparseable replies are only logged, so the row keeps its old
                            // labels; an IOException while reading the body goes back to OkHttp.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

}

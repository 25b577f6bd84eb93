/*
 * Shows one order's detail together with actions that depend on the order's type: dialing the
 * customer, starting or finishing the service, or deleting the order. onCreate reads the order id
 * from the intent, starts a background detail request and wires the action rows. The parsed bean
 * is stored in getOrderDetailBean, and message 6 makes the main thread run setData, which hides
 * every action row and then shows only those that match the type. Each action posts a form on a
 * background thread and reports to handler by code: 1 opens MainAcitivity, 3 and 4 close the
 * screen, 2 shows the server's message, and 0 and 5 show failure toasts.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.TimeServiceDetailBean;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.utils.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushYuYueDeatailActivty extends AppCompatActivity {
    /**
     * Filled on an OkHttp callback thread before code 6 is sent; read by setData and by every
     * action click.
     */
    private  TimeServiceDetailBean getOrderDetailBean;
    /**
     * Set from the intent's "orderId" extra and used only for the detail URL; the actions take
     * their ids from the bean.
     */
    private String orderId="";
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.head_image)
    CircleImageView head_image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_yuyue_num)
    TextView tv_yuyue_num;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_position)
    TextView tv_position;
    /**
     * Shown only for type "1"; its click opens the dialer with the customer's phone number.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    /**
     * Shown only for type "1"; its click calls startService.
     */
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    /**
     * Shown only for type "5"; its click calls deleteOrder.
     */
    @BindView(R.id.ll_delete_order)
    LinearLayout ll_delete_order;
    /**
     * Shown only for type "2"; its click calls finishService.
     */
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    /**
     * Shown only for type "4".
     */
    @BindView(R.id.ll_see_score)
    LinearLayout ll_see_score;

    /**
     * Server text from a "201" reply to any of the three actions; it is written just before code 2
     * is sent.
     */
    private String failMsg;
    /**
     * Set in onDestroy so the handler ignores messages that callbacks post after the screen is
     * gone.
     */
    private boolean destroyed;
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, under the same page name, so the analytics service can
        // time the visit.
        StatService.onPageStart(this, "PushYuYueDeatailActivty");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PushYuYueDeatailActivty");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_yuyue_detail);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);
        // Must follow setContentView, because it finds views in the inflated layout, and precede
        // initClick, which sets listeners on the bound rows.
        ButterKnife.bind(this);
        orderId=this.getIntent().getStringExtra("orderId");
        callNetData();
        // The listeners read getOrderDetailBean only when a row is tapped, not when they are set,
        // so they can be wired before the detail arrives.
        initClick();
    }
    /**
     * Same fetch as the assess screen. A "200" status with "data" stores the bean and sends
     * message 6. Failure sends 5, which shows a notice.
     */
    private void callNetData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.GET_ORDER_DETAIL+"?orderId="+orderId)
                        .get()
                        .build();

                System.out.println("获取订单详细数据url" + (UrlPath.GET_ORDER_DETAIL+"?orderId="+orderId));
                Call call = client.newCall(request);
                // Both callbacks run on OkHttp threads, so they only post codes to handler and
                // leave the views alone.
                call.enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            System.out.println("获取订单数据详情" + jsonObject.toString());
                            // Only status "200" together with "data" leads to setData; any other
                            // status posts no message.
                            if (jsonObject.has("status")) {
                                if (jsonObject.getString("status").equals("200")) {
                                    if (jsonObject.has("data")) {
                                        String data = jsonObject.getString("data");
                                        // "data" is read back as a JSON string and parsed by Gson
                                        // into the bean, with the TypeToken supplying the target
                                        // type.
                                        getOrderDetailBean = new Gson().fromJson(data.toString(),
                                                new TypeToken<TimeServiceDetailBean>() {
                                                }.getType());
                                        handler.sendEmptyMessage(6);
                                    }
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparsable JSON is reported with the same code 5 as a network
                            // failure.
                            handler.sendEmptyMessage(5);
                        }
                    }


                });


            }

        }).start();
    }
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views. Each code is tested on its own, and codes with no branch do nothing.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the message as handled, so the Handler does nothing more with
            // it.
            if (destroyed)
                return true;
            if (msg.what == 0)
                Toast.makeText(PushYuYueDeatailActivty.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            // Code 1 follows a successful start: a confirming toast, then MainAcitivity opens and
            // this screen closes.
            if (msg.what == 1){
                Toast.makeText(PushYuYueDeatailActivty.this, "已开启服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(PushYuYueDeatailActivty.this, MainAcitivity.class);
                startActivity(intent);
                finish();
            }
            // Codes 3 (delete succeeded) and 4 (finish succeeded) both just close the screen, with
            // no toast.
            if (msg.what == 3){
                finish();
            }
            if (msg.what == 4){
                finish();
            }
            // Code 6 is sent only after getOrderDetailBean has been assigned, so setData can read
            // it.
            if (msg.what == 6){
                setData();
            }
            if (msg.what == 2){
                Toast.makeText(PushYuYueDeatailActivty.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 5){
                Toast.makeText(PushYuYueDeatailActivty.this, "获取订单详情失败", Toast.LENGTH_SHORT).show();
            }

            return false;
        }
    });
    @Override
    protected void onDestroy() {
        // Queued messages are dropped here, and the flag makes the handler ignore any a callback
        // posts afterwards.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Runs on the main thread for code 6. reSetView first hides all action rows so that only the
     * current type's rows end up visible; then the status image and rows are chosen by type, e.g.
     * type "2" shows the in-progress image and only ll_end. Types other than "1" to "5" leave
     * iv_status unchanged and show no rows.
     */
    private void setData(){
        reSetView();

        if (getOrderDetailBean.getOrderType().equals("1")){
            iv_status.setImageResource(R.drawable.pic_order_already);
            ll_edit.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
        }else if (getOrderDetailBean.getOrderType().equals("2")){
            iv_status.setImageResource(R.drawable.pic_order_in);
            ll_end.setVisibility(View.VISIBLE);
        }else if (getOrderDetailBean.getOrderType().equals("3")){
            iv_status.setImageResource(R.drawable.pic_order_evl);
        }else if (getOrderDetailBean.getOrderType().equals("4")){
            iv_status.setImageResource(R.drawable.pic_order_ok);
            ll_see_score.setVisibility(View.VISIBLE);
        }else if (getOrderDetailBean.getOrderType().equals("5")){
            iv_status.setImageResource(R.drawable.pic_order_cancled);
            ll_delete_order.setVisibility(View.VISIBLE);
        }

        // The service image path is relative, so it is prefixed with IMAGE_HOST_NAME; the
        // placeholder shows while loading and the error image if loading fails.
        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + getOrderDetailBean.getAppointmentImgUrl()).placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(iv_head);
        tv_service_title.setText(getOrderDetailBean.getAppointmentTitle());
        tv_service_content.setText(getOrderDetailBean.getAppointmentDetail());
        // An avatar value containing "http" is loaded as a full URL and fit-centred; any other
        // value is treated as a path on IMAGE_HOST_NAME and centre-cropped, e.g. "/img/a.png"
        // loads IMAGE_HOST_NAME + "/img/a.png".
        if (getOrderDetailBean.getUserHeadimg().contains("http")){
            Glide.with(PushYuYueDeatailActivty.this).load(getOrderDetailBean.getUserHeadimg()).error(R.drawable.get_photo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(head_image);
        }else {
            Glide.with(PushYuYueDeatailActivty.this).load(UrlPath.IMAGE_HOST_NAME+getOrderDetailBean.getUserHeadimg()).placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(head_image);
        }
        tv_name.setText(getOrderDetailBean.getUserName());
        tv_yuyue_num.setText(getOrderDetailBean.getTimeNumber());
        tv_order_num.setText(getOrderDetailBean.getOrderNumber());
        tv_time.setText(getOrderDetailBean.getTimeStart());
        tv_position.setText(getOrderDetailBean.getOrderNote());

    }
    /**
     * Each listener builds its request from getOrderDetailBean at tap time; setData decides which
     * rows the user can see.
     */
    private void initClick(){
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, so it needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getOrderDetailBean.getUserPhonenum()));
                startActivity(intent);
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the bean's ids into text for the form body.
                startService(getOrderDetailBean.getOrderId()+"",getOrderDetailBean.getTimeId()+"");
            }
        });
        ll_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Success ends in code 4, which closes the screen.
                finishService(getOrderDetailBean.getOrderId()+"",getOrderDetailBean.getTimeId()+"");
            }
        });
        ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order id is sent; success ends in code 3, which closes the screen.
                deleteOrder(getOrderDetailBean.getOrderId()+"");
            }
        });
    }
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    /**
     * Posts orderId and timeId to START_SERVICE. "200" sends code 1; "201" with a message stores
     * it and sends 2; a network error sends 0. Other statuses, a reply without "status" or
     * unparsable JSON post nothing.
     */
    private void startService(final String orderId,final String timeId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder().add("orderId",orderId).add("timeId", timeId).build();
                final Request mRequest = new Request.Builder().url(UrlPath.START_SERVICE).post(requestBody).build();
                Call call1 = client.newCall(mRequest);
                call1.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            System.out.println("开始服务返回" + object);
                            if (object.has("status")){

                                String status = object.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(1);

                                }
                                if (status.equals("201")){
                                    if (object.has("message")){
                                        // failMsg is assigned before the message is sent, so the
                                        // handler shows the new text.
                                        failMsg=object.getString("message");
                                        handler.sendEmptyMessage(2);

                                    }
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
     * Same exchange as startService but against FINISH_SERVICE; success sends code 4, which closes
     * the screen without a toast or navigation.
     */
    private void finishService(final String orderId,final String timeId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder().add("orderId",orderId).add("timeId", timeId).build();
                final Request mRequest = new Request.Builder().url(UrlPath.FINISH_SERVICE).post(requestBody).build();
                Call call1 = client.newCall(mRequest);
                call1.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            System.out.println("结束服务返回" + object);
                            if (object.has("status")){

                                String status = object.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(4);

                                }
                                if (status.equals("201")){
                                    if (object.has("message")){
                                        failMsg=object.getString("message");
                                        handler.sendEmptyMessage(2);

                                    }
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
     * Posts only orderId to DELETE_ORDER. Success sends code 3, which closes the screen; "201" and
     * network failures are handled as in startService.
     */
    private void deleteOrder(final String orderId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder().add("orderId",orderId).build();
                final Request mRequest = new Request.Builder().url(UrlPath.DELETE_ORDER).post(requestBody).build();
                Call call1 = client.newCall(mRequest);
                call1.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            System.out.println("删除订单返回" + object);
                            if (object.has("status")){

                                String status = object.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(3);

                                }
                                if (status.equals("201")){
                                    if (object.has("message")){
                                        failMsg=object.getString("message");
                                        handler.sendEmptyMessage(2);

                                    }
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
     * Hides all five action rows so setData starts from a blank set before showing the rows for
     * the current type.
     */
    private void reSetView(){
        ll_edit.setVisibility(View.GONE);
        ll_time.setVisibility(View.GONE);
        ll_delete_order.setVisibility(View.GONE);
        ll_end.setVisibility(View.GONE);
        ll_see_score.setVisibility(View.GONE);
    }
    /**
     * Without CALL_PHONE it requests that permission with code 111 and returns without dialing;
     * only a later call, made once the permission is granted, opens the dialer with a fixed
     * number.
     */
    public void callPhone() {
        if (ActivityCompat.checkSelfPermission(PushYuYueDeatailActivty.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 permissions are granted at install time, so there is no runtime request
            // to make.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
            return;

        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"));
        startActivity(intent);
    }
    /**
     * For request code 111 it logs whether the first result was granted, then logs every
     * permission, every result and the code; it does not retry the dial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode==111) {
            // An interrupted permission request delivers an empty result array
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                L.e("ok");
            } else {
                L.e("no");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            L.e("permissions=" + permissions[i]);
        }
        for (int j = 0; j < grantResults.length; j++) {
            L.e("grantResults=" + grantResults[j]);
        }
        L.e("requestCode=" + requestCode);
    }
}

/*
 * Shows one time-slot booking and lets the service provider act on it: stop or reopen the slot,
 * start or end the service, call the customer, view the rating, or delete the order. The "type"
 * extra picks the mode: 1 fills the screen from intent extras through setData, and any other value
 * fetches the record by timeId, parses it into bean and fills it through setViewNetData. Every
 * action starts a thread that enqueues an OkHttp request, and the callback posts a numbered
 * message to handler, which shows a toast, fills the views or closes the screen with RESULT_OK.
 * reSetView runs before each fill so only the action rows for the current orderType are visible.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.Manifest;
import android.app.Activity;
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
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound by ButterKnife in onCreate, so every bound field is null until bind runs and
 * must not be touched before it.
 */
public class TimeServiceDeatailActivty extends AppCompatActivity {

    /**
     * Service picture, loaded by Glide from UrlPath.IMAGE_HOST_NAME joined to the relative path
     * from the extras or from bean.
     */
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.tv_yuyue_num)
    TextView tv_yuyue_num;
    @BindView(R.id.tv_time)
    TextView tv_time;
    /**
     * Customer avatar, filled only in network mode, where the avatar field may be a full URL or a
     * host-relative path.
     */
    @BindView(R.id.head_image)
    CircleImageView head_image;
    /**
     * Status picture chosen from orderType. The same code maps to different pictures in the two
     * fill methods.
     */
    @BindView(R.id.iv_status)
    ImageView iv_status;

    @BindView(R.id.tv_position)
    TextView tv_position;

    /**
     * Shown only in extras mode for orderType "1". A tap posts timeStatus "5" for the slot.
     */
    @BindView(R.id.ll_stop)
    LinearLayout ll_stop;

    /**
     * Shown only in extras mode for orderType "5". A tap posts timeStatus "1", the reverse of
     * ll_stop.
     */
    @BindView(R.id.ll_restart)
    LinearLayout ll_restart;

    /**
     * Shown in network mode for orderType "1". A tap opens the dialer with the customer's phone
     * number from bean.
     */
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;

    /**
     * Customer block, hidden in extras mode and shown in network mode.
     */
    @BindView(R.id.ll_user)
    LinearLayout ll_user;

    /**
     * Shown in network mode for orderType "5". A tap deletes the order.
     */
    @BindView(R.id.ll_delete_order)
    LinearLayout ll_delete_order;

    /**
     * Shown in network mode for orderType "2". A tap ends the service.
     */
    @BindView(R.id.ll_end)
    LinearLayout ll_end;

    /**
     * Shown in network mode for orderType "4". A tap opens the rating screen.
     */
    @BindView(R.id.ll_see_score)
    LinearLayout ll_see_score;

    /**
     * Shown together with ll_edit for orderType "1". A tap calls startService.
     */
    @BindView(R.id.ll_time)
    LinearLayout ll_time;




    /**
     * Mode switch read in onCreate. Its default of 1 means an intent without a "type" extra takes
     * the extras path.
     */
    private int type = 1;

    /**
     * The fields below are set only in extras mode. getStringExtra returns null for an absent key,
     * so each one then holds null instead of its "" default.
     */
    private String imageurl = "";
    private String title = "";


    private String detail = "";
    private String timeNumber = "";
    private String timeOrderNumber = "";
    private String timeStart = "";

    private String orderType = "";
    /**
     * Used in both modes: as the query parameter of the detail fetch and as the form field sent by
     * openService and closeService.
     */
    private String timeId = "";

    /**
     * Assigned on the OkHttp callback thread and read on the main thread once code 6 arrives.
     * Every listener except stop and restart dereferences it.
     */
    private TimeServiceDetailBean bean;

    /**
     * Set from the server's "message" when a request returns status "201", just before code 2 is
     * posted. startService, finishService and deleteOrder all share it.
     */
    private String failMsg;
    /**
     * Runs on the main looper because it is built while the activity is constructed. Every network
     * callback runs on an OkHttp thread and reaches the UI only through the message codes handled
     * here. Codes 1, 3, 4, 7 and 8 all close the screen with RESULT_OK; only 0, 1, 2, 3 and 4 show
     * a toast.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Each code has its own if rather than else-if, and the codes are distinct, so one branch
        // runs per message. Returning false lets the Handler's own handleMessage run too.
        @Override
        public boolean handleMessage(Message message) {
            // Posted by the onFailure callback of every request on this screen.
            if (message.what == 0) {
                Toast.makeText(TimeServiceDeatailActivty.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            // failMsg was written by the callback thread before this message was posted, so it
            // holds that request's server text.
            if (message.what == 2) {
                Toast.makeText(TimeServiceDeatailActivty.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (message.what == 1 ){
                Toast.makeText(TimeServiceDeatailActivty.this, "已开始服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The result is set before finish so a caller that started this screen for a
                // result sees RESULT_OK and can reload its list.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            if (message.what == 3 ){
                Toast.makeText(TimeServiceDeatailActivty.this, "已删除订单", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            if (message.what == 4 ){
                Toast.makeText(TimeServiceDeatailActivty.this, "已结束服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            if (message.what == 6){
                // Views may only be changed on the main thread, so the parsed bean is applied here
                // and not in the OkHttp callback.
                setViewNetData();
            }

            // Code 7 comes from openService and code 8 from closeService. Both close the screen
            // without a toast.
            if (message.what == 7){
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

            if (message.what == 8){
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // The same page string is used here and in onPause so that start and end pair up for one
        // visit.
        StatService.onPageStart(this, "TimeServiceDeatailActivty");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "TimeServiceDeatailActivty");
    }

    /**
     * setContentView must come before ButterKnife.bind so the bound ids exist. Both must come
     * before setData, callNetData and initClick, since all three touch views. Example: type 2 with
     * timeId "57" skips the extras and sends a GET with "?timeId=57".
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_detail);
        StatusBarCompat.setStatusBarColor(TimeServiceDeatailActivty.this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type",1);
        if (type == 1) {
            imageurl = getIntent().getStringExtra("imageurl");
            title = getIntent().getStringExtra("title");
            detail = getIntent().getStringExtra("detail");
            timeNumber = getIntent().getStringExtra("timeNumber");
            timeOrderNumber = getIntent().getStringExtra("timeOrderNumber");
            timeStart = getIntent().getStringExtra("timeStart");
            orderType = getIntent().getStringExtra("orderType");
            timeId = getIntent().getStringExtra("timeId");
            setData();
        }else {
            timeId = getIntent().getStringExtra("timeId");
            callNetData();
        }

        // Listeners are attached in both modes. Rows that stay hidden simply never receive taps.
        initClick();
    }

    /**
     * The new thread only enqueues the call, so the response is handled on an OkHttp dispatcher
     * thread. Code 6 is posted only for status "200" with a "data" object. Any other status, a
     * missing field or a JSONException posts nothing, so the screen stays unfilled with no toast.
     */
    private void callNetData(){
        System.out.println("请求id"+timeId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();

                // timeId is appended to the query string as-is.
                Request request = new Request.Builder()
                        .url(UrlPath.TIME_SERVICE_DETAIL+"?timeId="+timeId)
                        .get()
                        .build();

                Call call = okHttpClient.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Code 0 shows the network failure toast for a failed detail fetch.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body can be read only once, so it is parsed straight into a
                            // JSONObject.
                            JSONObject resultObject = new JSONObject(response.body().string());
                            System.out.println("服务下时间段下服务详情"+resultObject.toString());
                            if (resultObject.has("status")){

                                String resultStatus = resultObject.getString("status");
                                if(resultStatus.equals("200")){

                                    if (resultObject.has("data")){
                                        JSONObject dataObject = resultObject.getJSONObject("data");
                                        Gson gson = new Gson();
                                        // bean is replaced before code 6 is sent, so
                                        // setViewNetData reads the new record.
                                        bean = gson.fromJson(dataObject.toString(),new TypeToken<TimeServiceDetailBean>(){}.getType());
                                        handler.sendEmptyMessage(6);
                                    }
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Fills the screen from the extras. Example: orderType "1" shows pic_man_noorder and the stop
     * row, and "5" shows pic_man_stoporder and the restart row. "2", "3" and "4" change only the
     * picture. Any other value leaves the layout's picture and no action row.
     */
    private void setData(){

        reSetView();

        if (orderType.equals("1")){
            iv_status.setImageResource(R.drawable.pic_man_noorder);
            ll_stop.setVisibility(View.VISIBLE);
        }

        if (orderType.equals("2")){
            iv_status.setImageResource(R.drawable.pic_order_already);
        }

        if (orderType.equals("3")){
            iv_status.setImageResource(R.drawable.pic_order_in);
        }

        if (orderType.equals("4")){
            iv_status.setImageResource(R.drawable.pic_order_ok);
        }

        if (orderType.equals("5")){
            iv_status.setImageResource(R.drawable.pic_man_stoporder);
            ll_restart.setVisibility(View.VISIBLE);
        }

        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + imageurl)
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_head);


        tv_service_title.setText(title);
        tv_service_content.setText(detail);
        tv_yuyue_num.setText(timeNumber);
        tv_order_num.setText(timeOrderNumber);
        tv_time.setText(timeStart);

        // Extras mode carries no customer data, so the customer block is hidden and the note text
        // is cleared.
        ll_user.setVisibility(View.GONE);

        tv_position.setText("");
    }

    /**
     * Fills the screen from bean. Example: "1" shows the call and start rows, "2" the end row, "4"
     * the rating row, "5" the delete row, and "3" shows only a picture.
     */
    private void setViewNetData(){

        reSetView();

        if (bean.getOrderType().equals("1")){
            iv_status.setImageResource(R.drawable.pic_order_already);
            ll_edit.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
        }

        if (bean.getOrderType().equals("2")){
            iv_status.setImageResource(R.drawable.pic_order_in);
            ll_end.setVisibility(View.VISIBLE);
        }

        if (bean.getOrderType().equals("4")){
            iv_status.setImageResource(R.drawable.pic_order_ok);
            ll_see_score.setVisibility(View.VISIBLE);
        }

        if (bean.getOrderType().equals("5")){
            iv_status.setImageResource(R.drawable.pic_man_stoporder);
            ll_delete_order.setVisibility(View.VISIBLE);
        }

        if (bean.getOrderType().equals("3")){
            iv_status.setImageResource(R.drawable.pic_order_evl);
        }

        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + bean.getAppointmentImgUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_head);


        tv_service_title.setText(bean.getAppointmentTitle());
        tv_service_content.setText(bean.getAppointmentDetail());

        // An avatar containing "http" is loaded as a full URL with fitCenter and no placeholder.
        // Anything else is treated as a relative path and prefixed with IMAGE_HOST_NAME.
        if (bean.getUserHeadimg().contains("http")){
            Glide.with(this).load(bean.getUserHeadimg())
                    .error(R.drawable.get_photo)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(head_image);
        }else {
            Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + bean.getUserHeadimg())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(head_image);
        }

        tv_name.setText(bean.getUserName());
        tv_yuyue_num.setText(bean.getTimeNumber());
        tv_order_num.setText(bean.getOrderNumber());
        tv_time.setText(bean.getTimeStart());

        ll_user.setVisibility(View.VISIBLE);
        tv_position.setText(bean.getOrderNote());
    }

    /**
     * Stop and restart send the timeId field. The other five listeners read bean, and their rows
     * are made visible only in setViewNetData, which runs after bean is set.
     */
    private void initClick(){
        ll_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeService(timeId);
            }
        });

        ll_restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openService(timeId);
            }
        });

        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The DIAL action opens the dialer with the number filled in and does not place
                // the call, so no CALL_PHONE permission is needed here.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getUserPhonenum()));
                startActivity(phoneIntent);
            }
        });

        ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 plus the image, title, detail and score from bean are what the rating
                // screen is given to show this order's review.
                Intent scoreIntent = new Intent(TimeServiceDeatailActivty.this, SeeAssessActivity.class);
                scoreIntent.putExtra("type",2);

                scoreIntent.putExtra("imageurl",bean.getAppointmentImgUrl());
                scoreIntent.putExtra("title",bean.getAppointmentTitle());
                scoreIntent.putExtra("detail",bean.getAppointmentDetail());
                scoreIntent.putExtra("score",bean.getScore());


                startActivity(scoreIntent);
            }
        });

        ll_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns each getter value into the String that the form builder
                // takes.
                finishService(bean.getOrderId()+"",bean.getTimeId()+"");
            }
        });

        ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrder(bean.getOrderId()+"");
            }
        });

        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startService(bean.getOrderId()+"",bean.getTimeId()+"");

            }
        });
    }

    /**
     * Sends timeStatus "1" for the slot to NEW_UPDATE_TIME, the value for which setData shows the
     * stop row. Only status "200" posts code 7. Other statuses, and any exception, which is caught
     * broadly here, post nothing.
     */
    private void openService(String timeId){

        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody
                        .Builder()
                        .add("timeId",timeId)
                        .add("timeStatus","1")
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_UPDATE_TIME)
                        .post(formBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject resultObject = new JSONObject(response.body().string());


                            System.out.println("重新开启该时间段服务"+resultObject);
                            if (resultObject.has("status")){
                                String resultStatus = resultObject.getString("status");
                                if (resultStatus.equals("200")){
                                    handler.sendEmptyMessage(7);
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
     * Sends timeStatus "5" to the same endpoint as openService, the value for which setData shows
     * the restart row. Status "200" posts code 8, and anything else is only logged or ignored.
     */
    private void closeService(String timeId){
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody
                        .Builder()
                        .add("timeId",timeId)
                        .add("timeStatus","5")
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_UPDATE_TIME)
                        .post(formBody)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject resultObject = new JSONObject(response.body().string());


                            System.out.println("暂停当前时间段服务"+resultObject);
                            if (resultObject.has("status")){
                                String resultStatus = resultObject.getString("status");
                                if (resultStatus.equals("200")){
                                    handler.sendEmptyMessage(8);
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
     * Posts orderId and timeId as a form. Status "200" sends code 1. Status "201" with a "message"
     * sends code 2. A "201" without a message, or any other status, sends nothing.
     */
    private void startService(String orderId,String timeId){
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody
                        .Builder()
                        .add("orderId",orderId)
                        .add("timeId",timeId)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.START_SERVICE)
                        .post(formBody)
                        .build();

                // Console output only. The request itself carries the values in a POST form body,
                // not in the URL.
                System.out.println(UrlPath.START_SERVICE+ "?orderId="+orderId+"&timeId="+timeId);

                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject resultObject = new JSONObject(response.body().string());


                            System.out.println("开始服务返回"+resultObject);
                            if (resultObject.has("status")){
                                String resultStatus = resultObject.getString("status");
                                if (resultStatus.equals("200")){
                                    handler.sendEmptyMessage(1);
                                }
                                if (resultStatus.equals("201")){
                                    if (resultObject.has("message")){
                                        failMsg = resultObject.getString("message");
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Same flow as startService against FINISH_SERVICE, with code 4 on status "200" and code 2
     * with failMsg on "201".
     */
    private void finishService(String orderId,String timeId){
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody
                        .Builder()
                        .add("orderId",orderId)
                        .add("timeId",timeId)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.FINISH_SERVICE)
                        .post(formBody)
                        .build();

                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject resultObject = new JSONObject(response.body().string());


                            System.out.println("结束服务返回"+resultObject);
                            if (resultObject.has("status")){
                                String resultStatus = resultObject.getString("status");
                                if (resultStatus.equals("200")){
                                    handler.sendEmptyMessage(4);
                                }
                                if (resultStatus.equals("201")){
                                    if (resultObject.has("message")){
                                        failMsg = resultObject.getString("message");
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends only orderId to DELETE_ORDER. Status "200" posts code 3, and "201" with a message
     * posts code 2.
     */
    private void deleteOrder(String orderId){
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody
                        .Builder()
                        .add("orderId",orderId)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(formBody)
                        .build();

                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject resultObject = new JSONObject(response.body().string());


                            System.out.println("删除订单返回"+resultObject);
                            if (resultObject.has("status")){
                                String resultStatus = resultObject.getString("status");
                                if (resultStatus.equals("200")){
                                    handler.sendEmptyMessage(3);
                                }
                                if (resultStatus.equals("201")){
                                    if (resultObject.has("message")){
                                        failMsg = resultObject.getString("message");
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hides all seven action rows so that a fill shows only the rows for its orderType. The
     * customer block, the picture and the texts are left to the fill methods.
     */
    private void reSetView(){
        ll_edit.setVisibility(View.GONE);
        ll_time.setVisibility(View.GONE);
        ll_delete_order.setVisibility(View.GONE);
        ll_end.setVisibility(View.GONE);
        ll_see_score.setVisibility(View.GONE);
        ll_stop.setVisibility(View.GONE);
        ll_restart.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back_yuyue)
    void back(){
        // Closes the screen without calling setResult, so a caller that asked for a result gets
        // the default RESULT_CANCELED.
        finish();
    }


    /**
     * Without the CALL_PHONE grant, it asks for it on API 23 and up with request code 111 and
     * returns without dialing. Below API 23 it just returns. With the grant, it opens the dialer
     * with a fixed number.
     */
    public void callPhone() {
        if (ActivityCompat.checkSelfPermission(TimeServiceDeatailActivty.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
            return;
        }
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:10086"));
        startActivity(intent);
    }

    //请求权限后回调的方法
    //参数： requestCode  是我们自己定义的权限码，用来标识订阅某个权限的请求
    //参数： permissions  是我们请求的权限名称数组
    //参数： grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应着权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 111 is the code used by callPhone, and 0 equals PERMISSION_GRANTED. The outcome is only
        // logged, and no dial follows a grant.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                L.e("ok");
            } else {
                L.e("no");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs every requested permission and its result, whatever the request code.
        for (int i = 0; i < permissions.length; i++) {
            L.e("permissions=" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            L.e("grantResults=" + grantResults[i]);
        }
        L.e("requestCode=" + requestCode);
    }

    /**
     * Only calls super. Callbacks that are still running can still post to handler after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}

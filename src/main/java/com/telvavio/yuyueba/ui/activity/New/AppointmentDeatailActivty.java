/*
 * Shows one booked order passed in through the launching Intent and offers the actions that fit
 * its order type. onCreate reads the extras, setData copies the order into a ServiceDetailBean and
 * fills the views, and initClick attaches one listener per action button. Cancel, delete and start
 * requests post a form through OkHttp on a background thread and report back to the handler field
 * by message code. The handler toasts and, on success, sets RESULT_OK, posts UpdateEvent("order")
 * on EventBus and finishes. failMsg is the only field written on the network thread and read on
 * the main thread.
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
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.ui.activity.TimeYuYueDetailListActivity;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.utils.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requires the extras OrderDetailList and orderBean. setData and the click listeners dereference
 * them without null checks, so a launch without them fails.
 */
public class AppointmentDeatailActivty extends AppCompatActivity {

    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.ll_delete_order)
    LinearLayout ll_delete_order;
    @BindView(R.id.ll_see_score)
    LinearLayout ll_see_score;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.iv_head)
    ImageView iv_head;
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
    @BindView(R.id.ll_go_score)
    LinearLayout ll_go_score;
    @BindView(R.id.ll_delete_order_new)
    LinearLayout ll_delete_order_new;

    /**
     * The order on show. It feeds every view in setData and supplies the ids sent in the cancel
     * and delete requests.
     */
    private MyPublishOrderBean.OrderDetailList orderDetailList;
    /**
     * Filled from orderDetailList in setData and handed whole to TimeYuYueDetailListActivity. Its
     * appointment status also decides whether that screen may open.
     */
    private ServiceDetailBean serviceDetailBean = new ServiceDetailBean();

    /**
     * Assigned on the OkHttp callback thread just before message 2 is sent. The handler then reads
     * it on the main thread to show the server's message.
     */
    private String failMsg;
    /**
     * address and publishId pass unchanged from the launching Intent to
     * TimeYuYueDetailListActivity.
     */
    private String address;
    private String publishId;
    /**
     * Parent order of orderDetailList.
     */
    private MyPublishOrderBean orderBean;

    @Override
    protected void onResume() {
        super.onResume();
        //获取页面的首次起始时间，没有调用StatService.onPageEnd的情况下，不会重复发送
        StatService.onPageStart(AppointmentDeatailActivty.this, "AppointmentDeatailActivty");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //结束页面统计时间
        StatService.onPageEnd(AppointmentDeatailActivty.this, "AppointmentDeatailActivty");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_detail);
        StatusBarCompat.setStatusBarColor(AppointmentDeatailActivty.this, getResources().getColor(R.color.titleBg), true);
        // Binding must follow setContentView, because it looks up views in the inflated layout. It
        // must come before setData, which writes into those views.
        ButterKnife.bind(this);

        // getSerializableExtra returns null when the extra is absent, and setData would then
        // dereference that null.
        orderDetailList = (MyPublishOrderBean.OrderDetailList) getIntent().getSerializableExtra("OrderDetailList");
        address = getIntent().getStringExtra("address");
        publishId = getIntent().getStringExtra("publishId");
        // Only the click listeners read orderBean, for its status and its contacts. A missing
        // extra therefore fails on the first such click, not here.
        orderBean = (MyPublishOrderBean) getIntent().getSerializableExtra("orderBean");

        setData();
        initClick();
    }
    /**
     * 设置数据
     */
    private void setData(){
        serviceDetailBean.setAppointmentId(orderDetailList.getAppointmentId());
        // getOrderType must hold a numeric string, or Integer.parseInt throws
        // NumberFormatException. The same string drives the branch below.
        serviceDetailBean.setAppointmentType(Integer.parseInt(orderDetailList.getOrderType()));
        serviceDetailBean.setAppointmentImgUrl(orderDetailList.getAppointmentImgUrl());
        serviceDetailBean.setAppointmentTitle(orderDetailList.getAppointmentTitle());
        serviceDetailBean.setAppointmentDetail(orderDetailList.getAppointmentDetail());
        serviceDetailBean.setUserId(orderDetailList.getUserId());
        serviceDetailBean.setTimeStart(orderDetailList.getTimeStart());
        // Duration is parsed only when present. When it is null, the bean keeps the value it was
        // constructed with.
        if (orderDetailList.getTimeDuration() != null) {
            serviceDetailBean.setTimeDuration(Integer.parseInt(orderDetailList.getTimeDuration()));
        }
        serviceDetailBean.setAppointmentStatus(orderDetailList.getAppointmentStatus());


        //设置view显示
        reSetView();
        // reSetView hides all six action buttons first, so each branch only has to show its own. A
        // type outside "1" to "5" leaves every button hidden and iv_status as the layout set it.
        if (orderDetailList.getOrderType().equals("1")){
            //待进行
            iv_status.setImageResource(R.drawable.user_pic_book_already);
            ll_edit.setVisibility(View.VISIBLE);
            // Type "1" is the only case with two buttons: ll_edit sends the cancel request and
            // ll_time opens the dialer.
            ll_time.setVisibility(View.VISIBLE);
        }else if (orderDetailList.getOrderType().equals("2")){
            //进行中
            iv_status.setImageResource(R.drawable.user_pic_book_in);
        }else if (orderDetailList.getOrderType().equals("3")){
            //待评价
            iv_status.setImageResource(R.drawable.user_pic_book_noevl);
            ll_go_score.setVisibility(View.VISIBLE);
        }else if (orderDetailList.getOrderType().equals("4")){
            //已评价
            iv_status.setImageResource(R.drawable.user_pic_book_ok);
            ll_see_score.setVisibility(View.VISIBLE);
            ll_delete_order_new.setVisibility(View.VISIBLE);
        }else if (orderDetailList.getOrderType().equals("5")){
            //已取消
            iv_status.setImageResource(R.drawable.user_pic_book_cancel);
            // For type "5", the shown ll_delete_order button opens the booking time list through
            // its listener; nothing is deleted.
            ll_delete_order.setVisibility(View.VISIBLE);
        }
        // This image path is always joined to UrlPath.IMAGE_HOST_NAME. Both placeholder and error
        // fall back to the get_photo drawable.
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME + orderDetailList.getAppointmentImgUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_head);
        tv_service_title.setText(orderDetailList.getAppointmentTitle());
        tv_service_content.setText(orderDetailList.getAppointmentDetail());

        // A head image value that starts with "http" is loaded as given; any other value, such as
        // a relative path, gets IMAGE_HOST_NAME in front. A null value throws at startsWith.
        String userIcon = orderDetailList.getUserHeadimg();
        Glide.with(this)
                .load(userIcon.startsWith("http") ? userIcon : UrlPath.IMAGE_HOST_NAME + userIcon)
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(head_image);
        tv_name.setText(orderDetailList.getUserName());
        tv_yuyue_num.setText(orderDetailList.getTimeNumber());
        tv_order_num.setText(orderDetailList.getOrderNumber());
        tv_time.setText(orderDetailList.getTimeStart());
        tv_position.setText(orderDetailList.getOrderNote());
    }
    /**
     * 初始化点击事件
     */
    private void initClick(){
        //删除订单
        ll_delete_order_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the id into the string form the form body needs, whatever the
                // getter's type.
                deleteOrder(orderDetailList.getOrderId() + "");
            }
        });
        //取消预约
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On server status "200" the handler receives message 4, which toasts and finishes
                // this screen.
                cancelService(orderDetailList.getOrderId() + "", orderDetailList.getTimeId() + "");
            }
        });
        //查看评价
        ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentDeatailActivty.this, SeeAssessActivity.class);
                intent.putExtra("OrderDetailList", orderDetailList);
                startActivity(intent);
            }
        });
        //去评价
        ll_go_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentDeatailActivty.this, AssessActivity.class);
                intent.putExtra("OrderDetailList", orderDetailList);
                startActivity(intent);
            }
        });
        //服务仍在架时打开预约时间列表
        ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the parent order status and the appointment status copied in setData must
                // be 1. If either differs, a toast is shown and the listener returns without
                // navigating.
                if (!orderBean.getStatus().equals("1") || serviceDetailBean.getAppointmentStatus() != 1) {
                    ToastUtil.showShortToast(AppointmentDeatailActivty.this, "该服务已下架或删除");
                    return;
                }
                Intent intent = new Intent(AppointmentDeatailActivty.this, TimeYuYueDetailListActivity.class);
                // serviceId is the appointment id as a string. The other extras are this screen's
                // inputs, forwarded unchanged.
                intent.putExtra("serviceId",orderDetailList.getAppointmentId() + "");
                intent.putExtra("serviceDetailBean", serviceDetailBean);
                intent.putExtra("address", address);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });
        //拨打电话
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dial intent is started for the first contact of type 3 or 4 only. ACTION_DIAL
                // only fills in the number, so it needs no CALL_PHONE permission.
                if (orderBean.getContacts().size() > 0 ){
                    for (int i = 0; i < orderBean.getContacts().size(); i++) {
                        // Contacts of any other type are skipped. If none matches, the click does
                        // nothing.
                        if (orderBean.getContacts().get(i).getContactType() == 3 || orderBean.getContacts().get(i).getContactType() == 4) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.getContacts().get(i).getContactNum()));
                            startActivity(intent);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * The field is initialised while the activity is constructed on the main thread, so this
     * callback runs on that thread and may touch views. Codes: 0 is network failure, 2 shows the
     * server message, and 1, 3 and 4 are the three success cases.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            if (msg.what == 0) {
                Toast.makeText(AppointmentDeatailActivty.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {
                // Shows failMsg, which the network callback assigned before sending this code.
                Toast.makeText(AppointmentDeatailActivty.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1) {
                Toast.makeText(AppointmentDeatailActivty.this, "已开启服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateEvent("order"));
                finish();
            }
            if (msg.what == 3) {
                Toast.makeText(AppointmentDeatailActivty.this, "已删除订单", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateEvent("order"));
                finish();
            }
            if (msg.what == 4) {
                Toast.makeText(AppointmentDeatailActivty.this, "已结束服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(Activity.RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateEvent("order"));
                finish();
            }

            // Returning false lets Handler.handleMessage also run after this callback.
            return false;
        }
    });

    //开始服务
    private void startService(final String orderId, final String timeId) {

        // The thread only builds and enqueues the call. enqueue returns at once and OkHttp runs
        // the callbacks on its own thread, which is why they report through handler instead of
        // touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.START_SERVICE)
                        .post(formBody)
                        .build();
                // Status "200" sends message 1, and "201" with a message field sends message 2.
                // Any other status, or a body without status, gives no feedback; a JSON parse
                // error is only printed.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            // string() reads and closes the body. An I/O error here escapes
                            // through the throws clause of onResponse.
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            System.out.println("开始服务返回" + jsonObject);

                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(1);
                                }
                                if (status.equals("201") && jsonObject.has("message")) {
                                    failMsg = jsonObject.getString("message");
                                    handler.sendEmptyMessage(2);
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

    //取消预约
    private void cancelService(final String orderId, final String timeId) {

        // Same request pattern as startService, posted to UrlPath.CANEL_ORDER with the orderId and
        // timeId from the ll_edit listener.
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.CANEL_ORDER)
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            System.out.println("结束服务返回" + jsonObject);

                            // Success here sends message 4. Unlike the other two requests, a JSON
                            // parse error also sends message 0, so the user sees the
                            // network-failure toast.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(4);
                                }
                                if (status.equals("201") && jsonObject.has("message")) {
                                    failMsg = jsonObject.getString("message");
                                    handler.sendEmptyMessage(2);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }).start();
    }

    //删除订单
    private void deleteOrder(final String orderId) {

        // Only orderId is posted, to UrlPath.DELETE_ORDER. Status "200" sends message 3, "201"
        // with a message sends message 2, and a parse error is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("orderId", orderId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(formBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            System.out.println("删除订单返回" + jsonObject);

                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(3);
                                }
                                if (status.equals("201") && jsonObject.has("message")) {
                                    failMsg = jsonObject.getString("message");
                                    handler.sendEmptyMessage(2);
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
     * 设置View的显示状态
     */
    private void reSetView(){
        // Resets every action button, so the visible set depends only on the order type branch
        // that runs afterwards in setData.
        ll_edit.setVisibility(View.GONE);
        ll_time.setVisibility(View.GONE);
        ll_see_score.setVisibility(View.GONE);
        ll_delete_order.setVisibility(View.GONE);
        ll_go_score.setVisibility(View.GONE);
        ll_delete_order_new.setVisibility(View.GONE);
    }

    /**
     * Wired through the generated ViewBinding, which wraps this method in a debouncing click
     * listener.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //申请拨打电话权限
    public void callPhone(){
        // Without CALL_PHONE, the method requests it with code 111 on Android 6.0 and above, then
        // returns; on older versions it simply returns. The dialer opens only on a later call,
        // once the permission is held.
        if (ActivityCompat.checkSelfPermission(AppointmentDeatailActivty.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //判断是否是6.0以上版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        String tel = "10086";
        intent.setData(Uri.parse("tel:" + tel));
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 111 is the request code used by callPhone. The length check guards an empty result array
        // before index 0 is read, and no dial is retried here.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                L.e("ok");
            } else {
                L.e("no");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission and result is then passed to L.e one by one, whatever the request code.
        for (int i = 0; i < permissions.length; i++) {
            L.e("permissions=" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            L.e("grantResults=" + grantResults[i]);
        }
        L.e("requestCode=" + requestCode);
    }
}

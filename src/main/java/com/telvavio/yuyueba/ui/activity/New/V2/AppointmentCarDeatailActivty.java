/*
 * Shows one appointment order passed in through the Intent, along with the actions its order type
 * allows. onCreate reads the extras, setData fills the views and picks which action rows are
 * visible, and initClick wires those rows to a confirm popup, other screens, the dialer or form
 * POSTs to UrlPath endpoints. finishService handles its reply through runOnUiThread. Cancel,
 * delete and start each enqueue from a new thread and report to the main-thread handler by message
 * code, sharing failMsg for the server's error text. Every successful action posts an EventBus
 * event and closes the screen.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.telvavio.yuyueba.bean.newbean.OrderEvent;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.ui.activity.New.AssessActivity;
import com.telvavio.yuyueba.ui.activity.New.SeeAssessActivity;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.utils.L;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentCarDeatailActivty extends AppCompatActivity {
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_go_score)
    LinearLayout ll_go_score;
    @BindView(R.id.ll_delete_order)
    LinearLayout ll_delete_order;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_see_score)
    LinearLayout ll_see_score;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llFinishLayout)
    LinearLayout llFinishLayout;
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.tv_yuyue_num)
    TextView tvYuyueNum;//预约协议号
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;//订单协议号
    private ServiceDetailBean serviceDetailBean = new ServiceDetailBean();

    private MyPublishOrderBean orderBean;
    /**
     * failMsg is written on an OkHttp callback thread just before message 2 is sent, and the
     * handler reads it on the main thread, so it must be set before sending that code.
     */
    private String address, publishId, failMsg;
    /**
     * This is the order row the caller put under "OrderDetailList". It must be present, because
     * setData dereferences it at once. It is passed on unchanged to the assess screens.
     */
    private MyPublishOrderBean.OrderDetailList orderDetailList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_car_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Binding has to happen before setData, which writes to every bound view; without it those
        // fields are still null.
        ButterKnife.bind(this);
        orderDetailList = (MyPublishOrderBean.OrderDetailList) getIntent().getSerializableExtra("OrderDetailList");
        address = getIntent().getStringExtra("address");
        publishId = getIntent().getStringExtra("publishId");
        orderBean = (MyPublishOrderBean) getIntent().getSerializableExtra("orderBean");
        setData();
        initClick();
    }

    /**
     * Copies the order into serviceDetailBean, then sets the text and image views. orderType must
     * be a decimal string, since Integer.parseInt throws NumberFormatException otherwise.
     * timeDuration is only parsed when non-null, so a missing duration leaves the bean's default.
     */
    private void setData() {
        serviceDetailBean.setAppointmentId(orderDetailList.getAppointmentId());
        serviceDetailBean.setAppointmentType(Integer.parseInt(orderDetailList.getOrderType()));
        serviceDetailBean.setAppointmentImgUrl(orderDetailList.getAppointmentImgUrl());
        serviceDetailBean.setAppointmentTitle(orderDetailList.getAppointmentTitle());
        serviceDetailBean.setAppointmentDetail(orderDetailList.getAppointmentDetail());
        serviceDetailBean.setUserId(orderDetailList.getUserId());
        serviceDetailBean.setTimeStart(orderDetailList.getTimeStart());
        if (orderDetailList.getTimeDuration() != null) {
            serviceDetailBean.setTimeDuration(Integer.parseInt(orderDetailList.getTimeDuration()));
        }
        serviceDetailBean.setAppointmentStatus(orderDetailList.getAppointmentStatus());

        // All five optional rows are hidden first, so each order type shows only the rows it turns
        // on. llFinishLayout is not part of that reset, so for types other than "1" its visibility
        // is whatever the layout gives it.
        reSetView();
        // Order type picks the status icon and actions. "1" allows cancel, calling and finish; "2"
        // has no action; "3" allows rating; "4" allows viewing the rating and deleting; "5" allows
        // deleting. Any other value keeps every reset row hidden and the layout's default icon.
        if (orderDetailList.getOrderType().equals("1")) {

            iv_status.setImageResource(R.drawable.user_pic_book_already);
            ll_edit.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            llFinishLayout.setVisibility(View.VISIBLE);
        } else if (orderDetailList.getOrderType().equals("2")) {
            iv_status.setImageResource(R.drawable.user_pic_book_in);
        } else if (orderDetailList.getOrderType().equals("3")) {

            iv_status.setImageResource(R.drawable.user_pic_book_noevl);
            ll_go_score.setVisibility(View.VISIBLE);
        } else if (orderDetailList.getOrderType().equals("4")) {

            iv_status.setImageResource(R.drawable.user_pic_book_ok);
            ll_see_score.setVisibility(View.VISIBLE);
            ll_delete_order.setVisibility(View.VISIBLE);
        } else if (orderDetailList.getOrderType().equals("5")) {

            iv_status.setImageResource(R.drawable.user_pic_book_cancel);
            ll_delete_order.setVisibility(View.VISIBLE);
        }
        // The order stores a relative image path, which is appended to IMAGE_HOST_NAME. The same
        // placeholder is shown while loading and when the load fails.
        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + orderDetailList.getAppointmentImgUrl())

                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_head);


        tv_service_title.setText(orderDetailList.getAppointmentTitle());
        tv_service_content.setText(orderDetailList.getAppointmentDetail());
        tvYuyueNum.setText(orderDetailList.getTimeNumber());
        tvOrderNum.setText(orderDetailList.getOrderNumber());
        tvCount.setText(orderDetailList.getResourceCount());
        tvAddress.setText(address);
        tv_position.setText(orderDetailList.getOrderNote());
    }

    private void initClick() {
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is focusable and fills the whole window over the decor view, so the
                // rest of the screen is covered until a button dismisses it.
                final View layout = LayoutInflater.from(AppointmentCarDeatailActivty.this).inflate(R.layout.popwin_delete, null, false);
                final PopupWindow popwin = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//弹出的宽度和高度
                popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                TextView cancelView = layout.findViewById(R.id.tv_canel);
                final TextView saveView = layout.findViewById(R.id.tv_save);
                TextView textView = layout.findViewById(R.id.tv_text);
                textView.setText("确认取消此项预约吗？");
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popwin.dismiss();
                    }
                });
                saveView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popwin.dismiss();
                        // Prefixing with "" turns the ids into strings for the form fields. A null
                        // object id would be sent as the text "null".
                        cancelService("" + orderDetailList.getOrderId(),
                                "" + orderDetailList.getTimeId());
                    }
                });
            }
        });

        ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentCarDeatailActivty.this, SeeAssessActivity.class);
                intent.putExtra("OrderDetailList", orderDetailList);
                startActivity(intent);
            }
        });
        ll_go_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppointmentCarDeatailActivty.this, AssessActivity.class);
                intent.putExtra("OrderDetailList", orderDetailList);
                startActivity(intent);
            }
        });
        ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder(String.valueOf(orderDetailList.getOrderId()));
            }
        });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every contact of type 3 or 4 starts its own ACTION_DIAL intent, so two matching
                // contacts open the dialer twice. With no matching contacts, a click does nothing.
                if (orderBean.getContacts().size() > 0) {
                    for (int j = 0; j < orderBean.getContacts().size(); j++) {
                        if (orderBean.getContacts().get(j).getContactType() == 3 || orderBean.getContacts().get(j).getContactType() == 4) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.getContacts().get(j).getContactNum()));
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        llFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no confirm step here: one click sends the finish request straight away.
                finishService("" + orderDetailList.getOrderId(), "" + orderDetailList.getTimeId());
            }
        });
    }

    /**
     * The request is enqueued directly from the main thread, because enqueue already runs it on
     * OkHttp's own thread.
     */
    private void finishService(String orderId, String timeId) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .add("timeId", timeId)
                .build();

        final Request request = new Request.Builder()
                .url(UrlPath.FINISH_SERVICE)
                .post(body)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. A reply that is not JSON ends in the
                    // JSONException branch, and the user gets no feedback.
                    JSONObject object = new JSONObject(response.body().string());
                    System.out.println("结束服务返回" + object);
                    if (object.has("status")) {
                        final String code = object.getString("status");
                        // The callback runs off the main thread, so the toast, the event post and
                        // finish() are moved to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status "200" posts OrderEvent rather than the UpdateEvent sent
                                // by the handler's success codes. Any status other than "200" or
                                // "201" is ignored.
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(AppointmentCarDeatailActivty.this, "服务已完成");
                                    EventBus.getDefault().post(new OrderEvent());
                                    finish();
                                }
                                if (code.equals("201")) {
                                    ToastUtil.showShortToast(AppointmentCarDeatailActivty.this, "修改订单状态失败");

                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //开始服务
    private void startService(final String orderId, final String timeId) {
        // The thread only builds and enqueues the call, and OkHttp runs it on its own threads.
        // Results come back as handler codes 0, 1 or 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();

                final Request request = new Request.Builder()
                        .url(UrlPath.START_SERVICE)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("开始服务返回" + object);
                            if (object.has("status")) {
                                String code = object.getString("status");
                                if (code.equals("200")) {
                                    handler.sendEmptyMessage(1);
                                }
                                // A "201" reply with no message field sends nothing, so the screen
                                // stays open without a toast.
                                if (code.equals("201")) {
                                    if (object.has("message")) {
                                        failMsg = object.getString("message");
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

    //取消预约
    private void cancelService(final String orderId, final String timeId) {
        // Follows the same pattern as startService but posts to CANEL_ORDER. Success sends code 4,
        // so the handler closes the screen with "cancelled" text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();

                final Request request = new Request.Builder()
                        .url(UrlPath.CANEL_ORDER)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("结束服务返回" + object);
                            if (object.has("status")) {
                                String code = object.getString("status");
                                if (code.equals("200")) {
                                    handler.sendEmptyMessage(4);
                                }
                                if (code.equals("201")) {
                                    if (object.has("message")) {
                                        failMsg = object.getString("message");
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
     * Created while the activity is constructed on the main thread, so messages are handled there.
     * The codes are 0 network failure, 1 started, 2 failed with a server message, 3 deleted and
     * 4 cancelled, and each success sets
     * RESULT_OK, posts UpdateEvent("order") and closes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(AppointmentCarDeatailActivty.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {
                Toast.makeText(AppointmentCarDeatailActivty.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1) {
                Toast.makeText(AppointmentCarDeatailActivty.this, "已开启服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateEvent("order"));
                finish();
            }
            if (msg.what == 3) {
                Toast.makeText(AppointmentCarDeatailActivty.this, "已删除订单", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateEvent("order"));
                finish();
            }
            if (msg.what == 4) {
                Toast.makeText(AppointmentCarDeatailActivty.this, "已取消预约", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new UpdateEvent("order"));
                finish();
            }
            // Returning false lets the Handler also run its own handleMessage. Because no subclass
            // overrides that method, nothing more happens.
            return false;
        }
    });

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends only orderId, with no timeId, to DELETE_ORDER. Success sends code 3, and a "201" with
     * a message sends code 2 with failMsg set.
     */
    private void deleteOrder(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("orderId", orderId)
                        .build();

                final Request request = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("删除订单返回" + object);
                            if (object.has("status")) {
                                String code = object.getString("status");
                                if (code.equals("200")) {
                                    handler.sendEmptyMessage(3);
                                }
                                if (code.equals("201")) {
                                    if (object.has("message")) {
                                        failMsg = object.getString("message");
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
     * Resets five of the action rows to GONE so that setData can turn on only those the order type
     * needs.
     */
    private void reSetView() {
        ll_edit.setVisibility(View.GONE);
        ll_time.setVisibility(View.GONE);
        ll_see_score.setVisibility(View.GONE);
        ll_delete_order.setVisibility(View.GONE);
        ll_go_score.setVisibility(View.GONE);
    }

    /**
     * Without CALL_PHONE, API 23 and above ask for it with request code 111, and older versions do
     * nothing. Only when the permission is already granted does this open the dialer with the
     * fixed number.
     */
    public void callPhone() {
        //判断是否又打电话的权限
        //没有授权，编写申请权限代码
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
        } else {
            //有授权
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + "10086"));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 111 gets the ok/no log, decided by the first grant result. The loops
        // below log every permission and result for any request code.
        if (requestCode == 111) {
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
        for (int i = 0; i < grantResults.length; i++) {
            L.e("grantResults=" + grantResults[i]);
        }
        L.e("requestCode=" + requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one in onPause so the analytics service can pair the start
        // and end of each visit.
        StatService.onPageStart(this, AppointmentCarDeatailActivty.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, AppointmentCarDeatailActivty.class.getSimpleName());
    }
}

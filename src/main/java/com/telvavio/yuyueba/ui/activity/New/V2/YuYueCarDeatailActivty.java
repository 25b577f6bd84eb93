/*
 * Shows one order passed in through the launching Intent and lets the user act on it according to
 * its order type. onCreate reads the extras, then setData picks the status image and which action
 * rows show, and initClick wires those rows to dial the customer, open the assessment screen, or
 * send finish, cancel or delete requests. Each request runs asynchronously through OkHttp. Finish
 * and delete report back through the shared handler by message code, with the failMsg field
 * carrying a server message. Cancel switches to the UI thread itself. A successful finish or
 * delete sets RESULT_OK, posts a MessageEvent on EventBus and closes the screen.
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
import android.util.Log;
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
import com.telvavio.yuyueba.bean.newbean.MessageEvent;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.ui.activity.New.SeeAssessActivity;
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

public class YuYueCarDeatailActivty extends AppCompatActivity {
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
    @BindView(R.id.tv_position)
    TextView tv_position;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_delete_order)
    LinearLayout ll_delete_order;
    @BindView(R.id.ll_see_score)
    LinearLayout ll_see_score;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    /**
     * The order shown here, taken from the "OrderDetailList" extra. setData and every click
     * listener read it, so it must be non-null before setData runs.
     */
    private MyPublishOrderBean.OrderDetailList orderDetailList;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.ll_stop)
    LinearLayout llStop;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Server message from a "201" reply. It is written on an OkHttp worker thread just before
     * message 2 is sent, and the handler shows it as a toast.
     */
    private String failMsg;
    private MyPublishOrderBean orderBean;
    /**
     * Replaced in onCreate by the "address" extra, which is null when that extra is missing. Only
     * setData reads it, to fill tvAddress.
     */
    private String address = "";
    @BindView(R.id.llCancel)
    LinearLayout llCancel;

    @Override
    protected void onResume() {
        super.onResume();
        // Opens a statistics page span under this name. onPause closes it with the same name, so
        // the two strings must stay equal.
        StatService.onPageStart(this,"YuYueCarDeatailActivty");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"YuYueCarDeatailActivty");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_car_detail);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);
        // Binding must run before setData and initClick, because the view fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        // The extras are cast straight to their types. A missing "OrderDetailList" extra makes
        // setData fail on its first access to the order.
        orderDetailList = (MyPublishOrderBean.OrderDetailList) getIntent().getSerializableExtra("OrderDetailList");
        orderBean=(MyPublishOrderBean)getIntent().getSerializableExtra("orderBean");
        address= getIntent().getStringExtra("address");
        setData();
        initClick();
    }
    private void setData() {
        // Hides five action rows first, so only the rows chosen below for this order type show.
        // llCancel is not reset there, so types 1 and 2 keep its layout visibility while types 3
        // to 5 hide it.
        reSetView();
        // The order type is compared as a string. For example, type "2" shows the in-progress
        // image and only the end row, while a value outside "1" to "5" leaves every reset row
        // hidden and the status image as laid out. getOrderType must not return null, since equals
        // is called on its result.
        if(orderDetailList.getOrderType().equals("1")){
            iv_status.setImageResource(R.drawable.pic_order_already_car);
            ll_edit.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
        }else if(orderDetailList.getOrderType().equals("2")){
            iv_status.setImageResource(R.drawable.pic_order_in_car);
            ll_end.setVisibility(View.VISIBLE);
        }else if(orderDetailList.getOrderType().equals("3")){
            iv_status.setImageResource(R.drawable.pic_order_evl_car);
            llCancel.setVisibility(View.GONE);
        }else if(orderDetailList.getOrderType().equals("4")){
            iv_status.setImageResource(R.drawable.pic_order_ok);
            ll_see_score.setVisibility(View.VISIBLE);
            ll_delete_order.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
        }else if(orderDetailList.getOrderType().equals("5")){
            iv_status.setImageResource(R.drawable.pic_order_cancled);
            ll_delete_order.setVisibility(View.VISIBLE);
            llCancel.setVisibility(View.GONE);
        }
        // The cover path is prefixed with IMAGE_HOST_NAME. The placeholder shows while loading and
        // the same drawable shows on error.
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME + orderDetailList.getAppointmentImgUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_head);
        tv_service_title.setText(orderDetailList.getAppointmentTitle());
        tv_service_content.setText(orderDetailList.getAppointmentDetail());
        Log.e("tag","orderDetailList"+orderDetailList.toString());
        // A null avatar leaves head_image as laid out. A value containing "http" is loaded as
        // given, and any other value, such as "/avatar/1.jpg", becomes IMAGE_HOST_NAME +
        // "/avatar/1.jpg".
        if (orderDetailList.getUserHeadimg() != null) {
            if (orderDetailList.getUserHeadimg().contains("http")) {
                Glide.with(this)
                        .load(orderDetailList.getUserHeadimg())
                        .error(R.drawable.get_photo)
                        .fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(head_image);
            } else {
                Glide.with(this)
                        .load(UrlPath.IMAGE_HOST_NAME + orderDetailList.getUserHeadimg())
                        .placeholder(R.drawable.get_photo)
                        .error(R.drawable.get_photo)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(head_image);
            }
        }

        tv_name.setText(orderDetailList.getUserName());
        tv_yuyue_num.setText(orderDetailList.getTimeNumber());
        tv_order_num.setText(orderDetailList.getOrderNumber());
        tvCount.setText(orderDetailList.getResourceCount());
        tvAddress.setText(address);
        tv_position.setText(orderDetailList.getOrderNote());
    }

    private void initClick(){
        // ACTION_DIAL only opens the dialer with the customer's number filled in. It places no
        // call, so this listener needs no permission check.
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+orderDetailList.getUserPhonenum()));
                startActivity(intent);
            }
        });
        ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // SeeAssessActivity receives the same order under the same "OrderDetailList" key.
             Intent intent = new Intent(YuYueCarDeatailActivty.this, SeeAssessActivity.class);
               intent.putExtra("OrderDetailList",orderDetailList);
               startActivity(intent);
            }
        });
        // Both this row and ll_time send the same finish request with the order and time ids. The
        // "" + turns each id into the string the form body needs.
        ll_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishService(""+orderDetailList.getOrderId(),""+orderDetailList.getTimeId());
            }
        });
     // Deleting sends only the order id, with no time id.
     ll_delete_order.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             deleteOrder(""+orderDetailList.getOrderId());
         }
     });
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishService(""+orderDetailList.getOrderId(),""+orderDetailList.getTimeId());
            }
        });
        // Cancel replies are handled inside cancelService on the UI thread, not through the
        // handler.
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelService(""+orderDetailList.getOrderId(),""+orderDetailList.getTimeId());
            }
        });
    }
/**
 * Posts orderId and timeId to CANEL_ORDER. Only status "200" shows a toast and closes the screen.
 * No other response changes the screen. A network failure shows a toast.
 */
private void cancelService(String orderId,String timeId){
    // A new client is built per call. enqueue returns at once and runs the callback on an OkHttp
    // worker thread, so toasts and finish must be moved to the UI thread.
    OkHttpClient client = new OkHttpClient();
    FormBody.Builder postBody = new FormBody.Builder();
    postBody.add("orderId", orderId);
    postBody.add("timeId", timeId);
    final FormBody body = postBody.build();

    Request request = new Request.Builder()
            .url(UrlPath.CANEL_ORDER)
            .post(body)
            .build();
    client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            // Message 0 makes the handler show the network-failure toast.
            handler.sendEmptyMessage(0);
        }
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // The body can be read only once. A reply that is not a JSON object throws
                // JSONException, which is only printed, so the screen stays open.
                JSONObject jsonObject = new JSONObject(response.body().string());
                System.out.println("取消预约返回"+jsonObject);
                if (jsonObject.has("status")) {
                    final String code = jsonObject.getString("status");
                    // code is final so the Runnable can capture it. The toast and finish must run
                    // on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code.equals("200")){
                                ToastUtil.showShortToast(YuYueCarDeatailActivty.this,"取消成功");
                                // A successful cancel closes without setResult or a MessageEvent,
                                // unlike finish and delete.
                                finish();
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

    /**
     * Posts orderId and timeId to START_SERVICE and reports through the handler. A "200" reply
     * sends message 1. A "201" reply with a message stores it in failMsg and sends 2. Any other
     * status, or no status, sends nothing.
     */
    private void startService(final String orderId, final String timeId) {
        // The thread only builds the request and enqueues it. The reply still arrives on an OkHttp
        // worker thread, which is why results go to the handler instead of touching views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder postBody = new FormBody.Builder();
                postBody.add("orderId", orderId);
                postBody.add("timeId", timeId);
                final FormBody body = postBody.build();

                Request request = new Request.Builder()
                        .url(UrlPath.START_SERVICE)
                        .post(body)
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
                            System.out.println("开始服务返回"+jsonObject);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(1);
                                }
                                if (status.equals("201")) {
                                    if (jsonObject.has("message")) {
                                        // failMsg must be set before the message is sent, because
                                        // the handler reads the field when it processes message 2.
                                        failMsg = jsonObject.getString("message");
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
     * Follows the same flow as startService, but against FINISH_SERVICE, and a "200" reply sends
     * message 4.
     */
    private void finishService(final String orderId, final String timeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder postBody = new FormBody.Builder();
                postBody.add("orderId", orderId);
                postBody.add("timeId", timeId);
                final FormBody body = postBody.build();

                Request request = new Request.Builder()
                        .url(UrlPath.FINISH_SERVICE)
                        .post(body)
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
                            System.out.println("结束服务返回"+jsonObject);
                            // A "201" reply without a "message" key sends nothing, so the screen
                            // stays as it is.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(4);
                                }
                                if (status.equals("201")) {
                                    if (jsonObject.has("message")) {
                                        failMsg = jsonObject.getString("message");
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
     * Posts only orderId to DELETE_ORDER. A "200" reply sends message 3, and a "201" reply with a
     * message shows that message.
     */
    private void deleteOrder(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder postBody = new FormBody.Builder();
                postBody.add("orderId", orderId);
                final FormBody body = postBody.build();

                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Each request method sends message 0 on failure, so the same toast
                        // appears whichever call failed.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("删除订单返回"+jsonObject);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(3);
                                }
                                if (status.equals("201")) {
                                    if (jsonObject.has("message")) {
                                        failMsg = jsonObject.getString("message");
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
     * Hides every status-dependent row except llCancel, whose visibility setData sets only for
     * types 3 to 5.
     */
    private void reSetView() {
        ll_edit.setVisibility(View.GONE);
        ll_time.setVisibility(View.GONE);
        ll_delete_order.setVisibility(View.GONE);
        ll_end.setVisibility(View.GONE);
        ll_see_score.setVisibility(View.GONE);
    }
    // 0: network failure, 1: service started, 2: server message, 3: order deleted, 4: service finished
    private Handler handler = new Handler(new Handler.Callback() {
        // The Handler is built without a Looper while the activity is constructed on the main
        // thread. This callback therefore runs on the main thread and may show toasts and call
        // finish.
        @Override
        public boolean handleMessage(Message msg) {
          if(msg.what==0){
              Toast.makeText(YuYueCarDeatailActivty.this,"网络请求失败，请检查您的网络。",Toast.LENGTH_SHORT).show();
          }
          // Shows the text stored in failMsg by the most recent "201" reply.
          if(msg.what==2){
              Toast.makeText(YuYueCarDeatailActivty.this,failMsg,Toast.LENGTH_SHORT).show();
          }
            // Each success code does the same four steps: a toast, RESULT_OK for the caller, a
            // MessageEvent for EventBus subscribers, then finish.
            if (msg.what == 1) {
                Toast.makeText(YuYueCarDeatailActivty.this, "已开启服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }
            if (msg.what == 3) {
                Toast.makeText(YuYueCarDeatailActivty.this, "已删除订单", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                EventBus. getDefault().post(new MessageEvent());
                finish();
            }
            if (msg.what == 4) {
                Toast.makeText(YuYueCarDeatailActivty.this, "已结束服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                EventBus. getDefault().post(new MessageEvent());
                finish();
            }
            // Returning false lets Handler.handleMessage run as well, and a plain Handler does
            // nothing there.
            return false;
        }
    });

    /**
     * ButterKnife binds this to ll_back. It closes the screen without setting a result.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * Checks CALL_PHONE first. Without the permission, API 23 and up asks for it with request code
     * 111 and returns, while older versions just return. With it, the dialer opens with a fixed
     * number.
     */
    public void callPhone() {
        // 检测权限，如果没有申请拨打电话权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // 判断系统版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //申请拨打电话权限,第二个参数需要和后面一致
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
            return;
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10086"));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 相当于回调
        if (requestCode == 111) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                L.e("ok");
            } else {
                L.e("no");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Beyond that check, this callback only logs each permission, each result and the request
        // code.
        for (int i = 0; i < permissions.length; i++) {
            L.e("permissions=" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            L.e("grantResults=" + grantResults[i]);
        }
        L.e("requestCode=" + requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

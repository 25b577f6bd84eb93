/*
 * Shows the details of one booked order, passed in the launching Intent, and offers actions that
 * depend on the order's type. onCreate reads the extras, then setData hides every action row and
 * shows only those the type allows, and initClick wires each row to dialing, opening the
 * assessment screen, or one of three POST requests. Each request answers on an OkHttp callback
 * thread and reports back through handler by message code, with failMsg carrying the server's text
 * across threads. The success codes set RESULT_OK, post a MessageEvent on EventBus and close the
 * screen, and StatService page timing is bracketed by onResume and onPause.
 */
package com.telvavio.yuyueba.ui.activity;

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
import com.telvavio.yuyueba.bean.newbean.MessageEvent;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.ui.activity.New.SeeAssessActivity;
import com.githang.statusbar.StatusBarCompat;
import com.zhy.http.okhttp.utils.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class YuYueDeatailActivty extends AppCompatActivity {
    /**
     * The view fields below are filled by YuYueDeatailActivty_ViewBinding when ButterKnife.bind
     * runs, so they are null until that point in onCreate.
     */
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.ll_edit)
    LinearLayout ll_edit;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_delete_order)
    LinearLayout ll_delete_order;
    @BindView(R.id.ll_end)
    LinearLayout ll_end;
    @BindView(R.id.ll_see_score)
    LinearLayout ll_see_score;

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

    private MyPublishOrderBean orderBean;
    /**
     * The order this screen shows, taken from the "OrderDetailList" extra; setData, every click
     * handler and the request methods dereference it, so the launching Intent must carry it.
     */
    private MyPublishOrderBean.OrderDetailList orderDetailList;

    /**
     * Written on an OkHttp callback thread just before message 2 is sent, and read by handler on
     * the main thread when it shows the toast.
     */
    private String failMsg;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing under the fixed name "YuYueDeatailActivty"; onPause ends it with the
        // same string so that the two calls pair up.
        StatService.onPageStart(this, "YuYueDeatailActivty");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "YuYueDeatailActivty");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_detail);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Binding must follow setContentView because the generated binding looks the views up in
        // the inflated layout, and it must come before setData, which writes to those views.
        ButterKnife.bind(this);
        // The extras are cast from Serializable; if the "OrderDetailList" extra is absent this
        // yields null and setData fails on its first access.
        orderDetailList = (MyPublishOrderBean.OrderDetailList) getIntent().getSerializableExtra("OrderDetailList");
        orderBean = (MyPublishOrderBean) getIntent().getSerializableExtra("orderBean");
        setData();
        initClick();
    }

    /**
     * Order type codes "1" to "5" each choose a status picture and the action rows to show; for
     * example, "4" shows pic_order_ok plus the see-score and delete rows, while "3" shows only its
     * picture and no action row. Any other value leaves every row hidden and the status image as
     * the layout sets it.
     */
    private void setData() {
        // Hiding all rows first means each branch below only has to turn on its own rows.
        reSetView();
        if(orderDetailList.getOrderType().equals("1")){
            iv_status.setImageResource(R.drawable.pic_order_already);
            ll_edit.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
        }else if(orderDetailList.getOrderType().equals("2")){
            iv_status.setImageResource(R.drawable.pic_order_in);
            ll_end.setVisibility(View.VISIBLE);
        }else if(orderDetailList.getOrderType().equals("3")){
            iv_status.setImageResource(R.drawable.pic_order_evl);
        }else if(orderDetailList.getOrderType().equals("4")){
            iv_status.setImageResource(R.drawable.pic_order_ok);
            ll_see_score.setVisibility(View.VISIBLE);
            ll_delete_order.setVisibility(View.VISIBLE);
        }else if(orderDetailList.getOrderType().equals("5")){
            iv_status.setImageResource(R.drawable.pic_order_cancled);
            ll_delete_order.setVisibility(View.VISIBLE);
        }

        // The appointment image path is joined onto IMAGE_HOST_NAME; the placeholder shows while
        // loading and again if loading fails.
        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME +orderDetailList.getAppointmentImgUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv_head);
        tv_service_title.setText(orderDetailList.getAppointmentTitle());
        tv_service_content.setText(orderDetailList.getAppointmentDetail());

        // A head image containing "http" anywhere is treated as a full URL and loaded unchanged
        // with fitCenter; otherwise it is a path joined onto IMAGE_HOST_NAME, so "a.png" becomes
        // IMAGE_HOST_NAME + "a.png", cropped with centerCrop.
        if(orderDetailList.getUserHeadimg().contains("http")){
            Glide.with(this).load(orderDetailList.getUserHeadimg())
                    .error(R.drawable.get_photo)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(head_image);
        }else{
            Glide.with(this).load(UrlPath.IMAGE_HOST_NAME +orderDetailList.getUserHeadimg())
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(head_image);
        }
        tv_name.setText(orderDetailList.getUserName());
        tv_yuyue_num.setText(orderDetailList.getTimeNumber());
        tv_order_num.setText(orderDetailList.getOrderNumber());
        tv_time.setText(orderDetailList.getTimeStart());
        tv_position.setText(orderDetailList.getOrderNote());
    }

    /**
     * GONE views receive no touches, so although all five rows get listeners, the order type
     * chosen in setData decides which of these actions a user can reach.
     */
    private void initClick() {
        ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //给我一个打电话的意图，调转到电话诺默
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDetailList.getUserPhonenum()));
                // ACTION_DIAL only opens the dialer with the number filled in, so this path needs
                // no CALL_PHONE permission.
                startActivity(intent);
            }
        });
        ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YuYueDeatailActivty.this, SeeAssessActivity.class);
                intent.putExtra("OrderDetailList", orderDetailList);
                startActivity(intent);
            }
        });
        ll_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The IDs become strings by appending "" because the form builder takes strings;
                // startService sends the same pair.
                finishService(orderDetailList.getOrderId() + "", orderDetailList.getTimeId() + "");
            }
        });

        ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteOrder(orderDetailList.getOrderId() + "");
            }
        });

        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startService(orderDetailList.getOrderId() + "", orderDetailList.getTimeId() + "");
            }
        });
    }

    /**
     * Posts orderId and timeId as a form to START_SERVICE. enqueue returns at once and runs the
     * callback on an OkHttp worker thread, so outcomes go to handler instead of touching views
     * here: transport failure sends 0, status "200" sends 1, and status "201" with a message
     * stores it in failMsg and sends 2. A reply without status, with another status, or with 201
     * but no message sends nothing, and unparseable JSON is only printed.
     */
    private void startService(final String orderId, final String timeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.START_SERVICE)
                        .post(body)
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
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
                                        // failMsg is set before the message is sent so that
                                        // handler finds the text when it shows code 2.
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
     * Same flow as startService but posted to FINISH_SERVICE; success sends code 4, so handler
     * shows the finished text.
     */
    private void finishService(final String orderId, final String timeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.FINISH_SERVICE)
                        .post(body)
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("结束服务返回"+jsonObject);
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
     * Same flow with only orderId in the form, posted to DELETE_ORDER; success sends code 3.
     */
    private void deleteOrder(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("orderId", orderId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(body)
                        .build();
                okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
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
     * Created while the activity is constructed on the main thread, so messages from the network
     * callbacks are handled there. Codes: 0 network failure, 1 started, 2 server message, 3
     * deleted, 4 finished.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The codes are checked with independent ifs, but each message carries one code, so
            // only one branch runs. Codes 1, 3 and 4 share the same exit: RESULT_OK for a caller
            // that started this screen for a result, a MessageEvent for EventBus subscribers, then
            // finish.
            if (msg.what == 0) {
                Toast.makeText(YuYueDeatailActivty.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 2) {
                Toast.makeText(YuYueDeatailActivty.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1) {
                Toast.makeText(YuYueDeatailActivty.this, "已开启服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }
            if (msg.what == 3) {
                Toast.makeText(YuYueDeatailActivty.this, "已删除订单", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }
            if (msg.what == 4) {
                Toast.makeText(YuYueDeatailActivty.this, "已结束服务", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here because it is not overridden.
            return false;
        }
    });

    /**
     * setData calls this first, so rows shown for one order type never stay visible for another.
     */
    private void reSetView() {
        ll_edit.setVisibility(View.GONE);
        ll_time.setVisibility(View.GONE);
        ll_delete_order.setVisibility(View.GONE);
        ll_end.setVisibility(View.GONE);
        ll_see_score.setVisibility(View.GONE);
    }

    /**
     * 打开拨号界面
     */
    public void callPhone() {
        // Without CALL_PHONE granted, this asks for it (only on Android M and above, where runtime
        // permissions exist) and returns without dialing, so the caller must invoke it again after
        // the grant. With the permission, it opens the dialer on a fixed number.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //请求拨打电话权限

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 111);
            }
            return;
        }
        //这里以服务电话xx为例
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 111 matches the request in callPhone; the outcome is only logged, and
        // nothing dials automatically afterwards.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已获取权限
                L.e("ok");

            } else {
                //用户不同意
                L.e("no");
            }
        }
        // After the super call, every permission name, every grant result and the request code are
        // logged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i = 0; i < permissions.length; i++) {
            L.e("permissions=" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            L.e("grantResults=" + grantResults[i]);
        }
        L.e("requestCode=" + requestCode);
    }

    /**
     * Called through the generated binding's debounced listener on ll_back.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows a read-only rating for an appointment: its image, title, description and star score.
 * onCreate reads the "type" extra to choose the data source, loose extras for type 2 or a
 * serialized MyPublishOrderBean.OrderDetailList otherwise, and initData fills the views from
 * whichever was read. startService posts an order's score to UrlPath.EVALUATE_APPOINTMENT off the
 * main thread and reports through handler, which shows a toast on network failure or, on success,
 * returns RESULT_OK, posts a MessageEvent and closes the screen.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.telvavio.yuyueba.ui.customView.StarLinearLayout;
import com.githang.statusbar.StatusBarCompat;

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

public class SeeAssessActivity extends AppCompatActivity {

    @BindView(R.id.Star)
    StarLinearLayout mStar;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.rl_sure)
    RelativeLayout rl_sure;
    private MyPublishOrderBean.OrderDetailList orderDetailList;
    /**
     * 1 is the default when the extra is absent; only 2 takes the loose-extra path, and any other
     * value reads the serialized order.
     */
    private int type = 1;
    private String imageurl;
    private String title;
    private String detail;
    private String score="";

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,"SeeAssessActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"SeeAssessActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_assess);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Read before the branches below and before initData, which tests it again to pick the
        // same source.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            imageurl = getIntent().getStringExtra("imageurl");
            title = getIntent().getStringExtra("title");
            detail = getIntent().getStringExtra("detail");
            score = getIntent().getStringExtra("score");
        } else {
            // The extra holds the order object itself, cast back to OrderDetailList.
            orderDetailList = (MyPublishOrderBean.OrderDetailList) getIntent().getSerializableExtra("OrderDetailList");
        }
        initData();
        initClick();
    }

    private void initData() {
        if (type == 2) {
            Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + imageurl)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iv_head);
            tv_service_title.setText(title);
            tv_service_content.setText(detail);
            // The score extra is a decimal string, e.g. "4.5" parses to 4.5 and narrows to 4.5f
            // for the star view; text that is not a number makes parseDouble throw
            // NumberFormatException.
            mStar.setScore((float) Double.parseDouble(score));
            // rl_sure is hidden on both paths, so this screen only displays the rating.
            rl_sure.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + orderDetailList.getAppointmentImgUrl())
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(iv_head);
            tv_service_title.setText(orderDetailList.getAppointmentTitle());
            tv_service_content.setText(orderDetailList.getAppointmentDetail());
            // getScore() is narrowed to float because setScore takes a float.
            mStar.setScore((float) orderDetailList.getScore());
            rl_sure.setVisibility(View.GONE);
        }
    }
    /**
     * Holds the server's message from a status "201" reply.
     */
    private String failMsg;
    /**
     * Builds a form with orderId and score and posts it. The new thread only creates and enqueues
     * the call; enqueue runs the request and both callbacks on OkHttp's own threads, so neither
     * callback runs on the main thread and each reports through handler.
     */
    private void startService(final String orderId, final String score)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("orderId",orderId)
                        .add("score",score)
                        .build();
                Request request = new Request.Builder().url(UrlPath.EVALUATE_APPOINTMENT).post(formBody)
                        .build();
                Call call =okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Message 0 means no response arrived at all, e.g. no connection or a
                        // timeout.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // string() reads the whole body; a reply that is not JSON lands in the
                            // catch below and sends no message.
                            JSONObject obj = new JSONObject(response.body().string());
                            System.out.println("评价服务返回" + obj);
                            // A reply without a status field sends no message, so the screen stays
                            // open.
                            if (!obj.has("status")) {
                                return;
                            }
                            String status = obj.getString("status");
                            // Status is compared as text: "200" sends message 1, and "201" with a
                            // message stores it and sends message 2, e.g.
                            // {"status":"201","message":"x"} sets failMsg to "x".
                            if (status.equals("200")) {
                                handler.sendEmptyMessage(1);
                            }
                            if (status.equals("201"))
                            {
                                // A "201" reply without a message field sends nothing.
                                if(!obj.has("message")){
                                    return;
                                }
                                failMsg = obj.getString("message");
                                handler.sendEmptyMessage(2);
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
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * show toasts and finish the activity.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                Toast.makeText(SeeAssessActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1) {
                Intent intent =new Intent();
                // The result is set before finish() so the caller receives RESULT_OK; the
                // MessageEvent reaches any EventBus subscriber of that type.
                setResult(RESULT_OK,intent);
                EventBus.getDefault().post(new MessageEvent());
                finish();
            }
            // Returning false lets Handler's own handleMessage run as well.
            return false;
        }
    });

    private void initClick() {

    }
    /**
     * Called by SeeAssessActivity_ViewBinding from a debounced click on ll_back.
     */
    @OnClick(R.id.ll_back)void back(){
        finish();
    }
}

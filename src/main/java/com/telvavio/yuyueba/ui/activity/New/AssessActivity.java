/*
 * Rates a service appointment passed in through the launching Intent. onCreate reads the order
 * detail, initData fills the header and the star bar, and the confirm button posts the order id,
 * time id and chosen score to the evaluation endpoint. The reply arrives on an OkHttp thread and
 * is passed on as a message code to the handler, which runs on the main thread. The handler shows
 * a toast, or on success returns RESULT_OK, broadcasts an OrderEvent over EventBus and closes the
 * page. The page must be started with the "OrderDetailList" extra, since every later step reads
 * orderDetailList.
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
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.bean.newbean.OrderEvent;
import com.telvavio.yuyueba.ui.customView.StarLinearLayout;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessActivity extends AppCompatActivity {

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

    /**
     * Order row taken from the "OrderDetailList" extra; it supplies the image, title and text
     * shown, and the ids sent with the rating.
     */
    private MyPublishOrderBean.OrderDetailList orderDetailList;
    /**
     * Score text, updated by the star bar listener; if the user never touches the stars, the
     * request carries this initial value.
     */
    private String score = "";
    /**
     * Server message for code 2, written on the OkHttp callback thread just before the message is
     * sent, so the handler reads the new text.
     */
    private String failMsg;

    /**
     * Built during construction on the main thread, so it is tied to the main looper and its
     * callback may touch views. Code 0 is a transport failure, 1 a "200" reply and 2 a "201" reply
     * with a message.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                Toast.makeText(AssessActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 1) {
                Intent intent = new Intent();
                // The result lets a caller that started this page for a result refresh itself,
                // while the OrderEvent reaches subscribers on the default bus.
                setResult(RESULT_OK, intent);
                EventBus.getDefault().post(new OrderEvent());
                finish();
            }
            if (message.what == 2) {
                Toast.makeText(AssessActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // StatService page start and end calls are paired, using the same page name as in onPause.
        StatService.onPageStart(this, "AssessActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AssessActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        ButterKnife.bind(this);

        // Must come before initData, which dereferences this field immediately.
        orderDetailList = (MyPublishOrderBean.OrderDetailList) getIntent().getSerializableExtra("OrderDetailList");

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);

        initData();
        initClick();
    }

    private void initData() {
        // Starts the star bar at zero; the score field changes only once the listener below is
        // called.
        mStar.setScore(0.0f);

        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + orderDetailList.getAppointmentImgUrl()).placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(iv_head);
        tv_service_title.setText(orderDetailList.getAppointmentTitle());
        tv_service_content.setText(orderDetailList.getAppointmentDetail());

        mStar.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int i) {
                // Turns the star count into text, e.g. 4 becomes "4", to match the form fields,
                // which are all strings.
                score = i + "";
            }
        });
    }

    private void initClick() {
        rl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are turned into strings with + "" so FormBody can take them.
                String orderid = orderDetailList.getOrderId() + "";
                String timeid = orderDetailList.getTimeId() + "";
                startService(orderid, score, timeid);
            }
        });
    }

    private void startService(final String finalOrderid, final String score, final String finalTimeid) {
        // The thread only builds and enqueues the call; enqueue runs the request and calls back on
        // OkHttp's own threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("orderId", finalOrderid)
                        .add("timeId", finalTimeid)
                        .add("score", score).build();
                final Request request = new Request.Builder().url(UrlPath.EVALUATE_APPOINTMENT).post(requestBody).build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The whole body is read as one JSON object; a body that isn't JSON is
                            // only logged by the catch below, and the page shows nothing.
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("评价服务返回" + object);
                            if (object.has("status")) {
                                String status = object.getString("status");
                                // Only "200" and "201" are handled; a "201" without a "message"
                                // field, or any other status, leaves the page unchanged.
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(1);
                                }
                                if (status.equals("201")) {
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
     * Back button binding; closes the page without sending a rating or setting a result.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }
}

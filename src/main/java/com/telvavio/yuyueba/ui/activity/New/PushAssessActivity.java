/*
 * Lets the user give a booked service a star score and submit it. onCreate reads the order id from
 * the launching intent, starts a background GET for the order detail and wires the submit button.
 * The reply is parsed off the main thread and stored in getOrderDetailBean, and a message code
 * tells the handler to fill the views and attach the star listener on the main thread. Submitting
 * posts the order id, time id and chosen score. The handler then either opens MainAcitivity and
 * closes this screen or shows the server's message.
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
import com.telvavio.yuyueba.bean.newbean.TimeServiceDetailBean;
import com.telvavio.yuyueba.ui.customView.StarLinearLayout;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAssessActivity extends AppCompatActivity {
    /**
     * Star picker; its change listener is attached only in initData, after the detail has loaded,
     * and keeps the score field in step with the user's choice.
     */
    @BindView(R.id.Star)
    StarLinearLayout mStar;
    /**
     * Posted as the score form field. It starts empty and is changed only by the star listener, so
     * whatever it holds when the button is tapped is what gets sent.
     */
    private String score = "";
    /**
     * Replaced in onCreate by the intent's "orderId" extra and used only to build the detail URL;
     * the submitted ids come from the loaded bean instead.
     */
    private String orderId = "";
    /**
     * Written on an OkHttp callback thread before message 6 is sent, then read on the main thread
     * by initData and the submit click.
     */
    private TimeServiceDetailBean getOrderDetailBean;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.rl_sure)
    RelativeLayout rl_sure;

    /**
     * Text of a "201" evaluation reply, stored on the callback thread just before message 2 so the
     * handler can show it.
     */
    private String failMsg;
    /**
     * Set in onDestroy so messages that network callbacks post late don't touch a finished
     * activity.
     */
    private boolean destroyed;
    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, under the same page name, so the analytics service can
        // time the visit.
        StatService.onPageStart(this, "PushAssessActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PushAssessActivity");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        // Must follow setContentView because it finds views in the inflated layout, and must
        // precede initClick, which uses rl_sure.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.titleBg),true);
        orderId=this.getIntent().getStringExtra("orderId");
        // The request completes asynchronously and the views are filled later through message 6,
        // so nothing in onCreate may read getOrderDetailBean.
        callNetData();
        initClick();
    }
    private void callNetData() {
        // The thread only enqueues a call that is already asynchronous, so it ends almost at once;
        // the callbacks run on OkHttp's own threads.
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
                // Neither callback may touch views, since both run off the main thread; each
                // reports back by posting a code to handler.
                call.enqueue(new okhttp3.Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure uses the same code 5 as an unusable reply, so the user
                        // sees one detail-failure toast for both.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // body().string() reads the whole reply into memory and can be
                            // consumed only once per response.
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            System.out.println("获取订单数据详情" + jsonObject.toString());
                            // Only status "200" with a "data" field stores the bean and sends
                            // message 6. Any other status, or a body that isn't JSON, sends 5.
                            if (jsonObject.has("status")) {
                                if (jsonObject.getString("status").equals("200")) {
                                    if (jsonObject.has("data")) {
                                        String data = jsonObject.getString("data");
                                        // "data" is read back as a JSON string and parsed by Gson
                                        // into the bean; the TypeToken supplies the target type.
                                        getOrderDetailBean = new Gson().fromJson(data.toString(),
                                                new TypeToken<TimeServiceDetailBean>() {
                                                }.getType());
                                        handler.sendEmptyMessage(6);
                                    }
                                } else {
                                    handler.sendEmptyMessage(5);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }


                });


            }

        }).start();
    }
    /**
     * Runs on the main thread for message 6 and needs a non-null getOrderDetailBean. It resets the
     * stars to zero, loads the service image from IMAGE_HOST_NAME plus the bean's relative path
     * with placeholder and error images, and fills in title and detail.
     */
    private void initData() {
        mStar.setScore(0);
        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + getOrderDetailBean.getAppointmentImgUrl()).placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(iv_head);
        tv_service_title.setText(getOrderDetailBean.getAppointmentTitle());
        tv_service_content.setText(getOrderDetailBean.getAppointmentDetail());
        // Each new star count is turned into text, e.g. 4 becomes "4", which is the value
        // startService later posts.
        mStar.setChangeListener(new StarLinearLayout.ChangeListener() {
            @Override
            public void Change(int score) {
                PushAssessActivity.this.score=score+"";
            }
        });
    }
    /**
     * The bean is read when the click happens, not when the listener is set. It is only non-null
     * after the detail request has succeeded; a tap before that, or after it failed, does nothing.
     */
    private void initClick(){
        rl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOrderDetailBean == null)
                    return;
                // Appending "" turns the bean's ids into strings for the form body.
                startService(getOrderDetailBean.getOrderId()+"",score,getOrderDetailBean.getTimeId()+"");
            }
        });
    }
    /**
     * Built while the activity is constructed on the main thread, so messages are handled there.
     * Codes 0, 1, 2, 5 and 6 have branches; other codes fall through and return false. Nothing is
     * handled once the screen is destroyed.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks the message as handled, so the Handler does nothing more with
            // it.
            if (destroyed)
                return true;
            if (msg.what == 0)
                Toast.makeText(PushAssessActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            // Code 1 means the evaluation was accepted: the user goes to MainAcitivity and this
            // screen closes.
            if (msg.what == 1){
                Intent intent = new Intent(PushAssessActivity.this, MainAcitivity.class);
                startActivity(intent);
                finish();
            }
            if (msg.what == 6){
                initData();
            }
            // Code 2 shows failMsg, which the callback stored before sending the code.
            if (msg.what == 2){
                Toast.makeText(PushAssessActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 5){
                Toast.makeText(PushAssessActivity.this, "获取订单详情失败", Toast.LENGTH_SHORT).show();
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
     * Posts orderId, timeId and score as a form to EVALUATE_APPOINTMENT. Status "200" sends code
     * 1; "201" with a message stores it and sends 2; a network error sends 0. Other statuses, a
     * reply without "status" or unparsable JSON post nothing. The parameters shadow the fields of
     * the same names.
     */
    private void startService(final String orderId,final String score,final String timeId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder().add("orderId",orderId).add("timeId", timeId).add("score", score).build();
                final Request mRequest = new Request.Builder().url(UrlPath.EVALUATE_APPOINTMENT).post(requestBody).build();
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
                            System.out.println("评价服务返回" + object);
                            if (object.has("status")){

                                String status = object.getString("status");
                                if (status.equals("200")) {
                                    handler.sendEmptyMessage(1);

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
     * The generated binding wires this to the back view through a debouncing listener.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

}

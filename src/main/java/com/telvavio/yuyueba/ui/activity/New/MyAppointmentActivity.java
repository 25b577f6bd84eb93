/*
 * Shows the signed-in user's appointment orders in a list filtered by one of six status tabs. The
 * selected tab is held in tag, seeded from the launching intent and changed by tab clicks.
 * callNetData sends tag and the stored user's id to the server in a background request, and the
 * OkHttp callback hands results to the main-thread handler by message code. The handler swaps
 * beanList, and setViewData rebuilds the adapter from it. Fetches also rerun on any OrderEvent
 * from EventBus and whenever the activity restarts.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyAppointmentAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.bean.newbean.OrderEvent;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyAppointmentActivity extends AppCompatActivity implements View.OnClickListener{

    private final String TAG = "MyAppointmentActivity";

    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.rl_yuyue)
    RelativeLayout rl_yuyue;
    @BindView(R.id.tv_yuyue)
    TextView tv_yuyue;
    @BindView(R.id.iv_yuyue)
    ImageView iv_yuyue;
    @BindView(R.id.rl_runing)
    RelativeLayout rl_runing;
    @BindView(R.id.tv_runing)
    TextView tv_runing;
    @BindView(R.id.iv_runing)
    ImageView iv_runing;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rl_evaluate;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    @BindView(R.id.iv_evaluate)
    ImageView iv_evaluate;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_finish)
    TextView tv_finish;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;
    @BindView(R.id.rl_cancel)
    RelativeLayout rl_cancel;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.list_appointment)
    ListView list_appointment;

    /**
     * Selected tab, also sent as orderType: 0 means all, and 1 through 5 mean rl_yuyue, rl_runing,
     * rl_evaluate, rl_finish and rl_cancel in that order. A value outside 0 to 5 from the intent
     * highlights the all tab but is still sent unchanged.
     */
    private int tag = 0;

    private List<String> list = new ArrayList<>();

    private MyAppointmentAdapter appointmentAdapter;

    /**
     * Replaced in onCreate by the record DBUtils returns; callNetData reads its user id on every
     * fetch.
     */
    private UserDetailBean userBean = new UserDetailBean();

    /**
     * Rows behind the list. Only the handler reassigns it, always on the main thread, and
     * setViewData must follow each change so the ListView shows the new list.
     */
    private List<MyPublishOrderBean> beanList = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so messages posted from
     * OkHttp's threads are handled on the UI thread. The codes are 5 for a failed request, 6 for a
     * parsed list in obj and 7 for server status 202. Returning false lets Handler fall through to
     * its own empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 5){
                Toast.makeText(MyAppointmentActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }else if (message.what == 7){
                Toast.makeText(MyAppointmentActivity.this, "没有预约订单", Toast.LENGTH_SHORT).show();
                // Status 202 empties the list so rows from the previously loaded tab do not stay
                // visible.
                beanList = new ArrayList<>();
                setViewData();
            }
            if (message.what == 6){
                if (beanList != null){
                    beanList.clear();
                }
                // obj is the list Gson built in onResponse; the cast relies on code 6 being sent
                // only with that type.
                beanList = (List<MyPublishOrderBean>) message.obj;
                setViewData();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the statistics service can
        // measure time spent on this screen.
        StatService.onPageStart(this, "MyAppointmentActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyAppointmentActivity");
    }

    /**
     * Any OrderEvent posted while the activity is registered reloads the current tab. Delivery is
     * forced onto the main thread because callNetData reads tag and userBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(OrderEvent event){
        callNetData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appointment_new);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg),true);
        // The caller can preselect a tab; a missing extra gives 0, the all tab.
        tag = getIntent().getIntExtra("tag", 0);
        userBean = DBUtils.queryUserDetail(MyAppointmentActivity.this);
        // Balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The request runs asynchronously, so initView and setViewData finish first. setViewData
        // therefore shows the empty initial list until the handler receives message 6 or 7.
        callNetData();
        initView();
        setViewData();
        Log.e("tag", "MyAppointmentActivity");
    }

    private void initView() {
        // Clears all six tabs first, so exactly one highlight remains after the branch below.
        resetView();
        if (tag == 1){
            tv_yuyue.setTextColor(Color.parseColor("#046738"));
            iv_yuyue.setVisibility(View.VISIBLE);
        }else if (tag == 2){
            tv_runing.setTextColor(Color.parseColor("#046738"));
            iv_runing.setVisibility(View.VISIBLE);
        }else if (tag == 3){
            tv_evaluate.setTextColor(Color.parseColor("#046738"));
            iv_evaluate.setVisibility(View.VISIBLE);
        }else if (tag == 4){
            tv_finish.setTextColor(Color.parseColor("#046738"));
            iv_finish.setVisibility(View.VISIBLE);
        }else if (tag == 5){
            tv_cancel.setTextColor(Color.parseColor("#046738"));
            iv_cancel.setVisibility(View.VISIBLE);
        }else {
            tv_all.setTextColor(Color.parseColor("#046738"));
            iv_all.setVisibility(View.VISIBLE);
        }
        // All six tab rows go to onClick, which is why its switch only handles those ids.
        rl_all.setOnClickListener(this);
        rl_runing.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);
        rl_yuyue.setOnClickListener(this);
        rl_evaluate.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
    }

    /**
     * Builds the query from the current userBean and tag. For example, user id " 42 " with tag 2
     * appends "?userId=42&orderType=2" to MY_YUYUE_LIST. Each call starts its own thread and
     * client, and when calls overlap the list shows whichever response reaches the handler last.
     */
    private void callNetData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(UrlPath.MY_YUYUE_LIST +
                        "?userId=" + userBean.getUserId().toString().trim() +
                        "&orderType=" + tag).get().build();
                System.out.println("请求地址" + UrlPath.MY_YUYUE_LIST +
                        "?userId=" + userBean.getUserId().toString().trim() + "&type=" + tag);
                Log.e(TAG, UrlPath.MY_YUYUE_LIST +
                        "?userId=" + userBean.getUserId().toString().trim() + "&orderType=" + tag);
                // enqueue runs the request on OkHttp's own threads, so the callbacks below never
                // run on the UI thread and must pass results through handler.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only status "200" with a data array, or status "202", reaches the
                        // handler. Any other status, a missing key, or a parse error (caught and
                        // printed) leaves the screen unchanged and sends no message.
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("我的预约" + object);
                            if (object.has("status")){
                                String status = object.getString("status");
                                if (status.equals("200")){
                                    if (object.has("data")){
                                        JSONArray array = object.getJSONArray("data");
                                        // The TypeToken keeps the generic element type, so Gson
                                        // builds MyPublishOrderBean items rather than generic
                                        // maps.
                                        List<MyPublishOrderBean> parsed = new Gson().fromJson
                                                (array.toString(),
                                                        new TypeToken<List<MyPublishOrderBean>>(){}.getType());
                                        handler.obtainMessage(6, parsed).sendToTarget();
                                    }
                                }else if (status.equals("202")){
                                    handler.sendEmptyMessage(7);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    private void setViewData() {
        // A new adapter is built on every update rather than notifying the old one; it receives
        // the current beanList reference.
        appointmentAdapter = new MyAppointmentAdapter(beanList, this);
        list_appointment.setAdapter(appointmentAdapter);
    }

    @Override
    public void onClick(View view) {
        // Clears all highlights before the switch reapplies one. The default branch is reached
        // only by a view outside the six tabs; it keeps tag but still refetches.
        resetView();
        switch (view.getId()){
            case R.id.rl_all:
                tv_all.setTextColor(Color.parseColor("#046738"));
                iv_all.setVisibility(View.VISIBLE);
                tag = 0;
                break;
            case R.id.rl_yuyue:
                tv_yuyue.setTextColor(Color.parseColor("#046738"));
                iv_yuyue.setVisibility(View.VISIBLE);
                tag = 1;
                break;
            case R.id.rl_runing:
                tv_runing.setTextColor(Color.parseColor("#046738"));
                iv_runing.setVisibility(View.VISIBLE);
                tag = 2;
                break;
            case R.id.rl_evaluate:
                tv_evaluate.setTextColor(Color.parseColor("#046738"));
                iv_evaluate.setVisibility(View.VISIBLE);
                tag = 3;
                break;
            case R.id.rl_finish:
                tv_finish.setTextColor(Color.parseColor("#046738"));
                iv_finish.setVisibility(View.VISIBLE);
                tag = 4;
                break;
            case R.id.rl_cancel:
                tv_cancel.setTextColor(Color.parseColor("#046738"));
                iv_cancel.setVisibility(View.VISIBLE);
                tag = 5;
                break;
            default:
                break;
        }
        // Refetches even when the tab that is already selected is clicked again.
        callNetData();
    }

    /**
     * The generated binding sets ll_back's listener, and that listener calls this method.
     */
    @OnClick(R.id.ll_back)
    void bacK(){
        finish();
    }

    private void resetView() {
        tv_all.setTextColor(Color.parseColor("#5c5c5c"));
        tv_runing.setTextColor(Color.parseColor("#5c5c5c"));
        tv_yuyue.setTextColor(Color.parseColor("#5c5c5c"));
        tv_evaluate.setTextColor(Color.parseColor("#5c5c5c"));
        tv_finish.setTextColor(Color.parseColor("#5c5c5c"));
        tv_cancel.setTextColor(Color.parseColor("#5c5c5c"));
        iv_all.setVisibility(View.GONE);
        iv_runing.setVisibility(View.GONE);
        iv_yuyue.setVisibility(View.GONE);
        iv_evaluate.setVisibility(View.GONE);
        iv_finish.setVisibility(View.GONE);
        iv_cancel.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the register in onCreate so that EventBus drops its reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads after the user returns from another screen, picking up changes made there.
        // onRestart is not called on first start, where onCreate's fetch covers it.
        callNetData();
    }
}

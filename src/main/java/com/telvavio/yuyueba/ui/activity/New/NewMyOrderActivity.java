/*
 * Shows the signed-in user's orders under six tabs and fetches them again on a tab tap, in
 * onRestart, and on any MessageEvent. onCreate loads the user record, registers for events,
 * highlights the first tab and starts the first fetch. callNetData tags each request with the
 * orderType it was sent for. The handler applies a reply only while that tag still matches the
 * field, so replies for a tab the user has left are dropped. setViewData then builds a fresh
 * adapter over beanList and attaches it to list_order.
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
import com.telvavio.yuyueba.adapter.newAdapter.MypublishOrderAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.MessageEvent;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewMyOrderActivity extends AppCompatActivity implements View.OnClickListener {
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
    @BindView(R.id.list_order)
    ListView list_order;
    private List<String> list = new ArrayList<>();
    /**
     * Replaced in onCreate by the record from DBUtils; callNetData reads its user id for every
     * request URL.
     */
    private UserDetailBean userBean = new UserDetailBean();
    /**
     * Selected tab code, 0 to 5 as set in onClick; it is written only from onClick, on the UI
     * thread. It starts at 0 to match the tab initView highlights.
     */
    private int orderType = 0;
    /**
     * Rows shown in list_order; each accepted reply replaces the field rather than changing the
     * old list.
     */
    private List<MyPublishOrderBean> beanList = new ArrayList<>();
    /**
     * Rebuilt on every setViewData call.
     */
    private MypublishOrderAdapter orderAdapter;
    /**
     * This handler is built during construction on the main thread, so its messages run on the UI
     * thread. Codes: 6 carries the parsed list in obj, 7 means the server replied status "202", and
     * 5 means the request failed. For 6 and 7, arg1 holds the orderType the request was sent for.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 6) {
                // Example: tap rl_evaluate (orderType 3), then rl_finish (4) before the reply
                // comes back. The reply arrives with arg1 3 and is skipped here, so the list never
                // shows the wrong tab's rows.
                if (msg.arg1 == orderType) {
                    beanList = (List<MyPublishOrderBean>) msg.obj;
                    setViewData();
                }
            } else if (msg.what == 7) {
                if (msg.arg1 == orderType) {
                    // Assigns a new empty list, leaving the list the current adapter was built on
                    // untouched; setViewData then attaches an adapter over the empty one.
                    beanList = new ArrayList<>();
                    setViewData();
                    Toast.makeText(NewMyOrderActivity.this, "没有订单", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 5) {
                // Code 5 is not checked against orderType, so a failed request shows this toast
                // whichever tab is selected.
                Toast.makeText(NewMyOrderActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, to time this screen in Baidu
        // Mobile Stats.
        StatService.onPageStart(this, "NewMyOrderActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewMyOrderActivity");
    }

    /**
     * Runs on the main thread, so callNetData reads orderType there. Any MessageEvent refetches
     * the selected tab, whatever the event holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(MessageEvent event) {
        callNetData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // The layout must be set first, because bind looks up each annotated field's view in it.
        ButterKnife.bind(this);
        // Must be set before callNetData, which builds the URL from this user id.
        userBean = DBUtils.queryUserDetail(this);
        // Stays registered until onDestroy, so events that arrive while the screen is stopped
        // still trigger a fetch.
        EventBus.getDefault().register(this);
        // initView uses the views bound above.
        initView();
        callNetData();
    }


    /**
     * Fetches orders for the current orderType. The value is read when callNetData is called, and
     * replies for another orderType are dropped. OkHttp runs the callback off the UI thread, so
     * results reach the views only through handler messages. Status "200" with "data" gives 6, and
     * "202" gives 7. Any other status, or a reply with no "data", sends nothing. Parse errors are
     * only printed.
     */
    private void callNetData() {
        // Captured before the thread starts, so the URL and the reply's arg1 carry the same code
        // even if a tab tap changes orderType meanwhile.
        final int requestType = orderType;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // Example: user id "15" and orderType 2 give MY_ORDER_LIST +
                // "?userId=15&orderType=2"; trim drops spaces around the stored id.
                final Request request = new Request.Builder().url(UrlPath.MY_ORDER_LIST + "?userId=" + userBean.getUserId().toString().trim() + "&orderType=" + requestType).get().build();
                System.out.println("请求地址" + UrlPath.MY_ORDER_LIST + "?userId=" + userBean.getUserId().toString().trim() + "&orderType=" + requestType);
                // enqueue returns at once and OkHttp runs the callback on its own worker thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // sendEmptyMessage leaves arg1 at 0, which the handler does not read for
                        // code 5.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // string() reads the whole body. A body that is not a JSON object
                            // throws here and lands in the catch, so no message is sent.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("我的订单" + jsonObject);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {
                                        JSONArray dataArray = jsonObject.getJSONArray("data");
                                        // Gson returns a new list; the handler sets beanList to it
                                        // on the UI thread before setViewData reads the field.
                                        List<MyPublishOrderBean> result = new Gson().fromJson(dataArray.toString(), new TypeToken<List<MyPublishOrderBean>>() {
                                        }.getType());
                                        // arg1 carries requestType for the handler's check; arg2
                                        // is unused.
                                        handler.obtainMessage(6, requestType, 0, result).sendToTarget();
                                    }
                                } else if( status.equals("202")){
                                    handler.obtainMessage(7, requestType, 0).sendToTarget();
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
     * Clears every tab and then highlights the first, to match orderType 0. All six tab rows send
     * their taps to onClick.
     */
    private void initView() {
        resetView();
        tv_all.setTextColor(Color.parseColor("#046738"));
        iv_all.setVisibility(View.VISIBLE);
        rl_all.setOnClickListener(this);
        rl_runing.setOnClickListener(this);
        rl_cancel.setOnClickListener(this);
        rl_yuyue.setOnClickListener(this);
        rl_evaluate.setOnClickListener(this);
        rl_finish.setOnClickListener(this);
    }

    /**
     * Each call builds a new adapter over the current beanList instead of notifying the old one.
     */
    private void setViewData() {

        Log.e("tag", "beanList" + beanList);
        orderAdapter = new MypublishOrderAdapter(beanList, this);
        list_order.setAdapter(orderAdapter);

    }

    @Override
    public void onClick(View v) {
        // Clears every tab first so only the tapped one ends up highlighted. Example: tapping
        // rl_runing sets orderType 2, colors its label, shows its indicator and then refetches.
        resetView();
        switch (v.getId()) {
            case R.id.rl_all:
                orderType = 0;
                tv_all.setTextColor(Color.parseColor("#046738"));
                iv_all.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_yuyue:
                orderType = 1;
                tv_yuyue.setTextColor(Color.parseColor("#046738"));
                iv_yuyue.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_runing:
                orderType = 2;
                tv_runing.setTextColor(Color.parseColor("#046738"));
                iv_runing.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_evaluate:
                orderType = 3;
                tv_evaluate.setTextColor(Color.parseColor("#046738"));
                iv_evaluate.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_finish:
                orderType = 4;
                tv_finish.setTextColor(Color.parseColor("#046738"));
                iv_finish.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_cancel:
                orderType = 5;
                tv_cancel.setTextColor(Color.parseColor("#046738"));
                iv_cancel.setVisibility(View.VISIBLE);
                break;
        }
        // Refetches even when the tapped tab was already selected.
        callNetData();
    }

    /**
     * Gives all six labels the unselected color and hides all six indicators; callers then
     * highlight one tab.
     */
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

    /**
     * Wired to ll_back by NewMyOrderActivity_ViewBinding, which calls this on a tap.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the selected tab again when the activity comes back after being stopped, so the
        // list matches the server on return.
        callNetData();
    }
}

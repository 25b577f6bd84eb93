/*
 * Lists the user's published items under four status tabs and refetches them on a tab tap or on an
 * UpdateEvent whose message is "refrush". Each request carries the statusId captured when it
 * starts. The handler drops any message whose arg1 differs from the current statusId before it
 * looks at the code. Code 6 replaces homeItemBeanList, shows the list view and rebuilds the
 * adapter; code 7 empties the list, refreshes the adapter and hides the list view. The tab codes
 * do not follow the field order: rl_rest maps to 3 and rl_rose to 2.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewPublishItemAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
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

public class NewMyPublishActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.iv_all)
    ImageView iv_all;
    @BindView(R.id.rl_runing)
    RelativeLayout rl_runing;
    @BindView(R.id.tv_runing)
    TextView tv_runing;
    @BindView(R.id.iv_runing)
    ImageView iv_runing;
    @BindView(R.id.rl_rest)
    RelativeLayout rl_rest;
    @BindView(R.id.tv_rest)
    TextView tv_rest;
    @BindView(R.id.iv_rest)
    ImageView iv_rest;
    @BindView(R.id.rl_rose)
    RelativeLayout rl_rose;
    @BindView(R.id.tv_rose)
    TextView tv_rose;
    @BindView(R.id.iv_rose)
    ImageView iv_rose;
    @BindView(R.id.listview)
    ListView listview;
    private List<String> list = new ArrayList<>();
    /**
     * Replaced in onCreate by the stored record; its user id goes into every request URL.
     */
    private UserDetailBean userBean = new UserDetailBean();
    private NewPublishItemAdapter newPublishItemAdapter;
    /**
     * Rows the adapter shows; a code 6 reply replaces the field, and code 7 empties it in place.
     */
    private List<NewHomeItemBean> homeItemBeanList = new ArrayList<>();
    /**
     * Selected tab code: 0, 1, 3 or 2 for rl_all, rl_runing, rl_rest and rl_rose.
     */
    private int statusId = 0;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Applies to every code, including 5 from onFailure, which carries arg1 0. Example:
            // with rl_rose selected (2), a reply tagged 1 is ignored.
            if (msg.arg1 != statusId) {
                return false;
            }
            if (msg.what == 6) {
                homeItemBeanList = (List<NewHomeItemBean>) msg.obj;
                // Undoes the GONE that an earlier code 7 may have set.
                listview.setVisibility(View.VISIBLE);
                setViewData();
            } else if (msg.what == 7) {
                // The null checks cover a code 7 that comes before any adapter exists, such as
                // when the very first fetch gets "202".
                if (homeItemBeanList != null) {
                    homeItemBeanList.clear();
                }
                if (newPublishItemAdapter != null) {
                    newPublishItemAdapter.notifyDataSetChanged();
                }
                listview.setVisibility(View.GONE);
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
        StatService.onPageStart(this, "NewMyPublishActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "NewMyPublishActivity");

    }

    /**
     * Runs on the main thread, where callNetData reads statusId; only the exact message "refrush"
     * causes a refetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(UpdateEvent event) {
        if (event.message.equals("refrush"))
            callNetData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_mypublish_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Must come after setContentView, because bind looks up the fields' views in that layout.
        ButterKnife.bind(this);
        // Must be set before callNetData, which builds the URL from this user id.
        userBean = DBUtils.queryUserDetail(this);
        // Stays registered until onDestroy, so a "refrush" event triggers a fetch even while the
        // screen is stopped.
        EventBus.getDefault().register(this);
        initView();
        callNetData();
    }

    private void callNetData() {
        // Captured before the thread starts, so the URL and the reply's arg1 agree even if a tab
        // tap changes statusId meanwhile.
        final int requestStatusId = statusId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // Example: user id "15" with the rl_rest tab gives MY_PUBLISH_LIST +
                // "?userId=15&statusId=3".
                final Request request = new Request.Builder().url(UrlPath.MY_PUBLISH_LIST + "?userId=" + userBean.getUserId().toString().trim() + "&statusId=" + requestStatusId).get().build();
                System.out.println("请求地址" + UrlPath.MY_PUBLISH_LIST + "?userId=" + userBean.getUserId().toString().trim() + "&statusId=" + requestStatusId);
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // A body that is not a JSON object throws here and lands in the catch,
                            // so no message is sent.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("我的发布" + jsonObject);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                // A "202" leaves the old list empty while message 7 hides the
                                // view; the list is cleared on the main thread.
                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {
                                        JSONArray dataArray = jsonObject.getJSONArray("data");
                                        List<NewHomeItemBean> items = new Gson().fromJson(dataArray.toString(), new TypeToken<List<NewHomeItemBean>>() {
                                        }.getType());
                                        // arg1 carries requestStatusId for the handler's check.
                                        handler.obtainMessage(6, requestStatusId, 0, items).sendToTarget();
                                    }
                                }else if(status.equals("202")){
                                    handler.obtainMessage(7, requestStatusId, 0).sendToTarget();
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
     * Clears every tab and then highlights the first, to match statusId 0; all four tab rows send
     * their taps to onClick.
     */
    private void initView() {
        resetView();
        tv_all.setTextColor(Color.parseColor("#046738"));
        iv_all.setVisibility(View.VISIBLE);
        rl_all.setOnClickListener(this);
        rl_runing.setOnClickListener(this);
        rl_rest.setOnClickListener(this);
        rl_rose.setOnClickListener(this);
    }

    /**
     * Each call builds a new adapter over the current homeItemBeanList, and a later code 7 clears
     * that same list object in place.
     */
    public void setViewData() {
        newPublishItemAdapter = new NewPublishItemAdapter(this, homeItemBeanList);
        listview.setAdapter(newPublishItemAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clears every tab first so only the tapped one ends up highlighted.
        resetView();
        switch (v.getId()) {
            case R.id.rl_all:
                statusId = 0;
                tv_all.setTextColor(Color.parseColor("#046738"));
                iv_all.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_runing:
                statusId = 1;
                tv_runing.setTextColor(Color.parseColor("#046738"));
                iv_runing.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_rest:
                // rl_rest sends 3 and rl_rose sends 2, so the server codes do not follow the tab
                // order.
                statusId = 3;
                tv_rest.setTextColor(Color.parseColor("#046738"));
                iv_rest.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_rose:
                statusId = 2;
                tv_rose.setTextColor(Color.parseColor("#046738"));
                iv_rose.setVisibility(View.VISIBLE);
                break;
        }
        // Refetches even when the tapped tab was already selected.
        callNetData();
    }

    /**
     * Gives all four labels the unselected color and hides all four indicators; callers then
     * highlight one tab.
     */
    private void resetView() {
        tv_all.setTextColor(Color.parseColor("#5c5c5c"));
        tv_runing.setTextColor(Color.parseColor("#5c5c5c"));
        tv_rest.setTextColor(Color.parseColor("#5c5c5c"));
        tv_rose.setTextColor(Color.parseColor("#5c5c5c"));

        iv_all.setVisibility(View.GONE);
        iv_runing.setVisibility(View.GONE);
        iv_rest.setVisibility(View.GONE);
        iv_rose.setVisibility(View.GONE);
    }

    /**
     * Wired to ll_back by the view binding, which calls this on a tap.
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
}

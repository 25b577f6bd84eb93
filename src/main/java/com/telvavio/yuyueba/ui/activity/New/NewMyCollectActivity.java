/*
 * Shows the user's saved items in a swipe-to-delete list, filtered by one of four status tabs.
 * onCreate loads the stored user and home-location records, sets up the views, then fetches the
 * first page of data. callNetData runs an OkHttp GET off the main thread and posts the parsed
 * result to handler, which replaces newCollectBeanList and rebuilds the adapter on the main
 * thread. Tab clicks set type and refetch, while a swipe-menu delete posts to the delete endpoint
 * and, on success, sends message 8 to trigger a refetch. Returning from the detail screen with
 * RESULT_OK also refetches, and type, failMsg and newCollectBeanList are the state shared between
 * these paths.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.telvavio.yuyueba.adapter.newAdapter.MyCollectAdapter;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewCollectBean;
import com.telvavio.yuyueba.ui.customView.refresh.PullToRefreshBase;
import com.telvavio.yuyueba.ui.customView.refresh.PullToRefreshMenuView;
import com.telvavio.yuyueba.ui.customView.refresh.SwipeMenu;
import com.telvavio.yuyueba.ui.customView.refresh.SwipeMenuCreator;
import com.telvavio.yuyueba.ui.customView.refresh.SwipeMenuItem;
import com.telvavio.yuyueba.ui.customView.refresh.SwipeMenuListView;
import com.telvavio.yuyueba.ui.customView.refresh.Utils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏页面
 */

public class NewMyCollectActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
    /**
     * Each of the four tabs (all, runing, rest, rose) has a clickable container, a label that
     * turns green when selected and an indicator image that is visible only when selected; the
     * fields are package-private so the generated binding class can assign them.
     */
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

    /**
     * Pull-to-refresh wrapper; its refreshable view is the SwipeMenuListView that actually shows
     * the rows.
     */
    @BindView(R.id.refreshlistview)
    PullToRefreshMenuView refreshlistview;

    /**
     * listview适配器
     */
    private MyCollectAdapter adapter;

    /**
     * Taken from refreshlistview in initView; setViewData attaches each new adapter to it.
     */
    private SwipeMenuListView swipeMenuListView;

    private List<String> list = new ArrayList<String>();

    private LinkedList<String> pullData;

    /**
     * FragmentManger
     **/
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * 用于存放用户信息
     **/
    private UserDetailBean userBean = new UserDetailBean();
    /**
     * 存放首页的定位数据
     **/
    private HomeLocationBean homeLocationBean = new HomeLocationBean();

    /**
     * Filter sent as statusId: 0 for the all tab, 1 for runing, 2 for rest, 3 for rose; onClick
     * sets it before every refetch, so later refetches keep the last tab chosen.
     */
    private int type = 0;

    /**
     * 自定义接口中返回的数据
     **/
    private List<NewCollectBean> newCollectBeanList = new ArrayList<>();

    /**
     * Written on the OkHttp callback thread when status is "201", then read by the handler's what
     * == 2 branch that the same callback triggers.
     */
    private String failMsg;

    /**
     * Page start and end are reported to Baidu StatService under the same page name, so each
     * onResume pairs with the following onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "NewMyCollectActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewMyCollectActivity");
    }

    /**
     * ButterKnife.bind must come before initView because initView touches the bound views; the
     * user and location records must be loaded before callNetData, which reads them to build the
     * query.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_mycollect_new);
        // Tints the status bar with the title background colour; the last argument asks for dark
        // status-bar icons.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        userBean = DBUtils.queryUserDetail(this);
        homeLocationBean = DBUtils.queryHomeLocation(this);
        initView();
        callNetData();
    }

    /**
     * 网络请求数据
     **/
    private void callNetData() {
        // The call is enqueued from a new thread and OkHttp delivers the callbacks on its own
        // threads, so no view is touched there and every result goes through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // Query values are joined into the URL directly; for example type 2 ends the URL
                // with "&statusId=2", after the trimmed userId and the stored longitude and
                // latitude.
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_MY_COLLECT + "?userId=" + userBean.getUserId().toString().trim() + "&longitude=" + homeLocationBean.getLongitude() + "&latitude=" + homeLocationBean.getLatitude() + "&statusId=" + type)
                        .get()
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any transport failure shows the generic network toast via message 0.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read once as a string; if it is not valid JSON the
                            // exception is only printed and no message is posted, so the screen
                            // keeps its current list.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("用户收藏信息" + jsonObject);
                            // A reply without status, or with a status other than "200" and "201",
                            // posts nothing.
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                // status is compared as a string. "200" with a data array posts 1
                                // carrying the new list. "201" with a message stores it in failMsg
                                // and posts 2.
                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        Gson gson = new Gson();
                                        // Gson maps the data array into NewCollectBean objects
                                        // using a TypeToken, because a bare List.class would lose
                                        // the element type.
                                        List<NewCollectBean> loaded = gson.fromJson(jsonArray.toString(), new TypeToken<List<NewCollectBean>>() {
                                        }.getType());
                                        // The list is installed on the main thread by the handler.
                                        handler.obtainMessage(1, loaded).sendToTarget();
                                    }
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
     * Created during construction on the main thread, so messages run there. 0 shows the
     * network-failure toast, 1 shows the fetched list, 2 shows the server message, 5 shows the
     * delete-failure toast, and 8 reloads after a successful delete.
     * Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                Toast.makeText(NewMyCollectActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 1) {
                // The fresh list object replaces the old one, and nulling adapter makes
                // setViewData build a new MyCollectAdapter around it, since the old adapter was
                // constructed with the previous list.
                newCollectBeanList = (List<NewCollectBean>) message.obj;
                adapter = null;
                setViewData();
            }
            if (message.what == 2) {
                Toast.makeText(NewMyCollectActivity.this, failMsg, Toast.LENGTH_SHORT).show();
            }
            if (message.what == 5) {
                Toast.makeText(NewMyCollectActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 8) {
                callNetData();
            }
            return false;
        }
    });

    /**
     * Starts with the all tab highlighted to match type 0, and registers this activity as the
     * click listener for all four tab containers.
     */
    private void initView() {
        resetView();
        tv_all.setTextColor(Color.parseColor("#046738"));
        iv_all.setVisibility(View.VISIBLE);
        rl_all.setOnClickListener(this);
        rl_runing.setOnClickListener(this);
        rl_rest.setOnClickListener(this);
        rl_rose.setOnClickListener(this);

        pullData = new LinkedList<>();
        // Pull-up and scroll loading are turned off, so only pull-down refresh is reachable and
        // onPullUpToRefresh is left empty.
        refreshlistview.setPullLoadEnabled(false);
        refreshlistview.setScrollLoadEnabled(false);
        /**
         * 刷新监听
         */
        refreshlistview.setOnRefreshListener(this);
        swipeMenuListView = refreshlistview.getRefreshableView();
        // Gives each row a single red delete item, 90 dp wide, with a white title.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        NewMyCollectActivity.this);
                openItem.setBackground(new ColorDrawable(Color.parseColor("#EC5331")));
                // set item width
                openItem.setWidth(Utils.dip2px(NewMyCollectActivity.this, 90));
                // set item title
                openItem.setTitle("删除");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        // set creator
        swipeMenuListView.setMenuCreator(swipeMenuCreator);

        // listener item click event
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes newCollectBeanList, the same list the current adapter was built
                // with, so the deleted publishId is the id of the swiped row.
                deleteCollect(newCollectBeanList.get(position).getPublishId());
                return false;
            }
        });

        // set OnSwipeListener
        swipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            // Pull-down refresh is turned off while a row is being swiped and turned back on when
            // the swipe ends, so a horizontal swipe does not also start a refresh.
            @Override
            public void onSwipeStart(int position) {
                refreshlistview.setPullRefreshEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                refreshlistview.setPullRefreshEnabled(true);
            }
        });

    }

    /**
     * 设置数据
     **/
    public void setViewData() {
        // Within this class setViewData is called only from the what == 1 branch, which nulls
        // adapter first, so there the first branch runs and ends any refresh indicator.
        if (adapter == null) {
            adapter = new MyCollectAdapter(NewMyCollectActivity.this, newCollectBeanList);
            swipeMenuListView.setAdapter(adapter);
            refreshlistview.onRefreshComplete();
        } else {
            adapter.notifyDataSetChanged();
        }
        // The click listener is reattached on each call; the publish id is sent as a string under
        // publish_id, and request code 210 is the one onActivityResult checks.
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewMyCollectActivity.this, NewDetailActivity.class);
                intent.putExtra("publish_id", "" + newCollectBeanList.get(position).getPublishId());
                startActivityForResult(intent, 210);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        refreshlistview.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
    }

    /**
     * Clears every tab's highlight, highlights the clicked one, sets type and refetches; a view id
     * that matches no case leaves all tabs grey and type unchanged, but still refetches.
     */
    @Override
    public void onClick(View view) {
        resetView();
        switch (view.getId()) {
            case R.id.rl_all:
                tv_all.setTextColor(Color.parseColor("#046738"));
                iv_all.setVisibility(View.VISIBLE);
                type = 0;
                break;
            case R.id.rl_runing:
                tv_runing.setTextColor(Color.parseColor("#046738"));
                iv_runing.setVisibility(View.VISIBLE);
                type = 1;
                break;
            case R.id.rl_rest:
                tv_rest.setTextColor(Color.parseColor("#046738"));
                iv_rest.setVisibility(View.VISIBLE);
                type = 2;
                break;
            case R.id.rl_rose:
                tv_rose.setTextColor(Color.parseColor("#046738"));
                iv_rose.setVisibility(View.VISIBLE);
                type = 3;
                break;
        }
        callNetData();
    }

    /**
     * 样式还原
     **/
    private void resetView() {
        // Grey is the unselected colour; the selected colour #046738 is applied afterwards by
        // initView and onClick.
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
     * Bound by the generated binding class to the ll_back view.
     */
    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 删除收藏
     **/
    private void deleteCollect(final String publishId) {
        // Posts a form with userId and publishId to the delete endpoint, using the same
        // thread-plus-enqueue pattern as callNetData.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder()
                        .add("userId", userBean.getUserId())
                        .add("publishId", publishId);
                RequestBody requestBody = builder.build();
                final Request request = new Request.Builder()
                        .url(UrlPath.DELETE_COLLECT)
                        .post(requestBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure shows the delete-failure toast through message 5.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // A reply without status posts nothing, so the user gets no feedback.
                            if (jsonObject.has("status")) {
                                System.out.println("删除收藏" + jsonObject);
                                // Status "200" sends message 8 with an empty Bundle, and the
                                // handler refetches with the current type; any other status shows
                                // the failure toast.
                                if (jsonObject.getString("status").equals("200")) {
                                    Message message = Message.obtain();
                                    Bundle bundle = new Bundle();
                                    message.setData(bundle);
                                    message.what = 8;
                                    handler.sendMessage(message);
                                } else {
                                    handler.sendEmptyMessage(5);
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
     * Only a RESULT_OK return from the detail screen started with code 210 refetches; cancelled
     * returns leave the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 210) {
                callNetData();
            }
        }
    }

}

/*
 * Shows the orders placed against one resource in a three-column grid and lets the user open the
 * details of any of them. onCreate binds the views, reads the resource's title, id, counts, cover
 * image and text from the launching Intent, and at once requests the order list. Pulling to
 * refresh repeats the request. The request runs on OkHttp's background thread, and each view
 * change is posted back with runOnUiThread. When unused slots remain, a made-up last entry with
 * both ids zero stands for them, and tapping it opens an unused-details screen instead of an
 * order's details.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.CarResourceOrderAdapter;
import com.telvavio.yuyueba.bean.newbean.CarResourceOrder;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源订单列表
 */
public class CarResourceOrderActivity extends BaseActivity {
    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Filled from the launching Intent in initData; title, coverImg and textDetail are only shown
     * here or passed on to the detail screens.
     */
    private String title = "";
    private int resourceId = 0;
    /**
     * Together with resourceCount this decides whether the placeholder entry is added and what
     * used count the unused-details screen receives.
     */
    private int unUsedCount = 0;
    private int resourceCount = 0;
    private String coverImg = "";
    private String textDetail = "";
    private CarResourceOrderAdapter carResourceOrderAdapter;
    /**
     * One list instance kept for the activity's life; each successful load clears and refills it
     * rather than replacing it, so the adapter built on the first load can be refreshed with
     * notifyDataSetChanged.
     */
    private List<CarResourceOrder> carResourceOrders = new ArrayList<>();
    /**
     * Replaced on every request; the response handlers dismiss whichever dialog the field holds at
     * that moment.
     */
    private ProgressDialog mProgressDialog;


    /**
     * Left empty, as are setViewData and callNetData; this screen does all its setup in onCreate.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void callNetData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resource_order);
        // Binding must come before initData, which writes to tvTitle and starts the request whose
        // handler uses recyclerView and refreshLayout.
        ButterKnife.bind(this);
        initData();
        initListener();
    }


    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderList(resourceId);
            }
        });
    }


    /**
     * Fetches the orders for resourceId with a GET request carrying it as a query parameter, with
     * a blocking progress dialog shown meanwhile that Back can dismiss but a touch outside cannot.
     */
    private void getOrderList(int resourceId) {
        mProgressDialog = ProgressDialog.show(CarResourceOrderActivity.this, null, "loading...");
        mProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.show();
        // A new client with 60-second connect and read timeouts is built for each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS).//设置连接超时时间
                        readTimeout(60, TimeUnit.SECONDS).//设置读取超时时间
                        build();
        Request request = new Request.Builder().url(UrlPath.GET_ORDER_BY_RESOURCE_ID + "?resourceId=" + resourceId)
                .get()
                .build();
        Log.e("tag", UrlPath.GET_RESOURCE + "?resourceId=" + resourceId);
        // enqueue returns at once; both callbacks run off the main thread, hence the runOnUiThread
        // wrappers around the view access below.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                // On a network failure only the dialog is dismissed and a toast shown; the list
                // keeps its previous contents.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CarResourceOrderActivity.this, "获取订单失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "response" + response.toString());
                try {
                    // Any failure reading or parsing the body lands in the outer catch, which logs
                    // it and ends the loading state.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // The status text must read exactly 200; any other value goes to the
                        // message branch, and a missing status key goes to stopLoading.
                        if (jsonObject.getString("status").equals("200")) {
                            // jsonObject is final so this Runnable can still read it after
                            // onResponse has returned.
                            CarResourceOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }

                                    // Without a data key the dialog and spinner are stopped but
                                    // the grid is left as it was.
                                    if (jsonObject.has("data")) {
                                        JSONArray jsonArray = null;
                                        try {
                                            jsonArray = jsonObject.getJSONArray("data");
                                            Gson gson = new Gson();
                                            List<CarResourceOrder> orders = gson.fromJson(jsonArray.toString(), new TypeToken<List<CarResourceOrder>>() {
                                            }.getType());
                                            // Clearing and refilling the shared list, rather than
                                            // assigning a new one, keeps the adapter's data in
                                            // step with each reload.
                                            carResourceOrders.clear();
                                            carResourceOrders.addAll(orders);
                                            // Placeholder for unused capacity: if the server
                                            // returns 5 orders and unUsedCount is 3, a sixth entry
                                            // with resourceId 0, orderId 0 and resourceCount 3 is
                                            // appended at the end of the grid.
                                            if (unUsedCount > 0) {
                                                CarResourceOrder carResourceOrder = new CarResourceOrder();
                                                carResourceOrder.setResourceId(0);
                                                carResourceOrder.setOrderId(0);
                                                carResourceOrder.setResourceCount(unUsedCount);
                                                carResourceOrders.add(carResourceOrder);
                                            }
                                            GridLayoutManager linearLayoutManager = new GridLayoutManager(CarResourceOrderActivity.this, 3);
                                            recyclerView.setLayoutManager(linearLayoutManager);
                                            // The adapter and its click listener are created only
                                            // on the first successful load; later loads just
                                            // notify it that the list changed.
                                            if (carResourceOrderAdapter == null) {
                                                carResourceOrderAdapter = new CarResourceOrderAdapter(CarResourceOrderActivity.this, carResourceOrders);
                                                recyclerView.setAdapter(carResourceOrderAdapter);
                                                carResourceOrderAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
                                                    @Override
                                                    public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                                                        Log.e("tag", "OnItemClick--" + position + "--" + carResourceOrders.get(position).toString());
                                                        // Both ids zero marks the placeholder appended
                                                        // above, so any entry with both ids zero opens the
                                                        // unused-details screen; with resourceCount 10 and
                                                        // unUsedCount 3 it receives usedCount 7.
                                                        if (carResourceOrders.get(position).getResourceId() == 0 && carResourceOrders.get(position).getOrderId() == 0) {
                                                            Intent intent = new Intent(CarResourceOrderActivity.this, CarResourceUnUsedDetailsActivity.class);
                                                            intent.putExtra("coverImg", coverImg);
                                                            intent.putExtra("title", title);
                                                            intent.putExtra("textDetail", textDetail);
                                                            intent.putExtra("unUsedCount", unUsedCount);
                                                            intent.putExtra("usedCount", resourceCount - unUsedCount);
                                                            intent.putExtra("resourceCount", resourceCount);
                                                            startActivity(intent);
                                                        } else {
                                                            // A real order: the shared resource texts plus this
                                                            // order's customer, numbers, count, address, note,
                                                            // id and type are copied into the extras.
                                                            Intent intent = new Intent(CarResourceOrderActivity.this, CarResourceOrderDetailsActivity.class);
                                                            intent.putExtra("coverImg", coverImg);
                                                            intent.putExtra("title", title);
                                                            intent.putExtra("textDetail", textDetail);
                                                            intent.putExtra("phone", carResourceOrders.get(position).getUserPhonenum());
                                                            intent.putExtra("headImg", carResourceOrders.get(position).getUserHeadimg());
                                                            intent.putExtra("nickName", carResourceOrders.get(position).getUserName());
                                                            intent.putExtra("appointmentNumber", carResourceOrders.get(position).getTimeNumber());
                                                            intent.putExtra("orderNumber", carResourceOrders.get(position).getOrderNumber());
                                                            intent.putExtra("appointmentCount", carResourceOrders.get(position).getResourceCount());
                                                            intent.putExtra("appointmentAddress", carResourceOrders.get(position).getPublishAddress());
                                                            intent.putExtra("note", carResourceOrders.get(position).getOrderNote());
                                                            intent.putExtra("orderId", carResourceOrders.get(position).getOrderId());
                                                            intent.putExtra("orderType",carResourceOrders.get(position).getOrderType());
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                            } else {
                                                carResourceOrderAdapter.notifyDataSetChanged();
                                            }
                                            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                                refreshLayout.setRefreshing(false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Non-200 status: the server's message is shown as a toast; a missing
                            // message key is caught and printed, leaving just the stopped dialog.
                            CarResourceOrderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                    try {
                                        ToastUtil.showShortToast(CarResourceOrderActivity.this, jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        stopLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopLoading();
                }
            }
        });
    }


    /**
     * Posts to the UI thread because it is called from OkHttp's callback thread; it dismisses the
     * current dialog and ends a swipe refresh if one is showing.
     */
    private void stopLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }


    private void initData() {
        // getStringExtra gives null for a missing extra, replacing the empty-string defaults;
        // getIntExtra falls back to 0.
        title = getIntent().getStringExtra("title");
        resourceId = getIntent().getIntExtra("resourceId", 0);
        unUsedCount = getIntent().getIntExtra("unUsedCount", 0);
        resourceCount = getIntent().getIntExtra("resourceCount", 0);
        coverImg = getIntent().getStringExtra("coverImg");
        textDetail = getIntent().getStringExtra("textDetail");
        tvTitle.setText(title);

        // The first load starts here, before initListener attaches the refresh listener.
        getOrderList(resourceId);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the statistics service records this screen's visible
        // time under one page name.
        StatService.onPageStart(this, "CarResourceOrderActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CarResourceOrderActivity");
    }

}

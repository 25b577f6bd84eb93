/*
 * Shows the car resources for one appointment in a grid that supports pull-to-refresh. initData
 * reads the appointment id, publish id and address from the intent, and getCarResources then
 * fetches the list over HTTP on a background thread. The callbacks return to the UI thread with
 * runOnUiThread to dismiss the dialog and stop the spinner. On success they also replace
 * carResources and set a new AllCarServiceAdapter, which receives the three intent values too. The
 * list is loaded when the activity is created, on each pull-to-refresh and each time the activity
 * restarts.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.AllCarServiceAdapter;
import com.telvavio.yuyueba.bean.newbean.CarResource;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The initView, setViewData and callNetData hooks from BaseActivity are overridden empty; all
 * setup runs from onCreate instead.
 */
public class AllCarServiceActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these four view fields, so they are null before that call
     * and must not be read earlier.
     */
    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.prGridView)
    GridView prGridView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Each load replaces this dialog, and the callbacks dismiss whichever dialog the field holds
     * when they run.
     */
    private ProgressDialog mProgressDialog;
    private AllCarServiceAdapter allCarServiceAdapter;

    /**
     * Stays 0 when the starting intent lacks the extra; serviceId is sent as the appointmentId
     * query parameter.
     */
    private int serviceId = 0;
    private int publishId = 0;
    /**
     * initData overwrites this with getStringExtra, which yields null when the intent has no
     * address extra.
     */
    private String address = "";

    /**
     * Each successful load replaces this list rather than adding to it.
     */
    private List<CarResource> carResources = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before initListener, which dereferences llBack and
        // refreshLayout; initData then starts the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_car_serivce);
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    /**
     * Reads the values used both in the request and by the adapter, then starts the fetch.
     */
    private void initData() {
        serviceId = getIntent().getIntExtra("serviceId", 0);
        publishId = getIntent().getIntExtra("publishId", 0);
        address = getIntent().getStringExtra("address");
        getCarResources();
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A pull reuses the same loader, and its callbacks are what end the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarResources();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads whenever the activity comes back from being stopped, for example when the user
        // returns from another activity.
        super.onRestart();
        getCarResources();
    }

    /**
     * Each call shows a new progress dialog and issues one GET. A successful reply replaces
     * carResources and builds a new adapter; any other reply dismisses the dialog, stops the
     * refresh spinner and shows a message.
     */
    private void getCarResources() {
        // A dialog still showing from an earlier call is dismissed first, so overlapping refresh
        // and restart loads do not stack dialogs.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        // The back key can cancel the dialog but a tap outside cannot; cancelling does not cancel
        // the request itself.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Each call builds a new client with 60-second connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        // For example, a serviceId of 12 gives GET_RESOURCE_USER followed by "?appointmentId=12".
        final Request request = new Request.Builder()
                .url(UrlPath.GET_RESOURCE_USER + "?appointmentId=" + serviceId)
                .get()
                .build();
        Log.e("tag", UrlPath.GET_RESOURCE_USER + "?appointmentId=" + serviceId);
        // enqueue runs the callback on an OkHttp worker thread, so every view change below is
        // posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            // Network errors and timeouts arrive here and end both loading indicators with a fixed
            // toast.
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showShortToast(AllCarServiceActivity.this, "获取resource失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "response" + response.toString());
                try {
                    // The body can be read only once. A parse error here goes to the outer catch,
                    // which prints the trace and ends the loading state.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // Success is the string "200". A reply without "status" only ends the loading
                    // state.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    // Without a data field only the dialog is dismissed here, and
                                    // the refresh spinner is left in its current state.
                                    if (jsonObject.has("data")) {
                                        try {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            // Gson maps the JSON array to CarResource objects, and
                                            // a new adapter is built instead of updating the old
                                            // one.
                                            carResources = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CarResource>>() {
                                            }.getType());
                                            // The adapter gets the grid and the three intent
                                            // values along with the list.
                                            allCarServiceAdapter = new AllCarServiceAdapter(AllCarServiceActivity.this, carResources, prGridView, serviceId, publishId, address);
                                            prGridView.setAdapter(allCarServiceAdapter);
                                            // The pull-to-refresh spinner is stopped once the
                                            // new adapter is set.
                                            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                                refreshLayout.setRefreshing(false);
                                            }

                                        } catch (JSONException e) {
                                            // getJSONArray throws when data is not an array; the
                                            // error is only printed, so the previous list and
                                            // adapter stay in place.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Any other status shows the server's message field as a toast; if
                            // message is absent, the JSONException is printed and no toast
                            // appears.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    refreshLayout.setRefreshing(false);
                                    try {
                                        ToastUtil.showShortToast(AllCarServiceActivity.this, jsonObject.getString("message"));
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
                    // Reached on an unreadable body or on text that is not a JSON object; no toast
                    // is shown on this path.
                    e.printStackTrace();
                    stopLoading();
                }
            }
        });
    }

    /**
     * Ends both loading indicators on the UI thread without a message, for replies the code cannot
     * act on.
     */
    private void stopLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                refreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so Baidu Mobile Stats records time on this page under
        // the class name.
        StatService.onPageStart(this, "AllCarServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AllCarServiceActivity");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void callNetData() {

    }
}

/*
 * Lists one appointment's car resources in a grid and lets the user switch a manage mode on and
 * off, add resources or open a resource's order screen. getCarResources fetches the list
 * asynchronously, then on the UI thread replaces carResources, builds a new adapter with the
 * current isEditStatus and rebuilds idLists from the returned resource ids. The edit toggle and
 * the loader both create a new AllCarServiceManageAdapter from the same carResources and
 * isEditStatus, so the grid shows the mode of whichever ran last. The add button passes serviceId
 * and idLists on, and a grid tap passes fields of the tapped resource.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.AllCarServiceManageAdapter;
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

public class AllCarServiceManageActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these six view fields, and initListener reads them right
     * after, so binding must come first.
     */
    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.my_order_edit)
    TextView myOrderEdit;
    @BindView(R.id.prGridView)
    GridView prGridView;
    @BindView(R.id.btnAddCarService)
    Button btnAddCarService;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private ProgressDialog mProgressDialog;
    private AllCarServiceManageAdapter allCarServiceAdapter;

    /**
     * Comes from the intent and is 0 when absent; it is sent as appointmentId and passed to the
     * add screen.
     */
    private int serviceId = 0;

    /**
     * The item click handler reads this list by position, so it must match the adapter on the
     * grid; a load replaces both together.
     */
    private List<CarResource> carResources = new ArrayList<>();
    /**
     * Shared by the toggle and the loader so that a reload keeps the current mode.
     */
    private boolean isEditStatus = false;
    /**
     * Resource ids as strings, rebuilt from each successful load and empty until the first one
     * succeeds; for example ids 3 and 7 give ["3", "7"].
     */
    private ArrayList<String> idLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_car_serivce_manage);
        ButterKnife.bind(this);
        initListener();
        initData();
    }

    private void initData() {
        serviceId = getIntent().getIntExtra("serviceId", 0);
        getCarResources();
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The label text holds the mode: one label switches into edit mode and shows the add
        // button, and the other switches back and hides it. Text matching neither leaves
        // isEditStatus unchanged, but the adapter is still rebuilt.
        myOrderEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myOrderEdit.getText().equals("管理")) {
                    myOrderEdit.setText("完成");
                    isEditStatus = true;
                    btnAddCarService.setVisibility(View.VISIBLE);
                } else if (myOrderEdit.getText().equals("完成")) {
                    myOrderEdit.setText("管理");
                    isEditStatus = false;
                    btnAddCarService.setVisibility(View.GONE);
                }
                // Rebuilding the adapter is how the grid picks up the new mode; carResources is
                // reused without a new fetch.
                allCarServiceAdapter = new AllCarServiceManageAdapter(AllCarServiceManageActivity.this, carResources, isEditStatus, prGridView);
                prGridView.setAdapter(allCarServiceAdapter);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCarResources();
            }
        });
        btnAddCarService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllCarServiceManageActivity.this, AddCarDeatailInManageActivity.class);
                intent.putExtra("serviceId", serviceId);
                // Sends the ids already loaded to the add screen along with serviceId.
                intent.putStringArrayListExtra("idLists", idLists);
                startActivity(intent);
            }
        });
        prGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes carResources directly, which works because the adapter is built
                // from this same list.
                Intent intent = new Intent(AllCarServiceManageActivity.this, CarResourceOrderActivity.class);
                intent.putExtra("title", carResources.get(position).getResourceName());
                intent.putExtra("resourceId", carResources.get(position).getResourceId());
                // The free count is the total minus the number in use; a resourceCount of 5 and a
                // resourceInuseCount of 2 give 3.
                intent.putExtra("unUsedCount", carResources.get(position).getResourceCount() - carResources.get(position).getResourceInuseCount());
                intent.putExtra("coverImg", carResources.get(position).getResourceImageUrl());
                intent.putExtra("textDetail", carResources.get(position).getResourceDescribe());
                intent.putExtra("resourceCount", carResources.get(position).getResourceCount());
                startActivity(intent);
            }

        });
    }


    @Override
    protected void onRestart() {
        // Reloads on return from another activity, such as the add or order screen.
        super.onRestart();
        getCarResources();
    }

    private void getCarResources() {
        // Each call shows a new dialog, then fetches from GET_RESOURCE with serviceId as
        // appointmentId.
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Each call builds a new client with 60-second connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder()
                .url(UrlPath.GET_RESOURCE + "?appointmentId=" + serviceId)
                .get()
                .build();
        Log.e("tag", UrlPath.GET_RESOURCE + "?appointmentId=" + serviceId);
        // The callbacks run on an OkHttp worker thread, so every view change below is posted with
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and timeouts end both loading indicators and show a fixed failure
                // toast.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        ToastUtil.showShortToast(AllCarServiceManageActivity.this, "获取resource失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "response" + response.toString());
                try {
                    // The body can be read only once; a parse failure goes to the outer catch,
                    // which shows the failure toast.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // If the reply has no status field, no branch runs, so the dialog and the
                    // spinner are left as they are.
                    if (jsonObject.has("status")) {
                        // Success is the string "200".
                        if (jsonObject.getString("status").equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    // Without a data field only the dialog is dismissed.
                                    if (jsonObject.has("data")) {
                                        try {
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            // Gson maps the array to CarResource objects, and the
                                            // adapter is rebuilt with the current edit mode.
                                            carResources = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CarResource>>() {
                                            }.getType());
                                            allCarServiceAdapter = new AllCarServiceManageAdapter(AllCarServiceManageActivity.this, carResources, isEditStatus, prGridView);
                                            prGridView.setAdapter(allCarServiceAdapter);
                                            // The list is cleared before refilling so ids from an
                                            // earlier load are not kept; the order follows the
                                            // returned array.
                                            idLists.clear();
                                            for (int i = 0; i < carResources.size(); i++) {
                                                idLists.add(String.valueOf(carResources.get(i).getResourceId()));
                                            }

                                            // The pull-to-refresh spinner is stopped here on
                                            // success and also on the failure paths.
                                            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                                                refreshLayout.setRefreshing(false);
                                            }

                                        } catch (JSONException e) {
                                            // When data is not an array, the error is only
                                            // printed, and the previous list, adapter and ids stay
                                            // as they were.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Any other status shows the server's message field; if message is
                            // absent, only the exception is printed.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    refreshLayout.setRefreshing(false);
                                    try {
                                        ToastUtil.showShortToast(AllCarServiceManageActivity.this, jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Unlike the status branches, this path always shows the fixed failure toast.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            refreshLayout.setRefreshing(false);
                            ToastUtil.showShortToast(AllCarServiceManageActivity.this, "获取resource失败");
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so Baidu Mobile Stats records time on this page under
        // the class name.
        StatService.onPageStart(this, "AllCarServiceManageActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AllCarServiceManageActivity");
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

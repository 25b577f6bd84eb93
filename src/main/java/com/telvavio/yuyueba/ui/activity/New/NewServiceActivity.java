/*
 * Lists the current user's services from the server, lets the user tick which ones to use, opens a
 * screen to add more, and returns the chosen services to the caller as JSON. onCreate reads the
 * intent extras, loads the user from the local database and starts an asynchronous fetch; a good
 * response replaces serviceBeanList on the UI thread and posts message 6, whose handler calls
 * initView. initView first merges the services the caller passed in, then ticks the fetched items
 * whose appointmentId matches a chosen one and builds a fresh adapter. Tick changes arrive as
 * ServiceListBean events on EventBus and update chooseServiceBeanList. The confirm buttons,
 * ll_back and the hardware back key all call returnResultCameraBeans, which saves the full list
 * and finishes with the selection.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewServiceAdapter;
import com.telvavio.yuyueba.bean.CameraBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ServiceBean;
import com.telvavio.yuyueba.bean.newbean.ServiceListBean;
import com.telvavio.yuyueba.ui.activity.New.V2.AddServiceTypeActivity;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务列表界面，可以添加新服务，也可以选择使用哪一个
 */
public class NewServiceActivity extends AppCompatActivity {

    /**
     * The list of services, bound to R.id.line_camera.
     */
    @BindView(R.id.line_camera)
    ListView cameraLinear;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    @BindView(R.id.rl_sure)
    RelativeLayout rl_sure;
    private ImageView cameraBack;
    private ImageView cameraAdd;
    private ArrayList<CameraBean> cameraBeanList = new ArrayList<>();

    /**
     * Request code for AddServiceTypeActivity; onActivityResult matches it to reload the list.
     */
    private final static int CREATE_SERVICE = 1;
    private boolean TitleIsEmpiy = false;
    private boolean TitleContentEmpiy = false;
    private Dialog dialog;
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * All services from the latest fetch; each good response swaps in a new list, and the whole
     * list is saved to preferences on return.
     */
    private List<ServiceListBean> serviceBeanList = new ArrayList<>();
    private NewServiceAdapter adapter;
    public Button btn_keep_dialog;
    /**
     * JSON from the caller's "service" extra; initData consumes it and sets it to null.
     */
    private String service;
    /**
     * Current selection, filled by initData and by EventBus events, and returned to the caller as
     * the "service" extra.
     */
    private List<ServiceListBean> chooseServiceBeanList = new ArrayList<>();
    /**
     * From the "type" extra, default 1; a value of 2 switches to the rl_sure button with ll_add,
     * and the adapter also receives it.
     */
    private int type = 1;
    /**
     * photo and title come from the caller and are passed on to AddServiceTypeActivity only when
     * non-empty.
     */
    private String photo;
    private String title;
    private ServiceBean serviceBean;


    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time the screen is shown for Baidu
        // Mobile Stats.
        StatService.onPageStart(this, "NewServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewServiceActivity");
    }

    //接受EventBus传来的选中状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(ServiceListBean trBean) {
        // A ticked bean is added to the selection; an unticked one removes selected entries with
        // the same appointmentId.
        if (trBean.isIs_check() == true) {
            chooseServiceBeanList.add(trBean);
        } else {
            for (int i = 0; i < chooseServiceBeanList.size(); i++) {
                if (trBean.getAppointmentId() == chooseServiceBeanList.get(i).getAppointmentId()) {
                    chooseServiceBeanList.remove(i);
                }
            }
        }
    }

    /**
     * The Handler is built with the thread that creates the activity, so these messages run on the
     * main thread even when OkHttp callbacks send them. Code 5 reports a network failure, 6
     * rebuilds the list, and 7 shows a toast and closes the dialog.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 7) {
                ToastUtil.showShortToast(NewServiceActivity.this, "添加官网成功");
                dialog.dismiss();
            }
            if (msg.what == 5) {
                Toast.makeText(NewServiceActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 6) {
                // Dropping the old adapter leaves initView to build a new one around the new list.
                adapter = null;
                initView();
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Views must be bound before initClick attaches listeners to them.
        ButterKnife.bind(this);
        // Registering here lets tick events from the list reach deleteOffWebUrlBean; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 1);
        service = getIntent().getStringExtra("service");
        photo = getIntent().getStringExtra("photo");
        title = getIntent().getStringExtra("title");
        //刷新网络
        userDetailBean = DBUtils.queryUserDetail(this);
        // The fetch is asynchronous, so initView, and with it the list, appears only after a good
        // response.
        getCameraUrlData();
        initClick();
    }

    //初始化数据
    private void initData() {
        //把传入的已选服务加入选中列表
        if (service != null && service.length() > 0) {
            // service must hold a JSON array of ServiceListBean. It is read once and then
            // dropped, so later refreshes keep the choices made on this screen.
            Gson gson = new Gson();
            ServiceListBean[] array = gson.fromJson(service, ServiceListBean[].class);
            if (array != null) {
                for (ServiceListBean data : array) {
                    chooseServiceBeanList.add(data);
                }
            }
            service = null;
        }
    }

    private void getCameraUrlData() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url(UrlPath.GET_ALL_SERCICE + "?userId=" + userDetailBean.getUserId()).get();
        Request request = builder.build();
        Call call = client.newCall(request);
        // enqueue runs these callbacks on an OkHttp worker thread, which is why results go through
        // the handler or runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(5);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("获取全部服务"+jsonObject);
                    // Only a JSON body with status "200" and a data field changes anything; any
                    // other reply is ignored, and parse errors are only printed.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                        if (jsonObject.has("data")) {
                            // The list is changed on the UI thread because the adapter reads it
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (serviceBeanList != null) {
                                        serviceBeanList.clear();
                                        // Until initData has read the original extra, the
                                        // choices are cleared so it can refill them. Later
                                        // refreshes keep the ticks made on this screen.
                                        if (service != null) {
                                            chooseServiceBeanList.clear();
                                        }
                                    }
                                    JSONArray jsonArray = null;
                                    try {
                                        jsonArray = jsonObject.getJSONArray("data");
                                        // The data array is parsed straight into ServiceListBean
                                        // objects, replacing the list instance rather than filling
                                        // the cleared one.
                                        serviceBeanList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ServiceListBean>>() {
                                        }.getType());
                                        // Queued after this runnable, so initView runs once the
                                        // new list is in place.
                                        handler.sendEmptyMessage(6);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //初始化点击事件
    private void initClick() {
        // ll_add and rl_add do the same thing; initView decides which one is visible.
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewServiceActivity.this, AddServiceTypeActivity.class);
                if (!TextUtils.isEmpty(photo)) {
                    intent.putExtra("photo", photo);
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                // Only a RESULT_OK reply for this request code makes onActivityResult refetch.
                startActivityForResult(intent, CREATE_SERVICE);
            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewServiceActivity.this, AddServiceTypeActivity.class);
                if (photo != null && !TextUtils.isEmpty(photo)) {
                    intent.putExtra("photo", photo);
                }
                if (title != null && !TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                startActivityForResult(intent, CREATE_SERVICE);
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultCameraBeans();
            }
        });
        rl_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultCameraBeans();
            }
        });
    }

    /**
     * initData runs first so the caller's selection is merged in before the ticks are applied.
     */
    private void initView() {
        initData();
        // With type 2 the confirm action moves to rl_sure, and ll_add is the add button.
        if (type == 2) {
            ll_sure.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);

            rl_sure.setVisibility(View.VISIBLE);
            rl_add.setVisibility(View.GONE);
        }
        // An empty or missing list shows the ll_none placeholder and the add button instead of the
        // list and ll_sure.
        if (serviceBeanList != null && !serviceBeanList.isEmpty()) {
            ll_none.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.VISIBLE);
        } else {
            ll_sure.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
            ll_none.setVisibility(View.VISIBLE);
            cameraLinear.setVisibility(View.GONE);
        }
        //标记已选中的服务
        for (int i = 0; i < chooseServiceBeanList.size(); i++) {
            System.out.println("前置页面的数据" + chooseServiceBeanList.get(i));
            for (int j = 0; j < serviceBeanList.size(); j++) {

                if (chooseServiceBeanList.get(i).getAppointmentId() == serviceBeanList.get(j).getAppointmentId()) {
                    serviceBeanList.get(j).setIs_check(true);
                }
            }
        }
        adapter = new NewServiceAdapter(this, serviceBeanList, type);
        cameraLinear.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add reloads the list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CREATE_SERVICE:
                    getCameraUrlData();
                    break;
            }
        }
    }

    private void GetData() {
        if (service != null && service.length() > 0) {
            Gson gson = new Gson();
            ServiceListBean data = gson.fromJson(service, ServiceListBean.class);
            if (data != null) {
                serviceBeanList.add(data);
            }
            initView();
        }
    }

    //保存服务列表并返回选中的服务
    private void returnResultCameraBeans() {
        Gson gson = new Gson();
        String arrayJson = gson.toJson(serviceBeanList);
        PreferenceHelper.getInstance().putString("ServiceList", arrayJson);

        String arrayJson1 = gson.toJson(chooseServiceBeanList);
        Intent intent = new Intent();
        intent.putExtra("service", arrayJson1);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.ll_back)
    void back() {
        returnResultCameraBeans();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the selection like the confirm buttons, not a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultCameraBeans();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen from another activity reloads the list from the server.
        getCameraUrlData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Shows the user's saved addresses fetched from a server, plus a stored home location row, and
 * lets the user pick one or add a new one. onCreate reads the intent extras and the local home
 * location and user records, then initData sends a GET request. When it succeeds, the UI thread
 * parses the list into positionEntities and calls initView, which builds the adapter and installs
 * click handlers that depend on type. In type 2 a pick is returned to the caller through
 * setResult; in other modes a pick is also posted on EventBus. Adding an address starts
 * AddDestinationActivity for request 210, posts the result as a multipart form, and reloads the
 * list on status "200".
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewAddressAdapter;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.bean.PostionEvent;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.AddressBean;
import com.telvavio.yuyueba.ui.activity.AddDestinationActivity;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewMyAddressActivity extends AppCompatActivity {
    @BindView(R.id.iv_add_address)
    ImageView iv_add_address;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.list_address)
    SideslipListView list_address;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_current_position)
    LinearLayout ll_current_position;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Rebuilt on every initView call; initData only notifies it, to empty the rows that are
     * already shown.
     */
    private NewAddressAdapter newAddressAdapter;
    /**
     * The launching intent, reused as the result intent, so the lng, lat and address extras are
     * put onto it before setResult.
     */
    private Intent intent;
    private int status = 1;
    private List<String> list = new ArrayList<>();
    private List<AddressBean> positionEntities = new ArrayList<>();
    /**
     * Value 2 selects picker mode, in which a choice is only returned as a result; any other
     * value, 1 by default, also records the click locally and posts a PostionEvent.
     */
    private int type = 1;
    /**
     * Holds null when the caller passes no "current_address" extra; it is handed unchanged to the
     * adapter.
     */
    private String current_address = "";
    private HomeLocationBean homeLocationBean = new HomeLocationBean();
    private UserDetailBean userBean = new UserDetailBean();
    /**
     * lat through addressContent hold the extras from the AddDestinationActivity result and are
     * read when the add-address form is built.
     */
    private String lat;
    private String lng;
    private String name;
    private String address;
    private String addressName;
    private String addressContent;

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "NewMyAddressActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewMyAddressActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaddress_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        intent = getIntent();
        homeLocationBean = DBUtils.queryHomeLocation(this);
        type = getIntent().getIntExtra("type", 1);
        current_address = getIntent().getStringExtra("current_address");
        // userBean must be loaded before initData, because its user id goes into the request URL.
        userBean = DBUtils.queryUserDetail(NewMyAddressActivity.this);
        initData();
        // List click handlers are not set here; initView installs them only after the fetch
        // succeeds.
        initOnclick();
    }

    /**
     * Called from the response handler on the UI thread each time a list arrives, so the listeners
     * below are replaced on every reload.
     */
    private void initView() {
        // The current-position row shows the home location stored locally, not an entry from the
        // fetched list.
        tv_address.setText(homeLocationBean.getAddress());
        if (positionEntities==null||positionEntities.isEmpty()) {
            ll_none.setVisibility(View.VISIBLE);
            list_address.setVisibility(View.GONE);
        } else {
            ll_none.setVisibility(View.GONE);
            list_address.setVisibility(View.VISIBLE);
        }
        // A new adapter is needed because the parse step replaces positionEntities with a new list
        // object, so an old adapter would still point at the previous list.
        newAddressAdapter = new NewAddressAdapter(this, positionEntities, list_address, current_address);
        list_address.setAdapter(newAddressAdapter);
        if (type == 2) {
            list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The row index i is used directly as an index into positionEntities, which
                    // holds because the adapter was built on that same list.
                    intent.putExtra("lng", positionEntities.get(i).getLongitude());
                    intent.putExtra("lat", positionEntities.get(i).getLatitude());
                    intent.putExtra("address", positionEntities.get(i).getAddress());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            ll_current_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent.putExtra("lng", homeLocationBean.getLongitude());
                    intent.putExtra("lat", homeLocationBean.getLatitude());
                    intent.putExtra("address", homeLocationBean.getAddress());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } else {
            list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Records the pick in the local database under the destination id with the
                    // value "1", then broadcasts the saved address tagged "2".
                    DBUtils.updatePositionClick(NewMyAddressActivity.this, positionEntities.get(i).getDestinationId(), "1");
                    EventBus.getDefault().post(new PostionEvent(positionEntities.get(i).getLongitude(), positionEntities.get(i).getLatitude(),
                            positionEntities.get(i).getAddress(), "2"));
                    intent.putExtra("lng", positionEntities.get(i).getLongitude());
                    intent.putExtra("lat", positionEntities.get(i).getLatitude());
                    intent.putExtra("address", positionEntities.get(i).getAddress());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            ll_current_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this mode the current position is broadcast tagged "1" and the screen
                    // closes without calling setResult.
                    EventBus.getDefault().post(new PostionEvent(homeLocationBean.getLongitude(), homeLocationBean.getLatitude(),
                            homeLocationBean.getAddress(), "1"));
                    finish();
                }
            });
        }

    }

    private void initOnclick() {
        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewMyAddressActivity.this, AddDestinationActivity.class);
                intent.putExtra("type", 1);
                // Request code 210 is matched in onActivityResult, which uploads the returned
                // address.
                startActivityForResult(intent, 210);
            }
        });

    }

    private void initData() {
        if (type == 2) {
            tv_title.setText("选择位置");
        }
        // Clearing first and notifying an existing adapter empties the list on screen while the
        // new request is pending.
        positionEntities.clear();
        if (newAddressAdapter != null) {
            newAddressAdapter.notifyDataSetChanged();
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(UrlPath.GET_MY_ADDRESS_LIST +"?"+ "userId=" +userBean.getUserId())
                .get()
                .build();
        // OkHttp runs these callbacks on a background thread, so every view or toast update is
        // posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                NewMyAddressActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(NewMyAddressActivity.this, "获取地址库失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // A body with no "status" key causes neither a toast nor a list update.
                    if (jsonObject.has("status")) {
                        NewMyAddressActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String errorCode = null;
                                try {
                                    errorCode = jsonObject.getString("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                //如果请求数据成功
                                if (errorCode.equals("200")) {
                                    if (jsonObject.has("data")) {
                                        try {
                                            JSONArray data = jsonObject.getJSONArray("data");
                                            Gson gson = new Gson();
                                            // Gson maps the "data" array onto AddressBean objects
                                            // and assigns a new list to the field, so later clicks
                                            // index this list.
                                            positionEntities = gson.fromJson(data.toString(), new TypeToken<List<AddressBean>>() {
                                            }.getType());
                                            initView();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    ToastUtil.showShortToast(NewMyAddressActivity.this, "获取地址库失败");

                                }
                            }
                        });


                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the body, including a non-JSON body,
                    // ends in the same failure toast.
                    e.printStackTrace();
                    NewMyAddressActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(NewMyAddressActivity.this, "获取地址库失败");
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 210:
                // With no result data, for example when the user backs out of the add screen,
                // nothing is sent.
                if (data != null) {
                    lat = data.getStringExtra("lat");
                    lng = data.getStringExtra("lng");
                    name = data.getStringExtra("name");
                    address = data.getStringExtra("address");
                    addressName = data.getStringExtra("addressName");
                    addressContent = data.getStringExtra("addressContent");
                    // An empty addressName falls back to the plain name extra, so the form still
                    // carries a place name.
                    if (TextUtils.isEmpty(addressName)) {
                        addressName = name;
                    }
                    // This client waits up to 60 seconds to connect and to read, unlike the
                    // default client used in initData.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .build();
                    // The six form fields below are sent as multipart form data in a POST to
                    // ADD_MY_ADDRESS.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("longitude", lng);//经度
                    builder.addFormDataPart("latitude", lat);//纬度
                    builder.addFormDataPart("address", address);//详细地址
                    builder.addFormDataPart("addressName", addressName);//地点名称
                    builder.addFormDataPart("userId", userBean.getUserId());//userID
                    builder.addFormDataPart("addressAlias", addressContent);//地址别名
                    Log.e("tag", "address" + address);
                    Log.e("tag", "addressName" + addressName);
                    Log.e("tag", "addressAlias" + addressContent);
                    MultipartBody body = builder.build();
                    Request request = new Request.Builder().url(UrlPath.ADD_MY_ADDRESS).post(body).build();
                    //返回的处理
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure while adding is shown to the user as a toast.
                            NewMyAddressActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShortToast(NewMyAddressActivity.this, "添加地址失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                final JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.has("status")) {
                                    String errorCode = jsonObject.getString("status");
                                    // On success the list is fetched again on the UI thread, so
                                    // the new entry appears without a local insert.
                                    if (errorCode.equals("200")) {
                                        NewMyAddressActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                initData();
                                            }
                                        });

                                    } else {
                                        Log.e("tag", "errorCode:" + errorCode);
                                        // A non-200 status with no "message" key is only logged
                                        // and gives the user no feedback.
                                        if (jsonObject.has("message")) {
                                            NewMyAddressActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        ToastUtil.showShortToast(NewMyAddressActivity.this, "添加地址失败" + jsonObject.getString("message"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                // A malformed add response is only printed, with no toast.
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
            case 230:
                // Request code 230 only triggers a reload of the address list.
                initData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

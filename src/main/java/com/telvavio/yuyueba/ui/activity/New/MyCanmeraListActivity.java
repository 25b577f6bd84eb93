/*
 * Shows the cameras stored for the local user, fetched from the server. When started with type 2,
 * it also lets the user tick cameras and hands the ticked set back to the caller as JSON. onCreate
 * reads the caller's preselection and starts getCameraUrlData, whose response arrives on an OkHttp
 * thread and reaches the main thread through handler; initView then marks the selection in the
 * fetched list and builds a new adapter. CameraUrlBean events posted on EventBus edit
 * chooseCameraUrlBeanList. Adding, tapping a row and returning from AddCameraActivity all lead to
 * a refetch, and the back button, the back key and confirm all return the current selection
 * through returnResultCameraBeans.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyCameraListAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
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
 * 摄像头列表
 */
public class MyCanmeraListActivity extends AppCompatActivity {

    private ImageView cameraBack;
    private ImageView cameraAdd;

    /**
     * JSON array of CameraUrlBean taken from the "webcams" extra. onActivityResult later
     * overwrites it with the current selection, and initData parses it again on every view
     * rebuild.
     */
    private String camera;
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.line_camera)
    SideslipListView cameraLinear;
    /**
     * Null until the first initView and reset to null just before each rebuild, so
     * onActivityResult can treat a non-null value as proof that the list has been shown at least
     * once.
     */
    private MyCameraListAdapter adapter;
    /**
     * Set only by addCameraDialog, and message 7 in handler dismisses it, so that message needs
     * the dialog to have been created first.
     */
    private Dialog dialog;
    public Button btn_keep_dialog;


    /**
     * Runs on the main thread, the same thread as initView and the reload runnable, so the
     * selection list is only touched from one thread. A checked bean is appended; an unchecked one
     * removes every entry with the same webcamId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(CameraUrlBean cameraUrlBean) {
        if (cameraUrlBean.isIs_check()) {
            chooseCameraUrlBeanList.add(cameraUrlBean);
        } else {
            for (int i = 0; i < chooseCameraUrlBeanList.size(); i++) {
                if (cameraUrlBean.getWebcamId().equals(chooseCameraUrlBeanList.get(i).getWebcamId())) {
                    chooseCameraUrlBeanList.remove(i);
                    // Stepping back keeps the index on the element that slid into the removed
                    // slot. Example: ids [a, b, a] and unchecking a removes index 0, rechecks
                    // index 0 (now b), then removes the last a, leaving [b].
                    i--;
                }
            }
        }
    }

    /**
     * This Handler is built while the activity is constructed on the main thread, so its callback
     * runs on the UI thread. OkHttp callbacks post here rather than touching views. Message codes:
     * 5 is a network failure, 6 redraws the list, 7 means a camera was added. Reloads post their
     * list swap here as a Runnable.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 7 comes from addWeburl: it shows a toast, dismisses the dialog and
            // refetches, and that refetch redraws the list.
            if (msg.what == 7) {
                ToastUtil.showShortToast(MyCanmeraListActivity.this, "添加摄像头成功");
                dialog.dismiss();
                getCameraUrlData();
            }
            if (msg.what == 5) {
                Toast.makeText(MyCanmeraListActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 6) {
                initView();
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    });
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    /**
     * Each of these three flags turns true once its dialog field has text, and the save button is
     * enabled only while all three are true.
     */
    private boolean PasswordIsEmpiy = false;
    private boolean TitleIsEmpiy;
    private boolean NumberIsEmpiy;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    /**
     * The list the adapter shows. Each reload replaces it with a new object instead of refilling
     * it, so a new adapter has to be built to show the new data.
     */
    private List<CameraUrlBean> cameraUrlBeanList = new ArrayList<>();
    /**
     * The selection that is returned as JSON. initData fills it from camera, and the EventBus
     * subscriber adds to it and removes from it.
     */
    private List<CameraUrlBean> chooseCameraUrlBeanList = new ArrayList<>();
    /**
     * Replaced in onCreate from the local database; its userId goes into both network requests.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Read from the "type" extra with a default of 1, and passed on to the adapter.
     */
    private int type = 1; // 2 时显示确认选择按钮

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; both calls must use the same page name so the
        // statistics match up.
        StatService.onPageStart(this, "MyCanmeraListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyCanmeraListActivity");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so no events are delivered after the activity
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycamera_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Binding has to come before the type check below, which changes the visibility of ll_sure
        // and ll_add.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Type 2 swaps the add button for the confirm button; initView swaps them back whenever
        // the fetched list is empty.
        type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            ll_sure.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
        }
        // Stored before the fetch starts so that initData can apply the preselection when the
        // response comes in.
        camera = getIntent().getStringExtra("webcams");
        // Must be loaded before getCameraUrlData, because its userId is part of the request URL.
        userDetailBean = DBUtils.queryUserDetail(this);
        getCameraUrlData();
        initClick();
    }

    /**
     * Copies the cameras in camera into chooseCameraUrlBeanList: the caller's preselected ones, or
     * the selection saved by onActivityResult before a reload. A null or empty value adds nothing.
     * It runs on every reload, after onResponse has cleared the list.
     */
    private void initData() {
        if (camera != null && camera.length() > 0) {
            // Gson throws on malformed JSON here, and initView calls this method on the main
            // thread without catching that.
            CameraUrlBean[] cameraUrlBeans = new Gson().fromJson(camera, CameraUrlBean[].class);
            if (cameraUrlBeans != null && cameraUrlBeans.length > 0) {
                for (CameraUrlBean cameraUrlBean : cameraUrlBeans) {
                    chooseCameraUrlBeanList.add(cameraUrlBean);
                }
            }
        }
    }

    /**
     * Fetches the user's cameras. The response arrives on an OkHttp worker thread, so the lists are
     * swapped and the view rebuilt on the main thread. A status other than "200", or a missing
     * "data", leaves the list and screen as they were. Parse errors are only printed.
     */
    private void getCameraUrlData() {
        // The thread only builds and enqueues the call; enqueue returns at once, and both
        // callbacks run on OkHttp's own threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // The userId is appended to the query string as it is, without encoding.
                Request request = new Request.Builder()
                        .url(UrlPath.New_GET_CAMERA_LIST + "?userId=" + userDetailBean.getUserId())
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure only shows a toast through message 5; the current list stays
                        // on screen.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("查看摄像头" + object);
                            if (object.has("status") && object.getString("status").equals("200")) {
                                if (object.has("data")) {
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    // The TypeToken supplies the generic List type that Gson
                                    // cannot get from a plain class literal.
                                    final List<CameraUrlBean> newList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<CameraUrlBean>>() {
                                    }.getType());
                                    // The swap runs on the main thread, so the list the adapter
                                    // holds is never changed from the OkHttp thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cameraUrlBeanList != null) {
                                                cameraUrlBeanList.clear();
                                                // The selection is cleared because initView's
                                                // initData refills it from camera. Example: camera
                                                // holds 2 cameras, so after clearing, the list holds
                                                // 2 again instead of 4.
                                                chooseCameraUrlBeanList.clear();
                                            }
                                            cameraUrlBeanList = newList;
                                            // The adapter is dropped here so that initView builds
                                            // a fresh one over newList.
                                            adapter = null;
                                            initView();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Catching Exception also catches Gson parse errors; in every case the
                            // screen stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Confirm returns the selection. Both add buttons open AddCameraActivity with request code
     * 230, which makes onActivityResult reload when that screen returns.
     */
    private void initClick() {
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResultCameraBeans();
            }
        });
        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCanmeraListActivity.this, AddCameraActivity.class);
                startActivityForResult(intent, 230);
            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCanmeraListActivity.this, AddCameraActivity.class);
                startActivityForResult(intent, 230);
            }
        });
    }

    /**
     * Called on the main thread after each reload. An empty list forces the add button
     * visible and the confirm button hidden, even when type is 2.
     */
    private void initView() {
        // initData runs first so that the selection already includes the preselected cameras
        // before they are matched below.
        initData();
        if (cameraUrlBeanList == null || cameraUrlBeanList.isEmpty()) {
            ll_sure.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
            ll_none.setVisibility(View.VISIBLE);
            cameraLinear.setVisibility(View.GONE);
        } else {
            ll_none.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.VISIBLE);
        }
        // Marks each fetched bean whose webcamId matches a selected one; beans are only set to
        // checked here, never cleared. Example: selected ids [3] and fetched ids [1, 3, 5] means
        // only the bean with id 3 is checked.
        for (int i = 0; i < chooseCameraUrlBeanList.size(); i++) {
            for (int j = 0; j < cameraUrlBeanList.size(); j++) {
                if (chooseCameraUrlBeanList.get(i).getWebcamId().equals(cameraUrlBeanList.get(j).getWebcamId())) {
                    cameraUrlBeanList.get(j).setIs_check(true);
                }
            }
        }
        adapter = new MyCameraListAdapter(this, cameraUrlBeanList, cameraLinear, type);
        cameraLinear.setAdapter(adapter);
        // A row tap opens AddCameraActivity with tag 2 and that row's name, serial, password and
        // id. position indexes cameraUrlBeanList, which is the same list object the adapter was
        // given.
        cameraLinear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCanmeraListActivity.this, AddCameraActivity.class);
                intent.putExtra("tag", 2);
                intent.putExtra("cameraTitle", cameraUrlBeanList.get(position).getWebcamName());
                intent.putExtra("cameraUrl", cameraUrlBeanList.get(position).getWebcamDevicesn());
                intent.putExtra("cameraPassword", cameraUrlBeanList.get(position).getWebcamPassword());
                intent.putExtra("cameraId", cameraUrlBeanList.get(position).getWebcamId());
                startActivityForResult(intent, 230);
            }
        });
    }

    /**
     * Builds a full-width dialog with name, serial and password fields. Each field's watcher
     * updates its own flag, and the save button turns on only when all three flags are true.
     */
    private void addCameraDialog() {
        TitleIsEmpiy = false;
        dialog = new Dialog(MyCanmeraListActivity.this);
        View view = LayoutInflater.from(MyCanmeraListActivity.this).inflate(R.layout.add_camera_dialog, null);
        btn_keep_dialog = view.findViewById(R.id.btn_keep_dialog);
        final EditText edCameraName = view.findViewById(R.id.edit_camera_name);
        final EditText edCameraId = view.findViewById(R.id.edit_camera_id);
        final EditText edit_camera_password = view.findViewById(R.id.edit_camera_password);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        edCameraName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    TitleIsEmpiy = true;
                } else if (TextUtils.isEmpty(edCameraName.getText().toString())) {
                    TitleIsEmpiy = false;
                }
                // The same three-flag check appears in all three watchers, so whichever field
                // changes last decides whether the button is enabled.
                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy) {
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                } else {
                    btn_keep_dialog.setEnabled(false);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#B4B4B4"));
                }
            }
        });
        edCameraId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    NumberIsEmpiy = true;
                } else if (TextUtils.isEmpty(edCameraId.getText().toString())) {
                    NumberIsEmpiy = false;
                }
                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy) {
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                } else {
                    btn_keep_dialog.setEnabled(false);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#B4B4B4"));
                }
            }
        });
        edit_camera_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    PasswordIsEmpiy = true;
                } else if (TextUtils.isEmpty(edit_camera_password.getText().toString())) {
                    PasswordIsEmpiy = false;
                }

                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy) {
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                } else {
                    btn_keep_dialog.setEnabled(false);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#B4B4B4"));
                }

            }
        });

        // The fields are checked again after trimming: a field holding only spaces sets its flag
        // and enables the button, but it fails this check and shows the toast.
        btn_keep_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cameraName = edCameraName.getText().toString().trim();
                String cameraId = edCameraId.getText().toString().trim();
                String cameraPassword = edit_camera_password.getText().toString().trim();
                if (!TextUtils.isEmpty(cameraName) && !TextUtils.isEmpty(cameraId) && !TextUtils.isEmpty(cameraPassword)) {
                    addWeburl(userDetailBean.getUserId(), cameraName, cameraId, cameraPassword);
                } else {
                    Toast.makeText(MyCanmeraListActivity.this, "请输入设备名称或设备序列号", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        // After show, the dialog's window is widened to the full width of the display.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取Dialog的属性
        params.width = display.getWidth();  //设置宽度
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 返回选中的网址
     */
    private void returnResultCameraBeans() {
        // An empty selection serialises to "[]", and the caller reads the result from the "camera"
        // extra.
        String s = new Gson().toJson(chooseCameraUrlBeanList);
        System.out.println("选中的网址" + chooseCameraUrlBeanList);
        Intent intent = new Intent();
        intent.putExtra("camera", s);
        // The result is RESULT_OK on every exit path, including the back button and the back key.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Sends the new camera as a form POST. Only a status of "200" posts message 7; any other
     * status, or a JSON error, gives the user no feedback.
     */
    private void addWeburl(final String userId, final String cameraName, final String cameraId, final String cameraPassword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("userId", userId);
                builder.add("webcamName", cameraName);
                builder.add("webcamDevicesn", cameraId);
                builder.add("webcamPassword", cameraPassword);
                builder.add("webcamId", "");
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_CAMERA_TEST)
                        .post(builder.build())
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body().string());
                            System.out.println("添加摄像头返回" + object);
                            if (object.has("status")) {
                                if (object.getString("status").equals("200")) {
                                    // The Bundle is left empty; handler only looks at what.
                                    Message msg = Message.obtain();
                                    Bundle data = new Bundle();
                                    msg.setData(data);
                                    msg.what = 7;
                                    handler.sendMessage(msg);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 210 and 230 both reload whatever resultCode is, so leaving the add screen without
        // saving also refetches. Once the list has been shown, the reload keeps the current
        // selection; before that the selection still has to come from the caller's extra.
        if (adapter != null) {
            camera = new Gson().toJson(chooseCameraUrlBeanList);
        }
        switch (requestCode) {
            case 210:
                getCameraUrlData();
                break;
            case 230:
                getCameraUrlData();
                break;
        }
    }


    /**
     * ButterKnife routes clicks on ll_back here through a debouncing listener, so the selection is
     * returned in the same way as with the confirm button.
     */
    @OnClick(R.id.ll_back)
    void back() {
        returnResultCameraBeans();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the selection and finishes the activity; super is not called for
        // this key, and returning false reports the event as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultCameraBeans();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

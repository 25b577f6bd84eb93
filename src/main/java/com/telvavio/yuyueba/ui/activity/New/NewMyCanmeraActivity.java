/*
 * Shows the signed-in user's cameras in a list, lets the user add one through a form dialog, and
 * hands the chosen cameras back to the caller as JSON. Loading and adding go through OkHttp off
 * the main thread. Their callbacks reach the UI only through the shared handler: message 5 for a
 * network failure, message 7 for a successful add, or a posted runnable that swaps in the fetched
 * list. Selection changes arrive as CameraUrlBean events on the main thread and are kept in
 * chooseCameraUrlBeanList. Both the back button and the back key serialize that list into the
 * result before finishing.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.MyCameraAdapter;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;
import com.telvavio.yuyueba.ui.customView.MyListView;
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

public class NewMyCanmeraActivity extends AppCompatActivity {

    /**
     * Filled in when ButterKnife.bind runs in onCreate, so these views are null before that call.
     */
    @BindView(R.id.line_camera)   MyListView cameraLinear;
    @BindView(R.id.iv_add_camera) ImageView iv_add_camera;
    @BindView(R.id.iv_empty)      ImageView iv_empty;
    @BindView(R.id.ll_save) LinearLayout ll_save;
    @BindView(R.id.tv_title)      TextView tv_title;
    private ImageView cameraAdd;
    private ImageView cameraBack;
    private String camera;
    private Dialog dialog;
    public Button btn_keep_dialog;
    /**
     * Each of these three flags is true while its dialog field holds at least one character, and
     * the save button is enabled only while all three are true.
     */
    private boolean PasswordIsEmpiy = false;
    private boolean NumberIsEmpiy;
    private boolean TitleIsEmpiy;
    private MyCameraAdapter adapter;
    /**
     * A successful fetch replaces this list rather than adding to it, and initView reads it to
     * build the adapter.
     */
    private List<CameraUrlBean> cameraUrlBeanList = new ArrayList<>();
    /**
     * Holds the beans the user has checked, in the order their events arrived;
     * returnResultCameraBeans sends this list back, and every reload clears it.
     */
    private List<CameraUrlBean> chooseCameraUrlBeanList = new ArrayList<>();
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Passed to each new MyCameraAdapter; it starts at 1, and the save button sets it to 2.
     */
    private int status = 1;
    /**
     * Built while the activity is constructed on the main thread, so its callback runs there;
     * returning false lets Handler.handleMessage run as well, which does nothing for a plain
     * Handler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            // Code 7 comes from addWeburl after the server answers with status 200, and the list
            // is fetched again so the new camera shows up.
            if (message.what == 7) {
                ToastUtil.showShortToast(NewMyCanmeraActivity.this, "添加摄像头成功");
                dialog.dismiss();
                getCameraUrlData();
            }
            // Code 5 is sent by the failure callback of both requests.
            if (message.what == 5) {
                Toast.makeText(NewMyCanmeraActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();

            }
            if (message.what == 6) {
                initView();
            }

            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the Baidu statistics SDK can time how long the page
        // is shown.
        StatService.onPageStart(this, "NewMyCanmeraActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewMyCanmeraActivity");
    }
    @Override
    protected void onDestroy() {
        // Undoes the register call in onCreate, so the bus stops delivering events to a destroyed
        // activity and stops holding it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Runs on the main thread, the same thread as the reload in getCameraUrlData. A checked bean
     * is appended as is, so a bean sent twice appears twice. An unchecked bean removes the entries
     * whose webcamId equals its own: unchecking "a" when the list is [a, b] leaves [b].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(CameraUrlBean cameraUrlBean) {
        if (cameraUrlBean.isIs_check()) {
            chooseCameraUrlBeanList.add(cameraUrlBean);
        } else {
           for(int i =0;i<chooseCameraUrlBeanList.size();i++){
               if(cameraUrlBean.getWebcamId().equals(chooseCameraUrlBeanList.get(i).getWebcamId())){
                   chooseCameraUrlBeanList.remove(i);
               }
           }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run after setContentView, because it looks the annotated views up in the
        // inflated layout, and it must run before tv_title and ll_save are used below.
        setContentView(R.layout.activity_add_canmera_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg),true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        camera = getIntent().getStringExtra("webcams");
        // The user id from this bean goes into both the list query and the add form.
        userDetailBean = DBUtils.queryUserDetail(this);
        tv_title.setText("我的摄像头");
        ll_save.setVisibility(View.VISIBLE);
        // The response is posted back through handler, so even a fast reply runs only after
        // onCreate returns and the listeners below are in place.
        getCameraUrlData();
        initClick();
    }


    /**
     * Fetches the user's cameras. Failure posts 5. A success hands the new list to the main thread,
     * so that the lists and views change only there. A non-200 status or a missing "data" leaves
     * the list as it was and posts nothing.
     */
    private void getCameraUrlData() {
        // The request is enqueued, so OkHttp runs it on its own thread; this extra thread only
        // builds the request and submits it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // The user id is appended as a single query parameter by plain string
                // concatenation.
                final Request request = new Request.Builder().url(UrlPath.New_GET_CAMERA_LIST + "?userId=" + userDetailBean.getUserId()).get().build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("查看摄像头" + object);
                            // status is compared as a string; a JSON number 200 also passes,
                            // because getString turns it into "200".
                            if (object.has("status") && object.getString("status").equals("200")) {
                                if (object.has("data")) {

                                    JSONArray jsonArray = object.getJSONArray("data");

                                    Gson gson = new Gson();
                                    // The TypeToken keeps the element type at runtime, so Gson
                                    // builds CameraUrlBean objects rather than maps.
                                    final List<CameraUrlBean> newList = gson.fromJson(jsonArray.toString(), new TypeToken<List<CameraUrlBean>>() {
                                    }.getType());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Both lists are emptied before the new data is set, so
                                            // any earlier selection is dropped on every reload.
                                            if (cameraUrlBeanList != null) {
                                                cameraUrlBeanList.clear();
                                                chooseCameraUrlBeanList.clear();
                                            }
                                            cameraUrlBeanList = newList;
                                            // initView builds a fresh adapter on the main thread.
                                            adapter = null;
                                            initView();
                                        }
                                    });

                                }
                            }

                        } catch (Exception e) {
                            // Any parse failure is printed and otherwise ignored, which leaves the
                            // list on screen unchanged.
                            e.printStackTrace();

                        }
                    }
                });
            }
        }).start();
    }

    private void initClick() {
        iv_add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCameraDialog();

            }
        });

        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter takes status only when it is built, so initView is called to build a
                // new adapter with the changed value.
                status = 2;
                initView();
            }
        });
        // Item clicks are accepted but do nothing.
        cameraLinear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    /**
     * Shows the empty-state image when the list is null or empty and shows the list otherwise; in
     * both cases it replaces the adapter with a new one holding the current list and status.
     */
    private void initView() {
        if (cameraUrlBeanList != null && !cameraUrlBeanList.isEmpty()) {
            iv_empty.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.VISIBLE);
        } else {
            iv_empty.setVisibility(View.VISIBLE);
            cameraLinear.setVisibility(View.GONE);
        }
        adapter = new MyCameraAdapter(this, cameraUrlBeanList, status);
        cameraLinear.setAdapter(adapter);
    }


    private void addCameraDialog() {
        // Each call creates a new dialog with fresh views, so text typed into an earlier dialog is
        // not kept.
        TitleIsEmpiy = false;
        dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.add_camera_dialog, null);
        btn_keep_dialog = v.findViewById(R.id.btn_keep_dialog);
        final EditText edCameraName = v.findViewById(R.id.edit_camera_name);
        final EditText edCameraId = v.findViewById(R.id.edit_camera_id);
        final EditText edit_camera_password = v.findViewById(R.id.edit_camera_password);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        edCameraName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A field holding only spaces still counts as filled here, because only the raw
                // length is checked.
                if (editable.length() > 0) {
                    TitleIsEmpiy = true;
                } else {
                    if (TextUtils.isEmpty(edCameraName.getText().toString())) {
                        TitleIsEmpiy = false;
                    }
                }
                // The button state is recomputed from all three flags whenever any one field
                // changes, so the three watchers must keep the same rule.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    NumberIsEmpiy = true;
                } else {
                    if (TextUtils.isEmpty(edCameraId.getText().toString())) {
                        NumberIsEmpiy = false;
                    }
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    PasswordIsEmpiy = true;
                } else {
                    if (TextUtils.isEmpty(edit_camera_password.getText().toString())) {
                        PasswordIsEmpiy = false;
                    }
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
        btn_keep_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed check below rejects whitespace-only input that the watchers let
                // through: a name of two spaces has length 2 and enables the button, but it trims
                // to empty and shows the toast.
                String etCameraName = edCameraName.getText().toString().trim();
                String etCameraId = edCameraId.getText().toString().trim();
                String etCameraPassword = edit_camera_password.getText().toString().trim();
                if (!TextUtils.isEmpty(etCameraName) && !TextUtils.isEmpty(etCameraId) && !TextUtils.isEmpty(etCameraPassword)) {
                    //调用后台接口


                    addWeburl(userDetailBean.getUserId(), etCameraName, etCameraId, etCameraPassword);
                } else {
                    // The dialog stays open here so the user can correct the fields.
                    Toast.makeText(NewMyCanmeraActivity.this, "请输入设备名称或设备序列号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The width is set after show(), to the display width in pixels, so the dialog spans the
        // screen.
        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();    //宽度设置为屏幕的宽度
        dialog.getWindow().setAttributes(p);
    }

    private void returnResultCameraBeans() {
        Gson gson = new Gson();
        // An empty selection serializes to "[]", which is still returned with RESULT_OK.
        String cameraString = gson.toJson(chooseCameraUrlBeanList);
        System.out.println("选中的网址"+chooseCameraUrlBeanList);
        Intent intent = new Intent();
        // The caller reads the list under the key "camera", not under the "webcams" key this
        // activity was started with.
        intent.putExtra("camera", cameraString);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void addWeburl(final String userId, final String etCameraName, final String etCameraId, final String etCameraPassword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // webcamId is sent empty on every add.
                FormBody formBody = new FormBody.Builder()
                        .add("userId", userId)
                        .add("webcamName", etCameraName)
                        .add("webcamDevicesn", etCameraId)
                        .add("webcamPassword", etCameraPassword)
                        .add("webcamId", "")
                        .build();
                final Request request = new Request.Builder().url(UrlPath.NEW_ADD_CAMERA_TEST).post(formBody).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("添加摄像头返回" + object);
                            // Only a status of "200" leads to message 7; any other reply sends
                            // nothing, so the dialog stays open with its input.
                            if (object.has("status") && object.getString("status").equals("200")) {
                                Message message1 = Message.obtain();
                                Bundle data = new Bundle();
                                message1.setData(data);
                                message1.what = 7;
                                handler.sendMessage(message1);
                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught here; an IOException from reading the
                            // body propagates out of onResponse, as its signature allows.
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }

    @OnClick(R.id.ll_back)
    void back(){
        // Sets the result and finishes, so the caller always gets RESULT_OK from this button.
        returnResultCameraBeans();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through returnResultCameraBeans so the selection is returned. The
        // superclass is not called for this key, so its own back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultCameraBeans();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

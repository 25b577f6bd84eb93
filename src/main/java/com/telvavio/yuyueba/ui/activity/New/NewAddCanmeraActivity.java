/*
 * Shows the user's cameras from a server as a checkable list, lets the user add a camera through a
 * dialog, and hands the checked cameras back to the caller as JSON. onCreate reads the caller's
 * selection from the "webcams" extra and starts a background fetch. Its result is posted to the
 * main-thread handler, which swaps in the new list and runs initView. initView merges the saved
 * selection and marks matching rows as checked. CameraUrlBean events delivered by EventBus add
 * rows to the selection or remove them. A successful add saves the selection and fetches again,
 * and the back row or back key returns the selection as the "camera" result.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewCameraAdapter;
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

public class NewAddCanmeraActivity extends AppCompatActivity {
    @BindView(R.id.iv_add_camera)
    ImageView iv_add_camera;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.line_camera)
    MyListView cameraLinear;
    private NewCameraAdapter adapter;
    public Button btn_keep_dialog;
    private ImageView cameraAdd;
    private ImageView cameraBack;
    private Dialog dialog;
    /**
     * True while the serial-number field holds text. Together with TitleIsEmpiy and
     * PasswordIsEmpiy, it decides whether the dialog's save button is enabled.
     */
    private boolean NumberIsEmpiy;
    private boolean PasswordIsEmpiy = false;
    private boolean TitleIsEmpiy;
    /**
     * Full camera list from the last successful fetch. It is replaced, not merged, on each reload.
     */
    private List<CameraUrlBean> cameraUrlBeanList = new ArrayList<>();
    /**
     * The cameras currently chosen, which are returned as the result. Checked beans are appended
     * without a duplicate check, while unchecking removes every entry with that webcamId.
     */
    private List<CameraUrlBean> chooseCameraUrlBeanList = new ArrayList<>();
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * JSON array of CameraUrlBean. It starts as the caller's "webcams" extra and is overwritten
     * with the current selection before a reload, so initData can restore the selection
     * afterwards.
     */
    private String camera;

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the statistics
        // service can pair the two calls.
        StatService.onPageStart(this, "NewAddCanmeraActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewAddCanmeraActivity");

    }

    @Override
    protected void onDestroy() {
        // Undoes the register call in onCreate. Without it, EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Built as a field initializer on the main thread, so messages from OkHttp's callback threads
     * are handled on the UI thread. Message codes: 7 means the add succeeded, 5 means a request
     * failed, 6 redraws the list. Reloads post their list swap here as a Runnable.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 7) {
                ToastUtil.showShortToast(NewAddCanmeraActivity.this, "添加摄像头成功");
                // Dismisses whichever dialog addCameraDialog created last, because each call
                // replaces the dialog field.
                dialog.dismiss();
                // Reloads the list so the new camera appears, keeping the current selection.
                camera = new Gson().toJson(chooseCameraUrlBeanList);
                getCameraUrlData();
            }
            if (msg.what == 5) {

                Toast.makeText(NewAddCanmeraActivity.this, "网络请求失败，请检查您的网络。",
                        Toast.LENGTH_SHORT).show();
            }

            if (msg.what == 6) {
                initView();
            }
            // Returning false lets the Handler's own handleMessage run as well. This Handler does
            // not override it, so nothing more happens.
            return false;
        }
    });


    /**
     * Runs on the main thread, so it never mutates the selection while initView is reading it. A
     * checked bean is appended. An unchecked one removes all entries with its webcamId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(CameraUrlBean cameraUrlBean) {
        if (cameraUrlBean.isIs_check()) {
            this.chooseCameraUrlBeanList.add(cameraUrlBean);
        } else {
            for (int i = 0; i < chooseCameraUrlBeanList.size(); i++) {
                if (cameraUrlBean.getWebcamId().equals(this.chooseCameraUrlBeanList.get(i).getWebcamId())) {
                    this.chooseCameraUrlBeanList.remove(i);
                    // Steps back after a removal so the entry that shifted into slot i is checked
                    // too. For example, unchecking A from [A,B,A] removes the first A, checks B,
                    // then removes the last A, leaving [B].
                    i--;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_canmera_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);//主题颜色
        // Views must be bound before getCameraUrlData runs, because its response calls initView,
        // which uses iv_empty and cameraLinear.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // May be null when the caller passes no extra. initData then adds nothing to the
        // selection.
        camera = getIntent().getStringExtra("webcams");
        // Must be loaded before getCameraUrlData, since the request URL is built from this user's
        // id.
        userDetailBean = DBUtils.queryUserDetail(this);
        getCameraUrlData();
        initClick();
    }

    /**
     * Adds the cameras in camera to the selection: the caller's list, or the selection saved
     * before a reload after an add. It runs on every initView, after the response handler has
     * cleared the selection, so each reload starts again from that list.
     */
    private void initData() {
        if (camera != null && camera.length() > 0) {
            CameraUrlBean[] cameraUrlBeans = new Gson().fromJson(
                    camera, CameraUrlBean[].class);
            // A JSON "null" yields a null array and "[]" yields an empty one. In both cases the
            // selection stays as it is.
            if (cameraUrlBeans != null && cameraUrlBeans.length > 0) {
                for (CameraUrlBean cameraUrlBean : cameraUrlBeans
                        ) {
                    this.chooseCameraUrlBeanList.add(cameraUrlBean);
                }
            }
        }
    }

    /**
     * Fetches the camera list with a GET request for the current user. The result is used only
     * when status is "200" and a data array is present; any other status leaves the list unchanged
     * and shows no toast. The callback runs on an OkHttp thread, so every UI change goes through
     * the handler.
     */
    private void getCameraUrlData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.New_GET_CAMERA_LIST + "?userId=" + userDetailBean.getUserId())
                        .get()
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("查看摄像头" + jsonObject);
                            // getString also accepts a numeric 200, because org.json converts
                            // non-string values to text.
                            if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                                if (jsonObject.has("data")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    final List<CameraUrlBean> list = new Gson().fromJson(jsonArray.toString(),
                                            new TypeToken<List<CameraUrlBean>>(){}.getType());
                                    // The lists are swapped and the adapter is rebuilt on the UI
                                    // thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (cameraUrlBeanList != null) {
                                                cameraUrlBeanList.clear();
                                                // Clearing the selection here is what lets initData
                                                // rebuild it from camera. Otherwise every entry
                                                // would be appended a second time on each reload.
                                                chooseCameraUrlBeanList.clear();
                                            }
                                            cameraUrlBeanList = list;
                                            // The old adapter still refers to the old list.
                                            // initView builds a new one over the swapped-in list.
                                            adapter = null;
                                            initView();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    private void initClick() {

        iv_add_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCameraDialog();
            }
        });

    }

    /**
     * Rebuilds the list screen from the current fields. It first merges camera into the selection,
     * then shows either the empty image or the list, flags the selected rows, and sets a fresh
     * adapter. Both the fetch response and message 6 reach it.
     */
    private void initView() {
        initData();
        if (cameraUrlBeanList == null || cameraUrlBeanList.isEmpty()) {
            iv_empty.setVisibility(View.VISIBLE);
            cameraLinear.setVisibility(View.GONE);
        } else {
            iv_empty.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.VISIBLE);
        }
        // Compares each selected webcamId with each listed one and checks the matching rows. For
        // example, selection ids [3] against list ids [1,3] checks only the row with id 3. Rows
        // not in the selection keep whatever is_check value the server sent.
        for (int i = 0; i < this.chooseCameraUrlBeanList.size(); i++) {
            for (int j = 0; j < this.cameraUrlBeanList.size(); j++) {
                if (this.chooseCameraUrlBeanList.get(i).getWebcamId().equals(this.cameraUrlBeanList.get(j).getWebcamId())) {
                    this.cameraUrlBeanList.get(j).setIs_check(true);
                }
            }
        }

        adapter = new NewCameraAdapter(this, this.cameraUrlBeanList, cameraLinear);
        cameraLinear.setAdapter(adapter);
    }

    /**
     * Builds a new full-width dialog with name, serial and password fields each time the add icon
     * is tapped. The save button is enabled only while all three fields hold text.
     */
    private void addCameraDialog() {
        // Only this flag is reset here. NumberIsEmpiy and PasswordIsEmpiy keep the values they had
        // when the previous dialog closed.
        TitleIsEmpiy = false;
        dialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.add_camera_dialog, null);
        btn_keep_dialog = view.findViewById(R.id.btn_keep_dialog);
        final EditText edCameraName = view.findViewById(R.id.edit_camera_name);
        final EditText edCameraId = view.findViewById(R.id.edit_camera_id);
        final EditText edit_camera_password = view.findViewById(R.id.edit_camera_password);
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, or
        // the call throws.
        dialog.requestWindowFeature(1);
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
                // Whenever the text is empty the inner check also finds it empty, so the flag
                // simply follows whether the field has any characters.
                if (s.length() > 0){
                    TitleIsEmpiy = true;
                }else {
                    if (TextUtils.isEmpty(edCameraName.getText().toString())){
                        TitleIsEmpiy = false;
                    }
                }

                // Same three-way check as in the other two watchers: green and enabled when all
                // three fields hold text, grey and disabled otherwise.
                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy){
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                }else {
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
                if (s.length() > 0){
                    NumberIsEmpiy = true;
                }else {
                    if (TextUtils.isEmpty(edCameraId.getText().toString())){
                        NumberIsEmpiy = false;
                    }
                }

                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy){
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                }else {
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
                if (s.length() > 0){
                    PasswordIsEmpiy = true;
                }else {
                    if (TextUtils.isEmpty(edit_camera_password.getText().toString())){
                        PasswordIsEmpiy = false;
                    }
                }

                if (TitleIsEmpiy && NumberIsEmpiy && PasswordIsEmpiy){
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                }else {
                    btn_keep_dialog.setEnabled(false);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#B4B4B4"));
                }
            }
        });


        // The watchers count spaces as content, so a name of "  " enables the button. After
        // trimming, that name is empty and this handler shows the toast instead of sending it.
        this.btn_keep_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String cameraName = edCameraName.getText().toString().trim();
                String cameraId = edCameraId.getText().toString().trim();
                String cameraPassword = edit_camera_password.getText().toString().trim();
                if (!TextUtils.isEmpty(cameraName) && !TextUtils.isEmpty(cameraId) && !TextUtils.isEmpty(cameraPassword)) {
                    addWeburl(userDetailBean.getUserId(), cameraName, cameraId, cameraPassword);
                } else {
                    Toast.makeText(NewAddCanmeraActivity.this, "请输入设备名称或设备序列号", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
        // Widens the dialog to the screen width after show(). The new layout params take effect
        // through setAttributes.
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);     //设置生效
    }


    /**
     * Serializes the selection into the "camera" extra, sets RESULT_OK, and closes the screen. An
     * empty selection is sent as "[]".
     */
    private void returnResultCameraBeans() {
        String json = new Gson().toJson(chooseCameraUrlBeanList);
        System.out.println("选中的网址"+ chooseCameraUrlBeanList);
        Intent intent = new Intent();
        intent.putExtra("camera", json);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Posts the new camera with an empty webcamId. Only a "200" status sends message 7, which
     * dismisses the dialog. On any other status the dialog stays open and a failure toast is shown.
     */
    private void addWeburl(final String userId, final String webcamName, final String webcamDevicesn, final String webcamPassword) {
        new Thread(new Runnable() {
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                // FormBody.Builder.add rejects null values, so each argument must be non-null. The
                // user id comes from userDetailBean.
                FormBody body =
                        new FormBody.Builder()
                                .add("userId", userId)
                                .add("webcamName", webcamName)
                                .add("webcamDevicesn", webcamDevicesn)
                                .add("webcamPassword", webcamPassword)
                                .add("webcamId", "")
                                .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_CAMERA_TEST)
                        .post(body)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.body().string());
                            System.out.println("添加摄像头返回" + jsonObject);
                            if (jsonObject.has("status")) {
                                if (jsonObject.getString("status").equals("200")) {
                                    Bundle bundle = new Bundle();
                                    Message msg = Message.obtain();
                                    msg.setData(bundle);
                                    msg.what = 7;
                                    handler.sendMessage(msg);
                                    // Returns early so a success does not also fall through to the
                                    // failure message below.
                                    return;
                                }
                            }
                            handler.sendEmptyMessage(5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Wired to the ll_back view by the generated view binding. It returns the selection the same
     * way the back key does.
     */
    @OnClick(R.id.ll_back)
    void back() {
        returnResultCameraBeans();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            returnResultCameraBeans();
            // Returns false after setting the result and finishing, so the key never reaches super
            // and the system back handling is skipped.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

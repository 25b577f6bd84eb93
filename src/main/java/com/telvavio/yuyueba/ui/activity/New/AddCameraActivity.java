/*
 * Lets the user add a camera or edit an existing one, chosen by the int extra "tag". onCreate
 * reads the extras and prefills the form only when tag is 2. initView then gives ll_add one
 * listener that checks the three trimmed fields and calls addWeburl or updateWeburl. Each of those
 * posts a form through OkHttp, and the asynchronous callback reports through handler codes: 7
 * after an add, 8 after an update, 5 on a transport or parse failure. On 7 or 8 the handler sets
 * RESULT_OK and finishes, which is how the calling screen learns the camera was saved.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.telvavio.yuyueba.bean.UserDetailBean;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCameraActivity extends AppCompatActivity {

    @BindView(R.id.ll_add)
    LinearLayout ll_add;

    @BindView(R.id.edit_camera_name)
    EditText edit_camera_name;

    @BindView(R.id.edit_camera_id)
    EditText edit_camera_id;

    @BindView(R.id.edit_camera_password)
    EditText edit_camera_password;

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Loaded from the local database in onCreate; only its user id is read, as the owner sent with
     * a new camera.
     */
    private UserDetailBean userDetailBean;

    /**
     * Defaults to 1 when the caller passes no "tag" extra. initView sends every value other than 1
     * down the update path, while only 2 prefills the form.
     */
    private int tag = 1; //1：添加 2：修改

    /**
     * Replaced on each valid submit; handler codes 7 and 8 dismiss it before leaving the screen.
     */
    private Dialog dialog;

    /**
     * Edit-mode values from the intent; they stay empty in add mode. cameraUrl is the device
     * serial number shown in edit_camera_id, and cameraId names the record that updateWeburl
     * changes.
     */
    private String cameraTitle = "";
    private String cameraUrl = "";
    private String cameraPassword = "";
    private String cameraId = "";

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics service can
        // measure time spent on this screen.
        StatService.onPageStart(this, "AddCameraActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddCameraActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcamera);
        // Must follow setContentView and come before setViewData and initView, which read the
        // bound fields; before binding those fields are still null.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().
                getColor(R.color.titleBg), true);
        userDetailBean = new UserDetailBean();
        userDetailBean = DBUtils.queryUserDetail(AddCameraActivity.this);
        tag = getIntent().getIntExtra("tag", 1);
        // Only edit mode copies the four extras and fills in the form and title; add mode leaves
        // the fields as the layout defines them.
        if (tag == 2) {
            cameraTitle = getIntent().getStringExtra("cameraTitle");
            cameraUrl = getIntent().getStringExtra("cameraUrl");
            cameraPassword = getIntent().getStringExtra("cameraPassword");
            cameraId = getIntent().getStringExtra("cameraId");
            setViewData();
        }
        initView();
    }

    private void setViewData() {
        tv_title.setText("修改摄像头");
        edit_camera_name.setText(cameraTitle);
        edit_camera_id.setText(cameraUrl);
        edit_camera_password.setText(cameraPassword);
    }

    /**
     * Picks the ll_add listener once, from tag. It is attached after any prefill, so editing
     * starts from the old values. Both branches check the same three trimmed fields and differ
     * only in which request they start and which id they pass.
     */
    private void initView() {
        if (tag == 1) {
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = edit_camera_name.getText().toString().trim();
                    String number = edit_camera_id.getText().toString().trim();
                    String password = edit_camera_password.getText().toString().trim();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)&&!TextUtils.isEmpty(password)) {
                        dialog = new Dialog(AddCameraActivity.this);
                        // The serial number typed into edit_camera_id goes out as the device
                        // field, and the stored user's id ties the new camera to that user.
                        addWeburl(userDetailBean.getUserId(), name, number,password);
                    } else {
                        // When several fields are empty the password prompt wins: an empty name
                        // with an empty password shows the password message, while an empty name
                        // with a password shows the name-or-serial message.
                        if(TextUtils.isEmpty(password)){
                            Toast.makeText(AddCameraActivity.this, "请输入摄像头密码", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(AddCameraActivity.this, "请输入设备名称或设备序列号", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = edit_camera_name.getText().toString().trim();
                    String number = edit_camera_id.getText().toString().trim();
                    String password = edit_camera_password.getText().toString().trim();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)&&!TextUtils.isEmpty(password)) {
                        dialog = new Dialog(AddCameraActivity.this);
                        // Edit mode passes the cameraId received in the intent instead of a user
                        // id, so the server changes the existing record.
                        updateWeburl(cameraId, name, number,password);
                    } else {
                        if(TextUtils.isEmpty(password)){
                            Toast.makeText(AddCameraActivity.this, "请输入摄像头密码", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(AddCameraActivity.this, "请输入设备名称或设备序列号", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    /**
     * Created on the main thread with the activity, so OkHttp callbacks, which run on background
     * threads, post their results here before any view or lifecycle call. Returning false also
     * lets Handler's own empty handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Add succeeded: an empty result intent with RESULT_OK tells the calling screen a
            // camera was saved.
            if (msg.what == 7) {
                ToastUtil.showShortToast(AddCameraActivity.this, "添加摄像头成功");
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            if (msg.what == 5) {
                // Only a transport failure or an unparsable reply shows this. A reply without
                // status 200 produces no message at all.
                Toast.makeText(AddCameraActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 6) {
                initView();
            }
            // Update succeeded; handled the same way as code 7 apart from the message.
            if (msg.what == 8) {
                ToastUtil.showShortToast(AddCameraActivity.this, "更新摄像头成功");
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            return false;
        }
    });

    /**
     * Posts the edited name, serial number and password with the record id to
     * UrlPath.UPDATE_CAMERA. The outer Thread only builds and enqueues the call; OkHttp runs it on
     * its own threads and calls back there. Status "200" sends code 8.
     */
    private void updateWeburl(String cameraId, String cameraName, String cameraUrl,String pass) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("webcamId", cameraId)
                        .add("webcamPassword",pass)
                        .add("webcamDevicesn", cameraUrl)
                        .add("webcamName", cameraName)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.UPDATE_CAMERA)
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // string() reads the whole body once; a body that is not a JSON object
                            // throws JSONException and is reported as code 5.
                            JSONObject result = new JSONObject(response.body().string());
                            // A reply without "status" or with another status sends nothing, and
                            // the screen stays open.
                            if (result.has("status")) {
                                System.out.println("修改摄像头" + result);
                                // getString turns a numeric status into text, so both "200" and
                                // 200 in the reply count as success.
                                if (result.getString("status").equals("200")) {
                                    Message msg = Message.obtain();
                                    Bundle data = new Bundle();
                                    msg.setData(data);
                                    msg.what = 8;
                                    handler.sendMessage(msg);
                                }
                            }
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
     * Posts a new camera with the user id to UrlPath.NEW_ADD_CAMERA_TEST and sends code 7 on
     * status "200". Reply handling matches updateWeburl, except that the reply is logged before
     * the status check.
     */
    private void addWeburl(String userId, String cameraName, String cameraUrl,String pass) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                // webcamId is sent empty here; edit mode fills it with the existing record id.
                FormBody body = new FormBody.Builder()
                        .add("userId", userId)
                        .add("webcamName", cameraName)
                        .add("webcamDevicesn", cameraUrl)
                        .add("webcamPassword",pass)
                        .add("webcamId","")
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_CAMERA_TEST)
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject result = new JSONObject(response.body().string());
                            System.out.println("添加摄像头返回" + result);
                            if (result.has("status")) {
                                if (result.getString("status").equals("200")) {
                                    Message msg = Message.obtain();
                                    Bundle data = new Bundle();
                                    msg.setData(data);
                                    msg.what = 7;
                                    handler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

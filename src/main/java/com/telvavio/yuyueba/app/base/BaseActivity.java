/*
 * Base screen for the app. On create it keeps the screen on, paints the status and navigation bars
 * white, and registers a network receiver that shows a toast when the connection drops; onDestroy
 * unregisters it again. On every resume it resets the font scale and, when the saved login flag is
 * set, asks the server for the user's status. Permission results are passed to an overridable
 * hook, and a lazily created progress dialog is shared by the show and hide calls.
 */
package com.telvavio.yuyueba.app.base;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.receiver.NetBroadcastReceiver;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NavigationBarUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.util.StatusBarUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Each onCreate registers a new receiver, and onDestroy must unregister it to avoid
        // leaking this activity.
        super.onCreate(savedInstanceState);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"), true);

        // 设置虚拟按键的背景颜色
        NavigationBarUtils.setNavigationBarColor2(this, Color.parseColor("#ffffff"));

        registerNetReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes on only the request code and grant results, without the permission names, so a
        // subclass gets them in one override.
        onPermissionResult(requestCode, grantResults);
    };

    public void onPermissionResult(int requestCode, @NonNull int[] grantResults) {
        // 子类按需处理权限结果
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, so the fixed font scale is applied again when the user comes back
        // after changing system settings.
        super.onResume();
        //屏蔽字体大小设置
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // A scale of 1 ignores the user's system font size setting, so layouts render at their
        // designed sizes.
        configuration.fontScale = (float) 1; //1为系统默认字体大小
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // When no login flag has been saved, the default is false and no status request is made.
        boolean b = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false);
        if(b){
            fetchUserStatus();
        }
    }

    /**
     * Builds a new client on each call and sends a GET request with the userId in the query
     * string. enqueue returns at once, and OkHttp calls back on a background thread. Network
     * failures are ignored. A body that is not valid JSON only prints a stack trace, while an
     * IOException from reading the body leaves onResponse.
     */
    public final void fetchUserStatus() {
        // 两项超时均为30秒
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().get().url(ApiUrls.USER_STATUS_URL + "?userId=" + AppDatabase.getUser(this).getUserId())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject data = new JSONObject(response.body().string());
                    // Only a status field whose string value equals "202" leads to a post to the
                    // UI thread. A missing field or any other value does nothing.
                    if(data.has("status") && data.getString("status").equals("202")){
                        // OkHttp callbacks do not run on the main thread, so anything that touches
                        // the UI must be posted back through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Set by registerNetReceiver and read by onDestroy for unregistering.
     */
    public NetBroadcastReceiver netReceiver;

    /**
     * The listener reacts only to a disconnect, with a long toast. Connect events and signal level
     * changes do nothing.
     */
    public void registerNetReceiver() {
        // 初始化广播接收器
        NetBroadcastReceiver.NetworkStateListener networkListener = new NetBroadcastReceiver.NetworkStateListener() {
            @Override
            public void onNetworkConnected() {
            }

            @Override
            public void onNetworkDisconnected() {
                ToastUtil.showLongToast(BaseActivity.this, "网络状态异常，请检查网络设置");
            }

            @Override
            public void onSignalLevelChanged(int level) {
            }
        };
        netReceiver = new NetBroadcastReceiver(networkListener);

        // 注册广播
        IntentFilter filter = new IntentFilter();
        // Connectivity changes report connects and disconnects; the Wi-Fi RSSI action covers
        // signal strength changes.
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(android.net.wifi.WifiManager.RSSI_CHANGED_ACTION);
        registerReceiver(netReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finishAfterTransition closes the activity with its exit
        // transition where the platform supports it.
        super.onBackPressed();
        // 添加转场动画
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * The null check covers the case where onCreate ended before the receiver was registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 及时取消注册（必须）
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
    }

    public UserBean user = new UserBean();
    public ProgressDialog progressDialog;

    /**
     * The dialog is created on the first call. Because createProgressDialog uses
     * ProgressDialog.show, that first dialog is already visible, so a first call with isShow false
     * shows it and then dismisses it at once.
     */
    public void showProgress(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        if (isShow)
            progressDialog.show();
        else
            progressDialog.dismiss();
    }

    public ProgressDialog createProgressDialog() {
        // No title and an empty message. With cancelling disabled, both for back presses and for
        // touches outside, only showProgress(false) can close it.
        ProgressDialog dialog = ProgressDialog.show(this, null, "");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

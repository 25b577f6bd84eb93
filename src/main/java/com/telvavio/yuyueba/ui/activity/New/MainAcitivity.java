/*
 * Main screen with a three-tab bottom bar: the home and "my" tabs are fragments swapped inside
 * R.id.main_fragment by hiding and showing them, while the middle tab opens a publish activity.
 * Startup checks the location service, then requests an update notice for the installed version
 * name. A message on handler, then a one-second Task, shows the update popup, and dismissing that
 * popup fetches the home notices, which appear one popup after another. EventBus events on the
 * main thread can log the user out or jump to the "my" tab, and two back presses within two
 * seconds finish the activity.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.HomeNoticeBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.fragment.MyFragment;
import com.telvavio.yuyueba.fragment.New.NewHomeFragment;
import com.telvavio.yuyueba.fragment.PublishFragment;
import com.telvavio.yuyueba.ui.activity.LoginActivity;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewBusinessHomeActivity;
import com.telvavio.yuyueba.utils.LocationHelper;
import app.util.PermissionUtils;
import com.telvavio.yuyueba.utils.PermissionsChecker;
import app.util.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.map.geolocation.TencentPoi;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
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
 * Handles its own tab clicks through onClick; the fields bound below are null until
 * ButterKnife.bind runs in onCreate.
 */
public class MainAcitivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainAcitivity";

    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.home_image)
    ImageView homeImage;
    @BindView(R.id.home_text)
    TextView homeText;
    @BindView(R.id.my_image)
    ImageView myImage;
    @BindView(R.id.my_text)
    TextView myText;
    @BindView(R.id.my_layout)
    RelativeLayout myLayout;
    @BindView(R.id.mid_text)
    TextView midText;
    @BindView(R.id.mid_layout)
    RelativeLayout midLayout;
    @BindView(R.id.publish_image)
    ImageView publish_image;

    /**
     * The fragment currently visible in the container; switchFragment hides it in the same
     * transaction that shows the next one, so it must always be a fragment that is already added.
     */
    private Fragment mFragment;
    private Fragment myFragment;
    private Fragment publishFragment;
    private Fragment homeFragment;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    private int requestCode;
    /**
     * Set through getData and read only in onActivityResult.
     */
    private CallBack callBack;

    private LocationHelper mLocationHelper;
    private String sort = "0";
    private String current_address;
    private String longitude;
    private String latitude;

    private int GET_SEARCH = 26;
    /**
     * Written on an OkHttp callback thread and read on the UI thread; it is assigned before
     * message 1 is sent, so the popup built after that message sees the parsed value.
     */
    private HomeNoticeBean getUpdateMessageBean;
    /**
     * Replaced on every successful notice response; showNoticeDialog reads entries from it by
     * index.
     */
    private List<HomeNoticeBean> noticeBeanList;

    static final String[] PERMISSIONS = new String[]{
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.RECORD_AUDIO"};

    // 请求码
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String PACKAGE_URL_SCHEME = "package:";

    private static final int REQUEST_CODE = 0; // 请求码

    private boolean isRequireCheck;
    private PermissionsChecker mPermissionsChecker;


    /**
     * Runs on the main thread, and only the "exit" message acts: it deletes the stored user
     * detail, opens the login screen with CLEAR_TOP and finishes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(UpdateEvent updateEvent) {
        if (updateEvent.message.equals("exit")) {
            DBUtils.deleteUserDetail(this);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature is requested before setContentView, and views must be bound before
        // the click listeners are set below, because the fields stay null until ButterKnife.bind
        // runs.
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_main);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy; it lets the two @Subscribe
        // methods receive events.
        EventBus.getDefault().register(this);
        // Marks first_login as false every time this screen is created.
        PreferenceHelper.getInstance().putBoolean("first_login",false);

        mLocationHelper = new LocationHelper(this);
        // 初始化必要的页面布局
        myLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);

        // 设置首页三个导航初始记录
        myFragment = new MyFragment();
        publishFragment = new PublishFragment();
        homeFragment = new NewHomeFragment();
        mPermissionsChecker = new PermissionsChecker(this);
        isRequireCheck = true;
        //初始化页面
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, homeFragment).commit();
        mFragment = homeFragment;
        // Runs after the fragments exist, because initData may lead to popups and network
        // callbacks.
        initData();
        StatService.setDebugOn(false);
        StatService.setOn(MainAcitivity.this, 1);
    }

    // 0: 检查首页公告；1: 延时弹出更新提示
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                checkNotice();
            }

            if (msg.what == 1) {
               // A new Task runs for each message, because an AsyncTask can execute only once.
               new Task().execute();
            }
            return false;
        }
    });

    private void initData() {

        checkLocationPermission();
        //设置底部初始化样式
        homeLayout.setSelected(true);
        homeImage.setSelected(true);
        homeText.setSelected(true);

        // If the version name lookup throws, no update request is sent, so handler gets no message
        // and the home notices are never checked from this path.
        try {
            //检查是否需要更新
            getUpdateMessage(getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //执行了异步任务....提示更新
    private void doNewVersionUpdate() {
        //更新提示弹出框
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwin_commen, null, false);
        // Full-screen and focusable, so it covers the screen and takes touches until it is
        // dismissed.
        final PopupWindow popwin = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        Button btnSure = inflate.findViewById(R.id.btn_sure);

        tvTitle.setText(getUpdateMessageBean.getNoticeTitle());
        System.out.println("内容" + getUpdateMessageBean.getNoticeDetail());
        tvContent.setText(getUpdateMessageBean.getNoticeDetail());

        // Notice type 1 means an update: the button reads "update now" and opens the URL in an
        // external viewer. Any other type opens the URL in WebViewActivity, and only when the URL
        // is non-empty.
        if (getUpdateMessageBean.getNoticeType() == 1) {
            btnSure.setText("立即更新");
        } else {
            btnSure.setText("确定");
        }

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dismissing first fires the dismiss listener, so checkNotice starts before the
                // browser or web page opens.
                popwin.dismiss();

                if (getUpdateMessageBean.getNoticeType() == 1) {
                    //跳转到浏览器更新版本
                    Uri uri = Uri.parse(getUpdateMessageBean.getNoticeUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(getUpdateMessageBean.getNoticeUrl())) {
                        Intent intent = new Intent(MainAcitivity.this, WebViewActivity.class);
                        intent.putExtra("webUrl", getUpdateMessageBean.getNoticeUrl());
                        intent.putExtra("title", getUpdateMessageBean.getNoticeTitle());
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }
            }
        });

        //关闭调用提示首页弹框
        popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkNotice();
            }
        });
    }

    //查看首界面是否需要弹出公告框
    private void checkNotice() {
        //首界面公告消息
        OkHttpClient checkNotice = new OkHttpClient();
        // A new client is built on each call, and the request is enqueued, so the callbacks run
        // off the UI thread.
        Request requestNotice = new Request.Builder().url(UrlPath.CHECK_NOTICE_HOME).get().build();
        checkNotice.newCall(requestNotice).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // The status is compared as a string, and getString also turns a numeric
                        // 200 into "200". Any other status, or a missing data field, shows no
                        // popup.
                        if (jsonObject.getString("status").equals("200")) {
                            if (jsonObject.has("data")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Gson gson = new Gson();
                                // The list is assigned on the network thread, and only the
                                // runnable posted to the UI thread reads it to decide whether to
                                // show anything.
                                noticeBeanList = gson.fromJson(jsonArray.toString(), new TypeToken<List<HomeNoticeBean>>() {
                                }.getType());

                                //显示弹出框
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(noticeBeanList!=null && !noticeBeanList.isEmpty()){
                                            showNoticeDialog(0);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the notice at the given position. Any dismissal, whether by background tap, cancel
     * icon or jump button, shows the next notice. With three notices it shows 0, then 1, then 2,
     * and after the third is dismissed 3 < 3 fails, so the chain stops.
     */
    private void showNoticeDialog(final int position) {
        //通知公告弹出框
        View inflate = LayoutInflater.from(this).inflate(R.layout.popwin_notice, null, false);
        final PopupWindow popwin = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        ImageView ivCancel = inflate.findViewById(R.id.ivCancel);
        Button btnJump = inflate.findViewById(R.id.btnJump);
        AutoLinearLayout llPopupLayout = inflate.findViewById(R.id.llPopupLayout);

        // A tap on the popup's root container also dismisses it.
        llPopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwin.dismiss();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwin.dismiss();
            }
        });

        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first queues the next notice popup, and CommonWebActivity then opens
                // on top of it.
                popwin.dismiss();
                Intent intent = new Intent(MainAcitivity.this, CommonWebActivity.class);
                //标题
                intent.putExtra("EXTRA_TITLE", noticeBeanList.get(position).getNoticeTitle());
                //网址
                intent.putExtra("EXTRA_URL", noticeBeanList.get(position).getNoticeUrl());
                startActivity(intent);
            }
        });

        //关闭时显示下一条公告
        popwin.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                
                if(position+1 < noticeBeanList.size()){
                    showNoticeDialog(position+1);
                }
            }
        });
    }


    //切换到我
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookOrder(Map<String, String> map) {
        // Any Map<String, String> posted on the bus arrives here, and only event "lookOrder" acts.
        // The 500 ms delayed runnable repeats the tab selection used by the my_layout click.
        if (map.get("event").equals("lookOrder")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    myLayout.setSelected(true);
                    myImage.setSelected(true);
                    myText.setSelected(true);
                    homeLayout.setSelected(false);
                    homeImage.setSelected(false);
                    homeText.setSelected(false);
                    midLayout.setSelected(false);
                    publish_image.setSelected(false);
                    midText.setSelected(false);
                    switchFragment(myFragment);

                }
            }, 500);

        }
    }

    @Override
    public void onClick(View view) {
        // Each branch selects one tab group and clears the other two, so exactly one tab is
        // highlighted.
        switch (view.getId()) {
            case R.id.my_layout:
                myLayout.setSelected(true);
                myImage.setSelected(true);
                myText.setSelected(true);
                homeLayout.setSelected(false);
                homeImage.setSelected(false);
                homeText.setSelected(false);
                midLayout.setSelected(false);
                publish_image.setSelected(false);
                midText.setSelected(false);
                switchFragment(myFragment);
                break;
            // No fragment switch happens here: the fragment shown before stays visible under the
            // started activity while the middle tab is marked selected.
            case R.id.mid_layout:
                midLayout.setSelected(true);
                publish_image.setSelected(true);
                midText.setSelected(true);
                homeLayout.setSelected(false);
                homeImage.setSelected(false);
                homeText.setSelected(false);
                myLayout.setSelected(false);
                myImage.setSelected(false);
                myText.setSelected(false);
                Intent intent = new Intent(this, NewEditPublishActivity.class);
                startActivity(intent);
                break;
            case R.id.home_layout:
                homeLayout.setSelected(true);
                homeImage.setSelected(true);
                homeText.setSelected(true);
                midLayout.setSelected(false);
                publish_image.setSelected(false);
                midText.setSelected(false);
                myLayout.setSelected(false);
                myImage.setSelected(false);
                myText.setSelected(false);
                switchFragment(homeFragment);
                break;
        }

    }

    /**
     * Does nothing when asked for the fragment already shown. The first switch to a fragment adds
     * it, and later switches only show it. Example: home to "my" the first time hides home and
     * adds "my", and "my" back to home hides "my" and shows home.
     */
    private void switchFragment(Fragment fragment) {

        if (mFragment != fragment) {
            if (!fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(mFragment)
                        .add(R.id.main_fragment, fragment)
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(mFragment)
                        .show(fragment)
                        .commit();
            }
            // Updated right after commit, whose transaction runs later, so the next call hides the
            // fragment chosen here.
            mFragment = fragment;
        }
    }


    /**
     * 执行定位
     *
     */
    private void doMyLoc() {

        // Runs only while no location has been obtained. If the helper is already running it only
        // shows a toast, so a second request does not start it twice.
        if (mLocationHelper.getLastLocation() == null) {
            if (mLocationHelper.isStarted()) {
                Toast.makeText(this, "正在定位", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "开始定位", Toast.LENGTH_SHORT).show();
                //清空之前的记录
                DBUtils.deleteHomeLocation(this);
                mLocationHelper.start(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocationHelper.getLastLocation() != null) {
                            // Defaults to the "unknown place" text when the result has no POIs;
                            // otherwise the address of the first POI is used.
                            String address = "未知地点";
                            if (mLocationHelper.getPoi() != null && mLocationHelper.getPoi().size() > 0) {
                                address = ((TencentPoi) mLocationHelper.getPoi().get(0)).getAddress();
                            }
                            DBUtils.insertHomeLocation(MainAcitivity.this, String.valueOf(mLocationHelper.getLastLocation().getLongitude()), String.valueOf(mLocationHelper.getLastLocation().getLatitude()), address);
                            Log.e("MainActivity", "定位信息" + mLocationHelper.getLastLocation().getLongitude() + "----" + mLocationHelper.getLastLocation().getLatitude() + "-----" + address);
                            current_address = address;
                            longitude = mLocationHelper.getLastLocation().getLongitude() + "";
                            latitude = mLocationHelper.getLastLocation().getLatitude() + "";

                            // A successful fix also triggers the home notice check through handler
                            // message 0.
                            handler.sendEmptyMessage(0);

                        }
                    }
                });

            }
        }
    }

    //获取最新的更新
    private void getUpdateMessage(final String version) {
        // The thread only builds and enqueues the request; the response is still handled on
        // OkHttp's callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url(UrlPath.GET_UADATE_MESSAGE + "?version=" + version + "&platform=android").get().build();
                System.out.println("请求公告信息" + UrlPath.GET_UADATE_MESSAGE + "?version=" + version + "&platform=android");
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request skips the update popup and goes straight to the notice
                        // check.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("公告信息" + jsonObject);
                            if (jsonObject.has("status")) {

                                // Status "200" with data shows the update popup through message 1,
                                // and the notice check then happens when it is dismissed. A status
                                // other than "200", or a JSON error, sends message 0. Status "200"
                                // with no data, or no status field at all, sends nothing, so no
                                // notice check follows.
                                if (jsonObject.getString("status").equals("200")) {

                                    if (jsonObject.has("data")) {
                                        String data = jsonObject.getString("data");
                                        Gson gson = new Gson();
                                        getUpdateMessageBean = gson.fromJson(data.toString(), new TypeToken<HomeNoticeBean>() {
                                        }.getType());

                                        handler.sendEmptyMessage(1);
                                    }
                                } else {
                                    handler.sendEmptyMessage(0);
                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Waits one second in the background, then builds the update popup on the UI thread in
     * onPostExecute.
     */
    private class Task extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Any exception while building the popup is printed and swallowed; if the popup never
            // appears, its dismiss listener never triggers checkNotice.
            try{
                doNewVersionUpdate();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Empty, with no super call, so nothing is written into outState, fragment state included.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0x104 with a result intent is forwarded: the lng, lat and address
        // extras go to the callback registered through getData.
        if (data != null && requestCode == 0x104) {
            callBack.getAddress(data.getStringExtra("lng"), data.getStringExtra("lat"), data.getStringExtra("address"));
        }
    }

    /**
     * Implemented by whoever calls getData; getAddress receives the location picked in the
     * returned activity.
     */
    public interface CallBack {
        void getResult(String sort);

        void getAddress(String lng, String lat, String address);
    }

    public void getData(CallBack callBack) {
        this.callBack = callBack;
    }


    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register in onCreate, so the bus stops delivering events to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    // 双击退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t = 10000 with mExitTime 0 gives 10000 > 2000, so the toast
            // shows and mExitTime becomes 10000. A press at 11500 gives 1500, so the activity
            // finishes. A press at 12500 instead gives 2500, which shows the toast again and
            // restarts the window.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //检测是否开启了定位服务
    public void checkLocationPermission() {

        //定位依赖服务项
        if (!PermissionUtils.isLocationEnabled(this)) {
            //定位服务开关未打开
            NewBusinessHomeActivity.showLocServiceDialog(this);
        } else {
            //检查应用的定位权限是否被忽略（1）
            int checkFineLocation = PermissionUtils.checkOp(this, 2, "android:fine_location");
            int checkFineLocation1 = PermissionUtils.checkOp(this, 1, "android:fine_location");
            if (1 == checkFineLocation || 1 == checkFineLocation1) {
                //提示用户应用需要权限，请用户主动打开
                NewBusinessHomeActivity.showLocIgnoredDialog(this);
            }
        }
    }

    //获取版本名称
    private String getVersionName() throws Exception {
        // Reads the version name of this app's own package; a lookup failure surfaces as the
        // checked exception declared here.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    //百度统计
    @Override
    protected void onResume() {
        super.onResume();
        // The page start and the page end in onPause use the same page name, so the statistics
        // service can pair them into a visit.
        StatService.onPageStart(this, "MainActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MainActivity");
    }
}

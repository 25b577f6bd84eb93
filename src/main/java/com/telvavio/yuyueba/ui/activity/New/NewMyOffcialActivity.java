/*
 * Shows the signed-in user's list of official-site entries, fetched from the server, and lets the
 * user add an entry through a dialog, switch the list into edit mode, and hand checked entries
 * back to the calling screen as JSON. Network calls run through OkHttp callbacks off the main
 * thread and report back through the handler: code 5 for failure, 6 for a loaded list, 7 for a
 * successful add. On code 6, initView builds a new MyofficalAdapter with the current status.
 * Checked entries reach chooseWebUrlBeanList as WebUrlBean events over EventBus, which is
 * registered in onCreate and unregistered in onDestroy.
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
import com.telvavio.yuyueba.adapter.newAdapter.MyofficalAdapter;
import com.telvavio.yuyueba.bean.CameraBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;
import com.telvavio.yuyueba.ui.customView.MyListView;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的官网
 */
public class NewMyOffcialActivity extends AppCompatActivity {


    private ImageView cameraAdd;
    private ImageView cameraBack;
    /**
     * Created anew on each addCameraDialog call; the handler dismisses it on code 7, which only an
     * add started from this dialog sends.
     */
    private Dialog dialog;


    private ArrayList<CameraBean> cameraBeanList = new ArrayList<>();

    /**
     * Set true while the name field holds text; paired with TitleContentEmpiy for the content
     * field, and both reset to false per dialog.
     */
    private boolean TitleIsEmpiy = false;
    private boolean TitleContentEmpiy = false;
    public Button btn_keep_dialog;
    /**
     * Replaced in onCreate by the stored user; its userId is sent with both the list and the add
     * request.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    @BindView(R.id.line_camera)
    MyListView cameraLinear;
    @BindView(R.id.iv_add_camera)
    ImageView iv_add_camera;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.ll_save)
    LinearLayout ll_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Swapped wholesale on the main thread after each load and passed to the adapter built in
     * initView.
     */
    private List<WebUrlBean> webUrlBeanList = new ArrayList<>();
    private MyofficalAdapter adapter;
    /**
     * Passed into every adapter initView creates; the save view sets it to 2 and nothing here sets
     * it back to 1.
     */
    private int status = 1; //1展示  2 编辑
    private String webcams;
    /**
     * Holds the checked beans received over EventBus; serialized on exit and emptied on every
     * reload.
     */
    private List<WebUrlBean> chooseWebUrlBeanList = new ArrayList<>();


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so Baidu Mobstat can time the
        // visit.
        StatService.onPageStart(this, "NewMyOffcialActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewMyOffcialActivity");

    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //接收官网条目选中状态的变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(WebUrlBean offcialBean) {
        // 选中则加入已选列表，取消选中则从已选列表中移除
        if (offcialBean.isIs_check()) {
            chooseWebUrlBeanList.add(offcialBean);
        } else {
            for (int i = 0; i < chooseWebUrlBeanList.size(); i++) {
                // Matches on webId rather than object identity, so an unchecked bean instance
                // other than the stored one still removes it.
                if (offcialBean.getWebId().equals(chooseWebUrlBeanList.get(i).getWebId())) {
                    chooseWebUrlBeanList.remove(i);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_offical_new);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Must run before getWebUrlData, whose request reads userId from this bean.
        userDetailBean = DBUtils.queryUserDetail(NewMyOffcialActivity.this);
        ll_save.setVisibility(View.VISIBLE);
        tv_title.setText("我的官网");
        getWebUrlData();
        initClick();
    }

    /**
     * 获取该用户的官网列表
     */
    private void getWebUrlData() {

        // The worker thread only builds and enqueues the call; OkHttp runs the callbacks on its
        // own threads, so results go through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                final RequestBody Body = new FormBody.Builder()
                        .add("userId", userDetailBean.getUserId())
                        .build();
                // userId travels as a query parameter on a GET.
                Request requestName = new Request.Builder()
                        .url(UrlPath.New_GET_WEBURL_LIST + "?userId=" + userDetailBean.getUserId())
                        .get()
                        .build();
                client.newCall(requestName).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Code 5 makes the handler show the network-failure toast on the main
                        // thread.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {


                        try {
                            JSONObject json = new JSONObject(response.body().string());
                            System.out.println("查看官网" + json);

                            // Only a string status of "200" with a data array updates anything;
                            // any other reply leaves the list as it was and shows nothing.
                            if (json.has("status") &&
                                    json.getString("status").equals("200")) {

                                if (json.has("data")) {
                                    JSONArray data = json.getJSONArray("data");
                                    // The TypeToken keeps the generic List<WebUrlBean> type so
                                    // Gson builds WebUrlBean items.
                                    final List<WebUrlBean> newList = new Gson().fromJson(data.toString(), new TypeToken<List<WebUrlBean>>() {
                                    }.getType());
                                    // The swap is posted to the main thread so the list the
                                    // adapter reads is never changed from an OkHttp thread. Code 6
                                    // is queued after it on the same handler, so initView sees the
                                    // new list.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webUrlBeanList != null) {
                                                webUrlBeanList.clear();
                                                // Selections are dropped because the reloaded beans
                                                // are new objects the old selections no longer
                                                // match.
                                                chooseWebUrlBeanList.clear();
                                            }
                                            webUrlBeanList = newList;
                                            adapter = null;
                                        }
                                    });
                                    handler.sendEmptyMessage(6);


                                }

                            }
                        } catch (Exception e) {
                            // Parse failures are only printed; no message is sent, so the screen
                            // keeps its current state.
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

                // Each tap builds a fresh dialog with empty fields.
                addCameraDialog();  //添加官网

            }
        });

        ll_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to edit mode and rebuilds the list with a new adapter carrying status
                // 2.
                status = 2;
                initView();
            }
        });
        cameraLinear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


            }
        });

    }

    private void initView() {
        // Null or empty shows the empty image and hides the list, but an adapter is still attached
        // in both cases.
        if (webUrlBeanList == null || webUrlBeanList.isEmpty()) {

            iv_empty.setVisibility(View.VISIBLE);
            cameraLinear.setVisibility(View.GONE);

        } else {
            iv_empty.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.VISIBLE);

        }
        adapter = new MyofficalAdapter(NewMyOffcialActivity.this, webUrlBeanList, status);
        cameraLinear.setAdapter(adapter);
    }

    /**
     * 添加官网弹框
     */
    private void addCameraDialog() {
        // Both flags start false because the newly inflated fields are empty.
        TitleIsEmpiy = false;
        TitleContentEmpiy = false;
        dialog = new Dialog(this);
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.add_offical_dialog, null);
        btn_keep_dialog = view.findViewById(R.id.btn_keep_dialog);
        final EditText edit_offical_name = view.findViewById(R.id.edit_offical_name);
        final EditText edit_offical_content = view.findViewById(R.id.edit_offical_content);

//去掉Dialog自带的标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
//加载定义好的Dialog样式
        dialog.setContentView(view);

        dialog.setCancelable(true);// 是否允许用返回键退出
        // 输入框TextWatcher
        edit_offical_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Each watcher updates its own flag, then both decide the button state. For
                // example, typing "a" in the name while the content is empty sets TitleIsEmpiy
                // true and TitleContentEmpiy false, so the button stays disabled with the disabled
                // color.
                if (editable.length() > 0) {
                    TitleIsEmpiy = true;
                } else if (TextUtils.isEmpty(edit_offical_name.getText().toString())) {
                    TitleIsEmpiy = false;
                }
                //edit_offical_name 的输入框不为空，edit_offical_content 输入框不为空  设置 btn_keep_dialog 可点击
                if (TitleIsEmpiy && TitleContentEmpiy) {
                    btn_keep_dialog.setEnabled(true);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#046738"));
                } else {
                    btn_keep_dialog.setEnabled(false);
                    btn_keep_dialog.setBackgroundColor(Color.parseColor("#B4B4B4"));
                }
            }
        });
        edit_offical_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Mirrors the name watcher for the content field, so the button is enabled only
                // when both fields hold text.
                if (editable.length() > 0) {
                    TitleContentEmpiy = true;
                } else if (TextUtils.isEmpty(edit_offical_content.getText().toString())) {
                    TitleContentEmpiy = false;
                }
                //edit_offical_name 的输入框不为空，edit_offical_content 输入框不为空  设置 btn_keep_dialog 可点击
                if (TitleIsEmpiy && TitleContentEmpiy) {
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
                //获取用户输入的信息
                String webTitle = edit_offical_name.getText().toString().trim();
                String webUrl = edit_offical_content.getText().toString().trim();
                // The trimmed check catches whitespace-only input that the watchers accept: "  "
                // in the name enables the button but trims to "", so the toast shows and nothing
                // is sent.
                if (TextUtils.isEmpty(webTitle) || TextUtils.isEmpty(webUrl)) {
                    Toast.makeText(NewMyOffcialActivity.this, "请输入官网名称或官网网址", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //将内容发送到服务器
                    addWeburl(userDetailBean.getUserId(), webTitle, webUrl);
                }


            }
        });
        dialog.show();

        // 获取屏幕尺寸
        Display display = getWindowManager().getDefaultDisplay();

        // Attributes are read and changed after show(), setting the dialog width to the display
        // width in pixels.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();// 获取对话框当前的参数值
        lp.width = display.getWidth();// 宽度为屏幕全宽
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 将用户选取的官网返回给上一页
     */

    private void returnResultCameraBeans() {

        // Gson turns the checked list into a JSON array string; with nothing checked the extra is
        // "[]".
        String webImageJSonArray = new Gson().toJson(chooseWebUrlBeanList);
        Intent intent = new Intent();
        intent.putExtra("web_url", webImageJSonArray);
        // RESULT_OK is set on every exit through back, whether or not anything was checked.
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Created during field initialization on the main thread, so it uses the main looper.
     * Returning false lets Handler's own handleMessage run after this callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 7) {
                ToastUtil.showShortToast(NewMyOffcialActivity.this, "添加官网成功");
                dialog.dismiss();
                // Reloading shows the new entry, but it also clears chooseWebUrlBeanList, so
                // earlier selections are lost.
                getWebUrlData();
            }

            if (message.what == 5) {
                Toast.makeText(NewMyOffcialActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }

            if (message.what == 6) {
                initView();
            }

            return false;
        }
    });


    /**
     * 添加官网URL
     *
     * @param userId
     * @param webTitle
     * @param webUrl
     */
    private void addWeburl(final String userId, final String webTitle, final String webUrl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                // Sent as a form-encoded POST with the trimmed title and address from the dialog.
                final RequestBody Body = new FormBody.Builder()
                        .add("userId", userId)
                        .add("webTitle", webTitle)
                        .add("webUrl", webUrl)
                        .add("webId", "")
                        .build();
                Request requestName = new Request.Builder()
                        .url(UrlPath.NEW_ADD_WEBURL_TEST)
                        .post(Body)
                        .build();
                client.newCall(requestName).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject json = new JSONObject(response.body().string());


                            // Any non-"200" status sends nothing, leaving the dialog open with no
                            // feedback.
                            if (json.has("status") &&
                                    json.getString("status").equals("200")) {

                                // The empty Bundle carries no data; the handler reads only what.
                                Message message = Message.obtain();
                                Bundle bundle = new Bundle();
                                message.setData(bundle);
                                message.what = 7;
                                handler.sendMessage(message);


                            }
                        } catch (JSONException e) {
                            // Only JSONException is caught; an IOException from reading the body
                            // leaves through onResponse's throws clause.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();


    }

    /**
     * Bound to the ll_back view by the generated view binding, through a debouncing listener.
     */
    @OnClick(R.id.ll_back)
    void back() {
        returnResultCameraBeans();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultCameraBeans();
            // Returns false without calling super, because returnResultCameraBeans has already
            // called finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

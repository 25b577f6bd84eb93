/*
 * Shows the user's saved website entries from the server and, when started with type 2, lets the
 * user tick entries and returns the chosen set to the caller as JSON. onCreate reads the launch
 * extras and seeds the selection through initData, then calls getWebUrlData. That request's
 * callback fills webUrlBeanList and posts message 6 to the main-thread handler, which builds the
 * list in initView. Tick changes reach deleteOffWebUrlBean over EventBus, and every exit path ends
 * in returnResultCameraBeans.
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
import com.telvavio.yuyueba.adapter.newAdapter.MyWebListAdapter;
import com.telvavio.yuyueba.bean.CameraBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.WebUrlBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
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

public class MyWebListActivity extends AppCompatActivity {
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.ll_sure)
    LinearLayout ll_sure;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    private MyWebListAdapter adapter;
    private ImageView cameraBack, cameraAdd;
    /**
     * JSON array of WebUrlBean taken from the "web_url" extra; only initData reads it.
     */
    private String webcams;

    private ArrayList<CameraBean> cameraBeanList = new ArrayList<>();

    private Dialog dialog;
    public Button btn_keep_dialog;
    /**
     * Despite the names, each flag is true while its field (name or URL) holds text; both must be
     * true to enable the dialog's save button.
     */
    private boolean TitleIsEmpiy = false, TitleContentEmpiy = false;
    private UserDetailBean userDetailBean = new UserDetailBean();
    private List<WebUrlBean> webUrlBeanList = new ArrayList<>();
    /**
     * Current selection, matched by webId and returned as JSON on exit. It is seeded once from
     * webcams and changed only by EventBus events, so reloading the list does not clear it.
     */
    private List<WebUrlBean> chooseWebUrlBeanList = new ArrayList<>();

    /**
     * Any value other than 2 is treated as browse mode; the value also goes to the adapter.
     */
    private int type = 1;//2为选择模式，显示确定按钮

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyWebListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyWebListActivity");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so no event is delivered to this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Receives a bean each time an entry's check state changes. A checked bean is appended; an
     * unchecked one removes every selected entry with the same webId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(WebUrlBean webUrlBean) {
        if (webUrlBean.isIs_check()) {
            chooseWebUrlBeanList.add(webUrlBean);
        } else {
            for (int i = 0; i < chooseWebUrlBeanList.size(); i++) {
                if (webUrlBean.getWebId().equals(chooseWebUrlBeanList.get(i).getWebId())) {
                    chooseWebUrlBeanList.remove(i);
                    // Step back after removing so the element that shifted into slot i is also
                    // tested; with ids [a, a, b], unchecking a removes both copies and leaves [b].
                    i--;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_list);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.titleBg), true);
        // Must follow setContentView, because the bindings look the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 1);
        // Provisional visibility only; initView sets it again once the list has loaded.
        if (type == 2) {
            ll_sure.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
        } else {
            rl_add.setVisibility(View.GONE);
        }
        // The stored user's userId is the key for both the list query and the add request.
        userDetailBean = DBUtils.queryUserDetail(MyWebListActivity.this);
        webcams = getIntent().getStringExtra("web_url");
        // initData must run before the fetch completes, so that initView can mark the preselected
        // entries as checked.
        initData();
        getWebUrlData();
        initClick();
    }


    /**
     * Loads the list with a GET that carries userId in the query string. OkHttp runs its callbacks
     * on a background thread, so all UI work goes through handler: message 5 on network failure
     * and 6 after a successful parse.
     */
    private void getWebUrlData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("userId", userDetailBean.getUserId())
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.New_GET_WEBURL_LIST + "?userId=" + userDetailBean.getUserId())
                        .get()
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("查看官网" + object);
                            // The list is replaced only when status is the string "200" and a
                            // "data" array is present. Any other body, or an exception caught
                            // below, leaves the screen unchanged and shows no message.
                            if (object.has("status") && object.getString("status").equals("200")) {
                                if (object.has("data")) {
                                    JSONArray jsonArray = object.getJSONArray("data");
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<List<WebUrlBean>>() {
                                    }.getType();
                                    webUrlBeanList = gson.fromJson(jsonArray.toString(), type);
                                    adapter = null;
                                    handler.sendEmptyMessage(6);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Built on the thread that constructs the activity, which is the main thread, so these cases
     * can touch views. Codes: 5 network failure, 6 list loaded, 7 entry added.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 7) {
                ToastUtil.showShortToast(MyWebListActivity.this, "添加官网成功");
                // Message 7 is sent only by addWeburl, which is reached only from the dialog's
                // save button, so dialog has already been set.
                dialog.dismiss();
                // Reload so that the new entry appears in the list.
                getWebUrlData();
            }
            if (msg.what == 5) {
                Toast.makeText(MyWebListActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 6) {
                initView();
            }
            return false;
        }
    });

    /**
     * Merges the caller's earlier picks into the selection. A null or empty extra adds nothing.
     * Called once from onCreate, so reloads keep the current selection without duplicates.
     */
    private void initData() {
        if (webcams != null && webcams.length() > 0) {
            Gson gson = new Gson();
            // Expects the same array shape that returnResultCameraBeans writes, so a selection
            // handed back by this screen can be passed in again.
            WebUrlBean[] array = gson.fromJson(webcams, WebUrlBean[].class);
            if (array != null && array.length > 0) {
                for (WebUrlBean mCameraBean : array) {
                    chooseWebUrlBeanList.add(mCameraBean);
                }
            }
        }
    }

    /**
     * Both add controls open AddWebActivity with request code 230; onActivityResult reloads the
     * list on return whatever the result code.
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
                Intent intent = new Intent(MyWebListActivity.this, AddWebActivity.class);
                //1为添加，2为修改
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 230);
            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWebListActivity.this, AddWebActivity.class);
                //1为添加，2为修改
                intent.putExtra("tag", 1);
                startActivityForResult(intent, 230);
            }
        });
    }

    /**
     * Runs after every load. It sets visibility, marks the selected entries and builds a fresh
     * adapter from webUrlBeanList.
     */
    private void initView() {
        SideslipListView mListView = findViewById(R.id.line_camera);
        // In pick mode with entries, the list, the rl_add bar and the confirm bar are shown. With
        // no entries, the placeholder and ll_add are shown instead.
        if (type == 2) {
            if (webUrlBeanList != null && !webUrlBeanList.isEmpty()) {
                ll_none.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                rl_add.setVisibility(View.VISIBLE);
                ll_sure.setVisibility(View.VISIBLE);
                ll_add.setVisibility(View.GONE);
            } else {
                ll_sure.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                ll_none.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                rl_add.setVisibility(View.GONE);
            }
        } else {
            // Browse mode keeps rl_add hidden; ll_add is the add control there.
            if (webUrlBeanList != null && !webUrlBeanList.isEmpty()) {
                ll_none.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                rl_add.setVisibility(View.GONE);
            } else {
                ll_sure.setVisibility(View.GONE);
                ll_add.setVisibility(View.VISIBLE);
                ll_none.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                rl_add.setVisibility(View.GONE);
            }
        }
        //将已选中的官网标记为选中
        for (int i = 0; i < chooseWebUrlBeanList.size(); i++) {
            for (int j = 0; j < webUrlBeanList.size(); j++) {
                if (chooseWebUrlBeanList.get(i).getWebId().equals(webUrlBeanList.get(j).getWebId())) {
                    webUrlBeanList.get(j).setIs_check(true);
                }
            }
        }
        // type is passed through so the adapter can show the pick-mode behaviour.
        adapter = new MyWebListAdapter(this, webUrlBeanList, mListView, type);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyWebListActivity.this, AddWebActivity.class);
                //1为添加，2为修改
                intent.putExtra("tag", 2);
                intent.putExtra("webTitle", webUrlBeanList.get(position).getWebTitle());
                intent.putExtra("webUrl", webUrlBeanList.get(position).getWebUrl());
                intent.putExtra("webId", webUrlBeanList.get(position).getWebId());
                startActivityForResult(intent, 230);
            }
        });
    }

    /**
     * 添加官网
     */
    private void addCameraDialog() {
        TitleIsEmpiy = false;
        TitleContentEmpiy = false;
        dialog = new Dialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.add_offical_dialog, null);
        btn_keep_dialog = contentView.findViewById(R.id.btn_keep_dialog);
        final EditText edit_offical_name = contentView.findViewById(R.id.edit_offical_name);
        final EditText edit_offical_content = contentView.findViewById(R.id.edit_offical_content);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        edit_offical_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The else branch tests the same empty text again, so in effect the flag equals
                // s.length() > 0.
                if (s.length() > 0) {
                    TitleIsEmpiy = true;
                } else {
                    if (TextUtils.isEmpty(edit_offical_name.getText().toString())) {
                        TitleIsEmpiy = false;
                    }
                }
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    TitleContentEmpiy = true;
                } else {
                    if (TextUtils.isEmpty(edit_offical_content.getText().toString())) {
                        TitleContentEmpiy = false;
                    }
                }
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
            public void onClick(View v) {
                String webTitle = edit_offical_name.getText().toString().trim();
                String webUrl = edit_offical_content.getText().toString().trim();
                // Trimming catches input made only of whitespace, which the watchers count as
                // non-empty.
                if (!(TextUtils.isEmpty(webTitle)) && !(TextUtils.isEmpty(webUrl))) {
                    addWeburl(userDetailBean.getUserId(), webTitle, webUrl);
                } else {
                    Toast.makeText(MyWebListActivity.this, "请输入官网名称或官网网址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
        // The width is set after show(), then widened to the full display width.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(attributes);
    }

    @OnClick(R.id.ll_back)
    void back() {
        returnResultCameraBeans();
    }

    /**
     * 返回选中的官网
     */
    private void returnResultCameraBeans() {
        Gson gson = new Gson();
        String result = gson.toJson(chooseWebUrlBeanList);
        Intent resultIntent;
        resultIntent = new Intent();
        resultIntent.putExtra("web_url", result);
        setResult(RESULT_OK, resultIntent);
        MyWebListActivity.this.finish();
    }


    /**
     * 添加官网
     */
    private void addWeburl(final String userId, final String webTitle, final String webUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("userId", userId)
                        .add("webTitle", webTitle)
                        .add("webUrl", webUrl)
                        .add("webId", "")
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_WEBURL_TEST)
                        .post(requestBody)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response.body().string());
                            if (object.has("status") && object.getString("status").equals("200")) {
                                Message message = Message.obtain();
                                Bundle bundle = new Bundle();
                                message.setData(bundle);
                                message.what = 7;
                                handler.sendMessage(message);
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
        // Both request codes lead to a reload; the returned data is not read.
        switch (requestCode) {
            case 230://添加或编辑官网的回调
                getWebUrlData();
                break;
            case 210:
                getWebUrlData();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultCameraBeans();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

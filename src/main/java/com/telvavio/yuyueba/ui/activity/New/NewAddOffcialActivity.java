/*
 * Shows the user's saved web URL entries fetched from the server, lets the user tick entries and
 * add new ones through a dialog, and on leaving returns the ticked entries as JSON under
 * "web_url". onCreate reads the previously chosen entries from the intent and starts a background
 * fetch. The OkHttp callback hands the parsed list to the main-thread handler, which rebuilds the
 * screen through initView. Tick changes arrive as WebUrlBean posts on the default EventBus and are
 * kept in chooseWebUrlBeanList. That list both restores check marks on each reload and becomes the
 * result. A successful add dismisses the dialog and reloads the list.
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
import com.telvavio.yuyueba.adapter.SimpleWebCamDelAdapter;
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

public class NewAddOffcialActivity extends AppCompatActivity
{
    /**
     * Bound by ButterKnife.bind in onCreate; initView shows either this list or iv_empty, never
     * both.
     */
    @BindView(R.id.line_camera)
    MyListView cameraLinear;
    @BindView(R.id.iv_add_camera)
    ImageView iv_add_camera;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    private SimpleWebCamDelAdapter adapter;
    /**
     * JSON array of chosen WebUrlBean entries: first the "web_url" intent extra, later the
     * re-serialized chosen list. initData parses it on every initView call; null or empty means
     * nothing is pre-chosen.
     */
    private String webcams;
    /**
     * Holds the most recent add dialog; message 7 dismisses it, so a dialog must have been opened
     * before any add can succeed.
     */
    private Dialog dialog;
    public Button btn_keep_dialog;
    private ArrayList<CameraBean> cameraBeanList = new ArrayList<>();
    private ImageView cameraAdd;
    private ImageView cameraBack;
    /**
     * True while the name field has text; together with TitleContentEmpiy it enables
     * btn_keep_dialog. Both flags are reset each time a dialog opens.
     */
    private boolean TitleIsEmpiy = false;
    private boolean TitleContentEmpiy = false;
    /**
     * Replaced in onCreate by the stored user; its user id goes into both the list request and the
     * add request.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Entries currently shown, replaced wholesale by the list carried in each message 6.
     */
    private List<WebUrlBean> webUrlBeanList = new ArrayList<>();
    /**
     * Ticked entries, matched to shown entries by webId; serialized as the activity result and
     * carried across reloads through webcams.
     */
    private List<WebUrlBean> chooseWebUrlBeanList = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so the analytics page time is
        // measured.
        StatService.onPageStart(this, "NewAddOffcialActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewAddOffcialActivity");
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    // 5: 网络请求失败, 6: 官网列表已加载, 7: 添加官网成功
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 7){
                ToastUtil.showShortToast(NewAddOffcialActivity.this, "添加官网成功");
                dialog.dismiss();
                // The reload goes through message 6, so the new entry shows up with the current
                // ticks kept.
                getWebUrlData();
            }
            if(msg.what == 5){
                Toast.makeText(NewAddOffcialActivity.this, "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if(msg.what == 6){
                // The new list arrives in msg.obj, so the adapter and the ticked state are rebuilt
                // from it.
                if (adapter != null) {
                    // A list is already shown, so the current ticks are carried into the reload.
                    webcams = new Gson().toJson(chooseWebUrlBeanList);
                }
                if (webUrlBeanList != null) {
                    webUrlBeanList.clear();
                    // initData re-adds the entries from the "web_url" value on every load. The
                    // chosen list is emptied first so those entries are not added twice.
                    chooseWebUrlBeanList.clear();
                }
                // Example: the intent gave one chosen entry A; the user unticks A and ticks B,
                // then adds a URL. Message 6 serializes [B] into webcams, clears the lists, and
                // initView re-adds B and ticks it in the new list.
                webUrlBeanList = (List<WebUrlBean>) msg.obj;
                // Set to null so that initView installs a fresh adapter for the new list object.
                adapter = null;
                initView();
            }

            return false;
        }
    });


    /**
     * Called on the main thread for each posted WebUrlBean. A checked bean is appended without
     * checking for an existing webId; an unchecked one is removed by matching webId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(WebUrlBean webUrlBean)
    {
        if(webUrlBean.isIs_check()){
            chooseWebUrlBeanList.add(webUrlBean);
        } else {
            for(int i = 0; i<chooseWebUrlBeanList.size(); i++){
                if(webUrlBean.getWebId().equals(chooseWebUrlBeanList.get(i).getWebId())) {
                    chooseWebUrlBeanList.remove(i);
                }
            }
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_offical_new);
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.titleBg), true);
        // Must run after setContentView so the bound ids resolve, and before any view is touched.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Read before the fetch starts so the first initView can tick these entries.
        webcams =getIntent().getStringExtra("web_url");
        // Must be set before getWebUrlData, because the request reads its user id.
        userDetailBean = DBUtils.queryUserDetail(this);
        // Only starts the fetch; the list appears later through message 6, and a network failure
        // only shows a toast.
        getWebUrlData();

        initClick();
    }

    private void getWebUrlData(){
        // The thread only enqueues the call; OkHttp then runs the callback on its own worker
        // thread, which is why results go through handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody entity = new FormBody.Builder()
                        .add("userId", userDetailBean.getUserId()).build();
                Request request = new Request.Builder()
                        .url(UrlPath.New_GET_WEBURL_LIST + "?userId=" + userDetailBean.getUserId())
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // No retry; the screen keeps whatever it showed before.
                        handler.sendEmptyMessage(5);
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try{
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("查看官网"+jsonObject);
                            // Only status "200" with a "data" array posts message 6. Other
                            // statuses, a missing array or malformed JSON send nothing, so the
                            // view stays as it was.
                            if(jsonObject.has("status")){
                                if(jsonObject.getString("status").equals("200")){
                                    if(jsonObject.has("data")){
                                        JSONArray  jsonArray = jsonObject.getJSONArray("data");
                                        Gson gson = new Gson();
                                        // Gson builds a new list object. The main thread takes it
                                        // over with message 6.
                                        List<WebUrlBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<WebUrlBean>>(){}.getType());
                                        handler.sendMessage(handler.obtainMessage(6, list));

                                    }
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
        thread.start();
    }
    /**
     * Appends and never replaces: each bean parsed from webcams is added to chooseWebUrlBeanList,
     * so callers clear that list first, as message 6 does. For example, a JSON array of two beans
     * adds two entries.
     */
    private void initData(){
        if(webcams != null && webcams.length()>0){
            Gson gson = new Gson();
            WebUrlBean [] webUrlBeans = gson.fromJson(webcams, WebUrlBean[].class);
            if(webUrlBeans != null && webUrlBeans.length>0){
                for(WebUrlBean webUrlBean : webUrlBeans ){
                    chooseWebUrlBeanList.add(webUrlBean);
                }

            }
        }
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
     * Runs on the main thread after webUrlBeanList is set. It loads the chosen entries, swaps the
     * empty image and the list, ticks the matching entries, then installs a new adapter.
     */
    private void initView() {
        initData();
        if(webUrlBeanList == null || webUrlBeanList.isEmpty()){
            iv_empty.setVisibility(View.VISIBLE);
            cameraLinear.setVisibility(View.GONE);
        }else {
            iv_empty.setVisibility(View.GONE);
            cameraLinear.setVisibility(View.VISIBLE);
        }

        // Compares every chosen entry with every shown one; 2 chosen and 5 shown means 10 webId
        // checks. Ticks are only set to true here, and a chosen webId missing from the shown list
        // stays chosen but ticks nothing.
        for(int i = 0; i<chooseWebUrlBeanList.size(); i++){
            for(int j = 0; j<webUrlBeanList.size(); j++){
                if(chooseWebUrlBeanList.get(i).getWebId().equals(webUrlBeanList.get(j).getWebId())){
                    webUrlBeanList.get(j).setIs_check(true);
                }
            }
        }
        adapter = new SimpleWebCamDelAdapter(NewAddOffcialActivity.this, webUrlBeanList, cameraLinear);
        cameraLinear.setAdapter(adapter);

    }
    /**
     * 添加官网的对话框
     */
    private void addCameraDialog()
    {
        // The flags outlive each dialog, so they are reset to match the new, empty fields.
        TitleIsEmpiy = false;
        TitleContentEmpiy = false;
        // A new dialog and new views are built on each tap; the field keeps only the latest one.
        dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.add_offical_dialog, null);
        btn_keep_dialog = dialogView.findViewById(R.id.btn_keep_dialog);
        final EditText edit_offical_name = dialogView.findViewById(R.id.edit_offical_name);
        final EditText edit_offical_content = dialogView.findViewById(R.id.edit_offical_content);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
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
                // Any text sets the flag; otherwise the else-if checks the same field again and
                // clears the flag. The save button is enabled and recoloured only when both flags
                // are true.
                if (s.length() > 0) {
                    TitleIsEmpiy = true;
                } else if (TextUtils.isEmpty(edit_offical_name.getText().toString())) {
                    TitleIsEmpiy = false;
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
                // Same rule for the URL field, so clearing either field disables the save button.
                if (s.length() > 0) {
                    TitleContentEmpiy = true;
                } else if (TextUtils.isEmpty(edit_offical_content.getText().toString())) {
                    TitleContentEmpiy = false;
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
            public void onClick(View view) {
                // Both values are trimmed before the check, so input of only spaces shows the
                // toast instead of posting; the trimmed values are what addWeburl sends.
                String urlName = edit_offical_name.getText().toString().trim();
                if (!TextUtils.isEmpty(urlName) && !TextUtils.isEmpty(edit_offical_content.getText().toString().trim()))
                {
                    addWeburl(userDetailBean.getUserId(), urlName, edit_offical_content.getText().toString().trim());
                } else {
                    Toast.makeText(NewAddOffcialActivity.this, "请输入官网名称或官网网址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();

        // After show(), the dialog window's width is set to the display's full width in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 设置返回 已选官网列表
     */
    private void returnResultCameraBeans()
    {
        // Serializes the chosen entries, not the shown list, under the same "web_url" key that
        // onCreate reads; an empty choice gives "[]".
        Gson gson = new Gson();
        String str = gson.toJson(chooseWebUrlBeanList);
        Intent intent = new Intent();
        intent.putExtra("web_url", str);
        setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * Posts user id, title, URL and an empty webId. Only status "200" sends message 7; other
     * statuses or a JSON error send nothing, so the dialog stays open.
     */
    private void addWeburl(final String userId, final String webTitle, final String webUrl){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("userId", userId)
                        .add("webTitle", webTitle)
                        .add("webUrl", webUrl)
                        .add("webId","")
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_WEBURL_TEST)
                        .post(body)
                        .build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Shares the list fetch's failure message, so only the network toast
                        // appears and the dialog stays open.
                        handler.sendEmptyMessage(5);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if(jsonObject.has("status")){
                                if(jsonObject.getString("status").equals("200")){
                                    Message msg = Message.obtain();
                                    msg.setData(new Bundle());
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
        });
        thread.start();
    }
    @OnClick(R.id.ll_back)
    void back(){
        returnResultCameraBeans();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for the back key, so the activity closes only through
        // finish() in returnResultCameraBeans, with the result already set.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            returnResultCameraBeans();
            return false;
        }
        return super.onKeyDown(keyCode,  event);
    }
}

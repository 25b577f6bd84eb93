/*
 * Lets the user enter a site name and link, then either adds it for the current user or updates an
 * existing entry, depending on the "tag" extra. onCreate reads the extras, pre-fills the form when
 * editing, reads a UserDetailBean through DBUtils and then installs the save listener through
 * initView. A save click trims both fields and, if neither is empty, starts a thread that posts a
 * form with OkHttp. The asynchronous callback reports back only by sending a what code to the
 * handler, which shows a toast and, on success, returns RESULT_OK to the caller and closes the
 * screen.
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

public class AddWebActivity extends AppCompatActivity {

    @BindView(R.id.edit_offical_content)
    EditText edit_offical_content;
    @BindView(R.id.edit_offical_name)
    EditText edit_offical_name;
    @BindView(R.id.ll_add)
    LinearLayout ll_add;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Replaced in onCreate by DBUtils.queryUserDetail; its getUserId is read at click time and
     * sent as userId when adding.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Created on each valid save click before the request starts, so the success branches of the
     * handler have a dialog to dismiss.
     */
    private Dialog dialog;
    /**
     * 1 means add and 2 means edit. Any other value from the extra also takes the update branch of
     * initView but skips setViewData.
     */
    private int tag = 1;
    /**
     * webTitle, webUrl and webId are filled from the extras only when tag is 2; webId is the key
     * sent to the update endpoint.
     */
    private String webTitle = "";
    private String webUrl = "";
    private String webId = "";
    // 5: request failed, 6: rebind click listeners, 7: site added, 8: site updated
    private Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // On success the dialog is dismissed and an empty intent is returned with RESULT_OK,
            // so the calling screen can react before this one finishes.
            if (msg.what == 7){
                ToastUtil.showShortToast(AddWebActivity.this,"添加官网成功");
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
            if (msg.what == 5){
                Toast.makeText(AddWebActivity.this,"网络请求失败，请检查您的网络。",Toast.LENGTH_SHORT).show();
            }
            // Re-running initView replaces the save listener according to the current tag.
            if (msg .what==6){
                initView();
            }
            if (msg.what ==8){
                ToastUtil.showShortToast(AddWebActivity.this,"更新官网成功");
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
        // The start and end calls in onResume and onPause let Baidu Mobile Stats time this page
        // under the name "AddWebActivity".
        StatService.onPageStart(this, "AddWebActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddWebActivity");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_web);
        // Binding must happen before setViewData and initView, which both use the bound views.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg),true);
        // Defaults to 1 (add) when the caller passes no tag.
        tag = getIntent().getIntExtra("tag",1);
        if (tag == 2){
            webTitle = getIntent().getStringExtra("webTitle");
            webUrl = getIntent().getStringExtra("webUrl");
            webId =getIntent().getStringExtra("webId");
            setViewData();
        }
        // Must be set before any click, because the add listener reads userDetailBean when it
        // runs.
        userDetailBean = DBUtils.queryUserDetail(this);
        initView();

    }

    /**
     * Edit mode switches the heading and pre-fills both fields with the values passed in.
     */
    private void setViewData() {
        tv_title.setText("修改官网");
        edit_offical_name.setText(webTitle);
        edit_offical_content.setText(webUrl);
    }

    private void initView() {
        if (tag == 1){
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming first means input made only of spaces counts as empty, so it shows
                    // the prompt toast instead of sending a request.
                    String title = edit_offical_name.getText().toString().trim();
                    String url = edit_offical_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(title) &&!TextUtils.isEmpty(url)){
                        dialog = new Dialog(AddWebActivity.this);
                        // For example, the name "Shop" with the link "example.com" posts userId,
                        // both values and an empty webId to the add endpoint.
                        addWeburl(userDetailBean.getUserId(),title,url);
                    }else {
                        Toast.makeText(AddWebActivity.this,"请输入官网名称或官网网址",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            ll_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String title = edit_offical_name.getText().toString().trim();
                    String url = edit_offical_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(title) &&!TextUtils.isEmpty(url)){
                        dialog = new Dialog(AddWebActivity.this);
                        // Update sends the webId taken from the extras instead of the user id.
                        updateWeburl(webId,title,url);
                    }else {
                        Toast.makeText(AddWebActivity.this,"请输入官网名称或官网网址",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * userId	用户的id
     * webTitle	官网的标题
     * webUrl	官网的链接
     * webId is sent empty when adding a new site.
     */
    private void addWeburl(final String userId,final String webTitle,final String webUrl) {
        // The request is built on a new thread, and enqueue hands it to OkHttp's dispatcher, so
        // the callbacks below run off the main thread and reach the UI only through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new client is created for each call, so nothing is shared between requests.
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("userId",userId)
                        .add("webTitle",webTitle)
                        .add("webUrl",webUrl)
                        .add("webId","")
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_WEBURL_TEST)
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network errors and timeouts end here. Message 5 shows the failure toast
                        // and leaves the screen open so the user can try again.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {

                            // A body that is not JSON, a missing "status" or a status other than
                            // "200" sends message 5, which shows the failure toast.
                            JSONObject object = new JSONObject(response.body().string());
                            if (object.has("status")){
                                if (object.getString("status").equals("200")){
                                    // The message carries an empty bundle. Only its what value of
                                    // 7 matters to the handler.
                                    Message message = Message.obtain();
                                    Bundle bundle = new Bundle();
                                    message.setData(bundle);
                                    message.what =7;
                                    handler.sendMessage(message);
                                    // Returning skips the fallback failure message below.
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
        }) .start();
    }
    /**
     * Follows the same flow as addWeburl, but posts to UrlPath.UPDATE_WEB without userId and
     * reports success as message 8.
     */
    private void updateWeburl(final String webId,final String webTitle,final String webUrl) {
        System.out.println("进来了");
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("webTitle",webTitle)
                        .add("webUrl",webUrl)
                        .add("webId",webId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.UPDATE_WEB)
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

                            // Uses the same status check as addWeburl: only "200" counts as
                            // success, and anything else sends message 5.
                            JSONObject object = new JSONObject(response.body().string());
                            if (object.has("status")){
                                System.out.println("修改官网"+object);
                                if (object.getString("status").equals("200")){
                                    Message message = Message.obtain();
                                    Bundle bundle = new Bundle();
                                    message.setData(bundle);
                                    message.what =8;
                                    handler.sendMessage(message);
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
        }) .start();
    }
    /**
     * Closes without setting a result, so the caller receives RESULT_CANCELED.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

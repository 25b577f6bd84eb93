/*
 * Lets the user edit one contact entry and save it to the server. The screen opens with the
 * current value, its id and type from the intent, and the user id read from the local database;
 * pressing the confirm button shows a progress dialog and POSTs these four fields. The OkHttp
 * callback runs off the main thread, so each outcome is moved to the UI thread, where the dialog
 * is closed, a toast shown and, on status "200", RESULT_OK returned to the caller before
 * finishing.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class UpdateContactsActivity extends AppCompatActivity {
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.bt_sure)
    Button bt_sure;

    /**
     * The default instance is replaced in onCreate by the user read from the database, whose user
     * id is sent with the update.
     */
    private UserDetailBean userBean=new UserDetailBean();
    /**
     * contacts is only the starting text of the edit field; the value sent is whatever the field
     * holds when the button is pressed.
     */
    private String contacts;
    private String contactsId;
    private String contactType;

    /**
     * Assigned anew on each button press; every reply path reads this field to dismiss it.
     */
    private ProgressDialog mProgressDialog;
    @Override
    protected void onResume() {
        super.onResume();
        //百度移动统计
        StatService.onPageStart(this, "UpdateContactsActivity");
    }
    @Override
    protected void onPause() {
        super.onPause();
        //百度移动统计
        StatService.onPageEnd(this, "UpdateContactsActivity");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_contacts);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Read before initView so the click listener can use the stored user id.
        userBean= DBUtils.queryUserDetail(this);
        contacts=getIntent().getStringExtra("contacts");
        contactsId=getIntent().getStringExtra("contactsId");
        contactType=getIntent().getStringExtra("contactType");
        initView();
    }

    private void initView() {

        et_title.setText(contacts);

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog can be closed with the back key but not by touching outside it, so
                // the user can still escape a reply that never dismisses it.
                mProgressDialog= ProgressDialog.show(UpdateContactsActivity.this,null,"loading...");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);

                OkHttpClient client = new OkHttpClient();
                FormBody.Builder mBody = new FormBody.Builder()
                        .add("userId",userBean.getUserId())
                        .add("contactType", contactType)
                        .add("contactNumber", et_title.getText().toString().trim())
                        .add("contactId",contactsId);

                Log.e("tag","userId"+ userBean.getUserId());
                Log.e("tag","contactType"+ contactType);
                Log.e("tag","contactNumber"+ et_title.getText().toString().trim());
                Log.e("tag","contactId"+contactsId);
                FormBody body = mBody.build();
                Request request3 = new Request.Builder().url(UrlPath.CHANGE_CONTACT).post(body).build();
                // Each press starts a new request on a new client; nothing here blocks a second
                // press while one is running.
                client.newCall(request3).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // OkHttp calls back on its own thread, so the dialog and toasts are
                        // touched through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                Log.e("tag","修改联系方式失败："+e.toString());

                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        Log.e("tag","修改联系方式："+response.toString());

                        try {
                            JSONObject json = new JSONObject(response.body().string());

                            // Only a reply carrying status or a JSON error closes the dialog. Any
                            // other reply leaves the dialog for the user to cancel.
                            if (json.has("status")){
                                final String code = json.getString("status");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        Log.e("tag","修改联系方式："+code);
                                        // status is compared as the string "200"; any other value
                                        // keeps the screen open with a failure toast.
                                        if (code.equals("200")){
                                            ToastUtil.showShortToast(UpdateContactsActivity.this, "修改成功");
                                            Intent intent = new Intent();
                                            // The empty intent carries no data, so the caller only
                                            // learns that the change succeeded and must reload the
                                            // contact itself.
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }else {
                                            ToastUtil.showShortToast(UpdateContactsActivity.this, "修改失败");
                                        }
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON closes the dialog and shows the same failure
                            // toast as a non-200 status.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(UpdateContactsActivity.this, "修改失败");
                                }
                            });

                        }

                    }

                });

            }
        });

    }


    /**
     * Hooked to the ll_back view by the generated binding rather than by a listener set here.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}

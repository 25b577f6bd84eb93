/*
 * Edits a car service: the title and banner image come from extras, the ll_choose_car row opens
 * ChooseCarActivity for a result, and the returned ids are kept in idList. save posts a multipart
 * form to UPDATE_SERVICE_LIBRARY with the service id, user id, type "3", title, image url and one
 * indexed resourceIds part per chosen id. On status "200" the screen closes; otherwise it shows a
 * toast and stays open.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Edits a car service (extras "serviceId", "imgUrl", "title"): its title and, picked again, its
 * car resources; the resources' own details are managed on AllCarServiceManageActivity.
 */
public class EditCarServiceActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult to recognise the reply from ChooseCarActivity.
     */
    private static final int CHOOSE_CAR = 230;
    private int serviceId;
    private String imgUrl;
    private EditText etTitle;
    /**
     * Null until ChooseCarActivity returns; each new result replaces the whole list rather than
     * adding to it.
     */
    private ArrayList<String> idList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car_service);
        serviceId = getIntent().getIntExtra("serviceId", 0);
        imgUrl = getIntent().getStringExtra("imgUrl");
        etTitle = findViewById(R.id.et_car_service_title);
        etTitle.setText(getIntent().getStringExtra("title"));
        if (imgUrl != null) {
            // A path not starting with "http" is prefixed with IMAGE_HOST_NAME, so "/img/a.png"
            // loads as the host followed by "/img/a.png", while a full url loads as given.
            Glide.with(this).load(imgUrl.startsWith("http") ? imgUrl : UrlPath.IMAGE_HOST_NAME + imgUrl)
                    .into((ImageView) findViewById(R.id.iv_publish_image));
        }
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_choose_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(EditCarServiceActivity.this, ChooseCarActivity.class), CHOOSE_CAR);
            }
        });
        findViewById(R.id.ll_manage_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditCarServiceActivity.this, AllCarServiceManageActivity.class);
                intent.putExtra("serviceId", serviceId);
                startActivity(intent);
            }
        });
        findViewById(R.id.my_order_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, or a reply with no data, keeps the ids from before.
        if (requestCode == CHOOSE_CAR && resultCode == RESULT_OK && data != null) {
            idList = data.getStringArrayListExtra("idList");
        }
    }

    private void save() {
        String title = etTitle.getText().toString().trim();
        if (title.isEmpty()) {
            ToastUtil.showShortToast(this, "标题不能为空");
            return;
        }
        UserDetailBean user = DBUtils.queryUserDetail(this);
        // serviceId is 0 when the extra was missing.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appointmentId", "" + serviceId)
                .addFormDataPart("userId", user == null || user.getUserId() == null ? "" : user.getUserId())
                .addFormDataPart("appointmentType", "3")
                .addFormDataPart("appointmentTitle", title)
                .addFormDataPart("imageBannerList[0].imageUrl", imgUrl == null ? "" : imgUrl);
        // When nothing was chosen, no resourceIds parts are sent; ids ["7","9"] become
        // resourceIds[0]=7 and resourceIds[1]=9.
        if (idList != null) {
            for (int i = 0; i < idList.size(); i++) {
                builder.addFormDataPart("resourceIds[" + i + "]", idList.get(i));
            }
        }
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.UPDATE_SERVICE_LIBRARY).post(builder.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        show("网络请求失败，请检查您的网络。", false);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Only the status is checked, and the server's errorMessage is not
                            // shown.
                            boolean ok = "200".equals(new JSONObject(response.body().string()).optString("status"));
                            show(ok ? "保存成功" : "保存失败", ok);
                        } catch (JSONException e) {
                            show("保存失败", false);
                        }
                    }
                });
    }

    /**
     * Always shows the message; it finishes only on success and sets no result for the caller.
     */
    private void show(final String message, final boolean done) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(EditCarServiceActivity.this, message);
                if (done) {
                    finish();
                }
            }
        });
    }
}

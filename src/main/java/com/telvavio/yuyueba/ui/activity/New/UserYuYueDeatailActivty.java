/*
 * Books one time slot: the service bean, the address, the slot start and the count arrive as
 * extras and are shown, and book posts a multipart form to ADD_YUYUE. The form carries the user
 * id, the slot and publish ids, the service id, the typed note and the order number. On success
 * the screen toasts, sets RESULT_OK and closes; on failure it stays open.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Books one time slot of a service: the service, the place and the slot come in the intent, the
 * user adds a note. RESULT_OK tells the slot list to reload.
 */
public class UserYuYueDeatailActivty extends AppCompatActivity {
    /**
     * Comes from the "serviceDetailBean" extra and may be null, in which case the title stays
     * blank and appointmentId is sent empty.
     */
    private ServiceDetailBean serviceDetailBean;
    /**
     * Free-text note, trimmed and sent as orderNote.
     */
    private EditText etNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_yuyue_detail);
        serviceDetailBean = (ServiceDetailBean) getIntent().getSerializableExtra("serviceDetailBean");
        ((TextView) findViewById(R.id.tv_service_title)).setText(serviceDetailBean == null ? "" : serviceDetailBean.getAppointmentTitle());
        ((TextView) findViewById(R.id.tv_position)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_time)).setText(getIntent().getStringExtra("timeStart"));
        ((TextView) findViewById(R.id.tv_yuyue_num)).setText(getIntent().getStringExtra("timeNumber"));
        etNote = findViewById(R.id.et_content);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
    }

    private void book() {
        // Booking needs a stored user with an id; otherwise a toast asks the user to log in and
        // nothing is sent.
        UserDetailBean user = DBUtils.queryUserDetail(this);
        if (user == null || user.getUserId() == null) {
            ToastUtil.showShortToast(this, "请先登录");
            return;
        }
        // A missing order number is sent as an empty string.
        String orderNumber = getIntent().getStringExtra("timeOrderNumber");
        // Joining with "" turns a missing timeId or publishId extra into the literal text "null"
        // in the form.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", user.getUserId())
                .addFormDataPart("timeId", "" + getIntent().getStringExtra("timeId"))
                .addFormDataPart("publishId", "" + getIntent().getStringExtra("publishId"))
                .addFormDataPart("appointmentId", serviceDetailBean == null ? "" : "" + serviceDetailBean.getAppointmentId())
                .addFormDataPart("orderNote", etNote.getText().toString().trim())
                .addFormDataPart("orderNumber", orderNumber == null ? "" : orderNumber)
                .build();
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.ADD_YUYUE).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show("网络请求失败，请检查您的网络。", false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // This one flag picks the message and also decides whether the screen closes.
                    boolean ok = "200".equals(object.optString("status"));
                    show(ok ? "预约成功" : object.optString("errorMessage", "预约失败"), ok);
                } catch (JSONException e) {
                    show("预约失败", false);
                }
            }
        });
    }

    /**
     * Always shows the message; when done is true it also sets RESULT_OK and finishes, which lets
     * the caller reload its slots.
     */
    private void show(final String message, final boolean done) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(UserYuYueDeatailActivty.this, message);
                if (done) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}

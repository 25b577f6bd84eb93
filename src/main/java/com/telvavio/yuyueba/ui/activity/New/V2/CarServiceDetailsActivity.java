/*
 * Shows one car resource of a car service and leads on to booking it. A resource passed as
 * "carResource" is shown at once; otherwise the resources of service "serviceId" are fetched from
 * GET_RESOURCE_USER and the first entry of the list is taken. The book button passes the service
 * id, the publish id, the address and the chosen resource to UseAppointmetDeatailActivty.
 * carResource is the shared state: it stays null until a resource is known, and while it is null
 * the button only shows a toast.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.CarResource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One car resource of a car service: the "carResource" extra, or else the first free resource
 * of the service "serviceId". Booking it goes on to UseAppointmetDeatailActivty.
 */
public class CarServiceDetailsActivity extends AppCompatActivity {
    /**
     * Both default to 0 when the extras are missing.
     */
    private int serviceId, publishId;
    private String address;
    private CarResource carResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_service_details);
        serviceId = getIntent().getIntExtra("serviceId", 0);
        publishId = getIntent().getIntExtra("publishId", 0);
        address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.tv_position)).setText(address);
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener is set before any resource is known, so a tap made before the fetch
        // completes only shows a toast.
        findViewById(R.id.btn_car_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carResource == null) {
                    ToastUtil.showShortToast(CarServiceDetailsActivity.this, "暂无可预约的资源");
                    return;
                }
                Intent intent = new Intent(CarServiceDetailsActivity.this, UseAppointmetDeatailActivty.class);
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("publishId", publishId);
                intent.putExtra("address", address);
                intent.putExtra("carResource", carResource);
                startActivity(intent);
            }
        });
        carResource = (CarResource) getIntent().getSerializableExtra("carResource");
        // A resource passed in the intent wins, and no request is made.
        if (carResource != null) {
            showResource();
            return;
        }
        // The serviceId is sent as the appointmentId query parameter.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.GET_RESOURCE_USER + "?appointmentId=" + serviceId).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure the screen stays empty and only a toast tells the
                        // user.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(CarServiceDetailsActivity.this, "网络请求失败，请稍后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // A status other than "200", or a reply with no data, is silently
                            // ignored and leaves carResource null.
                            if (!"200".equals(object.optString("status")) || !object.has("data")) {
                                return;
                            }
                            // Gson maps the data array straight into CarResource objects.
                            final List<CarResource> list = new Gson().fromJson(object.getJSONArray("data").toString(),
                                    new TypeToken<List<CarResource>>() {}.getType());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty list keeps carResource null; otherwise index 0 is
                                    // taken, so of three returned resources only the first is
                                    // shown and booked.
                                    if (!list.isEmpty()) {
                                        carResource = list.get(0);
                                        showResource();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requires carResource to be non-null; the count shown is total minus in use, so 5 with 2 in
     * use reads as 3 bookable.
     */
    private void showResource() {
        ((TextView) findViewById(R.id.tv_name)).setText(carResource.getResourceName());
        ((TextView) findViewById(R.id.tv_describe)).setText(carResource.getResourceDescribe());
        ((TextView) findViewById(R.id.tv_count)).setText("可预约"
                + (carResource.getResourceCount() - carResource.getResourceInuseCount()));
        // The resource's image path is appended to IMAGE_HOST_NAME before loading.
        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + carResource.getResourceImageUrl())
                .into((ImageView) findViewById(R.id.iv_head));
    }
}

/*
 * Displays one appointment order, with every value taken from the launching Intent's extras, and
 * lets the user call the contact, cancel the order or mark its service finished. onCreate binds
 * the views and then calls initData, which reads the extras, fills the views through setData,
 * attaches the click listeners and hides both action buttons unless orderType is "1".
 * cancelService and finishService each post the orderId form field asynchronously with OkHttp to
 * their own endpoint, and they share mProgressDialog. The OkHttp callbacks run off the main
 * thread, so each of their UI updates is posted with runOnUiThread, and a response whose status
 * reads as "200" closes the screen. onResume and onPause report the start and end of the page to
 * Baidu Mobile Stats.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import app.util.ToastUtil;
import com.zhy.http.okhttp.utils.L;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only order details screen with two server actions; the views are filled once in onCreate
 * and never reloaded.
 */
public class CarResourceOrderDetailsActivity extends BaseActivity {

    /**
     * These defaults are overwritten in initData, and getStringExtra returns null for a missing
     * key, so after initData any of these strings may be null.
     */
    private String coverImg = "";
    private String title = "";
    private String textDetail = "";
    private String phone = "";
    private String headImg = "";
    private String nickName = "";
    private String appointmentNumber = "";
    private String orderNumber = "";
    /**
     * Stays 0 when the Intent has no "appointmentCount" extra; the same holds for orderId.
     */
    private int appointmentCount = 0;
    private String appointmentAddress = "";
    private String note = "";
    private String orderType = "";
    private int orderId = 0;

    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_service_title)
    TextView tvServiceTitle;
    @BindView(R.id.tv_service_content)
    TextView tvServiceContent;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.head_image)
    CircleImageView headImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.tv_yuyue_num)
    TextView tvYuyueNum;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.llServiceCancel)
    LinearLayout llServiceCancel;
    @BindView(R.id.llServiceOK)
    LinearLayout llServiceOK;

    /**
     * Shared by cancelService and finishService: each request replaces it with a new dialog, and
     * that request's callback dismisses whatever dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_resource_order_details);
        // Must run before initData, because setData and initListener dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Left empty; setup for this screen runs from onCreate through initData instead.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void callNetData() {

    }

    /**
     * The order matters: the extras must be stored in the fields before setData shows them and
     * before the listeners read phone and orderId.
     */
    private void initData() {
        coverImg = getIntent().getStringExtra("coverImg");
        title = getIntent().getStringExtra("title");
        textDetail = getIntent().getStringExtra("textDetail");
        phone = getIntent().getStringExtra("phone");
        headImg = getIntent().getStringExtra("headImg");
        nickName = getIntent().getStringExtra("nickName");
        appointmentNumber = getIntent().getStringExtra("appointmentNumber");
        orderNumber = getIntent().getStringExtra("orderNumber");
        appointmentCount = getIntent().getIntExtra("appointmentCount", 0);
        orderId = getIntent().getIntExtra("orderId", 0);
        appointmentAddress = getIntent().getStringExtra("appointmentAddress");
        note = getIntent().getStringExtra("note");
        orderType = getIntent().getStringExtra("orderType");
        setData();
        initListener();
        // Cancel / finish actions are only shown for orders of type "1"
        if (!orderType.equals("1")) {
            // Once hidden, the listeners that initListener attached to these two layouts cannot be
            // triggered by a tap.
            llServiceCancel.setVisibility(View.GONE);
            llServiceOK.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener reads its field when clicked, not when attached; both action buttons pass
     * orderId as text, so 42 becomes "42".
     */
    private void initListener() {
        ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(phone);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llServiceOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishService(String.valueOf(orderId));
            }
        });
        llServiceCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelService(String.valueOf(orderId));
            }
        });
    }

    /**
     * The orderId parameter hides the int field of the same name. The method shows a dialog, posts
     * the id, and on a status of "200" shows a toast and finishes; any other outcome shows a
     * failure toast and leaves the screen open.
     */
    private void cancelService(String orderId) {
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        // The back key can close the dialog, but the HTTP call keeps running because nothing
        // cancels it, and its callback still calls dismiss.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // A new client is built for every request, so no connection pool or settings are shared
        // between calls.
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.CANEL_ORDER)
                .post(body)
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once; both callback methods run on an OkHttp worker thread, where
        // touching views directly is not allowed.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CarResourceOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, "取消预约失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once; text that is not a JSON object throws
                    // JSONException, which the catch below turns into the failure toast.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("取消预约返回" + jsonObject);
                    if (jsonObject.has("status")) {
                        // org.json's getString also converts a number, so both "status":200 and
                        // "status":"200" pass this check, while "status":201 takes the else
                        // branch.
                        if (jsonObject.getString("status").equals("200")) {
                            CarResourceOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, "取消预约成功");
                                    // Closes the details screen after a successful cancellation,
                                    // returning the user to the previous screen.
                                    finish();
                                }
                            });
                        } else {
                            CarResourceOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, "取消预约失败");
                                }
                            });
                        }
                    } else {
                        // Covers a JSON reply that has no status key at all; showFailure already
                        // switches to the UI thread.
                        showFailure("取消预约失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailure("取消预约失败");
                }
            }
        });
    }

    /**
     * Mirrors cancelService but posts to FINISH_SERVICE and shows different toast texts, so
     * changes to one request flow usually belong in both.
     */
    private void finishService(String orderId) {
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("orderId", orderId)
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.FINISH_SERVICE)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                CarResourceOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, "操作失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A reply that has no status key matches neither branch here and has no else,
                    // unlike cancelService.
                    if (jsonObject.has("status")) {
                        if (jsonObject.getString("status").equals("200")) {
                            CarResourceOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, "服务已完成");
                                    finish();
                                }
                            });
                        } else {
                            CarResourceOrderDetailsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, "操作失败");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showFailure("操作失败");
                }
            }
        });
    }

    /**
     * Callable from any thread: it posts the dismissal and the toast to the main thread, capturing
     * message as a final local.
     */
    private void showFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(CarResourceOrderDetailsActivity.this, message);
            }
        });
    }

    /**
     * Without CALL_PHONE it asks for the permission (only on API 23 and above, where runtime
     * requests exist) and returns without dialing, so the user must tap again after granting. With
     * the permission it opens the dialer with the number filled in, for example "tel:" + "123"
     * gives tel:123.
     */
    public void callPhone(String phone) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        111);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Only logs the outcome: 111 matches the request code sent in callPhone, and a grant here does
     * not dial the number automatically.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                L.e("ok");
            } else {
                L.e("no");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Logs every permission and result pair, whatever the request code.
        for (int i = 0; i < permissions.length; i++) {
            L.e("permissions=" + permissions[i]);
        }
        for (int i = 0; i < grantResults.length; i++) {
            L.e("grantResults=" + grantResults[i]);
        }
        L.e("requestCode=" + requestCode);
    }

    /**
     * Both image URLs are the host prefix joined to the relative path from the extras; the
     * placeholder shows while loading and on failure, and the crossfade animates the swap.
     */
    private void setData() {
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME + coverImg)
                .placeholder(R.drawable.get_photo) //获取图片之前的等待图片
                .error(R.drawable.get_photo)  //请求失败图片
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivHead);
        tvServiceTitle.setText(title);
        tvServiceContent.setText(textDetail);
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME + headImg)
                .placeholder(R.drawable.get_photo) //获取图片之前的等待图片
                .error(R.drawable.get_photo)  //请求失败图片
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(headImage);
        tvName.setText(nickName);
        tvYuyueNum.setText(appointmentNumber);
        tvOrderNum.setText(orderNumber);
        // Concatenating with "" passes a String; TextView.setText(int) would treat the number as a
        // resource id, so 3 displays as "3" instead of failing a resource lookup.
        tvCount.setText("" + appointmentCount);
        tvAddress.setText(appointmentAddress);
        tvPosition.setText(note);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the stats service can
        // measure time on this screen.
        StatService.onPageStart(this, "CarResourceOrderDetailsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"CarResourceOrderDetailsActivity");
    }
}

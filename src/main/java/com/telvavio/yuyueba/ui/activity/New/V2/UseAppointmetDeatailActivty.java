/*
 * Shows one bookable car resource passed in by the starting intent and lets the user pick a
 * quantity, add a note and submit a booking form to the server. onCreate binds the views, then
 * initData fills them from the intent and sets the quantity limit, and initListener wires the
 * buttons. The plus and minus buttons keep the count between 1 and maxCount. The confirm button
 * posts the form asynchronously. Success opens a full-screen popup that closes the screen, and any
 * failure shows a toast. The back key and the back row both open a popup that either stays on the
 * screen or closes it.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.CarResource;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

//预约车详情
public class UseAppointmetDeatailActivty extends AppCompatActivity {


    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.btnMinus)
    Button btnMinus;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_position)
    TextView tv_position;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.ll_add_remark)
    LinearLayout ll_add_remark;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.tvMaxCount)
    TextView tvMaxCount;
    @BindView(R.id.tvMaxCountText)
    TextView tvMaxCountText;

    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btnAdd)
    Button btnAdd;


    @BindView(R.id.ll_status_pauseyuyue)
    LinearLayout llStatusPauseyuyue;

    /**
     * Comes from the "carResource" intent extra and supplies the image, name, total and in-use
     * counts and the resourceId sent in the form.
     */
    CarResource carResource;

    /**
     * Loaded from the local database in initData; only its userId is used, as the "userId" form
     * field.
     */
    private UserDetailBean userDetailBean; //用户对象

    /**
     * Shown in tv_position only; it is not sent with the booking.
     */
    private String address="";
    private int serviceId=0; //专车下标
    private int publishId=0; //专车发布的id
    /**
     * Upper bound for the count in tvCount, set once in initData as total minus in-use.
     */
    private int maxCount=0;

    /**
     * Paired with onPageEnd in onPause under the same page name, so the statistics service can
     * time each visit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UseAppointmetDeatailActivty");
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UseAppointmetDeatailActivty");
    }
    /**
     * ButterKnife.bind must run after setContentView and before initData and initListener, because
     * both use the bound view fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_detail_user);
        // 修改状态栏
        int color = getResources().getColor(R.color.titleBg);
        StatusBarCompat.setStatusBarColor(this, color, true);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    /**
     * Keeps btnAdd enabled only while count < maxCount and btnMinus only while count > 1,
     * re-parsing tvCount's text on each check.
     */
    private void initListener() {
        //添加备注按钮
        ll_add_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_mark.setVisibility(View.VISIBLE);
            }
        });
        //确定按钮
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNetData();
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPopWindow();
            }
        });
        //增加数量
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.valueOf(tvCount.getText().toString()) < maxCount) {
                    tvCount.setText((Integer.valueOf(tvCount.getText().toString()) + 1) + "");
                    if (Integer.valueOf(tvCount.getText().toString()) < maxCount) {
                        btnAdd.setEnabled(true);
                    } else {
                        btnAdd.setEnabled(false);
                    }
                    if (Integer.valueOf(tvCount.getText().toString()) > 1) {
                        btnMinus.setEnabled(true);
                    } else {
                        btnMinus.setEnabled(false);
                    }
                }
            }
        });
        //减少数量
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.valueOf(tvCount.getText().toString()) > 1) {
                    tvCount.setText((Integer.valueOf(tvCount.getText().toString()) - 1) + "");
                    if (Integer.valueOf(tvCount.getText().toString()) < maxCount) {
                        btnAdd.setEnabled(true);
                    } else {
                        btnAdd.setEnabled(false);
                    }
                    if (Integer.valueOf(tvCount.getText().toString()) > 1) {
                        btnMinus.setEnabled(true);
                    } else {
                        btnMinus.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * The starting intent must carry "carResource". If it is absent, getSerializableExtra returns
     * null and the first dereference below throws. A missing serviceId or publishId defaults to 0.
     */
    private void initData() {
        address=getIntent().getStringExtra("address");
        serviceId=getIntent().getIntExtra("serviceId",0);
        publishId=getIntent().getIntExtra("publishId",0);
        carResource= (CarResource) getIntent().getSerializableExtra("carResource");
        userDetailBean=DBUtils.queryUserDetail(this);
        Glide.with(this)
                .load(UrlPath.IMAGE_HOST_NAME+carResource.getResourceImageUrl())
                .centerCrop()
                .error(R.drawable.pic_bufu_cemare_empty)
                .into(iv_head);

        tv_name.setText(carResource.getResourceName());
        tv_position.setText(address);
        // Example: total 5 with 3 in use gives maxCount 2, and the label reads (最多可预约2).
        maxCount=carResource.getResourceCount()-carResource.getResourceInuseCount();
        Log.e("tag","总量"+carResource.getResourceCount());
        Log.e("tag","已用"+carResource.getResourceInuseCount());
        tvMaxCount.setText("(最多可预约"+maxCount+")");
        // With one or fewer free units the count cannot rise, so plus starts disabled.
        if (maxCount<=1){
            btnAdd.setEnabled(false);
        }else {
            btnAdd.setEnabled(true);
        }
        // Minus starts disabled and is enabled only once plus raises the count above 1.
        btnMinus.setEnabled(false);
    }
    /**
     * Created in setNetData and dismissed from the network callbacks, so it is shared across
     * threads through this field.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Builds a multipart form from the current screen state and posts it to ADD_YUYUE. The reply
     * is handled on an OkHttp background thread, and every UI change is posted back with
     * runOnUiThread.
     */
    private void setNetData() {
        // Blocks repeat submissions until a reply or a failure re-enables the button.
        btnSure.setEnabled(false);
        mProgressDialog = ProgressDialog.show(UseAppointmetDeatailActivty.this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);// 设置手动是否取消loading
        mProgressDialog.show();
        // A new client is built for each submission, with 60-second connect and read timeouts.
        OkHttpClient mOkHttpClient=new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder builder1=new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder1.addFormDataPart("userId",userDetailBean.getUserId());
        builder1.addFormDataPart("publishId",String.valueOf(publishId));
        // serviceId from the intent is sent under the name appointmentId.
        builder1.addFormDataPart("appointmentId",String.valueOf(serviceId));
        builder1.addFormDataPart("orderNote",et_content.getText().toString().trim());
        // Sends the count as the displayed text, so it matches what the plus and minus buttons
        // last set.
        builder1.addFormDataPart("resourceCount",tvCount.getText().toString());
        builder1.addFormDataPart("resourceId",String.valueOf(carResource.getResourceId()));
        MultipartBody body=builder1.build();

        final Request request = new Request.Builder()
                .url(UrlPath.ADD_YUYUE)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors such as timeouts land here and end in the same failure toast as a
                // non-200 status.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnSure.setEnabled(true);
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(UseAppointmetDeatailActivty.this, "预约失败");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not valid JSON throws here and is handled by the catch below
                    // as a failure.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("立即预约返回"+jsonObject);
                    // The button and dialog are reset on every reply. Only
                    // the string "200" counts as success.
                    if (jsonObject.has("status")) {
                        final String code=jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnSure.setEnabled(true);
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    showDialogWindow();
                                } else {
                                    ToastUtil.showShortToast(UseAppointmetDeatailActivty.this, "预约失败");
                                }
                            }
                        });

                    } else {
                        // A reply without a "status" key is treated as a failure.
                        showSubmitFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSubmitFailed();
                }
            }
        });
    }

    /**
     * Resets the button and dialog and shows the failure toast on the UI thread, so it can be
     * called from the callback thread.
     */
    private void showSubmitFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnSure.setEnabled(true);
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(UseAppointmetDeatailActivty.this, "预约失败");
            }
        });
    }

    /**
     * 预约成功弹出的界面
     */
    public void showDialogWindow() {

        View view = LayoutInflater.from(UseAppointmetDeatailActivty.this).inflate(R.layout.popwin_yuyue_success, null, false);

        final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        ImageView iv_success = view.findViewById(R.id.iv_success);
        RelativeLayout ll_success = view.findViewById(R.id.ll_success);
        iv_success.setImageDrawable(getResources().getDrawable(R.drawable.pic_congratulation_car));
        ll_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                UseAppointmetDeatailActivty.this.finish();
            }
        });
        iv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UseAppointmetDeatailActivty.this.finish();
                popwin.dismiss();
            }
        });

    }

    /**
     * 弹出编辑框
     */
    public void showEditPopWindow() {

        View view = LayoutInflater.from(UseAppointmetDeatailActivty.this).inflate(R.layout.popwin_edit, null, false);

        final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        TextView tv_canel = view.findViewById(R.id.tv_canel);
        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        tv_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                UseAppointmetDeatailActivty.this.finish();
            }
        });
    }
    /**
     * For the back key, super is not called. The popup from showEditPopWindow opens instead, so
     * leaving goes through its tv_canel choice.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            showEditPopWindow();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing is released beyond the base class; the ButterKnife Unbinder returned by bind is not
     * kept.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

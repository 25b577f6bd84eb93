/*
 * Lets the user add one service time slot to an appointment on a date given by the caller.
 * onCreate reads the date text, an optional Times object and the appointment id from the intent,
 * and shows the date and duration. A tap on rl_choose_time opens a 24-hour picker that stores the
 * start time. save() refuses to send until a start time is set; addTimes then posts the form, and
 * its callback sends handler code 6 on status "200" or 22 on anything else. On 6 the screen posts
 * a TimeEvent and finishes; on 22 it stays open with a toast.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.TimeEvent;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AddServiceTimeActivity extends AppCompatActivity {
    @BindView(R.id.tv_timeDuration)
    TextView tv_timeDuration;

    @BindView(R.id.rl_choose_time)
    RelativeLayout rl_choose_time;

    @BindView(R.id.tv_choose_time)
    TextView tv_choose_time;

    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Captured once in onCreate, so every picker opens at the hour and minute when the screen was
     * created, not at the current time.
     */
    private Calendar calendar;
    private TimePickerDialog timePickerDialog;

    private String timedates = "";
    /**
     * Stays empty until the picker sets it; save() uses that emptiness to block sending without a
     * start time.
     */
    private String chooseStartTime = "";
    private String appointmentId;
    /**
     * Optional; when null, no duration is shown and the timeDuration part is left out of the
     * request.
     */
    private YuYueTimeBean.Times times;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddServiceTimeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddServiceTimeActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addservice_time);
        StatusBarCompat.setStatusBarColor(this, getResources().
                getColor(R.color.titleBg), true);
        // Binds before initData, which writes to tv_time and tv_timeDuration.
        ButterKnife.bind(this);
        timedates = getIntent().getStringExtra("timedates");
        // getSerializableExtra returns null when the caller passes no "times" extra, and both uses
        // check for that.
        times = (YuYueTimeBean.Times) getIntent().getSerializableExtra("times");
        appointmentId = getIntent().getStringExtra("appointmentId");
        calendar = Calendar.getInstance();
        initData();
        initClick();
    }

    private void initData() {
        tv_time.setText(timedates);
        if (times != null) {
            tv_timeDuration.setText(times.getTimeDuration() + "");
        }
    }

    private void initClick() {
        rl_choose_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTime();
            }
        });
    }

    private void showTime() {
        // A new dialog is built on each tap; the final true selects 24-hour mode.
        timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero padded: 9:05 gives "09:05:00", and 14:30 gives "14:30:00".
                chooseStartTime = String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute);
                tv_choose_time.setText(chooseStartTime);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
        // Keeps the soft keyboard hidden while the picker window has focus.
        timePickerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @OnClick(R.id.ll_save)
    void save() {
        if (!TextUtils.isEmpty(chooseStartTime)) {
            addTimes();
        }else{
            ToastUtil.showShortToast(this, "请设置开始时间");
        }
    }

    /**
     * Builds a multipart form with the date, the appointment id, a literal appointmentType of "1",
     * the chosen start time and, when times is present, its duration. It posts the form to
     * UrlPath.ADD_TIME with 60 second connect and read timeouts. The outer Thread only enqueues
     * the call; the reply is handled on OkHttp's thread and passed to handler as 6 or 22.
     */
    public void addTimes() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                        .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                        .build();
                MultipartBody.Builder mbody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                mbody.addFormDataPart("timeDate", timedates);
                mbody.addFormDataPart("appointmentId", appointmentId);
                mbody.addFormDataPart("appointmentType", "1");
                mbody.addFormDataPart("timeStart", chooseStartTime);
                if (times != null) {
                    mbody.addFormDataPart("timeDuration", times.getTimeDuration() + "");
                }
                MultipartBody requestBody = mbody.build();
                Request request = new Request.Builder()
                        .url(UrlPath.ADD_TIME)
                        .post(requestBody)
                        .build();
                System.out.println(requestBody.toString());
                mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        // Code 22 makes handler show a failure message and leaves the screen open.
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Any exception here, including a body that is not JSON, is caught and
                            // reported as code 22.
                            JSONObject result = new JSONObject(response.body().string());
                            System.out.println("添加服务" + result);
                            if (result.has("status")) {
                                if (result.getString("status").equals("200")) {
                                    // Any other status or a parse error sends code 22, and the
                                    // screen stays open.
                                    handler.sendEmptyMessage(6);
                                } else {
                                    handler.sendEmptyMessage(22);
                                }
                            } else {
                                handler.sendEmptyMessage(22);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(22);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Bound to the main thread when the activity is created, so finish() and the toast run there
     * rather than on OkHttp's callback thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 6) {
                // The event carries no fields; it only tells subscribers of the default bus that a
                // time was added, and it is posted before this screen closes.
                EventBus.getDefault().post(new TimeEvent());
                finish();
            } else if (msg.what == 22) {
                ToastUtil.showShortToast(AddServiceTimeActivity.this, "添加失败，请重试");
            }
            return false;
        }
    });
}

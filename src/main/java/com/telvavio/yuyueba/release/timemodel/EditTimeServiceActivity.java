/*
 * Edits an existing time-based appointment template and saves it back to the server. onCreate
 * reads the service id, cover, title, start time and duration from the launching Intent, builds
 * the four time wheels, then getCountModelDetail fetches the stored detail to fill in the count,
 * detail text, detail photos and business dates. The user changes values through the wheels, a
 * count stepper, a calendar popup and three child screens, whose results come back through
 * onActivityResult. Shared fields such as title, photo, detail_text, photoLists, datesList and
 * timeDuration hold the current edit. Whenever datesList changes, the grouped dateMap/yearList
 * pair is rebuilt from it, and Save checks these fields before updateTimeModel posts them as a
 * form.
 */
package com.telvavio.yuyueba.release.timemodel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.release.common.view.wheelview.OnWheelChangedListener;
import com.telvavio.yuyueba.release.common.view.wheelview.WheelView;
import com.telvavio.yuyueba.release.common.view.wheelview.adapter.LeftNumericWheelAdapter;
import com.telvavio.yuyueba.release.common.view.wheelview.adapter.NumericWheelAdapter;
import com.telvavio.yuyueba.release.countmodel.CashierInputFilter;
import com.telvavio.yuyueba.release.countmodel.CountModelDetailPhotoAdapter;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import com.telvavio.yuyueba.ui.activity.New.CalendarActivity;
import com.telvavio.yuyueba.ui.activity.New.MyPhotoTextListActivity;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;
import com.telvavio.yuyueba.ui.customView.CalendarView;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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
 * Description: 编辑时间模板
 */
public class EditTimeServiceActivity extends BaseActivity {

    /**
     * Views injected by ButterKnife.bind in onCreate; every field below stays null until that call
     * has run.
     */
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.wvHour)
    WheelView wvHour;
    @BindView(R.id.wvMin)
    WheelView wvMin;
    @BindView(R.id.wvHourLong)
    WheelView wvHourLong;
    @BindView(R.id.wvMinLong)
    WheelView wvMinLong;
    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ivTitleRight)
    ImageView ivTitleRight;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCoverImg)
    RoundImageView4 ivCoverImg;
    @BindView(R.id.tvChangeImg)
    TextView tvChangeImg;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.llStartTimeLayout)
    AutoLinearLayout llStartTimeLayout;
    @BindView(R.id.tvTimeDuration)
    TextView tvTimeDuration;
    @BindView(R.id.llTimeDurationLayout)
    AutoLinearLayout llTimeDurationLayout;
    @BindView(R.id.etCount)
    EditText etCount;
    @BindView(R.id.btnDecraese)
    Button btnDecraese;
    @BindView(R.id.btnIncrease)
    Button btnIncrease;
    @BindView(R.id.ivDetailRight)
    ImageView ivDetailRight;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.iv_phototext)
    ImageView ivPhototext;
    @BindView(R.id.recy_phototext)
    RecyclerView recyPhototext;
    @BindView(R.id.btnDeleteDetail)
    Button btnDeleteDetail;
    @BindView(R.id.ll_phototext)
    AutoLinearLayout llPhototext;
    @BindView(R.id.tv_phototext)
    TextView tvPhototext;
    @BindView(R.id.tvDateTitle)
    TextView tvDateTitle;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.recyclerDate)
    RecyclerView recyclerDate;
    @BindView(R.id.llDateLayout)
    AutoLinearLayout llDateLayout;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * Rebuilt by setDetailData every time the detail has two or more photos, so it always wraps
     * the list that is current at that moment.
     */
    private CountModelDetailPhotoAdapter detailPhotoAdapter;
    /**
     * Parsed detail from the server; it is only assigned on a 200 response that contains a data
     * field.
     */
    private TimeDetailBean timeDetailBean;
    // 最大数量
    private Integer maxCount = 10000;
    // 开始时间
    private List<String> hourArray = new ArrayList<>();
    /**
     * Two-digit minute labels "00".."59" filled by initStartTime in order, so a wheel index equals
     * the minute it shows.
     */
    private List<String> minArray = new ArrayList<>();
    /**
     * Last wheel indexes reported by the start-time change listeners; setStartTime uses them as
     * indexes into hourArray and minArray.
     */
    private int newHourValue = 0;
    private int newMinValue = 0;
    // 时长
    private List<String> hourLongArray = new ArrayList<>();
    /**
     * Two-digit duration-minute labels "00".."59", in the same index-equals-value order as
     * minArray.
     */
    private List<String> minLongArray = new ArrayList<>();
    /**
     * Last indexes reported by the duration wheels, read by setTimeDuration.
     */
    private int newHourLongValue = 0;
    private int newMinLongValue = 0;
    /**
     * Duration in minutes, default 60. The Intent and setTimeDuration overwrite it, but the value
     * saved is parsed back from the tvTimeDuration text, not read from this field.
     */
    private int timeDuration = 60;

    /**
     * Business date strings, replaced as a whole by the server response or the calendar popup.
     * Each entry must be at least 10 characters long, because the grouping code reads characters 8
     * to 9 as the day. Save refuses to run while this list is null or empty.
     */
    private List<String> datesList = new ArrayList<>();
    /**
     * Maps a year-month prefix (the first 7 characters) to its sorted, unique two-digit days.
     * LinkedHashMap keeps the months in the order they were first met in datesList.
     */
    private Map<String, LinkedList<String>> dateMap = new LinkedHashMap<>();
    /**
     * Year-month keys in first-seen order, one per key of dateMap; the two are always rebuilt
     * together and handed to DateRecyclerAdapter together.
     */
    private List<String> yearList = new ArrayList<>();

    /**
     * From the Intent, default 0. It is both the appointmentId query value for loading and the
     * appointmentId field when saving.
     */
    private int serviceId = 0;
    private String startTime = "";
    private String title = "";
    private String photo = "";
    /**
     * Set to true once a cover has been picked from the photo library in onActivityResult.
     */
    private boolean is_getphoto = false;

    /**
     * Loaded from the local database in onCreate; updateTimeModel reads its userId.
     */
    private UserDetailBean userDetailBean;
    private String detail_text = "";
    /**
     * Detail image paths. setDetailData always puts IMAGE_HOST_NAME in front of them before
     * loading, so they are stored without the host.
     */
    private ArrayList<String> photoLists = new ArrayList<>();

    /**
     * Shared by both network calls; each call creates a new dialog here and its callbacks dismiss
     * whichever dialog this field holds at that moment.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Request code that onActivityResult uses to recognise the result from
     * MyPhotoTextListActivity.
     */
    private static final int SET_DETAIL_TEXT = 23;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under the same name that onPause passes to onPageEnd, so each
        // visible period is counted once.
        StatService.onPageStart(EditTimeServiceActivity.this, "EditTimeServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the tracking period opened in onResume.
        StatService.onPageEnd(EditTimeServiceActivity.this, "EditTimeServiceActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_time_service);
        ButterKnife.bind(this);

        // startTime has no default, and the length check further down dereferences it, so callers
        // must always send the startTime extra.
        serviceId = getIntent().getIntExtra("serviceId", 0);
        photo = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        startTime = getIntent().getStringExtra("startTime");
        timeDuration = getIntent().getIntExtra("timeDuration", 60);

        // The title and cover only replace the layout defaults when the Intent carried non-empty
        // values.
        if (title != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (photo != null && !TextUtils.isEmpty(photo)) {
            // Paths that already start with "http" are loaded as they are; any other path gets
            // IMAGE_HOST_NAME in front of it.
            Glide.with(EditTimeServiceActivity.this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivCoverImg);
        }

        userDetailBean = DBUtils.queryUserDetail(EditTimeServiceActivity.this);

        // Adds 22 px below each detail photo cell and 20 px below each month row of the date list.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(22);
        recyPhototext.addItemDecoration(itemDecoration);
        SpacesItemDecoration itemDecoration1 = new SpacesItemDecoration(20);
        recyclerDate.addItemDecoration(itemDecoration1);
        recyclerDate.setNestedScrollingEnabled(true);

        // Strips the seconds from an hh:mm:ss value. For example, "08:30:00" becomes "08:30". For
        // "10:00:00" only the first ":00" is removed, which also gives "10:00". Five-character
        // values are left as they are.
        if (startTime.length() > 5) {
            startTime = startTime.replaceFirst(":00", "");
        }
        tvStartTime.setText(startTime);
        // The "min" suffix is stripped again in updateTimeModel when the duration is sent.
        tvTimeDuration.setText(timeDuration + "min");

        // The wheels and listeners are set up before the request starts, so the UI is usable while
        // the detail is still loading.
        initView();
        initListener();
        getCountModelDetail();
    }

    private void getCountModelDetail() {
        // Back can close the dialog, but a touch outside cannot. Closing it does not cancel the
        // request, and its callbacks still update the screen later.
        mProgressDialog = ProgressDialog.show(EditTimeServiceActivity.this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Uses a dedicated client with 60-second connect and read timeouts for this one request.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.GET_COUNT_MODEL_DETAIL + "?appointmentId=" + serviceId)
                .get()
                .build();
        System.out.println(UrlPath.GET_COUNT_MODEL_DETAIL + "?appointmentId=" + serviceId);
        // OkHttp runs these callbacks off the main thread, so every view change below is posted
        // with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(EditTimeServiceActivity.this, "获取详情失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.e("tag", "response" + response.toString());
                try {
                    // The body can only be read once. The parsed object is final so the posted
                    // Runnables can read it after this callback returns.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // The status is compared as a string, so a numeric 200 and a string "200"
                        // both match after getString.
                        if (jsonObject.getString("status").equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (jsonObject.has("data")) {
                                        try {
                                            // The data field is turned into a JSON string and
                                            // mapped onto TimeDetailBean with Gson.
                                            timeDetailBean = new Gson().fromJson(jsonObject.getString("data"), TimeDetailBean.class);
                                            Log.e("tag", "timeDetailBean" + timeDetailBean);
                                            if (timeDetailBean != null) {

                                                // Cleared before refilling, so running the loader
                                                // again does not duplicate photos. String.valueOf
                                                // turns a null imageUrl into the text "null".
                                                photoLists.clear();
                                                for (int j = 0; j < timeDetailBean.getImageDetailList().size(); j++) {
                                                    photoLists.add(String.valueOf(timeDetailBean.getImageDetailList().get(j).getImageUrl()));
                                                }
                                                detail_text = timeDetailBean.getAppointmentDetail();

                                                // The server list replaces datesList directly and
                                                // may be null; setDateLayout only runs when it is
                                                // not.
                                                datesList = timeDetailBean.getBusinessDateList();

                                                int currentCount = timeDetailBean.getTotalCount();
                                                // Shows the stored count and moves the cursor to the
                                                // end. The TextWatcher fires here and sets both
                                                // stepper buttons from the new value.
                                                etCount.setText("" + currentCount);
                                                etCount.setSelection(etCount.getText().toString().length());

                                                // Decrease is disabled at 1 or below, so the stepper
                                                // never goes under 1.
                                                if (currentCount <= 1) {
                                                    btnDecraese.setEnabled(false);
                                                } else {
                                                    btnDecraese.setEnabled(true);
                                                }

                                                // Shows either the detail preview or the "add
                                                // detail" entry, depending on the text and photos
                                                // just loaded.
                                                setDetailData();

                                                if (datesList != null) {
                                                    setDateLayout();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    try {
                                        // The server's own message explains a non-200 status; a
                                        // missing message is only logged.
                                        ToastUtil.showShortToast(EditTimeServiceActivity.this, jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    } else {
                        // Sends a reply that has no status into the catch below, so it gets the
                        // same failure toast as a network error.
                        throw new JSONException("No value for status");
                    }
                } catch (Exception e) {
                    // Catches JSON errors and also runtime errors such as a null body, so the
                    // dialog is always dismissed.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(EditTimeServiceActivity.this, "获取详情失败");
                        }
                    });
                }

            }
        });
    }

    // 设置营业日期布局
    private void setDateLayout() {
        // Groups datesList by month. For example, entries "YYYY-MM-03" and "YYYY-MM-01" in the
        // same month produce a single key "YYYY-MM" with days ["01", "03"]. Starting from empty
        // containers means nothing is left over from the previous grouping.
        dateMap.clear();
        yearList.clear();
        for (int j = 0; j < datesList.size(); j++) {
            if (dateMap.containsKey(datesList.get(j).substring(0, 7))) {//包含年月
                LinkedList<String> list = dateMap.get(datesList.get(j).substring(0, 7));
                // A date that appears twice in datesList adds its day only once.
                if (!list.contains(datesList.get(j).substring(8, 10))) {
                    list.add(datesList.get(j).substring(8, 10));
                }
                // Sorts as strings. Because days are always two digits, this matches numeric
                // order: "09" comes before "10".
                Collections.sort(list);
                dateMap.put(datesList.get(j).substring(0, 7), list);
            } else {
                LinkedList<String> list = new LinkedList<>();
                list.add(datesList.get(j).substring(8, 10));
                Collections.sort(list);
                dateMap.put(datesList.get(j).substring(0, 7), list);
                // A month is added to yearList only when its key is first created, which keeps
                // yearList and dateMap key-for-key in step.
                yearList.add(datesList.get(j).substring(0, 7));
            }
        }
        // With no dates, the list is hidden and the title asks the user to add dates through the
        // calendar.
        if (dateMap.isEmpty() || yearList.isEmpty()) {
            llDateLayout.setVisibility(View.GONE);
            tvDateTitle.setText("营业日期（点击日历，添加营业日期）");
        } else {
            // A new adapter is built from the freshly grouped data instead of notifying the old
            // one.
            recyclerDate.setLayoutManager(new LinearLayoutManager(EditTimeServiceActivity.this));
            dateRecyclerAdapter = new DateRecyclerAdapter(EditTimeServiceActivity.this, yearList, dateMap);
            recyclerDate.setAdapter(dateRecyclerAdapter);
            llDateLayout.setVisibility(View.VISIBLE);
            tvDateTitle.setText("添加营业日期");
        }
    }

    /**
     * Replaced every time the dates are regrouped.
     */
    private DateRecyclerAdapter dateRecyclerAdapter;

    private void initListener() {
        myOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parses the current text. For example, 9999 becomes 10000; the button then
                // disables itself because the value is no longer below maxCount. Once the limit is
                // reached, a click does nothing.
                if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                    etCount.setText("" + (Integer.valueOf(etCount.getText().toString()) + 1));
                    if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                        btnIncrease.setEnabled(true);
                    } else {
                        btnIncrease.setEnabled(false);
                    }
                    if (Integer.valueOf(etCount.getText().toString()) > 1) {
                        btnDecraese.setEnabled(true);
                    } else {
                        btnDecraese.setEnabled(false);
                    }
                } else {
                    return;
                }
            }
        });
        btnDecraese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the increase step: 2 becomes 1, and decrease then disables itself
                // because the value is no longer above 1.
                if (Integer.valueOf(etCount.getText().toString()) > 1) {
                    etCount.setText("" + (Integer.valueOf(etCount.getText().toString()) - 1));
                    if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                        btnIncrease.setEnabled(true);
                    } else {
                        btnIncrease.setEnabled(false);
                    }
                    if (Integer.valueOf(etCount.getText().toString()) > 1) {
                        btnDecraese.setEnabled(true);
                    } else {
                        btnDecraese.setEnabled(false);
                    }
                } else {
                    return;
                }
            }
        });

        // Every typed character passes through CashierInputFilter before this watcher sees the
        // text.
        etCount.setFilters(new InputFilter[]{new CashierInputFilter()});
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the stepper buttons in step with whatever the field now holds, whether it
                // was typed or set in code.
                String str = s.toString();
                int length = s.toString().length();
                if (length == 0) {
                    btnDecraese.setEnabled(false);
                    btnIncrease.setEnabled(false);
                } else if (length == 1 && str.equals("0")) {
                    // A lone "0" is cleared. The clear fires this watcher again with length 0,
                    // which disables both buttons, so the field can never hold a count of zero.
                    s.clear();
                    btnDecraese.setEnabled(false);
                    btnIncrease.setEnabled(false);
                } else {
                    // Moves the cursor to the end after changes made in code, such as the
                    // stepper's setText.
                    etCount.setSelection(etCount.getText().toString().length());
                    // The same rule the stepper uses: increase is enabled below maxCount and
                    // decrease above 1.
                    if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                        btnIncrease.setEnabled(true);
                    } else {
                        btnIncrease.setEnabled(false);
                    }
                    if (Integer.valueOf(etCount.getText().toString()) > 1) {
                        btnDecraese.setEnabled(true);
                    } else {
                        btnDecraese.setEnabled(false);
                    }
                }
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in order, and the first failure shows its toast and returns. An
                // empty count only happens after the field has been cleared, because the watcher
                // removes a lone "0".
                if (TextUtils.isEmpty(photo)) {
                    ToastUtil.showShortToast(EditTimeServiceActivity.this, "请选择图片");
                    return;
                }

                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShortToast(EditTimeServiceActivity.this, "请选择标题");
                    return;
                }

                if (TextUtils.isEmpty(etCount.getText().toString())) {
                    ToastUtil.showShortToast(EditTimeServiceActivity.this, "请填写数量");
                    return;
                }

                if (datesList == null || datesList.isEmpty()) {
                    ToastUtil.showShortToast(EditTimeServiceActivity.this, "请选择营业日期");
                    return;
                }

                // All required fields are present, so the form can be posted.
                updateTimeModel();
            }
        });

        ivCoverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the cover image and the "change" link open the same picker with type 3.
                // Request code 220 routes the chosen photo to onActivityResult.
                Intent intent = new Intent(EditTimeServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });


        tvChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditTimeServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 210 brings the chosen title back to onActivityResult.
                Intent intent = new Intent(EditTimeServiceActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 210);
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is routed by SET_DETAIL_TEXT and carries both the detail text and its
                // photo list.
                Intent intent = new Intent(EditTimeServiceActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, SET_DETAIL_TEXT);
            }
        });

        btnDeleteDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the detail locally only. The server copy changes only when Save posts the
                // empty values.
                detail_text = "";
                photoLists.clear();
                setDetailData();
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the start-time or duration label shows or hides its wheel panel.
                llStartTimeLayout.setVisibility(llStartTimeLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        tvTimeDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llTimeDurationLayout.setVisibility(llTimeDurationLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        ivCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDates();
            }
        });
    }

    /**
     * Only assigned once showSelectDates inflates the popup; next, last and setCurDate depend on
     * that having happened.
     */
    private TextView mTxtDate;
    private CalendarView mCalendarView;

    /**
     * Opens a full-screen calendar popup that is preloaded with datesList. Confirm replaces
     * datesList with the calendar's selection and regroups it; Cancel leaves everything unchanged.
     */
    public void showSelectDates() {
        final String TAG = CalendarActivity.class.getSimpleName();

        View view = LayoutInflater.from(this).inflate(R.layout.activity_calendar, null, false);
        // Focusable full screen, so touches and Back go to the popup while it is open.
        final PopupWindow popwin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        mTxtDate = view.findViewById(R.id.txt_date);
        mCalendarView = view.findViewById(R.id.calendarView);
        view.findViewById(R.id.btn_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same grouping as setDateLayout, but on the calendar's selection, and
                // then rebuilds the date list.
                datesList = mCalendarView.getSelectDate();
                dateMap.clear();
                yearList.clear();
                for (int j = 0; j < datesList.size(); j++) {
                    if (dateMap.containsKey(datesList.get(j).substring(0, 7))) {//包含年月
                        LinkedList<String> list = dateMap.get(datesList.get(j).substring(0, 7));
                        if (!list.contains(datesList.get(j).substring(8, 10))) {
                            list.add(datesList.get(j).substring(8, 10));
                        }
                        Collections.sort(list);
                        dateMap.put(datesList.get(j).substring(0, 7), list);
                    } else {
                        LinkedList<String> list = new LinkedList<>();
                        list.add(datesList.get(j).substring(8, 10));
                        Collections.sort(list);
                        dateMap.put(datesList.get(j).substring(0, 7), list);
                        yearList.add(datesList.get(j).substring(0, 7));
                    }
                }
                if (dateMap.isEmpty() || yearList.isEmpty()) {
                    llDateLayout.setVisibility(View.GONE);
                    tvDateTitle.setText("营业日期（点击日历，添加营业日期）");
                } else {
                    recyclerDate.setLayoutManager(new LinearLayoutManager(EditTimeServiceActivity.this));
                    dateRecyclerAdapter = new DateRecyclerAdapter(EditTimeServiceActivity.this, yearList, dateMap);
                    recyclerDate.setAdapter(dateRecyclerAdapter);
                    llDateLayout.setVisibility(View.VISIBLE);
                    tvDateTitle.setText("添加营业日期");
                }
                // The popup closes only after the regrouped list is in place.
                popwin.dismiss();
            }
        });

        // Marks the dates already chosen so the user edits the current set instead of starting
        // over.
        mCalendarView.setSelectDate(datesList);
        Calendar calendar = mCalendarView.getCalendar();
        calendar.add(Calendar.MONTH, 0);
        mCalendarView.setCalendar(calendar);
        mCalendarView.setTypeface(Typeface.SERIF);
        // These listeners only log the picked date; the selection itself is read from
        // getSelectDate on confirm.
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, boolean select, int year, int month, int dayOfMonth) {
                Log.e(TAG, "select: " + select);
                Log.e(TAG, "year: " + year);
                Log.e(TAG, "month,: " + (month + 1));
                Log.e(TAG, "day: " + dayOfMonth);
            }
        });


        mCalendarView.setChangeDateStatus(true);
        mCalendarView.setOnDataClickListener(new CalendarView.OnDataClickListener() {
            @Override
            public void onDataClick(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                Log.e(TAG, "year: " + year);
                Log.e(TAG, "month,: " + (month + 1));
                Log.e(TAG, "day: " + dayOfMonth);
            }
        });
        mCalendarView.setClickable(true);
        // Fills the month header for the month the calendar opens on.
        setCurDate();
    }

    /**
     * 下月
     *
     * @param v
     */
    public void next(View v) {
        // The View parameter matches the signature used for click handlers declared in a layout.
        // The header is refreshed after the month changes.
        mCalendarView.nextMonth();
        setCurDate();
    }

    /**
     * 上月
     *
     * @param v
     */
    public void last(View v) {
        // Same as next, but moves back one month.
        mCalendarView.lastMonth();
        setCurDate();
    }

    /**
     * 设置日期
     */
    private void setCurDate() {
        // The month is shown plus 1; for example, a value of 0 is shown as month 1.
        mTxtDate.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result is matched by request code and only used when the child screen returned
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 210) {
            // A title is only shown when it is non-empty, but the field takes the returned value
            // either way, which Save then checks.
            title = data.getStringExtra("title");
            if (title.length() > 0) {
                tvTitle.setText(title);
            }
        }

        if (resultCode == RESULT_OK && requestCode == 220) {
            // The new path replaces the cover both on screen and in the value Save sends as the
            // banner image.
            photo = data.getStringExtra("photo");
            is_getphoto = true;
            Glide.with(EditTimeServiceActivity.this)
                    .load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo)
                    .placeholder(R.drawable.get_photo)
                    .error(R.drawable.get_photo)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivCoverImg);
        }

        if (resultCode == RESULT_OK && requestCode == SET_DETAIL_TEXT) {
            detail_text = data.getStringExtra("detail_text");
            // Replaces the list with the child screen's list instead of copying into it;
            // setDetailData builds the preview from the new list.
            photoLists = data.getStringArrayListExtra("PHOTOS");
            setDetailData();
        }
    }

    /**
     * With no text and no photos, only the "add detail" entry is shown; otherwise the preview
     * block is shown with whichever of text and photos exist.
     */
    private void setDetailData() {
        if (TextUtils.isEmpty(detail_text) && (photoLists == null || photoLists.isEmpty())) {
            llPhototext.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
        } else {
            tvDetail.setVisibility(View.GONE);
            llPhototext.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detail_text)) {
                tvPhototext.setVisibility(View.VISIBLE);
                tvPhototext.setText(detail_text);
            } else {
                tvPhototext.setVisibility(View.GONE);
            }

            if (photoLists != null && !photoLists.isEmpty()) {
                // The layout depends on the photo count: 1 photo gives a single large image, 2 or
                // 4 give a 2-column grid, and 3 or 5 and more give a 3-column grid.
                if (photoLists.size() == 1) {
                    ivPhototext.setVisibility(View.VISIBLE);
                    recyPhototext.setVisibility(View.GONE);
                    // Unlike the cover, the host prefix is always added here.
                    Glide.with(EditTimeServiceActivity.this)
                            .load(UrlPath.IMAGE_HOST_NAME + photoLists.get(0))
                            .placeholder(R.drawable.get_photo)
                            .centerCrop()
                            .error(R.drawable.get_photo)
                            .into(ivPhototext);
                    // Opens a preview of the whole list starting at the first image.
                    ivPhototext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EditTimeServiceActivity.this, PreViewActivity.class);
                            intent.putExtra("list", photoLists);
                            intent.putExtra("position", 0);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                } else if (photoLists.size() == 2 || photoLists.size() == 4) {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(EditTimeServiceActivity.this, 2);
                    recyPhototext.setLayoutManager(gridLayoutManager);
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(EditTimeServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                } else {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(EditTimeServiceActivity.this, 3);
                    recyPhototext.setLayoutManager(gridLayoutManager);
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(EditTimeServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                }
            } else {
                recyPhototext.setVisibility(View.GONE);
                ivPhototext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 编辑时间模板
     */
    private void updateTimeModel() {
        // Posts the edited template as form fields. On a 200 status the screen shows a success
        // toast and closes; any other status, network error or missing status shows the failure
        // toast.
        mProgressDialog = ProgressDialog.show(EditTimeServiceActivity.this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // The default client is used here, so the default timeouts apply instead of the 60 s ones
        // used for loading.
        OkHttpClient client = new OkHttpClient();
        // The title and cover come from fields, but the start time, duration and count are read
        // back from the visible views.
        FormBody.Builder builder = new FormBody.Builder()
                .add("appointmentId", "" + serviceId)
                .add("appointmentType", "1")
                .add("appointmentTitle", title)
                .add("appointmentDetail", detail_text)
                .add("userId", userDetailBean.getUserId())
                .add("timeStart", tvStartTime.getText().toString() + ":00")
                .add("timeDuration", tvTimeDuration.getText().toString().replace("min", ""))
                .add("imageBannerList[0].imageUrl", photo)
                .add("totalCount", etCount.getText().toString().trim());
        // Sent as indexed keys from 0 upward, such as businessDateList[0], in datesList order.
        for (int j = 0; j < datesList.size(); j++) {
            builder.add("businessDateList[" + j + "]", datesList.get(j));
        }
        Log.e("tag", "businessDateList" + datesList.toString());
        // With no detail photos, no imageDetailList keys are sent at all.
        for (int j = 0; j < photoLists.size(); j++) {
            builder.add("imageDetailList[" + j + "].imageUrl", photoLists.get(j));
        }
        final RequestBody body = builder.build();
        Request request = new Request.Builder()
                .url(UrlPath.UPDATE_SERVICE_LIBRARY)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(EditTimeServiceActivity.this, "编辑时间模板失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read here on the network thread; the status is taken out before
                    // the result is posted to the UI thread.
                    final String result = response.body().string();
                    final JSONObject object = new JSONObject(result);
                    if (object.has("status")) {
                        final String code = object.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                // Only status "200" counts as success; success closes this
                                // activity.
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(EditTimeServiceActivity.this, "编辑时间模板成功");
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(EditTimeServiceActivity.this, "编辑时间模板失败");
                                }
                            }
                        });
                    } else {
                        throw new JSONException("No value for status");
                    }
                } catch (JSONException e) {
                    // Only JSON errors are caught here; other exceptions thrown while reading the
                    // response are not handled in this block.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(EditTimeServiceActivity.this, "编辑时间模板失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides or shows the date list, then builds the start-time and duration wheels.
     */
    @Override
    protected void initView() {
        // 营业日期
        initDate();
        // 开始时间
        initStartTime();
        // 时长
        initTimeDuration();
    }

    private void initDate() {
        // Runs before the detail request finishes, so on first show datesList is empty and the
        // date list is hidden until setDateLayout runs.
        if (datesList != null && !datesList.isEmpty()) {
            llDateLayout.setVisibility(View.VISIBLE);
        } else {
            llDateLayout.setVisibility(View.GONE);
        }
    }

    private void initTimeDuration() {
        // Builds hour labels "00".."23" in order, so indexOf("01") returns 1.
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourLongArray.add("0" + i);
            } else {
                hourLongArray.add("" + i);
            }
        }
        // The wheel shows 0 to 23 formatted as two digits, so wheel index and label index match
        // hourLongArray.
        final NumericWheelAdapter numericAdapter3 = new NumericWheelAdapter(EditTimeServiceActivity.this, 0, 23, "%02d");
        numericAdapter3.setLabel("");
        numericAdapter3.setTextSize(16);
        numericAdapter3.setPosition(hourLongArray.indexOf("01"));

        wvHourLong.setViewAdapter(numericAdapter3);
        wvHourLong.setCyclic(false);
        // Every move stores the index, restyles the labels around the selection and recomputes the
        // duration text.
        wvHourLong.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                newHourLongValue = newValue;
                String currentText = (String) numericAdapter3.getItemText(wvHourLong.getCurrentItem());
                setTextViewSize(currentText, numericAdapter3);
                setTimeDuration();
            }
        });
        // The duration wheels start at 1 hour 0 minutes.
        wvHourLong.setCurrentItem(hourLongArray.indexOf("01"));


        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minLongArray.add("0" + i);
            } else {
                minLongArray.add("" + i);
            }
        }

        // The left-aligned adapter is used for the minute column, and the other setTextViewSize
        // overload styles it.
        final LeftNumericWheelAdapter numericAdapter4 = new LeftNumericWheelAdapter(EditTimeServiceActivity.this, 0, 59, "%02d");
        numericAdapter4.setLabel("");
        numericAdapter4.setTextSize(16);
        numericAdapter4.setPosition(minLongArray.indexOf("00"));

        wvMinLong.setViewAdapter(numericAdapter4);
        wvMinLong.setCyclic(false);
        wvMinLong.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                newMinLongValue = newValue;
                String currentText = (String) numericAdapter4.getItemText(wvMinLong.getCurrentItem());
                setTextViewSize(currentText, numericAdapter4);
                setTimeDuration();
            }
        });
        wvMinLong.setCurrentItem(minLongArray.indexOf("00"));
    }

    /**
     * Computes hours*60 + minutes from the stored indexes; for example, index 1 on the hour wheel
     * and index 30 on the minute wheel give 1*60+30 = 90, shown as "90min".
     */
    private void setTimeDuration() {
        if (hourLongArray != null && !hourLongArray.isEmpty() && minLongArray != null && !minLongArray.isEmpty()) {
            timeDuration = Integer.valueOf(hourLongArray.get(newHourLongValue)) * 60 + Integer.valueOf(minLongArray.get(newMinLongValue));
            tvTimeDuration.setText(timeDuration + "min");
        }
    }

    /**
     * Builds the start-time wheels the same way as the duration wheels, with the hour starting at
     * "08" (index 8) and the minute at "00".
     */
    private void initStartTime() {
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourArray.add("0" + i);
            } else {
                hourArray.add("" + i);
            }
        }
        Log.e("tag", "hourArray" + hourArray.toString());

        final NumericWheelAdapter numericAdapter = new NumericWheelAdapter(EditTimeServiceActivity.this, 0, 23, "%02d");
        numericAdapter.setLabel("");
        numericAdapter.setTextSize(16);
        numericAdapter.setPosition(hourArray.indexOf("08"));

        wvHour.setViewAdapter(numericAdapter);
        wvHour.setCyclic(false);
        // Every move stores the new index, restyles the labels and rewrites tvStartTime.
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                newHourValue = newValue;
                String currentText = (String) numericAdapter.getItemText(wvHour.getCurrentItem());
                setTextViewSize(currentText, numericAdapter);
                setStartTime();
            }
        });
        wvHour.setCurrentItem(hourArray.indexOf("08"));


        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minArray.add("0" + i);
            } else {
                minArray.add("" + i);
            }
        }

        Log.e("tag", "minArray" + minArray.toString());
        final LeftNumericWheelAdapter numericAdapter2 = new LeftNumericWheelAdapter(EditTimeServiceActivity.this, 0, 59, "%02d");
        numericAdapter2.setLabel("");
        numericAdapter2.setTextSize(16);
        numericAdapter2.setPosition(minArray.indexOf("00"));

        wvMin.setViewAdapter(numericAdapter2);
        wvMin.setCyclic(false);
        wvMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(final WheelView wheel, int oldValue, int newValue) {
                newMinValue = newValue;
                String currentText = (String) numericAdapter2.getItemText(wvMin.getCurrentItem());
                setTextViewSize(currentText, numericAdapter2);
                setStartTime();
            }
        });
        wvMin.setCurrentItem(minArray.indexOf("00"));
    }

    /**
     * Builds "HH:mm" from the stored indexes; for example, hour index 8 and minute index 5 give
     * "08:05".
     */
    private void setStartTime() {
        if (hourArray != null && !hourArray.isEmpty() && minArray != null && !minArray.isEmpty()) {
            tvStartTime.setText(hourArray.get(newHourValue) + ":" + minArray.get(newMinValue));
        }
    }

    /**
     * set labels' text size
     *
     * @param currentText
     * @param numericWheelAdapter
     */
    private void setTextViewSize(String currentText, NumericWheelAdapter numericWheelAdapter) {
        // Gives the label whose text equals currentText the larger selected style and puts every
        // other label back to the normal style. The right gravity suits the hour column.
        ArrayList<View> arrayList = numericWheelAdapter.getTestViews();
        int size = arrayList.size();
        String currentItemText = "";
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentItemText = textvew.getText().toString().trim();

            // Matches on trimmed text, so the selected label is found even if the adapter pads its
            // text.
            if (currentText.equals(currentItemText)) {
                textvew.setTextSize(18);
                textvew.setGravity(Gravity.RIGHT);
                textvew.setTextColor(Color.parseColor("#046738"));
                textvew.setEllipsize(TextUtils.TruncateAt.END);
                textvew.setLines(1);
            } else {
                textvew.setTextSize(16);
                textvew.setGravity(Gravity.RIGHT);
                textvew.setTextColor(Color.parseColor("#303030"));
                textvew.setEllipsize(TextUtils.TruncateAt.END);
                textvew.setLines(1);
            }

        }
    }

    /**
     * Same styling as the NumericWheelAdapter overload, but with left gravity for the minute
     * column.
     */
    private void setTextViewSize(String currentText, LeftNumericWheelAdapter numericWheelAdapter) {
        ArrayList<View> arrayList = numericWheelAdapter.getTestViews();
        int size = arrayList.size();
        String currentItemText = "";
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentItemText = textvew.getText().toString().trim();

            if (currentText.equals(currentItemText)) {
                textvew.setTextSize(18);
                textvew.setGravity(Gravity.LEFT);
                textvew.setTextColor(Color.parseColor("#046738"));
                textvew.setEllipsize(TextUtils.TruncateAt.END);
                textvew.setLines(1);
            } else {
                textvew.setTextSize(16);
                textvew.setGravity(Gravity.LEFT);
                textvew.setTextColor(Color.parseColor("#303030"));
                textvew.setEllipsize(TextUtils.TruncateAt.END);
                textvew.setLines(1);
            }
        }
    }

    /**
     * The loading and view setup for this screen happen in onCreate, so these base-class hooks
     * have no work.
     */
    @Override
    protected void callNetData() {

    }

    @Override
    protected void setViewData() {

    }

    /**
     * Adds the given pixel space below every item and leaves the other sides at zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        /**
         * @param space 表示间隔
         */
        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so items in the same grid row are not spaced apart
            // from each other.
            outRect.bottom = space;
        }
    }
}

/*
 * Collects a time-based appointment template (cover image, title, count, business dates, start
 * time, duration, optional detail text and photos) and posts it as a form to the server. onCreate
 * reads the photo and title extras and the stored user, then initView builds the calendar popup,
 * date list and time wheels, and initListener wires the controls. Picker screens report back
 * through onActivityResult, keyed by request codes 210, 220 and SET_DETAIL_TEXT. The calendar
 * edits datesList live, confirmedDatesList is a snapshot taken for cancel, and dateMap with
 * yearList are rebuilt on confirm to feed DateRecyclerAdapter. initDate must run before initPop
 * and initRlv, because both read defaultDateStr.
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
import com.telvavio.yuyueba.ui.activity.New.MyPhotoTextListActivity;
import com.telvavio.yuyueba.ui.activity.New.MyTitleListActivity;
import com.telvavio.yuyueba.ui.activity.New.PhotoLibraryActivity;
import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;
import com.telvavio.yuyueba.ui.customView.CalendarView;
import com.telvavio.yuyueba.ui.customView.RoundImageView4;
import com.telvavio.yuyueba.utils.DateUtils;
import app.util.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the BaseActivity hooks, only initView has a body here, and onCreate calls it directly after
 * binding views.
 */
public class AddTimeServiceActivity extends BaseActivity {

    /**
     * Request code for MyPhotoTextListActivity; a result with this code replaces both detail_text
     * and photoLists.
     */
    private static final int SET_DETAIL_TEXT = 23;

    @BindView(R.id.my_order_back)
    ImageView myOrderBack;
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.ivCoverImg)
    RoundImageView4 ivCoverImg;
    @BindView(R.id.tvChangeImg)
    TextView tvChangeImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etCount)
    EditText etCount;
    @BindView(R.id.btnDecraese)
    Button btnDecraese;
    @BindView(R.id.btnIncrease)
    Button btnIncrease;
    @BindView(R.id.recy_phototext)
    RecyclerView recyPhototext;
    @BindView(R.id.tvSave)
    TextView tvSave;
    // 添加时间
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    /**
     * Shows the confirmed dates grouped by month, built from yearList and dateMap through
     * dateRecyclerAdapter.
     */
    @BindView(R.id.recyclerDate)
    RecyclerView recyclerDate;
    @BindView(R.id.tvTimeDuration)
    TextView tvTimeDuration;
    @BindView(R.id.llTimeDurationLayout)
    AutoLinearLayout llTimeDurationLayout;
    /**
     * The two duration wheels feed setTimeDuration; the two start-time wheels below feed
     * setStartTime.
     */
    @BindView(R.id.wvMinLong)
    WheelView wvMinLong;
    @BindView(R.id.wvHourLong)
    WheelView wvHourLong;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.llStartTimeLayout)
    AutoLinearLayout llStartTimeLayout;
    @BindView(R.id.wvHour)
    WheelView wvHour;
    @BindView(R.id.wvMin)
    WheelView wvMin;
    @BindView(R.id.tv_phototext)
    TextView tvPhototext;
    @BindView(R.id.iv_phototext)
    ImageView ivPhototext;
    @BindView(R.id.ll_phototext)
    AutoLinearLayout llPhototext;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.btnDeleteDetail)
    Button btnDeleteDetail;
    @BindView(R.id.ivDetailRight)
    ImageView ivDetailRight;
    @BindView(R.id.llDateLayout)
    AutoLinearLayout llDateLayout;
    @BindView(R.id.tvDateTitle)
    TextView tvDateTitle;
    @BindView(R.id.ivTitleRight)
    ImageView ivTitleRight;

    // 最大数量
    private Integer maxCount = 10000;
    private UserDetailBean userDetailBean;

    // 选择时间
    private List<String> hourArray = new ArrayList<>();
    private List<String> minArray = new ArrayList<>();
    /**
     * Wheel positions last reported by the start-time listeners, used as indexes into hourArray
     * and minArray.
     */
    private int newHourValue = 0;
    private int newMinValue = 0;

    // 选择时长
    private List<String> hourLongArray = new ArrayList<>();
    private List<String> minLongArray = new ArrayList<>();
    /**
     * Same as above, for the duration wheels, indexing hourLongArray and minLongArray.
     */
    private int newHourLongValue = 0;
    private int newMinLongValue = 0;
    // 服务时长
    private int timeDuration = 60;

    /**
     * Holds the same yearList and dateMap objects that the confirm button rebuilds in place, so
     * notifyDataSetChanged is enough to refresh it.
     */
    private DateRecyclerAdapter dateRecyclerAdapter;
    // 默认时间
    private String defaultDateStr;
    /**
     * title and photo are overwritten in onCreate by intent extras, which may be null; the save
     * check uses TextUtils.isEmpty, which treats null and empty alike.
     */
    private String title = "";
    private String photo = "";
    private String detail_text = "";
    /**
     * Detail image paths, sent as imageDetailList entries; a picker result may replace this with
     * null, so readers check for null.
     */
    private ArrayList<String> photoLists = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so each visit is
        // paired.
        StatService.onPageStart(this, "AddTimeServiceActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddTimeServiceActivity");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_time_service);
        ButterKnife.bind(this);
        // Extras are read before initView, because initView shows the photo and title when
        // present.
        photo = getIntent().getStringExtra("photo");
        title = getIntent().getStringExtra("title");
        // The user's id from this local record goes into the create request.
        userDetailBean = DBUtils.queryUserDetail(this);
        // initView sets the count to "8" before initListener attaches the TextWatcher, so the
        // watcher does not run for that first value.
        initView();
        initListener();
    }

    /**
     * Created by createdTimeModel and dismissed on the UI thread by whichever network callback
     * finishes.
     */
    private ProgressDialog mProgressDialog;

    private void initListener() {
        myOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTimeServiceActivity.this.finish();
            }
        });
        // 计次选择
        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one while below maxCount, then sets both buttons again: increase stays
                // enabled only below maxCount, decrease only above 1. Example: 9999 becomes 10000
                // and increase is disabled. setText also fires the TextWatcher, which runs the
                // same checks.
                if (Integer.valueOf(etCount.getText().toString()) < maxCount) {
                    etCount.setText((Integer.valueOf(etCount.getText().toString()) + 1) + "");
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
        btnDecraese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of increase: 2 becomes 1, which disables decrease and keeps increase
                // enabled.
                if (Integer.valueOf(etCount.getText().toString()) > 1) {
                    etCount.setText((Integer.valueOf(etCount.getText().toString()) - 1) + "");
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

        // CashierInputFilter limits what can be typed before afterTextChanged sees the text.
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
                // Empty text disables both buttons. A lone "0" is cleared, which fires this method
                // again with empty text and again disables both. Any other value moves the cursor
                // to the end and updates the buttons against 1 and maxCount.
                String strPrice = s.toString();
                int length = s.toString().length();
                if (length == 0) {
                    btnDecraese.setEnabled(false);
                    btnIncrease.setEnabled(false);
                } else {
                    if (length == 1 && strPrice.equals("0")) {
                        s.clear();
                        btnDecraese.setEnabled(false);
                        btnIncrease.setEnabled(false);
                    } else {
                        // Keeps the cursor at the end after the +/- buttons replace the text.
                        etCount.setSelection(etCount.getText().toString().length());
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
            }
        });

        // 保存
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order photo, title, count, dates; the first failure toasts and
                // returns, so only one message shows. Detail is optional, and start time and
                // duration always come from the wheels.
                if (TextUtils.isEmpty(photo)) {
                    ToastUtil.showShortToast(AddTimeServiceActivity.this, "请选择图片");
                    return;
                }

                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShortToast(AddTimeServiceActivity.this, "请选择标题");
                    return;
                }

                if (TextUtils.isEmpty(etCount.getText().toString())) {
                    ToastUtil.showShortToast(AddTimeServiceActivity.this, "请填写数量");
                    return;
                }
                // datesList is the live calendar selection, seeded with today by
                // setDefaultSelectedDate.
                if (datesList == null || datesList.isEmpty()) {
                    ToastUtil.showShortToast(AddTimeServiceActivity.this, "请选择营业日期");
                    return;
                }

                createdTimeModel();
            }
        });

        // The cover image and the "change" text both open PhotoLibraryActivity with type 3 and
        // request code 220.
        ivCoverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddTimeServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });

        tvChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddTimeServiceActivity.this, PhotoLibraryActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 220);
            }
        });

        // The title picker returns under request code 210.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTimeServiceActivity.this, MyTitleListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 210);
            }
        });

        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddTimeServiceActivity.this, MyPhotoTextListActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, SET_DETAIL_TEXT);
            }
        });

        btnDeleteDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both the text and the photos makes setDetailData fall back to the
                // tvDetail prompt.
                detail_text = "";
                photoLists.clear();
                setDetailData();
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the wheel panel between shown and gone.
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
                // Snapshot taken before the popup opens; the calendar listener edits datesList
                // live, and the cancel button restores this copy.
                confirmedDatesList = new ArrayList<>(datesList);
                popwin.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Set to true when a cover photo comes back from the picker.
     */
    private boolean is_getphoto = false;

    /**
     * Adds today only on the first call, then flips the flag, so the default date is never added
     * twice. The calendar is then told to highlight every entry in datesList.
     */
    private void setDefaultSelectedDate() {
        if (isFirstShowCalendar) {
            datesList.add(defaultDateStr);
            isFirstShowCalendar = !isFirstShowCalendar;
        }
        mCalendarView.setSelectDate(datesList);//设置选中日期（可多选）
    }

    public void next(View view) {
        // Moves the calendar forward one month and refreshes the header text.
        mCalendarView.nextMonth();
        setCurDate();
    }

    public void last(View view) {
        // Moves the calendar back one month and refreshes the header text.
        mCalendarView.lastMonth();
        setCurDate();
    }

    private void setCurDate() {
        // The month gets +1, as in the date listener, which treats the calendar month as
        // zero-based: getMonth() 0 shows as "1月".
        mTxtDate.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
    }

    /**
     * All three are created in initPop, which initView calls before any listener can use them.
     */
    private TextView mTxtDate;
    private CalendarView mCalendarView;
    private PopupWindow popwin;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Title result: the field is always replaced, but the label changes only for a non-empty
        // title.
        if (resultCode == RESULT_OK && requestCode == 210) {
            title = data.getStringExtra("title");
            if (title.length() > 0) {
                tvTitle.setText(title);
            }
        }
        // Cover result: a path starting with "http" loads as is; any other path gets
        // IMAGE_HOST_NAME in front, so "a/b.jpg" loads from the host plus "a/b.jpg".
        if (resultCode == RESULT_OK && requestCode == 220) {
            photo = data.getStringExtra("photo");
            is_getphoto = true;
            Glide.with(this).load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo).placeholder(R.drawable.get_photo).error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(ivCoverImg);
        }
        if (resultCode == RESULT_OK && requestCode == SET_DETAIL_TEXT) {
            // Detail result replaces both the text and the photo list, then redraws the preview
            // block.
            detail_text = data.getStringExtra("detail_text");
            photoLists = data.getStringArrayListExtra("PHOTOS");
            setDetailData();
        }
    }

    /**
     * Recreated each time setDetailData lays out two or more images.
     */
    private CountModelDetailPhotoAdapter detailPhotoAdapter;

    private void setDetailData() {
        // With no text and no photos, only the tvDetail prompt shows. Otherwise the preview block
        // shows the text if present, and the images laid out by count: one image in ivPhototext,
        // two or four in a 2-column grid (four becomes 2x2), and three or five or more in a
        // 3-column grid.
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
            if (photoLists == null || photoLists.isEmpty()) {
                recyPhototext.setVisibility(View.GONE);
                ivPhototext.setVisibility(View.GONE);
            } else {
                // 一张图位置
                if (photoLists.size() == 1) {
                    ivPhototext.setVisibility(View.VISIBLE);
                    recyPhototext.setVisibility(View.GONE);
                    // The single image path is always joined to IMAGE_HOST_NAME.
                    Glide.with(AddTimeServiceActivity.this)
                            .load(UrlPath.IMAGE_HOST_NAME + photoLists.get(0))
                            .placeholder(R.drawable.get_photo)
                            .centerCrop()
                            .error(R.drawable.get_photo)
                            .into(ivPhototext);
                    ivPhototext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(AddTimeServiceActivity.this, PreViewActivity.class);
                            // The preview opens on the whole list at position 0, the only image.
                            intent.putExtra("list", photoLists);
                            intent.putExtra("position", 0);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    });
                } else if (photoLists.size() == 2 || photoLists.size() == 4) {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(AddTimeServiceActivity.this, 2);
                    recyPhototext.setLayoutManager(gridLayoutManager);
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(AddTimeServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                } else {
                    ivPhototext.setVisibility(View.GONE);
                    recyPhototext.setVisibility(View.VISIBLE);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(AddTimeServiceActivity.this, 3);
                    recyPhototext.setLayoutManager(gridLayoutManager);
                    detailPhotoAdapter = new CountModelDetailPhotoAdapter(AddTimeServiceActivity.this, photoLists, photoLists.size());
                    recyPhototext.setAdapter(detailPhotoAdapter);
                }

            }
        }
    }

    // 创建时间模板
    private void createdTimeModel() {
        // The dialog can be closed with back but not by touching outside it.
        mProgressDialog = ProgressDialog.show(AddTimeServiceActivity.this, null, "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        OkHttpClient client = new OkHttpClient();
        // timeStart appends seconds to the "HH:mm" label, so "08:00" becomes "08:00:00".
        // timeDuration strips "min" from the label, so "60min" becomes "60". appointmentType is
        // fixed at "1", and the cover photo goes in as the only banner entry.
        FormBody.Builder builder = new FormBody.Builder()
                .add("appointmentType", "1")
                .add("appointmentTitle", title)
                .add("appointmentDetail", detail_text)
                .add("userId", userDetailBean.getUserId())
                .add("timeStart", tvStartTime.getText().toString() + ":00")
                .add("timeDuration", tvTimeDuration.getText().toString().replace("min", ""))
                .add("imageBannerList[0].imageUrl", photo)
                .add("totalCount", etCount.getText().toString().trim());
        // Dates go in as indexed keys businessDateList[0], [1], ... in the order they were
        // selected, which is not sorted.
        for (int i = 0; i < datesList.size(); i++) {
            builder.add("businessDateList[" + i + "]", datesList.get(i));
        }
        // The null check covers a detail result that came back without a PHOTOS list.
        for (int i = 0; photoLists != null && i < photoLists.size(); i++) {
            builder.add("imageDetailList[" + i + "].imageUrl", photoLists.get(i));
        }
        final FormBody body = builder.build();

        Request request = new Request.Builder().url(UrlPath.CREATED_COUNT_MODEL).post(body).build();

        // enqueue runs these callbacks on OkHttp's background thread, so dialog and toast work is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AddTimeServiceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(AddTimeServiceActivity.this, "创建时间模板失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only a "status" of "200" counts as success and closes the screen. Any other
                    // status, a missing status or unparseable JSON dismisses the dialog and shows
                    // the failure toast.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.has("status")) {
                        final String code = json.getString("status");
                        AddTimeServiceActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.dismiss();
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(AddTimeServiceActivity.this, "创建时间模板成功");
                                    finish();
                                } else {
                                    ToastUtil.showShortToast(AddTimeServiceActivity.this, "创建时间模板失败");
                                }
                            }
                        });
                    } else {
                        showCreateFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showCreateFailed();
                }
            }
        });
    }

    private void showCreateFailed() {
        // Shared failure path for the response handler; it hops to the UI thread before touching
        // the dialog.
        AddTimeServiceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                ToastUtil.showShortToast(AddTimeServiceActivity.this, "创建时间模板失败");
            }
        });
    }

    /**
     * initDate must run first, because initPop and initRlv read defaultDateStr. initRlv seeds the
     * month list with today so it matches the calendar's default selection before any confirm.
     */
    @Override
    protected void initView() {
        //初始化日期
        initDate();
        //初始化弹窗
        initPop();
        //初始化列表
        initRlv();

        //初始化时间列表
        initStartTime();

        //初始化时长列表
        initTimeDuration();

        // Default count of 8, set before the TextWatcher exists in initListener.
        etCount.setText("8");
        etCount.setSelection(etCount.getText().toString().length());
        // Same "http" prefix rule as the cover result in onActivityResult.
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(this).load(photo.startsWith("http") ? photo : UrlPath.IMAGE_HOST_NAME + photo).centerCrop().into(ivCoverImg);
        }

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Only a bottom gap is added, in pixels: 22 between detail images and 20 between month
        // rows.
        SpacesItemDecoration decoration = new SpacesItemDecoration(22);
        recyPhototext.addItemDecoration(decoration);

        SpacesItemDecoration decoration1 = new SpacesItemDecoration(20);
        recyclerDate.addItemDecoration(decoration1);
        recyclerDate.setNestedScrollingEnabled(true);
    }

    /**
     * Sets only the bottom offset; the other edges keep the zero that outRect starts with.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;

        }
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        // The substring indexes used elsewhere depend on this format: 0 to 7 gives the "yyyy-MM"
        // month key and 8 to 10 gives the two-digit day.
        Date date = Calendar.getInstance().getTime();
        defaultDateStr = DateUtils.date2string(date, "yyyy-MM-dd");
    }

    private void initPop() {
        // The popup fills the screen and is focusable. setDefaultSelectedDate runs here, so today
        // is highlighted from the start.
        View calendarView = LayoutInflater.from(AddTimeServiceActivity.this).inflate(R.layout.activity_calendar, null, false);
        popwin = new PopupWindow(calendarView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mTxtDate = calendarView.findViewById(R.id.txt_date);
        mCalendarView = calendarView.findViewById(R.id.calendarView);
        setDefaultSelectedDate();
        calendarView.findViewById(R.id.btn_canel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards selections made since opening by restoring the snapshot and
                // re-highlighting it, so the calendar matches datesList again.
                datesList.clear();
                datesList.addAll(confirmedDatesList);
                mCalendarView.setSelectDate(datesList);
                popwin.dismiss();
            }
        });
        calendarView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm rebuilds dateMap from datesList: each "yyyy-MM" key maps to its day
                // strings, without duplicates and sorted. Days "15" and "03" in one month become
                // ["03","15"]; string sorting works because days are zero-padded. yearList keeps
                // months in the order first met, and LinkedHashMap keeps the same order.
                dateMap.clear();
                yearList.clear();
                LinkedList<String> linkedList = null;
                for (int i = 0; i < datesList.size(); i++) {
                    if (dateMap.containsKey(datesList.get(i).substring(0, 7))) {
                        linkedList = dateMap.get(datesList.get(i).substring(0, 7));
                        if (!linkedList.contains(datesList.get(i).substring(8, 10))) {
                            linkedList.add(datesList.get(i).substring(8, 10));
                        }
                        Collections.sort(linkedList);
                        dateMap.put(datesList.get(i).substring(0, 7), linkedList);
                    } else {
                        linkedList = new LinkedList<>();
                        linkedList.add(datesList.get(i).substring(8, 10));
                        Collections.sort(linkedList);
                        dateMap.put(datesList.get(i).substring(0, 7), linkedList);
                        yearList.add(datesList.get(i).substring(0, 7));
                    }
                }

                // An empty selection hides the list and shows the hint title; otherwise the
                // adapter, which shares these collections, is told to redraw.
                if (dateMap != null && dateMap.size() > 0 && yearList != null && yearList.size() > 0) {
                    llDateLayout.setVisibility(View.VISIBLE);
                    tvDateTitle.setText("添加营业日期");
                    dateRecyclerAdapter.notifyDataSetChanged();
                } else {
                    llDateLayout.setVisibility(View.GONE);
                    tvDateTitle.setText("营业日期（点击日历，添加营业日期）");
                }

                popwin.dismiss();
            }
        });
        mCalendarView.setTypeface(Typeface.SERIF);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, boolean select, int year, int month, int dayOfMonth) {
                // Month and day are padded to two digits so the string matches initDate's
                // yyyy-MM-dd and the substring indexes: month 0 gives "01", day 5 gives "05".
                String monthStr = "";
                if (String.valueOf(month + 1).length() == 1) {
                    monthStr = "0" + (month + 1);
                } else {
                    monthStr = (month + 1) + "";
                }

                String dayStr = "";
                if (String.valueOf(dayOfMonth).length() == 1) {
                    dayStr = "0" + dayOfMonth;
                } else {
                    dayStr = dayOfMonth + "";
                }

                // Selecting appends the date without a duplicate check. Deselecting removes every
                // matching entry, and i-- keeps the loop on the element that slid into the removed
                // slot.
                if (select) {
                    datesList.add(year + "-" + monthStr + "-" + dayStr);
                } else {
                    List<String> lastList = new ArrayList<>();
                    lastList.addAll(datesList);
                    for (int i = 0; i < datesList.size(); i++) {
                        if (datesList.get(i).equals(year + "-" + monthStr + "-" + dayStr)) {
                            datesList.remove(i--);
                        }
                    }
                }
            }
        });
        mCalendarView.setChangeDateStatus(true);
        mCalendarView.setOnDataClickListener(new CalendarView.OnDataClickListener() {
            @Override
            public void onDataClick(@NonNull CalendarView view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
        mCalendarView.setClickable(true);

        // Sets the header to the month the calendar first shows.
        setCurDate();

    }

    /**
     * Gates setDefaultSelectedDate so today is added only once.
     */
    private boolean isFirstShowCalendar = true;

    /**
     * datesList is the live selection, confirmedDatesList the copy restored on cancel, dateMap the
     * month-to-days grouping, and yearList the month order the adapter follows.
     */
    private List<String> datesList = new ArrayList<>();
    private List<String> confirmedDatesList = new ArrayList<>();
    private Map<String, LinkedList<String>> dateMap = new LinkedHashMap<>();
    private List<String> yearList = new ArrayList<>();

    private void initRlv() {
        // Splits today into its "yyyy-MM" key and two-digit day, the same shape the confirm button
        // builds, so the list first shows one month holding today.
        LinkedList<String> arrayList = new LinkedList<>();
        String yearStr = defaultDateStr.substring(0, 7);
        arrayList.add(defaultDateStr.substring(8, 10));
        dateMap.put(yearStr, arrayList);
        yearList.add(yearStr);

        recyclerDate.setLayoutManager(new LinearLayoutManager(AddTimeServiceActivity.this));
        dateRecyclerAdapter = new DateRecyclerAdapter(AddTimeServiceActivity.this, yearList, dateMap);
        recyclerDate.setAdapter(dateRecyclerAdapter);
        llDateLayout.setVisibility(View.VISIBLE);
        tvDateTitle.setText("添加营业日期");
    }

    private void initTimeDuration() {
        // Hours 00 to 23, zero-padded, so list index equals the hour and indexOf("01") is 1; the
        // wheel adapter uses the same 0 to 23 range and "%02d" format, so positions match one to
        // one.
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourLongArray.add("0" + i);
            } else {
                hourLongArray.add(i + "");
            }
        }

        final NumericWheelAdapter numericAdapter3 = new NumericWheelAdapter(AddTimeServiceActivity.this, 0, 23, "%02d");
        numericAdapter3.setLabel("");
        numericAdapter3.setTextSize(16);
        numericAdapter3.setPosition(hourLongArray.indexOf("01"));
        wvHourLong.setViewAdapter(numericAdapter3);
        wvHourLong.setCyclic(false);
        wvHourLong.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                newHourLongValue = newValue;
                // Highlights the centered item, then recomputes the duration label.
                String currentText = (String) numericAdapter3.getItemText(wvHourLong.getCurrentItem());
                setTextViewSize(currentText, numericAdapter3);
                setTimeDuration();
            }
        });
        wvHourLong.setCurrentItem(hourLongArray.indexOf("01"));

        // Minutes 00 to 59 follow the same rule: index equals the minute, and the wheel starts at
        // 00, giving a one-hour default.
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minLongArray.add("0" + i);
            } else {
                minLongArray.add(i + "");
            }
        }
        final LeftNumericWheelAdapter leftNumericAdapter4 = new LeftNumericWheelAdapter(AddTimeServiceActivity.this, 0, 59, "%02d");
        leftNumericAdapter4.setLabel("");
        leftNumericAdapter4.setTextSize(16);
        leftNumericAdapter4.setPosition(minLongArray.indexOf("00"));
        wvMinLong.setViewAdapter(leftNumericAdapter4);
        wvMinLong.setCyclic(false);
        wvMinLong.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                newMinLongValue = newValue;
                String currentText = (String) leftNumericAdapter4.getItemText(wvMinLong.getCurrentItem());
                setTextViewSize(currentText, leftNumericAdapter4);
                setTimeDuration();
            }
        });
        wvMinLong.setCurrentItem(minLongArray.indexOf("00"));
    }

    private void setTimeDuration() {
        // Minutes are hour*60 + minute from the wheel indexes: positions 1 and 30 give 90, shown
        // as "90min". The largest value is 23*60+59 = 1439.
        if (hourLongArray != null && !hourLongArray.isEmpty()) {
            if (minLongArray != null && !minLongArray.isEmpty()) {
                timeDuration = Integer.valueOf(hourLongArray.get(newHourLongValue)) * 60 + Integer.valueOf(minLongArray.get(newMinLongValue));
                tvTimeDuration.setText(timeDuration + "min");
            }
        }
    }

    private void initStartTime() {
        // Built the same way as the duration lists; the start wheels begin at "08" and "00".
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourArray.add("0" + i);
            } else {
                hourArray.add(i + "");
            }
        }

        // Logs the built lists at error level under "tag".
        Log.e("tag", "hourArray" + hourArray.toString());

        final NumericWheelAdapter numericAdapter = new NumericWheelAdapter(AddTimeServiceActivity.this, 0, 23, "%02d");
        numericAdapter.setLabel("");
        numericAdapter.setTextSize(16);
        numericAdapter.setPosition(hourArray.indexOf("08"));
        wvHour.setViewAdapter(numericAdapter);
        wvHour.setCyclic(false);
        wvHour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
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
                minArray.add(i + "");
            }
        }

        Log.e("tag", "minArray" + minArray.toString());

        final LeftNumericWheelAdapter leftNumericAdapter2 = new LeftNumericWheelAdapter(AddTimeServiceActivity.this, 0, 59, "%02d");
        leftNumericAdapter2.setLabel("");
        leftNumericAdapter2.setTextSize(16);
        leftNumericAdapter2.setPosition(minArray.indexOf("00"));
        wvMin.setViewAdapter(leftNumericAdapter2);
        wvMin.setCyclic(false);
        wvMin.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                newMinValue = newValue;
                String currentText = (String) leftNumericAdapter2.getItemText(wvMin.getCurrentItem());
                setTextViewSize(currentText, leftNumericAdapter2);
                setStartTime();
            }
        });
        wvMin.setCurrentItem(minArray.indexOf("00"));
    }

    private void setStartTime() {
        if (hourArray != null && !hourArray.isEmpty()) {
            if (minArray != null && !minArray.isEmpty()) {
                // Joins the padded strings at the wheel indexes: positions 8 and 30 give "08:30",
                // the format createdTimeModel appends seconds to.
                tvStartTime.setText(hourArray.get(newHourValue) + ":" + minArray.get(newMinValue));
            }
        }
    }

    /**
     * 设置textView的大小
     */
    private void setTextViewSize(String curriteItemText, NumericWheelAdapter adapter) {
        // Walks the adapter's item views and compares each one's trimmed text with the centered
        // item's text. The match gets 18sp text in the highlight color and every other item 16sp
        // in the base color, all right-aligned on one line. This overload serves the hour wheels.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString().trim();
            if (curriteItemText.equals(currentText)) {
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
     * 设置textView的大小
     */
    private void setTextViewSize(String curriteItemText, LeftNumericWheelAdapter adapter) {
        // Same as the NumericWheelAdapter overload except items are left-aligned; it serves the
        // minute wheels.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString().trim();
            if (curriteItemText.equals(currentText)) {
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
     * Empty override: this screen loads nothing from the network when it opens.
     */
    @Override
    protected void callNetData() {

    }

    /**
     * Empty override: views are filled in initView and setDetailData instead.
     */
    @Override
    protected void setViewData() {

    }
}

/*
 * Shows one bookable service, lets the user pick a date group and a time slot, add a note, and
 * send a booking. onCreate reads the intent extras, initView prepares the status bar, location row
 * and list layouts, and initData fetches the detail over OkHttp. The reply reaches the main-thread
 * handler as message 6, whose setContent fills the banner, title, photo grid and date strip.
 * setRecyclerView ties the two time lists to the date group at index page and clears timePosition.
 * The confirm button needs a chosen slot, then startAppointment posts the booking, which reports
 * back through messages 7 or 22.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.GuideAdapter;
import com.telvavio.yuyueba.adapter.PhotoAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.TimeYuYueContentRecyclerViewAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.TimeYuYueHeadRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.customView.CalendarShowView;
import com.telvavio.yuyueba.ui.customView.CustomScrollView;
import app.util.BitmapUtils;
import app.util.ToastUtil;
import com.telvavio.yuyueba.widget.SpacesItemDecoration;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约单详情
 */

public class ServiceDetailActivity extends AppCompatActivity {
    /**
     * Page name passed to StatService in onResume and onPause, so the start and end of each visit
     * are recorded under the same key.
     */
    private final String TAG = "ServiceDetailActivity";

    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.ll_position)
    AutoLinearLayout llPosition;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.tv_photo_num)
    TextView tv_photo_num;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_appointment_detail)
    AutoLinearLayout ll_appointment_detail;
    @BindView(R.id.view_divide)
    View view_divide;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.iv_choose_date)
    ImageView iv_choose_date;
    @BindView(R.id.rlv_photos)
    RecyclerView rlv_photos;
    @BindView(R.id.tv_appointment_spread)
    TextView tv_appointment_spread;
    @BindView(R.id.tv_service_content)
    TextView tv_service_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_phototext_spread)
    TextView tv_phototext_spread;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rlv_date)
    RecyclerView rlv_date;
    @BindView(R.id.rlv_time)
    RecyclerView rlv_time;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tvLength)
    TextView tvLength;
    @BindView(R.id.ll_mark)
    AutoLinearLayout ll_mark;
    @BindView(R.id.ll_add_remark)
    AutoLinearLayout ll_add_remark;
    @BindView(R.id.ll_sure)
    AutoLinearLayout ll_sure;
    /**
     * Assigned only when showDates builds the calendar popup; nexttwo, lasttwo and setCurDatetwo
     * read it and expect that popup to have been shown.
     */
    private CalendarShowView calendarShowView;

    private int[] mImageIds = new int[]{R.mipmap.page_one, R.mipmap.page_two, R.mipmap
            .page_three, R.mipmap.page_four};
    /**
     * One full date string per date group, appended in the same order as yuYueTimeBeanList, so an
     * index matched here in showDates is also a valid page index.
     */
    private List<String> datesList = new ArrayList<>();
    /**
     * Date groups from the detail; the group at index page supplies the slots shown in rlv_time
     * and the slot sent by startAppointment.
     */
    private List<YuYueTimeBean> yuYueTimeBeanList = new ArrayList<>();
    /**
     * Filled in step with mImageUrlList by setVpGuide, one entry per banner page; its size is also
     * the total in the page counter.
     */
    List<ImageView> mImageViewList = new ArrayList<>(); //ViewPager要用的ImageView集合
    List<String> mImageUrlList = new ArrayList<>();
    private TimeYuYueHeadRecyclerViewAdapter timeYuYueHeadRecyclerViewAdapter;
    private TimeYuYueContentRecyclerViewAdapter timeYuYueContentRecyclerViewAdapter;
    private String serviceId="";
    private String address;
    private String headImgUrl="";
    private String bannerImgUrl="";
    /**
     * Index of the chosen slot inside the times of group page, or -1 for none; setRecyclerView
     * resets it, and btnSure refuses to book while it is -1.
     */
    private int timePosition=-1;
    private ServiceDetailBean serviceDetailBean;//服务详情
    /**
     * Limit for the remark as measured by getWordCountRegex, where a character above 0xFF counts
     * twice, so 200 allows 200 Latin letters or 100 Chinese characters.
     */
    private int num = 200;
    /**
     * Index of the selected date group, changed by taps on the date strip and by picks in the
     * calendar popup.
     */
    private int page = 0;
    /**
     * Read from the intent with 1 as default; initLocLayout shows an avatar marker for 1, an
     * animated icon for 2, and hides the location row for 3.
     */
    private int positionType=1;
    /**
     * Holds the full text last reported by onTextChanged; afterTextChanged checks its weighted
     * length against num.
     */
    private CharSequence temp;//监听前的文本
    private int selectionStart;
    private int selectionEnd;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Fold states for the two expandable sections; isShowText turns false when the detail has
     * neither text nor images, so expanding never brings back an empty content view.
     */
    private boolean isShowTime=true;
    private boolean isShowDetail=true;
    private boolean isShowText=true;
    /**
     * Passed through unchanged from the intent into the booking form.
     */
    private String publishId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // Extras are read before initView because initLocLayout branches on positionType and
        // address and loads headImgUrl.
        serviceId = getIntent().getStringExtra("serviceId");
        address = getIntent().getStringExtra("address");
        publishId = getIntent().getStringExtra("publishId");
        headImgUrl = getIntent().getStringExtra("headImgUrl");
        bannerImgUrl = getIntent().getStringExtra("bannerImgUrl");
        positionType = getIntent().getIntExtra("positionType", 1);
        // initData runs last, as its reply calls setContent, which needs the bound views and the
        // layout managers set up by initView.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, TAG);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed.
        setResult(RESULT_CANCELED);
    }

    /**
     * Adapters are not set here; they are created in setRecyclerView once the detail has arrived.
     */
    private void initView() {
        initStatusBar();// 初始化沉浸式状态栏
        initLocLayout();
        initRlv();
    }

    private void initListener() {
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // onPageScrolled refreshes the counter with a one-based index, so on the second of three
        // pages it shows 2/3.
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean flag;

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                tv_photo_num.setText((position + 1) + "/" + mImageViewList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE://0 滑动结束
                        flag = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://1 手指拖动中
                        flag = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://2 自动滑向目标页
                        flag = true;
                        break;
                    default:
                        break;
                }
            }
        });
        // Collapsing hides the photo grid and content text; expanding shows the grid and shows the
        // text only if isShowText, so an empty detail stays hidden.
        tv_appointment_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowDetail){
                    tv_appointment_spread.setText("展开");
                    rlv_photos.setVisibility(View.GONE);
                    tv_service_content.setVisibility(View.GONE);
                }else{
                    tv_appointment_spread.setText("收起");
                    rlv_photos.setVisibility(View.VISIBLE);
                    if(isShowText)tv_service_content.setVisibility(View.VISIBLE);
                }
                isShowDetail=!isShowDetail;
            }
        });
        // Folds or unfolds the date strip, the time grid and the calendar icon together, flipping
        // isShowTime after each tap.
        tv_phototext_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowTime){
                    tv_phototext_spread.setText("展开");
                    rlv_date.setVisibility(View.GONE);
                    rl_time.setVisibility(View.GONE);
                    iv_choose_date.setVisibility(View.GONE);
                }else{
                    tv_phototext_spread.setText("收起");
                    rlv_date.setVisibility(View.VISIBLE);
                    rl_time.setVisibility(View.VISIBLE);
                    iv_choose_date.setVisibility(View.VISIBLE);
                }
                isShowTime=!isShowTime;
            }
        });

        iv_choose_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDates();
            }
        });
        // Reveals the remark area, then scrolls the page to the bottom after 300 ms so the newly
        // visible area has been laid out before fullScroll measures the content.
        ll_add_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_mark.setVisibility(View.VISIBLE);
                Handler handler=new Handler();
                Runnable runnable = new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                };
                handler.postDelayed(runnable, 300);
            }
        });
        // Keeps the remark within num by weighted length and shows that length in tvLength.
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is updated before any trimming, so it can briefly show a value above
                // num.
                tvLength.setText("" + getWordCountRegex(et_content.getText().toString()));
                selectionStart = et_content.getSelectionStart();
                selectionEnd = et_content.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed and the text
                // reset with the cursor at the end; e.g. at 199 adding one Chinese character gives
                // 201, so that character is removed. The setText call re-enters the watcher, but
                // temp then holds the trimmed text and nothing more is deleted.
                if (getWordCountRegex(temp.toString()) > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    et_content.setText(s);
                    et_content.setSelection(et_content.getText().toString().length());
                }
            }
        });
        // Booking needs a chosen slot and an enabled ll_sure; startAppointment disables ll_sure,
        // so taps during a request are ignored.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timePosition==-1){
                    Toast.makeText(ServiceDetailActivity.this,"请先选择预约时间!",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(!ll_sure.isEnabled())return;
                startAppointment();
            }
        });
    }

    /**
     * Sends a GET with appointmentId set to serviceId. A status of "200" with a data field is
     * parsed into serviceDetailBean and signalled as message 6; a network failure or unparsable
     * JSON sends message 5; any other status or a missing data field sends nothing, so the screen
     * stays unfilled without a toast.
     */
    public void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient=new OkHttpClient();
                Request request=new Request.Builder()
                        .url(UrlPath.NEW_SERVICE_DETAIL+"?appointmentId="+serviceId)
                        .get()
                        .build();
                System.out.println("请求路径***"+UrlPath.NEW_SERVICE_DETAIL+"?appointmentId="+serviceId);
                Call call=okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            System.out.println("服务详情"+jsonObject.toString());
                            if(jsonObject.has("status")){
                                if(jsonObject.getString("status").equals("200")){//请求成功
                                    if(jsonObject.has("data")){
                                        String data=jsonObject.getString("data");
                                        Gson gson=new Gson();
                                        // The field is written on the OkHttp callback thread
                                        // before message 6 is sent, so setContent on the main
                                        // thread finds it set.
                                        serviceDetailBean = gson.fromJson(data.toString(), new TypeToken<ServiceDetailBean>() {}.getType());
                                        Message message = Message.obtain();
                                        message.obj = serviceDetailBean;
                                        handler.sendEmptyMessage(6);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * On API 21 and later, lets the layout extend under the status bar and makes the status bar
     * transparent.
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * For type 1 with a non-empty address, the avatar is loaded into an inflated marker layout and
     * that whole layout is turned into a bitmap for ivPosition. Type 2 shows the address with an
     * animated GIF, type 3 hides the row, and any other value leaves the row as the layout defines
     * it.
     */
    private void initLocLayout() {
        if (positionType == 1) {
            if (address != null && !TextUtils.isEmpty(address)) {
                final View view = LayoutInflater.from(this).inflate(R.layout.marker, null);
                final CircleImageView imageView = view.findViewById(R.id.iv);
                Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + headImgUrl).
                        placeholder(R.drawable.get_photo).error(R.drawable.get_photo).
                        into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super
                                    Drawable> glideAnimation) {
                                imageView.setImageDrawable(resource);
                                // The snapshot is taken only after the avatar drawable is set, so
                                // the bitmap includes the loaded picture, or the placeholder if
                                // loading failed.
                                Bitmap bitmap = BitmapUtils.getViewBitmap(view);
                                ivPosition.setImageBitmap(bitmap);
                            }
                        });
                tvPosition.setText(address);
                llPosition.setVisibility(View.VISIBLE);
            } else llPosition.setVisibility(View.GONE);
        } else if (positionType == 2) {
            tvPosition.setText(address);
            Glide.with(this).asGif().load(R.drawable.move_icon).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivPosition);
            llPosition.setVisibility(View.VISIBLE);
        } else if (positionType == 3) {
            llPosition.setVisibility(View.GONE);
        }
    }

    /**
     * The date strip scrolls horizontally and the slot grid has four columns, both with the same
     * 20 spacing; nested scrolling is off so both lists move with the outer CustomScrollView.
     */
    private void initRlv() {
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(20);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rlv_date.setLayoutManager(linearLayoutManager);
        rlv_date.addItemDecoration(itemDecoration);
        rlv_date.setNestedScrollingEnabled(false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rlv_time.setLayoutManager(gridLayoutManager);
        rlv_time.addItemDecoration(itemDecoration);
        rlv_time.setNestedScrollingEnabled(false);
    }

    /**
     * Runs on the main thread from message 6. With at least one date group, the lists are built
     * for page, which is 0 on the first load. datesList is appended without clearing, so it
     * matches yuYueTimeBeanList only after a single call.
     */
    private void setContent() {
        setVpGuide();
        tv_title.setText(serviceDetailBean.getAppointmentTitle());
        setImgsRecyclerView();
        yuYueTimeBeanList.clear();
        yuYueTimeBeanList.addAll(serviceDetailBean.getAvailableTimeGroupList());
        // Index 0 is read only when the detail holds at least one date group.
        // Slashes in the date are shown as dashes.
        if(!yuYueTimeBeanList.isEmpty()){
            setRecyclerView();
            String timeDate=yuYueTimeBeanList.get(0).getTimeDate().replace("/", "-");
            tv_date.setText(timeDate);
        }
        for(int i=0;i<yuYueTimeBeanList.size();i++){
            datesList.add(yuYueTimeBeanList.get(i).getTimeDateAll());
        }
        tv_service_content.setText(serviceDetailBean.getAppointmentDetail());
        // The whole detail section is hidden only when both the text and the image list are empty;
        // clearing isShowText keeps the expand toggle from showing the text again.
        if(TextUtils.isEmpty(serviceDetailBean.getAppointmentDetail())&&(serviceDetailBean.getImageDetailList() ==null || serviceDetailBean.getImageDetailList().size()==0)){
            ll_appointment_detail.setVisibility(View.GONE);
            view_divide.setVisibility(View.GONE);
            isShowText=false;
        }
    }

    /**
     * Year and month header of the calendar popup, set in showDates and refreshed by
     * setCurDatetwo.
     */
    private TextView mTxtDate;

    /**
     * Opens a full-screen calendar popup with the dates of datesList marked; a tap on the backdrop
     * ll_all closes it.
     */
    private void showDates() {
        View convertView = LayoutInflater.from(ServiceDetailActivity.this).inflate(R.layout.activity_calendar_show, null, false);
        final PopupWindow popwin = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        mTxtDate = convertView.findViewById(R.id.txt_date);
        calendarShowView=((CalendarShowView)convertView.findViewById(R.id.calendarView));
        LinearLayout ll_all = convertView.findViewById(R.id.ll_all);
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
            }
        });
        calendarShowView.setSelectDate(datesList);
        Calendar calendar = calendarShowView.getCalendar();//获取日历设置管理器（单例）
        // Adding zero months leaves the calendar on its current month before it is handed back
        // with setCalendar.
        calendar.add(Calendar.MONTH, 0);//那过去的某个月份距离当前多少个月
        calendarShowView.setCalendar(calendar);//必须set才能生效
        calendarShowView.setTypeface(Typeface.SERIF);//设置字体样式 和系统提供的一样
        calendarShowView.setOnDateChangeListener(new CalendarShowView.OnDateChangeListener() {//不用监听手势移动月份
            @Override
            public void onSelectedDayChange(@NonNull CalendarShowView view, boolean monthTouch, int year, int month, int day) {

            }
        });
        calendarShowView.setChangeDateStatus(false);
        calendarShowView.setOnDataClickListener(new CalendarShowView.OnDataClickListener() {

            @Override
            public void onDataClick(@NonNull CalendarShowView view, int year, int month, int day) {
                // Builds a yyyy-MM-dd key with a zero-based month, so month index 2 and day 5 give
                // the suffix -03-05. The first group whose full date contains the key becomes
                // page, the lists are rebuilt, which clears timePosition, and the strip scrolls to
                // it. With no match, the popup stays open and nothing changes.
                String date=year+"-"+String.format("%02d",month+1)+"-"+String.format("%02d",day);
                for(int i=0;i<datesList.size();i++){
                    if(datesList.get(i).contains(date)){
                        popwin.dismiss();
                        timeYuYueHeadRecyclerViewAdapter.setDate(i);
                        page=i;
                        setRecyclerView();
                        rlv_date.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });
        calendarShowView.setClickable(true);
        mTxtDate.setText(calendarShowView.getYear() + "年" + (calendarShowView.getMonth() + 1) + "月");
    }

    /**
     * Moves the calendar forward one month and refreshes the header; the public (View) signature
     * is the form a layout's android:onClick can target.
     */
    public void nexttwo(View view) {
        calendarShowView.nextMonth();
        setCurDatetwo();
    }

    /**
     * Moves the calendar back one month and refreshes the header, in the same way as nexttwo.
     */
    public void lasttwo(View view) {
        calendarShowView.lastMonth();
        setCurDatetwo();
    }

    private void setCurDatetwo() {
        // Adds 1 to the month index, as onDataClick does when it builds its date key.
        mTxtDate.setText(calendarShowView.getYear() + "年" + (calendarShowView.getMonth() + 1) + "月");
    }

    /**
     * Created on the main thread when the activity is built, so messages from OkHttp callback
     * threads are handled on the UI thread. 5 means the detail load failed, 6 means
     * serviceDetailBean is ready for setContent, 7 means the booking succeeded, and 22 means it failed.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 5 covers both a failed request and unparsable detail JSON; messages 7 and 22
            // re-enable ll_sure, ending the lock set by startAppointment.
            if (msg.what == 5) {
                Toast.makeText(ServiceDetailActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == 6) {
                setContent();
            }else if(msg.what==7){
                ll_sure.setEnabled(true);
                showDialogWindow();
            }else if(msg.what==22){
                ll_sure.setEnabled(true);
                Toast.makeText(ServiceDetailActivity.this, "预约失败!", Toast.LENGTH_SHORT).show();
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Replaces each character above 0xFF with two asterisks and returns the new length, so "ab中"
     * becomes "ab**" and counts as 4.
     */
    private int getWordCountRegex(String s) {
        s = s.replaceAll("[^\\x00-\\xff]", "**");
        int length = s.length();
        return length;

    }

    /**
     * A null image list becomes empty. The grid uses three columns for 5 to 9 images, two for 2 to
     * 4, and one for 0, 1 or more than 9. A tap opens PreViewActivity with the URL list, the
     * tapped position and type 2.
     */
    private void setImgsRecyclerView() {
        final List<ServiceDetailBean.ImageDetailList> imageBeanList = serviceDetailBean.getImageDetailList() == null ? new ArrayList<ServiceDetailBean.ImageDetailList>() : serviceDetailBean.getImageDetailList();
        PhotoAdapter photoAdapter = new PhotoAdapter(this, imageBeanList);
        GridLayoutManager gridLayoutManager;
        if (imageBeanList.size() > 4 && imageBeanList.size() <= 9) {
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else if (imageBeanList.size() > 1 && imageBeanList.size() <= 4) {
            gridLayoutManager = new GridLayoutManager(this, 2);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 1);
        }
        rlv_photos.setNestedScrollingEnabled(false);
        rlv_photos.setLayoutManager(gridLayoutManager);
        rlv_photos.setAdapter(photoAdapter);
        photoAdapter.setOnRvItemClickListener(new PhotoAdapter.OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder viewHodler, int
                    position, List<String> imgUrlList) {
                Intent intent = new Intent(ServiceDetailActivity.this, PreViewActivity.class);
                intent.putExtra("list", (Serializable) imgUrlList);
                intent.putExtra("position", position);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }
    
    /**
     * Rebuilds both adapters for the group at page, which must be a valid index, and registers
     * fresh click listeners. timePosition is cleared because a slot index belongs to the group it
     * was chosen in.
     */
    private void setRecyclerView() {
        timePosition=-1;
        timeYuYueHeadRecyclerViewAdapter = new TimeYuYueHeadRecyclerViewAdapter(ServiceDetailActivity.this, yuYueTimeBeanList);
        timeYuYueContentRecyclerViewAdapter = new TimeYuYueContentRecyclerViewAdapter(ServiceDetailActivity.this, yuYueTimeBeanList.get(page).getTimes());
        timeYuYueHeadRecyclerViewAdapter.setDate(page);
        rlv_date.setAdapter(timeYuYueHeadRecyclerViewAdapter);
        rlv_date.scrollToPosition(page);
        rlv_time.setAdapter(timeYuYueContentRecyclerViewAdapter);
        timeYuYueHeadRecyclerViewAdapter.notifyDataSetChanged();
        timeYuYueContentRecyclerViewAdapter.notifyDataSetChanged();
        timeYuYueHeadRecyclerViewAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // page is set before the rebuild so the new slot adapter shows the tapped group;
                // the shown date uses dashes in place of slashes.
                page = position;
                String timeDate=yuYueTimeBeanList.get(position).getTimeDate().replace("/", "-");
                tv_date.setText(timeDate);
                setRecyclerView();
            }
        });

        timeYuYueContentRecyclerViewAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                // Only slots with timeType 1 can be chosen; any other type shows a toast saying
                // the slot cannot be booked and leaves timePosition unchanged.
                if (yuYueTimeBeanList.get(page).getTimes().get(position).getTimeType() == 1) {
                    String timeStart = yuYueTimeBeanList.get(page).getTimes().get(position).getTimeStart();
                    // Cuts the last three characters, so a start such as 09:30:00 is shown as
                    // 09:30.
                    String s = timeStart.substring(0, timeStart.length() - 3);
                    tv_time.setText(s);
                    time.setVisibility(View.VISIBLE);
                    tv_date.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.VISIBLE);
                    timePosition=position;
                } else {
                    ToastUtil.showShortToast(ServiceDetailActivity.this, "该时间段不可预约");
                }
            }
        });
    }


    /**
     * Posts a multipart form with 60-second timeouts. A reply with status "200" sends message 7
     * and the success popup; any other reply or a parse error sends 22. A network failure
     * re-enables ll_sure on the UI thread and also sends 22.
     */
    private void startAppointment() {
        // Disabled while the booking request is in flight. Message 7 or 22 turns it back on when
        // the request ends.
        ll_sure.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient okHttpClient=new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                MultipartBody.Builder builder=new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // The user is the one the local store keeps, as the other old screens read it.
                builder.addFormDataPart("userId", "" + DBUtils.queryUserDetail(ServiceDetailActivity.this).getUserId());
                // The slot is looked up from page and timePosition when the background thread
                // runs, so it is the selection current at that moment.
                builder.addFormDataPart("timeId",""+yuYueTimeBeanList.get(page).getTimes().get(timePosition).getTimeId());
                builder.addFormDataPart("publishId",publishId);
                builder.addFormDataPart("appointmentId",""+serviceDetailBean.getAppointmentId());
                // The note is trimmed, so a remark of only spaces is sent as an empty value.
                builder.addFormDataPart("orderNote",et_content.getText().toString().trim());
                builder.addFormDataPart("orderNumber",yuYueTimeBeanList.get(page).getTimes().get(timePosition).getTimeOrderNumber());
                MultipartBody multipartBody=builder.build();
                Request request=new Request.Builder()
                        .url(UrlPath.ADD_YUYUE)
                        .post(multipartBody)
                        .build();
                Call call=okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_sure.setEnabled(true);
                            }
                        });
                        handler.sendEmptyMessage(22);
                    }

                    @Override
                    public void onResponse(final Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject=new JSONObject(response.body().string());
                            System.out.println("立即预约返回"+jsonObject);
                            if(jsonObject.has("status")){
                                // Only the string "200" counts as success; the return keeps the
                                // success path from also sending message 22.
                                if(jsonObject.getString("status").equals("200")){//预约
                                    handler.sendEmptyMessage(7);
                                    return;
                                }
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached for a non-200 status, a missing status field, or any exception
                        // while reading the reply.
                        handler.sendEmptyMessage(22);
                    }
                });
            }
        }).start();
    }

    /**
     * 轮播图
     */
    private void setVpGuide() {
        // One banner page per detail image, or a single page from the intent's bannerImgUrl when
        // there are none. Picasso loads host-prefixed URLs, while mImageUrlList keeps the raw
        // paths handed to GuideAdapter. Both lists are appended without clearing.
        if (serviceDetailBean.getImageDetailList() != null&&serviceDetailBean.getImageDetailList().size()>0) {
            for (int i = 0; i < serviceDetailBean.getImageDetailList().size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(this).load(UrlPath.IMAGE_HOST_NAME + serviceDetailBean.getImageDetailList().get(i).getImageUrl()).into(imageView);
                mImageViewList.add(imageView);
                mImageUrlList.add(serviceDetailBean.getImageDetailList().get(i).getImageUrl());
            }
        }else{
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(this).load(UrlPath.IMAGE_HOST_NAME + bannerImgUrl).into(imageView);
            mImageViewList.add(imageView);
            mImageUrlList.add(bannerImgUrl);
        }
        GuideAdapter guideAdapter = new GuideAdapter(this, mImageViewList,mImageUrlList);
        vpGuide.setAdapter(guideAdapter);
    }

    /**
     * Success popup opened by message 7. Both buttons close it, open MainAcitivity and finish this
     * screen; only the left one also posts an event.
     */
    public void showDialogWindow() {
        View convertView = LayoutInflater.from(ServiceDetailActivity.this).inflate(R.layout.popwin_yuyue_success_count, null, false);
        final PopupWindow popwin = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwin.setOutsideTouchable(false);
        TextView tvLeft = convertView.findViewById(R.id.tvLeft);
        TextView tvRight = convertView.findViewById(R.id.tvRight);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                Intent intent = new Intent(ServiceDetailActivity.this, MainAcitivity.class);
                startActivity(intent);
                // A map with key "event" set to "lookOrder" goes to EventBus subscribers after
                // MainAcitivity has been started.
                Map<String ,String > map=new HashMap<>();
                map.put("event","lookOrder");
                EventBus.getDefault().post(map);
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                Intent intent = new Intent(ServiceDetailActivity.this, MainAcitivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}

/*
 * Shows the bookable time slots of one service as a horizontal strip of days above a four-column
 * grid of slots for the selected day. getNetDaTa fetches the days over HTTP, and the handler hands
 * the parsed list to initData on the main thread, which rebuilds both lists. The shared page index
 * names the selected day. The strip, the calendar popup and the reload after a booking all set
 * page, and setContentAdapter reads it to build the grid. Tapping an open slot starts the booking
 * screen with request code 21, and its return triggers a fresh fetch.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.TimeYuYueContentRecyclerViewAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.TimeYuYueHeadRecyclerViewAdapter;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.bean.newbean.YuYueTimeBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.New.CalendarActivity;
import com.telvavio.yuyueba.ui.activity.New.UserYuYueDeatailActivty;
import com.telvavio.yuyueba.ui.customView.CalendarShowView;
import com.telvavio.yuyueba.utils.Constant;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约详情列表
 */
public class TimeYuYueDetailListActivity extends AppCompatActivity {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @BindView(R.id.recycleView_item)
    RecyclerView recyclerViewItem;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.iv_calender)
    ImageView iv_calender;

    private TimeYuYueHeadRecyclerViewAdapter timeYuYueHeadRecyclerViewAdapter;


    private List<String> head_list = new ArrayList<>();

    private TimeYuYueContentRecyclerViewAdapter timeYuYueContentRecyclerViewAdapter;

    private String serviceId = "";

    private ServiceDetailBean serviceDetailBean;

    private String address;

    private String publishId;

    private int page = 0;
    /**
     * Replaced as a whole by each successful fetch, on the HTTP callback thread. It stays null
     * until the first response arrives, so initData and setContentAdapter must only run after
     * message 6.
     */
    private List<YuYueTimeBean> yuYueTimeBeanList;
    /**
     * One date string per day, in the same order as yuYueTimeBeanList, so an index here is also a
     * valid page. initData rebuilds it on every load.
     */
    private List<String> datesList = new ArrayList<>();
    private TextView mTxtDate;
    private CalendarShowView calendarShowView;

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "TimeYuYueDetailListActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "TimeYuYueDetailListActivity");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_detail_list);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.detailColor),true);
        ButterKnife.bind(this);
        iv_add.setVisibility(View.GONE);
        serviceId = getIntent().getStringExtra("serviceId");
        address=getIntent().getStringExtra("address");
        publishId=getIntent().getStringExtra("publishId");
        serviceDetailBean = (ServiceDetailBean) getIntent().getSerializableExtra("serviceDetailBean");
        EventBus.getDefault().register(this);
        // One decoration instance serves both lists, so the day strip and the slot grid get the
        // same side spacing.
        decoration = new SpacesItemDecoration(20);
        recyclerView.addItemDecoration(decoration);
        recyclerViewItem.addItemDecoration(decoration);
        //添加网络判断,true的时候去请求网络
        if (Constant.getAPNType(this) != -1) {
            getNetDaTa();
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Runs on the main thread through message 6 after each successful fetch, including the reload
     * after a booking screen returns. The day adapter is rebuilt on every call so it holds the
     * current list, and the grid is rebuilt for the current page.
     */
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Four slots per row. The grid's adapter is built only in setContentAdapter, for the day
        // at page.
        recyclerViewItem.setLayoutManager(new GridLayoutManager(this, 4));

        // Both branches create a fresh day adapter for the new list. The first load always selects
        // day 0, while a reload keeps the current page if it still exists.
        if (timeYuYueHeadRecyclerViewAdapter == null) {
            timeYuYueHeadRecyclerViewAdapter = new TimeYuYueHeadRecyclerViewAdapter(this, yuYueTimeBeanList);
            recyclerView.setAdapter(timeYuYueHeadRecyclerViewAdapter);
            if (yuYueTimeBeanList.size() > 0) {
                setContentAdapter();
                timeYuYueHeadRecyclerViewAdapter.setDate(0);
            }
        } else {
            timeYuYueHeadRecyclerViewAdapter = new TimeYuYueHeadRecyclerViewAdapter(this, yuYueTimeBeanList);
            recyclerView.setAdapter(timeYuYueHeadRecyclerViewAdapter);
            if (yuYueTimeBeanList.size() > 0) {
                // A reload can return fewer days than before. With page 5 and only 3 days, page
                // falls back to 0, so get(page) in setContentAdapter stays in range.
                if (page >= yuYueTimeBeanList.size()) {
                    page = 0;
                }
                setContentAdapter();
                timeYuYueHeadRecyclerViewAdapter.setDate(page);
            }
        }
        // The listener has to be set again on each call because the adapter it belongs to was just
        // replaced.
        timeYuYueHeadRecyclerViewAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                page = position;
                setContentAdapter();
            }
        });
        // 显示红点
        datesList.clear();
        // Entry i holds the full date of day i, which lets the calendar popup map a tapped date
        // back to a page index.
        for (int i=0;i<yuYueTimeBeanList.size();i++) {
            datesList.add(yuYueTimeBeanList.get(i).getTimeDateAll());
        }
        iv_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDates();
            }
        });
    }

    /**
     * Full-screen popup saying the service has no bookable time. Both of its buttons dismiss it
     * and close the activity.
     */
    private void showSavePopwin(int position) {
        View popView = LayoutInflater.from(this).inflate(R.layout.
                popwin_delete_photo, null, false);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.
                MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvDropExit = popView.findViewById(R.id.tv_drop_exit);
        tvDropExit.setText("退出");
        TextView tvSave = popView.findViewById(R.id.tv_save);
        tvSave.setText("确定");
        TextView tvContent = popView.findViewById(R.id.tv_content);
        tvContent.setText("该服务暂无可预约时间段!");
        tvDropExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();

            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
    }

    private SpacesItemDecoration decoration;

    /**
     * Builds a new grid adapter over the slots of the day at page and replaces the old one.
     * Callers must set page to a valid index first.
     */
    public void setContentAdapter() {
        timeYuYueContentRecyclerViewAdapter = new TimeYuYueContentRecyclerViewAdapter
                (TimeYuYueDetailListActivity.this
                        , yuYueTimeBeanList.get(page).getTimes());
        recyclerViewItem.setAdapter(timeYuYueContentRecyclerViewAdapter);

        timeYuYueContentRecyclerViewAdapter.setOnRvItemClickListener(new OnRvItemClickListener() {
            @Override
            public void OnItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Only a slot with timeType 1 opens the booking screen. Any other value shows a
                // toast saying the slot cannot be booked.
                if (yuYueTimeBeanList.get(page).getTimes().get(position).getTimeType() == 1) {
                    Intent intent = new Intent(TimeYuYueDetailListActivity.this
                            , UserYuYueDeatailActivty.class);
                    intent.putExtra("serviceDetailBean", serviceDetailBean);
                    intent.putExtra("address", address);
                    intent.putExtra("timeNumber", yuYueTimeBeanList.get(page).getTimes().get(position).getTimeNumber());
                    intent.putExtra("timeOrderNumber", yuYueTimeBeanList.get(page).getTimes().get(position).getTimeOrderNumber());
                    intent.putExtra("publishId", publishId);
                    // The slot id is sent as a String, which is why it is prefixed with an empty
                    // string.
                    intent.putExtra("timeId", "" + yuYueTimeBeanList.get(page).getTimes().get(position).getTimeId());
                    intent.putExtra("timeStart", yuYueTimeBeanList.get(page).getTimes().get(position).getTimeStart());
                    // Request code 21 is matched in onActivityResult, which refetches the days so
                    // the booked slot shows its new state.
                    startActivityForResult(intent, 21);
                } else {
                    ToastUtil.showShortToast(TimeYuYueDetailListActivity.this, "该时间段不可预约");
                }
            }
        });
    }

    //获取了服务下的预约时间
    public void getNetDaTa() {
        System.out.println("请求id" + serviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                final Request request = new Request.Builder().url(UrlPath.NEW_YUYUE_DETAIL
                        + "?appointmentId=" + serviceId).get().build();
                final Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport failure posts message 5, the same network toast as a missing
                        // connection.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String string = response.body().string();
                            JSONObject object = new JSONObject(string);
                            System.out.println("服务下预约详情" + object.toString());
                            if (object.has("status")) {
                                // The status must be the string "200". Any other status, a missing
                                // "data" key or a JSONException sends no message, so the screen
                                // keeps its current state without any notice.
                                if (object.getString("status").equals("200")) {
                                    if (object.has("data")) {
                                        JSONArray jsonArray = object.getJSONArray("data");
                                        // Gson maps the "data" array into the list. This
                                        // assignment runs on the callback thread, and initData
                                        // reads the list only after the message reaches the main
                                        // thread.
                                        yuYueTimeBeanList = new Gson().fromJson(jsonArray.toString(),
                                                new TypeToken<List<YuYueTimeBean>>() {
                                                }.getType());
                                        handler.sendEmptyMessage(6);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Created during construction on the main thread, so messages run there: 4 and 5 show the
     * network toast and 6 builds the lists.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 4 || msg.what == 5) {
                ToastUtil.showShortToast(TimeYuYueDetailListActivity.this, "网络连接失败，请检查网络！");
            }
            if (msg.what == 6) {
                initData();
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @OnClick(R.id.ll_back)
    void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refetched whatever resultCode the booking screen returns, including a
        // cancel.
        if (requestCode == 21) {
            getNetDaTa();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(int page) {
    }


    /**
     * Adds space pixels on both sides of every item. With 20, two neighbouring items end up 40
     * pixels apart, and the first and last items get 20 pixels at the edges.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                state) {
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * Opens a full-screen calendar popup that marks the days in datesList. Tapping a marked day
     * jumps the strip and the grid to that day. mTxtDate and calendarShowView are assigned here,
     * so nexttwo, lasttwo and setCurDatetwo depend on this having run first.
     */
    public void showDates() {
        // Log lines from this popup appear under the CalendarActivity class name.
        final String TAG = CalendarActivity.class.getSimpleName();

        View popView = LayoutInflater.from(TimeYuYueDetailListActivity.this).inflate(R.layout.
                activity_calendar_show, null, false);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.
                MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        mTxtDate = popView.findViewById(R.id.txt_date);
        calendarShowView = popView.findViewById(R.id.calendarView);
        LinearLayout linearLayout = popView.findViewById(R.id.ll_all);
        // A tap on the ll_all view closes the popup without changing the selection.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        calendarShowView.setSelectDate(datesList);

        Calendar calendar = calendarShowView.getCalendar();
        calendar.add(Calendar.MONTH, 0);
        calendarShowView.setCalendar(calendar);

        // 修改日历的 字体
        // 设置衬线字体
        calendarShowView.setTypeface(Typeface.SERIF);
        calendarShowView.setOnDateChangeListener(new CalendarShowView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarShowView calendarView, boolean
                    isWeekend, int year, int month, int day) {
                // This listener only logs the change and leaves the lists unchanged.
                Log.e(TAG, "select: " + isWeekend);
                Log.e(TAG, "year: " + year);
                Log.e(TAG, "month,: " + (month + 1));
                Log.e(TAG, "day: " + day);
            }
        });

        // The popup's calendar is built with setChangeDateStatus(false).
        calendarShowView.setChangeDateStatus(false);

        calendarShowView.setOnDataClickListener(new CalendarShowView.OnDataClickListener() {
            @Override
            public void onDataClick(@NonNull CalendarShowView calendarView, int year, int month,
                                    int day) {
                Log.e(TAG, "year: " + year);
                Log.e(TAG, "month,: " + (month + 1));
                Log.e(TAG, "day: " + day);
                // The month arrives zero-based, so 1 is added, and both parts are padded to two
                // digits to give a year-MM-dd string, for example month 2 and day 5 give "-03-05".
                String date = "" + year + "-" + String.format("%02d", month + 1) + "-" + String
                        .format("%02d", day);
                for (int i=0;i<datesList.size();i++) {
                    // contains lets an entry carry more text than the bare date. The first
                    // matching day wins, and if nothing matches the popup stays open with no
                    // change.
                    if (datesList.get(i).contains(date)) {
                        popupWindow.dismiss();
                        timeYuYueHeadRecyclerViewAdapter.setDate(i);
                        page = i;
                        setContentAdapter();
                        // The strip scrolls so the chosen day is visible, after setDate has
                        // highlighted it.
                        recyclerView.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        });
        calendarShowView.setClickable(true);
        setCurDatetwo();
    }

    /**
     * 点击下一月
     */
    public void nexttwo(View view) {
        // Moves the popup calendar forward one month, then refreshes the year and month title.
        calendarShowView.nextMonth();
        setCurDatetwo();
    }

    /**
     * 点击上一月
     */
    public void lasttwo(View view) {
        // Moves the popup calendar back one month, then refreshes the title in the same way.
        calendarShowView.lastMonth();
        setCurDatetwo();
    }

    private void setCurDatetwo() {

        // getMonth is zero-based, so 1 is added. A month value of 0 is shown as "1月".
        mTxtDate.setText(calendarShowView.getYear() + "年" + (calendarShowView.getMonth() + 1) +
                "月");

    }

}

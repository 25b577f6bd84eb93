/*
 * Drives the daily sign-in screen: on creation it binds views, registers with EventBus, reads the
 * stored user, sets up the calendar and reward list, then asks the server for sign data.
 * loadSignData is the hub; it fills the shared fields signData, signDates, retroactiveCardCount
 * and lookVideoStatus that the click handlers read. Every successful write (sign in, supplementary
 * sign, reward redemption, video reward) calls it again to refresh the screen. Each write sends a
 * request built from one sorted map for signing and a second, smaller map as the body. Calendar
 * taps set selectedDate, which the resign button consumes; a finished video comes back as an
 * EventBus map event.
 */
package com.telvavio.yuyueba.app.ui.usercenter.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.SignData;
import com.telvavio.yuyueba.app.model.SignReward;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.ads.SignVideoAdsActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVHLinearLayoutManager;
import com.telvavio.yuyueba.app.widget.calendar.CalendarDateView;
import com.telvavio.yuyueba.app.widget.calendar.CalendarView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.calendar.CalendarDay;
import app.ui.calendar.CellRenderer;

import app.util.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//签到页面
public class SignActivity extends BaseActivity {
    /**
     * Second back button, placed in the title bar that only appears once the page is scrolled; it
     * also just finishes the activity.
     */
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.rlTitleLayout)
    public RelativeLayout rlTitleLayout;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    @BindView(R.id.llWeeksLayout)
    public LinearLayout llWeeksLayout;

    /**
     * Re-read from viewTitleBgLayout on every scroll event, because the view has no height until
     * it has been laid out; it is only compared with the scroll offset.
     */
    public int titleBgHeight = 0;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    @BindView(R.id.calendarDateView)
    public CalendarDateView calendarDateView;

    @BindView(R.id.btnSign)
    public Button btnSign;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTodayDate)
    public TextView tvTodayDate;
    @BindView(R.id.ivCalendarIcon)
    public ImageView ivCalendarIcon;
    @BindView(R.id.ivTimeIcon)
    public ImageView ivTimeIcon;
    @BindView(R.id.tvSignDays)
    public TextView tvSignDays;
    @BindView(R.id.tvReSign)
    public TextView tvReSign;

    /**
     * Dates the server reports as signed. They mark the calendar, and a tapped date found here
     * cannot be chosen for a supplementary sign. contains() matches only strings in the same
     * zero-padded yyyy-MM-dd form the calendar listener builds.
     */
    public List<String> signDates = new ArrayList<>();
    /**
     * Empty means no date is chosen. Only a calendar tap on a past, unsigned, current-month day
     * sets it, and a successful supplementary sign clears it.
     */
    public String selectedDate = "";

    public CellRenderer calendarAdapter; //日历适配器
    public UserBean userBean;
    public SignData signData;
    /**
     * When above zero, tvReSign acts as a supplementary-sign button; at zero it falls back to the
     * video offer.
     */
    public int retroactiveCardCount = 0;//补签卡数量
    /**
     * Copied from signData on each load; the value 1 enables the video dialog when no retroactive
     * cards are left.
     */
    public int lookVideoStatus = 0;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public SignRewardRecyclerAdapter signRewardAdapter;
    @BindView(R.id.ivTopBgLayout)
    public ImageView ivTopBgLayout;


    /**
     * The subscription only works between register in onCreate and unregister in onDestroy. Events
     * are plain maps, and only those whose "event" entry equals "SignVideoAdsLookFinish" are
     * handled. "videoId" must be stored as an Integer, or the cast throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdsLookFinish(Map<String, Object> params) {
        if (params.containsKey("event") && params.get("event").equals("SignVideoAdsLookFinish")) {
            this.claimVideoReward(((Integer) params.get("videoId")).intValue());
        }

    }

    /**
     * 领取免费看视频签到天数奖励
     */
    public final void claimVideoReward(int videoId) {
        // Seconds since the epoch, truncated: 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap keeps keys in natural String order (nonceStr, platform, timestamp, token,
        // userId, videoId), so the signature is computed over a fixed order whatever order the
        // puts happen in.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("token", userBean.getToken());
        params.put("videoId", String.valueOf(videoId));
        params.put("platform", "android");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        // The body omits token and platform, which go only into the signature. nonceStr and
        // timestamp are the same variables in both maps, so the sent values match the signed ones.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("videoId", String.valueOf(videoId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        //提交服务器
        ApiClient client = new ApiClient(this);
        client.post2(map, ApiUrls.VIDEO_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(SignActivity.this, message);
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson gson = new Gson();
                Result result = gson.fromJson(resultJson, Result.class);
                // On status 200 the whole screen is reloaded, so counters, button states and
                // rewards reflect the reward the server just granted.
                if (result.getStatus() == 200) { //请求成功
                    loadSignData();
                } else {
                    CommonDialogs.showMessageToast(SignActivity.this, result.getErrorMessage());
                }
            }
        });
    }


    /*
     * 获取签到数据
     * */
    public final void loadSignData() {
        // Read-only request; it sends just userId, with no nonce, timestamp or signature.
        ApiClient httpClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        httpClient.post2(map, ApiUrls.SIGN_DATA, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(SignActivity.this, message);
            }

            @Override
            public void onSuccess(String resultJson) {
                //解析JSON
                Gson gson = new Gson();
                Result result = gson.fromJson(resultJson, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) { //成功
                        // The data is written back to JSON and parsed again as SignData, which
                        // turns whatever Gson built for the untyped data field into the typed
                        // model.
                        signData = gson.fromJson(gson.toJson(result.getData()), new TypeToken<SignData>() {
                        }.getType());

                        tvSignDays.setText(signData.getUserSignInDays() + "天");
                        retroactiveCardCount = signData.getUserRetroactiveCardCount();
                        lookVideoStatus = signData.getUserLookVideoStatus();

                        // The resign button has three states. With cards it shows the count on its
                        // background, for example 3 cards gives "补签+3". Without cards, video
                        // status 1 selects a second drawable and anything else a third, and the
                        // text is blanked.
                        if (retroactiveCardCount > 0) {
                            tvReSign.setBackground(getResources().getDrawable(R.drawable.button_sign_resignin));
                            tvReSign.setText("补签+" + String.valueOf(retroactiveCardCount));
                        } else {
                            if (lookVideoStatus == 1) {
                                tvReSign.setBackground(getResources().getDrawable(R.drawable.button_sign_supplementarysignature));
                            } else {
                                tvReSign.setBackground(getResources().getDrawable(R.drawable.button_sign_ashplacing));
                            }
                            tvReSign.setText("");
                        }

                        // A today status of 1 disables the sign button, so the user cannot send a
                        // second sign-in for the same day from this screen.
                        if (signData.getUserTodaySignStatus() == 1) {
                            btnSign.setEnabled(false);
                        } else {
                            btnSign.setEnabled(true);
                        }
                        // A null list keeps the previous dates, so the calendar marks survive a
                        // response that leaves the list out.
                        if (signData.getUserSignInDateList() != null) {
                            signDates = signData.getUserSignInDateList();
                        }
                        //更新日历
                        calendarDateView.setMarkedDates(signDates);

                        //更新签到奖励
                        signRewardAdapter = new SignRewardRecyclerAdapter(SignActivity.this, signData.getSignRewardList(), new SignRewardRecyclerAdapter.OnRewardClickListener() {
                            @Override
                            public void onRewardSelected(int rewardIndex) {
                                // The adapter is rebuilt on every load. This listener reads
                                // signData when tapped, so the index refers to the reward list of
                                // the latest load.
                                redeemReward(((SignReward) signData.getSignRewardList().get(rewardIndex)).getRewardId());
                            }
                        });
                        recyclerView.setAdapter(signRewardAdapter);


                    } else {
                        CommonDialogs.showMessageToast(SignActivity.this, "获取签到数据失败:" + result.getStatus());
                    }
                }

            }
        });
    }


    /*
     * 兑换奖励
     * */
    public final void redeemReward(int rewardId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("token", userBean.getToken());
        params.put("rewardId", String.valueOf(rewardId));
        params.put("platform", "android");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("rewardId", String.valueOf(rewardId));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        //提交服务器
        ApiClient client = new ApiClient(this);
        client.post2(map, ApiUrls.REDEEM_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(SignActivity.this, message);
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson gson = new Gson();
                Result result = gson.fromJson(resultJson, Result.class);
                if (result.getStatus() == 200) { //请求成功
                    if (!NetworkUtils.isActivityDestroyed(SignActivity.this)) {
                        showSignRewardDialog(SignActivity.this);
                        loadSignData();
                    }
                } else {
                    CommonDialogs.showMessageToast(SignActivity.this, result.getErrorMessage());
                }
            }
        });
    }


    /**
     * 设置列表布局
     */
    public final void setupLayoutManager() {
        // Vertical manager from the project's widget package, used for the reward list inside the
        // scroll view.
        FullyCantScrollVHLinearLayoutManager cantScrollVHLinearLayoutManager = new FullyCantScrollVHLinearLayoutManager(SignActivity.this);
        cantScrollVHLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(cantScrollVHLinearLayoutManager);
    }


    /**
     * 绑定控件事件
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // At the top (y <= 0) the status bar gets the same colour set in onCreate and the title
        // bar is hidden. Any positive offset, below or above titleBgHeight, ends the same way:
        // white status bar and visible title bar.
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                titleBgHeight = viewTitleBgLayout.getHeight();
                if (y <= 0) {
                    StatusBarUtils.setStatusBarColor(SignActivity.this, Color.parseColor("#6145FC"), false);
                    rlTitleLayout.setVisibility(View.GONE);
                } else if ((y > 0) && (y <= titleBgHeight)) {
                    StatusBarUtils.setStatusBarColor(SignActivity.this, Color.parseColor("#ffffff"), true);
                    rlTitleLayout.setVisibility(View.VISIBLE);
                } else {
                    StatusBarUtils.setStatusBarColor(SignActivity.this, Color.parseColor("#ffffff"), true);
                    rlTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        tvReSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cards take precedence. With cards but no chosen date it asks for a date and
                // stops. With no cards, only video status 1 opens the video dialog; otherwise the
                // tap does nothing.
                if (retroactiveCardCount > 0) {
                    if (TextUtils.isEmpty(selectedDate)) {
                        CommonDialogs.showMessageToast(SignActivity.this, "选中需要补签的日期");
                        return;
                    }
                    supplementSign();
                } else {
                    if (lookVideoStatus == 1) {
                        showVideoAdsDialog(SignActivity.this);
                    }

                }
            }
        });

        btnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No guard here; a repeat sign after success is blocked only by loadSignData
                // disabling the button.
                signIn();
            }
        });
    }


    /**
     * 初始化日历
     */
    public final void initCalendar() {
        // Cell views are reused: a new cell stores its holder in the view tag, and a recycled cell
        // gets its holder back from that tag instead of calling findViewById again.
        calendarAdapter = new CellRenderer() {
            @Override
            public View render(View convertView, ViewGroup viewGroup, CalendarDay day) {
                DayViewHolder holder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar, null);
                    holder = new DayViewHolder();
                    holder.dayText = convertView.findViewById(R.id.text);
                    convertView.setTag(holder);
                } else {
                    holder = (DayViewHolder) convertView.getTag();
                }

                holder.dayText.setText(String.valueOf(day.day));
                // A nonzero monthType gets the first text colour and current-month days (monthType
                // 0) the second, so days from neighbouring months shown in the grid look
                // different.
                if (day.monthType != 0) {
                    holder.dayText.setTextColor(Color.parseColor("#aaaaaa"));
                } else {
                    holder.dayText.setTextColor(Color.parseColor("#666666"));
                }
                return convertView;
            }

            public class DayViewHolder {
                public TextView dayText;
            }
        };
        calendarDateView.setAdapter(calendarAdapter);


        calendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(CalendarView calendarView, View view, int position, CalendarDay day) {
                // Taps on days outside the current month are ignored and leave any earlier
                // selection as it was.
                if (day.monthType == 0) {
                    // Builds the same key form as signDates; year Y, month 3, day 7 gives
                    // "Y-03-07".
                    String date = day.year + "-" + padTwoDigits(day.month) + "-" + padTwoDigits(day.day);
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    // Both are zero-padded "yyyy-MM-dd", so comparing the strings compares the
                    // whole dates, year and month included.
                    String nowDate = df.format(new Date(System.currentTimeMillis()));
                    // An already signed day clears the selection rather than keeping an earlier
                    // choice, so the resign button then asks for a date.
                    if (signDates.contains(date)) {
                        selectedDate = "";
                    } else {
                        // Only days strictly before today are kept. Today and future days clear
                        // the selection, so today must go through the normal sign button.
                        if (date.compareTo(nowDate) < 0) {
                            selectedDate = date;
                        } else {
                            selectedDate = "";
                        }
                    }
                }
            }
        });

    }

    public final String padTwoDigits(int num) {
        // Adds a leading zero below ten: 5 gives "05", 12 stays "12".
        return (num < 10 ? "0" : "") + num;
    }

    /**
     * 显示当前时间
     */
    public final void showCurrentDate() {
        // Uses the device clock and default time zone, the same source the calendar listener uses
        // for "today".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
        tvTodayDate.setText("当前时间:  " + date);
    }


    /*
     * 补签
     * */
    public final void supplementSign() {

        // Relies on the tvReSign handler, its only caller here, having checked that selectedDate
        // is not empty.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("token", userBean.getToken());
        // The chosen date is both signed and sent, so the request is tied to that one day.
        params.put("signInDate", selectedDate);
        params.put("platform", "android");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("signInDate", selectedDate);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        //提交服务器
        ApiClient client = new ApiClient(this);
        client.post2(map, ApiUrls.SUPPLEMENT_SIGN, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(SignActivity.this, message);
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson gson = new Gson();
                Result result = gson.fromJson(resultJson, Result.class);
                if (result.getStatus() == 200) { //请求成功
                    // Cleared right after success, even if the screen is gone, so the next
                    // supplementary sign needs a fresh tap on a date.
                    selectedDate = "";
                    // Skips the dialog and the reload once the activity is destroyed, since a
                    // dialog needs a live window to attach to.
                    if (!NetworkUtils.isActivityDestroyed(SignActivity.this)) {
                        showResignSuccessDialog(SignActivity.this);
                        loadSignData();
                    }
                } else {
                    CommonDialogs.showMessageToast(SignActivity.this, result.getErrorMessage());
                }
            }
        });

    }


    /**
     * 显示补签成功对话框
     *
     * @param activity 活动实例
     */
    public final void showResignSuccessDialog(final Activity activity) {
        // The four dialog methods share one pattern: not cancelable, so only the button closes it.
        // The window is stretched to the display size after show(), the background is dimmed to
        // 0.7 while open, and dim is reset to 1 on dismiss.
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_resign_success, null);
        //初始化界面控件和注册事件
        ImageView ivKnow = view.findViewById(R.id.ivKnow);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ivKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定按钮
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1f);
            }
        });
        dialog.show();
        //设置窗口宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        // Size is applied after show(), and the dialog window is set to the full width and height
        // of the default display.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialog.getWindow().setAttributes(lp);
        DialogUtil.setDimAmount(dialog, 0.7f); //设置未选中区域透明度
    }

    /**
     * 显示兑换签到奖励对话框
     *
     * @param activity 活动实例
     */
    public final void showSignRewardDialog(final Activity activity) {
        // Same pattern as the resign-success dialog, with the reward layout; it is shown after a
        // successful redemption.
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_reward, null);
        //初始化界面控件和注册事件
        ImageView ivKnow = view.findViewById(R.id.ivKnow);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ivKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定按钮
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1f);
            }
        });
        dialog.show();
        //设置窗口宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialog.getWindow().setAttributes(lp);
        DialogUtil.setDimAmount(dialog, 0.7f); //设置未选中区域透明度
    }


    /**
     * 显示签到对话框
     *
     * @param activity 活动实例
     */
    public final void showSignSuccessDialog(final Activity activity) {
        // Same pattern again with the sign-success layout, shown after signIn succeeds.
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sign_success, null);
        //初始化界面控件和注册事件
        ImageView ivKnow = view.findViewById(R.id.ivKnow);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ivKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定按钮
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1f);
            }
        });
        dialog.show();
        //设置窗口宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialog.getWindow().setAttributes(lp);
        DialogUtil.setDimAmount(dialog, 0.7f); //设置未选中区域透明度
    }

    /**
     * 显示开启免费视频播放对话框
     */
    public final void showVideoAdsDialog(final Activity activity) {
        // Unlike the other dialogs it has two buttons, and both dismiss without the isShowing
        // check.
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);  //框架的style
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_ads_tip2, null);
        //初始化界面控件和注册事件
        ImageView ivLook = view.findViewById(R.id.ivLook); //看视频按钮
        ImageView ivClose = view.findViewById(R.id.ivClose); //关闭按钮
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ivLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signData is set here, since this dialog opens only when lookVideoStatus is 1,
                // and that value only comes from a loaded signData. Only video type 1 launches the
                // player; the dialog closes either way. The reward request follows later, through
                // the finish event in onVideoAdsLookFinish.
                if (signData.getVideoType() == 1) {
                    Intent intent = new Intent(SignActivity.this, SignVideoAdsActivity.class);
                    intent.putExtra("videoId", signData.getVideoId());
                    intent.putExtra("videoName", signData.getVideoName());
                    intent.putExtra("videoUrl", signData.getVideoUrl());
                    intent.putExtra("videoCoverUrl", signData.getVideoCoverUrl());
                    intent.putExtra("videoPlayDuration", signData.getVideoPlayDuration());
                    startActivity(intent);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭按钮
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1f);
            }
        });
        dialog.show();
        //设置窗口宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = d.getHeight();
        dialog.getWindow().setAttributes(lp);
        DialogUtil.setDimAmount(dialog, 0.7f); //设置未选中区域透明度
    }

    /**
     * 执行签到
     */
    public final void signIn() {
        // Same signing scheme as the other writes but with no extra business field: only the user,
        // token, platform, nonce and timestamp are signed.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("token", userBean.getToken());
        params.put("platform", "android");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", params);
        map.put("sign", sign);
        //提交服务器
        ApiClient client = new ApiClient(this);
        client.post2(map, ApiUrls.SIGN_IN, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(SignActivity.this, message);
            }

            @Override
            public void onSuccess(String resultJson) {
                Gson gson = new Gson();
                Result result = gson.fromJson(resultJson, Result.class);
                // A successful sign shows the dialog, then reloads, which updates the day count
                // and disables the sign button through today's status.
                if (result.getStatus() == 200) { //请求成功
                    if (!NetworkUtils.isActivityDestroyed(SignActivity.this)) {
                        showSignSuccessDialog(SignActivity.this);
                        loadSignData();
                    }

                } else {
                    CommonDialogs.showMessageToast(SignActivity.this, result.getErrorMessage());
                }
            }
        });


    }


    /**
     * Order matters: ButterKnife.bind must come before any view is touched, the user must be read
     * before any request uses userId, and the listeners and layout manager are set before the data
     * load that fills them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        StatusBarUtils.setStatusBarColor(SignActivity.this, Color.parseColor("#6145FC"), false);
        ButterKnife.bind(this);
        // Registered before the video flow can start, so a finish event posted by the video screen
        // reaches this activity.
        EventBus.getDefault().register(this); //注册EventBus
        //获取用户信息
        userBean = AppDatabase.getUser(this);
        showCurrentDate();
        //初始化日历
        initCalendar();
        //设置列表布局
        this.setupLayoutManager();
        //绑定控件事件
        this.bindClickListeners();
        //获取签到数据
        this.loadSignData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The page name matches the onPageStart in onResume so each visible period is recorded as
        // a start/end pair.
        super.onPause();
        //应用统计
        StatService.onPageEnd(this, "SignActivity");
    }

    @Override
    public void onResume() {
        // Started on every resume, including returning from the video screen, and ended in
        // onPause.
        super.onResume();
        //应用统计
        StatService.onPageStart(this, "SignActivity");
    }
}

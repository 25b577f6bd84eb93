/*
 * Builds a form screen for adding one of five coupon kinds, validates it, and posts it with a
 * signature to the add-coupon endpoint. onCreate binds the views, sets default dates and builds
 * three selection popups and two date pickers. The callbacks of those popups and pickers write
 * each choice into fields (quanType, taskDays, inventory, startCalendar, endCalendar) and into the
 * matching TextViews. Choosing a kind switches which input section is visible. Pressing the add
 * button disables it, runs the checks for the current kind, then calls submitCoupon, which reads
 * the fields and labels and signs a sorted subset of them; a 200 status closes the screen after
 * 1.5 seconds, and any other outcome re-enables the button.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.google.gson.Gson;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.CommonDialogs;
import app.net.http.MainThreadCallback;
import app.net.http.ApiClient;
import app.util.RandomUtils;
import app.dialog.QuanCountSelectPopup;
import app.dialog.QuanDaySelectPopup;
import app.dialog.QuanTypeSelectPopup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * The public fields below are written by popup and picker callbacks and read by submitCoupon at
 * send time, so whatever each one holds when the button passes its checks is what gets posted.
 */
public class AddQuanActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llSelectQuanTypeLayout)
    public LinearLayout llSelectQuanTypeLayout;
    @BindView(R.id.ivStartTimeRightIcon)
    public ImageView ivStartTimeRightIcon;
    @BindView(R.id.tvStartTime)
    public TextView tvStartTime;
    @BindView(R.id.ivEndTimeRightIcon)
    public ImageView ivEndTimeRightIcon;
    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;
    @BindView(R.id.btnSureAdd)
    public Button btnSureAdd;
    @BindView(R.id.llManJianLayout)
    public LinearLayout llManJianLayout;
    @BindView(R.id.llManZheLayout)
    public LinearLayout llManZheLayout;
    @BindView(R.id.llManZengLayout)
    public LinearLayout llManZengLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Popup for choosing the kind; built once in initQuanTypePicker and reused every time the row
     * is tapped.
     */
    public QuanTypeSelectPopup quanTypePicker;
    public int quanType = 1;//1：满减券；2：满折券；3：满赠券；4：折扣券；5：兑换券
    @BindView(R.id.tvQuanTypeName)
    public TextView tvQuanTypeName;
    @BindView(R.id.llZheKouLayout)
    public LinearLayout llZheKouLayout;
    @BindView(R.id.llDuiHuanLayout)
    public LinearLayout llDuiHuanLayout;
    @BindView(R.id.tvDay)
    public TextView tvDay;
    @BindView(R.id.rlSelectDayLayout)
    public RelativeLayout rlSelectDayLayout;
    @BindView(R.id.tvQuanCount)
    public TextView tvQuanCount;
    @BindView(R.id.rlSelectQuanCountLayout)
    public RelativeLayout rlSelectQuanCountLayout;
    @BindView(R.id.etPeopleCount)
    public EditText etPeopleCount;
    @BindView(R.id.etManJianYuan)
    public EditText etManJianYuan;
    @BindView(R.id.etManJianJian)
    public EditText etManJianJian;
    @BindView(R.id.etManZheYuan)
    public EditText etManZheYuan;
    @BindView(R.id.etManZheZhe)
    public EditText etManZheZhe;
    @BindView(R.id.etManZengYuan)
    public EditText etManZengYuan;
    @BindView(R.id.etManZengWuPin)
    public EditText etManZengWuPin;
    @BindView(R.id.etZheKou)
    public EditText etZheKou;
    @BindView(R.id.etDuiHuan)
    public EditText etDuiHuan;

    /**
     * Popup for the task-day choice; its callback stores the chosen position in taskDays.
     */
    public QuanDaySelectPopup dayPicker;
    /**
     * Sent as couponTaskDays; stays 1 until the day popup reports a position.
     */
    public int taskDays = 1;

    /**
     * Sent as couponInventory; only the count popup's callback changes it, so -1 is posted if that
     * popup is never used.
     */
    public int inventory = -1;
    public QuanCountSelectPopup quanCountPicker;

    /**
     * Read once from the launching intent's "publishId" extra, with 0 when the extra is absent;
     * sent in both the signed and the posted maps.
     */
    public int publishId;

    /**
     * Built in initDates; each picker writes only its own calendar and its own label.
     */
    public TimePickerView startTimePicker;
    public TimePickerView endTimePicker;

    /**
     * Hold the chosen start and end days, and the pickers open on these values; submission reads
     * the labels, not these calendars.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;
    /**
     * Set to the current time in initDates and used there only to derive the default start day.
     */
    public Calendar nowCalendar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding must happen before the init calls because they write to bound views, for example
        // initDates sets both date labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quan);
        ButterKnife.bind(this);

        // A missing extra yields 0, which is then posted as couponPublishId.
        publishId = getIntent().getIntExtra("publishId",0);

        initDates();
        initQuanTypePicker();
        initDayPicker();
        initQuanCountPicker();

        setupListeners();

        // Lets the two discount fields take a decimal point, so a value such as 8.5 can be typed;
        // isDiscountInRange later parses them as floats.
        etZheKou.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etManZheZhe.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * On selection the label shows the popup's text and inventory takes the position index, so the
     * posted value is that position, not a number parsed from the text.
     */
    public final void initQuanCountPicker() {
        quanCountPicker = new QuanCountSelectPopup(this, new QuanCountSelectPopup.CountSelectListener() {
            @Override
            public void onCountSelected(String text, int pos) {
                tvQuanCount.setText(text);
                inventory = pos;
                quanCountPicker.dismiss();
            }
        });
    }

    /**
     * Same pattern as the count popup: the label gets the text, taskDays gets the position, then
     * the popup closes.
     */
    public final void initDayPicker() {
        dayPicker = new QuanDaySelectPopup(this, new QuanDaySelectPopup.DaySelectListener() {
            @Override
            public void onDaySelected(String text, int pos) {
                tvDay.setText(text);
                taskDays = pos;
                dayPicker.dismiss();
            }
        });
    }

    /**
     * The reported position is stored directly as the kind code, so it must be 1 to 5 for
     * showLayoutForType to show a section; any other value hides all five sections and skips every
     * kind-specific check and field on submit.
     */
    public final void initQuanTypePicker() {
        quanTypePicker = new QuanTypeSelectPopup(this, new QuanTypeSelectPopup.TypeSelectListener() {
            @Override
            public void onTypeSelected(String typeName, int typePosition) {
                tvQuanTypeName.setText(typeName);
                quanType = typePosition;
                showLayoutForType(quanType);
                quanTypePicker.dismiss();
            }
        });
    }

    /**
     * Defaults the range to today through the last day of the current year and writes both labels.
     * It then builds the pickers, which must come after the calendars are set because setDate
     * reads them.
     */
    public final void initDates() {
        long nowTime = System.currentTimeMillis();
        nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(nowTime);
        int startYear = nowCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added here for display and subtracted again in
        // the set call below.
        int startMonth = nowCalendar.get(Calendar.MONTH) + 1;
        int startDay = nowCalendar.get(Calendar.DAY_OF_MONTH);
        startCalendar = Calendar.getInstance();
        // set replaces only year, month and day, so the time-of-day fields from getInstance
        // remain.
        startCalendar.set(startYear, startMonth-1, startDay);

        //创建一个Calendar对象（注意这个Calendar对象的创建方法，不能用new创建）
        endCalendar = Calendar.getInstance();
        // 12-1 is December in zero-based months, giving December 31 of the start year.
        endCalendar.set(startYear, 12-1, 31);
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        // These labels are not zero-padded, so month 3 and day 5 show as 3-5, while the picker
        // callbacks write 03-05. The label text is posted as-is, so the format sent depends on
        // whether a picker was used.
        tvStartTime.setText(startYear+"-"+startMonth+"-"+startDay);
        tvEndTime.setText(endYear+"-"+endMonth+"-"+endDay);
        initStartTimePicker();
        initEndTimePicker();
    }

    /**
     * Builds the start-date picker as a dialog that opens on startCalendar; selecting a date
     * writes both the calendar and the label.
     */
    public final void initStartTimePicker() {
        startTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // yyyy-MM-dd always gives ten characters, so fixed substrings work: 0-4 is the
                // year, 5-7 the month, 8-10 the day. A month of 07 is stored as 6.
                String timeString = format.format(date.getTime());
                int startYear = Integer.valueOf(timeString.substring(0,4));
                int startMonth = Integer.valueOf(timeString.substring(5,7));
                int startDay = Integer.valueOf(timeString.substring(8,10));
                startCalendar.set(startYear, startMonth - 1, startDay);
                // Rebuilds the same string from its three parts, so the label ends up equal to
                // timeString.
                tvStartTime.setText(timeString.substring(0,4)+"-"+timeString.substring(5,7)+"-"+timeString.substring(8,10));
            }
        })
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(true)
                .setCancelText("")
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitColor(Color.parseColor("#666666"))
                .setSubmitText("完成")
                .isCyclic(false)
                .setDate(startCalendar)
                .build();

        // Guarded because the dialog or its window may be null. The container is stretched to full
        // width and pinned to the bottom, the window slides in, and the activity behind it is
        // dimmed to 0.4.
        Dialog mDialog = startTimePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            // Zero margins so the picker spans edge to edge.
            params.leftMargin = 0;
            params.rightMargin = 0;
            startTimePicker.getDialogContainerLayout().setLayoutParams(params);


            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.4f);
            }
        }
    }

    /**
     * Mirror of the start picker, bound to endCalendar and tvEndTime. Neither picker compares the
     * start and end dates.
     */
    public final void initEndTimePicker() {
        endTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String timeString = format.format(date.getTime());
                int endYear = Integer.valueOf(timeString.substring(0,4));
                int endMonth = Integer.valueOf(timeString.substring(5,7));
                int endDay = Integer.valueOf(timeString.substring(8,10));
                endCalendar.set(endYear, endMonth - 1, endDay);
                tvEndTime.setText(timeString.substring(0,4)+"-"+timeString.substring(5,7)+"-"+timeString.substring(8,10));
            }
        })
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(true)
                .setCancelText("")
                .setCancelColor(Color.parseColor("#666666"))
                .setSubmitColor(Color.parseColor("#666666"))
                .setSubmitText("完成")
                .isCyclic(false)
                .setDate(endCalendar)
                .build();

        Dialog mDialog = endTimePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            endTimePicker.getDialogContainerLayout().setLayoutParams(params);


            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.4f);
            }
        }
    }

    /**
     * Wires every click and text listener. The row handlers null-check their popup at click time,
     * so a popup that is null makes its row do nothing.
     */
    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llSelectQuanTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quanTypePicker != null && !quanTypePicker.isShowing()) {
                    // Dims the whole activity window to 0.4 alpha behind the popup; the day and
                    // count rows repeat this pattern.
                    WindowManager.LayoutParams lp = AddQuanActivity.this.getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    AddQuanActivity.this.getWindow().setAttributes(lp);
                    // Anchored to the root layout at the bottom, centred horizontally, with zero
                    // offset.
                    quanTypePicker.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                }
            }
        });

        rlSelectDayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dayPicker != null && !dayPicker.isShowing()) {
                    WindowManager.LayoutParams lp = AddQuanActivity.this.getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    AddQuanActivity.this.getWindow().setAttributes(lp);
                    dayPicker.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                }
            }
        });

        rlSelectQuanCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quanCountPicker != null && !quanCountPicker.isShowing()) {
                    WindowManager.LayoutParams lp = AddQuanActivity.this.getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    AddQuanActivity.this.getWindow().setAttributes(lp);
                    quanCountPicker.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                }
            }
        });

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard stops a second tap from reopening a picker that is already
                // visible; the end-date row does the same.
                if (startTimePicker != null && !startTimePicker.isShowing()) {
                    startTimePicker.show();
                }
            }
        });

        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endTimePicker != null && !endTimePicker.isShowing()) {
                    endTimePicker.show();
                }
            }
        });

        btnSureAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot send twice. Each failing check below
                // re-enables it before returning, and after that submitCoupon's callbacks decide
                // when it comes back.
                btnSureAdd.setEnabled(false);

                // Only the current kind's fields are checked. Checking stops at the first failure
                // and marks that field with the red-border drawable; fields of other kinds are
                // ignored even if they hold text.
                if (quanType == 1) {
                    if (TextUtils.isEmpty(etManJianYuan.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etManJianYuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                    if (TextUtils.isEmpty(etManJianJian.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etManJianJian.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                    // Both values are parsed as whole numbers, and the reduction may equal the
                    // threshold but not exceed it. With a threshold of 100, a reduction of 100
                    // passes, while 120 clears the reduction field and flags it.
                    if (Integer.valueOf(etManJianJian.getText().toString().trim()) > Integer.valueOf(etManJianYuan.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "不得大于上面选项的金额");
                        etManJianJian.setText("");
                        etManJianJian.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                }
                else if (quanType == 2) {
                    if (TextUtils.isEmpty(etManZheYuan.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etManZheYuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                    if (TextUtils.isEmpty(etManZheZhe.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etManZheZhe.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                    // A discount such as 9.95 or abc fails, which clears the field and flags it
                    // red.
                    if (!isDiscountInRange(etManZheZhe.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请输入0.1~9.9之间的折扣");
                        etManZheZhe.setText("");
                        etManZheZhe.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                }
                else if (quanType == 3) {
                    if (TextUtils.isEmpty(etManZengYuan.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etManZengYuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                    if (TextUtils.isEmpty(etManZengWuPin.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etManZengWuPin.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                }
                else if (quanType == 4) {
                    if (TextUtils.isEmpty(etZheKou.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etZheKou.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                    // The same range rule as the threshold-discount kind, applied to the plain
                    // discount field.
                    if (!isDiscountInRange(etZheKou.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请输入0.1~9.9之间的折扣");
                        etZheKou.setText("");
                        etZheKou.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                }
                else if (quanType == 5) {
                    if (TextUtils.isEmpty(etDuiHuan.getText().toString().trim())) {
                        CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                        etDuiHuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                        btnSureAdd.setEnabled(true);
                        return;
                    }
                }
                // The people count is required for every kind and checked last, so a kind-specific
                // error is reported before this one.
                if (TextUtils.isEmpty(etPeopleCount.getText().toString().trim())) {
                    CommonDialogs.showMessageToast(AddQuanActivity.this, "请检查输入项");
                    etPeopleCount.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_ff4f54_2));
                    btnSureAdd.setEnabled(true);
                    return;
                }

                // Reached only when every check passed; the button stays disabled until the
                // request reports back.
                submitCoupon();
            }
        });

        // Each watcher below restores the gray border once its field is non-empty again, undoing
        // the red mark from a failed check. Clearing a field does not mark it red again.
        etManJianYuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Untrimmed text is tested here, so a single space already resets the border, even
                // though the submit check trims and would still reject that field.
                if (!TextUtils.isEmpty(etManJianYuan.getText().toString())) {
                    etManJianYuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etManJianJian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etManJianJian.getText().toString())) {
                    etManJianJian.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etManZheYuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etManZheYuan.getText().toString())) {
                    etManZheYuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etManZheZhe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etManZheZhe.getText().toString())) {
                    etManZheZhe.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etManZengYuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etManZengYuan.getText().toString())) {
                    etManZengYuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etManZengWuPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etManZengWuPin.getText().toString())) {
                    etManZengWuPin.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etZheKou.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etZheKou.getText().toString())) {
                    etZheKou.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etDuiHuan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etDuiHuan.getText().toString())) {
                    etDuiHuan.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
        etPeopleCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etPeopleCount.getText().toString())) {
                    etPeopleCount.setBackground(getResources().getDrawable(R.drawable.shape_edit_border_bbbbbb_2));
                }
            }
        });
    }

    /**
     * Shows exactly the section whose number equals i and hides the other four; a value of i
     * outside 1..5 hides all of them.
     */
    public final void showLayoutForType(int i) {
        llManJianLayout.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
        llManZheLayout.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
        llManZengLayout.setVisibility(i == 3 ? View.VISIBLE : View.GONE);
        llZheKouLayout.setVisibility(i == 4 ? View.VISIBLE : View.GONE);
        llDuiHuanLayout.setVisibility(i == 5 ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses with Float.valueOf and accepts 0.1 through 9.9 inclusive, so 0.1 passes while 0.05
     * and 10 fail; unparsable text returns false instead of throwing.
     */
    private static boolean isDiscountInRange(String text) {
        try {
            float value = Float.valueOf(text);
            // Both sides are floats, so an entry of 0.1 parses to exactly 0.1f and passes at the
            // lower bound.
            return value >= 0.1f && value <= 9.9f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the stats page started in onResume; both calls use the same page name so they pair
        // up.
        StatService.onPageEnd(this, "AddQuanActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page on every resume, matching the end call in onPause.
        StatService.onPageStart(this, "AddQuanActivity");
    }

    /**
     * Builds two maps from the current state. params is sorted by key and feeds the signature.
     * param is the body that gets posted; it also carries the kind-specific fields, dates,
     * inventory, platform and the sign itself.
     */
    public final void submitCoupon() {
        // The timestamp is in seconds, not milliseconds. The same timestamp and nonce go into both
        // maps, so the posted values match the ones that were signed.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps keys in ascending order, so SignUtils receives them in a fixed order
        // whatever the insertion order.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("couponPublishId", "" + publishId);
        params.put("couponType", String.valueOf(quanType));
        params.put("couponNeedGiveLikeCount", etPeopleCount.getText().toString().trim());
        params.put("couponTaskDays", String.valueOf(taskDays));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> param = new HashMap<>();
        param.put("couponPublishId", "" + publishId);
        param.put("couponType", String.valueOf(quanType));
        // Kinds 1 to 3 send couponMeetAmount, kinds 2 and 4 send couponDiscount, and kinds 3 and 5
        // send couponGiftName. A kind outside 1..5 sends none of these.
        if (quanType == 1) {
            param.put("couponMeetAmount", etManJianYuan.getText().toString().trim());
            param.put("couponReductionAmount", etManJianJian.getText().toString().trim());
        }
        else if (quanType == 2) {
            param.put("couponMeetAmount", etManZheYuan.getText().toString().trim());
            param.put("couponDiscount", etManZheZhe.getText().toString().trim());
        }
        else if (quanType == 3) {
            param.put("couponMeetAmount", etManZengYuan.getText().toString().trim());
            param.put("couponGiftName", etManZengWuPin.getText().toString().trim());
        }
        else if (quanType == 4) {
            param.put("couponDiscount", etZheKou.getText().toString().trim());
        }
        else if (quanType == 5) {
            param.put("couponGiftName", etDuiHuan.getText().toString().trim());
        }
        param.put("couponNeedGiveLikeCount", etPeopleCount.getText().toString().trim());
        param.put("couponTaskDays", String.valueOf(taskDays));
        // Posts -1 when no count was chosen.
        param.put("couponInventory", ""+inventory);
        // The dates come from the label text, not the calendars, so their padding follows
        // whichever path last wrote each label.
        param.put("couponEffectiveTime", tvStartTime.getText().toString());
        param.put("couponFailureTime", tvEndTime.getText().toString());
        param.put("nonceStr", nonceStr);
        param.put("timestamp", timestamp);
        param.put("platform", "android");
        // Only the six keys in params are signed. Anything added only to param, such as amounts,
        // gift names, dates, inventory or platform, is posted without being part of the signature.
        String sign = SignUtils.sign("UTF-8", params);
        param.put("sign", sign);

        // The callbacks below update the toast and the button directly; which one runs determines
        // whether the button is enabled again.
        new ApiClient(this).post2(param, ApiUrls.ADD_COUPON, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                // Shows the error text and re-enables the button so the form can be sent again.
                CommonDialogs.showMessageToast(AddQuanActivity.this, errorMessage);
                btnSureAdd.setEnabled(true);
            }

            @Override
            public void onSuccess(String responseBody) {
                // Parses the body into Result. A status of 200 counts as success; any other status
                // shows the returned error message and re-enables the button.
                Result userCenterRootBean = new Gson().fromJson(responseBody, Result.class);
                if (userCenterRootBean.getStatus() == 200) {
                    CommonDialogs.showMessageToast(AddQuanActivity.this, "添加成功");
                    // new Handler() binds to the calling thread's looper. finish runs 1500 ms
                    // later, leaving the success toast visible before the screen closes, and the
                    // button stays disabled in the meantime.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                }
                else {
                    CommonDialogs.showMessageToast(AddQuanActivity.this, userCenterRootBean.getErrorMessage());
                    btnSureAdd.setEnabled(true);
                }
            }
        });
    }
}

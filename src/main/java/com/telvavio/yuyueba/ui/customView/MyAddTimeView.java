/*
 * Shows a start time field and an end time field; tapping either opens one shared hour-and-minute
 * picker dialog. The picked value is formatted as HH:mm into whichever field was tapped. The type
 * field records which field opened the dialog, and the dialog's callback, onDateSet, reads it to
 * route the text.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class MyAddTimeView extends LinearLayout implements OnDateSetListener {

    TextView tvStartTime;
    TextView tvEndTime;
    /**
     * Set to 1 by a start-time tap and 2 by an end-time tap; it stays 0 until the first tap.
     */
    private int type;
    TimePickerDialog mDialogHourMinute;
    /**
     * 24-hour clock, formatted in the default time zone.
     */
    SimpleDateFormat sf = new SimpleDateFormat("HH:mm");

    Context mContext;
    FragmentManager fm;

    public MyAddTimeView(Context context, FragmentManager fm) {
        this(context, null, fm);
        // The dialog is built here, after the chained constructor has already inflated the fields;
        // the three-argument constructor alone leaves mDialogHourMinute null. setCallBack(this)
        // sends the chosen time to onDateSet.
        mDialogHourMinute = new TimePickerDialog.Builder()
                .setType(Type.HOURS_MINS)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setThemeColor(getResources().getColor(R.color.barColor))
                .setWheelItemTextSize(15)
                .setCallBack(this)
                .build();
    }

    public MyAddTimeView(Context context, @Nullable AttributeSet attrs, FragmentManager fm) {
        super(context, attrs);
        mContext = context;
        this.fm = fm;

        addView();
    }

    public void addView() {
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_add_time_view, null);
        tvStartTime = view.findViewById(R.id.tv_start_time);
        tvEndTime = view.findViewById(R.id.tv_end_time);

        tvStartTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                // Both fields show the same dialog instance under the same tag, so only type tells
                // the results apart.
                mDialogHourMinute.show(fm, "hour_minute");
            }
        });

        tvEndTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                mDialogHourMinute.show(fm, "hour_minute");
            }
        });

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Only type picks the target, so any value other than 1 goes to the end field; for
        // example, a pick of 14:30 local time formats to "14:30".
        String text = getDateToString(millseconds);
        if (type == 1) {
            tvStartTime.setText(text);
        } else {
            tvEndTime.setText(text);
        }
    }

    /**
     * java.sql.Date is a java.util.Date subclass, so SimpleDateFormat formats it directly, and
     * only the hour and minute of the instant appear.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }
}

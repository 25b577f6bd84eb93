/*
 * Shows a month calendar with its year and month in a title line. next and last move the
 * CalendarView by one month and then rewrite the title from the view's own year and month, so the
 * two stay in step. Cancel and confirm share one listener that simply closes the screen, without
 * setting a result.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.CalendarView;

/**
 * A month calendar paged with last and next; cancel and confirm close it.
 */
public class CalendarActivity extends AppCompatActivity {
    private CalendarView mCalendarView;
    private TextView mTxtDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        mTxtDate = findViewById(R.id.txt_date);
        mCalendarView = findViewById(R.id.calendarView);
        // A single listener serves both buttons, so confirm and cancel behave the same.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.btn_canel).setOnClickListener(close);
        findViewById(R.id.btn_sure).setOnClickListener(close);
        setCurDate();
    }

    /**
     * public, void and taking one View: this is the signature a layout onClick attribute needs.
     * The title is rebuilt after each page turn.
     */
    public void next(View v) {
        mCalendarView.nextMonth();
        setCurDate();
    }

    public void last(View v) {
        mCalendarView.lastMonth();
        setCurDate();
    }

    private void setCurDate() {
        // The view's month is shown plus one, so a month value of 0 reads as 1月 and 11 reads as
        // 12月.
        mTxtDate.setText(mCalendarView.getYear() + "年" + (mCalendarView.getMonth() + 1) + "月");
    }
}

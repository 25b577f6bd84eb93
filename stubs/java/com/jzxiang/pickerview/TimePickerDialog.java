// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview): a dialog fragment with a wheel for each field its type
// names (year, month, day, hour, minute), starting on now; "sure" hands the time picked to the callback.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Unlike the library, whose builder can also set the wheels' range, start time and colors, this
 * stub's year wheel always spans 1900 to 2100 and every wheel starts on the current time.
 */
public class TimePickerDialog extends DialogFragment {
    private Type type = Type.ALL;
    private String cancelString = "取消";
    private String sureString = "确定";
    private String titleString = "";
    private String yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
    private int themeColor = Color.parseColor("#e60012");
    private int wheelItemTextSize = 12;
    private OnDateSetListener callBack;
    private NumberPicker year, month, day, hour, minute;

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelString = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureString = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleString = text;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            dialog.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            dialog.minuteText = text;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /**
         * In this stub the size reaches only the unit labels beside the wheels; the library
         * applies it to the wheel items.
         */
        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            dialog.callBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }

    private boolean shows(Type... types) {
        if (type == Type.ALL) return true;
        for (Type t : types) if (t == type) return true;
        return false;
    }

    private NumberPicker wheel(LinearLayout row, int min, int max, int value, String unit) {
        NumberPicker wheel = new NumberPicker(getActivity());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView label = new TextView(getActivity());
        label.setText(unit);
        label.setTextSize(wheelItemTextSize);
        row.addView(label);
        return wheel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getActivity());
        bar.setBackgroundColor(themeColor);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(getActivity());
        cancel.setText(cancelString);
        cancel.setTextColor(Color.WHITE);
        cancel.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getActivity());
        title.setText(titleString);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        TextView sure = new TextView(getActivity());
        sure.setText(sureString);
        sure.setTextColor(Color.WHITE);
        sure.setPadding(pad, pad, pad, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        bar.addView(sure);
        root.addView(bar);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(row);
        year = shows(Type.YEAR_MONTH_DAY, Type.YEAR_MONTH, Type.YEAR) ? wheel(row, 1900, 2100, now.get(Calendar.YEAR), yearText) : null;
        month = shows(Type.YEAR_MONTH_DAY, Type.MONTH_DAY_HOUR_MIN, Type.YEAR_MONTH) ? wheel(row, 1, 12, now.get(Calendar.MONTH) + 1, monthText) : null;
        // The day wheel always runs from 1 to 31 in this stub, while the library narrows it to the
        // month picked; getCurrentMillSeconds clamps instead, so day 31 with month 2 of 2023 gives
        // 28 February.
        day = shows(Type.YEAR_MONTH_DAY, Type.MONTH_DAY_HOUR_MIN) ? wheel(row, 1, 31, now.get(Calendar.DAY_OF_MONTH), dayText) : null;
        hour = shows(Type.HOURS_MINS, Type.MONTH_DAY_HOUR_MIN) ? wheel(row, 0, 23, now.get(Calendar.HOUR_OF_DAY), hourText) : null;
        minute = shows(Type.HOURS_MINS, Type.MONTH_DAY_HOUR_MIN) ? wheel(row, 0, 59, now.get(Calendar.MINUTE), minuteText) : null;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onDateSet(TimePickerDialog.this, getCurrentMillSeconds());
                dismiss();
            }
        });
        dialog.setContentView(root);
        return dialog;
    }

    /** The time the wheels show; fields without a wheel keep their current value. */
    public long getCurrentMillSeconds() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int dayOfMonth = day != null ? day.getValue() : c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (year != null) c.set(Calendar.YEAR, year.getValue());
        if (month != null) c.set(Calendar.MONTH, month.getValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hour != null) c.set(Calendar.HOUR_OF_DAY, hour.getValue());
        if (minute != null) c.set(Calendar.MINUTE, minute.getValue());
        return c.getTimeInMillis();
    }
}

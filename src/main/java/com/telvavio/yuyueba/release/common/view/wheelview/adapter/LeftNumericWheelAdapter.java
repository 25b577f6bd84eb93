/*
 * Maps wheel positions onto a run of consecutive integers from minValue to maxValue and renders
 * each one as left-aligned text with an optional suffix. The wheel widget asks getItemsCount for
 * the size and getItem for each row's view. getItem gets its text from getItemText, appends label,
 * and records every TextView it fills in arrayList. The index stored by setPosition picks which
 * row gets the larger highlighted style.
 */
package com.telvavio.yuyueba.release.common.view.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Numeric wheel adapter with left-aligned item text
 */
public class LeftNumericWheelAdapter extends AbstractWheelTextAdapter{
	
    // Default values
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;
    
    // Values
    private int minValue;
    private int maxValue;
    
    // format
    private String format;
    //  存储创建的View
    private  ArrayList<View> arrayList = new ArrayList<View>();

    /**
     * 当前的位置
     */
    private int position;
    private String label;

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format the format string
     */
    public LeftNumericWheelAdapter(Context context,int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;

    }

    /**
     * Constructor
     * @param context the current context
     */
    public LeftNumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param context the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public LeftNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Returns the live list, not a copy.
     */
    public  ArrayList<View> getTestViews(){
        return arrayList;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Index 3 with minValue 5 gives value 8; with format "%02d" the text is "08", and without
        // a format it is "8". An out-of-range index gives null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    /**
     * 设置当前选中项的坐标
     * @param position 选中项坐标
     */
    public void setPosition(int position){
        this.position = position;
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: the defaults 0..9 give 10 items. If maxValue is below minValue the
        // count is zero or negative, so no index passes the range checks.
        return maxValue - minValue + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index >= 0 && index < getItemsCount()) {
            if (convertView == null) {
                convertView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(convertView, itemTextResourceId);
            if(!arrayList.contains(textView)){
                arrayList.add(textView);
            }
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null item text or label is replaced with "", so "null" is never shown; with
                // label "月" and value 3 the row reads "3月".
                textView.setText(String.valueOf(text == null ? "" : text)+(label == null ? "" : label));

                // -1: items are plain TextViews created by the adapter
                if (itemResourceId == -1) {
                    // The selected row gets a larger size and a different color than the others.
                    // Views from a custom item layout keep their own styling.
                    if(index == position){
                        textView.setTextColor(Color.parseColor("#046738"));
                        textView.setGravity(Gravity.LEFT);
                        textView.setTextSize(18);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setLines(1);
                    }else{
                        textView.setTextColor(Color.parseColor("#303030"));
                        textView.setGravity(Gravity.LEFT);
                        textView.setTextSize(16);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setLines(1);
                    }
                }

            }
            return convertView;
        }
        return null;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}

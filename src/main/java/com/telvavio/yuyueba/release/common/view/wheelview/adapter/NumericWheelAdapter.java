/*
 * Reuses LeftNumericWheelAdapter's number items for the given range and format. After the parent
 * builds each item, it centres the text view that getTextView finds.
 */
package com.telvavio.yuyueba.release.common.view.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Numeric wheel adapter with centred item text.
 */
public class NumericWheelAdapter extends LeftNumericWheelAdapter {

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = super.getItem(index, convertView, parent);
        // A null item or a missing text view leaves the item as the parent built it.
        TextView textView = view == null ? null : getTextView(view, itemTextResourceId);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER);
        }
        return view;
    }
}

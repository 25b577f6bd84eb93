// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview): the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textColorConfirm = Color.parseColor("#057dff");
    public int textColorCancel = Color.parseColor("#057dff");
    /**
     * No view in this stub reads textColorCenter, dividerColor, textSizeContent,
     * lineSpacingMultiplier, itemsVisibleCount or isCenterLabel, unlike the library, which styles
     * its wheels with them.
     */
    public int textColorCenter = Color.parseColor("#2a2a2a");
    public int bgColorTitle = Color.parseColor("#f5f5f5");
    public int dividerColor = Color.parseColor("#d5d5d5");
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    public boolean cancelable = true;
    public boolean isDialog;
    public boolean cyclic;
    public boolean isCenterLabel = true;
    public Calendar date;
}

/*
 * Shows one date string in an inflated row that also holds a delete icon; the string is fixed at
 * construction and written into the row's text each time addView() rebuilds the child.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

public class MyAddDateView extends LinearLayout {

    TextView tvDate;
    /**
     * Looked up but given no listener here, so any delete action has to be attached by the owner
     * through this field.
     */
    ImageView ivDel;

    Context mContext;
    String strDate;


    public MyAddDateView(Context context, String strDate) {
        this(context, null, strDate);
    }

    public MyAddDateView(Context context, @Nullable AttributeSet attrs, String strDate) {
        super(context, attrs);
        mContext = context;
        this.strDate = strDate;

        addView();
    }

    public void addView() {
        // Clearing first means a repeat call replaces the row instead of stacking a second one;
        // the view is inflated without a parent, so full-size layout params are supplied when it
        // is added.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_add_date_view, null);
        tvDate = view.findViewById(R.id.tv_date);
        ivDel = view.findViewById(R.id.iv_del);

        tvDate.setText(strDate);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

}

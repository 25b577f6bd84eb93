/*
 * Displays one contact string in an inflated single-text row, built once from the constructor
 * through addView().
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

public class MyContactView extends LinearLayout {

     TextView tvItemContact;

    Context mContext;
    String strContact;


    public MyContactView(Context context,String strContact){
        this(context, null, strContact);
    }

    /**
     * strContact must be assigned before addView(), which reads it; a null value is passed
     * straight to setText.
     */
    public MyContactView(Context context, @Nullable AttributeSet attrs,String strContact) {
        super(context, attrs);
        mContext = context;
        this.strContact = strContact;

        addView();
    }

    public void addView() {
        // Clearing first keeps at most one row as a child even if addView() is called again;
        // full-size params are given because the view is inflated without a parent.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_contact_view, null);
        tvItemContact = view.findViewById(R.id.tv_item_contact);

        tvItemContact.setText(strContact);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

}

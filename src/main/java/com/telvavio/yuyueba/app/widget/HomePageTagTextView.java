package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The TagTextView of the home lists and share cards, with its tags in the home page's red.
 */
public class HomePageTagTextView extends TagTextView {

    public HomePageTagTextView(Context context) {
        super(context);
        tagColor = Color.parseColor("#ff4f54");
    }

    public HomePageTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagColor = Color.parseColor("#ff4f54");
    }
}

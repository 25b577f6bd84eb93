/*
 * Image view that is measured as a square from the width constraint.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view as high as it is wide.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are measured against the width spec, so whatever height the layout gives
        // is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

/*
 * Image view that clips each draw so only its two top corners are rounded by 8 dp, then paints the
 * image.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view with rounded corners: the two top corners.
 */
public class RoundTopImageView extends AppCompatImageView {
    private final Path mPath = new Path();

    public RoundTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = 8 * getResources().getDisplayMetrics().density;
        // Flags follow Path's corner order, so only top-left and top-right get the radius; the
        // bottom corners get 0 and stay square.
        boolean[] round = {true, true, false, false};
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = round[i] ? r : 0;
        }
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is cut to it.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}

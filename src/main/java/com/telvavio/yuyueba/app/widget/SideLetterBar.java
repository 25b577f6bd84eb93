/*
 * Each touch turns the finger's height into a row index, keeps it in choose, and onDraw paints
 * that row red; the same index picks the letter handed to the listener and put in the overlay.
 * Lifting or cancelling sets choose back to -1, so no row stays highlighted after the finger
 * leaves. The overlay and the listener are both optional and are checked for null before each use.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The city picker's index bar: "定位" (the located city) and A to Z, spread evenly down its height.
 * Touching or dragging over it reports each new letter to the listener and shows it in the overlay
 * text, which hides again when the finger lifts.
 */
public class SideLetterBar extends View {

    /**
     * Drawing order and the touch index both come from this array, so row 0 is always the locate
     * entry.
     */
    public static final String[] LETTERS = {"定位", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Row under the finger, or -1 when none; only onTouchEvent changes it.
     */
    public int choose = -1;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextView overlay;

    public OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Equal rows for all 27 entries, e.g. a 540 px bar gives 20 px rows.
        float cell = getHeight() / (float) LETTERS.length;
        // Text is 70% of a row but at most 12sp, so a tall bar keeps small letters; 20 px rows ask
        // for 14 px.
        paint.setTextSize(Math.min(cell * 0.7f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#ff4f54") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // Ascent is negative, so (cell - ascent - descent) / 2 puts the glyph's middle at the
            // row's middle.
            float y = cell * i + (cell - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a row: on a 540 px bar y = 105 gives 105 / 540 * 27 = 5.25, row 5, "E";
        // before layout the height is 0 and the index is -1.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of row is reported, so dragging inside one row fires the listener
                // once; points below the bar are ignored.
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (overlay != null) {
                        overlay.setText(LETTERS[index]);
                        overlay.setVisibility(VISIBLE);
                    }
                    invalidate();
                }
                // Claiming ACTION_DOWN keeps the following moves and the lift coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}

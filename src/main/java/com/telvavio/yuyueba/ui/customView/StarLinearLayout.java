package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars showing a score; a tap on a star sets the score to its number and tells the
 * listener.
 */
public class StarLinearLayout extends LinearLayout {
    private static final int STARS = 5;
    private ChangeListener mChangeListener;

    public interface ChangeListener {
        void Change(int score);
    }

    public StarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int score = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setScore(score);
                    if (mChangeListener != null) {
                        mChangeListener.Change(score);
                    }
                }
            });
            addView(star);
        }
        setScore(0f);
    }

    public void setChangeListener(ChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public void setScore(int score) {
        setScore((float) score);
    }

    /** Stars up to the score are lit; a fraction of a half or more lights the next one. */
    public void setScore(float score) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i + 0.5f <= score
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }
}

package com.telvavio.yuyueba.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge of how much of the credit limit is left: a 270 degree grey arc open at the bottom, with
 * an orange arc over percent of it. Percent above 100 fills it.
 */
public class EduProgressView extends View {

    public float percent;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EduProgressView(Context context) {
        this(context, null);
    }

    public EduProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows percent (0 to 100), growing to it from 0 over a second when animate is true.
     */
    public void setProgress(float percent, boolean animate) {
        final float target = Math.max(0f, Math.min(100f, percent));
        if (!animate) {
            this.percent = target;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                EduProgressView.this.percent = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(2f, size / 12f);
        float inset = stroke / 2;
        RectF oval = new RectF(inset, inset, size - inset, size - inset);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#e5e5e5"));
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.parseColor("#ff8a00"));
        canvas.drawArc(oval, 135, 270 * percent / 100f, false, paint);
    }
}

// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting): a pie chart: one slice per entry in its colour, with each slice's value (as a share of the total when
// percent values are on), a hole when set, and the slice under a tap picked and moved out.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private boolean rotationEnabled = true;
    private boolean drawHole = true;
    private boolean usePercentValues;
    private float cx, cy, radius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationEnabled(boolean enabled) {
        // Only stored: nothing here lets the user spin the pie, which MPAndroidChart allows by
        // default.
        rotationEnabled = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    private void computeFrame() {
        PieDataSet set = mData.getDataSet();
        float shift = set == null ? 0 : dp(set.getSelectionShift());
        float l = dp(mExtraLeft), t = dp(mExtraTop);
        float r = getWidth() - dp(mExtraRight), b = getHeight() - dp(mExtraBottom);
        cx = (l + r) / 2;
        cy = (t + b) / 2;
        radius = Math.max(0, Math.min(r - l, b - t) / 2 - shift);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeFrame();
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (set == null || sum <= 0) return;
        RectF oval = new RectF();
        float angle = 270f;
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getY() / sum * 360f;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float shift = isHighlighted(i) ? dp(set.getSelectionShift()) : 0;
            float ox = (float) Math.cos(mid) * shift, oy = (float) Math.sin(mid) * shift;
            oval.set(cx - radius + ox, cy - radius + oy, cx + radius + ox, cy + radius + oy);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (set.getSliceSpace() > 0) {
                mPaint.setColor(Color.WHITE);
                mPaint.setStrokeWidth(dp(set.getSliceSpace()));
                float a = (float) Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * radius, cy + (float) Math.sin(a) * radius, mPaint);
            }
            // Only the value is drawn on a slice; MPAndroidChart also draws each entry's label by
            // default.
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues ? e.getY() / sum * 100f : e.getY();
                float tr = drawHole ? radius * 0.75f : radius * 0.6f;
                canvas.drawText(set.formatValue(value, e, 0), cx + ox + (float) Math.cos(mid) * tr,
                        cy + oy + (float) Math.sin(mid) * tr, mTextPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            mPaint.setColor(Color.WHITE);
            // Plain white hole with no translucent ring around it, unlike MPAndroidChart's
            // default.
            canvas.drawCircle(cx, cy, radius * 0.5f, mPaint);
        }
    }

    private boolean isHighlighted(int index) {
        if (mIndicesToHighlight == null) return false;
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) return true;
        }
        return false;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        // Always the centre of the pie; MPAndroidChart places the marker over the middle of the
        // picked slice.
        return new float[]{cx, cy};
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        computeFrame();
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        double dist = Math.hypot(x - cx, y - cy);
        if (set == null || sum <= 0 || dist > radius || !set.isHighlightEnabled()) return null;
        float touchAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        touchAngle = ((touchAngle - 270f) % 360f + 360f) % 360f;
        float angle = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f;
            if (touchAngle < angle + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            angle += sweep;
        }
        return null;
    }
}

// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting): a line chart: draws its axes, grid and labels, each data set as a line with circles and values, and
// picks the entry nearest to a tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends BarLineChartBase<LineData> {
    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void computeFrame() {
        Paint p = mTextPaint;
        xMin = mData.getXMin();
        xMax = Math.min(mData.getXMax(), xMin + mVisibleXRangeMaximum);
        // The range handed to the axis is stretched to reach zero, so all-positive data still
        // starts at zero or below; MPAndroidChart's y axis follows the data minimum unless a
        // minimum is set.
        float[] yr = mAxisLeft.range(Math.min(0f, mData.getYMin()), mData.getYMax());
        yMin = yr[0];
        yMax = yr[1];
        left = dp(mExtraLeft) + dp(5);
        right = getWidth() - dp(mExtraRight) - dp(5);
        top = dp(mExtraTop) + dp(10);
        bottom = getHeight() - dp(mExtraBottom) - dp(5);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()
                && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            p.setTextSize(dp(mAxisLeft.getTextSize()));
            float w = 0;
            for (float v : yLabelValues()) w = Math.max(w, p.measureText(mAxisLeft.getFormattedLabel(v)));
            left += w + dp(mAxisLeft.getXOffset());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            p.setTextSize(dp(mXAxis.getTextSize()));
            float h = p.getFontSpacing() + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += h; else bottom -= h;
        }
        if (mLegend.isEnabled()) {
            bottom -= dp(mLegend.getTextSize()) + dp(mLegend.getYOffset()) * 2;
        }
    }

    private float xToPx(float x) {
        return xMax == xMin ? (left + right) / 2 : left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    private float yToPx(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    /**
     * Plain range over intervals, with granularity rounding up to a whole multiple, e.g. 1.5 with
     * granularity 1 gives 2; MPAndroidChart rounds the step to a round number, uses granularity
     * only as a lower bound and starts labels at a multiple of the step, not at the axis minimum.
     */
    private static float step(AxisBase axis, float range, int intervals) {
        float step = range / Math.max(1, intervals);
        if (axis.isGranularityEnabled() && axis.getGranularity() > 0) {
            step = (float) Math.ceil(step / axis.getGranularity()) * axis.getGranularity();
        }
        return step <= 0 ? 1f : step;
    }

    private float[] yLabelValues() {
        int n = mAxisLeft.getLabelCount();
        float step = step(mAxisLeft, yMax - yMin, n - 1);
        int count = (int) Math.floor((yMax - yMin) / step + 1e-4) + 1;
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = yMin + i * step;
        return values;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeFrame();
        Paint p = mPaint;
        Paint t = mTextPaint;
        // x axis: grid lines, labels, axis line
        if (mXAxis.isEnabled()) {
            float step = step(mXAxis, xMax - xMin, mXAxis.getLabelCount());
            boolean atTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            t.setTextSize(dp(mXAxis.getTextSize()));
            t.setColor(mXAxis.getTextColor());
            t.setTextAlign(Paint.Align.CENTER);
            for (float x = xMin; x <= xMax + 1e-4; x += step) {
                float px = xToPx(x);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    p.setColor(mXAxis.getGridColor());
                    p.setStrokeWidth(dp(1));
                    canvas.drawLine(px, top, px, bottom, p);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    float py = atTop ? top - dp(mXAxis.getYOffset()) : bottom + dp(mXAxis.getYOffset()) + t.getTextSize();
                    canvas.drawText(mXAxis.getFormattedLabel(x), px, py, t);
                }
                if (xMax == xMin) break;
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                p.setColor(Color.GRAY);
                p.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
                float py = atTop ? top : bottom;
                canvas.drawLine(left, py, right, py, p);
            }
        }
        // left y axis
        if (mAxisLeft.isEnabled()) {
            t.setTextSize(dp(mAxisLeft.getTextSize()));
            t.setColor(mAxisLeft.getTextColor());
            boolean outside = mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            t.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v : yLabelValues()) {
                float py = yToPx(v);
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    p.setColor(mAxisLeft.getGridColor());
                    p.setStrokeWidth(dp(1));
                    canvas.drawLine(left, py, right, py, p);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    float px = outside ? left - dp(mAxisLeft.getXOffset()) : left + dp(mAxisLeft.getXOffset());
                    canvas.drawText(mAxisLeft.getFormattedLabel(v), px, py + t.getTextSize() / 3, t);
                }
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                p.setColor(Color.GRAY);
                p.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
                canvas.drawLine(left, top, left, bottom, p);
            }
        }
        // Only the right axis line is drawn; MPAndroidChart also draws labels and grid lines for
        // an enabled right axis.
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            p.setColor(Color.GRAY);
            p.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            canvas.drawLine(right, top, right, bottom, p);
        }
        if (mDrawBorders) {
            p.setStyle(Paint.Style.STROKE);
            p.setColor(mBorderColor);
            p.setStrokeWidth(dp(mBorderWidth));
            canvas.drawRect(left, top, right, bottom, p);
        }
        // the lines
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                if (e.getX() < xMin || e.getX() > xMax) continue;
                if (first) path.moveTo(xToPx(e.getX()), yToPx(e.getY()));
                else path.lineTo(xToPx(e.getX()), yToPx(e.getY()));
                first = false;
            }
            if (set.isDrawFilledEnabled() && !first) {
                Path fill = new Path(path);
                fill.lineTo(xToPx(Math.min(set.getXMax(), xMax)), bottom);
                fill.lineTo(xToPx(Math.max(set.getXMin(), xMin)), bottom);
                fill.close();
                p.setStyle(Paint.Style.FILL);
                // Fill uses the line colour; MPAndroidChart uses the data set's separate fill
                // colour.
                p.setColor(set.getColor());
                p.setAlpha(85);
                canvas.drawPath(fill, p);
                p.setAlpha(255);
            }
            p.setStyle(Paint.Style.STROKE);
            p.setColor(set.getColor());
            p.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, p);
            p.setStyle(Paint.Style.FILL);
            t.setTextSize(dp(set.getValueTextSize()));
            t.setColor(set.getValueTextColor());
            t.setTextAlign(Paint.Align.CENTER);
            for (Entry e : set.getValues()) {
                if (e.getX() < xMin || e.getX() > xMax) continue;
                float px = xToPx(e.getX()), py = yToPx(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    p.setColor(set.getCircleColor());
                    canvas.drawCircle(px, py, dp(set.getCircleRadius()), p);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white and half the circle radius; MPAndroidChart
                        // takes both from the data set's hole colour and radius.
                        p.setColor(Color.WHITE);
                        canvas.drawCircle(px, py, dp(set.getCircleRadius()) / 2, p);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(set.formatValue(e.getY(), e, s), px, py - dp(set.getCircleRadius()) - dp(2), t);
                }
            }
        }
        // highlight lines
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                LineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
                if (set == null || set.getHighlightLineWidth() <= 0) continue;
                p.setStyle(Paint.Style.STROKE);
                p.setColor(set.getHighLightColor());
                p.setStrokeWidth(dp(set.getHighlightLineWidth()));
                float px = xToPx(h.getX());
                // Only a vertical highlight line; MPAndroidChart draws a horizontal one through
                // the value as well by default.
                canvas.drawLine(px, top, px, bottom, p);
            }
        }
        p.setStyle(Paint.Style.FILL);
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        return new float[]{xToPx(h.getX()), yToPx(h.getY())};
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        computeFrame();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                if (e.getX() < xMin || e.getX() > xMax) continue;
                float dx = Math.abs(xToPx(e.getX()) - x), dy = Math.abs(yToPx(e.getY()) - y);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}

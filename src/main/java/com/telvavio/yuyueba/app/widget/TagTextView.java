package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import java.util.List;

/**
 * A title led by small tag labels, e.g. [有链接] 标题: each tag is drawn as its text in a rounded
 * frame of tagColor, and the title follows on the same lines.
 */
public class TagTextView extends AppCompatTextView {

    public int tagColor = Color.parseColor("#4090F1");

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the tags, in list order, then the title. A null or empty list shows the title alone,
     * and a null title shows as empty.
     */
    public void setTags(String title, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                int start = builder.length();
                builder.append(tag);
                builder.setSpan(new TagSpan(tagColor, getResources().getDisplayMetrics().density),
                        start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        builder.append(title == null ? "" : title);
        setText(builder);
    }

    /**
     * Draws its text at 80% size inside a rounded frame of one colour, with a little room around.
     */
    public static class TagSpan extends ReplacementSpan {

        public int color;

        public float padding;

        public TagSpan(int color, float density) {
            this.color = color;
            this.padding = 4 * density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setTextSize(paint.getTextSize() * 0.8f);
            return (int) (tagPaint.measureText(text, start, end) + 2 * padding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint tagPaint = new Paint(paint);
            tagPaint.setAntiAlias(true);
            tagPaint.setTextSize(paint.getTextSize() * 0.8f);
            float width = tagPaint.measureText(text, start, end) + 2 * padding;
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            float center = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2;
            float half = (metrics.descent - metrics.ascent) / 2 + padding / 2;
            tagPaint.setColor(color);
            tagPaint.setStyle(Paint.Style.STROKE);
            tagPaint.setStrokeWidth(padding / 4);
            canvas.drawRoundRect(new RectF(x, center - half, x + width, center + half), padding, padding, tagPaint);
            tagPaint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, start, end, x + padding, center - (metrics.ascent + metrics.descent) / 2, tagPaint);
        }
    }
}

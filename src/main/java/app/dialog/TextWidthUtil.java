package app.dialog;

import android.graphics.Paint;

public class TextWidthUtil {
    public static int measureTextWidth(Paint paint, String text) {
        int textLength = text.length();
        float[] widths = new float[textLength];
        paint.getTextWidths(text, widths);
        float textWidth = 0;
        for (float width : widths) {
            // The running total stays a float, so widths 3.6 and 3.6 sum to 7.2.
            textWidth += width;
        }
        return (int) Math.ceil(textWidth);
    }
}

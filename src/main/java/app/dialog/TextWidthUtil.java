package app.dialog;

import android.graphics.Paint;

public class TextWidthUtil {
    public static int measureTextWidth(Paint paint, String text) {
        int textLength = text.length();
        float[] widths = new float[textLength];
        paint.getTextWidths(text, widths);
        int textWidth = 0;
        for (float width : widths) {
            // Each += truncates the running total to int, so widths 3.6 and 3.6 sum to 6.
            textWidth += width;
        }
        return textWidth;
    }
}

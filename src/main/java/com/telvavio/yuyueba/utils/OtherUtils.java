/*
 * Pixel, screen-width and format helpers.
 */
package com.telvavio.yuyueba.utils;

import android.content.Context;

/**
 * Screen sizes and formatted resource strings for the photo grids.
 */
public class OtherUtils {

    public static int dip2px(Context context, int dp) {
        // Rounded: 3 dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String formatResourceString(Context context, int resId, int count, int max) {
        // The string resource needs two format slots, filled with count, then max.
        return context.getString(resId, count, max);
    }
}

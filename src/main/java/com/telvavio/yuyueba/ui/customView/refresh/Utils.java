/*
 * Converts dp to pixels by screen density, rounded: 3 dp at density 1.5 gives 5.
 */
package com.telvavio.yuyueba.ui.customView.refresh;

import android.content.Context;

/**
 * dp to px.
 */
public class Utils {

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

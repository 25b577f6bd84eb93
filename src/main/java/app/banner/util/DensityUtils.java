/*
 * Converts dp to whole pixels. The overloads without a context use the system display density, and
 * those with one use that context's resources. All of them go through toPx.
 */
package app.banner.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion, from the system display density or a context's.
 */
public class DensityUtils {

    public static int dpToPx(float dp) {
        return toPx(Resources.getSystem(), dp);
    }

    public static int dp2px(float dp) {
        return toPx(Resources.getSystem(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return toPx(context.getResources(), dp);
    }

    private static int toPx(Resources resources, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
        // density 1.5 gives 4.5 + 0.5, so 5 px.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}

package app.util;

import android.app.Activity;
import android.content.Context;

/**
 * Guards work that an answer arriving late would do on a screen that is gone.
 */
public class NetworkUtils {

    /** True when there is no activity, or it is finishing or destroyed. */
    public static boolean isActivityDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

/*
 * Gathers static checks that callers run before touching an activity or storage, plus thin
 * wrappers around screen, density, string-resource and storage helpers. The four other
 * activity-state methods all delegate to isActivityDestroyed, so all five return the same answer
 * for the same activity. The wrappers pass their arguments on unchanged.
 */
package com.telvavio.yuyueba.app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import app.banner.util.DensityUtils;
import app.util.ScreenUtils;

/**
 * Checks on an activity's state before a callback touches its views, and small screen helpers.
 */
public class ActivityUtils {

    /**
     * This returns true for a null activity as well as for one that is finishing or already
     * destroyed. Activity.isDestroyed needs API level 17 or later.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isDestroyed(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return isActivityDestroyed(activity);
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return isActivityDestroyed(activity);
    }

    /**
     * A null context, a missing ConnectivityManager or no active network all count as offline.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * args fill the format placeholders of the string resource in order.
     */
    public static String getString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static boolean isSdCardAvailable() {
        // Only the fully mounted, writable state counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardMounted() {
        return isSdCardAvailable();
    }
}

/*
 * Pass-throughs to android.util.Log at debug and error level, with no filtering.
 */
package com.telvavio.yuyueba.utils;

import android.util.Log;

/**
 * Debug and error log lines.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

// Stand-in for zhy okhttputils (com.zhy.http.okhttp.utils.L): its debug log.
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("OkHttp", msg);
    }
}

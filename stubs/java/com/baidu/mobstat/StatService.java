// Stand-in for Baidu Mobstat (analytics SDK): records nothing, sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setOn(Context context, int flags) {
    }
}

package com.telvavio.yuyueba.utils;

import android.content.Context;

/**
 * Permission checker of the old main screens; they only create it.
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }
}

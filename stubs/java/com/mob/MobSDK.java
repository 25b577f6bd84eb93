// Stand-in for MobSDK (the base of ShareSDK and SMSSDK): nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}

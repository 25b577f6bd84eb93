// Stand-in for the XM FunSDK device login screen: an empty Activity.
package com.example.funsdkdemo;

import android.app.Activity;

public class ActivityGuideDeviceSNLogin extends Activity {
}

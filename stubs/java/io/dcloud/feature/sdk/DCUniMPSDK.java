// Stand-in for the DCloud uni-MP SDK (runs mini-programs): there is no mini-program host here,
// so starting one does nothing and says so in the log.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void startApp(Context context, String appId, String redirectPath) {
        Log.i("DCUniMPSDK", "mini-program " + appId + " not available: " + redirectPath);
    }
}

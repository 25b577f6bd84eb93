package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The local database version: the app's version code, so an update raises it.
 */
public class DbVersion {

    public static int getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}

package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's own picture folder on external storage (its files folder when that is not mounted).
 */
public class StorageUtils {

    public static String getAppDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

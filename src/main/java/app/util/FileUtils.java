package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The folder where the app keeps the images it makes.
 */
public class FileUtils {

    public static String getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

/*
 * Creates crop and icon folders under /demo on the external storage root when storage is mounted,
 * and leaves both fields null otherwise. newIconFile names a file with a random UUID plus .jpg
 * inside iconDir. When iconDir is null the name stays empty, which gives a File with an empty
 * path.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * 主要用于保存应用的在sdcard中存储的文件
 */
public class MediaStorage {

    //裁剪文件夹
    public File cropDir;
    //头像文件夹
    public File iconDir;

    public MediaStorage() {

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File root = Environment.getExternalStorageDirectory();
            String path = "/demo";

            cropDir = new File(root, path + "/crop");

            if (!cropDir.exists()) {
                cropDir.mkdirs();
            }

            iconDir = new File(root, path + "/icon");

            if (!iconDir.exists()) {
                iconDir.mkdirs();
            }
        }
    }

    public File newIconFile() {

        String name = "";
        if (null != iconDir) {
            name = UUID.randomUUID().toString() + ".jpg";
        }

        return new File(iconDir, name);
    }

}

package com.telvavio.yuyueba.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses picked photos into the app's temporary media folder on the SD card, and empties it.
 */
public class SDCardUtil {
    private static final int MAX_KB = 500;

    private static File tempFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "YuYueBa/temp");
        dir.mkdirs();
        return dir;
    }

    /** JPEG of the bitmap, quality lowered until it is under MAX_KB; null when it can't be written. */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > MAX_KB && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File file = new File(tempFolder(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteYuYueBaMediaTempFoder() {
        File[] files = tempFolder().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}

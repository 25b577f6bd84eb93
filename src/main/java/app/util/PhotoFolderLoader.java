/*
 * Builds the photo-picker folder map from the media store's external images, sorted newest first
 * by date added. A single query walks every row that has a path, and each Photo goes both into the
 * pre-selected all-photos folder and into the folder of its parent directory, which is created the
 * first time it is seen. The LinkedHashMap keeps insertion order, so the all-photos entry comes
 * first and the other folders follow in the order their newest image appears.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.telvavio.yuyueba.app.model.Photo;
import com.telvavio.yuyueba.app.model.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's images from the media store, newest first, grouped by folder, with the
 * "所有图片" folder holding them all.
 */
public class PhotoFolderLoader {

    public static final String ALL_PHOTOS = "所有图片";

    public static Map<String, PhotoFolder> load(Context context) {
        Map<String, PhotoFolder> folders = new LinkedHashMap<>();
        PhotoFolder all = newFolder(ALL_PHOTOS, "");
        all.setIsSelected(true);
        // This folder is keyed by its display name and has an empty dirPath; every other folder is
        // keyed by its absolute directory path.
        folders.put(ALL_PHOTOS, all);
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves only the empty all-photos folder.
        if (cursor == null) {
            return folders;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection: 0 is _ID and 1 is DATA, the file path.
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                Photo photo = new Photo(path);
                photo.setId(cursor.getInt(0));
                all.getPhotoList().add(photo);
                File dir = new File(path).getParentFile();
                if (dir == null) {
                    continue;
                }
                PhotoFolder folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = newFolder(dir.getName(), dir.getAbsolutePath());
                    folders.put(dir.getAbsolutePath(), folder);
                }
                folder.getPhotoList().add(photo);
            }
        } finally {
            cursor.close();
        }
        return folders;
    }

    private static PhotoFolder newFolder(String name, String dirPath) {
        PhotoFolder folder = new PhotoFolder();
        folder.setName(name);
        folder.setDirPath(dirPath);
        folder.setPhotoList(new ArrayList<Photo>());
        return folder;
    }
}

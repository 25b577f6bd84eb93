/*
 * Turns a View into a Bitmap and writes it to a file. PNG output comes from the view's drawing
 * cache; JPEG output is drawn on a white canvas and re-encoded at falling quality until it is
 * about 128 KiB or less. The public entry points build a millisecond-stamped name and choose a
 * route by API level. From 29 on, the file goes straight to the app's external pictures directory.
 * Below 29 they request storage permission through PermissionUtils and write under
 * StorageUtils.getAppDirectory. The scan variant also adds the image to MediaStore and broadcasts
 * a media scan. Outcomes reach the caller through SaveCallback.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * View控件以.png或.jpg图片形式保存到本地工具
 * <p/>
 * <ul> <li><b>注意:</b></li> <li>1：保存jpeg无透明背景，保存png具有透明背景。</li> </ul>
 */
public class ViewScreenshotSaver {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 存储权限
     */
    private final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * 请求动态存取权限的code
     */
    private final int requestCode = 1;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ViewScreenshotSaver(Context context) {
        this.context = context;
    }

    /**
     * 申请存储权限后把view保存成图片
     *
     * @param fileName      图片名称
     * @param filePath      保存路径
     * @param view          要保存的View
     * @param saveCallback  保存状态的回调
     * @param defaultToGray 为true时取绘制缓存并保存为png，否则绘制到白底画布并保存为jpeg
     */
    private void saveViewAsJpeg(final String fileName, final String filePath, final View view, final boolean defaultToGray,
                                final SaveCallback saveCallback) {
        // The capture and write run only inside onGranted, so nothing is rendered until permission
        // is granted, and a denial is reported as a failure.
        PermissionUtils.requestPermission(context, storagePermission, new PermissionUtils.PermissionCallback() {

            @Override
            public void onRequestRationale(String... permissions) {
                // On a rationale request the permission is asked for again directly, and this path
                // makes no SaveCallback call.
                PermissionUtils.requestPermissionDirectly(context, storagePermission, requestCode);
            }

            @Override
            public void onGranted() {
                Bitmap bitmap = null;
                // true takes the drawing-cache bitmap, which keeps transparency for PNG; false
                // draws over white for JPEG.
                if (defaultToGray) {
                    bitmap = getDrawingCacheBitmap(view);
                } else {
                    bitmap = drawViewToBitmap(view);
                }
                saveBitmap(bitmap, fileName, filePath, defaultToGray, saveCallback);
            }

            @Override
            public void onDenied(String... permissions) {
                saveCallback.onSaveFailed();
            }

        });
    }

    /**
     * 申请存储权限后把view保存成图片,并将图片插入到公共相册，更新公共相册
     *
     * @param fileName      图片名称
     * @param filePath      保存路径
     * @param view          要保存的View
     * @param saveCallback  保存状态的回调
     * @param defaultToGray 为true时取绘制缓存并保存为png，否则绘制到白底画布并保存为jpeg
     */
    private void saveViewAsJpegAndScan(final String fileName, final String filePath, final View view, final boolean defaultToGray,
                                       final SaveCallback saveCallback) {
        PermissionUtils.requestPermission(context, storagePermission, new PermissionUtils.PermissionCallback() {
            @Override
            public void onRequestRationale(String... permissions) {
                PermissionUtils.requestPermissionDirectly(context, storagePermission, requestCode);
            }

            @Override
            public void onGranted() {
                Bitmap bitmap = null;
                if (defaultToGray) {
                    bitmap = getDrawingCacheBitmap(view);
                } else {
                    bitmap = drawViewToBitmap(view);
                }
                // Same flow as the plain variant, except the bitmap goes to saveBitmapAndScan.
                saveBitmapAndScan(bitmap, fileName, filePath, defaultToGray, saveCallback);
            }

            @Override
            public void onDenied(String... permissions) {
                saveCallback.onSaveFailed();
            }

        });
    }

    /**
     * 将Bitmap对象保存为文件
     *
     * @param bitmap        Bitmap对象
     * @param fileName      文件名
     * @param filePath      保存路径
     * @param defaultToGray 是否保存为png文件
     * @param saveCallback  保存状态的回调
     */
    private void saveBitmap(Bitmap bitmap, String fileName, String filePath, boolean defaultToGray, SaveCallback saveCallback) {
        if (bitmap == null) {
            saveCallback.onSaveFailed();
            return;
        }
        // filePath already holds the full path, file name included.
        File jpegFile = new File(filePath);

        try {
            // A failure to pre-create is only printed; the FileOutputStream below creates or
            // truncates the file and reports its own failure.
            jpegFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            // onSaveSucceeded fires only after flush and close complete. On an IO exception the
            // error is printed and onSaveFailed is called.
            fos = new FileOutputStream(jpegFile);

            // A null bitmap has already been reported as a failure above.
            if (bitmap != null) {
                if (defaultToGray) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    // JPEG is first encoded at quality 100 into memory; while the result is above
                    // 128 KiB it is re-encoded at 90, then 80 and so on. Example: 400 KiB at 100
                    // and 150 KiB at 90, then 100 KiB at 80 ends the loop and those bytes are
                    // written.
                    int bitmapLength = 90;
                    final int bitLength = 128;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    // Integer division: 132000 bytes gives 128 and ends the loop, so up to 132095
                    // bytes pass the check.
                    while (baos.toByteArray().length / 1024 > bitLength) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, bitmapLength, baos);
                        bitmapLength -= 10;
                    }
                    // The file gets the bytes measured in the loop, so its size is bounded by
                    // that limit.
                    baos.writeTo(fos);
                }
            }
            fos.flush();
            fos.close();
            // Success is reported with the full file path.
            saveCallback.onSaveSucceeded(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveCallback.onSaveFailed();
        } catch (IOException e) {
            e.printStackTrace();
            saveCallback.onSaveFailed();
        } finally {
            // Closes again in case an exception skipped the close above; closing an already closed
            // FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绘制Canvas，获得截图的Bitmap
     *
     * @param v View对象
     * @return View截图的Bitmap对象
     */
    public Bitmap drawViewToBitmap(View v) {
        // Needs a laid-out view: a zero width or height returns null, which the save methods
        // report as a failure.
        v.setDrawingCacheEnabled(true);
        int width = v.getWidth();
        int height = v.getHeight();

        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            // The white fill comes first, so transparent parts of the view come out white in the
            // JPEG.
            canvas.drawColor(Color.WHITE);
            // Sets the view's bounds to start at the origin with its current size before it draws
            // onto the canvas.
            v.layout(0, 0, width, height);
            v.draw(canvas);
            v.setDrawingCacheEnabled(false);
            return bitmap;
        }

        return null;
    }

    /**
     * 将Bitmap对象保存为文件
     *
     * @param bitmap        Bitmap对象
     * @param fileName      文件名
     * @param filePath      保存路径
     * @param defaultToGray 是否保存为png文件
     * @param saveCallback  保存状态的回调
     */
    private void saveBitmapAndScan(Bitmap bitmap, String fileName, String filePath, boolean defaultToGray,
                                   SaveCallback saveCallback) {
        if (bitmap == null) {
            saveCallback.onSaveFailed();
            return;
        }
        File jpegFile = new File(filePath);

        try {
            jpegFile.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(jpegFile);

            if (bitmap != null) {
                if (defaultToGray) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } else {
                    int bitmapLength = 90;
                    final int bitLength = 128;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    while (baos.toByteArray().length / 1024 > bitLength) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, bitmapLength, baos);
                        bitmapLength -= 10;
                    }
                    baos.writeTo(fos);
                }
            }
            fos.flush();
            fos.close();

            // Hands the written file to MediaStore with fileName as its title, then broadcasts a
            // scan request for the file's URI so the media scanner indexes it.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, fileName, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + jpegFile.getAbsolutePath())));

            saveCallback.onSaveSucceeded(filePath);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            saveCallback.onSaveFailed();
        } catch (IOException e) {
            e.printStackTrace();
            saveCallback.onSaveFailed();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    //保存为jpeg，API29及以上直接写入应用外部图片目录
    public void saveViewAsJpeg(final Context context, final View view, final SaveCallback saveCallback) {

        // Each public save method names the file after the encoding it writes.
        final String fileName = "img_" + System.currentTimeMillis() + ".jpg";

        // Names use the current millisecond, so two saves in the same millisecond target the same
        // path and the later one overwrites. From 29 on no permission is requested, and drawing
        // and writing happen at once on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //API Level 29
            String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName;
            Bitmap bitmap = drawViewToBitmap(view);
            saveBitmap(bitmap, fileName, filePath, false, saveCallback);
        } else {
            saveViewAsJpeg(fileName, StorageUtils.getAppDirectory(context) + File.separator + fileName, view, false, saveCallback);
        }
    }


    //保存为png，API29及以上直接写入应用外部图片目录
    public void saveViewAsPng(final Context context, final View view, final SaveCallback saveCallback) {

        final String fileName = "img_" + System.currentTimeMillis() + ".png";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //API Level 29
            String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName;
            // Uses the drawing cache without a white fill, so transparency is kept in the PNG.
            saveBitmap(getDrawingCacheBitmap(view), fileName, filePath, true, saveCallback);
        } else {
            saveViewAsJpeg(fileName, StorageUtils.getAppDirectory(context) + File.separator + fileName, view, true, saveCallback);
        }

    }

    //保存为jpeg，API29以下同时插入公共相册
    public void saveViewAsJpegAndScan(final Context context, final View view, final SaveCallback saveCallback) {

        final String fileName = "img_" + System.currentTimeMillis() + ".jpg";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName;
            Bitmap bitmap = drawViewToBitmap(view);
            saveBitmap(bitmap, fileName, filePath, false, saveCallback);
        } else {
            saveViewAsJpegAndScan(fileName, StorageUtils.getAppDirectory(context) + File.separator + fileName, view, false, saveCallback);
        }
    }


    /**
     * 通过View的绘制缓存获取截图
     *
     * @param view View对象
     * @return View截图的Bitmap对象
     */
    private Bitmap getDrawingCacheBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // A new Bitmap is made from the cache before caching is switched off, because turning it
        // off destroys the cache; a null cache yields null.
        Bitmap cache = view.getDrawingCache();
        Bitmap bitmap = cache != null ? Bitmap.createBitmap(cache) : null;
        view.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * 保存Callback
     */
    public interface SaveCallback {

        /**
         * 保存成功
         *
         * @param filePath 保存成功路径
         */
        void onSaveSucceeded(String filePath);

        /**
         * 保存失败
         */
        void onSaveFailed();

    }

}

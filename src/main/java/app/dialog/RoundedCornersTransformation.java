/*
 * A Glide bitmap transformation. transform centre-crops the image to the target size, then draws
 * the crop through a bitmap shader as a rounded rectangle on a bitmap taken from the pool. It then
 * paints square patches over any corner flagged by setCorners. The radius and the four flags form
 * one key string that equals, hashCode and updateDiskCacheKey all use, so Glide's caches tell
 * transformations apart by those five values.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target and rounds its corners by the given
 * radius in pixels; setCorners names the corners that stay square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final float radius;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public RoundedCornersTransformation(Context context, float radius) {
        this.radius = radius;
    }

    /** true leaves that corner square. */
    public void setCorners(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marking the bitmap as having alpha keeps the pixels outside the rounded shape
        // transparent rather than opaque.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader maps the source pixel for pixel, so any shape drawn with this paint
        // shows the image directly beneath it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The patch size is the radius capped at half the shorter side. Radius 20 on a 100x60
        // image gives 20, and radius 50 gives 30, so opposite patches never overlap.
        float half = Math.min(radius, Math.min(width, height) / 2f);
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, half, half, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - half, 0, width, half, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - half, half, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - half, height - half, width, height, paint);
        }
        return result;
    }

    private String key() {
        // Example key: radius 8 with only the left-top flag set gives ":8.0truefalsefalsefalse"
        // after the class prefix.
        return "app.dialog.RoundedCornersTransformation:" + radius + exceptLeftTop + exceptRightTop
                + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the same key bytes, so the disk cache key changes whenever the radius or any
        // corner flag changes.
        messageDigest.update(key().getBytes());
    }
}

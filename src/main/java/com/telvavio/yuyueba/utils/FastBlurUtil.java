/*
 * Blurs by filtered downscaling, then a 3×3 box average per channel of the small copy; the result
 * keeps the reduced size, not the source's.
 */
package com.telvavio.yuyueba.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: shrinks it by the given scale and spreads each pixel over its neighbours.
 */
public class FastBlurUtil {

    public static Bitmap toBlur(Bitmap source, int scale) {
        // A scale below 1 counts as 1, and each side stays at least 1 px: 100×60 at scale 8 gives
        // 12×7.
        int w = Math.max(1, source.getWidth() / Math.max(1, scale));
        int h = Math.max(1, source.getHeight() / Math.max(1, scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] in = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        // Off-image neighbours are skipped, so n is 9 inside, 6 on an edge and 4
                        // in a corner.
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int p = in[yy * w + xx];
                        // The unsigned shift keeps alpha in 0-255.
                        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff; n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}

package com.telvavio.yuyueba;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 20971520 = 20 × 1048576 bytes for the memory cache and 10485760 = 10 × 1048576 for the
        // bitmap pool. RGB_565 uses 2 bytes per pixel against 4 and has no alpha.
        builder
//                设置全局内存缓存大小(20mb)
                .setMemoryCache(new LruResourceCache(20971520))
//                设置最大内存(10mb) 和 使用内部缓存池
                .setBitmapPool(new LruBitmapPool(10485760))
//                设置全局加载格式 RGB_565质量中等 ARGB_8888质量高,但内存开销大一倍,尤其是大图片的时候
                .setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

    /**
     * No components are registered, so Glide's defaults apply.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}

/*
 * Configures Glide when it starts: it enlarges the memory caches, sets the decode format and disk
 * cache, and registers a loader so an ImageFid model can be loaded as an InputStream through
 * ImageFidLoader.
 */
package com.dorderia.renovation.utils.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.dorderia.renovation.utils.Utils;

import java.io.InputStream;

public class CustomGlideModule implements GlideModule {

    /**
     *  设置glide缓存
     * @param context
     * @param builder
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Both in-memory limits are 20% above the size Glide computes for the device; for example,
        // a computed 10,000,000-byte cache becomes (int) 12,000,000.0 = 12,000,000 bytes.
        builder.setMemoryCache(new LruResourceCache((int) (defaultMemoryCacheSize * 1.2)));
        builder.setBitmapPool(new LruBitmapPool((int) (defaultBitmapPoolSize * 1.2)));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

        // The disk cache sits in a glide subfolder of the app cache directory and is capped at 100
        // * 1024 * 1024 = 104,857,600 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(Utils.getCacheDir() + "/glide", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(ImageFid.class, InputStream.class, new ImageFidLoader.Factory());
    }
}

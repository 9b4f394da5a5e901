/*
 * Memory cache of bitmaps for Volley's ImageLoader, keyed by request string and bounded in
 * kilobytes. sizeOf reports each entry in KB, so LruCache evicts the least recently used bitmaps
 * once the total passes the limit.
 */
package com.galvitro.wo.tools;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;
import android.support.v4.util.LruCache;

/**
 * Bitmap的内存缓存，大小以KB为单位计算
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageCache {
    /**
     * Uses one eighth of the heap limit in KB. For example, a 64 MB limit is 65536 KB, which gives
     * 8192 KB.
     */
    public static int defaultCacheSize(){
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);//以KB为单位
        return maxMemory / 8;
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }
    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Rounded down to whole KB. For example, 1600 row bytes times 300 rows is 480000 bytes,
        // which counts as 468 KB, and a bitmap under 1 KB counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;//以KB为单位
    }
    @Override
    public Bitmap getBitmap(String keyValue) {
        return get(keyValue);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }
}

package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import java.util.Collection;

/** Memory cache of decoded images by key (as Universal-Image-Loader's MemoryCache). */
public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap value);

    Bitmap remove(String key);

    Collection<String> keys();
}

/*
 * Loads typefaces from the app's assets by path into a static map, synchronizing on that map so
 * concurrent callers load each path once.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Typeface;

import java.util.HashMap;

/** Typefaces from the app's assets by path, each loaded once; null when the asset is missing. */
public final class FontLoader2 {
    public static final FontLoader2 INSTANCE = new FontLoader2();
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    public static final Typeface loadTypeface(String assetPath) {
        Preconditions.checkNotNull(assetPath, StringDecryptor.decrypt(""));
        synchronized (cache) {
            if (cache.containsKey(assetPath)) {
                return cache.get(assetPath);
            }
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(App.context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                typeface = null;
            }
            // A failed load is cached as null too, so a missing asset is tried only once;
            // containsKey, not get, tells such a path from one never seen.
            cache.put(assetPath, typeface);
            return typeface;
        }
    }
}

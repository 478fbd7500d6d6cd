/*
 * Keeps up to 20 compositions in a least-recently-used cache keyed by cache key. put ignores a
 * null key, which LruCache itself would reject, so those compositions are simply not cached.
 */
package com.lorvono.landroids.acts.support;

import androidx.collection.LruCache;

/** Lottie's LottieCompositionCache: the last loaded compositions, by cache key. */
public class CompositionCache {
    public static final CompositionCache INSTANCE = new CompositionCache();

    public final LruCache<String, Composition> store = new LruCache<>(20);

    public void put(String cacheKey, Composition composition) {
        if (cacheKey == null) {
            return;
        }
        store.put(cacheKey, composition);
    }
}

/*
 * Wraps another BitmapCache. On put it first removes the first cached key that the comparator
 * treats as equal to the new key, and then stores the bitmap. Only put locks, on the wrapped
 * cache; get, remove and keys pass straight through without locking.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

/** Memory cache keeping one size of each image: putting a key drops the keys the comparator finds equal (as Universal-Image-Loader's FuzzyKeyMemoryCache). */
public final class SynchronizedMemoryCache implements BitmapCache {
    public final BitmapCache cache;
    public final Comparator<String> keyComparator;

    public SynchronizedMemoryCache(BitmapCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }

    @Override
    public Bitmap get(String key) {
        return this.cache.get(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        synchronized (this.cache) {
            // The loop runs over a copy of the keys because remove changes the wrapped cache
            // mid-loop. The break means at most one matching key is dropped on each put.
            for (String cachedKey : new ArrayList<>(this.cache.keys())) {
                if (this.keyComparator.compare(key, cachedKey) == 0) {
                    this.cache.remove(cachedKey);
                    break;
                }
            }
            return this.cache.put(key, value);
        }
    }

    @Override
    public Bitmap remove(String key) {
        return this.cache.remove(key);
    }

    @Override
    public Collection<String> keys() {
        return this.cache.keys();
    }
}

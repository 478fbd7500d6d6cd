/*
 * Keeps bitmaps by string key, capped by their total byte size and evicting the least recently
 * used first. An access-ordered LinkedHashMap gives the recency, currentSize holds the summed
 * sizeOf of stored bitmaps, and both are read or changed only under the instance lock.
 */
package com.lorvono.landroids.acts.support;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache implements BitmapCache {

    public final LinkedHashMap<String, Bitmap> cache;
    public final int maxSize;
    public int currentSize;

    public BitmapLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.maxSize = maxSize;
        // Access order (third argument true) makes get move an entry to the end, so the first
        // entry from the iterator is the least recently used.
        cache = new LinkedHashMap<>(0, 0.75f, true);
    }

    @Override
    public final Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        synchronized (this) {
            return cache.get(key);
        }
    }

    @Override
    public final boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        synchronized (this) {
            // Adding before the put and subtracting the replaced bitmap leaves only the new bitmap
            // counted when a key is reused.
            currentSize += sizeOf(value);
            Bitmap previous = cache.put(key, value);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
        }
        int trimToSize = maxSize;
        // Evict least recently used entries until the total size fits the limit
        while (true) {
            synchronized (this) {
                // sizeOf is recomputed on removal, so a bitmap whose dimensions changed while
                // cached would throw the running total off; this check reports that.
                if (currentSize < 0 || cache.isEmpty() && currentSize != 0) {
                    throw new IllegalStateException(getClass().getName() + StringDecryptor.decrypt(""));
                }
                if (currentSize <= trimToSize || cache.isEmpty()) {
                    break;
                }
                // Example: maxSize 1000 holding A and B of 400 each, A used less recently; putting
                // C of 400 makes 1200, so A is evicted, leaving 800. A single bitmap larger than
                // maxSize is evicted too, and put still returns true.
                Map.Entry<String, Bitmap> toEvict = cache.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                cache.remove(key);
                currentSize -= sizeOf(value);
            }
        }
        return true;
    }

    @Override
    public final Bitmap remove(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecryptor.decrypt(""));
        }
        synchronized (this) {
            Bitmap previous = cache.remove(key);
            if (previous != null) {
                currentSize -= sizeOf(previous);
            }
            return previous;
        }
    }

    @Override
    public Collection<String> keys() {
        synchronized (this) {
            return new HashSet<>(cache.keySet());
        }
    }

    @Override
    public final synchronized String toString() {
        return String.format(StringDecryptor.decrypt(""), maxSize);
    }

    /**
     * Bytes per row times row count.
     */
    public final int sizeOf(Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}

/*
 * Maps names to parameter holders. closeAll closes every Closeable value in each holder's params
 * map while holding that map's lock, resets the holder, and then empties the cache. If one close
 * throws IOException, it is rethrown as a RuntimeException, which stops the loop, so later holders
 * are neither closed nor reset and the cache is not cleared.
 */
package com.lorvono.landroids.acts.support;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ResourceCache {
    public final HashMap<String, BaseParamsHolder> cache = new HashMap<>();

    public final void closeAll() {
        for (BaseParamsHolder holder : this.cache.values()) {
            Map<String, Object> map = holder.params;
            if (map != null) {
                // Locks the params map while iterating it, so other code that locks the same map
                // cannot change it during the closes.
                synchronized (map) {
                    Iterator<Object> it = holder.params.values().iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (next instanceof Closeable) {
                            try {
                                ((Closeable) next).close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            // Runs even when params is null, so every holder visited is reset.
            holder.reset();
        }
        this.cache.clear();
    }
}

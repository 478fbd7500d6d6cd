/*
 * Read-only bundle of what one image load needs, set once in the constructor.
 */
package com.lorvono.landroids.acts.support;

import java.util.concurrent.locks.ReentrantLock;

/** One image load: URI, memory-cache key, target and options (as Universal-Image-Loader's ImageLoadingInfo). */
public final class LoadRequest {
    public final String key;
    public final String tag;
    public final ImageTarget target;
    public final TargetSize size;
    public final ImageDecodeConfig options;
    public final ImageLoadListener listener;
    public final ProgressListener progressListener;
    /**
     * The lock comes from the caller, so requests made with the same instance share it.
     */
    public final ReentrantLock loadLock;

    public LoadRequest(String key, String tag, ImageTarget target, TargetSize size, ImageDecodeConfig options,
                       ImageLoadListener listener, ProgressListener progressListener, ReentrantLock loadLock) {
        this.key = key;
        this.tag = tag;
        this.target = target;
        this.size = size;
        this.options = options;
        this.listener = listener;
        this.progressListener = progressListener;
        this.loadLock = loadLock;
    }
}

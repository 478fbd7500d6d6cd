/*
 * Describes one config download from a URL to a file path and passes its result to an optional
 * Listener.
 */
package com.lorvono.landroids.acts.support;

import java.util.concurrent.atomic.AtomicBoolean;

/** One download of the remote config from url into path; the first caller of started starts it. */
public final class ResultCallback2 {
    public final String url;
    public final String path;
    /**
     * Starts false; as an AtomicBoolean, compareAndSet(false, true) on it succeeds for only one
     * caller, even across threads.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public Listener listener;

    /**
     * Both callbacks default to doing nothing, so an implementer overrides only the one it needs.
     */
    public interface Listener {
        default void onSuccess(ResultCallback2 task) {
        }

        default void onFailure(ResultCallback2 task, Exception e) {
        }
    }

    public ResultCallback2(String url, String path) {
        Preconditions.checkNotNull(url, StringDecryptor.decrypt(""));
        Preconditions.checkNotNull(path, StringDecryptor.decrypt(""));
        this.url = url;
        this.path = path;
    }

    public final void onSuccess() {
        // Reading the field once means a listener cleared after the null check cannot cause a
        // NullPointerException.
        Listener current = listener;
        if (current != null) {
            current.onSuccess(this);
        }
    }

    public final void onFailure(Exception e) {
        Listener current = listener;
        if (current != null) {
            current.onFailure(this, e);
        }
    }
}

package com.lorvono.landroids.acts.support;

import android.graphics.drawable.Drawable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * A blocking image target of a given size: get() waits for the request and hands back the picture as a Drawable.
 */
public final class FutureTarget {
    public final int width;
    public final int height;
    private final CountDownLatch done = new CountDownLatch(1);
    private Drawable result;
    private Throwable error;

    public FutureTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onResourceReady(Drawable drawable) {
        result = drawable;
        done.countDown();
    }

    public void onLoadFailed(Throwable cause) {
        error = cause;
        done.countDown();
    }

    public Drawable get() throws InterruptedException, ExecutionException {
        done.await();
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}

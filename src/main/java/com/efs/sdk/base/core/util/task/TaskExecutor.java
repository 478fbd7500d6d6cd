/*
 * Provides one shared static pool of two threads for background Runnables; submit returns the
 * task's Future, or logs and returns null if submission throws.
 */
package com.efs.sdk.base.core.util.task;

import com.lorvono.landroids.acts.support.StringDecryptor;
import com.efs.sdk.base.core.util.Log;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    /**
     * Two core and two maximum threads; with a queue bounded at Integer.MAX_VALUE,
     * DiscardOldestPolicy only drops the oldest queued task once that many are waiting.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 10, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(Integer.MAX_VALUE), new ThreadPoolExecutor.DiscardOldestPolicy());

    public static Future<?> submit(Runnable task) {
        try {
            return executor.submit(task);
        } catch (Throwable t) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), t);
            return null;
        }
    }
}

/*
 * Sends analytics events off the calling thread. logEvent queues a task on a shared thread pool,
 * and that task packs the event name and optional string parameters into a Bundle and hands it to
 * the analytics content provider through ContentResolver.call. The caller gets no result and sees
 * no exception from the delivery.
 */
package com.lorvono.landroids.acts.support;

import android.net.Uri;
import android.os.Bundle;

import com.oh.framework.analytics.AnalyticsProvider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Analytics {
    public static final String tag = StringCipher.decrypt("");

    /**
     * Four core threads and at most 20, with idle extra threads dropped after 6 seconds; because
     * the LinkedBlockingQueue has no bound, tasks wait behind the core threads rather than
     * starting more, so the rejection handler mainly runs after the pool is shut down.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 20, 6, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(final Runnable r, ThreadPoolExecutor executor) {
            StringCipher.decrypt("");
            StringCipher.decrypt("");
            // Rejected tasks run on the calling thread.
            try {
                r.run();
            } catch (Throwable t) {
                Outlined.logError("", Outlined.tagOf(""), t);
            }
        }
    });

    /**
     * Returns as soon as the task is queued, and any exception thrown inside the task stays on the
     * pool thread.
     */
    public static void logEvent(final String event, final String... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle params0 = new Bundle();
                    // params may be null, as every caller in HomeCleanController passes; only the
                    // event name then goes into the bundle.
                    if (params != null) {
                        params0.putStringArray(StringCipher.decrypt(""), params);
                    }
                    params0.putString(StringCipher.decrypt(""), event);
                    Uri contentProvider = AnalyticsProvider.getContentUri();
                    final String operation = StringCipher.decrypt("");
                    int count = 0;
                    // Up to three attempts until the provider returns a result.
                    while (count < 3) {
                        // A null result from the provider counts as a failed attempt, while a
                        // thrown exception skips the remaining attempts through the outer catch.
                        Bundle result = App.context.getContentResolver().call(contentProvider, operation, null, params0);
                        if (result != null) {
                            break;
                        }
                        // Sleeps only between attempts: 10 ms after the first and second failures
                        // and none after the third, so at most 20 ms is spent waiting.
                        if (count < 2) {
                            try {
                                Thread.sleep(10);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        ++count;
                    }
                } catch (Throwable e) {
                    String message = StringCipher.decrypt("") + event + StringCipher.decrypt("") + e;
                }
            }
        });
    }
}

package com.uc.crashsdk.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs the crash SDK's tasks: thread 0 is the main thread, 1 and 2 are the SDK's own background threads.
 * Remembers which runnables are still waiting, so callers can ask and cancel.
 */
public final class HandlerDispatcher {
    public static final Handler[] handlers = new Handler[3];
    public static final java.util.Set<Runnable> pending = java.util.Collections.synchronizedSet(new java.util.HashSet<Runnable>());

    public static synchronized Handler handler(int thread) {
        if (handlers[thread] == null) {
            if (thread == 0) {
                handlers[0] = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread handlerThread = new HandlerThread("CrashSDK" + thread);
                handlerThread.start();
                handlers[thread] = new Handler(handlerThread.getLooper());
            }
        }
        return handlers[thread];
    }

    public static boolean post(int thread, Runnable runnable) {
        return postDelayed(thread, runnable, 0L);
    }

    public static boolean postDelayed(int thread, final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return false;
        }
        pending.add(runnable);
        return handler(thread).postDelayed(new Tracked(runnable), delayMillis);
    }

    public static boolean isPending(Runnable runnable) {
        return pending.contains(runnable);
    }

    public static void cancel(Runnable runnable) {
        pending.remove(runnable);
    }

    /** Runs the task unless it was cancelled while waiting. */
    public static final class Tracked implements Runnable {
        public final Runnable task;

        public Tracked(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (pending.remove(task)) {
                task.run();
            }
        }
    }
}

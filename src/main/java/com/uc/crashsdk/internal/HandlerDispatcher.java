/*
 * Runs SDK tasks on one of three handlers that are created when first needed, and wraps each
 * posted runnable in a Tracked so it can be cancelled while it waits in the queue. postDelayed
 * records the runnable in pending and its wrapper in waiting. When a wrapper's turn comes, it runs
 * the task only if it is still listed; cancel drops all listings of a runnable at once. Both
 * collections are guarded by the monitor of pending.
 */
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
    private static final java.util.Map<Runnable, java.util.List<Tracked>> waiting = new java.util.HashMap<Runnable, java.util.List<Tracked>>();

    /**
     * Synchronized so each slot gets exactly one handler; an index outside 0..2 throws
     * ArrayIndexOutOfBoundsException, and slots 1 and 2 each start their own HandlerThread on
     * first use.
     */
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
        Tracked tracked = new Tracked(runnable);
        // The same runnable may be queued more than once, and each post adds another wrapper to
        // its list: posting r twice gives waiting {r: [t1, t2]}, and r stays pending until both
        // have run.
        synchronized (pending) {
            pending.add(runnable);
            java.util.List<Tracked> list = waiting.get(runnable);
            if (list == null) {
                list = new java.util.ArrayList<Tracked>();
                waiting.put(runnable, list);
            }
            list.add(tracked);
        }
        return handler(thread).postDelayed(tracked, delayMillis);
    }

    public static boolean isPending(Runnable runnable) {
        return pending.contains(runnable);
    }

    public static void cancel(Runnable runnable) {
        synchronized (pending) {
            pending.remove(runnable);
            // Wrappers already queued stay in the handler's queue; with their list gone, each one
            // runs as a no-op.
            waiting.remove(runnable);
        }
    }

    /** Runs the task unless it was cancelled while waiting. */
    public static final class Tracked implements Runnable {
        public final Runnable task;

        public Tracked(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            boolean live;
            synchronized (pending) {
                java.util.List<Tracked> list = waiting.get(task);
                // Tracked keeps Object identity, so remove deletes exactly this wrapper. It
                // returns false after a cancel, or when a cancel followed by a new post has put a
                // fresh list in place.
                live = list != null && list.remove(this);
                if (live && list.isEmpty()) {
                    waiting.remove(task);
                    pending.remove(task);
                }
            }
            if (live) {
                task.run();
            }
        }
    }
}

/*
 * A thread factory that gives each thread a fixed priority and the name prefix, pool number,
 * "-thread-" and thread number.
 */
package com.lorvono.landroids.acts.support;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Universal-Image-Loader's DefaultThreadFactory: numbered, non-daemon threads of one priority.
 */
public final class NamedThreadFactory implements ThreadFactory {
    /**
     * This counter is shared by every factory, so each new factory takes the next pool number.
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);

    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;
    public final int threadPriority;

    public NamedThreadFactory(int threadPriority, String threadNamePrefix) {
        this.threadPriority = threadPriority;
        // For example, with prefix "img-" on the second factory built, the third thread is named
        // "img-2-thread-3".
        this.namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
        // A new thread inherits daemon status from the thread that creates it, so this forces
        // every pool thread to be non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        thread.setPriority(threadPriority);
        return thread;
    }
}

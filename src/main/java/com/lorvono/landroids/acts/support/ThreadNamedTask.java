/*
 * Runs one keyed request on a manager's executor under a given thread name, then removes that key
 * from the manager's task table.
 */
package com.lorvono.landroids.acts.support;

public final class ThreadNamedTask implements Runnable {
    public final String threadName;

    public final TaskManager manager;

    public final int key;

    public final TaskRequest request;

    public ThreadNamedTask(String threadName, TaskManager manager, int key, TaskRequest request) {
        this.threadName = threadName;
        this.manager = manager;
        this.key = key;
        this.request = request;
    }

    // Runs under the given thread name and restores the previous name afterwards.
    @Override
    public final void run() {
        String newThreadName = threadName;
        Thread currentThread = Thread.currentThread();
        Preconditions.checkNotNullExpressionValue(currentThread, StringDecryptor.decrypt(""));
        String originalThreadName = currentThread.getName();
        currentThread.setName(newThreadName);
        try {
            // The key is removed from tasks while locking on the manager object. If execute
            // throws, the removal is skipped, but the finally block still restores the thread
            // name.
            manager.executor.execute(key, this.request);
            synchronized (manager) {
                manager.tasks.remove(key);
            }
        } finally {
            currentThread.setName(originalThreadName);
        }
    }
}

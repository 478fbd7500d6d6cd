/*
 * Abstract base for parallel work: start() launches a ParallelTaskRunner thread and a
 * QueueConsumer thread, and both are handed this instance. The two threads share its queue, lock
 * and state counter. Subclasses supply the parameter list, the work for each item and the delivery
 * of each result.
 */
package com.lorvono.landroids.acts.support;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BatchWorker<Param, Result> {
    public LinkedBlockingQueue<Object> taskQueue;
    public int poolSize;
    public Object lock = new Object();

    /**
     * Zero means idle, and start() runs only from zero. One call moves it 0→1→2→3→2, so it ends at
     * 2.
     */
    public AtomicInteger state = new AtomicInteger(0);

    public void start() {
        // Only starts when idle
        if (!state.compareAndSet(0, 1)) {
            return;
        }
        taskQueue.clear();

        state.incrementAndGet();
        new Thread(new ParallelTaskRunner(BatchWorker.this)).start();
        state.incrementAndGet();

        new Thread(new QueueConsumer(BatchWorker.this)).start();
        state.decrementAndGet();
    }

    /**
     * The pool size is clamped to 1–50: 0 or -3 becomes 8, 80 becomes 50 and 20 stays 20.
     */
    public BatchWorker(int size) {
        if (size <= 0) {
            size = 8;
        } else if (size > 50) {
            size = 50;
        }

        poolSize = size;
        // The queue has a capacity of one, so at most one object waits in it at a time.
        taskQueue = new LinkedBlockingQueue<Object>(1);
    }

    public abstract List<Param> fetchParams();

    public abstract Result doWork(int index, Param param);

    public abstract void deliverResult(boolean success, Result result);
}

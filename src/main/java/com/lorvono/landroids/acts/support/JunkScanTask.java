package com.lorvono.landroids.acts.support;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One reader, N workers and one finisher over a line source (ScanServiceStub starts the threads).
 * runScan puts each line from next() into queue, the workers turn lines into results with load(), and
 * finishScan hands each result to release() on one thread, then release(null) when all is done.
 * state counts the parts still running (0 = idle).
 */
public abstract class JunkScanTask<K, V> {
    public final AtomicInteger state = new AtomicInteger(0);
    public final BlockingQueue<K> queue = new LinkedBlockingQueue<>();
    public final BlockingQueue<V> results = new LinkedBlockingQueue<>();
    public final int threadCount;
    public volatile boolean readDone;
    public volatile boolean workDone;

    public JunkScanTask(int threadCount) {
        this.threadCount = threadCount;
    }

    /** The next input, or null at the end. */
    public abstract K next();

    public abstract V load(K input);

    public abstract void release(V result);

    public static <K, V> void runScan(JunkScanTask<K, V> task) {
        task.readDone = false;
        task.workDone = false;
        try {
            K input;
            while ((input = task.next()) != null) {
                task.queue.add(input);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            task.readDone = true;
            task.state.decrementAndGet();
        }
    }

    public static <K, V> void runWorker(JunkScanTask<K, V> task, AtomicInteger workerCount) {
        try {
            while (true) {
                K input = task.queue.poll(50, TimeUnit.MILLISECONDS);
                if (input == null) {
                    if (task.readDone && task.queue.isEmpty()) {
                        break;
                    }
                    continue;
                }
                V result = task.load(input);
                if (result != null) {
                    task.results.add(result);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (workerCount.decrementAndGet() == 0) {
                task.workDone = true;
            }
            task.state.decrementAndGet();
        }
    }

    public static <K, V> void finishScan(JunkScanTask<K, V> task) {
        try {
            while (true) {
                V result = task.results.poll(50, TimeUnit.MILLISECONDS);
                if (result != null) {
                    task.release(result);
                } else if (task.workDone && task.results.isEmpty()) {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        task.release(null);
        task.state.decrementAndGet();
    }
}

/*
 * Runs a BatchWorker's doWork on each fetched parameter in a fixed-size thread pool and puts every
 * non-null result on the worker's taskQueue. Once all tasks end, or the run fails, it puts the
 * worker's lock object on the queue as an end marker and then decrements the worker's state
 * counter. Results arrive in the order tasks finish, not in parameter order, and each task passes
 * its index to doWork.
 */
package com.lorvono.landroids.acts.support;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The producer of a BatchWorker: runs doWork on each of fetchParams() with poolSize threads and queues each
 * result for the QueueConsumer, then the end marker (the worker's lock object).
 */
public final class ParallelTaskRunner implements Runnable {
    public final BatchWorker worker;

    public ParallelTaskRunner(BatchWorker worker) {
        this.worker = worker;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // poolSize must be at least 1, because newFixedThreadPool throws here, before the try, and
        // then no end marker is queued.
        ExecutorService pool = Executors.newFixedThreadPool(worker.poolSize);
        try {
            List<Object> params = worker.fetchParams();
            for (int i = 0; i < params.size(); i++) {
                final int index = i;
                final Object param = params.get(i);
                pool.execute(() -> {
                    Object result = worker.doWork(index, param);
                    // A null result is skipped, so the consumer gets fewer results than
                    // parameters; a doWork that throws gives no result for that index.
                    if (result != null) {
                        try {
                            worker.taskQueue.put(result);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                });
            }
            pool.shutdown();
            // Waits with no practical time limit until every queued task has run, so the end
            // marker follows all results.
            pool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after success and after any Throwable, so the consumer gets
            // the end marker even when fetchParams throws.
            pool.shutdownNow();
            try {
                worker.taskQueue.put(worker.lock);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker.state.decrementAndGet();
        }
    }
}

/*
 * Drains the BatchWorker's taskQueue, passing each item to deliverResult(false, item) until the
 * worker's lock object arrives, then delivers the final result and decrements state.
 */
package com.lorvono.landroids.acts.support;

public class QueueConsumer implements Runnable {

    public final BatchWorker mTarget;

    public QueueConsumer(final BatchWorker workQueue) {
        super();
        this.mTarget = workQueue;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Object take = mTarget.taskQueue.take();
                // the lock object doubles as the end-of-queue marker
                if (take == mTarget.lock) {
                    break;
                }
                mTarget.deliverResult(false, take);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mTarget.deliverResult(true, null);
        mTarget.state.decrementAndGet();
    }

}

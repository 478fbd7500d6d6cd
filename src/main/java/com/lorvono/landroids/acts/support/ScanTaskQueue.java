/*
 * Contract for enqueuing ViewEvents with a long and an int, plus busy and ready checks.
 */
package com.lorvono.landroids.acts.support;

public interface ScanTaskQueue {
    boolean enqueue(ViewEvents viewEvents, long j, int i);

    boolean isBusy();

    boolean isReady();

    boolean tryEnqueue(ViewEvents viewEvents, long j, int i);
}

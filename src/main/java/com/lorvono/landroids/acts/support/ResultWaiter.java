/*
 * Hands a boolean result to a thread waiting on a shared Condition: it stores the value in
 * result[0], then signals one waiter while holding the lock, as Condition.signal requires.
 */
package com.lorvono.landroids.acts.support;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ResultWaiter extends BooleanResultCallback.Stub {
    public final boolean[] result;
    public final ReentrantLock lock;
    public final Condition condition;

    public ResultWaiter(boolean[] result, ReentrantLock lock, Condition condition) {
        super();
        this.result = result;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void onResult(String message, boolean success) {
        Preconditions.checkNotNullParameter(message, StringDecryptor.decrypt(""));
        StringDecryptor.decrypt("");
        Preconditions.logError(StringDecryptor.decrypt(""), success);
        // Stored before the lock is taken; the waiter reads it after reacquiring the lock on
        // wakeup.
        result[0] = success;
        ReentrantLock currentLock = lock;
        currentLock.lock();
        condition.signal();
        currentLock.unlock();
    }
}

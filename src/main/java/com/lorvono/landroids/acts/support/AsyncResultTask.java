/*
 * Runs a Callable that yields a Result either at once on the calling thread or on a shared cached
 * thread pool. Completion ends in setResult unless the future was cancelled; setResult accepts one
 * Result per task and posts a ResultNotifier to the main looper. A listener added after the Result
 * exists is also called right away, on the thread that adds it.
 */
package com.lorvono.landroids.acts.support;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AsyncResultTask<T> {

    public static Executor EXECUTOR = Executors.newCachedThreadPool();

    public final Set<ResultListener<T>> successListeners = new LinkedHashSet<>(1);

    public final Set<ResultListener<Throwable>> failureListeners = new LinkedHashSet<>(1);

    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public class ResultFutureTask extends FutureTask<Result<T>> {

        public ResultFutureTask(Callable<Result<T>> callable) {
            super(callable);
        }

        @Override
        public void done() {
            if (isCancelled())
                return;
            try {
                // get() cannot block here because done() runs only after the future completes. A
                // throw from the callable surfaces as ExecutionException, so failure listeners get
                // that wrapper, with the callable's throwable as its cause, unlike the sync path.
                setResult(get());
            } catch (InterruptedException | ExecutionException e) {
                setResult(new Result<>(e));
            }
        }
    }

    public synchronized AsyncResultTask<T> addSuccessListener(ResultListener<T> resultListener) {
        // A listener already in the set is not added a second time, but it still gets this
        // immediate call.
        if (result != null && result.value != null) {
            resultListener.onResult(result.value);
        }
        successListeners.add(resultListener);
        return this;
    }

    public synchronized AsyncResultTask<T> addFailureListener(ResultListener<Throwable> errorListener) {
        if (result != null && result.error != null) {
            errorListener.onResult(result.error);
        }
        failureListeners.add(errorListener);
        return this;
    }

    public volatile Result<T> result = null;

    public final void setResult(Result<T> result) {
        if (this.result != null) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
        this.result = result;
        // Notifies the registered listeners on the main thread.
        mainThreadHandler.post(new ResultNotifier(this));
    }

    public AsyncResultTask(Callable<Result<T>> callable, boolean isSync) {

        if (isSync) {
            try {
                setResult(callable.call());
            } catch (Throwable throwable) {
                setResult(new Result<>(throwable));
            }
        } else {
            EXECUTOR.execute(new ResultFutureTask(callable));
        }
    }
}

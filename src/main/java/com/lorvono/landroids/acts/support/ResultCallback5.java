package com.lorvono.landroids.acts.support;

/** Receives the result of an AsyncCallbackTask on the handler's thread. */
public interface ResultCallback5<T> {
    void onResult(T result);
}

package com.lorvono.landroids.acts.support;

/** Lottie's LottieListener: receives the result or the failure of a task. */
public interface ResultListener<T> {
    void onResult(T result);
}

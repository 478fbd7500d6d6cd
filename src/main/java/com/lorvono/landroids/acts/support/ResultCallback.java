package com.lorvono.landroids.acts.support;

/** Told when a job finishes or fails. */
public interface ResultCallback {
    void onFinish();

    void onError(int errorCode, String errorMessage);
}
